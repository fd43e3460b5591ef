package com.CaldeDex.ModelDoc;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.CaldeDex.AppComponent.Comparator.AtomTabIndexComparator;
import com.CaldeDex.AppComponent.FileServiceManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IDBAtomCore;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomAttrib;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomAttrib.PictureAttrib;
import com.CaldeDex.Atom.AtomAttrib.ScanAttrib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomCore.PGAtom;
import com.CaldeDex.Atom.AtomCore.PictureAtom;
import com.CaldeDex.Atom.AtomCore.Scan;
import com.CaldeDex.Atom.Data.DataManager;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.Define.TransactionType;
import com.CaldeDex.Script.CScriptDoc;
import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.operate.PQOperation;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class LightJDoc extends CScriptDoc {
	// *******************************************************************************************
	//
	// Section - Operate
	//
	// *******************************************************************************************

	private ArrayList<Atom> m_alAtomByOrder = new ArrayList<>();
	private DataManager m_DataManager = new DataManager();
	/**
	 * Keyed by group tag; getRadioAtoms returns null for an unknown tag.
	 */
	private HashMap<String, ArrayList<IObjectAtomCore>> m_RadioGroupMap = new HashMap<>();
	private PQOperation m_objOperation; // 작업 객체 오퍼레이션
	private DocUIManager m_DocUIManager = null;
	public boolean isClosed = false;
	private JobInformation m_JobInformation;

	/**
	 * Saves through the first savable atom of each key group and then moves to the next group. It
	 * returns 1 when nothing was savable or the last attempted save succeeded, and -1 as soon as a
	 * save reports failure.
	 */
	private int beginDBIOForSaveOrDelete(ArrayList<DefaultKeyInfo> arDefaultKeyMap, int nEdit, IDBAtomCore dbCoreAtomArg) {
		// TransactionState is set to BEGIN before any save. The first successful save promotes it
		// to DB, and a failed save sets ROLLBACK, which makes endDBIOArray skip commit and
		// post-processing.
		DataServiceManager.TransactionState = TransactionType.BEGIN;
		
		int nRetValue = 1;
		for(DefaultKeyInfo keyInfo : arDefaultKeyMap) {
			// 아규먼트로 넘어온 DBCore Atom 과 같은 Table 인 것만 처리
			if( dbCoreAtomArg != null ) {
				String sTableName = keyInfo.getTableName();
				if( !dbCoreAtomArg.getTableName().equals(sTableName) )
					continue;
			}
			
			ArrayList<IDBAtomCore> dbAtomCoreList = keyInfo.getDBAtomList();
			for(IDBAtomCore dbAtomCore : dbAtomCoreList) {
				// ************************************************************************
				// MainNote - 변경여부 체크 및 저장 가부 판정
				// ************************************************************************
				if( dbAtomCore != null && dbAtomCore.getIsCanSave() )
					nRetValue = -1;
				else
					continue;
				
				try {
					int nDBIndex = dbAtomCore.getTableIndex();
					int nSQLIndex = dbAtomCore.getDBIndex();
					
					// 해당 Atom 이 Bind 된 Atom 일 경우에는 본래의 Atom 을 찾아서 처리
					if( true == dbAtomCore.getIsBindType(1) ) {
						String sBindVarName = dbAtomCore.getBindName(1);
						IObjectAtomCore originAtomCore = getAtomByVarName(sBindVarName);
						dbAtomCore = TypeX.convert(IDBAtomCore.class, originAtomCore);
					}
					
					int nErr = dbAtomCore.saveOrDelete(nEdit, nSQLIndex, nDBIndex);
					// ************************************************************************
					// MainNote - DB 관련하여 정상이면 Break
					// ************************************************************************
					if( 1 == nErr ) {
						// 주의해야 하는 부분임
						if( TransactionType.BEGIN == DataServiceManager.TransactionState )
							DataServiceManager.TransactionState = TransactionType.DB;
						
						nRetValue = nErr;
						// This break leaves only the current group's atom list; the outer loop
						// goes on with the next table group.
						break;
					}
					// ************************************************************************
					// MainNote - DB 관련하여 비정상이면 리턴
					// ************************************************************************
					else {
						DataServiceManager.TransactionState = TransactionType.ROLLBACK;
						nRetValue = -1;
						return nRetValue;
					}
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
		}
		return nRetValue;
	}
	
	/**
	 * If b_CloseOnly is set, or the state is neither BEGIN nor DB (for example ROLLBACK), nothing
	 * is committed, rolled back or post-processed.
	 */
	private void endDBIOArray(ArrayList<DefaultKeyInfo> arDefaultKeyMap, IDBAtomCore dbCoreAtomArg, int nEdit, int nRetValue, boolean b_CloseOnly) {
		try {
			if( true == b_CloseOnly || ( TransactionType.BEGIN != DataServiceManager.TransactionState && TransactionType.DB != DataServiceManager.TransactionState ) )
				return;
			
			// ************************************************************************
			// MainNote - Transaction DB 이전에서 Rollback 하기 위해 에러가 나면 그대로 Rollback 시킴
			// ************************************************************************
			if( null != arDefaultKeyMap ) {
				// This collects distinct DB indexes in key-group order, so each index is committed
				// or rolled back at most once.
				ArrayList<Integer> arDBIndex = new ArrayList<Integer>();
				for(DefaultKeyInfo keyInfo:arDefaultKeyMap){
					ArrayList<IDBAtomCore> arAtomCore = keyInfo.getDBAtomList();
					for(IDBAtomCore atomCore : arAtomCore) {
						int nDBIndex = atomCore.getDBIndex();
						// 아규먼트로 넘어온 DBCore Atom 과 같은 Table 인 것만 처리
						if( dbCoreAtomArg != null && !dbCoreAtomArg.getTableName().equals(atomCore.getTableName()) )
							continue;
						
						if( arDBIndex.contains(nDBIndex) )
							continue;
						
						arDBIndex.add(nDBIndex);
					}
				}
				// 이곳에서만 Commit 이나 Rollback 을 하도록 한다
				if( isAutoCommit ) {
					// On success only the first collected index is committed before the loop
					// stops. When nRetValue is -1, every collected index is rolled back.
					for(int nIndex : arDBIndex) {
						if(-1 != nRetValue) {
							m_JobInformation.executeCommit(nIndex);
							break;
						}
						m_JobInformation.executeRollback(nIndex);
					}
				}
			}
			
			// 루프 돌면서 후처리를 한다 ( 헤더, 디테일 따로 파라미터로 받았을 경우 후처리도 따로 한다 )
			FileServiceManager.IsTransaction = true;
			for(DefaultKeyInfo keyInfo:arDefaultKeyMap){
				String sTableName = keyInfo.getTableName();
				// Atoms are looked up again by DB index and table name, so the dbCoreAtomArg table
				// filter does not apply to this pass.
				ArrayList<IDBAtomCore> arAtomCore = getAtomByTableName(keyInfo.getDBIndex(), sTableName);
				for(IDBAtomCore atomCore : arAtomCore) {
					// saveEnding runs only for nEdit 4, 5 and 7. FileServiceManager.commit runs
					// for every nEdit value that reaches this point.
					if( nEdit == 5 || nEdit == 4 || nEdit == 7 ){
						IObjectAtomAttrib atomAttrib = TypeX.convert(IObjectAtomAttrib.class, atomCore.getObjectAttrib());
						String sAtomName = atomAttrib.getAtomName();
						// BindAtom 에 내 Atom 이 지정되어 있고
						String sVariable = atomCore.getBindName(1);
						// An atom bound to another variable is skipped. Unbound atoms and atoms
						// bound to their own name get saveEnding.
						if( !StringLib.isEmpty(sVariable) && !sVariable.equals(sAtomName) )
							continue;
						
						atomCore.saveEnding(nEdit);
					}
				}
			}
			
			// ****************************************************************************
			// 후처리 옵션에 따른 후처리 [추가,수정이면 무조건 트렌젝션 처리 되어야..]
			// ****************************************************************************
			FileServiceManager.commit();
		} catch (Exception e) {
			e.printStackTrace();
			// 예외처리시 Rollback Mode 돌린다.
			FileServiceManager.IsTransaction = false;
		}
	}
	
	/**
	 * A result of 1 from any group sticks. Otherwise the result is -1 once a group returned -1,
	 * and 0 when every prepared group returned 0 or no group matched.
	 */
	private int prepareDBIOArray(ArrayList<DefaultKeyInfo> arDefaultKeyMap, IDBAtomCore dbCoreAtomArg, int nDataLoadingMode) {
		int nRetValue = 0;
		String sDBTableName = "";
		
		// 파라미터로 넘어온 Atom 기준으로 Array 처리
		if( dbCoreAtomArg != null )
			sDBTableName = dbCoreAtomArg.getTableName();
		
		nextKeyInfo:
		for(DefaultKeyInfo keyInfo : arDefaultKeyMap) {
			// 아규먼트로 넘어온 DBCore Atom 과 같은 Table 인 것만 처리
			String sTableName = keyInfo.getTableName();
			// A null dbCoreAtomArg leaves sDBTableName empty, so every key group is processed.
			if( !StringLib.isEmpty(sDBTableName) && !sDBTableName.equals(sTableName) )
				continue;
			
			// 해당 List 모두 로딩여부가 FALSE 인지 체크 하여 TRUE 가 있으면 준비
			ArrayList<IDBAtomCore> aDBAtomList = keyInfo.getDBAtomList();
			boolean b_Loading=true;
			for(IDBAtomCore dbAtomCore : aDBAtomList) {
				b_Loading |= dbAtomCore.getIsCanLoad();
				String sVariable = dbAtomCore.getBindName(1);
				String sTableNameTemp = dbAtomCore.getTableName();
				// 실데이터 대상이 아니면서 로딩대상이 아닌 녀석은 패스
				if( !StringLib.isEmpty(sVariable) && dbAtomCore.toString().equals(sVariable) && !StringLib.isEmpty(sTableNameTemp) )
					continue nextKeyInfo;
			}
			int nRs = 0;
			if( true == b_Loading ) {
				nRs = prepareDBIO(aDBAtomList, nDataLoadingMode);
				// 준비 성공 잡아준다
				if( 1 == nRetValue || 1 == nRs ) {
					nRetValue = 1;
					continue;
				}
				// 실패 못잡게 하고
				else if( -1 != nRetValue && nRs == 0 )
					continue;
				else
					nRetValue = -1;
			}
		}
		return nRetValue;
	}
	
	// 최초로 DB IO 에 대한 동작가부를 체크하고 한건에 대하여 예비 동작을 처리한다
	private int prepareDBIO(ArrayList<IDBAtomCore> dbAtomCoreList, int nDataLoadingMode) {
		for(IDBAtomCore atomCoreFld : dbAtomCoreList) {
			atomCoreFld.setInsertMode(0); // [0=Not insert]
		}
		return getLastNumber(dbAtomCoreList, nDataLoadingMode);
	}
	
	/**
	 * Values "" and "0" count as empty. Mode 1 loads the previous key, mode 2 the next one, and
	 * any other mode writes the value back. The result is -1 when the collected key text stays
	 * empty; otherwise it is the last loading result set.
	 */
	private int getLastNumber(ArrayList<IDBAtomCore> dbAtomCoreList, int nDataLoadingMode) {
		// DB Atom 값 합치기
		String sTotalLastNum = ""; // 채번된 값 들
		String sKeyValue = ""; // 키값
		int nLoadingResult = 1;
		ArrayList<IDBAtomCore> arFldTempList = new ArrayList<>();
		
		for(IDBAtomCore atomCoreFld : dbAtomCoreList ) {
			sKeyValue = StringLib.toString(atomCoreFld.getValue());
			sTotalLastNum += sKeyValue;
			
			// [자동증가필드가 아닌데 값이있으면..]
			if( false == StringLib.isEmpty(sKeyValue) && !sKeyValue.equals("0") ) {
				// * 이전, 다음처리 시점인데, 키배열이 하나 이상일때, 해당 필드가 시퀀스분류 필드가 아니면 값 대입 생략 */
				if( (1 == nDataLoadingMode || 2 == nDataLoadingMode) && dbAtomCoreList.size() > 1 && atomCoreFld.getSQLIndex() == -1 )
					continue;
				
				// *****************************************************************************
				// MainNote - 이전 처리
				// *****************************************************************************
				if( 1 == nDataLoadingMode ) {
					// 이전 가져온다
					nLoadingResult = loadPrevtNum(atomCoreFld, arFldTempList);
					// Atom 값을 가져온다
					sKeyValue = StringLib.toString(atomCoreFld.getValue());
					// insert 하도록 설정
					atomCoreFld.setInsertMode(1);
				}
				// *****************************************************************************
				// MainNote - 다음 처리
				// *****************************************************************************
				else if( 2 == nDataLoadingMode ) {
					nLoadingResult = loadNextNum(atomCoreFld, arFldTempList);
					sKeyValue = StringLib.toString(atomCoreFld.getValue());
					atomCoreFld.setInsertMode(1);
				}
				else {
					// 날짜 시간포맷..적용
					atomCoreFld.setValue(sKeyValue);
				}
			}
			else {
				// 자동증가 이면...
				if( true == atomCoreFld.getIsAutoLoad() ) {
					// 무조건 다음번호 가져오도록
					sKeyValue = loadLastNum(atomCoreFld, arFldTempList);
					// 자동증가필드는 무조건 0 으로 세팅
					if( true == atomCoreFld.getIsAutoIncrease() ) {
						nLoadingResult = 0;
						atomCoreFld.setInsertMode(0);
					}
				}
			}
			
			sTotalLastNum += sKeyValue;
			arFldTempList.add(atomCoreFld);
		}
		return ( StringLib.isEmpty(sTotalLastNum) ? -1 : nLoadingResult );
	}
	
	// Max 번호를 채번하여 Insert 할 수 있도록
	private String loadLastNum(IDBAtomCore atomCore, ArrayList<IDBAtomCore> dbAtomCoreList) {
		String sLast = "";
		try {
			CVariantX vSql = m_JobInformation.makeMaxQueryData(atomCore, dbAtomCoreList);
			
			sLast = DataServiceManager.openScalarX(vSql);
			atomCore.setFormatLoadField(sLast);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return sLast;
	}
	
	// 다음 처리
	private int loadNextNum(IDBAtomCore atomCore, ArrayList<IDBAtomCore> dbAtomCoreList) {
		int nRetValue = 0;
		
		try {
			String sWhereQuery = "";
			
			// *****************************************************************************
			// MainNote - SQL 등록의 이전 다음 쿼리 읽어와서 적용
			// *****************************************************************************
			DBMaster dbMaster = getDBMaster();
			DocQueryMgr sqlMgr = dbMaster.getAtSQLManager(3, atomCore.getSQLIndex());
			// With no SQL manager found, the where clause stays empty.
			if( sqlMgr != null )
				sWhereQuery = sqlMgr.makeWhereQueryForPrevNext(this);
			
			// *****************************************************************************
			// MainNote - 실질적 쿼리 생성
			// *****************************************************************************
			CVariantX vSql = m_JobInformation.makeNextQueryData(atomCore, sWhereQuery);
			
			String sNext = DataServiceManager.openScalarX(vSql);
			if( false == StringLib.isEmpty(sNext) ) {
				atomCore.setValue(sNext, false);
				nRetValue = 1;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			nRetValue = -1;
		}
		return nRetValue;
	}
	
	// 이전 처리
	private int loadPrevtNum(IDBAtomCore atomCore, ArrayList<IDBAtomCore> dbAtomCoreList) {
		int nRetValue = 0;
		
		try {
			String sWhereQuery = "";
			
			// *****************************************************************************
			// MainNote - SQL 등록의 이전 다음 쿼리 읽어와서 적용
			// *****************************************************************************
			DBMaster dbMaster = getDBMaster();
			DocQueryMgr sqlMgr = dbMaster.getAtSQLManager(3, atomCore.getSQLIndex());
			if( sqlMgr != null )
				sWhereQuery = sqlMgr.makeWhereQueryForPrevNext(this);
			
			// *****************************************************************************
			// MainNote - 실질적 쿼리 생성
			// *****************************************************************************
			CVariantX vSql = m_JobInformation.makePrevQueryData(atomCore, sWhereQuery);
			
			String sPrev = DataServiceManager.openScalarX(vSql);
			if( false == StringLib.isEmpty(sPrev) ) {
				atomCore.setValue(sPrev, false);
				nRetValue = 1;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			nRetValue = -1;
		}
		return nRetValue;
	}
	
	// 각 Atom 별로 KeyArray 생성
	private ArrayList<DefaultKeyInfo> getDefulatKeyMap(int nOrderMode) {
		ArrayList<DefaultKeyInfo> arKeyInfo = new ArrayList<>();
		
		ArrayList<Atom> arAtomCore = getAtomByOrder();
		ArrayList<IDBAtomCore> arAtomFld = new ArrayList<>();
		
		int j;
		// ************************************************************************
		// MainNote - 로딩 필드 순서대로 1차 로딩
		// ************************************************************************
		for(Atom originalAtomCore : arAtomCore) {
			IDBAtomCore atomCore = TypeX.convert(IDBAtomCore.class, originalAtomCore);
			if( atomCore != null && true == atomCore.getIsLoadField() )
				arAtomFld.add(atomCore);
			
			// 스크롤 확장된 아톰 여기서 등록하여 처리 한다
			if( atomCore instanceof ExtensionScrollAtom ) {
				// Relation-field atoms of a scroll atom are added without the getIsLoadField
				// check, and the sort below places them by tab index.
				ExtensionScrollAtom atom = TypeX.convert(ExtensionScrollAtom.class, atomCore);
				CObArray arRelationFld = atom.getRelationFieldAtomList();
				if( arRelationFld != null ) {
					for(j = 0; j < arRelationFld.size(); j++)
						arAtomFld.add(TypeX.convert(IDBAtomCore.class, arRelationFld.get(j)));
				}
			}
		}
		// 순서대로 올린다
		Collections.sort(arAtomFld, new AtomTabIndexComparator());
		
		// 삭제 처리시에는 역순으로
		if( 3 == nOrderMode )
			Collections.reverse(arAtomFld);
		
		for (IDBAtomCore atomCore : arAtomFld) {
			int nDBIndex = atomCore.getDBIndex();
			String sTableName = atomCore.getTableName();
			
			if( nDBIndex == -1 )
				continue;
			else if( StringLib.isEmpty(sTableName) )
				continue;
			else if( StringLib.isEmpty(atomCore.getFieldName()) )
				continue;
			
			String sBindDataField = atomCore.getBindName(1);
			
			boolean b_Exist = false;
			
			if( !StringLib.isEmpty(sTableName) ) {
				for(DefaultKeyInfo keyInfo : arKeyInfo) {
					// Only the group's first atom (index 0) is compared. An empty group compares
					// against "".
					j = 0;
					ArrayList<IDBAtomCore> aDBAtomList = keyInfo.getDBAtomList();
					String sBindDataField2;
					if( aDBAtomList != null && aDBAtomList.size() > j ) {
						IDBAtomCore atomCore2 = aDBAtomList.get(j);
						sBindDataField2 = atomCore2.getBindName(1);
					}
					else
						sBindDataField2 = "";
					
					// DBIndex, TableName 이 일치 하며
					if( nDBIndex == keyInfo.getDBIndex() && true == sTableName.equals(keyInfo.getTableName()) ) {
						// BindDataField 까지 같아야...
						if( true == sBindDataField.equals(sBindDataField2) ) {
							keyInfo.addDBAtomCore(atomCore);
							b_Exist = true;
							break;
						}
					}
				}
			}
			if( false == b_Exist ) {
				DefaultKeyInfo newKeyInfo = new DefaultKeyInfo();
				newKeyInfo.setTableName(sTableName);
				newKeyInfo.addDBAtomCore(atomCore);
				newKeyInfo.setDBIndex(nDBIndex);
				arKeyInfo.add(newKeyInfo);
			}
		}
		return arKeyInfo;
	}
	
	/**
	 * Order modes 1 and 2 get their own codes; every other value, including 0 and 3, uses the
	 * third. The method always returns 0 after queuing, whatever the event does.
	 */
	public int executeFormLoadEnd(int nOrderMode, int nLoadingResultCode) {
		String orderMode = "";
		
		if( 1 == nOrderMode )
			orderMode = "1154";
		else if( 2 == nOrderMode )
			orderMode = "1155";
		else
			orderMode = "1153";
		
		String[] arParam = {orderMode, String.valueOf(nLoadingResultCode), String.valueOf(0)};
		
		// *****************************************************************************
		// MainNote - 폼로드종료 이벤트
		// *****************************************************************************
		m_JobInformation.addProcess("EVS_F_SEARCH_END", true, new Runnable() {
			@Override
			public void run() {
				// Pre-event, script and post-event run in sequence, and each step runs only if the
				// one before it did not return -1.
				if( -1 != executeProcessEvent(0, -1, 42, arParam) )
					if( -1 != executeScript(42, arParam) )
						executeProcessEvent(1, -1, 42, arParam);
			}
		});
		return 0;
	}
	
	// 폼세이브 종료 전
	public int executeFormSaveEndBefore(boolean bRefreshForm) {
		// 파라미터
		String[] arParam = {"1", StringLib.toString(Boolean.valueOf(bRefreshForm))};
		
		m_JobInformation.addProcess("EVS_F_SAVE_END", new Runnable() {
			@Override
			public void run() {
				if( -1 != executeProcessEvent(0, 41) )
					if( -1 != executeScript(41, null) )
						executeProcessEvent(1, 41);
			}
		});
		return 0;
	}
	
	// 폼세이브 종료
	public int executeFormSaveEndAfter(boolean bLastTransaction) {
		String[] arParam = {String.valueOf(bLastTransaction?1:0)};
		
		m_JobInformation.addProcess("EVS_F_SAVE_RESULT", true, new Runnable() {
			@Override
			public void run() {
				if( -1 != executeProcessEvent(0, 40) )
					if( -1 != executeScript(40, arParam) )
						executeProcessEvent(1, 40);
			}
		});
		return 0;
	}
	
	// 각 테이블별 아톰 중 확장 스크롤 아톰의 브라우징 종료 처리를 실행한다
	public void executeScrollBrowseEnd(ArrayList<DefaultKeyInfo> arKeyMap) {
		for(DefaultKeyInfo keyInfo : arKeyMap) {
			ArrayList<IDBAtomCore> aDBAtomList = keyInfo.getDBAtomList();
			for(IDBAtomCore dbAtomCore : aDBAtomList){
				if( dbAtomCore instanceof ExtensionScrollAtom ) {
					ExtensionScrollAtom atomScroll = TypeX.convert(ExtensionScrollAtom.class, dbAtomCore);
					atomScroll.executeBrowseEnd(0, 0);
				}
			}
		}
	}
	
	//라디오 버튼 그룹을 가져온다.
	public ArrayList<IObjectAtomCore> getRadioAtoms(String sGroupTag) {
		return m_RadioGroupMap.get(sGroupTag);
	}
	
	// 폼 닫기시
	public boolean executeCloseForm(Object objRefValue) {
		if( true == isClosed )
			return true;
		
		try {
			// ************************************************************************
			// MainNote - 폼 클로즈 실행 - 가부 지정
			// ************************************************************************
			int nConfirm = executeProcessEvent(0, 35);
			if(-1 < nConfirm) {
				CVariantX v = new CVariantX();
				callMsgHandler("IM35", null, v);
				nConfirm = v.toInt();
				if( -1 < nConfirm )
					nConfirm = executeProcessEvent(1, 35);
			}
			
			FrameAttrib frameAttrib = getFrameAttrib();
			frameAttrib.getFormAnimation();
			
			// Only exactly -1 vetoes the close. For example, -2 skips the handler and post-event
			// but still counts as closed.
			isClosed = (!(-1 == nConfirm));
			
			if( true == isClosed ) {
				// The parent is notified only if it is a LightJDoc. The child is removed first,
				// and then the reference values are applied to the parent.
				LightJDoc parentDoc = TypeX.convert(LightJDoc.class, getParentDoc());
				if( parentDoc != null ) {
					// 부모의 자식 리스트를 클리어 한다
					parentDoc.closeChildForm(this);
					if( objRefValue != null )
						parentDoc.setRefValue(objRefValue);
				}
			}
			return isClosed;
		}
		catch (Exception exception) {
			// An exception returns false, although isClosed may already have been set to true.
			exception.printStackTrace();
		}
		return false;
	}
	
	// 자동 커밋 여부
	private boolean isAutoCommit = true;
	
	// key-value 값을 참조로 만들어 넘어온 map 을 파싱하여 객체들의 값을 세팅해줌
	public void setRefValue(Object oRefValue) {
		LinkedHashMap<Object, Object> refValueMap = null;
		
		try {
			refValueMap = TypeX.convert(LinkedHashMap.class, oRefValue);
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		
		if( refValueMap == null )
			return;
		
		String sKey;
		Object sValue;
		for(Map.Entry<Object, Object> entry : refValueMap.entrySet()) {
			sKey = (String) entry.getKey();
			sValue = entry.getValue();
			
			if( !StringLib.isEmpty(sKey) && !StringLib.isEmpty(sValue) ) {
				// 객체 get
				IObjectAtomCore atomCore = getAtomByVarName(sKey);
				if( atomCore == null )
					atomCore = getAtomByFieldName(sKey);
				
				if( atomCore != null ) {
					String sAtomName = atomCore.getObjectAttrib().getAtomName();
					
					IDBAtomCore dbAtomCore = TypeX.convert(IDBAtomCore.class, atomCore);
					if( dbAtomCore != null )
						dbAtomCore.setFormatLoadField(sValue, true);
					else
						atomCore.setValue(sValue);
					
					// 리프레쉬 오퍼레이트
					atomCore.refresh();
					m_objOperation.executeOperation(sAtomName, -1, true);
				}
			}
		}
	}
	
	// key-value 값을 참조로 만들어 넘어온 map 을 파싱하여 객체들의 값 유지 여부를 세팅해줌
	public void setRefAtomNotClear(boolean boFlag, Object oRefValue) {
		LinkedHashMap<Object, Object> refValueMap = null;
		try {
			refValueMap = TypeX.convert(LinkedHashMap.class, oRefValue);
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
		
		if( refValueMap == null )
			return;
		
		String sKey;
		Object sValue;
		for(Map.Entry<Object, Object> entry : refValueMap.entrySet()) {
			sKey = (String) entry.getKey();
			sValue = entry.getValue();
			
			if( !StringLib.isEmpty(sKey) && !StringLib.isEmpty(sValue) ) {
				// 객체 get
				IObjectAtomCore atomCore = getAtomByVarName(sKey);
				if( atomCore != null )
					atomCore.setIsNotClearValue(boFlag);
			}
		}
	}
	
	// 리프레쉬할 다음 키를 가져온다
	public Integer getRefreshKey(int nKey) {
		return m_DocUIManager.getNextKey(false, nKey);
	}
	
	// 마지막 키를 가져온다
	public Integer getRearKey() {
		return m_DocUIManager.getRearKey();
	}
	
	// 갤러리에서 선택된 이미지들을 쓰레드로 아톰에 넣고, 모두 끝나면 스크립트 액션을 실행한다
	public void setGalleryData(Context activity, String atomName, ArrayList<Uri> list) {
		try {
			String sBindName = getAtomByVarName(atomName).getBindName(1);
			new ArrayList<>();
			DataTableNode dataNode = TypeX.convert(DataTableNode.class, m_DataManager.getDataNode(sBindName));
			int nStartIndex = dataNode != null ? dataNode.getRealSize() : -1;
			int totalTasks = list.size();
			AtomicInteger completedTasks = new AtomicInteger(0);
			for(Uri uri : list) {
				// This per-iteration copy is what the anonymous Runnable captures.
				int nSubIndex = nStartIndex;
				new Thread(new Runnable() {
					@Override
					public void run() {
						setTaskImage(nSubIndex, activity, atomName, uri);
						// Whichever thread finishes last fires the script action once. Failures
						// inside setTaskImage are caught there, so the counter still reaches
						// totalTasks. An empty list starts no thread and fires no action.
						if( completedTasks.incrementAndGet() == totalTasks ) {
							String[] arParam = {"Gallery"};
							executeScriptAction(-1, 96, arParam, false);
						}
					}
				}).start();
				nStartIndex++;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	// 이미지를 압축하여 스캔/사진 아톰에 넣어준다
	public void setTaskImage(int nIndex, Context context, String sAtomName, Uri uri) {
		try {
			InputStream inputStream = context.getContentResolver().openInputStream(uri);
			IObjectAtomCore atomCore = getAtomByVarName(sAtomName);
			int nBindType = atomCore.getBindType();
			String sPath = uri.getPath();
			String sBindName = atomCore.getBindName(nBindType);
			String sExtension = FileLib.getExtension(sPath).toLowerCase(Locale.ROOT);
			// Atoms that are neither Scan nor PictureAtom pass -1 as the compress setting.
			int nImageCompress = atomCore instanceof Scan
					? TypeX.convert(ScanAttrib.class, atomCore.getObjectAttrib()).getImageCompress()
					: atomCore instanceof PictureAtom
					? TypeX.convert(PictureAttrib.class, atomCore.getObjectAttrib()).getImageCompress() : -1;
			IMultiDataAtom multiDataAtom = TypeX.convert(IMultiDataAtom.class, getAtomByVarName(sBindName));
			Bitmap bitmap = GraphicLib.compressBitmap(FileLib.getByteArray(inputStream), nImageCompress);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			if( true == sExtension.equals("png") )
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
			else
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			
			byte[] arImage = outputStream.toByteArray();
			if( atomCore instanceof Scan ) {
				Scan scan;
				// 멀티 데이터에 바인드 되어 있으면 해당 행의 아톰을 가져온다
				if( multiDataAtom != null )
					scan = TypeX.convert(Scan.class, multiDataAtom.getAtomCore(nIndex, sAtomName, true));
				else
					scan = TypeX.convert(Scan.class, atomCore);
				
				if( scan != null ) {
					scan.setImageFile(uri, arImage);
					scan.refresh();
				}
			}
			else if( atomCore instanceof PictureAtom ) {
				PictureAtom pictureAtom;
				if( multiDataAtom != null )
					pictureAtom = TypeX.convert(PictureAtom.class, multiDataAtom.getAtomCore(nIndex, sAtomName, true));
				else
					pictureAtom = TypeX.convert(PictureAtom.class, atomCore);
				
				if( pictureAtom != null ) {
					pictureAtom.setImageFile(context, uri, arImage);
					pictureAtom.refresh();
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	/**
	 * Calls the message handler named "IM" + wParam.
	 * 
	 * @param wParam
	 * @param byRefOutput
	 * @return 0 = no error, 7 = the handler failed or an exception occurred
	 */
	public int callMsgHandler(int wParam, CVariantX[] byRefOutput) {
		int nRetValue = 0;
		try {
			// ************************************************************************
			// MainNote - 프로시져 구조체로 변환
			// ************************************************************************
			new CVariantX(true); // 프로시져 - TRUE 로 생성한다
			
			String sName = "IM" + wParam;
			
			CVariantX vRetValue = new CVariantX();
			if( m_JobInformation.callMsgHandler(sName, byRefOutput, vRetValue) )
				nRetValue = 0; // [0 이면 잘 끝남]
			else
				nRetValue = 7;
		}
		catch (Exception exception) {
			exception.printStackTrace();
			nRetValue = 7;
		}
		return nRetValue;
	}
	
	// 순서 목록에서 첫번째 PG 아톰을 가져온다
	public PGAtom getFirstPGAtom() {
		for(Atom atom : m_alAtomByOrder) {
			if( atom instanceof PGAtom )
				return TypeX.convert(PGAtom.class, atom);
		}
		return null;
	}
}
