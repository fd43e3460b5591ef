package com.bralador.pqbos.service;

import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqcore.exception.PQRemoteException;

/** The project's departments from the application server (deptList.do). */
public class MobileService extends LoginService {
	public MobileService(String strProjectCode, String strServerUrl, int nPort, String strSSLPort) {
		super(strProjectCode, strServerUrl, nPort, strSSLPort, false);
	}

	public JsonDataTable getDepList() throws PQRemoteException {
		return post("deptList.do", "");
	}
}
