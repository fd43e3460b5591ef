/*
 * Builds the outgoing parts of a structured-data request from a document's screen atoms, script
 * variables and global info: the query string, cookie header, URL, headers and text body. It also
 * writes cookies and values from the response back into the document. A value starting with '#' is
 * a variable reference and is resolved through getRequestParameterValue. setValueOfVariable is the
 * write path and routes "group.name" keys to bind-type groups, Browse tables or single atoms. Each
 * instance holds a cache of receive nodes, the set of browses it has already written, and an
 * optional name remap. executeService, bindingResponseService and getSendParameterObject return
 * null or "" here, and subclasses can override them.
 */
package com.bralador.pqbos.toplight.StructDataMgr;

import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.Browse;
import com.CaldeDex.Atom.AtomCore.ComboAtom;
import com.CaldeDex.Atom.Data.DataNode;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.CScriptApp;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.EncodeLib;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.HeaderItem;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.IStructDataNode;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.MapEntry;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.RequestData;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.StructDataObject;
import com.bralador.pqcore.library.ConvertLib;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class StructDataService {
	protected static String ms_strCookie = "";
    /**
     * Cache from receive key to node, filled by getFindReceiveStructDataNode. Null results are
     * cached too, so a key that was not found is not searched again.
     */
    protected HashMap<String, IStructDataNode> m_mapKey;
    protected LightJDoc m_objDoc;	//doc  
    /**
     * Maps the last dotted segment of a receive key to a replacement segment. It is read only in
     * getFindReceiveStructDataNode, and while it is null no remapping happens.
     */
    protected Map<String, String> data;
    // 이 응답이 이미 쓴 브라우즈들 (처음 쓸 때 앞 응답의 행을 비운다)
    private final HashSet<IBrowse> m_setBoundBrowse = new HashSet<IBrowse>();

	public StructDataService(LightJDoc objDoc) {
		m_mapKey = new HashMap<String, IStructDataNode>();
        m_objDoc = objDoc;
        m_mapKey.clear();
    }
	public LightJDoc getDocument()  {
		return m_objDoc;
	}

	//////////////////////////////////////////////////////////////////////////////////
	// public 함수

	public Object executeService(StructDataObject structDataObject) {
		// Returns null in this class; a subclass that runs the request supplies the result.
		return null;
	}

	//////////////////////////////////////////////////////////////////////////////////
	
	public Object bindingResponseService(StructDataObject structDataObject, String strResponse) {
		return null;
	}
	
	public String getSendParameterObject(StructDataObject structDataObject, String strEncoding) {
		return "";
	}
	
	public String getRequestParameters(StructDataObject structDataObject)  {
		String strEncoding = structDataObject.getExtEnv().getEncoding();
		String strRequestParameter = "";
		
		// Builds "k1=v1&k2=v2" in list order. An entry whose value is null, empty or only
		// whitespace is skipped with its key. For example, "id" with "#user" resolving to "kim"
		// and "page" with "2" give "id=kim&page=2".
		for(RequestData objRequestData : structDataObject.getRequestDataList()) {
			String strKey = objRequestData.getName();
			String strValue = (String)objRequestData.getValue();
			String strRequestString = "";
			
			if (StringLib.isEmpty(strValue) || strValue.trim().isEmpty()) continue;
			
			strValue = strValue.trim();
			char chFirst = strValue.charAt(0);
			if (chFirst == '#' || strValue.contains("전역정보")) {		// 변수
				// The first character is always dropped here, including for a value that matched
				// only by containing the global-info marker.
				String strVarName = strValue.substring(1);									// Var name
				// When the name equals this resource string, the whole send-parameter object from
				// getSendParameterObject becomes the value.
				if (strVarName.equals(ResourceManager.getString(R.string.msg_structdataservice_1))) {
					strValue = getSendParameterObject(structDataObject, strEncoding);
				} else {
					strValue = getRequestParameterValue(strVarName, strValue);		// PQScript 변수에서 값 찾기
				}
				if (strEncoding.length() > 0) {
					// An unsupported charset leaves the value unencoded rather than failing.
					try {
						strValue = URLEncoder.encode(strValue, strEncoding);
					} catch (UnsupportedEncodingException e) {
					}
				}
			} else {
				// Literal values use ConvertLib's encoder, which is not given strEncoding; the
				// configured charset only decides whether encoding happens.
				if (!strValue.isEmpty() && strEncoding.length() > 0) {										// 일반문자열 key=value, encoding 설정
					strValue = ConvertLib.getURLEncodedString(strValue);
				}
			}			
			
			
			
			strRequestString = MessageFormat.format("{0}={1}", strKey.trim(), strValue.trim());
			
			
			if (strRequestParameter.length() == 0) {
				strRequestParameter += strRequestString;		// 첫번째 key
			} else {
				strRequestParameter += "&" + strRequestString;  // 다음 key
			}
		}
		
		return strRequestParameter;
	}
	
	public String getRequestCookie(StructDataObject structDataObject) {
		ArrayList<MapEntry> objSendCookieList = structDataObject.getSendCookieList();
		String strCookie = "";
		String strValue = "";
		
		if (objSendCookieList == null) return strCookie;
		
		// Each non-empty entry adds "key=value; ", including after the last pair, so two entries
		// give e.g. "sid=abc; lang=ko; ". A null list returns "".
		for(MapEntry entry : structDataObject.getSendCookieList()) {
			String strKey = entry.getKey();
			strValue = entry.getValue();
			
			if (StringLib.isEmpty(strValue)) continue;
			if(strValue.charAt(0) == '#') {
				String strVarName = strValue.substring(1);
				strValue = getRequestParameterValue(strVarName, strValue);
			}

			strValue = MessageFormat.format("{0}={1}", 
					strKey.trim(),
					strValue.trim()
					) + "; ";
			strCookie += strValue;
		}
		
		return strCookie;
	}
	
	protected String trimReceiveCookie(StructDataObject structDataObject, String text) {
		String respData = text;
		String cookie = "";
		 
		// Only the piece after the first separator is handed on as cookies, and any further pieces
		// are ignored. Text that ends with the separator splits into one piece, because split
		// drops trailing empty strings, so no cookies are bound.
		if (respData.contains("-----w-o-n-d-e-r-f-u-l-s-o-f-t-----")){
		    //-----w-o-n-d-e-r-f-u-l-s-o-f-t-----이 발견되면 -----w-o-n-d-e-r-f-u-l-s-o-f-t-----를 기준으로 2개로 쪼갬
		    String[] arrRespData = respData.split("-----w-o-n-d-e-r-f-u-l-s-o-f-t-----");
		  
		    if(0<arrRespData.length){
		    	respData = arrRespData[0]; 

		        if(1 < arrRespData.length){
		           cookie = arrRespData[1];
		           bindingReceiveCookie(structDataObject, cookie);
		        }
		    }
		}
		return respData;
	}
	
	protected void bindingReceiveCookie(StructDataObject structDataObject, String strCookieList) {
		if (StringLib.isEmpty(strCookieList)) return;
		
		// Only elements with exactly one '=' are used, so a value containing '=' is skipped. Keys
		// are not trimmed: in "a=1; sid=2" the second key is " sid" with a leading space.
		String[] cookieValueArray = strCookieList.split(";");
		
		for(String cookieElement : cookieValueArray){
			String[] splitCookie = cookieElement.split("=");
			
			if(2==splitCookie.length){
		        String keyCookie = splitCookie[0];
		        String valueCookie = splitCookie[1];

				if (structDataObject.getReceiveCookieList() != null) {
					// Every receive entry with a matching key and a '#'-value is written, always
					// at row index 0.
					for(MapEntry entry : structDataObject.getReceiveCookieList()) {
						if (keyCookie.equals(entry.getKey())) {					// 키 값이 같으면
							String strValue = entry.getValue();				// [#변수명]
							if (!StringLib.isEmpty(strValue)) {
								if (strValue.charAt(0) == '#') {
									String varName = strValue.substring(1);				// 변수명
									CVariantX objValue = new CVariantX(valueCookie);		// 잘라낸 쿠키 값을 집어넣음
									setValueOfVariable(varName, objValue, 0); 				// 변수에 쿠키 값 집어넣음
								}
							}
						}
					}
				}
		     }
		}
	}
	
	protected String getRequestParameterValue(String strKey, String text) {
		// Resolution order: a screen atom with that name, then a script variable, then CScriptApp
		// global info, and otherwise "".
		Atom objAtom = m_objDoc.getAtomByVarName(strKey);		// 화면에서 찾기
		String strData = null;

		if (objAtom != null) {
			strData = StringLib.toString(objAtom.getValue());
		} else {
			text = text==null?"":text;
			//전역정보
			if (text.contains("전역정보.")) {
				// The key becomes the whole text with the marker prefix removed, so "전역정보.USER"
				// looks up "USER"; any other character in the text, such as a leading '#', stays
				// in the key.
				strKey =  text.replace("전역정보.","");
			}
			strData = m_objDoc.getScriptVarValue(strKey);
			if (strData == null) {
				if (CScriptApp.containsGlobalInfo(strKey)) {
					strData = CScriptApp.lookupGlobalInfo(strKey);
				} else {
					strData = "";	// 데이터 없음.
				}
			}
		}
		return strData;
	}

	protected void setValueOfVariable(String strKey, CVariantX objValue, int nIndex){
		String strData = objValue.toStringX();
		// "grp@name" and "grp.name" are treated alike, and the key is split at its first '.'.
		strKey = strKey.replace("@", ".");				//  "@" -> "."
		JobInformation objJobInfo = m_objDoc.getJobInformation();

		int nFindIndex = strKey.indexOf(".");
    	if (-1 < nFindIndex) {
    		// 그룹.이름 형태의 변수인 경우
    		String strGroup = strKey.substring(0, nFindIndex);
    		String strName  = strKey.substring(nFindIndex + 1);

    		IObjectAtomCore objAtom = m_objDoc.getAtomByVarName(strGroup);

    		if (objAtom != null) {
	    		// A bind type 1 group writes by name only. A Browse, emptied of the rows of an earlier
	    		// answer, writes into its row and then redraws. Any other atom, or a missing group
	    		// atom, writes nothing.
	    		if (objAtom.getIsBindType(1)) {
	    			objJobInfo.setValue(strName, strData, nIndex, true);
	    		} else if(objAtom instanceof Browse){
	    			IBrowse objBrowseHelp = TypeX.convert(IBrowse.class, objAtom);
	    			// add returns true only on the first write to this browse by this instance, so
	    			// its rows are cleared once. Later values, for example rows 0, 1 and 2, then
	    			// accumulate.
	    			if (m_setBoundBrowse.add(objBrowseHelp) && objBrowseHelp.getDataTableNode() != null)
	    				objBrowseHelp.getDataTableNode().clearData();
	    			objJobInfo.setValue(objBrowseHelp, strName, nIndex, strData);

	    			// Display data is rebuilt and redrawn after every single value, not once per
	    			// response.
	    			objBrowseHelp.convertDisplayData(false);
	    			objBrowseHelp.refresh();

	    		}
    		}
    	} else {
    		// 단일 변수
    		Atom objAtom = m_objDoc.getAtomByVarName(strKey);
    		if (objAtom != null) {
        		// A combo atom additionally records the value as a memory item at nIndex.
        		if (objAtom instanceof com.CaldeDex.Atom.AtomCore.ComboAtom) {
        			ComboAtom objComboAtom = TypeX.convert(ComboAtom.class, objAtom);
        			objComboAtom.addMemoryItem(nIndex, strData);
        		}
    		}
    		// Runs whether or not a screen atom exists, and stores the raw value rather than its
    		// string form.
    		objJobInfo.setValue(strKey, objValue.getValue(), nIndex, true);
    	}
	}
	
	protected void setValueOfImage(Atom objAtom, String strValue)  {
		// Base64-decodes the text into bytes for the atom. On any failure the trace is printed and
		// the atom keeps its old value.
		try {
			EncodeLib objEncodeLib = new EncodeLib();
			byte[] buf = objEncodeLib.decodeBase64(strValue.getBytes());
			objAtom.setValue(buf);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	protected int getRequestArrayCount(IStructDataNode objStructDataNode) {
		CObArray objValueList = objStructDataNode.getValueList();
		// -1 means no row count was found, which includes a null value list.
		int nCount = -1;
		
		if (objValueList != null) {
			// The first child whose variable starts with '#' decides the count, even when that
			// table is empty or absent and the count is 0.
			for(int nCon = 0; nCon < objValueList.size(); nCon++) {
				IStructDataNode objChildStructDataNode = (IStructDataNode)objValueList.get(nCon);
				String strVariable = objChildStructDataNode.getVariable();
				
				if (!StringLib.isEmpty(strVariable)) {
					if (strVariable.charAt(0) == '#') {
						String strKey = strVariable.substring(1);			// # 제외
						nCount = getRequestArrayCount(strKey);
						break;
					}
				}
			}
			
			// Only when no child references a variable does the search recurse depth-first into
			// the children, and the first result other than -1 wins.
			if (-1 == nCount) {
				for(int nCon = 0; nCon < objValueList.size(); nCon++) {
					IStructDataNode objChildStructDataNode = (IStructDataNode)objValueList.get(nCon);
					
					nCount = getRequestArrayCount(objChildStructDataNode);
					if (-1 != nCount) break;
				}				
			}
		}
		
		return nCount;
	}
	
	private int getRequestArrayCount(String strKey) {
		JobInformation objJobInfo = m_objDoc.getJobInformation();
		DataNode objDataNode = objJobInfo.getDataNode(strKey);
		
		// A node that is not a table, including a missing one, counts as 0 rows.
		if (objDataNode instanceof DataTableNode) {
			DataTableNode objDataTableNode = TypeX.convert(DataTableNode.class, objDataNode);
			return objDataTableNode.getSize();
		}
		
		return 0;
	}
		
	protected String getRequestParameterValue(String strKey, String text, int nIndex) {
		JobInformation objJobInfo = m_objDoc.getJobInformation();
		String strData = null;
		
		// A key like "list.name" reads column "name" of group "list" at row nIndex, and a key
		// without a '.' reads a plain value.
		int nFindIndex = strKey.indexOf(".");
    	if (-1 < nFindIndex) {
    		// 그룹.이름 형태의 변수인 경우
    		String strGroup = strKey.substring(0, nFindIndex);
    		String strName  = strKey.substring(nFindIndex + 1);
    		
    		strData = StringLib.toString(objJobInfo.getValue(strGroup, strName, nIndex));
    	} else {
    		strData = StringLib.toString(objJobInfo.getValue(strKey));
    	}
		
		return strData;
	}
	
	protected String getSendParameterText(StructDataObject structDataObject, String strEncoding) {
		StringBuilder objBuffer = new StringBuilder();
		ArrayList<IStructDataNode> objSendStructDataList = structDataObject.getSendStructDataList();
		for(IStructDataNode objStructDataNode : objSendStructDataList) {
			writeTextDocument(objStructDataNode, objBuffer, strEncoding);
			// '&' goes between items and never after the last one.
			if (objSendStructDataList.indexOf(objStructDataNode) < objSendStructDataList.size() - 1)
				objBuffer.append("&");
		}
		
		return objBuffer.toString();
	}
	
	protected String getRequestURL(StructDataObject structDataObject) {
		String strRequestFunction = structDataObject.getServiceFunction();
		
		if (!StringLib.isEmpty(strRequestFunction)) {
			// A '#' function name is resolved as a variable before the URL is built from it.
			if (strRequestFunction.charAt(0) == '#') {
				String strVarName =  strRequestFunction.substring(1);
				strRequestFunction = getRequestParameterValue(strVarName, strVarName);
			}
		}
		
		return structDataObject.getRequestURL(strRequestFunction);
	}
	
	protected ArrayList<String[]> getRequestHeaders(StructDataObject structDataObject) {
		ArrayList<String[]> pairResult = new ArrayList<>();
		if (structDataObject.getExtEnv().getHeaders() == null) return pairResult;

		ArrayList<HeaderItem> objHeaders= structDataObject.getExtEnv().getHeaders();
		for(HeaderItem objItem :objHeaders) {
			String strKey = objItem.getName();
			String strValue = objItem.getValue();
			
			
			// A null or empty header value is passed on unchanged in the pair.
			if (!StringLib.isEmpty(strValue)) {
				if (strValue.charAt(0) == '#') {
					String strVarName = strValue.substring(1);			// # 제외
					strValue = getRequestParameterValue(strVarName, strVarName);		// PQScript 변수에서 값 찾기
				}
			}
			
			pairResult.add(new String[]{strKey, strValue});
		}
		
		return pairResult;
	}
	
	protected void writeTextDocument(IStructDataNode objStructDataNode, StringBuilder objBuffer, String strEncoding) {
		String strKey = objStructDataNode.getKey();
		String strVariable = objStructDataNode.getVariable();
		String strValue;

		// Both resolved and literal values are URL-encoded when a charset is set. A null or empty
		// variable is written unencoded, and a null value prints as "key=null".
		if (strVariable != null && strVariable.length() > 0) {
			if (strVariable.charAt(0) == '#') {
				String strVarName = strVariable.substring(1);
				strValue = getRequestParameterValue(strVarName, strVariable);
			} else {
				strValue = strVariable;
			}

			if (strEncoding.length() > 0) {
				try {
					strValue = URLEncoder.encode(strValue, strEncoding);
				} catch (UnsupportedEncodingException e) {
				}
			}
		} else {
			strValue = strVariable;
		}

		objBuffer.append(String.format("%s=%s", strKey, strValue));
	}


	//Map을 사용하여 findStructData 횟수를 아래로 줄임 
	public  IStructDataNode getFindReceiveStructDataNode(String key, final StructDataObject structdataObject){
			IStructDataNode objReturnNode;
			// On a miss the node is searched by its full key. If that finds nothing, the last
			// segment is swapped using data and the search is repeated, so "resp.list.nm" with
			// data {"nm":"name"} becomes "resp.list.name".
			if (m_mapKey.containsKey(key)) {
				objReturnNode = m_mapKey.get(key);
			}else{
				objReturnNode = structdataObject.findReceiveStructDataNode(key);

				if(objReturnNode ==null) {
					if (data != null && data.get(key.substring(key.lastIndexOf(".") + 1))!=null) {
						if (key.contains(key.substring(key.lastIndexOf(".") + 1))) {
							key = key.substring(0, key.lastIndexOf(".") + 1) + data.get(key.substring(key.lastIndexOf(".") + 1));
							objReturnNode = structdataObject.findReceiveStructDataNode(key);
						}
					}
				}
				// After a remap the result is cached under the remapped key, so a later call with
				// the original key searches again.
				m_mapKey.put(key,objReturnNode);

			}
		return objReturnNode;
	}


}
