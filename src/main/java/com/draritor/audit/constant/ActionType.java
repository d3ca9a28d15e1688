/*
 * Integer codes for the action recorded on an audit; reject and cancel take negative values.
 */
package com.draritor.audit.constant;

public class ActionType {
	public static final int ACTION_SUBMIT = 3;
	public static final int ACTION_APPROVE = 1;
	public static final int ACTION_REJECT = -1;
	public static final int ACTION_RESUBMIT = 4;
	public static final int ACTION_CANCEL = -3;
}
