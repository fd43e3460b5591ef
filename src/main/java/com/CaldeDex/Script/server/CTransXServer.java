package com.CaldeDex.Script.server;

import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.Define.TransactionType;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqbos.topatom.dbmanager.JsonManager.JsonServiceMethod;
import com.bralador.pqcore.topapp.CDatabaseX;

/** A script transaction on one DB index: begin, execute SQL, commit or roll back. */
public class CTransXServer {
	private final LightJDoc m_objDoc;
	private final CDatabaseX m_objDatabase;

	public CTransXServer(LightJDoc objDoc, CDatabaseX objDatabase) {
		m_objDoc = objDoc;
		m_objDatabase = objDatabase;
	}

	private boolean send(TransactionType type, String strSQL) {
		DataServiceManager.TransactionState = type;
		JsonDataTable table = DataServiceManager.executeRowX(m_objDatabase.getDBIndex(), strSQL);
		boolean bOK = table != null && JsonServiceMethod.SUCCEED.equals(table.RESULT_CODE);
		if (!bOK && table != null)
			m_objDoc.showToast(table.RESULT_MSG);
		return bOK;
	}

	public boolean beginTrans() {
		boolean bOK = send(TransactionType.BEGIN, "");
		DataServiceManager.TransactionState = bOK ? TransactionType.DB : TransactionType.NONE;
		return bOK;
	}

	public boolean execute(String strSQL) {
		TransactionType state = DataServiceManager.TransactionState;
		boolean bOK = send(state, strSQL);
		DataServiceManager.TransactionState = state;
		return bOK;
	}

	public boolean commitTrans() {
		boolean bOK = send(TransactionType.COMMIT, "");
		DataServiceManager.TransactionState = TransactionType.NONE;
		return bOK;
	}

	public boolean rollback() {
		boolean bOK = send(TransactionType.ROLLBACK, "");
		DataServiceManager.TransactionState = TransactionType.NONE;
		return bOK;
	}
}
