package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.util.Log;

import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.BindPopupAttrib;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.model.event.PopupSelectEventListener;
import com.bralador.pqbos.sql.SqlQueryLib;
import com.bralador.pqbos.topatom.Virtual;
import com.bralador.pqbos.topatom.control.PopupDialog;
import com.bralador.pqbos.topatom.extra.MultiList;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVarArrayX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.carrayx.CStringArray;

import java.util.ArrayList;
import java.util.List;

public class BindPopupAtom extends Virtual{

    private CStringArray m_alFieldNames = null;
    private int[] m_arFieldShowType = null;
    private ArrayList<String[]> m_arMemoryData = null;
    private int[] m_arScrollBindIndex = null;
    private int m_nScrollRowPos = -1;

    private PopupDialog m_popupDialog = null;

    //#조회조건 캐쉬관리
    private String m_strPrevKey = null;
    private String m_strPrevOrderBy = null;
    
    private PopupSelectEventListener m_objSelectListener = null;
    private boolean m_bCursor = true;

    private DataTableNode m_DBDataTable = null;

    private void initInfo(){
        m_alFieldNames = new CStringArray();
        CStringArray alSTR = ((BindPopupAttrib)m_pAttrib).getFieldInfoList();
        int nCount = alSTR.size();
        m_arFieldShowType = new int[nCount];
        for(int i=0; i < nCount; i++){
            String[] strInfo = ((String)alSTR.get(i)).replace("$", "@").split("@");
            m_alFieldNames.add(strInfo[1]);
            m_arFieldShowType[i] = TypeX.toInt(strInfo[5]);
        }
    }
    
    private void initMemoryPopup(){
        
        CStringArray sa = ((BindPopupAttrib)m_pAttrib).getMemoryList();
        int nCount = sa.getCount();
        m_arMemoryData = new ArrayList<>();
        
        for(int i=0; i < nCount; i++){
            String[] temp = ((String)sa.get(i)).split("#");
            temp[0] = temp[0].replace(',', '$');
            String[] info = temp[0].split("[$]");
            m_arMemoryData.add(info);
        }
        
        ArrayList<Integer> alist = new ArrayList<>();
        
        if(((BindPopupAttrib)getAttrib()).getMemory().contains("\u000B")){
            String[] items = ((BindPopupAttrib)getAttrib()).getMemory().split("\u000B")[0].split(",");
            
            for(int i = 0; i < items.length; i++){
                alist.add(TypeX.toInt(items[i]) - 1);
            }
            
            if(alist.size() > 0){
                int max = -1;
                for(int i : alist){
                    if(i > max){
                        max = i;
                    }
                }
                
                if(max > 0){
                    m_arFieldShowType = new int[max + 1];
                    for(int i : alist){
                        m_arFieldShowType[i] = 1;
                    }
                }
            }
        }
        
    }
    
    public void initPopupBindIndex(ArrayList<Atom> arAtom){
        Atom atom = null;
        int nAtomBindCount = m_polBindedatom.size();
        m_arScrollBindIndex = new int[nAtomBindCount];
        for(int i = 0; i < nAtomBindCount; i++){
            atom = m_polBindedatom.get(i);
            int q =arAtom.indexOf(atom);
            m_arScrollBindIndex[i] = q;
        }
    }
    @Override
    public int action(int nActionID, CVariantX[] paramList, CVariantX pOutParam){
        
        switch(nActionID){
        //# Popup Field
        case 33:    //mobile 호환성
        case 402:
            return raw_FieldAction(402, paramList, pOutParam);
        case 34:    //mobile 호환성
        case 403:
            return raw_FieldAction(403, paramList, pOutParam);
        case 35:    //mobile 호환성
        case 404:
            return raw_MemoryAction(404, paramList, pOutParam);
        case 36:    //mobile 호환성
        case 405:
            return raw_MemoryAction(405, paramList, pOutParam);
        //# Memory Data Clear
        case 218:
        case 39:    //mobile 호환성
            return raw_MemoryAction(218, paramList, pOutParam);
        //# Re-read Foreign data
        case 37:    //mobile compatible
        case 420:
            return raw_FieldAction(420, paramList, pOutParam);
        //# 유효 사용자 메시지 설정
        case 38:    //mobile 호환성
        case 540:
            return raw_UseErrorUserMessage(paramList, pOutParam);
        default:
            return getProperty(nActionID, paramList, pOutParam);
        }
    }

    @Override
    public int getProperty(int nID, CVariantX[] paramList, CVariantX pOutParam){
        int nRet = 3;
        switch(nID){
        case 0:    //mobile 호환성
        case 203:
            nRet = get_PopupProperty(203, paramList, pOutParam);
            break;
        case 1:    //mobile 호환성
        case 394:
            nRet = get_PopupProperty(394, paramList, pOutParam);
            break;
        case 2:    //mobile 호환성
        case 355:
            nRet = get_PopupProperty(355, paramList, pOutParam);
            break;
        case 3:    //mobile 호환성
        case 356:
            nRet = get_PopupProperty(356, paramList, pOutParam);
            break;
        case 4:    //mobile 호환성
        case 409:
            nRet = get_PopupProperty(409, paramList, pOutParam);
            break;
        case 5:    //mobile 호환성
        case 410:
            nRet = get_PopupProperty(410, paramList, pOutParam);
            break;
        case 6:    //mobile 호환성
        case 395:
            nRet = get_DBProperty(395, paramList, pOutParam);
            break;
        case 7:    //mobile 호환성
        case 396:
            nRet = get_DBProperty(396, paramList, pOutParam);
            break;
        case 8:    //mobile 호환성
        case 397:
            nRet = get_DBProperty(397, paramList, pOutParam);
            break;
        case 9:    //mobile 호환성
        case 398:
            nRet = get_DBProperty(398, paramList, pOutParam);
            break;
        case 10:    //mobile 호환성
        case 406:
            nRet = get_DBProperty(406, paramList, pOutParam);
            break;
        case 11:    //mobile 호환성
        case 321:
            nRet = get_DBProperty(321, paramList, pOutParam);
            break;
        case 12:    //mobile 호환성
        case 407:
            nRet = get_DBProperty(407, paramList, pOutParam);
            break;
        case 13:    //mobile 호환성
        case 408:
            nRet = get_DBProperty(408, paramList, pOutParam);
            break;
        case 14:    //mobile 호환성
        case 399:
            nRet = get_ItemProperty(399, paramList, pOutParam);
            break;
        case 15:    //mobile 호환성
        case 411:
            nRet = get_ItemProperty(411, paramList, pOutParam);
            break;
        case 16:    //mobile 호환성
        case 412:
            nRet = get_ItemProperty(412, paramList, pOutParam);
            break;
        case 17:    //mobile 호환성
        case 413:
            nRet = get_ItemProperty(413, paramList, pOutParam);
            break;
        case 18:    //mobile 호환성
        case 414:
            nRet = get_ItemProperty(414, paramList, pOutParam);
            break;
        case 19:    //mobile 호환성
        case 415:
            nRet = get_ItemProperty(415, paramList, pOutParam);
            break;
        case 20:    //mobile 호환성
        case 279:
            nRet = get_PopupProperty(279, paramList, pOutParam);
            break;
        case 21:    //mobile 호환성
        case 301:
            nRet = get_PopupProperty(301, paramList, pOutParam);
            break;
        case 22:    //mobile 호환성
        case 300:
            nRet = get_PopupProperty(300, paramList, pOutParam);
            break;
        case 23:    //mobile 호환성
        case 416:
            nRet = get_PopupProperty(416, paramList, pOutParam);
            break;
        case 24:    //mobile 호환성
        case 417:
            nRet = get_PopupProperty(417, paramList, pOutParam);
            break;
        case 25:    //mobile 호환성
        case 418:
            nRet = get_PopupProperty(418, paramList, pOutParam);
            break;
        case 26:    //mobile 호환성
        case 419:
            nRet = get_PopupProperty(419, paramList, pOutParam);
            break;
        case 27:    //mobile 호환성
        case 340:
            nRet = get_WindowProperty(340, paramList, pOutParam);
            break;
        case 28:    //mobile 호환성
        case 263:
            nRet = get_WindowProperty(263, paramList, pOutParam);
            break;
        case 29:    //mobile 호환성
        case 288:
            nRet = get_GdiProperty(288, paramList, pOutParam);
            break;
        case 30:    //mobile 호환성
        case 302:
            nRet = get_RefProperty(302, paramList, pOutParam);
            break;
        case 31:    //mobile 호환성
        case 303:
            nRet = get_RefProperty(303, paramList, pOutParam);
            break;
        case 32:    //mobile 호환성
        case 304:
            nRet = get_RefProperty(304, paramList, pOutParam);
            break;
        default:
            nRet = 3;
        }
        return nRet;
    }


