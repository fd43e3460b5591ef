/*
 * Converts SQL text and procedure names into the dialect of a given data source, and reads
 * per-source details (module key, owner, DB version) from a shared StateManager. The constructor
 * copies the multi-DB flag into a static field and builds the main query generator from it. It
 * creates a SQLite generator only when the data source manager reports local DB indexes. Instance
 * conversion sends local indexes to the SQLite generator and all others to the main one, passing
 * module keys stored through setModulekeys. getInstance and setInstance only hold a process-wide
 * reference and never create one.
 */
package com.bralador.pqbos.sql;

import android.util.Log;

import com.CaldeDex.DBCoreX.DataService.Json.Helper.JsonServiceHelper;
import com.CaldeDex.DBCoreX.DataService.Json.Parser.JsonDataServiceParam;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.sql.generator.QueryGeneratorFactory;
import com.bralador.pqbos.sql.generator.QueryGeneratorState;
import com.bralador.pqbos.sql.generator.SqliteGenerator;
import com.bralador.pqcore.state.DataSourceInfo;
import com.bralador.pqcore.state.StateManager;

import java.util.ArrayList;

/** SQL 변환 및 DB 정보 조회 Model class
 */
public class SQLModel {

	static private SQLModel m_Instance = null;
	
	/**
	 * Each constructor call overwrites this, and the static convertQuery and convertProcedureName
	 * read it, so they follow the flag of the most recently built model.
	 */
	public static boolean s_bUseMultiDB = false;

	private String[] m_arModulekeys = null;
	
	private StateManager m_objStateManager = null;
    private ArrayList<Integer> m_alLocalDBIndex = null;
	private QueryGeneratorState m_objQueryGeneratorState = null;

	/**
	 * Stays null when there is no local DB index; isLocalDB is then always false, so convertQuery
	 * never reaches it.
	 */
	private QueryGeneratorState m_objLocalQueryGen;
	
	public SQLModel(StateManager objStateManager,EnvironmentInfo environmentInfo){

		boolean useMultiDB = environmentInfo.isUseMultiDB();
		SQLModel.s_bUseMultiDB = useMultiDB;
		m_objStateManager = objStateManager;
		
		m_objQueryGeneratorState = QueryGeneratorFactory.createQueryGeneratorState(objStateManager, useMultiDB);
		
		m_alLocalDBIndex = m_objStateManager.getDataSourceManager().getLocalDBIndex();
		if (m_alLocalDBIndex.size()>0){
			m_objLocalQueryGen = new SqliteGenerator(objStateManager);
		}
	}
	
	/**
	 * 해당 DB(DBIndex)에 해당한는 쿼리로 변경한다
	 * @param query
	 * @param DBIndex
	 * @param m_arModulekeys
	 */
	public static String convertQuery(StateManager objStateManager,String query, int DBIndex, String[] m_arModulekeys) {
		// A new generator is built on every call instead of reusing an instance's generator.
		QueryGeneratorState qs = QueryGeneratorFactory.createQueryGeneratorState(objStateManager, SQLModel.s_bUseMultiDB);
		return qs.convertSQL(query, m_arModulekeys, DBIndex);
	};
	
	public String convertProcedureName(String query, int DBIndex, String[] m_arModulekeys) {
		QueryGeneratorState qs = QueryGeneratorFactory.createQueryGeneratorState(m_objStateManager, SQLModel.s_bUseMultiDB);
		return qs.convertProcedureName(query, m_arModulekeys, DBIndex);
	};

	/**
	 * If setQueryGeneratorState has cleared the main generator, a non-local query is returned
	 * unchanged.
	 */
	public String convertQuery(String query, int DBIndex) {	
		if (isLocalDB(DBIndex)){
			// m_arModulekeys stays null until setModulekeys is called.
			return m_objLocalQueryGen.convertSQL(query, m_arModulekeys, DBIndex);	
		};
		
		if (m_objQueryGeneratorState != null){
			return m_objQueryGeneratorState.convertSQL(query, m_arModulekeys, DBIndex);
		};
		
		return query;
	};
	
