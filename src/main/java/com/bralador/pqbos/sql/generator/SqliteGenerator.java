package com.bralador.pqbos.sql.generator;

import com.bralador.pqcore.state.StateManager;

/** SQLite (local DB): no owners, no lock hints, IFNULL for ISNULL, local time for GETDATE(). */
public class SqliteGenerator extends QueryGeneratorState {
	public SqliteGenerator(StateManager objStateManager) {
		super(objStateManager, false);
	}

	@Override
	protected String getOwnerPrefix(int nDBIndex) {
		return "";
	}

	@Override
	public String convertSQL(String strQuery, String[] arModuleKeys, int nDBIndex) {
		if (strQuery == null)
			return null;
		return replaceOwner(strQuery, nDBIndex)
				.replaceAll("(?i)\\s*WITH\\s*\\(\\s*ROWLOCK\\s*\\)", "")
				.replaceAll("(?i)\\bISNULL\\s*\\(", "IFNULL(")
				.replaceAll("(?i)\\bGETDATE\\s*\\(\\s*\\)", "datetime('now','localtime')");
	}
}
