package com.CaldeDex.ModelDoc;
import android.os.Handler;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.AppComponent.interfaceComponent.IDBAtomCore;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtomView;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomAttrib;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomAttrib.RadioAttrib;
import com.CaldeDex.Atom.AtomCore.ActionAtom;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.BindPopupAtom;
import com.CaldeDex.Atom.AtomCore.ComboAtom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomCore.InputAtom;
import com.CaldeDex.Atom.AtomCore.Radio;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.ModelDoc.Temp.FormTimerTask;
import com.CaldeDex.Script.CScriptDoc;
import com.CaldeDex.Script.exe.CFormExe;
import com.CaldeDex.Script.symbol.CSymbol;
import com.CaldeDex.SmartMaker.MainActivity;
import com.CaldeDex.TopAnimation.TopAnimationManager;
import com.CaldeDex.TopEbookAtom.EBookSingleImage;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.model.ModelEventListener;
import com.bralador.pqbos.operate.PQOperation;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqbos.topatom.extra.MultiList;
import com.bralador.pqbos.toplight.processmanager.PMInfo;
import com.bralador.pqbos.toplight.processmanager.ProcessEventInformation;
import com.bralador.pqbos.topwebatom.QuickLink;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.cmapx.CMapX;
import com.bralador.pqcore.topapp.cmapx.CObMapX;
import com.bralador.pqcore.topapp.gdi.GDIMgr;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import org.json.JSONObject;

public class LightJDoc extends CScriptDoc {

    private ModelEventListener m_modelEventListener;
    private GDIMgr m_pGDITable;
    private CObArray m_pViewList;
    protected DBMaster m_objDBMaster;
    private PQOperation m_objOperation;

    private Handler m_Timerhandler;
    private ArrayList<Atom> m_alAtomByOrder = new ArrayList<Atom>();
    private LinkedHashMap<String, Atom> atomMap = new LinkedHashMap<>();

    private ArrayList<Atom> m_sortedAtomList = new ArrayList<>();

    private HashMap<Integer, FormTimerTask> m_mapTimer = new HashMap<Integer, FormTimerTask>();
    /**
     * Per apply index, a map from event id to that event's list.
     */
    private CObArray m_oaProcessing = new CObArray(2); // CMapX (Integer)
    private TopAnimationManager m_AnimationManager = null;
    private boolean m_bIsFormDestroyed = false;

    /** 라디오 그룹 정보 **/
    private HashMap<String,ArrayList<IObjectAtomCore>>   m_RadioGroupMap  = new HashMap<>();

    /** key정보로 구성된 연결정보 **/
    private ArrayList<QuickLink> quickLinks = new ArrayList<>();

    /** 저장, 삭제버튼정보 **/
    private IObjectAtomCore m_SaveButton = null;
    private IObjectAtomCore m_DeleteButton = null;