    @Override
    public int setProperty(int nID, CVariantX[] paramList, CVariantX pParam){
        int nRet = 3;

        switch(nID){
        case 0:    //mobile 호환성
        case 203:
            nRet = set_PopupProperty(203, paramList, pParam);
            break;
        case 1:    //mobile 호환성
        case 394:
            nRet = set_PopupProperty(394, paramList, pParam);
            break;
        case 2:    //mobile 호환성
        case 355:
            nRet = set_PopupProperty(355, paramList, pParam);
            break;
        case 3:    //mobile 호환성
        case 356:
            nRet = set_PopupProperty(356, paramList, pParam);
            break;
        case 4:    //mobile 호환성
        case 409:
            nRet = set_PopupProperty(409, paramList, pParam);
            break;
        case 5:    //mobile 호환성
        case 410:
            nRet = set_PopupProperty(410, paramList, pParam);
            break;
        case 6:    //mobile 호환성
        case 395:
            nRet = set_DBProperty(395, paramList, pParam);
            break;
        case 7:    //mobile 호환성
        case 396:
            nRet = set_DBProperty(396, paramList, pParam);
            break;
        case 8:    //mobile 호환성
        case 397:
            nRet = set_DBProperty(397, paramList, pParam);
            break;
        case 9:    //mobile 호환성
        case 398:
            nRet = set_DBProperty(398, paramList, pParam);
            break;
        case 10:    //mobile 호환성
        case 406:
            nRet = set_DBProperty(406, paramList, pParam);
            break;
        case 11:    //mobile 호환성
        case 321:
            nRet = set_DBProperty(321, paramList, pParam);
            break;
        case 12:    //mobile 호환성
        case 407:
            nRet = set_DBProperty(407, paramList, pParam);
            break;
        case 13:    //mobile 호환성
        case 408:
            nRet = set_DBProperty(408, paramList, pParam);
            break;
        case 14:    //mobile 호환성
        case 399:
            nRet = set_ItemProperty(399, paramList, pParam);
            break;
        case 15:    //mobile 호환성
        case 411:
            nRet = set_ItemProperty(411, paramList, pParam);
            break;
        case 16:    //mobile 호환성
        case 412:
            nRet = set_ItemProperty(412, paramList, pParam);
            break;
        case 17:    //mobile 호환성
        case 413:
            nRet = set_ItemProperty(413, paramList, pParam);
            break;
        case 18:    //mobile 호환성
        case 414:
            nRet = set_ItemProperty(414, paramList, pParam);
            break;
        case 19:    //mobile 호환성
        case 415:
            nRet = set_ItemProperty(415, paramList, pParam);
            break;
        case 20:    //mobile 호환성
        case 279:
            nRet = set_PopupProperty(279, paramList, pParam);
            break;
        case 21:    //mobile 호환성
        case 301:
            nRet = set_PopupProperty(301, paramList, pParam);
            break;
        case 22:    //mobile 호환성
        case 300:
            nRet = set_PopupProperty(300, paramList, pParam);
            break;
        case 23:    //mobile 호환성
        case 416:
            nRet = set_PopupProperty(416, paramList, pParam);
            break;
        case 24:    //mobile 호환성
        case 417:
            nRet = set_PopupProperty(417, paramList, pParam);
            break;
        case 25:    //mobile 호환성
        case 418:
            nRet = set_PopupProperty(418, paramList, pParam);
            break;
        case 26:    //mobile 호환성
        case 419:
            nRet = set_PopupProperty(419, paramList, pParam);
            break;
        case 27:    //mobile 호환성
        case 340:
            nRet = set_WindowProperty(340, paramList, pParam);
            break;
        case 28:    //mobile 호환성
        case 263:
            nRet = set_WindowProperty(263, paramList, pParam);
            break;
        case 29:    //mobile 호환성
        case 288:
            nRet = set_GdiProperty(288, paramList, pParam);
            break;
        case 30:    //mobile 호환성
        case 302:
            nRet = set_NULL_EX(302, paramList, pParam);
            break;
        case 31:    //mobile 호환성
        case 303:
            nRet = set_RefProperty(303, paramList, pParam);
            break;
        case 32:    //mobile 호환성
        case 304:
            nRet = set_RefProperty(304, paramList, pParam);
            break;
        default:
            nRet = 3;
        }
        return nRet;
    }

    public int get_PopupProperty(int nID, CVariantX[] paramList, CVariantX pOutParam){
        BindPopupAttrib p = (BindPopupAttrib)getAttrib();
        switch(nID){
        case 203:
            pOutParam.setValue(p.getPopTitle());
            break;
        case 394:
            pOutParam.setValue(p.getKind() + 1169);
            break;
        case 355:
            pOutParam.setValue(getDBMaster().getAtSQLManager(4, ((BindPopupAttrib)m_pAttrib).getSQLIndex()).getWhere());
            break;
        case 356:
            pOutParam.setValue(getDBMaster().getAtSQLManager(4, ((BindPopupAttrib)m_pAttrib).getSQLIndex()).getRawGroupBy());
            break;
        case 409:
            pOutParam.setValue(p.isVanish());
            break;
        case 410:
            pOutParam.setValue(p.getOffsetTabOrder());
            break;
        default:
            return 3;
        }
        return 0;
    }
    