	public String getModuleKey(int DBIndex) {	
		// A negative index returns "" without asking the state manager; getOwner does the same.
		if (DBIndex<0) return "";
		
		if (m_objStateManager.getDataSourceInfo(DBIndex)!=null){
			return m_objStateManager.getDataSourceInfo(DBIndex).getModuleKey();
		}else{
			return "";
		}
	};

	public String getOwner(int DBIndex) {	
		if (DBIndex<0) return "";
		
		if (m_objStateManager.getDataSourceInfo(DBIndex)!=null){
			return m_objStateManager.getDataSourceInfo(DBIndex).getOwner();
		}else {
			return "";
		}
	};
		
	public int getDBIndex(String owner) {
		
		if(m_objStateManager.getDataSourceInfo(owner)!=null) {
			return m_objStateManager.getDataSourceInfo(owner).getDBIndex();
		}
		// -1 means no data source has this owner, which lines up with the negative-index guards
		// above.
		return -1;
	};
	
	public DataSourceInfo getDataSourceInfo(String moduleKey){
		return m_objStateManager.getDataSourceInfo(moduleKey);
	}
	
	public DataSourceInfo getDataSourceInfo(int dbIndex){
		return m_objStateManager.getDataSourceInfo(dbIndex);
	}
	
	public boolean isLocalDB(int DBIndex) {
		// The int is autoboxed, so indexOf compares Integer values; any result above -1 means the
		// index is local.
		return -1 < m_alLocalDBIndex.indexOf(DBIndex);
	};
	
	public int getDBVersion(int DBIndex){
		DataSourceInfo _state = m_objStateManager.getDataSourceInfo(DBIndex);
		if (_state!=null)
		{
			return _state.getDBVersion();
		}else 
		{
			// An unknown index gives 0, so a result of 0 does not show whether the source exists.
			return 0;			
		}
	};
	
	public void checkDBVersion(){
		// Only indexes 1 and 2 are probed, and only sources of DB kind 0 are queried.
		for(int i = 1; i < 3; i++){
			DataSourceInfo _state = m_objStateManager.getDataSourceInfo(i);
			if (_state!=null  && _state.getDBKind() == 0)//MSSQL 데이터인 경우에만
			{
				try {
				JsonDataServiceParam param = new JsonDataServiceParam();
				param.setQuery("SELECT SERVERPROPERTY('productversion')");
				param.setDBIndex(i);
				JsonServiceHelper helper = new JsonServiceHelper();
				JsonDataTable jtResult = helper.executePost(param);
				if (jtResult != null) {
					// The first cell holds a dotted version string; for example, "15.0.2000.5"
					// splits into five parts and 15 is stored, while a string with no dot leaves
					// the version unchanged.
					String version = String.valueOf(jtResult.RESULT_DATA.get(0).get(0));
					String[] arrChar = version.split("[.]");
					if(arrChar.length > 1)
						_state.setDBVersion(Integer.valueOf(arrChar[0]));
				}
				} catch (Exception e)
				{
					// A failure on one index is logged and the loop goes on to the next.
					Log.e("SQL버전 확인 오류","DataSourceInfo: " + e.getMessage());
				}
			} else
				continue;
		}
	}
	
	public static SQLModel getInstance() {
		return m_Instance;
	}

	public static void setInstance(SQLModel m_Instance) {
		SQLModel.m_Instance = m_Instance;
	}
	public String[] getModulekeys() {
		return m_arModulekeys;
	}
	public QueryGeneratorState getQueryGeneratorState() {
		return m_objQueryGeneratorState;
	}

	/**
	 * DBIndex is not used; the one shared manager is returned for every index.
	 */
	public StateManager getStateManager(int DBIndex) {
		return m_objStateManager;
	}

	public void setModulekeys(String[] modulekeys) {
		m_arModulekeys = modulekeys;
	}
	public void setQueryGeneratorState(QueryGeneratorState queryGeneratorState) {
		m_objQueryGeneratorState = queryGeneratorState;
	}

}
