package com.CaldeDex.ModelDoc;
import android.os.Handler;
import android.util.Log;
import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomAttrib.TabViewAttrib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.Component.TabView.TabViewItem;
import com.CaldeDex.Atom.AtomCore.TabViewAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.Data.DataManager;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.Temp.FormTimerTask;
import com.CaldeDex.Script.CScriptDoc;
import com.CaldeDex.Script.ServerUseDataContainer;
import com.CaldeDex.TopAnimation.EmphasisAnimationManager;
import com.CaldeDex.TopAnimation.MBizTTSManager;
import com.CaldeDex.TopAnimation.TopAnimationManager;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;
import com.google.firebase.database.FirebaseDatabase;
import com.bralador.lib.library.FileLib;
import com.bralador.lib.library.SecurityLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.LauncherDefine;
import com.bralador.pqandroid.model.QRCodeManager;
import com.bralador.pqandroid.model.normal.ModelView;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.environment.UserInfo;
import com.bralador.pqbos.model.ModelEventListener;
import com.bralador.pqbos.model.event.LightDocEventListener;
import com.bralador.pqbos.operate.PQOperation;
import com.bralador.pqbos.topatom.GridTable;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqbos.topatom.extra.MultiList;
import com.bralador.pqbos.toplight.KnowledgeBank;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.StructDataManager;
import com.bralador.pqbos.topsmartatom.bluetooth.BlueToothManager;
import com.bralador.pqbos.topsmartatom.translator.TranslatorManager;
import com.bralador.pqbos.topwebatom.QuickLink;
import com.bralador.pqcore.exception.PQErrorReportException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.carrayx.CStringArray;
import com.bralador.pqcore.topapp.clistx.CObList;
import com.bralador.pqcore.topapp.cmapx.CMapStringToStringX;
import com.bralador.pqcore.topapp.gdi.GDIMgr;
import com.bralador.pqcore.topapp.gdi.GDIMgrBase;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

public class LightJDoc extends CScriptDoc {
    private static FirebaseDatabase m_objDatabase;

    private int m_nDocVersion;
    private KnowledgeBank m_pKnowledgeBank;
    private StructDataManager m_pStructDataMgr;
    private FormDocument m_pFormDocument;
    private FrameAttrib m_pFrameAttrib;
    private CObArray m_pViewList;// LightDMTView list
    private GDIMgr m_pGDITable;
    private ViewAttrib m_objViewAttr;
    private LightDMTView m_MainView;
    private CObArray m_oaProcessing = new CObArray(2);
    private CMapStringToStringX m_htPMVariable = new CMapStringToStringX();
    private CStringArray m_saStyleSheet = new CStringArray();
    protected DBMaster m_objDBMaster;
    private Handler m_Timerhandler;
    private PQOperation m_objOperation;
    private Atom m_objFocusAtom;
    protected ModelView m_ModelView = null;
    protected float m_realScale = 1.0f;
    protected boolean m_IsChangeStatusBarColor = false;
    protected int m_StatusBarColor = -1;

    private boolean m_bAtomHitTest = false;
    private String m_refAtomName = "";
    private ArrayList<Atom> m_alAtomByOrder = new ArrayList<Atom>();
    private LinkedHashMap<String, Atom> atomMap = new LinkedHashMap<String, Atom>();
    private ArrayList<Atom> m_sortedAtomList = new ArrayList<Atom>();
    private HashMap<Integer, Integer> m_alTabViewColor = new HashMap<Integer, Integer>();
    private HashMap<Integer, String> m_aITabViewBackground = new HashMap<Integer, String>();
    private HashMap<Integer, Integer> m_aITabViewImageKey = new HashMap<Integer, Integer>();
    private HashMap<Integer, Integer> m_aITabViewImageScaleType = new HashMap<Integer, Integer>();
    private HashMap<Integer, int[]> m_aITabViewtopBackHeight = new HashMap<Integer, int[]>();
    private String m_strActivityEventInfo = "";
    private boolean m_bModalAtivity = false;
    private boolean m_bT_AD = false;
    private LightDocEventListener mLightDocEventListener;
    private HashMap<Integer, FormTimerTask> m_mapTimer = new HashMap<Integer, FormTimerTask>();
    private TopAnimationManager m_AnimationManager = null;
    private EmphasisAnimationManager m_EmphasisAnimationManager = null;
    private boolean m_bIsFlipView = false;
    private boolean m_bIsFormDestroyed = false;
    private QRCodeManager m_objQRCodeManager = null;
    private DataManager m_DataManager = new DataManager();
    private DocLogicManager m_DocLogicManager = null;
    private int m_UpdateMod = 0;
    private HashMap<String, ArrayList<IObjectAtomCore>> m_RadioGroupMap = new HashMap<>();

