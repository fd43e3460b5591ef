package com.bralador.pqbos.sql;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;

/** Helpers for SQL written in scripts and atoms. */
public class SqlQueryLib {
	/** Common SQL carries the designer's owner marks and must be converted per DB. */
	public static boolean isCommonSQL(String strQuery) {
		return strQuery != null && strQuery.contains("_OWNER_");
	}

	public static String getDBMSQuery(String strQuery, SQLModel objSQLModel, int nDBIndex) {
		return objSQLModel == null ? strQuery : objSQLModel.convertQuery(strQuery, nDBIndex);
	}

	/** Replaces each #atom with the atom's value, as the document's queries do. */
	public static String replaceAtomVarName(String strQuery, LightJDoc objDoc, boolean bInsertValue) {
		return new DocQueryMgr().ExchangeRealValue(objDoc.getDBMaster(), strQuery, bInsertValue);
	}

	/** A condition given by a script, without a leading WHERE. */
	public static String modifyDefaultCond(String strCond) {
		String str = strCond.trim();
		return str.regionMatches(true, 0, "WHERE ", 0, 6) ? str.substring(6).trim() : str;
	}
}