    public int set_PopupProperty(Integer nID, CVariantX[] paramList, CVariantX pParam){
        switch(nID){
        case 203:
            ((BindPopupAttrib)m_pAttrib).setPopTitle(pParam.toStringX());
            break;
        case 279:
            ((BindPopupAttrib)m_pAttrib).setPopTitle(pParam.toStringX());
            break;
        case 394:
            ((BindPopupAttrib)m_pAttrib).setKind(pParam.toInt() - 1169);
            break;
        case 355:
            getDBMaster().getAtSQLManager(4, ((BindPopupAttrib)m_pAttrib).getSQLIndex()).setWhere(SqlQueryLib.modifyDefaultCond(pParam.toStringX()));
            break;
        case 356:
            getDBMaster().getAtSQLManager(4, ((BindPopupAttrib)m_pAttrib).getSQLIndex()).setRawGroupBy(pParam.toStringX());
            break;
        case 409:
            ((BindPopupAttrib)m_pAttrib).setVanish(pParam.toBoolean());
            break;
        case 410:
            ((BindPopupAttrib)m_pAttrib).setOffsetTabOrder(pParam.toInt());
            break;
        default:
            return 3;
        }
        return 0;
    }


    public int get_DBProperty(int id, CVariantX[] paramList, CVariantX outParam){
        int i_index = 0;

        String ctrlAttrPro = "";
        CStringArray attrlist = new CStringArray();
        if(paramList == null || 1 > paramList.length)
            return 9;

        BindPopupAttrib atr = (BindPopupAttrib)m_pAttrib;
        if(atr == null)
            return 7;

        if(395 == id){    // GetDBIndex
            outParam.setValue(atr.getDBIndex());
            return 0;
        }
        else{
            i_index = paramList[1].toInt();
        }
        i_index = getRealIndex(i_index);
        CStringArray arFieldInfoList = atr.getFieldInfoList();

        if(i_index < 0 || i_index >= arFieldInfoList.getSize()){
            return 0;
        }

        ctrlAttrPro = (String)arFieldInfoList.getAt(i_index);
        StringLib.kissSplitString(attrlist, ctrlAttrPro, "$");

        if(6 > attrlist.getSize()){
            return 0;
        }

        switch(id){
        case 396:
            outParam.setValue(attrlist.getAt(0));
            break;
        case 397:
            outParam.setValue(attrlist.getAt(1));
            break;
        case 398:
            outParam.setValue(getFieldType((String)attrlist.getAt(2)));
            break;
        case 321:
        case 406:
            String strData = "";
            String strColRate = (String)attrlist.getAt(4);
            int nPos = strColRate.indexOf(':');
            String strAlign = "";
            if(-1 < nPos){
                strAlign = strColRate.substring(nPos + 1);
                strData = strColRate.substring(0, nPos);
            }
            else{
                strData = strColRate;
            }

            if(321 == id){
                outParam.setValue(strAlign);
            }
            else{
                String strValue = "";
                for(int i = 0; i < strData.length(); i++){
                    i_index = Character.getNumericValue(strData.toCharArray()[i]);
                    strValue = strValue.concat(Integer.toString(i_index));
                    if(i < strData.length() - 1){
                        strValue = strValue.concat(",");
                    }
                }
                outParam.setValue(strValue);
            }
            break;

        case 407:
            int nData = 0;
            nData = (attrlist.getAt(5) == null || StringLib.isEmpty(attrlist.getAt(5).toString())) ? 0 : Integer.parseInt((String)attrlist.getAt(5));
            nData = nData % 4;
            switch(nData){ // 0:Default, 1:Left, 2:Center, 3:Right
            case 0:
                outParam.setValue(1125);
                break;
            case 1:
                outParam.setValue(1174);
                break;
            case 2:
                outParam.setValue(1175);
                break;
            case 3:
                outParam.setValue(1176);
                break;
            }
            break;

        case 408:
            nData = (attrlist.getAt(5) == null || StringLib.isEmpty(attrlist.getAt(5).toString())) ? 0 : Integer.parseInt((String)attrlist.getAt(5));
            nData = nData / 4;
            outParam.setValue(0 >= nData ? 0 : 1);
            break;
        default:
            return 3;
        }

        return 0;
    }


    public int set_DBProperty(int id, CVariantX[] paramList, CVariantX inParam){
        String ctrlAttrPro = "";
        CStringArray attrlist = new CStringArray();
        if(paramList == null || 1 > paramList.length)
            return 9;

        BindPopupAttrib atr = (BindPopupAttrib)m_pAttrib;
        if(atr == null)
            return 7;

        if(395 == id){    // SetDBIndex
            atr.setDBIndex(inParam.toInt());
            return 0;
        }

        int i_index = paramList[1].toInt();
        i_index = getRealIndex(i_index);

        CStringArray arFieldInfoList = atr.getFieldInfoList();

        if(i_index < 0 || i_index >= arFieldInfoList.getSize()){
            return 0;
        }

        ctrlAttrPro = (String)arFieldInfoList.getAt(i_index);
        StringLib.kissSplitString(attrlist, ctrlAttrPro, "$");

        if(6 > attrlist.getSize()){
            return 0;
        }

        switch(id){
        case 396:
            attrlist.setAt(0, inParam.toStringX());
            break;
        case 397:
            attrlist.setAt(1, inParam.toStringX());
            break;
        case 398:
            attrlist.setAt(2, getFieldType(inParam.toInt()));
            break;
        case 321:
        case 406:
            String strData = "";
            String strColRate = (String)attrlist.getAt(4);
            int nPos = strColRate.indexOf(':');
            String strAlign = "";
            if(-1 < nPos){
                strAlign = strColRate.substring(nPos + 1);
                strData = strColRate.substring(0, nPos);
            }
            else{
                strData = strColRate;
            }

            if(321 == id){
                strAlign = inParam.toStringX();
            }
            else{
                strData = "";
                String regx = inParam.toStringX();
                int nIndex = 0;
                while(0 < regx.length() && -1 < nIndex){
                    nIndex = regx.indexOf(",");
                    i_index = 0;
                    if(-1 != nIndex){
                        i_index = Integer.parseInt(regx.substring(0, nIndex));
                    }
                    else{
                        i_index = Integer.parseInt(regx);
                    }

                    if(0 != i_index){
                        strData = strData.concat(String.valueOf(Character.forDigit(i_index, Character.MAX_RADIX)));
                    }
                    regx = regx.substring(regx.indexOf(",") + 1);
                }
            }
            attrlist.setAt(4, strData.concat(":").concat(strAlign));
            break;

        case 407:
            int nData = 0;
            nData = inParam.toInt();
            switch(nData){ // 0:Default, 1:Left, 2:Center, 3:Right
            case 1125:
                nData = 0;
                break;
            case 1174:
                nData = 1;
                break;
            case 1175:
                nData = 2;
                break;
            case 1176:
                nData = 3;
                break;
            default:
                nData = 0;
                break;
            }
            int nOld = (attrlist.getAt(5) == null || StringLib.isEmpty(attrlist.getAt(5).toString())) ? 0 : Integer.parseInt((String)attrlist.getAt(5));
            attrlist.setAt(5, String.format("%d", (nOld / 4) * 4 + nData));
            break;

        case 408:
            nData = 0;
            if(null != attrlist.getAt(5) && !StringLib.isEmpty(attrlist.getAt(5).toString())){
                nData = Integer.parseInt((String)attrlist.getAt(5));
            }

            nData = nData % 4;

            attrlist.setAt(5, String.format("%d", nData + ((inParam.toBoolean() == true ? 1 : 0) * 4)));
            atr.setFieldInfoList(i_index, StringLib.kissAddString(attrlist, "$"));
            atr.setFieldInfo(i_index, StringLib.kissAddString(attrlist, "$"));
            if((atr.getKind() != 0) && (atr.getIsCheckForeignKey() == false)){
                atr.setCheckForeignKey(true);
            }
            break;
        default:
            return 3;
        }
        arFieldInfoList.setAt(i_index, StringLib.kissAddString(attrlist, "$"));
        return 0;
    }