    private ArrayList<QuickLink> quickLinks = new ArrayList<>();
    private MBizTTSManager mMBizTTSManager;
    private IObjectAtomCore m_ActionAtomCore = null;
    private DocUIManager m_DocUIManager = null;
    private Atom m_PermissionCallbackAtom = null;
    private IObjectAtomCore m_selectedAtom = null;
    private TranslatorManager mTranslatorManager;
    private BlueToothManager mBlueToothManager;
    private ModelEventListener m_modelEventListener;

    public boolean isClosed = false;

    private IObjectAtomCore m_SaveButton = null;
    private IObjectAtomCore m_DeleteButton = null;

    private String modelAtomName = null;
    private boolean isAutoCommit = true;
    public boolean isFormOpened = false;

    private EnvironmentInfo m_objEnvironmentInfo;
    private JobInformation m_JobInformation;

    public LightJDoc(EnvironmentInfo objEnvironmentInfo){
        super(objEnvironmentInfo);
        m_objEnvironmentInfo = objEnvironmentInfo;

        // DataManager is field-initialised, so it exists before JobInformation receives it here.
        m_DocLogicManager = new DocLogicManager();
        m_JobInformation = new JobInformation(this, m_DataManager);

        m_DocUIManager = new DocUIManager(this);
        // Managers above are built before onNewDocument, and its fields exist before the listener
        // is wired.
        onNewDocument();

        eventLightDocListener();
    }
    private boolean onNewDocument() {
        m_pViewList = new CObArray();// ViewList
        m_objDBMaster = new DBMaster();// ObjectMng
        m_pGDITable = new GDIMgr();
        // The reference is added before initGDIManager, right after creation.
        m_pGDITable.addRef();
        m_pGDITable.initGDIManager();

        m_pFrameAttrib = new FrameAttrib();
        m_pKnowledgeBank = new KnowledgeBank();
        m_nDocVersion = 0;
        this.m_pStructDataMgr = new StructDataManager();
        setDocKind(0);
        m_pFormDocument = new FormDocument();
        m_objOperation = new PQOperation(this);
        return true;
    }
    //---- 애니메이션 메니저 초기화
    public TopAnimationManager getAnimationManager(){
        // Created on first request and reused afterwards.
        if(m_AnimationManager == null){
            m_AnimationManager = new TopAnimationManager(this);
        }
        return m_AnimationManager;
    }
    //---- 강조 애니메이션 메니저 초기화
    public EmphasisAnimationManager getEmphasisAnimationManager(){
        if(m_EmphasisAnimationManager == null){
            m_EmphasisAnimationManager = new EmphasisAnimationManager();
        }
        return m_EmphasisAnimationManager;
    }

    ///
    /// 애니메이션 실행 하기 위한 함수
    ///
    public void executeEmphasisAnimation()
    {
        // The getter never returns null, so this always runs and creates the manager if needed.
        if(getEmphasisAnimationManager() != null)
            m_EmphasisAnimationManager.PlayAnimationDetailEvent(10);
    }
    ///
    /// 강조 애니메이션 실행
    ///
    public void playEmphasisAnimation(Atom selectedAtom, int nType)
    {
        if(getEmphasisAnimationManager() != null)
            m_EmphasisAnimationManager.PlayAnimation(selectedAtom, nType);
    }
    ///
    /// 강조 애니메이션 Stop
    ///
    public void stopEmphasisAnimation(Atom selectedAtom)
    {
        // Unlike play, stop does not create the manager, so it does nothing before any animation
        // was started.
        if(m_EmphasisAnimationManager != null)
            m_EmphasisAnimationManager.StopAnimation(selectedAtom);
    }

