package com.bralador.pqbos.sql.generator;

import com.bralador.pqcore.state.DataSourceInfo;
import com.bralador.pqcore.state.StateManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the designer's common SQL into the SQL a data source runs: each owner mark
 * "_OWNER_(n)" (or "_OWNER_": the query's own DB) becomes the owner (schema) of that DB index
 * followed by a dot, or nothing when that DB has no owner.
 */
public class QueryGeneratorState {
	private static final Pattern OWNER = Pattern.compile("_OWNER_(?:\\((-?\\d+)\\))?");
	protected final StateManager m_objStateManager;
	protected final boolean m_bUseMultiDB;

	public QueryGeneratorState(StateManager objStateManager, boolean bUseMultiDB) {
		m_objStateManager = objStateManager;
		m_bUseMultiDB = bUseMultiDB;
	}

	protected String getOwnerPrefix(int nDBIndex) {
		DataSourceInfo info = m_objStateManager.getDataSourceInfo(nDBIndex);
		return info == null || info.getOwner() == null || info.getOwner().isEmpty() ? "" : info.getOwner() + ".";
	}

	protected String replaceOwner(String strQuery, int nDBIndex) {
		Matcher m = OWNER.matcher(strQuery);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			int nIndex = m_bUseMultiDB && m.group(1) != null ? Integer.parseInt(m.group(1)) : nDBIndex;
			m.appendReplacement(sb, Matcher.quoteReplacement(getOwnerPrefix(nIndex)));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public String convertSQL(String strQuery, String[] arModuleKeys, int nDBIndex) {
		return strQuery == null ? null : replaceOwner(strQuery, nDBIndex);
	}

	public String convertProcedureName(String strName, String[] arModuleKeys, int nDBIndex) {
		return convertSQL(strName, arModuleKeys, nDBIndex);
	}
}