    public int get_ItemProperty(int id, CVariantX[] paramList, CVariantX pOutParam){
        BindPopupAttrib atr = (BindPopupAttrib)m_pAttrib;
        int nSize = 0;
        int nData = 0;
        if(null == paramList || 2 > paramList.length)
            return 9;
        nData = paramList[1].toInt();

        nData = getRealIndex(nData);
        CStringArray alSTR = null;
        String strItem = null;
        alSTR = atr.getMemoryList();

        if(nData < 0 || nData >= alSTR.getSize()){
            return 0;
        }

        strItem = (String)alSTR.getAt(nData);
        CStringArray arStr = new CStringArray();

        nSize = UnBindMemory(arStr, strItem);
        if(0 == nSize)
            return 0;
        nSize = arStr.getSize();
        switch(id){
        case 399: /* IBF_ITEMMEMO 		: */
            pOutParam.setValue(arStr.getAt(0/*ST_MEMORY_TITLE*/));
            break;

        case 411: /* IBF_ITEMKIND_ISWINDOW		    : */
            pOutParam.setValue(1 >= nSize || StringLib.isEmpty((String)arStr.getAt(1)) ? 0 : 1);
            break;

        case 412: /* IBF_ITEMKINDNAME 	: */
            pOutParam.setValue(4 < nSize ? arStr.getAt(4/*ST_MEMORY_KINDNAME*/) : "");
            break;

        case 413: /* IBF_ITEDLLNAME 	: */
            pOutParam.setValue(3 < nSize ? arStr.getAt(3/*ST_MEMORY_DLLNAME*/) : "");
            break;

        case 414: /* IBF_ITEMEXECTYPE		: */
            pOutParam.setValue(2 >= nSize || 0 != "DoModal".compareTo((String)arStr.getAt(2)) ? 0 : 1);
            break;

        case 415: /* IBF_ITEMUSEFIELD 	: */
            pOutParam.setValue(5 >= nSize || 0 != "N".compareTo((String)arStr.getAt(5)) ? 0 : 1);
            break;
        default:
            return 3;
        }

        return 0;
    }

    public int set_ItemProperty(int id, CVariantX[] paramList, CVariantX inParam){
        String sTmp = "";
        int nSize = 0;
        BindPopupAttrib atr = (BindPopupAttrib)m_pAttrib;

        if(null == paramList || 1 > paramList.length)
            return 9;

        if(atr == null)
            return 7;

        int nData = paramList[1].toInt();

        nData = getRealIndex(nData);

        CStringArray alSTR = null;
        String strItem = null;
        alSTR = atr.getMemoryList();

        if(nData < 0 || nData >= alSTR.getSize()){
            return 0;
        }

        strItem = (String)alSTR.getAt(nData);
        CStringArray arStr = new CStringArray();
        nSize = UnBindMemory(arStr, strItem);
        if(0 == nSize)
            return 0;
        nSize = arStr.getSize();
        sTmp = "";
        switch(id){
        case 399: /* IBF_ITEMMEMO 		: */
            arStr.setAtGrow(0, inParam.toStringX());
            break;

        case 411: /* IBF_ITEMKIND_ISWINDOW		    : */
            arStr.setAtGrow(1, inParam.toBoolean() ? "Entry.dll" : "");
            break;

        case 412: /* IBF_ITEMKINDNAME 	: */
            arStr.setAtGrow(4, inParam.toStringX());
            break;

        case 413: /* IBF_ITEDLLNAME 	: */
            arStr.setAtGrow(3, inParam.toStringX());
            break;

        case 414: /* IBF_ITEMEXECTYPE		: */
            arStr.setAtGrow(2, inParam.toBoolean() ? "DoModal" : "StartFrm");
            break;

        case 415: /* IBF_ITEMUSEFIELD 	: */
            arStr.setAtGrow(5, inParam.toBoolean() ? "N" : "Y");
            break;
        default:
            return 3;
        }
        alSTR.setAt(nData, bindMemory(arStr));

        if((399 == id) || (411 == id) || (412 == id) || (413 == id) || (414 == id) || (415 == id)){
            for(int i = 0; i < alSTR.getCount(); i++){
                sTmp = sTmp.concat((String)alSTR.getAt(i));
                if(i < alSTR.getCount() - 1){
                    sTmp = sTmp.concat("\r\n");
                }
            }
            atr.setMemory(sTmp);
        }
        return 0;
    }

