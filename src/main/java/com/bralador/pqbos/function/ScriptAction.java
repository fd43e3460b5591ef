/*
 * Dispatches document events to script handlers. From a script index and an event ID it builds a
 * handler name, checks that the script server has that function, converts the event's string
 * arguments into a CVariantX array (slot 0 usually holds an argument count), then calls the
 * handler and returns its integer result. When process-manager mode is on, process events
 * registered to run before the action go first, and a -1 from them cancels the script. The execute
 * methods store the event context in fields before any process event runs, because
 * extractPMTempVariable reads those fields and not its own arguments. SQL helpers run queries
 * through DataServiceManager and pack the results into a DBIOParam.
 */
package com.bralador.pqbos.function;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.CScriptApp;
import com.CaldeDex.Script.CScriptDoc;
import com.CaldeDex.Script.server.CDataRowServer;
import com.CaldeDex.Script.server.CDataTableServer;
import com.CaldeDex.Script.server.CScriptServer;
import com.CaldeDex.Script.server.JBinDataTableHelper;
import com.CaldeDex.Script.table.DataTable;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.param.DBIOParam;
import com.bralador.pqbos.param.OuterQueryParam;
import com.bralador.pqbos.service.InstantService;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqbos.sql.SqlQueryLib;
import com.bralador.pqbos.topdbmanager.IParameterNode;
import com.bralador.pqbos.toplight.DocQueryMgr.DocQueryMgr;
import com.bralador.pqbos.toplight.processmanager.ProcessEventInformation;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CVarArrayX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.carrayx.CStringArray;
import com.bralador.pqcore.topapp.cmapx.CMapStringToStringX;

import java.util.ArrayList;
import java.util.List;

public class ScriptAction {
	/**
	 * Set only by executeSQL and executeOpenScalarX; replaceQuery reads it, so it stays null until
	 * one of those has run.
	 */
	private SQLModel m_objSQLModel;
	
	private LightJDoc m_objDoc;
	private CScriptServer m_objScriptServer; 
	
	/**
	 * These three fields are set by each execute call and by executeProcessManagerAfterAction;
	 * extractPMTempVariable and the before/after lookups read them, so they must be set before
	 * executeProcessManager runs.
	 */
	private String			m_arParam[];			//Parameter Array
	private int				m_nScriptIndex;			//Script Index	
	private int 			m_nEventID;			//Event ID
	private boolean 		m_bStop;
	
	/**
	 * Taken from the document on each execute; setVariableToPMVariable writes to it only when it
	 * is non-null.
	 */
	private CMapStringToStringX m_htPMVariable;
	private OuterQueryParam m_objResultParam;
	private Toast mtoast;
	
	/**
	 * The document must be a LightJDoc or the cast throws ClassCastException; the script server
	 * captured here is used by the public executeScript and by getRealReturnIndex.
	 */
	public ScriptAction(CScriptDoc objDoc)
	{
		m_objDoc = (LightJDoc)objDoc;
		m_objScriptServer = m_objDoc.getScriptServer();
	}
	
	/**
	 * Runs on the caller's thread. With isProcessManager, a -1 from the before-action process
	 * events skips the script and returns -1; otherwise it returns the handler's integer result,
	 * or 0 when no handler exists.
	 */
	public int execute(int nScriptIndex, int nEventID, String[] arParam, boolean isProcessManager)
	{		
		m_nScriptIndex = nScriptIndex;	
		m_nEventID = nEventID;	
		m_arParam = arParam;		
		m_htPMVariable = m_objDoc.getPMVariable();

		if (isProcessManager)
		{
			int nStatus = executeProcessManagerBeforeAction(arParam);
			if (-1 != nStatus) // True
			{
				return executeScript(nScriptIndex, nEventID, arParam);
			}
			else // False
			{
				return -1;
			}
		}	
		else
		{
			return executeScript(nScriptIndex, nEventID, arParam);
		}
	}
	