    /**
     * The destroyed flag is set first, before any atom is torn down. Atom views are destroyed
     * before model atoms, then bitmaps are released, and timers are removed from the handler
     * before the map is cleared.
     */
    public void onDestroyProc(LinkedHashMap<String, AtomBase> pAtomBaseList)
    {
        m_bIsFormDestroyed = true;

        if(m_AnimationManager != null) m_AnimationManager.onDestroyProc();

        stopAllMediaVoiceDestroy();

        for(String sKey : pAtomBaseList.keySet())
        {
            AtomBase pAtomBase = pAtomBaseList.get(sKey);

            if(pAtomBase != null)
            {
                pAtomBase.onDestroyProc();

                // Multi-data views own nested atom views, which need their own destroy call.
                // Unlike the outer map, those nested entries are not null-checked.
                if(pAtomBase instanceof IMultiDataAtomView)
                {
                    IMultiDataAtomView pIMultiAtomBase = TypeX.convert(IMultiDataAtomView.class,pAtomBase);
                    LinkedHashMap<String,AtomBase> pAtomBaseList_ = pIMultiAtomBase.getAtomBaseMap();

                    for(String sKey_ : pAtomBaseList_.keySet())
                    {
                        AtomBase pAtomBase_ = pAtomBaseList_.get(sKey_);
                        pAtomBase_.onDestroyProc();
                    }
                }
            }
        }

        CObArray pViewList = m_pViewList;

        int nViewCount = pViewList.getCount();

        for (int nIndex = 0; nIndex < nViewCount; nIndex++)
        {
            LightDMTView pView = (LightDMTView) pViewList.get(nIndex);

            MultiList pAtomList = pView.getAtomList();

            int nAtomCount = pAtomList.getCount();

            for (int nIndex2 = 0; nIndex2 < nAtomCount; nIndex2++)
            {
                Atom pAtom = (Atom) pAtomList.get(nIndex2);

                pAtom.onDestroyProc();

                // The exact class is compared, so subclasses of EBookSingleImage do not get
                // onDestroyGIF.
                if(pAtom.getClass() == EBookSingleImage.class)
                {
                    EBookSingleImage pEBookSingleImage = (EBookSingleImage)pAtom;
                    pEBookSingleImage.onDestroyGIF(1);
                }
            }
        }

        /* GDIMgr */
        m_pGDITable.releaseBitmap();

        /* Timer Destroy */
        for (FormTimerTask pTimerTask : m_mapTimer.values())
        {
            if (m_Timerhandler != null) m_Timerhandler.removeCallbacks(pTimerTask);
        }
        m_mapTimer.clear();
    }

    public LightDMTView getFirstView()
    {
        return (LightDMTView) m_pViewList.getAt(0);
    }

    /**
     * Events are dropped when no listener is set.
     */
    public void fireModelEvent(final ModelEvent modelEvent) {
        if(m_modelEventListener != null)
        {
            m_modelEventListener.modelEventOccured(modelEvent);
        }
    }