    public int get_WindowProperty(int nID, CVariantX[] paramList, CVariantX pOutParam){
        int nError = 0;

        BindPopupAttrib pAttrib = (BindPopupAttrib)m_pAttrib;
        if(pAttrib == null){
            nError = 7;
            return nError;
        }

        switch(nID){
        case 340: /* AW_BORDER 		       */
            int nSavedBorder = pAttrib.getBorderStyle();
            switch(nSavedBorder){
            case 0:
                pOutParam.setValue(1146);
                break;

            case 1:
                pOutParam.setValue(1147);
                break;

            case 2:
                pOutParam.setValue(1148);
                break;
            }

            break;
        case 263: /* AW_BACKCOLOR 		       */
            pOutParam.setValue(pAttrib.getBackColor().getRGB());
            break;
        default:
            return 3;
        }
        return nError;
    }
    public int set_WindowProperty(int nID, CVariantX[] paramList, CVariantX pParam){
        return 0;
    }
    public int raw_FieldAction(int nActionID, CVariantX[] paramList, CVariantX pOutParam){
        if(420 == nActionID){
            checkForignData();
            return 0;
        }
        
        BindPopupAttrib pAttrib = (BindPopupAttrib)m_pAttrib;
        String sCtrlAttr = "";
        
        if(pAttrib == null)
            return 7;

        switch(nActionID){
        case 402/*AA_FIELDINSERT*/:
            int nIndex = -1;

            if(null == paramList || 2 > paramList.length)
                return 9;

            nIndex = paramList[1].toInt();
            nIndex = getRealIndex(nIndex);
            CStringArray alStr = new CStringArray();
            alStr.setSize(6);

            if(1 == paramList[2].getType()){
                if(null == paramList || 6 > paramList.length)
                    return 9;
                int nParamCount = paramList[0].toInt();
                int nTmp = 0;
                pAttrib.setDBIndex(paramList[2].toInt());
                alStr.setAtGrow(0, paramList[3].toStringX());
                alStr.setAtGrow(1, paramList[4].toStringX());
                alStr.setAtGrow(2, getFieldType(paramList[5].toInt()));
                String strTempValue = String.format("%d", paramList[6].toInt());
                alStr.setAtGrow(3, strTempValue);

                strTempValue = (6 < nParamCount ? paramList[7].toStringX() : strTempValue);
                String strTempValue2 = (7 < nParamCount ? paramList[8].toStringX() : "");
                alStr.setAtGrow(4, strTempValue.concat(":").concat(strTempValue2));

                // use radio, weighted by 4 above the alignment value
                nTmp = (9 < nParamCount ? (paramList[10].toBoolean() == true ? 1 : 0) : 0) * 4;
                if(8 < nParamCount){
                    switch(paramList[9].toInt()){
                    case 1125:
                        nTmp += 0;
                        break;

                    case 1174:
                        nTmp += 1;
                        break;

                    case 1175:
                        nTmp += 2;
                        break;

                    case 1176:
                        nTmp += 3;
                        break;
                    }
                }

                alStr.setAtGrow(5, String.format("%d", nTmp));
            }
            else // array
            if(6 == paramList[2].getType()){
                if(null == paramList[2].toArray() || 5 > paramList[2].toArray().getSize())
                    return 7;
                int nTmp = 0;
                Object[] oNewList = new Object[1];

                CVarArrayX pa = paramList[2].toArray();
                int nParamCount = paramList[2].toArray().getSize();
                int paramIndex = 0;

                pAttrib.setDBIndex(((CVariantX)(pa.getAt(paramIndex++))).toInt());
                alStr.setAtGrow(0, ((CVariantX)(pa.getAt(paramIndex++))).toStringX());
                alStr.setAtGrow(1, ((CVariantX)(pa.getAt(paramIndex++))).toStringX());
                alStr.setAtGrow(2, getFieldType(((CVariantX)(pa.getAt(paramIndex++))).toInt()));
                oNewList[0] = ((CVariantX)(pa.getAt(paramIndex++))).toInt();
                String strTempValue = String.format("%d", oNewList);
                alStr.setAtGrow(3, strTempValue);

                strTempValue = (5 < nParamCount ? ((CVariantX)(pa.getAt(paramIndex++))).toStringX() : strTempValue);
                String strTempValue2 = (6 < nParamCount ? ((CVariantX)(pa.getAt(paramIndex++))).toStringX() : "");
                alStr.setAtGrow(4, strTempValue.concat(":").concat(strTempValue2));

                nTmp = (8 < nParamCount ? (((CVariantX)(pa.getAt(8))).toBoolean() == true ? 1 : 0) : 0) * 4; // use radio
                if(7 < nParamCount){
                    switch(((CVariantX)(pa.getAt(paramIndex++))).toInt()){
                    case 1125:
                        nTmp += 0;
                        break;

                    case 1174:
                        nTmp += 1;
                        break;

                    case 1175:
                        nTmp += 2;
                        break;

                    case 1176:
                        nTmp += 3;
                        break;
                    }
                }

                alStr.setAtGrow(5, String.format("%d", nTmp));
            }
            sCtrlAttr = StringLib.kissAddString(alStr, "$");
            CStringArray arFieldInfoList = pAttrib.getFieldInfoList();

            if(-1 == nIndex){
                nIndex = arFieldInfoList.add(sCtrlAttr);
            }
            else if(arFieldInfoList.getSize() <= nIndex){
                arFieldInfoList.setAtGrow(nIndex, sCtrlAttr);
            }
            else{
                arFieldInfoList.insertAt(nIndex, sCtrlAttr);
            }
            pOutParam.setValue(nIndex);
            break;

        case 403/*AA_FIELDDELETE*/:
            if(null == paramList || 1 > paramList.length)
                return 9;

            int i_index = paramList[1].toInt();
            i_index = getRealIndex(i_index);

            CStringArray arFieldInfoList1 = pAttrib.getFieldInfoList();

            if(!(i_index < 0 || i_index >= arFieldInfoList1.getSize())){
                arFieldInfoList1.removeAt(i_index);
            }
            pOutParam.setValue(1);
            return 0;

        default:
            return 3;
        }

        return 0;
    }

    public boolean checkForeignKey(){
        boolean bResult = false;
        JsonDataTable jtable = getPopupData(m_polBindedatom.get(0), m_nScrollRowPos, false);
        CObArray arCheckAtom = new CObArray();

        if(((BindPopupAttrib)getAttrib()).getKind() == 0 || (jtable != null && jtable.RESULT_DATA.size() >= 1)){
            bResult = true;
            for(int i = 0; i < m_polBindedatom.size(); i++){
                Atom atom = m_polBindedatom.get(i);
                String strValue = StringLib.toString(atom.getValue());
                if(((BindPopupAttrib)getAttrib()).isCheckForeignKey(i)){
                    //#ScrollAtom에 연결된 경우 선택된 행의 값을 사용
                    if(atom.getScrollAtom() != null){
                        m_nScrollRowPos = atom.getScrollAtom().getSelectedIndex();
                        strValue = atom.getScrollAtom().getValue(m_nScrollRowPos, atom.getVarName());
                    }
                    if(i < m_polBindedatom.size() && atom != null && strValue.length() != 0){
                        arCheckAtom.setAtGrow(i, atom);
                        boolean bFound = false;
                        for(int j = 0; jtable != null && j < jtable.RESULT_DATA.size(); j++){
                            if(strValue.equals(TypeX.toString(jtable.RESULT_DATA.get(j).get(i)))){
                                bFound = true;
                            }
                        }
                        if(!bFound){
                            bResult = false;
                        }
                    }
                }
            }
            if(arCheckAtom.getCount() == 0){
                return true;
            }
        }

        if(!bResult){
            BindPopupAttrib pAttrib = (BindPopupAttrib)m_pAttrib;
            if(pAttrib.getIsCheckForeignKey()){
                String strMsg = pAttrib.getPopTitle() + ResourceManager.getString(R.string.msg_scrollable_1);
                MessageDialog.showMessageDialog(ResourceManager.getString(R.string.project_name), strMsg.trim(), 1012, 1019);
            }
        }
        return bResult;
    }

