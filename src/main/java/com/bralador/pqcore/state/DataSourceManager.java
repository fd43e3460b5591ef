package com.bralador.pqcore.state;

import java.util.ArrayList;

// The data sources of the session, in DB index order.
public class DataSourceManager extends ArrayList<DataSourceInfo> {
	public int getDBCount() {
		return size();
	}

	public DataSourceInfo getDataSourceInfo(int nDBIndex) {
		for (DataSourceInfo info : this) {
			if (info.getDBIndex() == nDBIndex) {
				return info;
			}
		}
		return null;
	}

	// A module key or an owner name.
	public DataSourceInfo getDataSourceInfo(String strKey) {
		for (DataSourceInfo info : this) {
			if (strKey.equals(info.getModuleKey()) || strKey.equals(info.getOwner())) {
				return info;
			}
		}
		return null;
	}

	public ArrayList<Integer> getLocalDBIndex() {
		ArrayList<Integer> alIndex = new ArrayList<Integer>();
		for (DataSourceInfo info : this) {
			if (info.getDBKind() == 8) {
				alIndex.add(info.getDBIndex());
			}
		}
		return alIndex;
	}

	// The server data sources follow the chosen departments: index 0 is the server's own DB and
	// index n the n-th department code of "code1,code2,...", keyed and owned by that code.
	public void checkDeptOrder(String strDeptOrder) {
		clear();
		add(new DataSourceInfo(0, "", "", 0));
		for (String strCode : strDeptOrder.split(",")) {
			if (!strCode.trim().isEmpty()) {
				add(new DataSourceInfo(size(), strCode.trim(), strCode.trim(), 0));
			}
		}
	}
}
