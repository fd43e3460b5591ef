package com.CaldeDex.ModelDoc;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ExtensionScrollAttrib;
import com.CaldeDex.Atom.AtomAttrib.InputAttrib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.InputAtom;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.Define.TransactionType;
import com.CaldeDex.ModelDoc.Temp.FormTimerTask;
import com.CaldeDex.Script.CScriptDoc;
import com.CaldeDex.Script.server.CImageServer;
import com.CaldeDex.Script.server.JsonServer;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.model.ModelEventType;
import com.bralador.pqbos.service.InstantService;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqbos.topatom.control.ImageCheckButton;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;
import com.bralador.pqbos.toplight.StructDataMgr.EgovService;
import com.bralador.pqbos.toplight.StructDataMgr.EwsService;
import com.bralador.pqbos.toplight.StructDataMgr.FileService;
import com.bralador.pqbos.toplight.StructDataMgr.JsonService;
import com.bralador.pqbos.toplight.StructDataMgr.OpenAPI.TwitterService;
import com.bralador.pqbos.toplight.StructDataMgr.RfcService;
import com.bralador.pqbos.toplight.StructDataMgr.SempService;
import com.bralador.pqbos.toplight.StructDataMgr.SoapService;
import com.bralador.pqbos.toplight.StructDataMgr.Stock.RealStockService;
import com.bralador.pqbos.toplight.StructDataMgr.Stock.TransactionStockService;
import com.bralador.pqbos.toplight.StructDataMgr.StructDataService;
import com.bralador.pqbos.toplight.StructDataMgr.TextService;
import com.bralador.pqbos.toplight.StructDataMgr.XmlService;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.ExternalFuncEnv;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.StructDataManager;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.StructDataObject;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.define.ServiceType;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.carrayx.CStringArray;
import java.util.ArrayList;
import java.util.HashMap;

public class LightJDoc extends CScriptDoc {

	protected	boolean 		m_IsChangeStatusBarColor = false;
	protected	int				m_StatusBarColor = Color.WHITE;

    private     ArrayList<Atom>				m_alAtomByOrder = new ArrayList<>();
	private 	HashMap<Integer,FormTimerTask> 	m_mapTimer = new HashMap<>();
	private		Handler		   				m_Timerhandler;	

	private CObArray m_pViewList;
	private StructDataManager m_pStructDataMgr;

	protected	DBMaster	m_objDBMaster;
	private		EnvironmentInfo m_objEnvironmentInfo;
	private     JobInformation  m_JobInformation;

