package com.draritor.support;

import org.apache.ibatis.session.SqlSession;

/**
 * Base of the MyBatis DAOs: holds the session that the caller sets.
 */
public class MyBatisBaseDao {
	private SqlSession sqlSession;

	public SqlSession getSqlSession() {
		return sqlSession;
	}

	public void setSqlSession(SqlSession sqlSession) {
		this.sqlSession = sqlSession;
	}
}