    public void checkForignData(){
        BindPopupAttrib pAttrib = (BindPopupAttrib)m_pAttrib;

        if(!(m_polBindedatom == null || m_pAttrib == null)){
            int nAtomIndex = 0;
            for(Object atom : m_polBindedatom){
                if(pAttrib.getKind() == 0){
                    if(((BindPopupAttrib)getAttrib()).isCheckForeignKey(nAtomIndex)){
                        checkDB(nAtomIndex);
                        break;
                    }
                }
                else if(pAttrib.getIsCheckForeignKey() == true){
                    checkDB(nAtomIndex);
                    break;
                }
                nAtomIndex++;
            }
        }
    }

    public int raw_MemoryAction(int nActionID, CVariantX[] paramList, CVariantX pOutParam){
        BindPopupAttrib pAttrib = (BindPopupAttrib)m_pAttrib;

        if(pAttrib == null)
            return 7;
        int nIndex = -1;

        switch(nActionID){
        case 404/*AA_MEMORYINSERT*/:
            if(null == paramList || 2 > paramList.length)
                return 9;

            nIndex = paramList[1].toInt();
            nIndex = getRealIndex(nIndex);
            CStringArray alItemList = new CStringArray();
            alItemList.setSize(6);

            if(3 == paramList[2].getType()){
                int nCount = paramList[0].toInt();
                alItemList.setAtGrow(0, paramList[2].toStringX());
                alItemList.setAtGrow(1, (2 < nCount ? paramList[3].toBoolean() : false) ? "Entry.dll" : "");
                alItemList.setAtGrow(2, (3 < nCount ? paramList[4].toBoolean() : false) ? "DoModal" : "StartFrm");
                alItemList.setAtGrow(3, (4 < nCount ? paramList[5].toStringX() : ""));
                alItemList.setAtGrow(4, (5 < nCount ? paramList[6].toStringX() : ""));
                alItemList.setAtGrow(5, (6 < nCount ? paramList[7].toBoolean() : false) ? "N" : "Y");
            }
            else // array
            if(6 == paramList[2].getType()){
                if((paramList[2].toArray() == null) || paramList[2].toArray().size() == 0)
                    return 7;

                CVarArrayX pa = paramList[2].toArray();
                int nCount = pa.getSize();

                alItemList.setAtGrow(0, ((CVariantX)(pa.getAt(0))).toStringX());
                alItemList.setAtGrow(1, (1 < nCount ? ((CVariantX)(pa.getAt(1))).toBoolean() : false) ? "Entry.dll" : "");
                alItemList.setAtGrow(2, (2 < nCount ? ((CVariantX)(pa.getAt(2))).toBoolean() : false) ? "DoModal" : "StartFrm");
                alItemList.setAtGrow(3, (3 < nCount ? ((CVariantX)(pa.getAt(3))).toStringX() : ""));
                alItemList.setAtGrow(4, (4 < nCount ? ((CVariantX)(pa.getAt(4))).toStringX() : ""));
                alItemList.setAtGrow(5, (5 < nCount ? ((CVariantX)(pa.getAt(5))).toBoolean() : false) ? "N" : "Y");
            }
            String strTempValue = bindMemory(alItemList);
            CStringArray alMemoryList = pAttrib.getMemoryList();

            if(-1 == nIndex){
                nIndex = alMemoryList.add(strTempValue);
            }
            else if(alMemoryList.getSize() <= nIndex){
                alMemoryList.setAtGrow(nIndex, strTempValue);
            }
            else{
                alMemoryList.insertAt(nIndex, strTempValue);
            }

            strTempValue = "";
            for(int i = 0; i < alMemoryList.getCount(); i++){
                strTempValue = strTempValue + alMemoryList.getAt(i);
                if(i < alMemoryList.getCount() - 1){
                    strTempValue = strTempValue + "\r\n";
                }
            }
            pAttrib.setMemory(strTempValue);
            initMemoryPopup();
            pOutParam.setValue(nIndex);
            break;

        case 405/*AA_MEMORYDELETE*/:
            if(null == paramList || 1 > paramList.length)
                return 9;

            nIndex = paramList[1].toInt();
            nIndex = getRealIndex(nIndex);
            CStringArray alMemoryList1 = pAttrib.getMemoryList();

            if(!(nIndex < 0 || nIndex >= alMemoryList1.getSize())){
                alMemoryList1.removeAt(nIndex);
            }

            strTempValue = "";
            for(int i = 0; i < alMemoryList1.getCount(); i++){
                strTempValue += alMemoryList1.getAt(i);
                if(i < alMemoryList1.getCount() - 1){
                    strTempValue += "\r\n";
                }
            }
            pAttrib.setMemory(strTempValue);
            initMemoryPopup();
            pOutParam.setValue(1);
            break;

        case 218/*AA_MEMORYALLDELETE*/:
            pAttrib.setMemory("");
            pAttrib.getMemoryList().clear();
            initMemoryPopup();
            break;
        default:
            return 3;
        }
        return 0;
    }

    public int setcheckData(String sCtrlAttr){
        int nTmp = 0;
        int nIndex = sCtrlAttr.lastIndexOf('$');
        if(-1 < nIndex){
            String sAttr = sCtrlAttr.substring(nIndex + 1);
            nTmp = sAttr.indexOf('@');
            if(nTmp > 0){
                sAttr = sAttr.substring(0, nTmp);
            }
            nTmp = 0;
            if(sAttr.length() > 0){
                nTmp = TypeX.toInt(sAttr);
            }
            nTmp = nTmp / 4;
        }
        return nTmp;
    }

    public int raw_UseErrorUserMessage(CVariantX[] paramList, CVariantX pOutParam){
        if(null == paramList || 1 > paramList.length)
            return 9;

        BindPopupAttrib pAttrib = (BindPopupAttrib)m_pAttrib;
        if(pAttrib == null)
            return 7;

        boolean bUseUserMsg = paramList[1].toBoolean();
        String sValue = "";

        if(1 < paramList[0].toInt()){
            sValue = paramList[2].toStringX();
        }

        pAttrib.setUseUserMsg(bUseUserMsg);
        if(bUseUserMsg == true && 2 < paramList.length){
            pAttrib.setStrUserMsg(sValue);
        }

        return 0;
    }