    @Override
    public void serialize(CArchiveX x) throws PQSerializeException {
        // Base class data precedes this document's sections in the stream, so the call must come
        // first.
        super.serialize(x);
        prepareSerialize();
        beginSerialize(x);
        if (m_bIsFlipView) {
            return;
        }
        endSerialize(x);

        // Script data sits between the document end section and the form document in the stream.
        serializeScript(x);

        // The following readers catch their own exceptions, so a failure in one is printed and
        // loading continues with the next.
        ntoaSerialize(x);
        documentDataSerialize(x);
        cwsServerSerialize(x);
        styleSheetSerialize(x);
        structDataMgrSerialize(x);
        setSerializeOperateTarget();

    }
    //---- 문서 시작부분 serialize
    private boolean beginSerialize(CArchiveX x) throws PQSerializeException {

        if (!x.isStored()) {
            // Every later block is gated on this version, so the reads must stay in stream order.
            // Example: version 110 reads the DB index keys (>100), processing (>102) and server
            // info (>105) and builds animation (>109). It skips the extra string (>112) and the
            // sounds (>110).
            m_nDocVersion = x.getVersion("__LJDoc");
            int iDWVersion = x.toInt();
            setDwVersion(iDWVersion);

            serializeGDI(x, null, null);

            m_objDBMaster.serialize(x);

            //DBMaster 프로젝트 정보 연결
            m_objDBMaster.setDocument(this);

            m_pKnowledgeBank.serialize(x);

            // The lock check runs only when the build is not a demo, the door is closed and the
            // stored lock pass is non-empty. The project name is Base64-encoded, encrypted with
            // the security pass (smart launcher) or the user password, hex-converted and compared
            // with the stored value. A mismatch records the fail message on the environment and
            // aborts the load with PQSerializeException.
            if(!m_objEnvironmentInfo.isDemoVersion() && m_objEnvironmentInfo.getClosedoor()){
                String strKeyData = m_pKnowledgeBank.getLockPass();
                if(!StringLib.isEmpty(strKeyData)){
                    String strField = m_objEnvironmentInfo.getstrQPMname();
                    String strEncodeField = strField;
                    try {
                        // If UTF-8 decoding fails, the unencoded project name is encrypted
                        // instead, because strEncodeField keeps its initial value.
                        strEncodeField = new String(Base64.encodeBase64(strField.getBytes()),"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String strEncryptRet = "";
                    if(LauncherDefine.isSmartLauncher()) {
                        strEncryptRet = SecurityLib.encrypt(strEncodeField, m_objEnvironmentInfo.getSecurityPass());
                    }else{
                        strEncryptRet = SecurityLib.encrypt(strEncodeField, m_objEnvironmentInfo.getUserPwd());
                    }
                    strEncryptRet = SecurityLib.convertStringToHex(strEncryptRet);

                    if(!strEncryptRet.equals(strKeyData)){
                        try {
                            throw new Exception();
                        }catch(Exception e){
                            String strFailMessage = ResourceManager.getString(R.string.msg_modelactivity_3);
                            m_objEnvironmentInfo.setFailMessage(strFailMessage);
                            throw PQSerializeException.create(this, strFailMessage, e);
                        }

                    }
                }
            }

            if (100 < m_nDocVersion) {
                m_saDBIndexToKey.serialize(x);
                for (int i = 0; i < m_saDBIndexToKey.size(); i++) {
                    String strDBIndexToKey = (String) m_saDBIndexToKey.getAt(i);
                    m_saDBIndexToKey.setAt(i, strDBIndexToKey);
                }

                // Only index 1 is replaced with the department info, so this assumes the key array
                // holds at least two entries.
                if (UserInfo.getisCloud()) { //일단 2번째 데이터 박스만 업데이트 한다.
                    String strDepInfo = UserInfo.getStrDepInfo();
                    m_saDBIndexToKey.setAt(1, strDepInfo);
                }
            }

            // Ebook documents carry no frame attributes in the stream, so reading them here would
            // misalign every later field.
            if(!m_objEnvironmentInfo.isEbook()) {
                m_pFrameAttrib.serialize(x);
            }

            if (112 < m_nDocVersion) {
                // Read and discarded so the following header view starts at the right stream
                // position.
                x.toStringX();
            }

            HashMap<Integer, LightDMTView> objViewMap = new HashMap<Integer, LightDMTView>();
            // The header view is always read first and stored under key -1; tab page views follow
            // as keys 0..n-1. Its view attributes become the document's view attributes.
            LightDMTView objHeaderView = createView();
            objHeaderView.serialize(x);
            objViewMap.put(-1, objHeaderView);
            m_objViewAttr = objHeaderView.getViewAttrib();

            if (m_objEnvironmentInfo.isEbook()) {
                if(m_pFrameAttrib != null && m_pFrameAttrib.getFrameSize() != null) {
                    m_objViewAttr.setFormSize(m_pFrameAttrib.getFormWidth(), m_pFrameAttrib.getFormHeight());
                }
            }
            // Flip view stops after the header, leaving page views and everything after unread;
            // serialize returns early for the same flag.
            if (m_bIsFlipView) {
                return false;
            }

            int iViewCnt = x.toInt();

            for (int i = 0; i < iViewCnt; i++) {
                LightDMTView objLightDMTView = createView();
                objLightDMTView.serialize(x);
                objViewMap.put(i, objLightDMTView);
            }
            // Binding needs every view read first, because tab pages refer to views by index.
            makeBindInfoWhenSerialize(objViewMap);
            if (102 < m_nDocVersion) {
                m_oaProcessing = (CObArray) x.readObject();
            }
            if (105 < m_nDocVersion){
                ServerUseDataContainer m_CHyServerRequestInfo = new  ServerUseDataContainer();
                m_CHyServerRequestInfo.serialize(x);
            }

            // Exactly version 109 neither converts processing nor reads animation data, since both
            // tests exclude 109.
            if( m_nDocVersion<109 ){
                convertProcessing();
            }
            // 애니메이션 데이터 직렬화
            if( 109<m_nDocVersion ){
                m_AnimationManager = getAnimationManager();
                // Horizontal frames pass width then height; otherwise the two are swapped.
                if(m_pFrameAttrib.isHorizontalView())
                    m_AnimationManager.setViewInfo(getFirstView().getViewAttrib().getFormWidth(), getFirstView().getViewAttrib().getFormHeight());
                else
                    m_AnimationManager.setViewInfo(getFirstView().getViewAttrib().getFormHeight(), getFirstView().getViewAttrib().getFormWidth());
                m_AnimationManager.serialize(x);
            }

            if(110<m_nDocVersion){
                if(!m_objEnvironmentInfo.isEbook()) {
                    // Sounds are read only above 110, which implies the >109 branch ran. So
                    // m_AnimationManager is set when serializeSoundResource iterates it.
                    serializeSoundResource(x);
                }
            }
        }
        return true;
    }

    /// LightJDoc::makeBindInfoWhenSerialize
    /// MultiList에서 따로 처리하고 있던 부분을 Serialize에서 처리하는 코드.탭뷰의 정보 바인딩도 따로 처리한다.
    /// -1은 헤더, 0번부터는 탭뷰 페이지
    /// @param pViewMap
    private void makeBindInfoWhenSerialize(HashMap<Integer, LightDMTView> pViewMap){
        JobInformation jobInformation = getJobInformation();
        DBMaster dbMaster = getDBMaster();
        GDIMgr gdiMgr = getGDIManager();
        ArrayList<TabViewAtom> tabViewAtomArrayList = new ArrayList<TabViewAtom>();
        ArrayList<GridTable> gridTableArrayList = new ArrayList<GridTable>();
        for(Integer key : pViewMap.keySet()){
            LightDMTView lightDMTView = pViewMap.get(key);
            lightDMTView.getViewAttrib();
            if(-1==key){
                m_MainView = lightDMTView;
            }
            MultiList mlAtomList = lightDMTView.getAtomList();
            for(int i=0; i< mlAtomList.size(); i++){
                Atom atom = (TypeX.convert(Atom.class, mlAtomList.get(i)));
                //만약 그리드테이블이라면 테이블을 저장한다음,나중에 해당 셀의 Atom들을 바인딩하도록 한다.
                if(atom instanceof GridTable){
                    gridTableArrayList.add((GridTable)atom);
                }
                m_alAtomByOrder.add(atom);
                // A repeated atom name replaces the earlier atom but keeps the first insertion
                // position in the LinkedHashMap.
                atomMap.put(atom.getAtomName(), atom);
                atom.setInformation(jobInformation);
                atom.setDBMaster(dbMaster);
                atom.setGDIManager(gdiMgr);
                // Only tab views placed on the header view get pages bound; tab views inside pages
                // do not.
                if(-1==key&&atom instanceof TabViewAtom)//헤더에 있는 탭뷰의 경우에 처리를 위해 미리 저장한다.
                {
                    tabViewAtomArrayList.add((TabViewAtom)(TypeX.convert(TabViewAtom.class, atom)));
                }
            }
        }
        // Embedded atoms are moved to sit right after their grid table, in embedded-name order.
        // Example: [A, G, B, C] with G embedding C then B becomes [A, G, C, B]. A table with no
        // embedded names leaves the order unchanged.
        for(GridTable gridTable: gridTableArrayList){//그리드테이블에 포함된 아톰들을 그리드테이블에 바인딩해준다.
            List<String> atomNames= gridTable.getEmbeddedAtomNames();
            ArrayList<Atom> atomsInCells=new ArrayList<Atom>();
            for(String atomName:atomNames){
                Atom atom = getAtomByVarName(atomName);
                atomsInCells.add(atom);
                //나중에 그리드테이블이 서페이스뷰에 추가되는 과정에서 중복 처리를 피하기 위해서 삭제해준다
                m_alAtomByOrder.remove(atom);
            }
            if(!atomsInCells.isEmpty()) {//그리드테이블안에 넣을 아톰이있는가.
                int idx = m_alAtomByOrder.indexOf(gridTable);
                m_alAtomByOrder.addAll(idx + 1, atomsInCells);//그리드테이블의 바로 아래에 삽입해준다.
            }
        }

        // Page views are numbered across all header tab views in list order. A first tab view with
        // 3 pages takes views 0–2 and a second with 2 takes views 3–4.
        int tabViewPageGlobalOffset = 0;
        for(TabViewAtom tabView:tabViewAtomArrayList){
            TabViewAttrib tabViewAttrib = TypeX.convert(TabViewAttrib.class,tabView.getAttrib());
            ArrayList<TabViewItem> tabViewItemArrayList = new ArrayList<TabViewItem>();
            String tabviewName = tabViewAttrib.getAtomName();
            int tabPageCount = tabViewAttrib.getTabPageCount();
            for (int i=0;i<tabPageCount;i++){
                TabViewItem tabViewItem=new TabViewItem(i);
                int pageIndex=tabViewPageGlobalOffset+i;
                // A missing page view is skipped, so the item list can be shorter than
                // tabPageCount while each item keeps its local index i.
                if(pViewMap.containsKey(pageIndex)){
                    LightDMTView lightDMTView=pViewMap.get(pageIndex);
                    ViewAttrib viewAttrib = lightDMTView.getViewAttrib();
                    MultiList mlAtomList = lightDMTView.getAtomList();
                    ArrayList<Atom> atomArrayList=new ArrayList<Atom>();
                    for(int j=0; j< mlAtomList.size(); j++) {
                        Atom atom = (TypeX.convert(Atom.class, mlAtomList.get(j)));
                        atom.setBindType(65536);
                        // The bind name uses the local page index, e.g. "Tab1(0)", not the global
                        // view index.
                        atom.setBindName(65536, tabviewName + "(" + i + ")");
                        atomArrayList.add(atom);
                    }
                    int nImgKey = viewAttrib.getImageKey();
                    int nImageDisp = viewAttrib.getImgDisplay();
                    int nColor = viewAttrib.getViewColor().getARGB();
                    int nTopBarH = viewAttrib.getTopMenuHeight();
                    int nButtomBarH = viewAttrib.getBottomMenuHeight();
                    tabViewItem.setImageKey(nImgKey);
                    tabViewItem.setImageDisplay(nImageDisp);
                    tabViewItem.setAtomList(atomArrayList);
                    tabViewItem.setBackgroundColor(nColor);
                    tabViewItem.setTopMenuBarheight(nTopBarH);
                    tabViewItem.setBottomMenuBarHeight(nButtomBarH);
                    tabViewItemArrayList.add(tabViewItem);
                }
            }
            tabView.setTabViewItemList(tabViewItemArrayList);
            tabViewPageGlobalOffset+=tabPageCount;
        }
    }

    ///---- 그래픽 관련 serialize
    private boolean serializeGDI(CArchiveX x, CObList objColor, GDIMgrBase pGDITable) throws PQSerializeException {
        // 객체를 표현하는 데이터를 직렬화.
        if (pGDITable == null) {
            pGDITable = m_pGDITable;
        }

        if (pGDITable == null) {
            return false;
        }

        pGDITable.serializeGDI(x);

        return true;
    }

    //---- 사운드 관련 serialize
    private void serializeSoundResource(CArchiveX x) throws PQSerializeException {
        x.getVersion("_SoundResource");
        int iSoundCount = x.toInt();
        for(int i=0; i<iSoundCount; i++){
            int iTempResourceID = x.toInt();
            String strName = x.toStringX();
            try {
                DataInputStream f = x.toDataInputStream();
                // Each sound is written to the project's media folder as resource id + frame title
                // (non-ebook only) + file name. Example: id 7, title "Main", name "bell.wav" gives
                // ".../media/7Mainbell.wav".
                String strSoundDirPath = FileLib.getProjectRootPath() + getEnvironmentInfo().getProjectName() + "/media";
                File soundDir = new File(strSoundDirPath);

                //사용할 폴더가 없다면 폴더를 만든다.
                if(!soundDir.exists()){
                    FileLib.makeDirectory(strSoundDirPath);
                }

                String strSoundPath = "";
                if(getEnvironmentInfo().isEbook())
                    strSoundPath = strSoundDirPath+"/"+ String.valueOf(iTempResourceID) + FileLib.getFileName(strName);
                else
                    strSoundPath = strSoundDirPath+"/"+ String.valueOf(iTempResourceID) + getFrameAttrib().getTitle() + FileLib.getFileName(strName);


                File file = new File(strSoundPath);
                try {
                    // An existing file is replaced, not appended to. Write failures are only
                    // printed and the loop moves on to the next sound.
                    FileLib.deleteFile(file);
                    FileLib.writeFile(file, f);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (PQErrorReportException e) {
                e.printStackTrace();
            }
        }

        // Animations get their sound files set up only after all sounds are on disk. A failure for
        // one animation is logged and the rest still run.
        if(iSoundCount > 0){
            for(AnimationBaseCore animationBase : m_AnimationManager.getAnimationList()){
                try {
                    m_AnimationManager.soundFileInit(animationBase.getAnimationAttrib());
                } catch (Exception e) {
                    Log.e("AnimationManager", "Error on Setting value");
                }
            }
        }
    }

//---- doc 버전 설정

    @Override
    public void setDwVersion(int iDWVersion) {
        m_dwVersion = iDWVersion;
    }
//---- LightDMTView 생성

    private LightDMTView createView() {
        LightDMTView view = new LightDMTView();
        view.createView(this);
        // Every created view, header included, is registered in the view list.
        m_pViewList.add(view);
        return view;
    }
//---- 문서종료부분 serialize

    private boolean endSerialize(CArchiveX x) {
        if (!x.isStored()) {
            if (m_pFrameAttrib != null) {
                String strField = m_pFrameAttrib.getFieldName();
                // 용도 미정
                m_pFrameAttrib.isSaveWebPage();

                m_pFrameAttrib.setFieldName(strField);
            }
        }
        return true;
    }
    //---- ntoa serialize하기

    public boolean ntoaSerialize(CArchiveX x) {
        try {
            if (!x.isStored()) {
                // Any version above 0 carries form document data.
                if (0 < m_nDocVersion) {
                    m_pFormDocument.serialize(x);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    //---- cws시 serialize
    private void cwsServerSerialize(CArchiveX x) throws PQSerializeException {
        try {
            if (!x.isStored() && 101 < m_nDocVersion) {
                // Value read only to advance past it for versions above 101.
                x.toStringX();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void styleSheetSerialize(CArchiveX x) throws PQSerializeException {
        try {
            if (!x.isStored()) {
                if (106 < m_nDocVersion) {
                    m_saStyleSheet.serialize(x);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void structDataMgrSerialize(CArchiveX x) throws PQSerializeException {
        try {
            if (!x.isStored()) {
                if (107 < m_nDocVersion) {
                    m_pStructDataMgr.serialize(x);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onResumeProc(LinkedHashMap<String, AtomBase> htAtomsList) {
        for (String strKey : htAtomsList.keySet()) {
            AtomBase objAtomVid = htAtomsList.get(strKey);
            // Null entries are skipped.
            if (objAtomVid != null) {
                objAtomVid.onResumeProc();
            }
        }
    }
}
