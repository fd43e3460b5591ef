package com.bralador.pqbos.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.CaldeDex.DBCoreX.DataService.IDataService;
import com.CaldeDex.DBCoreX.DataService.IDataServiceParam;
import com.CaldeDex.DBCoreX.DataService.Json.Parser.JsonDataServiceParam;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.Define.TransactionType;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.define.ApplicationInfo;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.topatom.dbmanager.JsonManager.JsonServiceMethod;
import com.bralador.pqcore.state.DataSourceInfo;
import com.bralador.pqcore.state.StateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The local DB (DB kind 8): the project's SQLite file, <project dir>/<project>.db. */
public class LocalDBService implements IDataService {
	private final EnvironmentInfo m_objEnvironmentInfo;
	private SQLiteDatabase m_objDB;
	private StateManager m_objStateManager;
	private boolean m_IsSSL;

	public LocalDBService(Context context, EnvironmentInfo objEnvironmentInfo) {
		m_objEnvironmentInfo = objEnvironmentInfo;
	}

	private String getProjectName() {
		return m_objEnvironmentInfo != null ? m_objEnvironmentInfo.getProjectName() : ApplicationInfo.getProjectName();
	}

	private SQLiteDatabase getDB() {
		if (m_objDB == null || !m_objDB.isOpen()) {
			File file = new File(FileLib.getProjectDir(getProjectName()), getProjectName() + ".db");
			file.getParentFile().mkdirs();
			m_objDB = SQLiteDatabase.openOrCreateDatabase(file, null);
		}
		return m_objDB;
	}

	/** Local login: opens the project's DB and makes the session with it as DB index 0. */
	public boolean executeLoginSA(String strUserId, String strPassword, String strProjectName, String strDepInfos) {
		getDB();
		m_objEnvironmentInfo.setUserId(strUserId);
		m_objEnvironmentInfo.setUserPwd(strPassword);
		m_objStateManager = new StateManager(m_objEnvironmentInfo);
		m_objStateManager.getDataSourceManager().add(new DataSourceInfo(0, strProjectName, "", 8));
		return true;
	}

	public StateManager getStateManager() {
		return m_objStateManager;
	}

	private static JsonDataTable result(String strCode, String strMsg) {
		JsonDataTable table = new JsonDataTable();
		table.RESULT_CODE = strCode;
		table.RESULT_MSG = strMsg;
		table.RESULT_DATA = new ArrayList<List<Object>>();
		return table;
	}

	private static String[] getArgs(IDataServiceParam oParam) {
		ArrayList<String> alValue = ((JsonDataServiceParam) oParam).getProcedureValueList();
		return alValue == null ? new String[0] : alValue.toArray(new String[0]);
	}

	private JsonDataTable select(String strSQL, String[] args) {
		JsonDataTable table = result(JsonServiceMethod.SUCCEED, "");
		try (Cursor cursor = getDB().rawQuery(strSQL, args)) {
			int nCount = cursor.getColumnCount();
			table.RESULT_COLUMN_NAME = cursor.getColumnNames();
			table.RESULT_COLUMN_TYPE = new String[nCount];
			while (cursor.moveToNext()) {
				ArrayList<Object> row = new ArrayList<Object>();
				for (int i = 0; i < nCount; i++) {
					row.add(cursor.isNull(i) ? null : cursor.getString(i));
					if (table.RESULT_COLUMN_TYPE[i] == null && !cursor.isNull(i))
						table.RESULT_COLUMN_TYPE[i] = cursor.getType(i) == Cursor.FIELD_TYPE_STRING ? "String" : "Number";
				}
				table.RESULT_DATA.add(row);
			}
		}
		return table;
	}

	@Override
	public JsonDataTable openRowX(IDataServiceParam oParam) {
		try {
			return select(oParam.getQuery(), getArgs(oParam));
		} catch (RuntimeException e) {
			return result(JsonServiceMethod.FAILED, e.getMessage());
		}
	}

	@Override
	public JsonDataTable openRowTable(IDataServiceParam oParam) {
		return openRowX(oParam);
	}

	@Override
	public JsonDataTable executeRowX(IDataServiceParam oParam) {
		SQLiteDatabase db = getDB();
		TransactionType state = DataServiceManager.TransactionState;
		try {
			if (state == TransactionType.BEGIN && !db.inTransaction())
				db.beginTransaction();
			JsonDataTable table = result(JsonServiceMethod.SUCCEED, "");
			String[] args = getArgs(oParam);
			for (String strSQL : oParam.getQueryList()) {
				String strUpper = strSQL.trim().toUpperCase();
				if (strUpper.startsWith("SELECT") || strUpper.startsWith("WITH")) {
					table = select(strSQL, args);
				} else {
					db.execSQL(strSQL, args);
					if (strUpper.startsWith("INSERT"))
						table.RESULT_PK = select("SELECT last_insert_rowid()", null).RESULT_DATA.get(0).get(0).toString();
				}
			}
			if (state == TransactionType.COMMIT && db.inTransaction()) {
				db.setTransactionSuccessful();
				db.endTransaction();
			} else if (state == TransactionType.ROLLBACK && db.inTransaction()) {
				db.endTransaction();
			}
			return table;
		} catch (RuntimeException e) {
			if (db.inTransaction() && state != TransactionType.NONE)
				db.endTransaction();
			return result(JsonServiceMethod.FAILED, e.getMessage());
		}
	}

	@Override
	public JsonDataTable executeProcedure(IDataServiceParam oParam) {
		return result(JsonServiceMethod.FAILED, "SQLite has no stored procedures: " + oParam.getQuery());
	}

	@Override
	public IDataServiceParam makeDataServiceParam() {
		return new JsonDataServiceParam();
	}

	@Override
	public boolean getIsSSL() {
		return m_IsSSL;
	}

	@Override
	public void setIsSSL(boolean IsSSL) {
		m_IsSSL = IsSSL;
	}
}