    protected int UnBindMemory(CStringArray arStr, String s){
        int nIndex = 0;
        nIndex = s.indexOf('#');
        if(-1 == nIndex)    // # 없으면 타이틀만 있는경우이다.
        {
            arStr.add(s);
            return arStr.getSize();
        }
        arStr.add(s.substring(0, nIndex)); // title

        s = s.substring(nIndex + 1);

        nIndex = s.indexOf('&');
        arStr.add(s.substring(0, nIndex)); // kind

        s = s.substring(nIndex + 1);

        nIndex = s.indexOf('#');
        arStr.add(s.substring(0, nIndex)); // 실행형태

        s = s.substring(nIndex + 1);

        nIndex = s.indexOf('#');
        arStr.add(s.substring(0, nIndex)); // Exec DLLName

        s = s.substring(nIndex + 1);

        nIndex = s.indexOf('!');
        arStr.add(s.substring(0, nIndex)); // Function Name

        arStr.add(s.substring(nIndex + 1)); // 필드적용

        return arStr.getSize();
    }
    
    public JsonDataTable getPopupData(Atom atom, int nScrollRowPos, boolean bSubPopup){
        this.m_nScrollRowPos = nScrollRowPos;
        String strKey = StringLib.toString(atom.getValue());
        if(-1 < this.m_nScrollRowPos){
            strKey = atom.getScrollAtom().getValue(m_nScrollRowPos, atom.getVarName());
        }

        boolean bAllReSearch = ((BindPopupAttrib)m_pAttrib).isResearchAll();
        if(bAllReSearch){
            strKey = "";
        }
        
        if(StringLib.isEmpty(strKey)){
            bAllReSearch = true;
        }
        return getPopupData(atom, nScrollRowPos, strKey, bAllReSearch, bSubPopup);
    }
    
    public JsonDataTable getPopupData(Atom atom, int nScrollRowPos, String strKey, boolean bAllReSearch, boolean bSubPopup){
        return null;
    }
    
    public void setSelectResult(String[] strResult, boolean b){
        m_Infomation.selectedPopupData(this, strResult);
    }
    
    
    public void afterSelect(){
        BindPopupAttrib attr = (BindPopupAttrib)getAttrib();
        attr.getRefProperVar();
        int nSize = attr.getMemoryList().size();
        
        String[] strTmp = new String[nSize];
        attr.getIsProperBtnExex();
        
        String strFunc = null;
        String strParam = null;
        String strExecType = null;
        
        //#InputAtom일 경우 첫번째 관련된 InputAtom 검색
        if(attr.getKind() == 1 && getMemoryData() != null && getPolBindedatom().getAt(0).getClass() == InputAtom.class){
            if(attr != null){
                InputAtom atom = (InputAtom)getPolBindedatom().getAt(0);
                
                for(int i = 0; i < attr.getMemoryList().size(); i++){
                    String[] arr = ((String)attr.getMemoryList().get(i)).split("#");
                    if(arr.length > 3 && getMemoryData().get(i)[0].equals(atom.getValue())){
                        strParam = arr[3].replace("\r\n", "");
                        String[] eachTemp = arr[1].split("&");
                        strExecType = eachTemp[1];
                        strFunc = eachTemp[0];
                    
                    }
                }
            }
            
            if(strFunc != null && strFunc.equals("Entry.dll") && strParam.substring(strParam.length() - 2).equals("!Y")){
               strParam.replace("!Y", "").replace("!N", "");
                if(strExecType.equals("DoModal")){
                    
                }
            }
        }
    }
    
    public JsonDataTable getPopupCursorData(){
        return null;
    }
    
    public JsonDataTable executeMemoryPopup(String strKey, String strColumn, boolean bShowAll){
        if(m_arMemoryData == null)
            initMemoryPopup();
        
        //#필터링으로 사용되는 기본 Atom의 index를 검색
        MultiList atomlist = getBindedAtomList();
        int nAtomIndex = 0;
        for(int i = 0; i < atomlist.size(); i++){
            if(atomlist.get(i).getVarName().equals(strColumn)){
                nAtomIndex = i;
            }
        }

        if(StringLib.isEmpty(strKey) || bShowAll){
            if(((BindPopupAttrib)getAttrib()).getMemory().contains("\u000B")){
                return getNewMethod();
            }
            else{
                return getOldMethod();
            }
        }
        else{
            //#키로 시작하는 행만 필터링
            JsonDataTable jtableTmp = new JsonDataTable();
            List<List<Object>> rowList = new ArrayList<>();
            ArrayList<String> colNameList = new ArrayList<>();
            int nColumnTmp = 0;
            for(int i = 0; i < m_arMemoryData.get(0).length; i++){
                colNameList.add("" + nColumnTmp);
                nColumnTmp++;
            }
            
            for(int j = 0; j < m_arMemoryData.size(); j++){
                Object[] strRowData = (Object[])m_arMemoryData.get(j);
                String strTmp = "";
                if(nAtomIndex < strRowData.length){
                    strTmp = TypeX.toString(strRowData[nAtomIndex]);
                }
                if(strTmp.startsWith(strKey)){
                    List<Object> row = new ArrayList<Object>();
                    for(int i = 0; i < strRowData.length; i++){
                        row.add(strRowData[i]);
                    }
                    rowList.add(row);
                }
            }
            jtableTmp.RESULT_DATA = rowList;
            jtableTmp.RESULT_COLUMN_NAME = colNameList.toArray(new String[colNameList.size()]);
            
            return jtableTmp;
        }
    }
    
    private JsonDataTable getOldMethod(){
        
        String[] arCol = new String[m_arMemoryData.isEmpty() ? 0 : m_arMemoryData.get(0).length];
        JsonDataTable jtableTmp = new JsonDataTable();
        List<List<Object>> rowList = new ArrayList<>();
        for (int j = 0; j < m_arMemoryData.size(); j++) {
            List<Object> row = new ArrayList<Object>();
            for (int i = 0; i < m_arMemoryData.get( j ).length; i++) {
                row.add(m_arMemoryData.get( j )[i]);
            }
            rowList.add( row );
        }
        for (int i = 0; i < arCol.length; i++) {
            arCol[i] = "" + i;
        }
        
        jtableTmp.RESULT_DATA = rowList;
        jtableTmp.RESULT_COLUMN_NAME = arCol;
        
        return jtableTmp;
    }
    