	/**
	 * Reads the on/off switch from vOut, not vData. Window flags may only change on the UI thread,
	 * so a call from another thread posts the change instead of applying it directly. Always
	 * returns 0.
	 */
	public int raw_KeepScreenOn(int IID, CVariantX vData[], CVariantX vOut) {
		boolean on = vOut.toBoolean();

		final Activity activity = SmartActivityManager.MainActivity;
		final Window window = activity.getWindow();
		if (on) {
			if(Looper.myLooper() == Looper.getMainLooper()) {
				window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				});
			}
		} else {
			if(Looper.myLooper() == Looper.getMainLooper()) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				});
			}
		}
		return 0;
	}

	public int raw_StatusBarColor(int IID, CVariantX vData[], CVariantX vOut) {
		// The color is applied when vData is null or vData[1] is anything but 1096. The fields are
		// stored before any posting, and the posted runnable reads m_StatusBarColor when it runs,
		// so a later call made before it runs decides the color.
		if (vData == null || vData[1].toInt() != 1096) {
			m_IsChangeStatusBarColor = true;
			m_StatusBarColor = vOut.toInt();

			final Activity activity = SmartActivityManager.MainActivity;
			final Window window = activity.getWindow();
			if (Looper.myLooper() == Looper.getMainLooper()) {
				// setStatusBarColor has no effect unless the window draws the system bar
				// backgrounds.
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(m_StatusBarColor);
			} else {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
						window.setStatusBarColor(m_StatusBarColor);
					}
				});
			}
		}
		return 0;
	}

    /**
     * Return codes are 9 for missing arguments, 3 for an unknown IID and 0 otherwise. vOut is set
     * to -1 first, so an empty name, an unknown query or IID 275 leaves it at -1.
     */
    public int raw_UserDefineSQL(int IID, CVariantX vData[], CVariantX vOut) {
		if(null == vData || 1>vData.length) return 9;

		vOut.setValue(-1);
		String strSQLName = vData[1].toStringX().trim();

		DocQueryMgr objDocQueryMgr = m_objDBMaster.getOuterQueryMangerByName(strSQLName);

		if (StringLib.isEmpty(strSQLName) || null == objDocQueryMgr) return 0;

		switch(IID) {
			case 225:
			case 763:
				// IID 763 forces a commit or rollback right after a save; 225 leaves the
				// transaction open.
				executeQuery(objDocQueryMgr, vData, vOut, (IID == 763) ? true : false);
				return 0;
			case 508:
				vOut.setValue((objDocQueryMgr.initModifyQuery())? 1 : 0);
				return 0;
			case 274:
				if(4> vData.length) return 9;
				vOut.setValue((modifyOuterQuery(objDocQueryMgr, vData, vOut))? 1 : 0);
				return 0;
			case 275:
				break;
			default:
				return 3;
		}
		return 0;
	}

	public int raw_ChangeDBIndex(int nIID, CVariantX vData[], CVariantX vOut) {
		if(null==vData || 1 > vData.length) return 9;
		
		int nDBIndex = -1;
		
		// Type 3 is taken as a string key and looked up in m_saDBIndexToKey, so a key that is not
		// there passes -1 on. Every InputScndAttrib in every view gets the same index.
		if(vData[1].getType() == 3) {
			String strDBIndexKey = vData[1].toStringX();
			nDBIndex = m_saDBIndexToKey.indexOf(strDBIndexKey);
		} else {
			nDBIndex = vData[1].toInt();
		}
		
		m_objDBMaster.setChangeDBIndex(nDBIndex);
		
		for (int i = 0; i < m_pViewList.size(); i++) {
			LightDMTView pFormView = (LightDMTView)m_pViewList.get(i);
			ArrayList<Atom> pAtomList = pFormView.getAtomList();
			for(Atom pAtom : pAtomList) {
				Attrib pAttrib = pAtom.getAttrib();
				if(pAttrib instanceof InputScndAttrib) {
					((InputScndAttrib)pAttrib).setDBIndex(nDBIndex);
				}
			}
		}
		
		return 0;
	}

    /**
     * vData[0] holds the argument count. With more than one argument, vData[2] becomes the output
     * slot. It is reset to "" when vData[3] is 0, otherwise it becomes a variant array. With a
     * count of 2, vData[3] is not read and the array form is used.
     */
    private void executeQuery(DocQueryMgr objDocQueryMgr, CVariantX vData[], CVariantX vOut, boolean bFireEventAfterCommit) {
        int nLength = vData[0].toInt();
        int nUpdateIndex = 0;
        if(1 < nLength) {
            if(nLength > 2 && 0 == vData[3].toInt()) {
                vData[2].setValue("");
            } else {
                vData[2].makeVarArray();
            }
            vData[2].setOutputParam(true);
        }

        int nSqlMode = objDocQueryMgr.getSqlMode();
        int nSqlIndex = objDocQueryMgr.getSQLIndex();
        
        Log.d("Script", "질의실행 : " + objDocQueryMgr.getText());
		// Mode 5 is reclassified by the query's prefix, in any case: insert or update gives 1,
		// delete 3, call or exec 4. Any other prefix stays 5 and is opened as a read.
		if (5 == nSqlMode) {
			String strQuery = objDocQueryMgr.toQuery().toLowerCase();

			if (strQuery.startsWith("insert") || strQuery.startsWith("update")) {
				nSqlMode = 1;
			} else if (strQuery.startsWith("delete")) {
				//삭제
				nSqlMode = 3;
			} else if (strQuery.startsWith("call") || strQuery.startsWith("exec")) {
				//외부프로시저 호출
				nSqlMode = 4;
			}
		}
        // Drops the earlier result for this SQL index so a stale one is not copied into vData[2].
        m_mapQueryResult.remove(nSqlIndex);
        m_JobInformation.setIsRunUserQuery(true);

        switch (nSqlMode) {
			case 1:
			case 2:
				// A transaction is started when auto-commit is requested or none is active. With
				// auto-commit, a result of exactly 1 commits and anything else rolls back, on the
				// DB index of the SQL manager at (4, nSqlIndex).
				if(bFireEventAfterCommit || (DataServiceManager.TransactionState == TransactionType.NONE)) {
					DataServiceManager.TransactionState = TransactionType.BEGIN;
				}
                nUpdateIndex = m_JobInformation.executeSaveRow(4, nSqlIndex);
                //자동커밋조회에 대한 처리
                DocQueryMgr pSqlMgr = getDBMaster().getAtSQLManager(4, nSqlIndex);
                if(bFireEventAfterCommit) {
                	if(nUpdateIndex == 1) {
                		m_JobInformation.executeCommit(pSqlMgr.getDBIndex());
                	} else {
                		m_JobInformation.executeRollback(pSqlMgr.getDBIndex());
                	}
                }
                break;
            case 3:
                nUpdateIndex = m_JobInformation.executeDeleteRow(4, nSqlIndex);
                break;
            case 4:
                nUpdateIndex = m_JobInformation.runOuterQuery(objDocQueryMgr);
                break;
            case 5:
                //자료결과의 갯수를 리턴한다.
                nUpdateIndex = m_JobInformation.executeOpenRowX(objDocQueryMgr, true);
                break;
            case 0:
                nUpdateIndex = m_JobInformation.executeOpenRowX(objDocQueryMgr, true);
                break;
            default:
                nUpdateIndex = -1;
                break;
        }
        m_JobInformation.setIsRunUserQuery(false);

        // Only reads and procedure calls trigger recalculation; saves and deletes do not.
        if(0 == nSqlMode || 5 == nSqlMode || 4 == nSqlMode) {
            calculateAllOperation();
        }

		vData[2].setValue(m_mapQueryResult.get(nSqlIndex));
        vData[2].setOutputParam(true);
        vOut.setValue(nUpdateIndex);
    }

	private boolean modifyOuterQuery(DocQueryMgr objDocQueryMgr, CVariantX vData[], CVariantX vOut) {
		//======== 준비
		int nLength = vData[0].toInt();
		int nMM = 0;
		if(1 < nLength) {
			// vData[2] is offset by 1103 to give the part selector, for example 1109 gives 6.
			// Without it the selector is 0.
			nMM = vData[2].toInt()-1103;
		}
		boolean bUseAdjust = false;
		if(2 < nLength) {
			bUseAdjust = TypeX.toBoolean(vData[3].toInt());
		}
		String strValue = "";
		if(3 < nLength) {
			strValue = vData[4].toStringX();
		}
		if(StringLib.isEmpty(strValue)) return false;

		// For a read query with selector 6 the value is a comma list of "#name" entries, each
		// resolved to its atom's field index. An entry shorter than 2 characters, without a
		// leading '#', or naming no atom returns false before anything is set. Example: "?a@b?,
		// #c" becomes "#a.b, #c".
		if(0 == objDocQueryMgr.getSqlMode() && 6 == nMM) {
			//칼럼을 다이력틱으로 설정
			CObArray pAtomList = new CObArray();
			CStringArray aStr = new CStringArray();

			strValue = UIChangeConvert(strValue);
			StringLib.kissSplitString(aStr, strValue, ",");
			for(int i=0; i<aStr.size(); i++) {
				strValue = (String) aStr.getAt(i);
				strValue = strValue.trim();
				if(2 > strValue.length()) return false;
				if(strValue.charAt(0) != '#') return false;
				Atom pAtom = getAtomByVarName(strValue.substring(1));
				if(null == pAtom) return false;
				int nFieldIndex = pAtom.getFieldIndex();
				pAtomList.add(nFieldIndex);
			}

			objDocQueryMgr.setModifyFieldIndexAry(pAtomList, bUseAdjust);
		} else {
			objDocQueryMgr.setModifyPartSQL(nMM, bUseAdjust, strValue);
		}
		return true;
	}

	/**
	 * Runs the struct data service registered under the given name and stores its result in vOut.
	 */
	public int raw_StructDataQuery(int nIID, CVariantX vData[], CVariantX vOut) {
		if(null==vData || 1 > vData.length) return 9;

		vData[0].toInt();
		vOut.setValue(-1);

		// Names are upper-cased before lookup.
		String strName = vData[1].toStringX().trim().toUpperCase();
		if(StringLib.isEmpty(strName)) return 0;

		Log.i("dev_info", strName);
		StructDataObject pStructDataObject = m_pStructDataMgr.findStructDataObject(strName);
		if(pStructDataObject != null) {
			pStructDataObject.setMbizRequestURL(m_objEnvironmentInfo.getStructDataServerUrl()+"ws.do");
			ExternalFuncEnv objExternalFuncEnv = pStructDataObject.getExtEnv();
			if(objExternalFuncEnv != null) {
				int nReceiptMetaType = 0;
				int nSendMetaType = 0;
				ServiceType objServiceType = objExternalFuncEnv.getServiceType();
				StructDataService objStructDataService = null;		
				
				// This first choice by service type can be replaced below. Twitter authorization
				// always wins. Otherwise a send or receive type of 5 gives FileService. Any other
				// receive type outside the switch keeps this choice, and SPoSA gives none.
				if(objServiceType == ServiceType.ExchangeServer) {
					objStructDataService = new EwsService(this);
				} else if(objServiceType == ServiceType.SPoSA) {
				} else if(objServiceType == ServiceType.SEMP) {
					objStructDataService = new SempService(this);
				} else if(objServiceType == ServiceType.TransactionStock) {
					objStructDataService = new TransactionStockService(this);
				} else if(objServiceType == ServiceType.RealStock) {
					objStructDataService = new RealStockService(this);
				}

				String strAuthorization = pStructDataObject.getExtEnv().getAuthorization();
				if(strAuthorization != null && strAuthorization.compareToIgnoreCase("Twitter") == 0) {
					objStructDataService = new TwitterService(this);
				} else {
					nReceiptMetaType = pStructDataObject.getExtEnv().getRecvStructType();
					nSendMetaType = pStructDataObject.getExtEnv().getSendStructType();
					if (nReceiptMetaType == 5 || nSendMetaType == 5) {
						objStructDataService = new FileService(this);
					} else {
						switch (nReceiptMetaType) {
							case 0: {
								objStructDataService = new JsonService(this);
							}
							break;
							case 1: {
								objStructDataService = new XmlService(this);
							}
							break;
							case 2: {
								objStructDataService = new TextService(this);
							}
							break;
							case 3: {
								objStructDataService = new SoapService(this);
							}
							break;
							case 4: {
								objStructDataService = new RfcService(this);
							}
							break;
							case 9: {
								objStructDataService = new EgovService(this);
							}
							break;
						}
					}
				}
				Object arObject = null;
				if(objStructDataService != null) {
					ImageCheckButton.setBackDrwableReInit(true);
					arObject = objStructDataService.executeService(pStructDataObject);
				}


				// With no service or a null result, vOut stays -1.
				if(arObject != null){
					if(arObject instanceof JsonServer) {
						vOut.setValue((JsonServer)arObject);
					} else if(arObject instanceof CImageServer) {
						vOut.setValue((CImageServer)arObject);
					} else if(arObject instanceof String) {
						vOut.setValue((String)arObject);
					} else {
						vOut.setValue(arObject);
					}
				}
				// WAIT_OFF is fired whenever an OpenAPI is set, whatever the result.
				if(objExternalFuncEnv.getOpenAPI() != null) {
					fireModelEvent(new ModelEvent(this, ModelEventType.WAIT_OFF));
				}
			}
		}
		// Runs for every non-empty name, found or not.
		refresh(true);

		return 0;
	}

    /**
     * Each ?name? pair becomes #name with '@' turned into '.', for example "?emp@no?+1" gives
     * "#emp.no+1". Positions come from the input and replacements go into the copy, so every
     * occurrence of a token is replaced. An unpaired trailing '?' is left as it is.
     */
    public String UIChangeConvert(String strFormula) {
        //변수의 처리
        int i = strFormula.indexOf("?");
        int j = strFormula.indexOf("?", i+1);
        String strRetval = strFormula;
        while(-1 < i && -1 < j) {
            j++;
            String strVar = strFormula.substring(i, j).trim();
            strVar = strVar.replace("?", "");
            strVar = strVar.replace("@", ".");
            strVar ="#"+strVar;
            strRetval = strRetval.replace(strFormula.substring(i, j).trim(), strVar);
            i = strFormula.indexOf("?", j);
            j = strFormula.indexOf("?", i+1);
        }
        return strRetval;
    }

    public InputAtom[] getInfoInputAtoms() {
		// Link types 1 to 5 fill slots 0 to 4. A later atom with the same type overwrites an
		// earlier one, and types of 0 or less are skipped.
		InputAtom objInputAtoms[] = new InputAtom[5];
        int nViewCount = m_pViewList.getCount();

		for(int viewIndex = 0; viewIndex < nViewCount; viewIndex++) {
			LightDMTView pView = (LightDMTView)m_pViewList.get(viewIndex);

			ArrayList<Atom> pAtomList = pView.getAtomList();
			for(Atom pAtom : pAtomList) {
				if(pAtom.isClassOf(InputAtom.class)) {
					InputAttrib pInputAttrib = (InputAttrib)pAtom.getAttrib();
					
					int     nLinkeType = pInputAttrib.getLinkeType();

					if(nLinkeType > 0) {
						objInputAtoms[nLinkeType-1] = (InputAtom)pAtom;
					}
				}
			}
		}

		return objInputAtoms;
    }

	public int raw_Action(int iid, CVariantX[] vData, CVariantX vOut) {
		switch (iid)
		{
			case 200:
			{
				vOut.setValue(0);
				// "Page3" is sent as "3".
				String[] arArgs = {"Move Page", vData[1].toStringX().toLowerCase().replaceAll("page", "")};
				fireModelEvent(new ModelEvent(this, ModelEventType.MOVE_PAGE, arArgs));
			}
			break;
			case 420:
			{
				vOut.setValue(checkRequiredField(""));
			}
			break;
			case 346: //기본검색키 동작에 대응하는 적재키 동작
			{
				vOut.setValue(0);
				InstantService.setInstanceQueryInfo(getFrameAttrib().getTitle(), "기본검색키동작");
				dbIO(true, 0, "");
			}
			break;
			case 271:
			{
				if(null == vData || 2 > vData.length) return 9;
				try{
					float fScale = 1;
					// Scaling applies only to frames that are not fixed size. The product is
					// truncated, for example 360 at 1.5 gives 540.
					if(!getFrameAttrib().isFixedSize()) {
						fScale = getRealScale();	
					}
					
					int nWidth = (int)(vData[1].toInt()*fScale);
					int nHeight = (int)(vData[2].toInt()*fScale);

					getFrameAttrib().setStatusBarHeight(0);
					getFrameAttrib().setNavigationHeight(0);
					getFrameAttrib().setIsCalledChange(true);			
					fireModelEvent(new ModelEvent(this, ModelEventType.CHANGESCALE, new String[]{String.valueOf(nWidth), String.valueOf(nHeight)}));

				}catch(Exception e){
					//parsing 에러 발생.
					Log.e("Jdoc", "error on Parsing changescale data");
				}
			}
			break;
			case 267:{
				if(null == vData || 2 > vData.length) return 9;
				// 1101 starts the timer, with a delay of 1000 ms unless a third argument gives
				// one. Any other value cancels it.
				if(1101 == vData[1].toInt()) startTimer(vData[2].toInt(), 2<vData[0].toInt() ? vData[3].toInt() : 1000);
				else cancelTimer(vData[2].toInt());
			}
			break;
			case 233:{
				ModelEventType e = ModelEventType.FORM_CLOSE;
				fireModelEvent(new ModelEvent(this, e));
			}
			break;
			case 273:{
				// A null vData gives a count of 0, so every view is cleared with all three flags
				// set (0x1110).
				int nLength = 0;
				if(null != vData) {
					nLength = vData[0].toInt();
					
				}
				int nViewNo = -1;
				if(nLength > 0) {
					nViewNo = vData[1].toInt();
				}
				boolean bAll = true;
				boolean bDefaultData = true;
				boolean bClearPopupInput = true;
				if(1<nLength) {
					bAll = vData[2].toBoolean();
				}
				if(2<nLength) {
					bDefaultData = vData[3].toBoolean();
				}
				if(3<nLength) {
					bClearPopupInput = vData[4].toBoolean();
				}
				if(4<nLength) {
					vData[5].toBoolean();
				}		
				
				int attachFlag = 0;
				if(bAll) attachFlag |= 4096;
				if(bClearPopupInput) attachFlag |= 0x10;
				if(bDefaultData) attachFlag |= 0x100;

				if(-1 != nViewNo) {
					// view numbers from the script are 1-based, tab numbers 0-based
					for(int i=0;i<m_pViewList.getSize();i++) {
						LightDMTView pView = (LightDMTView)m_pViewList.getAt(i);
						if(null == pView) continue;
						if(nViewNo - 1 == pView.getTabNo()) {
							emptyAtomList(i, attachFlag, false);
							break;
						}
					}
				} else {
					for(int i=0;i<m_pViewList.getSize();i++) {
						if(null == (LightDMTView)m_pViewList.getAt(i)) continue;
						emptyAtomList(i, attachFlag, false);
					}
				}
			}
			break;
			default:
			return 3;
		}
		return 0;
	}

	private int set_ScrollPositionProperty(int iid, CVariantX[] vData, CVariantX vOut) {
		try{
			int nValue = vOut.toInt();
			fireModelEvent(new ModelEvent(this, ModelEventType.CHANGE_SCROLL_OFFSET, new String[]{String.valueOf(nValue)}));

		}catch(Exception e){
			//parsing 에러 발생.
			Log.e("Jdoc", "error on Parsing change_scroll_offset data");
		}
		return 0;
	}

	private void startTimer(int nSeq, long lDelay){
		FormTimerTask pObj = null;
		// A sequence that is already pending is ignored, so a second start does not reset its
		// delay.
		if(m_mapTimer.containsKey(nSeq)) return;

		if(m_Timerhandler == null) m_Timerhandler = new Handler(Looper.getMainLooper());
		pObj = new FormTimerTask(this, nSeq, lDelay);
		m_Timerhandler.postDelayed(pObj, lDelay);
		// The map only gains entries after the handler exists, so cancelTimer can use the handler
		// for any mapped entry.
		m_mapTimer.put(nSeq, pObj);
	}

	private void cancelTimer(int nSeq){
		if(m_mapTimer.containsKey(nSeq)) {
			FormTimerTask pObj = m_mapTimer.get(nSeq);
			if(pObj != null) m_Timerhandler.removeCallbacks(pObj);
			m_mapTimer.remove(nSeq);
		}
	}

	/**
	 * Queued under "EVS_F_TIMER" plus the sequence. The pre-event, the script and the post-event
	 * run in order, and a -1 from either of the first two stops the chain.
	 */
	public void timerProc(int nEvtSeq) {
		final String[] arArgs = { "1", String.valueOf(nEvtSeq) };
		m_JobInformation.addProcess("EVS_F_TIMER" + nEvtSeq, new Runnable() {
			@Override
			public void run() {
				if (-1 != executeProcessEvent(0, -1, 39, arArgs)) {
					if (-1 != executeScript(39, arArgs)) {
						executeProcessEvent(1, -1, 39, arArgs);
					}
				}
			}
		});
	}

	public void emptyAtomList(ArrayList<Atom> alAtom, boolean bDefaultCopy) {
		boolean bNotClear = getFrameAttrib().isNotClear();
        for (Atom curAtom : alAtom) {
        	if (curAtom == null) continue;
        	Attrib pAttrib = curAtom.getAttrib();
        	String fieldName = pAttrib.getFieldName();
        	String tableName = pAttrib.getTableName();
        	
        	// only extension scroll and input attributes are cleared
        	if(pAttrib instanceof ExtensionScrollAttrib) {}
        	else if(pAttrib instanceof InputScndAttrib) {
            	InputScndAttrib pInputScndAttrib = (InputScndAttrib)pAttrib;
    			// Load fields keep their content unless bDefaultCopy is set.
    			if(bDefaultCopy == false && true == pInputScndAttrib.isLoadField()) continue;
            	}
        	else continue;
        	// On a not-clear frame, atoms without both a field and a table name keep their
        	// content.
        	if(bNotClear && (StringLib.isEmpty(fieldName)||StringLib.isEmpty(tableName))) continue;
        	curAtom.clearContent();	
            }
    }

	public void emptyAtomList(boolean bDefaultCopy){
		emptyAtomList(m_alAtomByOrder, bDefaultCopy);
	}
}