    public void initExtraInfomation()
    {
        ArrayList<ArrayList<Atom>>     radioAtomlist     = new ArrayList<>();
        ArrayList<Atom>                bindPopupList     = new ArrayList<Atom>();
        ArrayList<IBrowse>             colSumAtomList    = new ArrayList<IBrowse>();
        ArrayList<Atom>                checkCntAtomlist  = new ArrayList<Atom>();

        CObArray pViewList = m_pViewList;

        int nViewCount = pViewList.getCount();
        for (int nIndex = 0; nIndex < nViewCount; nIndex++)
        {
            LightDMTView pView = (LightDMTView) pViewList.get(nIndex);
            ArrayList<Atom> pLoadAtomList = pView.getLoadFieldAtomList();

            MultiList pAtomList = pView.getAtomList();

            ArrayList<Atom> radiolist = new ArrayList<>();

            for (Atom pAtom : (Iterable<Atom>) pAtomList)
            {
                String sVarName = pAtom.getVarName();

                Attrib pAttrib = pAtom.getAttrib();

                if(pAttrib.isLoadField()) pLoadAtomList.add(pAtom);

                // The else-if chain puts each atom in at most one bucket, so the test order
                // decides which kind wins for an atom matching several. The QuickLink check below
                // is separate and applies to every atom.
                if(pAtom instanceof ExtensionScrollAtom)
                {
                    setScrollBind(TypeX.convert(ExtensionScrollAtom.class, pAtom));
                }
                else if (pAtom instanceof BindPopupAtom)
                {
                    initBindPopupInformation((BindPopupAtom) pAtom);
                    bindPopupList.add(pAtom);
                }
                else if (pAtom instanceof Radio)
                {
                    radiolist.add(pAtom);
                }
                else if (pAtom instanceof IBrowse)
                {
                    colSumAtomList.add((IBrowse) pAtom);
                }
                else if (pAtom instanceof InputAtom || pAtom instanceof Look)
                {
                    checkCntAtomlist.add(pAtom);
                }
                else if(pAtom instanceof ActionAtom)
                {
                    ActionAtom pActionAtom = TypeX.convert(ActionAtom.class, pAtom);

                    if(pActionAtom != null)
                    {
                        // Only the first matching action atom is kept. Both the action type and
                        // the exact title text must match.
                        if( m_SaveButton == null && pActionAtom.getActionType() == 4 && pActionAtom.getTitle().equals("저장") )
                        {
                            m_SaveButton = pAtom;
                        }

                        if( m_DeleteButton == null && pActionAtom.getActionType() == 5 && pActionAtom.getTitle().equals("삭제") )
                        {
                            m_DeleteButton = pAtom;
                        }
                    }
                }

                if(pAtom instanceof QuickLink)
                {
                    QuickLink pQuickLink = (QuickLink) pAtom;

                    for(Atom pAtom_ : pQuickLink.getGroupAtomList())
                    {
                        pAtom_.setBindName(2, pQuickLink.toString());
                    }

                    quickLinks.add(pQuickLink);
                }

                CObArray pOperateArray = pAttrib.getOperateArray();
                // An operation map is built only when the operate array is non-empty and the
                // operate string is non-empty.
                if (pOperateArray.size() > 0 && pAttrib.getOperate().length() > 0)
                {
                    m_objOperation.makeOperateMap(pOperateArray, sVarName);
                }
            }

            // Views without radios add no list, so every list handed to setRadioGroup is
            // non-empty.
            if(!radiolist.isEmpty()) radioAtomlist.add(radiolist);
        }

        // cnt 스크롤 매칭
        for (Atom pBindAtom : checkCntAtomlist)
        {
            String sBindVarName = pBindAtom.getRefVarName();

            if (!StringLib.isEmpty( sBindVarName ))
            {
                for (IBrowse pBrowseAtom : colSumAtomList)
                {
                    if (pBrowseAtom.toString().equals(sBindVarName))
                    {
                        pBrowseAtom.setCountAtomName(pBindAtom.toString());
                    }

                    pBrowseAtom.checkColumnSum(pBindAtom.toString(),sBindVarName);
                }
            }
        }

        // Radio grouping and popup-to-scroll binding run after all views are scanned. A popup only
        // carries scroll bind type 1 once setScrollBind has run for its scroll, and that scroll
        // may come after the popup in the atom list.
        setRadioGroup(radioAtomlist);
        setPopupBindScroll(bindPopupList);
    }


