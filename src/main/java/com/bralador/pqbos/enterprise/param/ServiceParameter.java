package com.bralador.pqbos.enterprise.param;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.server.CScriptServer;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;

/** What a service call of a form needs: its DB master, script server, model and document. */
public class ServiceParameter {
	private DBMaster m_objDBMaster;
	private CScriptServer m_objScriptServer;
	private String m_strModelName = "";
	private LightJDoc m_objLightJDoc;

	public DBMaster getDBMaster() { return m_objDBMaster; }
	public void setDBMaster(DBMaster objDBMaster) { m_objDBMaster = objDBMaster; }
	public CScriptServer getScriptServer() { return m_objScriptServer; }
	public void setScriptServer(CScriptServer objServer) { m_objScriptServer = objServer; }
	public String getModelName() { return m_strModelName; }
	public void setModelName(String strModelName) { m_strModelName = strModelName; }
	public LightJDoc getLightJDoc() { return m_objLightJDoc; }
	public void setLightJDoc(LightJDoc objDoc) { m_objLightJDoc = objDoc; }
}
