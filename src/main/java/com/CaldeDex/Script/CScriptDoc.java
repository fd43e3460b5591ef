/*
 * Base class for script documents: it holds a CScriptServer that runs the document's script, a map
 * of query-result tables keyed by index, parent and child document links, and settings taken from
 * the environment. The constructor and initializeScriptServer each build a fresh server and result
 * map, so state from before either call is dropped. createForminService finds or loads a child
 * document and links it to this one through setParentDoc, which also registers the child on the
 * parent. The many property and action hooks return fixed codes that subclasses override. The
 * static query-info methods write into InstantService's static fields, which every document
 * shares.
 */
package com.CaldeDex.Script;

import android.util.Log;

import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.Script.exe.CFormExe;
import com.CaldeDex.Script.server.CDataTableServer;
import com.CaldeDex.Script.server.CScriptServer;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.define.ApplicationInfo;
import com.bralador.pqandroid.file.FileReader;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.function.ScriptAction;
import com.bralador.pqbos.service.InstantService;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public abstract class CScriptDoc extends TopDoc {
	
	/**
	 * Filled only from an EnvironmentInfo, either in the constructor or in initializeScriptServer;
	 * otherwise it stays false.
	 */
	private boolean m_bLocalTopComm = false; // 로컬 TopComm 사용 여부
	private String m_strProjectName = ""; // 어플리케이션 전체 공통으로 셋팅될 변수
	
	/**
	 * The text "ws.do" is appended directly with no separator, so the server URL keeps whatever
	 * ending it already has; when the constructor gets a null environment this stays empty.
	 */
	private String m_strMbizRequestURL = ""; // 서버 URL + "ws.do"

	/*서비스결합*/
	private boolean m_bTran = true; // 트랜잭션 결합 유무
	/**
	 * Defaults to 1 and changes only through setSaveTranDBIndex.
	 */
	private int m_nSaveTranDBIndex = 1;
	
	/**
	 * The constructor always creates this, but subclasses can replace it, so CallFunction,
	 * callMsgHandler, getSymbolValue and serializeScript check it for null; findFunction,
	 * setEBLtrue and isEBLSource call it without a check.
	 */
	protected CScriptServer m_objScriptServer;
	public CScriptServer getScriptServer(){
		return m_objScriptServer;
	}
	
	protected ScriptAction m_objScriptAction;	
	/**
	 * @return the scriptAction
	 */
	public ScriptAction getScriptAction() {
		// Created on the first request, bound to this document, and then reused on every later
		// call.
		if(m_objScriptAction == null){
			m_objScriptAction = new ScriptAction(this);
		}
		return m_objScriptAction;
	}

	/* TODO: (소스 통합작업중) 필요한 내용인지 체크 후 처리하면 됨 start ------------------------------------------*/	
	public int action(int nPropertyID, int nIndex, CVariantX[] objaParam,
			CVariantX objReturn) throws PQScriptException {
		// Base hook that returns 0 without writing objReturn; the overloads below it do the same,
		// and subclasses supply the real handling.
		return 0;
	}

	public int action(String strPropertyID, int nIndex, CVariantX[] objaParam,
			CVariantX objReturn) throws PQScriptException {
		return 0;
	}

	public int getProperty(int nPropertyID, int nIndex, CVariantX[] objaParam,
			CVariantX objReturn) throws PQScriptException {
		return 0;
	}

	public int getProperty(String strPropertyID, int nIndex,
			CVariantX[] objaParam, CVariantX objReturn)
			throws PQScriptException {
		return 0;
	}

	public int setProperty(int nPropertyID, int nIndex, CVariantX[] objaParam,
			CVariantX objReturn) throws PQScriptException {
		return 0;
	}

	public int setProperty(String strPropertyID, int nIndex,
			CVariantX[] objaParam, CVariantX objReturn)
			throws PQScriptException {
		return 0;
	}

	/**
	 * Returns 3 for every property ID and leaves objReturn untouched.
	 */
	public int get_ViewProperty( Integer nPropertyID,CVariantX[] objaParam,CVariantX objReturn){return 3;};
	public int set_ViewProperty( Integer nPropertyID,CVariantX[] objaParam,CVariantX objReturn){
		switch(nPropertyID){
		default:
			return 3;
		}
	};
	public int raw_UpdateFormData( CVariantX[] objaParam, CVariantX objReturn){return 3;};
	/* end ------------------------------------------*/
	

	public int set_Property(int nPropertyID, CVariantX[] objaParam,CVariantX objReturn){
		// Only ID 0xFB returns 0; every other ID falls through to 3. For example, 251 gives 0 and
		// 250 gives 3.
		switch(nPropertyID){
		case 0xFB: {//251
			return 0;
		}
		default:
			return 3;
		}
	}

	public int set_NULL( CVariantX[] objaParam,CVariantX objReturn){
		return 3;
	}
	public int set_NULL_EX( Integer nPropertyID, CVariantX[] objaParam,CVariantX objReturn){
		return 3;
	}


	public int get_Property(int nPropertyID, CVariantX[] objaParam,CVariantX objReturn){
		// Mirrors set_Property: only 0xFE returns 0, and every other ID returns 3.
		switch( nPropertyID ) {
		case 0xFE: {//254
			return 0;
		}
		default:
			return 3;
		}
	}

	public int get_NtoaProperty(Integer nPropertyID,
								CVariantX[] lpaParams, 
								CVariantX objReturn){
		switch(nPropertyID){
		default:
			return 3;
		}
	}

	public int regChildDOC(CScriptDoc pChildDoc){
		return 0;
	}

	/**
	 * @요약: serializeScript()
	 * @param objStream
	 * @return
	 * @throws PQSerializeException
	 */
	public boolean serializeScript(CArchiveX objStream)
			throws PQSerializeException {
		// With no server there is nothing to write, so the stream is left untouched and false is
		// returned. Exceptions from the server's serialize propagate to the caller.
		if ( m_objScriptServer == null )
		{
			return false;
		}

		m_objScriptServer.serialize(objStream);

		return true;
	}

	public boolean isTran() {
		return m_bTran;
	}
	public void setTran(boolean m_bTran) {
		this.m_bTran = m_bTran;
	}
	public int getSaveTranDBIndex() {
		return m_nSaveTranDBIndex;
	}
	public void setSaveTranDBIndex(int field_nSaveTranDBID) {
		this.m_nSaveTranDBIndex = field_nSaveTranDBID;
	}

	/**
	 * @요약: findQueryResult()
	 * @param strTableName
	 * @return
	 */
	public CDataTableServer findQueryResult(String strTableName) {
		// Linear scan that returns the first table whose columns include the given name, not a
		// match on a table name. HashMap order is unspecified, so if several tables share the
		// column, which one is returned is not fixed. Returns null when none match.
		Iterator<Entry<Integer, CDataTableServer>> entries = m_mapQueryResult.entrySet().iterator();
		while (entries.hasNext()) {
		    Entry<Integer, CDataTableServer> thisEntry = entries.next();

		    // TODO getTableName() name생각해서 다시구현.  
		    CDataTableServer objTableServer = thisEntry.getValue();
		    if(objTableServer.containsColumnName(strTableName)){		    
		    	return objTableServer;		    	
		    }
		}
		
		return null;
	}

	public String getMbizRequestURL(){
		return m_strMbizRequestURL;
	}

	public String getProjectName() {
		return m_strProjectName;
	}

	public boolean isLocalTopcomm() {
		return m_bLocalTopComm;
	}

	public String getSymbolValue(Integer nSymbolId) {
		// Returns an empty string when there is no server or no form executor; the symbol returned
		// by getSymbol is used without a null check.
		if (m_objScriptServer != null) {
			CFormExe objFormExe = m_objScriptServer.getFormExe();
			if (objFormExe != null) {
				return objFormExe.getSymbol(nSymbolId).toStringX();
			}
		}
		return "";
	}
	public CScriptDoc getParentDoc() {
		return m_objParentDoc;
	}
	public CScriptDoc getChildDoc() {
		return m_childDoc;
	}
	public void setChildDoc(CScriptDoc doc) {
		this.m_childDoc = doc;
	}

	/**
	 * 메시지 ID에 해당하는 스크립트 메시지 핸들러 이름을 반환한다.
	 */
	public String getScriptMsgString(int nMsgId) {
		String m_strParam = "";
		// Maps fixed message IDs to handler names; any ID not listed, such as 29 or 47, returns an
		// empty string.
		switch(nMsgId) {
			// 0x1C
			case 28:
			{
				m_strParam = "문제풀이_완료";
				break;
			}
			// 0x1E
			case 30:
			{
				m_strParam = "전역_열림";
				break;
			}
			// 0x1F
			case 31:
			{
				m_strParam = "전역_서버접속";
				break;
			}
			// 0x20
			case 32:
			{
				m_strParam = "전역_메뉴교체";
				break;
			}
			// 0x21
			case 33:
			{
				m_strParam = "전역_메뉴선택";
				break;
			}
			// 0x22
			case 34:
			{
				m_strParam = "폼_열림";
				break;
			}
			// 0x23
			case 35:
			{
				m_strParam = "폼_닫힘";
				break;
			}
			// 0x24
			case 36:
			{
				m_strParam = "애니메이션완료";
				break;
			}
			// 0x25
			case 37:
			{
				m_strParam = "폼_호출확인";
				break;
			}
			// 0x26
			case 38:
			{
				m_strParam = "폼_메뉴선택";
				break;
			}
			// 0x27
			case 39:
			{
				m_strParam = "폼_시간이벤트";
				break;
			}
			// 0x28
			case 40:
			{
				m_strParam = "폼_저장결과";
				break;
			}
			// 0x29
			case 41:
			{
				m_strParam = "폼_저장완료";
				break;
			}
			// 0x2A
			case 42:
			{
				m_strParam = "폼_검색완료";
				break;
			}
			// 0x2B
			case 43:
			{
				m_strParam = "폼_키값확인";
				break;
			}
			// 0x2C
			case 44:
			{
				m_strParam = "폼_누름";
				break;
			}
			// 0x2D
			case 45:
			{
				m_strParam = "폼_단말회전";
				break;
			}
			// 0x2E
			case 46:
			{
				m_strParam = "폼_아톰끌어놓기";
				break;
			}
			// 0x44
			case 68:
			{
				m_strParam = "폼_준비완료";
				break;
			}
			// 0x56
			case 86:
			{
				m_strParam = "자식폼_닫힘";
				break;
			}
			// 0x57
			case 87:
			{
				m_strParam = "폼_회전";
				break;
			}
			// 0x58
			case 88:
			{
				m_strParam = "폼_걸음감지";
				break;
			}
			// 0x61
			case 97:
			{
				m_strParam = "폼_외부입력완료(BROADCAST)";
				break;
			}
		}
		return m_strParam;
	}

	public int getDocKind() {
		return m_nDocKind;
	}

	public void setDocKind(int nDocKind) {
		m_nDocKind = nDocKind;
	}
	protected CScriptDoc m_objParentDoc;

	protected CScriptDoc m_childDoc = null;

	protected int m_nDocKind;	


	/**
	 * @요약: findFunction()
	 * @param strFunctionName
	 * @return
	 */
	public boolean findFunction(String strFunctionName) {
		return m_objScriptServer.findFunction(strFunctionName);
	}


	protected Map<Integer, CDataTableServer> m_mapQueryResult;

	/////////////////////////// Instant Service//////////////////////////
	protected DBMaster m_objDBMaster;


	public void addQueryResult(int nIndex, CDataTableServer objTableServer){
		// A null table is silently ignored, and a second table with the same index replaces the
		// first.
		if(objTableServer == null){
			return;
		}
		
		m_mapQueryResult.put(nIndex, objTableServer);
	}
	public CScriptDoc(EnvironmentInfo objEnvironmentInfo){	
		// The local flag and request URL are set only when an environment is given.
		if(objEnvironmentInfo != null)
		{
			m_bLocalTopComm = objEnvironmentInfo.isLocalTopcomm();
			m_strProjectName = objEnvironmentInfo.getProjectName();
			m_strMbizRequestURL = objEnvironmentInfo.getServerUrl() + "ws.do";
		}	
		else
		{
			m_strProjectName = ApplicationInfo.getProjectName();
		}
			
		// Runs after both branches, so the project name always ends up as ApplicationInfo's value,
		// even when an environment supplied another.
		m_strProjectName = ApplicationInfo.getProjectName();
		
		m_mapQueryResult = new HashMap<Integer, CDataTableServer>();
		m_objScriptServer =  new CScriptServer();
	}
	
	/**
	 * @요약: initializeScriptServer()
	 * @param objEnvironmentInfo
	 */
	public void initializeScriptServer(EnvironmentInfo objEnvironmentInfo) {
		// objEnvironmentInfo must be non-null. Unlike the constructor, the project name here comes
		// from the environment. The map and server are replaced, discarding earlier query results
		// and script state.
		m_bLocalTopComm = objEnvironmentInfo.isLocalTopcomm();
		m_strProjectName = objEnvironmentInfo.getProjectName();
		m_strMbizRequestURL = objEnvironmentInfo.getServerUrl() + "ws.do";
		
		m_mapQueryResult = new HashMap<Integer, CDataTableServer>();
		m_objScriptServer =  new CScriptServer();
	}
	/**
	 * @요약: createForminService()
	 * @param filePath
	 * @return
	 */
	public CScriptDoc createForminService(String filePath, String strServiceName) {
		CScriptDoc objChildDoc = null;
		
		// Null input, or a path shorter than 3 characters after trimming, returns null without
		// touching the repository.
		if( filePath == null )
		{
			return null;
		}
		
		filePath = filePath.trim();
		
		if( filePath == null ||  3 > filePath.length() )
		{
			return null;
		}
		
		String strOrgFilePath = filePath;
		
		// The path is resolved against the service environment's project name when one exists, and
		// otherwise against this document's own.
		if(LauncherApplication.getInstance().getServiceEnvironmentInfo() != null) {
			filePath = FileLib.getRealFilepath(filePath , LauncherApplication.getInstance().getServiceEnvironmentInfo().getProjectName());
		}
		else {
			filePath = FileLib.getRealFilepath(filePath , getProjectName());
		}
		
		boolean bNeedSetParent = false;
		
		// Looks up the repository first by the path as given, then by the resolved path; the file
		// is read only when both lookups miss.
		objChildDoc = ScriptRepository.get(strOrgFilePath);
		
		if(objChildDoc == null) {
			
			objChildDoc = ScriptRepository.get(filePath);
			
			if(objChildDoc == null) {
				
				FileReader objContentReader = new FileReader();
				
				try {
					// Without a service environment nothing is read and the child stays null; read
					// failures are only logged, so callers must handle a null result.
					if( LauncherApplication.getInstance().getServiceEnvironmentInfo() != null )
					{							
						objChildDoc = objContentReader.readFile( ContextApplication.getInstance().getApplicationContext(), 
								new File(filePath), 
								LauncherApplication.getInstance().getServiceEnvironmentInfo());
					}
					
				} catch (PQSerializeException | FileNotFoundException e) {
					Log.e("Service", "Can not Activate Serialize");
				}
				
				if(objChildDoc == null) {
					Log.e("Service", "objChildDoc : null");
				}
				
				// Only a freshly read document gets linked to this parent; a document returned
				// from the repository comes back without its parent changed.
				bNeedSetParent = true;
			}
			else {
				Log.e("Service", "Context is Null? : " + ContextApplication.getInstance().getApplicationContext());
			}
			
		}

		if(objChildDoc != null && bNeedSetParent == true)	{
			objChildDoc.setParentDoc(this);
		}

		return objChildDoc;
	}
	/**
	 * @요약: setParentDoc()
	 * @param pParentDoc
	 */
	public void setParentDoc(CScriptDoc pParentDoc) {
		// pParentDoc must be non-null, because it is dereferenced below even when the script
		// server is absent or invalid.
		this.m_objParentDoc = pParentDoc;	
		if(this.m_objScriptServer!=null) {
			// The form executor is told about the parent only when the server reports itself
			// valid.
			if(this.m_objScriptServer.isValidServer()) {
				
				this.m_objScriptServer.getFormExe().setParentForm(pParentDoc);
			}
		}
		
		this.m_objParentDoc.regChildDOC(this);
		// The parent holds a single child reference, so linking a new child replaces the previous
		// one.
		this.m_objParentDoc.setChildDoc(this);
	}
	public boolean CallFunction(String strFunction, CVariantX[] arrParam, CVariantX objResult) {
		if (m_objScriptServer != null) {
			// Returns false when no server exists; otherwise the server's own result is returned.
			return m_objScriptServer.CallFunction(strFunction, arrParam, objResult);
		} else
			return false;
	}
	public boolean callMsgHandler(String strFunction, CVariantX[] arrParam, CVariantX objResult) throws PQScriptException {
		if (m_objScriptServer != null) {
			return m_objScriptServer.callMsgHandler(strFunction, arrParam, objResult);
		}
		else
			return false;
	}
	public boolean isNtoaSaveFile() {
		return m_bNtoaSaveFile;
	}
	public void setNtoaSaveFile(boolean ntoaSaveFile) {
		m_bNtoaSaveFile = ntoaSaveFile;
	}
	private boolean m_bNtoaSaveFile;
	
	public boolean getIsInitParameterForRelationshipForm() {
		return m_bInitParameterForRelationshipForm;
	}

	private boolean m_bInitParameterForRelationshipForm;

	/**
	 * @요약: initailizeQueryInfo()
	 */
	public static void initailizeQueryInfo() {
		// These fields are static, so clearing them affects every document, not just this one.
		InstantService.s_strQueryInfo = "";
		InstantService.s_strQPM = "";
	}
	/**
	 * @요약: setQueryInfo()
	 * @param strQueryInfo
	 */
	public static void setQueryInfo(String strQueryInfo) {
		InstantService.s_strQueryInfo = strQueryInfo;
	}
	

	/**
	 * @요약: setQueryInfo()
	 * @param strSource
	 * @param strTargetMethodName
	 * @param strQueryInfo
	 */
	public void setQueryInfo(String strSource,
			String strTargetMethodName,
			String strQueryInfo) {
		// strTargetMethodName must be non-null. When it is empty the query info is stored as is;
		// otherwise it is prefixed with the method name and a plus sign, so "load" and "q1" give
		// "load+q1".
		if(strTargetMethodName.isEmpty()){
			InstantService.s_strQueryInfo = strQueryInfo;
		}else{
			InstantService.s_strQueryInfo = String.format("%s+%s", strTargetMethodName,strQueryInfo);
		}
	}

	/**
	 * @요약: setQueryInfo()
	 * @param strTargetID
	 * @param nParamCount
	 */
	public void setQueryInfo(String strTargetID, int nParamCount) {
	}

	@Override
	public void serialize(CArchiveX content) throws PQSerializeException {
		// Only the TopDoc state is written here; the script server is written separately through
		// serializeScript.
		super.serialize(content);

	}
	public void executeFormClose(String strReason) {
		
	}
	public void executeConnectionModel(String strConnectionInfo, String strExecutedModelIDList,
			String strDefaultModel) {
		
	}
	/**
	 * @요약: setEBLtrue()
	 */
	public void setEBLtrue() {
		// Delegates directly, so this requires m_objScriptServer to be non-null.
		m_objScriptServer.setEBLtrue();
	}
	/**
	 * @요약: isEBLSource()
	 * @return
	 */
	public boolean isEBLSource() {
		return m_objScriptServer.isEBLScriptSource();
		
	}
}