    public void initExtraScroll()
    {
        ArrayList<Atom> pAtomByOrderList = getAtomByOrder();
        for (Atom pAtom : pAtomByOrderList)
        {
            if(pAtom instanceof ExtensionScrollAtom)
            {
                ExtensionScrollAtom pExtensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, pAtom);
                pExtensionScrollAtom.calcPadding();
            }
        }
    }

    private void setScrollBind(ExtensionScrollAtom pOwner)
    {
        Attrib pAttrib = pOwner.getAttrib();

        String sName = pAttrib.getProperVar();
        CObArray pOrderArray = pOwner.getOrderArray();

        /** 스크롤 바인딩 **/
        pOwner.setBindType(1);
        pOwner.setBindName(1, sName);

        MainActivity pMainActivity = TypeX.convert(MainActivity.class, SmartActivityManager.MainActivity);

        if(pMainActivity != null)
        {
            JSONObject pScrollSettingJson = pMainActivity.getNewScrollJson();

            if(pScrollSettingJson != null)
            {
                // The settings key is the last path segment without ".QPM", e.g. "forms/Order.QPM"
                // gives "Order".
                String sFileNmae[] = getFilePath().split("/");
                String sKey = sFileNmae[sFileNmae.length - 1].replace(".QPM", "");

                // Any failure here, such as a missing form key, a missing atom entry or a
                // non-boolean value, is swallowed. The scroll then keeps its current new-scroll
                // setting.
                try
                {
                    JSONObject pScrollSetting = TypeX.convert(JSONObject.class, pScrollSettingJson.get(sKey));

                    if(pScrollSetting != null)
                    {
                        Boolean bNewScroll = TypeX.convert(Boolean.class, pScrollSetting.get(pOwner.getAtomName()));
                        pOwner.setNewScroll(bNewScroll.booleanValue());
                    }
                }
                catch (Exception e)
                {

                }
            }
        }

        // The order array holds tab indexes. Tab indexes with no matching atom are skipped.
        for (int nIndex = 0; nIndex < pOrderArray.getSize(); nIndex++)
        {
            Atom pBindAtom = getAtomByOrder(((Integer) pOrderArray.get(nIndex)).intValue());

            if (pBindAtom != null)
            {
                pBindAtom.setScrollBindType(1);
                pBindAtom.setAtomPatchOccur(pOwner);

                /** 인풋아톰 바인딩 **/
                pBindAtom.setBindType(1);
                pBindAtom.setBindName(1, sName);

                if(pBindAtom instanceof ComboAtom)
                {
                    // Combo atoms also carry their own atom name as bind name 256.
                    pBindAtom.setBindName(256, pBindAtom.getAtomName());
                }

                pOwner.addBindedAtom(pBindAtom);
            }
        }

        // The sorted bound-input list is rebuilt once, after all bound atoms are added.
        pOwner.makeSortedBindInputAtomList();
    }

    /**
     * Each atom listed by tab index in the popup's order array gets bind type 16 and the popup's
     * atom name. It is also added to the popup's bound list, and unmatched tab indexes are
     * skipped.
     */
    private void initBindPopupInformation(BindPopupAtom pBindPopupAtom)
    {
        String sName = pBindPopupAtom.getAttrib().getAtomName();

        CObArray pOrderArray = pBindPopupAtom.getOrderArray();

        int nCount = pOrderArray.getSize();

        for(int nIndex = 0; nIndex < nCount; nIndex++)
        {
            int nTabIndex = TypeX.toInt((Object) pOrderArray.get(nIndex));
            IObjectAtomCore pAtomBind = getAtomByOrder(nTabIndex);

            if(pAtomBind != null)
            {
                pAtomBind.setBindType(16);
                pAtomBind.setBindName(16, sName);

                pBindPopupAtom.getBindedAtomList().add(pAtomBind);
            }
        }
    }

    /**
     * Sorts in place by getOrder, ascending, by pairwise swaps. The cost is O(n²) and equal orders
     * may be reordered. An empty list skips the loop because size()-1 is -1.
     */
    private void sortOrderAtom(ArrayList<Atom> pAtomList)
    {
        for(int nIndex = 0 ; nIndex < pAtomList.size()-1 ; nIndex++)
        {
            for(int nIndex2 = nIndex+1 ; nIndex2 < pAtomList.size() ; nIndex2++)
            {
                Atom pAtomA = pAtomList.get(nIndex);
                Atom pAtomB = pAtomList.get(nIndex2);

                if(pAtomA.getOrder() > pAtomB.getOrder())
                {
                    pAtomList.set(nIndex , pAtomB);
                    pAtomList.set(nIndex2, pAtomA);
                }
            }
        }
    }

    /**
     * Each per-view radio list is sorted by order and then split into groups that start at a radio
     * whose attribute is a group start. Grouped radios get bind type 4096 and a bind name
     * "Radio_N", and are collected in m_RadioGroupMap under that name.
     */
    private void setRadioGroup(ArrayList<ArrayList<Atom>> pRadioListList)
    {
        //   map과 리스트에 담은후 마지막에 처리

        // 라디오 오더순 쏘팅

        int nGroupCount = 0;                  // 그룹닉네임 카운트

        ArrayList<Radio> antiGroupList = new ArrayList<>();  // 그룹의 닉네임이 없는 것들

        for( ArrayList<Atom> pRadioList : pRadioListList)
        {
            sortOrderAtom(pRadioList);

            boolean bFirstCheck = false;

            for(int nIndex2 = 0 ; nIndex2 < pRadioList.size() ; nIndex2++)
            {
                Radio pRadioAtom = TypeX.convert(Radio.class,pRadioList.get(nIndex2));
                RadioAttrib pRadioAttrib = TypeX.convert(RadioAttrib.class,pRadioAtom.getAttrib());

                if(pRadioAttrib.getIsGroup())
                {
                    nGroupCount ++;
                    bFirstCheck = true;
                }

                String sCreatedGroupName = "";

                // The counter is zero only before the first group-start radio of the first view,
                // so only those leading radios are deferred.
                if(nGroupCount == 0) //아직 첫 그룹닉네임 미처리상태
                {
                    antiGroupList.add(pRadioAtom);
                }
                else
                {
                    // Before the first group-start radio of a later view, every radio bumps the
                    // counter and gets a group of its own. For example, with [G, a, b, G, c] in
                    // the first view, G, a and b become Radio_1, the second G and c become
                    // Radio_2, and the counter ends at 3. A next view of [d, G, e] then gives d
                    // Radio_4 and gives G and e Radio_5.
                    if(!bFirstCheck) nGroupCount++;

                    sCreatedGroupName = "Radio_"+nGroupCount;
                    pRadioAtom.setBindType(4096);
                    pRadioAtom.setBindName(4096, sCreatedGroupName);

                    ArrayList<IObjectAtomCore>  radiolist = m_RadioGroupMap.get(sCreatedGroupName);

                    if(radiolist == null)
                    {
                        radiolist = new ArrayList<IObjectAtomCore>();
                        m_RadioGroupMap.put(sCreatedGroupName,radiolist);
                    }

                    radiolist.add(pRadioAtom);
                }
            }

            // Bumping the counter after each view keeps a later view from continuing the last
            // group of the previous view. It also means the counter is still zero at the end only
            // when there were no radio lists.
            nGroupCount++;
        }

        // 맨후에 antiGroupList 에 있는 Radio들에게 각각의 그룹닉을 부여함
        if(nGroupCount != 0)
        {
            // 그룹닉네임이 없는 것들을 처리
            for(Radio pAtom : antiGroupList)
            {
                // Each deferred radio is named from the current number of entries in
                // m_RadioGroupMap. It is added to that name's list, and the list is created only
                // if the name is not already present.
                String sCreatedGroupName = "Radio_"+m_RadioGroupMap.size();
                pAtom.setBindType(4096);
                pAtom.setBindName(4096, sCreatedGroupName);

                ArrayList<IObjectAtomCore> radiolist = m_RadioGroupMap.get(sCreatedGroupName);

                if(radiolist == null)
                {
                    radiolist = new ArrayList<IObjectAtomCore>();
                    m_RadioGroupMap.put(sCreatedGroupName,radiolist);
                }

                radiolist.add(pAtom);
            }
        }
    }

    private void setPopupBindScroll(ArrayList<Atom> pBindPopupList )
    {
        for(Atom pAtom : pBindPopupList)
        {
            executePopupAtomBindScroll(pAtom);
        }
    }

    /** 팝업아톰에 바인딩된 스크롤을 팝업아톰의 바인딩된 아톰을 스크롤의 바인딩 아톰에 등록한다 **/
    private void executePopupAtomBindScroll(IObjectAtomCore pPopupAtom)
    {
        BindPopupAtom pBindPopupAtom = TypeX.convert(BindPopupAtom.class,pPopupAtom);

        if(pBindPopupAtom == null) return;

        if( true == pBindPopupAtom.getIsBindType(1) )
        {
            String sBindName = pBindPopupAtom.getBindName(1);
            ExtensionScrollAtom pExtensionScroll = TypeX.convert(ExtensionScrollAtom.class,getAtomByVarName(sBindName));

            if(pExtensionScroll != null)
            {
                MultiList objMultiAtomList = pBindPopupAtom.getBindedAtomList();

                if(objMultiAtomList != null)
                {
                    for(Object pObject : objMultiAtomList)
                    {
                        Atom pAtom = TypeX.convert(Atom.class, pObject);

                        pAtom.setBindName(1, sBindName);

                        pExtensionScroll.addBindedAtom(pAtom);
                    }

                    pExtensionScroll.makeSortedBindInputAtomList();
                }
            }
        }
    }


    /**
     * Matches on the tab index, not on getOrder, and returns the first match or null.
     */
    public Atom getAtomByOrder(int nAtomOrder)
    {
        for (Atom pAtom : m_alAtomByOrder)
        {
            if (nAtomOrder == pAtom.getAtomTabIndex())
            {
                return pAtom;
            }
        }

        return null;
    }

    public Atom getAtomByVarName(String sAtomVar)
    {
        if(StringLib.isEmpty(sAtomVar)) return null;

        sAtomVar = sAtomVar.trim();
        int arrayEl = -1;

        // Only the first '[' and the first ']' are used, and ']' must come after '['. For example,
        // "price[2]" looks up "price" with element 2. A non-numeric index becomes -1 and the name
        // is treated as unindexed.
        if( -1 < sAtomVar.indexOf("[") && -1 < sAtomVar.indexOf("]"))
        {
            int begin = sAtomVar.indexOf("[");
            int last =  sAtomVar.indexOf("]");

            String TempatomName = sAtomVar.substring(0,begin);
            String TempArrayEl = sAtomVar.substring(begin+1,last);
            arrayEl = TypeX.toInt(TempArrayEl,-1);

            sAtomVar = TempatomName;
        }

        Atom pAtom = atomMap.get(sAtomVar);
        if( null != pAtom )
        {
            // When the name maps to a scroll, a related field of the scroll with the same name is
            // returned in its place.
            if (pAtom instanceof ExtensionScrollAtom)
            {
                CObArray pRelateFieldList = TypeX.convert(ExtensionScrollAtom.class, pAtom).getRelationFieldAtomList();
                for (int i = 0; i < pRelateFieldList.size(); i++)
                {
                    Atom pRelateAtom = TypeX.convert(Atom.class, pRelateFieldList.get(i));
                    if( pRelateAtom.toString().equals(sAtomVar) )
                    {
                        pAtom = pRelateAtom;
                        break;
                    }
                }
            }
        }

        // With an index, the atom's scroll binding (bind name 1) is resolved recursively, and the
        // scroll's row atom at that index is returned.
        if( -1 < arrayEl && pAtom != null )
        {
            String bindScrollName = pAtom.getBindName(1);
            if( null != bindScrollName && !bindScrollName.equals("")){
                Atom objScrollAtom = getAtomByVarName(bindScrollName);
                if( null != objScrollAtom )
                {
                    IMultiDataAtom iMultiDataAtom = TypeX.convert(IMultiDataAtom.class, objScrollAtom);
                    if( null != iMultiDataAtom ){
                        pAtom = TypeX.convert(Atom.class,iMultiDataAtom.getAtomCore(arrayEl, sAtomVar, false));
                    }
                }
            }
        }

        return pAtom;
    }

    /**
     * With an empty name, this returns the first atom in tab-index order that is an instance of
     * type, or null if sortAtoms has not run yet. Otherwise it is a direct name lookup in atomMap.
     */
    public <T> T findAtom(String sAtomVar, Class<T> type) {

        if (StringLib.isEmpty(sAtomVar)) {
            for (IObjectAtomCore rIObjectAtomCore : m_sortedAtomList) {
                if (type.isInstance( rIObjectAtomCore )) {
                    return TypeX.convert( type, rIObjectAtomCore );
                }
            }
            return null;
        }

        return TypeX.convert( type, atomMap.get(sAtomVar) );
    }

    public ArrayList<IDBAtomCore> getAtomByTableName(int nDBIndex, String sTableName)
    {
        ArrayList<IDBAtomCore> pIDBAtomList = new ArrayList<IDBAtomCore>();

        for (IObjectAtomCore pIObjectAtom : m_alAtomByOrder)
        {
            if (pIObjectAtom instanceof IDBAtomCore)
            {
                IDBAtomCore pTIDBAtomCore = TypeX.convert(IDBAtomCore.class, pIObjectAtom);
                int nTDBIndex = pTIDBAtomCore.getDBIndex();
                String sTTableName = pTIDBAtomCore.getTableName();

                // Both the DB index and the table name must match.
                if (nTDBIndex == nDBIndex && sTTableName.equals(sTableName))
                {
                    pIDBAtomList.add(pTIDBAtomCore);
                }
            }
        }

        return pIDBAtomList;
    }

    /**
     * m_sortedAtomList stays empty until this runs, and findAtom with an empty name depends on it.
     * The copy is sorted by tab index; Collections.sort is stable, so equal tab indexes keep their
     * m_alAtomByOrder order.
     */
    public void sortAtoms()
    {
        m_sortedAtomList = new ArrayList(m_alAtomByOrder);

        Collections.sort(m_sortedAtomList, new Comparator<Atom>() {// 탭인덱스 순으로 정렬
            @Override
            public int compare(Atom atom, Atom t1) {
                return Integer.compare(atom.getAtomTabIndex(),t1.getAtomTabIndex());
            }
        });

        // The scan walks back from the highest tab index and marks only the first candidate it
        // meets. That is either a visible scroll, or an input that is both enabled and visible.
        // Whichever comes first ends the scan, so at most one atom is marked.
        for(int nIndex = m_sortedAtomList.size()-1 ; nIndex >= 0 ; nIndex--)
        {
            Atom pAtom = m_sortedAtomList.get(nIndex);

            if(pAtom instanceof ExtensionScrollAtom)
            {
                /** visibility가 hidden상태가 아닌 최종스크롤 찾기 **/
                IObjectAtomAttrib pObjectAtomAttrib = pAtom.getObjectAttrib();

                if( !pObjectAtomAttrib.isHidden() )
                {
                    TypeX.convert(ExtensionScrollAtom.class,pAtom).setHaveLastInputAtom(true);
                    break;
                }
            }
            else if(pAtom instanceof InputAtom)
            {
                IObjectAtomAttrib pObjectAtomAttrib =  pAtom.getObjectAttrib();

                if( !pObjectAtomAttrib.isDisable() && !pObjectAtomAttrib.isHidden() )
                {
                    TypeX.convert(InputAtom.class,pAtom).setIsLastIndex(true);
                    break;
                }
            }
        }
    }


    /**
     * Unlike initBindPopupInformation, this adds null for tab indexes that match no atom. The
     * result therefore always has one entry per order-array element.
     */
    public ArrayList<IObjectAtomCore> getAtomByPopupBind(BindPopupAtom pBindPopup)
    {
        ArrayList<IObjectAtomCore> pAtomList = new ArrayList<IObjectAtomCore>();

        CObArray pOrderArray = pBindPopup.getOrderArray();

        if(pOrderArray != null)
        {
            for (int nIndex = 0; nIndex < pOrderArray.size(); nIndex++)
            {
                int nIndex_ = TypeX.toInt((Object) pOrderArray.get(nIndex));
                pAtomList.add(getAtomByOrder(nIndex_));
            }
        }

        return pAtomList;
    }

    /**
     * sFieldName must be non-null because it is trimmed. Returns the first atom in m_alAtomByOrder
     * whose field name matches, or null.
     */
    public Atom getAtomByFieldName(String sFieldName)
    {
        Atom pAtom = null;

        sFieldName = sFieldName.trim();
        for (Atom pAtom_ : m_alAtomByOrder)
        {
            String sCompareName = pAtom_.getFieldName();

            if (sCompareName.equals(sFieldName))
            {
                return pAtom_;
            }
        }

        return pAtom;
    }

    /**
     * The array position equals the DB index.
     */
    public String[] getModuleKeyInfo()
    {
        int nCount = m_saDBIndexToKey.getCount();

        String[] arrRet = new String[nCount];

        for (int i = 0; i < nCount; i++)
        {
            arrRet[i] = (String) m_saDBIndexToKey.get(i);
        }

        return arrRet;
    }

    public Atom findAtomByScriptIndex(int nScriptIndex)
    {
        for (Atom pAtom : m_alAtomByOrder)
        {
            if (nScriptIndex == pAtom.getScriptIndex())
            {
                return pAtom;
            }
        }

        return null;
    }

    private void convertProcessing()
    {
        for (Atom pAtom : m_alAtomByOrder)
        {
            pAtom.setProcessing(getConvertedProcessing(pAtom.getProcessing()));
        }

        m_oaProcessing = getConvertedProcessing(m_oaProcessing);
    }

    /**
     * Replaces each PMInfo entry in place with a ProcessEventInformation and returns the same
     * array. Entries are cast to PMInfo, so an array must be converted only once.
     */
    private CObArray getConvertedProcessing(final CObArray oaProcessing)
    {
        for (int i = 0; oaProcessing != null && i < oaProcessing.size(); i++)
        {
            CObMapX mapProcessing = (CObMapX) oaProcessing.get(i);

            if (mapProcessing == null) continue;

            for (Integer n : (Set<Integer>) mapProcessing.keySet())
            {
                int nKey = n.intValue();

                CObArray processingEvents = (CObArray) mapProcessing.lookup(nKey);

                if (processingEvents != null)
                {
                    for (int j = 0; j < processingEvents.size(); j++)
                    {
                        PMInfo pmi = (PMInfo) processingEvents.get(j);

                        if (pmi != null)
                        {
                            ProcessEventInformation pei = new ProcessEventInformation(pmi);
                            processingEvents.set(j, pei);
                        }
                    }
                }
            }
        }

        return oaProcessing;
    }

    /**
     * Events of the atom whose script index matches take precedence. The form-level table is
     * consulted only when no atom has that script index. There, nApplyIndex selects the map and
     * the event id is the key.
     */
    public CObArray getProcessManagerEvent(int nObjectId, int nEventId, int nApplyIndex)
    {
        Atom pObject = findAtomByScriptIndex(nObjectId);
        CObArray result = null;

        if (pObject != null)
        {
            result = pObject.getProcessManagerEvent(nApplyIndex, nEventId);
        }
        else if (m_oaProcessing != null && m_oaProcessing.size() > 0)
        {
            CMapX mapProcessing = (CMapX) m_oaProcessing.get(nApplyIndex);

            if (mapProcessing != null)
            {
                result = (CObArray) mapProcessing.get(new Integer(nEventId));
            }
        }

        return result;
    }

    private CSymbol getScriptVarSymbol(String sVar)
    {
        CSymbol pSymbol = null;

        Object pRet = m_objDBMaster.getScriptVarMap().get(sVar);
        if(pRet != null)
        {
            // The script variable map yields a symbol index. A negative index means there is no
            // symbol.
            int nIndex = TypeX.toInt(pRet);

            if (-1 < nIndex)
            {
                CFormExe pFormExe = m_objScriptServer.getFormExe();
                if (pFormExe != null)
                {
                    pSymbol = pFormExe.getSymbol(nIndex);
                }
            }
        }

        return pSymbol;
    }

    public String getScriptVarValue(String sVar)
    {
        CSymbol pSymbol = getScriptVarSymbol(sVar);

        if (pSymbol != null)
        {
            return pSymbol.toStringX();
        }

        return null;
    }

    public Object getScriptValue(String sVar)
    {
        CSymbol pSymbol = getScriptVarSymbol(sVar);

        if (pSymbol != null)
        {
            return pSymbol.getValue();
        }

        // When no script symbol exists, the name itself is returned as the value, unlike
        // getScriptVarValue, which returns null.
        return sVar;
    }

    public void setScriptVarValue(String sVar, String sValue)
    {
        CSymbol pSymbol = getScriptVarSymbol(sVar);

        // Unknown variables are ignored without error.
        if (pSymbol != null) {
            pSymbol.setValue(sValue);
        }
    }

    public void setScriptValue(String sVar, CVariantX pValue) {
        CSymbol pSymbol = getScriptVarSymbol(sVar);

        if (pSymbol != null) {
            pSymbol.setValue(pValue);
        }
    }

}
