-- The sequence gives each header its audit id.
CREATE SEQUENCE IF NOT EXISTS AuditHeader;

CREATE TABLE IF NOT EXISTS audit_header (
	audit_id bigint PRIMARY KEY,
	session_id text,
	module_id integer,
	action_type integer,
	trx_type integer,
	request_time timestamp,
	posting_time timestamp,
	class_name text,
	class_label text,
	key_name text,
	key_label text,
	key_value text
);

CREATE TABLE IF NOT EXISTS audit_line (
	audit_id bigint REFERENCES audit_header,
	display_order integer,
	property_id uuid,
	parent_property_id uuid,
	class_name text,
	property_name text,
	property_label text,
	property_type text,
	property_level integer,
	property_index integer,
	position integer,
	prev_value text,
	curr_value text,
	prev_value_label text,
	curr_value_label text,
	PRIMARY KEY (audit_id, display_order)
);
