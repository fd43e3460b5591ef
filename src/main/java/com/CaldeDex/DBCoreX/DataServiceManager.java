package com.CaldeDex.DBCoreX;

import android.content.Context;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.DBCoreX.DataService.IDataService;
import com.CaldeDex.DBCoreX.DataService.IDataServiceParam;
import com.CaldeDex.DBCoreX.DataService.Json.Helper.JsonServiceHelper;
import com.CaldeDex.Define.TransactionType;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqbos.service.LocalDBService;

import java.util.ArrayList;

/** One data service per DB index: the local SQLite DB (kind 8) or the application server. */
public class DataServiceManager {
	public enum ServiceType { LocalService, JsonService, XmlService }

	public static ArrayList<ServiceType> DataServiceTypes = new ArrayList<ServiceType>();
	public static TransactionType TransactionState = TransactionType.NONE;
	public static String EventName = "";

	private static final ArrayList<IDataService> s_alService = new ArrayList<IDataService>();
	private static IDataService s_objLocalService;

	public static void setLocalService(IDataService objService) {
		s_objLocalService = objService;
	}

	public static void removeAllManager() {
		s_alService.clear();
		DataServiceTypes.clear();
	}

	public static void initServiceManager(int nDBIndex, ServiceType type, Context context) {
		IDataService objService;
		if (type == ServiceType.LocalService) {
			if (s_objLocalService == null)
				s_objLocalService = new LocalDBService(context, null);
			objService = s_objLocalService;
		} else {
			objService = new JsonServiceHelper();
		}
		while (s_alService.size() <= nDBIndex) {
			s_alService.add(null);
			DataServiceTypes.add(null);
		}
		s_alService.set(nDBIndex, objService);
		DataServiceTypes.set(nDBIndex, type);
	}

	public static IDataService getService(int nDBIndex) {
		if (nDBIndex < s_alService.size() && s_alService.get(nDBIndex) != null)
			return s_alService.get(nDBIndex);
		throw new IllegalStateException("no data service for DB index " + nDBIndex);
	}

	public static JsonDataTable openRowX(IDataServiceParam oParam) {
		return getService(oParam.getDBIndex()).openRowX(oParam);
	}

	public static JsonDataTable openRowTable(IDataServiceParam oParam) {
		return getService(oParam.getDBIndex()).openRowTable(oParam);
	}

	public static JsonDataTable executeRowX(IDataServiceParam oParam) {
		return getService(oParam.getDBIndex()).executeRowX(oParam);
	}

	public static JsonDataTable executeProcedure(IDataServiceParam oParam) {
		return getService(oParam.getDBIndex()).executeProcedure(oParam);
	}

	private static IDataServiceParam makeParam(int nDBIndex, String strSQL) {
		IDataServiceParam oParam = getService(nDBIndex).makeDataServiceParam();
		oParam.setDBIndex(nDBIndex);
		if (!StringLib.isEmpty(strSQL))
			oParam.setQuery(strSQL);
		return oParam;
	}

	public static JsonDataTable openRowX(int nDBIndex, String strSQL) {
		return openRowX(makeParam(nDBIndex, strSQL));
	}

	public static JsonDataTable executeRowX(int nDBIndex, String strSQL) {
		return executeRowX(makeParam(nDBIndex, strSQL));
	}

	/** The first column of the first row, "" when there is none. */
	public static String openScalarX(IDataServiceParam oParam) {
		JsonDataTable table = openRowX(oParam);
		if (table == null || table.RESULT_DATA == null || table.RESULT_DATA.isEmpty() || table.RESULT_DATA.get(0).isEmpty())
			return "";
		return StringLib.toString(table.RESULT_DATA.get(0).get(0));
	}
}