	/**
	 * Posts the whole run to the main looper and runs the handler on the given objScriptServer,
	 * not the one captured in the constructor; the fields change only when the runnable runs on
	 * the main thread.
	 */
	public int execute(final int nScriptIndex, final int nEventID, final String[] arParam, final boolean isProcessManager, final CScriptServer objScriptServer)
	{
		
		final Handler mHandler = new Handler(Looper.getMainLooper());
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				m_nScriptIndex = nScriptIndex;
				m_nEventID = nEventID;
				m_arParam = arParam;
				m_htPMVariable = m_objDoc.getPMVariable();
				
				if (isProcessManager)
				{
					int nStatus = executeProcessManagerBeforeAction(arParam);
					if (-1 != nStatus) // True
					{
						executeScript(nScriptIndex, nEventID, arParam, objScriptServer);
					}
					else // False
					{
						return;
					}
				}
				else
				{
					executeScript(nScriptIndex, nEventID, arParam, objScriptServer);
				}
			}
		});
		
		// The 0 only means the work was queued; the handler's result and any cancel are not
		// reported back.
		return 0;
	}
	
	/**
	 * Listed event IDs and the range 34 to 46 map to IM plus the ID (event 40 gives IM40); any
	 * other pair joins index and ID (index 3 with event 51 gives 3_51).
	 */
	private  String getMessage(int nScriptIndex, int nEventID) {
		String strMessage = "";
		if(
				nEventID == 86
				|| nEventID == 87
				|| nEventID == 88
				|| nEventID == 1536
				|| nEventID == 1543
				|| nEventID == 1545
				|| nEventID == 1550
				){
			strMessage = "IM"+nEventID;
		}
		else if((34 <= nEventID
						&&nEventID <= 46)
				|| nEventID == 96
				|| nEventID == 68
				|| nEventID == 97)
		{
			strMessage = "IM"+nEventID;
		}else{
			strMessage = String.valueOf(nScriptIndex) + "_" + String.valueOf(nEventID);
		}
		
		return strMessage;
	}
	
	/**
	 * Returns 0 when the function is missing or the call throws; a PQScriptException is logged,
	 * not rethrown. The handler name and an action flag go into MessageDialog static fields before
	 * the call and are not reset afterwards.
	 */
	public int executeScript(int nScriptIndex, int nEventID, String[] arParam)
	{
		int nReturn = 0;
		String strMessage = getMessage(nScriptIndex, nEventID);
		if (m_objScriptServer.findFunction(strMessage)){
			CVariantX[] objParam = extractEventParamter(nEventID, arParam);
			CVariantX objRectern = new CVariantX(0);
			
			setQueryInfo(nScriptIndex, nEventID);
			
			try{
				MessageDialog.s_strPorc = strMessage;
				MessageDialog.s_bAction = true;
				m_objScriptServer.callMsgHandler(strMessage, objParam, objRectern);
				nReturn = objRectern.toInt();
				
			}catch(PQScriptException e){
				e.printStackTrace();
				String strGetReason = e.getReason();
				Log.e(ScriptAction.class.getSimpleName(), ResourceManager.getText(R.string.msg_scriptaction_1)
						+ "\nReason : " + strGetReason);
			}
			
			// This runs after the handler, so event 87 returns -1 whether the handler succeeded or
			// failed.
			if(nEventID == 87){
				nReturn = -1;
			}
			ArrayList<String> arrParam = new ArrayList<String>();
			if(objParam != null){
				for(int i=0,imax=objParam.length; i<imax; i++){
					arrParam.add(objParam[i].toStringX());
				}
			}
		}else{
			// With no handler, the static query info on CScriptDoc is reset instead.
			if(m_objDoc != null)
				CScriptDoc.initailizeQueryInfo();
		}
		
		return nReturn;
	}
	
	/**
	 * Works like the public overload on the given server. When no handler is found and the
	 * document is not local, the frame title goes to InstantService.s_strQPM and the document's
	 * query info is set with an empty name for this event.
	 */
	private int executeScript(int nScriptIndex, int nEventID, String[] arParam, CScriptServer objScriptServer)
	{
		int nReturn = 0;
		String strMessage = getMessage(nScriptIndex, nEventID);
		if (objScriptServer.findFunction(strMessage)){
			CVariantX[] objParam = extractEventParamter(nEventID, arParam);
			CVariantX objRectern = new CVariantX(0);
			
			setQueryInfo(nScriptIndex, nEventID);
			
			try{
				MessageDialog.s_strPorc = strMessage;
				MessageDialog.s_bAction = true;
				objScriptServer.callMsgHandler(strMessage, objParam, objRectern);
				nReturn = objRectern.toInt();
				
			}catch(PQScriptException e){
				e.printStackTrace();
				String strGetReason = e.getReason();
				Log.e(ScriptAction.class.getSimpleName(), ResourceManager.getText(R.string.msg_scriptaction_1)
						+ "\nReason : " + strGetReason);
			}
			
			if(nEventID == 87){
				nReturn = -1;
			}
		}else{
			if(m_objDoc != null && !m_objDoc.isLocalTopcomm())
			{
				InstantService.s_strQPM = m_objDoc.getFrameAttrib().getTitle();
				m_objDoc.setQueryInfo("", nEventID);
			}
		}
		
		return nReturn;
	}
	
	/**
	 * Stores the event context, then runs the process events registered after the action (phase 1)
	 * and discards their result. It does not refresh m_htPMVariable, so variable writes go to the
	 * map taken by the last execute.
	 */
	public void executeProcessManagerAfterAction(int nScriptIndex, int nEventID, String[] arParam)
	{
		m_nScriptIndex = nScriptIndex;	
		m_nEventID = nEventID;	
		m_arParam = arParam;	
		executeProcessManagerAfterAction(arParam);
	}
	
	/**
	 * Picks a layout by event ID, e.g. event 42 with three strings gives [3, a, b, c]. Returns
	 * null when arParam is null, when no branch matches the ID, or when the count of strings does
	 * not fit the branch. Integer.parseInt throws NumberFormatException on non-numeric text, and
	 * branches that index arParam without a length check throw ArrayIndexOutOfBoundsException on
	 * short input.
	 */
	private CVariantX[] extractEventParamter(int nEventID, String[] arParam) {
		if(arParam == null)
			return null;
		CVariantX[] objParam = null;
		
		// Event 39 passes only the second string as an int ({"x","7"} gives [1, 7]); the else-if
		// chain after this has no branch for 39, so this result is returned.
		if(nEventID == 39 && 1 < arParam.length)
		{
			objParam = makeArgs(2);
			objParam[0].setValue(1);
			objParam[1].setValue(TypeX.toInt(arParam[1]));
		}
		
		if(nEventID == 41 || nEventID == 40)
		{
			// Three slots are allocated with a count of 2, but only slot 1 is filled; slot 2 keeps
			// a default CVariantX.
			if( 1 == arParam.length)
			{	
				objParam = makeArgs(3);
				objParam[0].setValue(2);
				objParam[1].setValue(Integer.parseInt(arParam[0]));
			}
		}
		else if(nEventID == 42)
		{
			if( 3 == arParam.length)
			{
				objParam = makeArgs(4);
				objParam[0].setValue(3);
				objParam[1].setValue(Integer.parseInt(arParam[0]));
				objParam[2].setValue(Integer.parseInt(arParam[1]));
				objParam[3].setValue(Integer.parseInt(arParam[2]));
			}
		}
		else if(nEventID == 44)
		{
			if( 3 == arParam.length)
			{
				// One int and two floats, e.g. {"1","2.5","3"} gives [3, 1, 2.5f, 3.0f].
				objParam = makeArgs(4);
				objParam[0].setValue(3);
				objParam[1].setValue(Integer.parseInt(arParam[0]));
				objParam[2].setValue(Float.parseFloat(arParam[1]));
				objParam[3].setValue(Float.parseFloat(arParam[2]));
			}
		}
		else if(nEventID == 45)
		{
			objParam = makeArgs(4);
			objParam[0].setValue(3);
			objParam[1].setValue(arParam[0]);
			objParam[2].setValue(arParam[1]);
			objParam[3].setValue(arParam[2]);
		}
		else if(nEventID == 46)
		{
			objParam = makeArgs(3);
			objParam[0].setValue(2);
			objParam[1].setValue(arParam[0]);
			objParam[2].setValue(arParam[1]);
		}
		else if(nEventID == 51)
		{
			// Accepts either one int or the form int, string, int; any other length gives null.
			if( 1 == arParam.length)
			{
				objParam = makeArgs(2);
				objParam[0].setValue(1);
				objParam[1].setValue(Integer.parseInt(arParam[0]));
			}
			else if( 3 == arParam.length)
			{
				objParam = makeArgs(4);
				objParam[0].setValue(3);
				objParam[1].setValue(Integer.parseInt(arParam[0]));
				objParam[2].setValue(arParam[1]);
				objParam[3].setValue(Integer.parseInt(arParam[2]));
			}
		}
		else if(nEventID == 52)
		{
			objParam = makeArgs(2);
			objParam[0].setValue(1);
			objParam[1].setValue(Integer.parseInt(arParam[0]));
		}
		else if(nEventID == 53 || nEventID == 1540 || nEventID == 1541)
		{
			if( 1 < arParam.length)
			{
				// A numeric first string is a type code for the rest. Otherwise every string, the
				// first included, is passed as a string and the full length is the count.
				if(StringLib.isNumericString(arParam[0])){
					int nEventCount = arParam.length-1;
					int nEventID2 = Integer.parseInt(arParam[0]);
					if(nEventID2 != 1540 && nEventID2 != 1541){
						objParam = makeArgs(nEventCount+1);
						objParam[0].setValue(nEventCount);
						// With code 5 and two values, 5%3=2 makes the first a string; then 5/3=1
						// and 1%3=1 make the second a double, so {"5","a","1.5"} gives [2, "a",
						// 1.5].
						int nCalcEvent = nEventID2;
						int nType = 0;
						// the parameter types are encoded in base 3 (0: int, 1: double, 2: string)
						for(int i=1;i<=nEventCount;i++){
							nType = nCalcEvent%3;
							nCalcEvent = nCalcEvent/3;
							if(nType == 0){
								objParam[i].setValue(TypeX.toInt(arParam[i]));
							}else if(1 == nType){
								objParam[i].setValue(TypeX.toDouble(arParam[i]));
							}else if(2 == nType){
								objParam[i].setValue(arParam[i]);
							}
						}
					}else{
						// Type codes 1540 and 1541 are not decoded; every remaining value is
						// passed as a string.
						objParam = makeArgs(nEventCount+1);
						objParam[0].setValue(nEventCount);
						for(int i=1;i<=nEventCount;i++){
							objParam[i].setValue(arParam[i]);
						}
					}
				}else{
					objParam = makeArgs(arParam.length+1);
					
					objParam[0].setValue(arParam.length);
					for(int i=0;i<arParam.length;i++)
						objParam[1+i].setValue(arParam[i]);
				}
			}
		}
		else if(nEventID == 54 || nEventID == 55 || nEventID == 56 || nEventID == 81 || nEventID == 50)
		{
			// Either one int, or an int followed by a string.
			if( 1 == arParam.length)
			{
				objParam = makeArgs(2);
				objParam[0].setValue(1);
				objParam[1].setValue(Integer.parseInt(arParam[0]));
			}
			else if( 2 == arParam.length)
			{
				objParam = makeArgs(3);
				objParam[0].setValue(2);
				objParam[1].setValue(Integer.parseInt(arParam[0]));
				objParam[2].setValue(arParam[1]);
			}
		}
		else if(nEventID == 59 || nEventID == 1544)
		{
			// With two strings only the second is read. Boolean.parseBoolean gives true only for
			// "true" in any letter case, so any other text gives false.
			if( 1 == arParam.length)
			{
				objParam = makeArgs(2);
				objParam[0].setValue(1);
				objParam[1].setValue(Boolean.parseBoolean(arParam[0]));
			}
			else if( 2 == arParam.length)
			{
				objParam = makeArgs(2);
				objParam[0].setValue(1);
				objParam[1].setValue(Boolean.parseBoolean(arParam[1]));
			}
		}
		else if(nEventID == 61 || nEventID == 62 || nEventID == 63)
		{
			if( 1 == arParam.length)
			{
				objParam = makeArgs(2);
				objParam[0].setValue(1);
				objParam[1].setValue(Integer.parseInt(arParam[0]));
			}
		}
		else if(nEventID == 64)
		{
			if( 2 == arParam.length)
			{
				objParam = makeArgs(3);
				objParam[0].setValue(2);
				objParam[1].setValue(TypeX.toInt(arParam[0]));
				objParam[2].setValue(arParam[1]);
			}
		}
		else if(nEventID == 67)
		{
			if( 4 == arParam.length)
			{
				objParam = makeArgs(5);
				objParam[0].setValue(4);
				// The first two values are indexes shifted by getRealReturnIndex: with an EBL
				// script source 0 becomes 1, while -1 stays -1.
				objParam[1].setValue(getRealReturnIndex(TypeX.toInt(arParam[0])));
				objParam[2].setValue(getRealReturnIndex(TypeX.toInt(arParam[1])));
				objParam[3].setValue(TypeX.toInt(arParam[2]));
				objParam[4].setValue(TypeX.toInt(arParam[3]));
			}
		}
		else if(nEventID == 70)
		{
			// Four strings are required, but only the first two are passed.
			if( 4 == arParam.length)
			{
				objParam = makeArgs(3);
				objParam[0].setValue(2);
				objParam[1].setValue(arParam[0]);
				objParam[2].setValue(arParam[1]);
			}
		}
		else if(nEventID == 71)
		{
			if( 1 == arParam.length)
			{
				objParam = makeArgs(3);
				String strKeyCode = arParam[0];
				// The key code is passed both as its character and as its text, e.g. "65" gives
				// [2, "A", "65"].
				char cKey = (char) TypeX.toInt(strKeyCode);
				objParam[0].setValue(2);
				objParam[1].setValue(String.valueOf(cKey));
				objParam[2].setValue(strKeyCode);
			}
		}
		else if(nEventID == 74 || nEventID == 96 || nEventID == 97 || nEventID == 98
				|| nEventID == 1501 || nEventID == 1503 || nEventID == 79
				|| nEventID == 1518 || nEventID == 1517 || nEventID == 1513
				|| nEventID == 1531 || nEventID == 1532 || nEventID == 1511
				|| nEventID == 1515)
		{
			// The text is lowercased before the comparison, so "TRUE" also gives true.
			if(nEventID == 1515){
				objParam = makeArgs(2);
				objParam[0].setValue(1);
				objParam[1].setValue(arParam[0].toLowerCase().equals("true"));
			}else if(nEventID == 97){
				// The count is 1; any strings after the first are gathered into one CStringArray
				// in slot 2, and with a single string slot 2 keeps its default.
				objParam = makeArgs(3);
				objParam[0].setValue(1);
				objParam[1].setValue(arParam[0]);
				CStringArray strarParam = new CStringArray();
				if(1 < arParam.length){
					for(int i=1;i<arParam.length;i++){
						strarParam.add(arParam[i]);
					}
					objParam[2].setValue(strarParam);
				}
			}else if(1 == arParam.length){
				objParam = makeArgs(2);
				objParam[0].setValue(1);
				objParam[1].setValue(arParam[0]);
			}else if(2 == arParam.length)
			{
				objParam = makeArgs(3);
				objParam[0].setValue(2);
				objParam[1].setValue(arParam[0]);
				// For event 96 named Camera, the second string is split on commas into three ints
				// ("1,2,3" gives [1,2,3]); if the split yields fewer than three parts, the catch
				// passes the raw string instead.
				if(nEventID == 96 && arParam[0].equals("Camera")){
					try{
						String[] strAry = arParam[1].split(",");
						CVarArrayX arrValue = new CVarArrayX();
						arrValue.add(new CVariantX(TypeX.toInt(strAry[0])));
						arrValue.add(new CVariantX(TypeX.toInt(strAry[1])));
						arrValue.add(new CVariantX(TypeX.toInt(strAry[2])));
						objParam[2].setValue(arrValue);
					}catch(Exception e){
						objParam[2].setValue(arParam[1]);
					}
				}else{
					objParam[2].setValue(arParam[1]);
				}
			}else if(1 < arParam.length){
				// Reached only with three or more strings, since one and two were handled above.
				// Unless the first string is one of the three fixed path strings or the event is
				// 96, only it is passed, and each later name=value string is stored as global info
				// ("a=1" stores a as 1, "a=b=c" stores a as b); strings without "=" are skipped.
				String strParamEBLPath = arParam[0];
				if(!strParamEBLPath.equals("\uc74c\uc131\uc815\ubcf4")
						&& !strParamEBLPath.equals("\ubc88\uc5ed\uc815\ubcf4")
						&& !strParamEBLPath.equals("\ube14\ub8e8\ud22c\uc2a4")
						&& nEventID != 96){
					objParam = makeArgs(2);
					objParam[0].setValue(1);
					objParam[1].setValue(arParam[0]);
	
					if(1 < arParam.length){
						String[] strAry;
						for(int i=1;i<arParam.length;i++){
							strAry = arParam[i].split("=");
							if(strAry.length > 1)
								CScriptApp.addGlobalInfo(strAry[0].toString(), strAry[1].toString());
						}
					}
				}else if(arParam.length == 2){
					objParam = makeArgs(3);
					objParam[0].setValue(2);
					objParam[1].setValue(arParam[0]);
					objParam[2].setValue(arParam[1]);
				}else{
					// The first three strings are passed; any after them are dropped.
					objParam = makeArgs(3+1);
					objParam[0].setValue(2+1);
					objParam[1].setValue(arParam[0]);
					objParam[2].setValue(arParam[1]);
					objParam[3].setValue(arParam[2]);
				}
			}
		}
		else if(nEventID == 80)
		{
			objParam = makeArgs(3);
			objParam[0].setValue(2);
			// Reads the second and third strings, with an empty one mapping to 0; the first string
			// is ignored, and at least three strings are needed.
			objParam[1].setValue(StringLib.isEmpty(arParam[1]) ? 0 : TypeX.toInt(arParam[1]));
			objParam[2].setValue(!StringLib.isEmpty(arParam[2]) ? TypeX.toInt(arParam[2]) : 0);
		}
		else if(nEventID == 85 || nEventID == 47 || nEventID == 48 || nEventID == 49
				|| nEventID == 36 || nEventID == 86 || nEventID == 87)
		{
			// Only the first string is passed; an empty array leaves the result null.
			if(arParam.length > 0)
			{
				objParam = makeArgs(2);
				objParam[0].setValue(1);
				objParam[1].setValue(arParam[0]);
			}
		}
		else if(nEventID == 95)
		{
			if( 4 == arParam.length)
			{
				objParam = makeArgs(5);
				objParam[0].setValue(4);
				objParam[1].setValue(arParam[0]);
				objParam[2].setValue(arParam[1]);
				objParam[3].setValue(arParam[2]);
				objParam[4].setValue(arParam[3]);
			}
		}
		else if(nEventID == 91)
		{
			if( 2 == arParam.length)
			{
				objParam = makeArgs(3);
				objParam[0].setValue(2);
				objParam[1].setValue(TypeX.toInt(arParam[0]));
				// equals is case-sensitive, so only the exact text true gives true.
				objParam[2].setValue(arParam[1].equals("true"));
			}
		}
		else if(nEventID == 1523 || nEventID == 1524 || nEventID == 1526
				|| nEventID == 1525 || nEventID == 1529)
		{
			// 1523 skips the first string and passes the next seven, so it needs at least eight;
			// 1525 passes strings 1 to 3; the other events pass only the second string.
			if(nEventID == 1523){
				objParam = makeArgs(8);
				objParam[0].setValue(7);
				for(int i=1;i<8;i++){
					objParam[i].setValue(arParam[i]);
				}
			}else if(nEventID == 1525){
				objParam = makeArgs(4);
				objParam[0].setValue(3);
				for(int i=1;i<4;i++){
					objParam[i].setValue(arParam[i]);
				}
			}else{
				objParam = makeArgs(2);
				objParam[0].setValue(1);
				objParam[1].setValue(arParam[1]);
			}
		}
		else if(nEventID == 1527)
		{
			// Unlike 1525, strings 0 to 2 are passed, shifted into slots 1 to 3.
			objParam = makeArgs(4);
			objParam[0].setValue(3);
			for(int i=1;i<4;i++){
				objParam[i].setValue(arParam[i-1]);
			}
		}
		else if(nEventID == 1530)
		{
			objParam = makeArgs(6);
			// If the second string contains $$, strings 1 to 4 are each split on $$ into arrays
			// ("a$$b" gives ["a","b"]) and string 5 is passed unchanged, with a count of 5.
			// Otherwise the six strings fill slots 0 to 5 directly, so slot 0 holds the first
			// string and not a count.
			if(arParam[1].contains("$$")){
				CVarArrayX arrValue1 = new CVarArrayX();
				CVarArrayX arrValue2 = new CVarArrayX();
				CVarArrayX arrValue3 = new CVarArrayX();
				CVarArrayX arrValue4 = new CVarArrayX();
				String[] strAry1 = arParam[1].split("\\$\\$");
				String[] strAry2 = arParam[2].split("\\$\\$");
				String[] strAry3 = arParam[3].split("\\$\\$");
				String[] strAry4 = arParam[4].split("\\$\\$");
				for(String strValue : strAry1){
					arrValue1.add(new CVariantX(strValue));
				}
				for(String strValue : strAry2){
					arrValue2.add(new CVariantX(strValue));
				}
				for(String strValue : strAry3){
					arrValue3.add(new CVariantX(strValue));
				}
				for(String strValue : strAry4){
					arrValue4.add(new CVariantX(strValue));
				}
				objParam[0] = new CVariantX(5);
				objParam[1] = new CVariantX(arrValue1);
				objParam[2] = new CVariantX(arrValue2);
				objParam[3] = new CVariantX(arrValue3);
				objParam[4] = new CVariantX(arrValue4);
				objParam[5] = new CVariantX(arParam[5]);
			}else{
				for(int i=0;i<6;i++){
					objParam[i].setValue(arParam[i]);
				}
			}
		}
		else if(nEventID == 1537)
		{
			objParam = makeArgs(2);
			objParam[0].setValue(1);
			objParam[1].setValue(arParam[1].equals("true"));
		}
		else if(nEventID == 1539)
		{
			objParam = makeArgs(2);
			objParam[0].setValue(1);
			objParam[1].setValue(arParam[1]);
		}
		else if(nEventID == 1506)
		{
			objParam = makeArgs(2);
			objParam[0].setValue(1);
			objParam[1].setValue(arParam[0]);
		}
		else if(nEventID == 1543)
		{
			objParam = makeArgs(3);
			objParam[0].setValue(2);
			objParam[1].setValue(arParam[0]);
			// Calling equals on the literal gives false, not a NullPointerException, when the
			// second string is null.
			objParam[2].setValue("true".equals(arParam[1]));
		}
		else if(nEventID == 1545)
		{
			if( 4 == arParam.length)
			{
				// A name followed by three doubles.
				objParam = makeArgs(5);
				objParam[0].setValue(4);
				objParam[1].setValue(arParam[0]);
				objParam[2].setValue(TypeX.toDouble(arParam[1]));
				objParam[3].setValue(TypeX.toDouble(arParam[2]));
				objParam[4].setValue(TypeX.toDouble(arParam[3]));
			}
		}
		else if(nEventID == 1533)
		{
			objParam = makeArgs(2);
			objParam[0].setValue(1);
			objParam[1].setValue(arParam[0]);
		}
		else if(nEventID == 1548)
		{
			objParam = makeArgs(2);
			objParam[0].setValue(1);
			objParam[1].setValue(arParam[0]);
		}
		else if(nEventID == 1550)
		{
			if( 4 == arParam.length)
			{
				// Four strings are required but only the first three are passed; the first is
				// converted to a boolean.
				objParam = makeArgs(4);
				objParam[0].setValue(3);
				objParam[1].setValue(TypeX.toBoolean(arParam[0]));
				objParam[2].setValue(arParam[1]);
				objParam[3].setValue(arParam[2]);
			}
		}
		else if(nEventID == 1530)
		{
			objParam = makeArgs(3);
			objParam[0].setValue(2);
			objParam[1].setValue(arParam[0]);
			objParam[2].setValue(arParam[1]);
		}
		
		return objParam;
	}
	
	/**
	 * Each slot gets its own new CVariantX, so callers can call setValue on any index without a
	 * null check; a count of 0 gives an empty array.
	 */
	private CVariantX[] makeArgs(int cArgs){
		CVariantX[] args = new CVariantX[cArgs];
		
		for(int i = 0, imax=cArgs ; i < imax ; i++){
			args[i] = new CVariantX();
		}
		
		return args;
	}
	
	/**
	 * Adds 1 to a non-negative index when the constructor's server reports an EBL source (2
	 * becomes 3); negatives such as -1, and all indexes from other sources, come back unchanged.
	 */
	protected int getRealReturnIndex(int nIndex)
	{
		if(m_objScriptServer.isEBLScriptSource() && nIndex >= 0 )
			nIndex++;
		
		return nIndex;
	}
	
	/**
	 * The lookup uses m_nScriptIndex and m_nEventID, so execute must set them first.
	 */
	private int executeProcessManagerBeforeAction(String[] arParam)
	{
		// Process Event Information registered to run before the action
		CObArray objPM = m_objDoc.getProcessManagerEvent(m_nScriptIndex, m_nEventID, 0);
		return executeProcessManager(objPM, arParam);
	}
	
	private int executeProcessManagerAfterAction(String[] arParam)
	{
		// Process Event Information registered to run after the action
		CObArray objPM = m_objDoc.getProcessManagerEvent(m_nScriptIndex, m_nEventID, 1);
		return executeProcessManager(objPM, arParam);
	}

	/**
	 * Runs each non-null ProcessEventInformation in list order. It starts from a true value, so a
	 * null or empty list returns that value's int form. It returns -1 at once when a process ran
	 * and did not let the event continue, and -1 after the first PQScriptException, skipping the
	 * rest; otherwise the last process's result is returned.
	 */
	public int executeProcessManager(CObArray pList, String[] arParam)
	{ // For Process Manager
		
		CVariantX nReturn = new CVariantX(true);
		
		if(pList != null)
		{
			int nSize = pList.size();
	    	for(int i=0;i!=nSize;i++)
	    	{
				// Called inside the loop so that each process sees the variables freshly written
				// from the current event arguments, even if an earlier process changed them.
				extractPMTempVariable();
	    		ProcessEventInformation pei = (ProcessEventInformation) pList.get(i);
	    		if(pei != null)
				{
	    			try {
						CVariantX[] objParam;
						
						if(arParam != null)
						{
							// A new array is built for each process as [count, s0, s1, ...], e.g.
							// {"a","b"} gives [2, "a", "b"].
							objParam = new CVariantX[arParam.length+1];
							objParam[0] = new CVariantX(arParam.length);
							for(int j=0;j<arParam.length;j++)
								objParam[j+1] = new CVariantX(arParam[j]);
						}
						else
							objParam = null;
						
						nReturn = pei.executeProcess(m_objDoc, objParam);
						// stop with -1 when the process does not let the event continue
						if(pei.isRunProcess() && !pei.isEventContinue()) 
						{
							nReturn.setValue(-1); return nReturn.toInt();
						}
					} catch (PQScriptException e) {
						nReturn.setValue(-1);
						break;
					}
				}
			}
		}
		return nReturn.toInt();
	}
	
	/**
	 * Copies selected event arguments into the PM variable map under "@" plus a localized resource
	 * name, choosing by m_nEventID and the count of arguments; booleans are stored as "1" or "0",
	 * e.g. "true" gives "1". Events with no branch write nothing.
	 */
	private void extractPMTempVariable() {
		if(m_arParam == null)
			return;
		
		if(m_nEventID == 40 || m_nEventID == 41)
		{
			if( 1 == m_arParam.length)
			{
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_2),
						Boolean.parseBoolean(m_arParam[0]) ? "1" : "0");
			}
		}
		else if(m_nEventID == 42)
		{
			if( 3 == m_arParam.length)
			{
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_3), m_arParam[0]);
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_4), m_arParam[1]);
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_5), m_arParam[2]);
			}
		}
		else if(m_nEventID == 51)
		{
			if( 1 == m_arParam.length)
			{
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_6), m_arParam[0]);
			}
			else if( 3 == m_arParam.length)
			{
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_7), m_arParam[0]);
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_8), m_arParam[1]);
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_6), m_arParam[2]);
			}
		}
		else if(m_nEventID == 59)
		{
			if( 1 == m_arParam.length)
			{
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_2),
						Boolean.parseBoolean(m_arParam[0]) ? "1" : "0");
			}
		}
		else if(m_nEventID == 67)
		{
			if( 4 == m_arParam.length)
			{
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_9), m_arParam[0]);
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_10), m_arParam[1]);
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_11), m_arParam[2]);
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_12), m_arParam[3]);
			}
		}
		else if(m_nEventID == 71)
		{
			if( 1 == m_arParam.length)
			{
				// Stores both the character for the key code and the code text, matching what
				// extractEventParamter passes for event 71.
				String strKeyCode = m_arParam[0];
				char cKey = (char) TypeX.toInt(strKeyCode);
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_13), String.valueOf(cKey));
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_14), strKeyCode);
			}
		}
		else if(m_nEventID == 81)
		{
			if( 2 == m_arParam.length)
			{
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_4),
						Boolean.parseBoolean(m_arParam[0]) ? "1" : "0");
				setVariableToPMVariable("@" + ResourceManager.getString(R.string.msg_scriptaction_15), m_arParam[1]);
			}
		}
	}
	/**
	 * Process Manager 변수 셋팅하는 메서드
	 * 반드시 GetVariable 메소드 앞에 @ 추가 할것
	 */
	public void setVariableToPMVariable(String strKey, String strValue)
	{
		// Writes nothing while the map is null, which is the case before execute has taken one
		// from the document.
		if (null != m_htPMVariable) {
			m_htPMVariable.setAt(strKey, strValue);
		}
	}
	
	/**
	 * First turns the localized subquery token into #SUB, then replaces each #SUB(name) with that
	 * outer query's text in parentheses; an unknown name gives (). String.replace handles every
	 * occurrence of the same name at once. An empty name or a missing ")" is left as it is, and
	 * the search moves past it.
	 */
	private String insertSubQuery(String query){
		String result = query.replace(ResourceManager.getString(R.string.token_subquery), "#SUB");
		
		int index = result.indexOf("#SUB(");
		
		while(-1 != index){
			String queryName;
			DocQueryMgr subQuery;
			String reaplce;
			
			index += "#SUB(".length();
			int end = result.indexOf(")", index);
			if(-1 != end){
				queryName = result.substring(index, end);
				if(!StringLib.isEmpty(queryName)){
					subQuery = m_objDoc.getDBMaster().getOuterQueryMangerByName(queryName);
					if(null != subQuery){
						reaplce = subQuery.toQuery();
					}else{
						reaplce = "";
					}
						
					result = result.replace("#SUB(".concat(queryName).concat(")"), "(".concat(reaplce).concat(")"));
				}
			}
			
			index = result.indexOf("#SUB(", index);
		}
		
		return result;
	}
	
	/**
	 * Common SQL is first translated for the DBMS at DBIndex through m_objSQLModel; atom variable
	 * names are then replaced in every case.
	 */
	protected String replaceQuery(String strQuery, int DBIndex)
	{
		String strReturn = strQuery;
		if(SqlQueryLib.isCommonSQL(strQuery))
		{
			strReturn = SqlQueryLib.getDBMSQuery(strReturn, m_objSQLModel, DBIndex);
		}
		strReturn = SqlQueryLib.replaceAtomVarName(strReturn, m_objDoc, false);
		return strReturn;
	}
	
	/**
	 * Symbols match first-row columns by position: the i-th symbol, with "#" removed, gets column
	 * i. A document script variable with that name is set; otherwise the part after the last dot
	 * is updated only if it already exists as global info, e.g. #T.name checks name.
	 */
	protected void FillQueryDataAtScriptSymbol(JsonDataTable dataTable,String[] scriptSymbol)
	{
		
		int index = 0;
		for(String symbol : scriptSymbol){
			if(scriptSymbol != null)
			{
				String strSymbolKey = symbol .replace("#", "");
				if(m_objDoc.getDBMaster().getScriptVarMap().get(strSymbolKey) != null)
				{
					String strValue = GetDataBufferValue(dataTable, index);
					m_objDoc.setScriptVarValue(strSymbolKey, strValue);
				}
				else
				{
					String[] strArray = strSymbolKey.split("\\.");
					String pureKey = strArray[strArray.length-1];
					if(CScriptApp.containsGlobalInfo(pureKey)){
						String strValue = GetDataBufferValue(dataTable, index);
						CScriptApp.addGlobalInfo(pureKey, strValue);
					}
				}
				index ++;
			}
		}
	}
	
	/**
	 * The index is checked against the count of column names, not against the row's size; when
	 * there is no table or no row, an empty string comes back.
	 */
	private String GetDataBufferValue(JsonDataTable dataTable ,int keyIndex)
	{
		if(dataTable != null && dataTable.RESULT_DATA.size() > 0 && dataTable.RESULT_COLUMN_NAME.length > keyIndex){
			return String.valueOf(dataTable.RESULT_DATA.get(0).get(keyIndex));
		}
		return "";
	}
	
	/**
	 * Row i of the result set pairs with parameter i, so the list must be at least as long as the
	 * result set. Only rows whose fifth column holds one of three input types are copied. The
	 * value in column 3 goes to the first linked variable when it starts with "#", e.g. #amt, and
	 * the text NULL becomes an empty string; an atom with that name is set if one exists, else the
	 * script variable.
	 */
	private void fillQueryParamAtAtom(String[][] resultSet, ArrayList<IParameterNode> parameterList)
	{
		if(parameterList != null){
			String[] column;
			int inputType;
			for(int i=0; i<resultSet.length; i++){
				column = resultSet[i];
				inputType = TypeX.toInt(column[4]);
				if(inputType == 1091
						|| inputType == 1328
						|| inputType == 1329){
					String[] linkedVars = parameterList.get(i).getLinkedVariables();
					if(linkedVars != null && linkedVars.length > 0){
						String linkedVar = linkedVars[0];
						if(linkedVar.indexOf("#") == 0){
							linkedVar = linkedVar.substring(1);
							String value = column[3];
							if("NULL".equals(value))
								value = "";
							
							Atom objAtom = m_objDoc.getAtomByVarName(linkedVar);
							if(objAtom != null)
								objAtom.setValue(value);
							else
								m_objDoc.setScriptVarValue(linkedVar, value);
						}
					}
				}
			}
		}
	}
	
	/**
	 * callParams[0] holds the count; when it is above 2, callParams[3] picks the shape. 0 calls
	 * get_Value on a new row server with [1, 0] into callParams[2]; 1 stores a new row server; any
	 * other value stores a table, cut to that many rows when above 1. Except for shape 0, the
	 * result is also registered under refreshQueryIndex, and callParams[2] is marked as output.
	 */
	private void handleReturnValue(OuterQueryParam param, CVariantX[] callParams, int refreshQueryIndex){
		JsonDataTable dataTable = param.getResultDataTable();
		if(dataTable != null && dataTable.RESULT_DATA != null){
			if(0 != dataTable.RESULT_DATA.size()){
				int nReturnType =  -1;
				if(2 < callParams[0].toInt())
					nReturnType = callParams[3].toInt();
				
				if(0 == nReturnType || 1 == nReturnType){
					CDataRowServer dataRow = new CDataRowServer(m_objDoc.isEBLSource());
					if(0 == nReturnType){
						CVariantX[] getValueParams = {
								new CVariantX(), new CVariantX()
						};
						getValueParams[0].setValue(1);
						getValueParams[1].setValue(0);
						
						dataRow.get_Value(getValueParams, callParams[2]);
					}else{
						callParams[2].setValue(dataRow);
						m_objDoc.addQueryResult(refreshQueryIndex, dataRow);
					}
				}else{
					CDataTableServer dataTable2 = new CDataTableServer(m_objDoc.isEBLSource());
					if(1 < nReturnType){
						// keep only the first nReturnType rows
						while(nReturnType < dataTable.RESULT_DATA.size()){
							// Each pass removes the row at index nReturnType, e.g. five rows with
							// a limit of 3 removes index 3 twice.
							dataTable = JBinDataTableHelper.removeRow(dataTable, nReturnType);
						}
					}
					
					dataTable2.attach(new DataTable(dataTable), true);
					callParams[2].setValue(dataTable2);
					m_objDoc.addQueryResult(refreshQueryIndex, dataTable2);
				}
				callParams[2].setOutputParam(true);
			}
		}
	}
	
	
	/**
	 * Translates common SQL for the DBMS and stores the model in m_objSQLModel. With load data,
	 * rows, column names and types are copied into param, or all null if the query threw;
	 * execution result 1 is set only on success. Otherwise only m_objDoc.isTran() is called before
	 * the result is set to 1, and an exception leaves it unset.
	 */
	public DBIOParam executeSQL(DBIOParam param){
		String sql = param.getQuery();
		int dbIndex = param.getDbIndex();
		m_objSQLModel = SQLModel.getInstance();
		
		if(SqlQueryLib.isCommonSQL(sql))
			sql = SqlQueryLib.getDBMSQuery(sql, m_objSQLModel, dbIndex);
		
		m_objSQLModel.getModuleKey(dbIndex);
		m_objSQLModel.isLocalDB(dbIndex);
		
		if(param.isLoadData()){
			JsonDataTable resultDataTable = null;
			try {
				resultDataTable = DataServiceManager.openRowX(dbIndex, sql);
				param.setExecutionResult(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			param.setResult(resultDataTable != null ? resultDataTable.RESULT_DATA : null);
			param.setColumnName(resultDataTable != null ? resultDataTable.RESULT_COLUMN_NAME : null);
			param.setColumnType(resultDataTable != null ? resultDataTable.RESULT_COLUMN_TYPE : null);
		}else{
			try {
				m_objDoc.isTran();
				param.setExecutionResult(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return param;
	}
	
	/**
	 * Reads the first cell of the first row and returns it as a one-row, one-column result named
	 * varName with type String, e.g. a cell of 42 gives [["42"]]. Any exception, including one
	 * from an empty result, is printed, and result, names and types stay null while value is null.
	 */
	public DBIOParam executeOpenScalarX(DBIOParam param, String varName){
		String sql = param.getQuery();
		int dbIndex = param.getDbIndex();
		m_objSQLModel = SQLModel.getInstance();
		
		if(SqlQueryLib.isCommonSQL(sql))
			sql = SqlQueryLib.getDBMSQuery(sql, m_objSQLModel, dbIndex);
		
		m_objSQLModel.getModuleKey(dbIndex);
		m_objSQLModel.isLocalDB(dbIndex);
		List<List<String>> dataSet = null;
		String[] columnName = null;
		String[] dataType = null;
		String value = null;
		try
		{
			JsonDataTable dataTable = DataServiceManager.openRowX(dbIndex, sql);
			value = StringLib.toString(dataTable.RESULT_DATA.get(0).get(0));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
			if(value != null)
			{
				dataSet = new ArrayList<List<String>>();
				ArrayList<String> row = new ArrayList<String>();
				row.add(value);
				dataSet.add(row);
				columnName = new String[]{varName};
				dataType = new String[]{"String"};
			}

		param.setResult(dataSet);
		param.setColumnName(columnName);
		param.setColumnType(dataType);
		return param;
	}

	/**
	 * Uses the same path check as the multi-string branch of extractEventParamter but with two
	 * fixed path strings; unless the first string matches one, name=value pairs are stored as
	 * global info. The argument array it builds stays local.
	 */
	private void endInputDataSet(CVariantX[] params, String[] arParam) {
		
		CVariantX[] objParam;
		
		String strParamEBLPath = arParam[0];
		if(!strParamEBLPath.equals("\uc74c\uc131\uc815\ubcf4")
				&& !strParamEBLPath.equals("\ubc88\uc5ed\uc815\ubcf4")){
			objParam = makeArgs(2);
			objParam[0].setValue(1);
			objParam[1].setValue(arParam[0]);

			if(1 < arParam.length){
				String[] strAry;
				for(int i=1;i<arParam.length;i++){
					strAry = arParam[i].split("=");
					if(strAry.length > 1)
						CScriptApp.addGlobalInfo(strAry[0].toString(), strAry[1].toString());
				}
			}
		}else{
			objParam = makeArgs(3);
			objParam[0].setValue(2);
			objParam[1].setValue(arParam[0]);
			objParam[2].setValue(arParam[1]);
		}
	}
	
	/**
	 * Returns the event from the latest execute or after-action call; with the posting overload it
	 * changes only when the runnable runs.
	 */
	public int get_EventID(){
		return m_nEventID;
	}
	
	public void setQueryInfo(int index, int eventId){
	}
}