    private JsonDataTable getNewMethod(){
        try {
            ArrayList<Integer> alist = new ArrayList<>();
            
            if(((BindPopupAttrib)getAttrib()).getMemory().contains("\u000B")){
                String[] items = ((BindPopupAttrib)getAttrib()).getMemory().split("\u000B")[0].split(",");
                for(int i = 0; i < items.length; i++){
                    alist.add(TypeX.toInt(items[i]) - 1);
                }
            }
            
            int nTotalCount = m_arMemoryData.size();
            JsonDataTable jtableTmp = new JsonDataTable();
            List<List<Object>> rowList = new ArrayList<>();
            String[] arCol = new String[m_arMemoryData.get(0).length];

            for(int j = 0; j < nTotalCount; j++){
                List<Object> row = new ArrayList<Object>();
                int index = 0;
                for(int i = 0; i < m_arMemoryData.get(j).length; i++){
                    row.add(index, m_arMemoryData.get(j)[i]);
                    index++;
                }
                rowList.add(row);
            }
            
            for(int i = 0; i < m_arMemoryData.get( 0 ).length; i++){
                arCol[i] = "" + i;
            }
            
            jtableTmp.RESULT_DATA = rowList;
            jtableTmp.RESULT_COLUMN_NAME = arCol;
            return jtableTmp;
        } catch (Exception Ex) {
            Log.d(":: BIND_POPUP_ERROR ::" , Ex.getMessage());
            JsonDataTable jtableTmp = new JsonDataTable();
            jtableTmp.RESULT_DATA = new ArrayList<>();
            return jtableTmp;
        }
    }
    
    public boolean onPopup(Context context){
        try{
            BindPopupAttrib pAttrib = TypeX.convert(BindPopupAttrib.class, getAttrib());
            int nKind = pAttrib.getKind();

            if((nKind == 0) && (m_DBDataTable == null)){
                m_DBDataTable = loadPopupData();
            }
            else if(1 == nKind && (m_arMemoryData == null || m_arMemoryData.size() == 0)){
                initMemoryPopup();
            }

            m_popupDialog = new PopupDialog(context, this, null, m_arFieldShowType);
            if(nKind == 0){
                DataTableNode dataTable = loadPopupData();
                
                if(dataTable == null){
                    return false;
                }
                m_popupDialog.setPopupData(dataTable);
                m_popupDialog.showPopupDialog(context, ((BindPopupAttrib)m_pAttrib).getPopTitle());
            } else{
                m_popupDialog.setPopupData(m_arMemoryData);
                m_popupDialog.showPopupDialog(context, ((BindPopupAttrib)m_pAttrib).getPopTitle());
            }
            
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }

        return true;
    }
    
    public DataTableNode loadPopupData(){
        BindPopupAttrib pAttrib = TypeX.convert(BindPopupAttrib.class, getAttrib());

        DataTableNode dataTable = m_Infomation.executeGetTable( 4, pAttrib.getSQLIndex());
        return dataTable;
    }
    
    public void addMemoryHelpItem(int nColumnCount, String strValue){
        if(nColumnCount < 0){
            return;
        }

        if(m_arMemoryData == null){
            m_arMemoryData = new ArrayList<String[]>();
        }
        
        if(nColumnCount < m_arMemoryData.size()){
            String[] oldArray = m_arMemoryData.get(nColumnCount);
            String[] newArray = new String[oldArray.length + 1];
            
            int nArrayIndex = 0;
            for(; nArrayIndex < oldArray.length; nArrayIndex++){
                newArray[nArrayIndex] = oldArray[nArrayIndex];
            }
            newArray[nArrayIndex] = strValue;
            m_arMemoryData.set(nColumnCount, newArray);
        } else{
            String[] ar = new String[1];
            ar[0] = strValue;
            m_arMemoryData.add(ar);
        }
    }
    
    protected String bindMemory(CStringArray arStr){
        if(arStr == null || arStr.getSize() == 0)
            return "";

        int nSize = arStr.getSize();
        String strTmp = (String)arStr.getAt(0);    //key
        if(1 == nSize){
            return strTmp;
        }
        strTmp = strTmp + "#" + (1 < nSize ? arStr.getAt(1) : ""); // kind
        strTmp = strTmp + "&" + (2 < nSize ? arStr.getAt(2) : ""); // execType
        strTmp = strTmp + "#" + (3 < nSize ? arStr.getAt(3) : ""); // 실행할 dll 명
        strTmp = strTmp + "#" + (4 < nSize ? arStr.getAt(4) : ""); // 함수명
        strTmp = strTmp + "!" + (5 < nSize ? arStr.getAt(5) : ""); // use field

        return strTmp;
    }
    
    public int[] getScrollBindIndex(ArrayList<Atom> arAtom){
        //#SrollAtom연동으로 사용되는 Index획득
        if(m_arScrollBindIndex == null)
            initPopupBindIndex(arAtom);
        return m_arScrollBindIndex;
    }
    
    public int getScrollKeyIndex(String strColumn){
        Atom atom;
        int nFilterColumnIndex = -1; //#초기값은 0이 아닌 -1이어야 한다.
        int nSize = m_polBindedatom.size();
        for(int i = 0; i < nSize; i++){
            atom = m_polBindedatom.get(i);
            if(atom.getVarName().equals(strColumn)){
                nFilterColumnIndex = m_arScrollBindIndex[i];
                break;
            }
        }
        return nFilterColumnIndex;
    }
    
    public int getDataRowCount(){
        if(m_popupDialog != null)
            return m_popupDialog.getDataRowCount();
        return 0;
    }

    public void setCursorResult(JsonDataTable jtable){
        if(m_popupDialog != null)
            m_popupDialog.setCursorResult(jtable);
    }
    
    public void setThreadResult(JsonDataTable jtable){
    }
    
    public PopupDialog getPopupDialog(){
        return m_popupDialog;
    }
    
    /**
     * @return the m_polBindedatom
     */
    public MultiList getPolBindedatom(){
        return m_polBindedatom;
    }
    
    public void setAttrib(BindPopupAttrib attrib){
        m_pAttrib = attrib;
        initInfo();
    }
    
    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException{
        super.serialize(ar);
        initInfo();
    }
    
    public void checkDB(int nRow){
    }

    public boolean getCursor(){
        return m_bCursor;
    }
    
    public CStringArray getFieldNames(){
        return m_alFieldNames;
    }
    
    public void setCursor(boolean bCursor){
        m_bCursor = bCursor;
    }
    
    public ArrayList<String[]> getMemoryData(){
        return m_arMemoryData;
    }
    
    public int getPopKind(){
        return ((BindPopupAttrib)m_pAttrib).getKind();
    }
    
    public void executeTouchMemoryPopup(Atom list){
          
    }
    
    @Override
    public Atom cloneAtom(){
        BindPopupAttrib p = TypeX.convert(BindPopupAttrib.class, getAttrib());
        BindPopupAtom atm = new BindPopupAtom();
        BindPopupAttrib temp = new BindPopupAttrib();
        atm.setAttrib(temp);
        temp.assignCopy(p);
        atm.assignCopy(this);
        return atm;
    }
    
    @Override
    public boolean isNonVisibleAtom(){
        return true;
    }
}
