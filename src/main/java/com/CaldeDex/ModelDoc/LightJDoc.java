/*
 * Loads a serialized form archive into views and atoms, links those atoms to each other and to
 * their data, and answers script, timer, database and device requests for the form. serialize
 * reads the header, database metadata, every view and the optional sections in archive order, and
 * makeBindInfoWhenSerialize fills m_alAtomByOrder and atomMap, the lists nearly every lookup here
 * walks. initExtraInfomation and sortAtoms then derive scroll, popup and radio bindings and the
 * tab-index order that onMoveTab and checkRequiredField read, so they must follow loading. Script
 * calls reach atoms through getProperty, setProperty and action; dbIO groups load-field atoms by
 * table to load, save or delete rows; UI work leaves as ModelEvents sent to the single listener
 * set by setEventListeners.
 */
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
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.AppComponent.interfaceComponent.IDBAtomCore;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtomView;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomAttrib;
import com.CaldeDex.Atom.AtomAttrib.RadioAttrib;
import com.CaldeDex.Atom.AtomCore.ActionAtom;
import com.CaldeDex.Atom.AtomCore.BindPopupAtom;
import com.CaldeDex.Atom.AtomCore.ComboAtom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomCore.InputAtom;
import com.CaldeDex.Atom.AtomCore.Radio;
import com.CaldeDex.Script.exe.CFormExe;
import com.CaldeDex.Script.symbol.CSymbol;
import com.CaldeDex.SmartMaker.MainActivity;
import com.CaldeDex.TopEbookAtom.EBookSingleImage;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqbos.toplight.processmanager.PMInfo;
import com.bralador.pqbos.toplight.processmanager.ProcessEventInformation;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.cmapx.CMapX;
import com.bralador.pqcore.topapp.cmapx.CObMapX;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import org.json.JSONObject;
import com.CaldeDex.Script.CScriptApp;
import com.CaldeDex.Script.server.CTransXServer;
import com.bralador.pqbos.function.ScriptAction;
import com.bralador.pqbos.model.ModelEventType;
import com.bralador.pqbos.model.dialog.EngineWaitDialog;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqbos.topatom.Scrollable;
import com.bralador.pqcore.define.StdCore;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.exception.message.PQExceptionMessage;
import com.bralador.pqcore.exception.reason.PQExceptionReason;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.state.DataSourceInfo;
import com.bralador.pqcore.topapp.CDatabaseX;
import java.util.Iterator;
import android.app.Activity;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import com.CaldeDex.Atom.AtomAttrib.ExtensionScrollAttrib;
import com.CaldeDex.Atom.AtomAttrib.InputAttrib;
import com.CaldeDex.DBCoreX.DataService.IDataServiceParam;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.Define.TransactionType;
import com.CaldeDex.Script.server.CImageServer;
import com.CaldeDex.Script.server.JsonServer;
import com.bralador.pqbos.service.InstantService;
import com.bralador.pqbos.topatom.InputScndAttrib;
import com.bralador.pqbos.topatom.control.ImageCheckButton;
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
import com.bralador.pqbos.toplight.StructDataMgr.structdata.StructDataObject;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.define.ServiceType;
import com.CaldeDex.Atom.AtomCore.Browse;
import com.CaldeDex.Atom.AtomCore.ReportBrowse;
import com.CaldeDex.Atom.AtomCore.SearchAtom;
import com.CaldeDex.Atom.AtomCore.Touch;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.bralador.pqbos.enterprise.param.ServiceParameter;
import com.bralador.pqbos.topatom.MultiMediaAtom;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Message;
import com.CaldeDex.Atom.AtomAttrib.ActionAttrib;
import com.CaldeDex.Atom.AtomCore.WebMediaAtom;
import com.CaldeDex.Script.server.TranslatorServer;
import com.CaldeDex.TopEbookAtom.EBookImage;
import com.CaldeDex.TopEbookAtom.EBookText;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.model.event.LightDocEvent;
import com.bralador.pqbos.topatom.extra.Token;
import com.bralador.pqbos.topsmartatom.SmartMessenger;
import com.bralador.pqcore.library.MessageLib;
import java.util.Map;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import com.CaldeDex.AppComponent.Comparator.AtomTabIndexComparator;
import com.CaldeDex.AppComponent.FileServiceManager;
import com.CaldeDex.Atom.AtomAttrib.PictureAttrib;
import com.CaldeDex.Atom.AtomAttrib.ScanAttrib;
import com.CaldeDex.Atom.AtomCore.PGAtom;
import com.CaldeDex.Atom.AtomCore.PictureAtom;
import com.CaldeDex.Atom.AtomCore.Scan;
import com.bralador.pqbos.library.GraphicLib;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;
import com.bralador.kakaolink.message.template.ButtonObject;
import com.bralador.kakaolink.message.template.ContentObject;
import com.bralador.kakaolink.message.template.FeedTemplate;
import com.bralador.kakaolink.message.template.LinkObject;
import com.bralador.kakaolink.network.ErrorResult;
import com.bralador.kakaolink.network.callback.ResponseCallback;
import com.bralador.kakaolink.util.helper.log.Logger;
import com.bralador.kakaolink.v2.KakaoLinkResponse;
import com.bralador.kakaolink.v2.KakaoLinkService;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.topatom.control.IMediaAtomCore;
import com.bralador.pqbos.topatom.control.signal.MimeOpener;
import java.io.FileFilter;
import java.util.concurrent.CompletableFuture;

public class LightJDoc extends CScriptDoc {
    /**
     * Static, so one database instance serves every document in the process; getFirebaseDB creates
     * it on first use.
     */
    private static FirebaseDatabase m_objDatabase;

    /**
     * Archive version read under the "__LJDoc" tag while loading; the serialize steps compare it
     * with thresholds from 100 to 112 to decide which optional sections the archive holds, so a
     * value of 0 skips every one of them, including the form document section.
     */
    private int m_nDocVersion;
    private KnowledgeBank m_pKnowledgeBank;
    private StructDataManager m_pStructDataMgr;
    private FormDocument m_pFormDocument;
    private FrameAttrib m_pFrameAttrib;
    /**
     * Holds each view createView makes while loading, the header view first and then one per tab
     * page, so index 0 is what getFirstView returns and the loops that clear, destroy or rebind
     * atoms walk views in that order.
     */
    private CObArray m_pViewList;// LightDMTView list
    private GDIMgr m_pGDITable;
    private ViewAttrib m_objViewAttr;
    private LightDMTView m_MainView;
    /**
     * Per-target maps from event code to process-event lists: processEvent reads index 0 before
     * and index 1 after a script handler. Replaced from the archive when its version is above 102
     * and converted in place for versions below 109.
     */
    private CObArray m_oaProcessing = new CObArray(2);
    private CMapStringToStringX m_htPMVariable = new CMapStringToStringX();
    private CStringArray m_saStyleSheet = new CStringArray();
    protected DBMaster m_objDBMaster;
    /**
     * Created on the main looper by the first startTimer, so timer tasks run on the UI thread;
     * until then it is null, and onDestroyProc skips removing callbacks.
     */
    private Handler m_Timerhandler;
    private PQOperation m_objOperation;
    private Atom m_objFocusAtom;
    protected ModelView m_ModelView = null;
    /**
     * Scale applied by the change-scale action (long id 271) to the requested width and height
     * unless the frame has a fixed size; set through setFormScale.
     */
    protected float m_realScale = 1.0f;
    protected boolean m_IsChangeStatusBarColor = false;
    /**
     * Colour a script last set through raw_StatusBarColor; -1 until then, with
     * m_IsChangeStatusBarColor telling whether a script ever changed it.
     */
    protected int m_StatusBarColor = -1;

    private boolean m_bAtomHitTest = false;
    private String m_refAtomName = "";
    /**
     * Every atom of every view, in the order makeBindInfoWhenSerialize builds it, with each grid
     * table's embedded atoms moved right after the table; lookups by tab index, script index and
     * field name return the first match in this list, and getAtomByOrder hands out this same list.
     */
    private ArrayList<Atom> m_alAtomByOrder = new ArrayList<Atom>();
    /**
     * Atom name to atom, including the members of quick link groups; a later atom with the same
     * name replaces the earlier entry, and that later one is what getAtomByVarName and findAtom
     * return.
     */
    private LinkedHashMap<String, Atom> atomMap = new LinkedHashMap<String, Atom>();
    /**
     * Copy of m_alAtomByOrder sorted by tab index, rebuilt only by sortAtoms; empty until then, so
     * tab moves, required-field checks and the empty-name case of findAtom find nothing before it
     * runs.
     */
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
    /**
     * Timer sequence number to its pending task; a number already present makes startTimer do
     * nothing, and cancelTimer and onDestroyProc remove entries.
     */
    private HashMap<Integer, FormTimerTask> m_mapTimer = new HashMap<Integer, FormTimerTask>();
    private TopAnimationManager m_AnimationManager = null;
    private EmphasisAnimationManager m_EmphasisAnimationManager = null;
    private boolean m_bIsFlipView = false;
    private boolean m_bIsFormDestroyed = false;
    private QRCodeManager m_objQRCodeManager = null;
    private DataManager m_DataManager = new DataManager();
    private DocLogicManager m_DocLogicManager = null;
    private int m_UpdateMod = 0;
    /**
     * Group name such as "Radio_1" to the radios setRadioGroup put in that group; getRadioAtoms
     * reads it by the same name.
     */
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

    /**
     * Set by executeCloseForm once the close events allow it; while true, further close requests
     * return true at once without running the events again.
     */
    public boolean isClosed = false;

    /**
     * First action atom with type 4 and the save title literal checked in initExtraInfomation, and
     * below it the first with type 5 and the delete title; setButtonTitle relabels or disables
     * them after a load and skips whichever is still null.
     */
    private IObjectAtomCore m_SaveButton = null;
    private IObjectAtomCore m_DeleteButton = null;

    private String modelAtomName = null;
    /**
     * Script form property 885; when true, endDBIOArray commits or rolls back every database index
     * a save or delete touched, and when false it leaves the transaction open for the script.
     */
    private boolean isAutoCommit = true;
    public boolean isFormOpened = false;

    private EnvironmentInfo m_objEnvironmentInfo;
    private JobInformation m_JobInformation;

    /**
     * Builds the helpers before onNewDocument: JobInformation takes the data manager, which its
     * field initializer created right after the super call, and the fresh containers must exist
     * before serialize fills them. The Bluetooth and speech listener is created last and is handed
     * out by getEventListener.
     */
    public LightJDoc(EnvironmentInfo objEnvironmentInfo){
        super(objEnvironmentInfo);
        m_objEnvironmentInfo = objEnvironmentInfo;

        m_DocLogicManager = new DocLogicManager();
        m_JobInformation = new JobInformation(this, m_DataManager);

        m_DocUIManager = new DocUIManager(this);
        onNewDocument();

        eventLightDocListener();
    }
    /**
     * Creates the empty containers serialize fills: view list, DBMaster, a GDI table whose
     * reference count is raised before it is initialised, frame attributes, knowledge bank, struct
     * data manager, form document and the operation engine; it always returns true.
     */
    private boolean onNewDocument() {
        m_pViewList = new CObArray();// ViewList
        m_objDBMaster = new DBMaster();// ObjectMng
        m_pGDITable = new GDIMgr();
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
        // Created on first request and kept; beginSerialize asks for it when the archive version
        // is above 109 so that animation data can be read into it.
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
        // Goes through the getter, which creates the manager when none exists, so the check always
        // passes and detail event 10 plays even if no emphasis animation was set up before.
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
        // Reads the field directly rather than the getter, so nothing is created when no emphasis
        // animation ever ran.
        if(m_EmphasisAnimationManager != null)
            m_EmphasisAnimationManager.StopAnimation(selectedAtom);
    }

    @Override
    public void serialize(CArchiveX x) throws PQSerializeException {
        // The parent reads its part first; the remaining sections must be read in exactly the
        // order they were written, because each step advances the same archive stream. A flip view
        // stops after the header view, and setSerializeOperateTarget runs last because it resolves
        // operation tokens by atom name through atomMap, which is filled only once all views are
        // read.
        super.serialize(x);
        prepareSerialize();
        beginSerialize(x);
        if (m_bIsFlipView) {
            return;
        }
        endSerialize(x);

        serializeScript(x);

        ntoaSerialize(x);
        documentDataSerialize(x);
        cwsServerSerialize(x);
        styleSheetSerialize(x);
        structDataMgrSerialize(x);
        setSerializeOperateTarget();

    }
    //---- 문서 시작부분 serialize
    private boolean beginSerialize(CArchiveX x) throws PQSerializeException {

        // Only the loading direction is handled; when the archive is being stored nothing is read
        // or written here and true is returned.
        if (!x.isStored()) {
            m_nDocVersion = x.getVersion("__LJDoc");
            int iDWVersion = x.toInt();
            setDwVersion(iDWVersion);

            serializeGDI(x, null, null);

            m_objDBMaster.serialize(x);

            //DBMaster 프로젝트 정보 연결
            m_objDBMaster.setDocument(this);

            m_pKnowledgeBank.serialize(x);

            // When the environment is not a demo and the door is closed, a non-empty lock value
            // from the knowledge bank must match the project name after Base64 encoding,
            // encryption with the launcher's security pass or the user's password, and conversion
            // to hex; a mismatch records the failure message in the environment and aborts loading
            // with a PQSerializeException.
            if(!m_objEnvironmentInfo.isDemoVersion() && m_objEnvironmentInfo.getClosedoor()){
                String strKeyData = m_pKnowledgeBank.getLockPass();
                if(!StringLib.isEmpty(strKeyData)){
                    String strField = m_objEnvironmentInfo.getstrQPMname();
                    String strEncodeField = strField;
                    try {
                        // If the UTF-8 conversion fails, the stack trace is printed and the plain
                        // project name is encrypted instead.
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
                            // The throw is caught at once only to create a cause for the
                            // PQSerializeException below.
                            throw new Exception();
                        }catch(Exception e){
                            String strFailMessage = ResourceManager.getString(R.string.msg_modelactivity_3);
                            m_objEnvironmentInfo.setFailMessage(strFailMessage);
                            throw PQSerializeException.create(this, strFailMessage, e);
                        }

                    }
                }
            }

            // The database index-to-key list exists only in archives above version 100;
            // raw_ChangeDBIndex and getModuleKeyInfo read it later.
            if (100 < m_nDocVersion) {
                m_saDBIndexToKey.serialize(x);
                for (int i = 0; i < m_saDBIndexToKey.size(); i++) {
                    String strDBIndexToKey = m_saDBIndexToKey.getAt(i);
                    m_saDBIndexToKey.setAt(i, strDBIndexToKey);
                }

                if (UserInfo.getisCloud()) { //일단 2번째 데이터 박스만 업데이트 한다.
                    String strDepInfo = UserInfo.getStrDepInfo();
                    m_saDBIndexToKey.setAt(1, strDepInfo);
                }
            }

            // For ebooks the frame attributes are not read from the archive; their form size is
            // taken from m_pFrameAttrib further down instead.
            if(!m_objEnvironmentInfo.isEbook()) {
                m_pFrameAttrib.serialize(x);
            }

            if (112 < m_nDocVersion) {
                // Read only to move past a string stored in archives above version 112; the value
                // is not kept.
                x.toStringX();
            }

            // Views keyed -1 for the header and 0 upwards for tab pages in archive order;
            // makeBindInfoWhenSerialize uses these keys to match tab views to their pages.
            HashMap<Integer, LightDMTView> objViewMap = new HashMap<Integer, LightDMTView>();
            LightDMTView objHeaderView = createView();
            objHeaderView.serialize(x);
            objViewMap.put(-1, objHeaderView);
            // The header view's attributes become the document's view attributes returned by
            // getViewAttrib.
            m_objViewAttr = objHeaderView.getViewAttrib();

            if (m_objEnvironmentInfo.isEbook()) {
                if(m_pFrameAttrib != null && m_pFrameAttrib.getFrameSize() != null) {
                    m_objViewAttr.setFormSize(m_pFrameAttrib.getFormWidth(), m_pFrameAttrib.getFormHeight());
                }
            }
            // A flip view keeps only the header: no page views, bindings, processing or animation
            // are read, and m_alAtomByOrder stays empty.
            if (m_bIsFlipView) {
                return false;
            }

            int iViewCnt = x.toInt();

            for (int i = 0; i < iViewCnt; i++) {
                LightDMTView objLightDMTView = createView();
                objLightDMTView.serialize(x);
                objViewMap.put(i, objLightDMTView);
            }
            // Runs after every page view is read because tab views in the header claim page views
            // by their global index.
            makeBindInfoWhenSerialize(objViewMap);
            if (102 < m_nDocVersion) {
                m_oaProcessing = (CObArray) x.readObject();
            }
            if (105 < m_nDocVersion){
                // Read only to keep the stream aligned for archives above version 105; the
                // container is discarded.
                new ServerUseDataContainer().serialize(x);
            }

            // Archives older than 109 hold the older process-info entries; convertProcessing wraps
            // them in place, which needs m_alAtomByOrder filled just above.
            if( m_nDocVersion<109 ){
                convertProcessing();
            }
            // 애니메이션 데이터 직렬화
            if( 109<m_nDocVersion ){
                // Width and height are swapped for forms that are not horizontal, both taken from
                // the first view, which is the header view created above.
                m_AnimationManager = getAnimationManager();
                if(m_pFrameAttrib.isHorizontalView())
                    m_AnimationManager.setViewInfo(getFirstView().getViewAttrib().getFormWidth(), getFirstView().getViewAttrib().getFormHeight());
                else
                    m_AnimationManager.setViewInfo(getFirstView().getViewAttrib().getFormHeight(), getFirstView().getViewAttrib().getFormWidth());
                m_AnimationManager.serialize(x);
            }

            if(110<m_nDocVersion){
                if(!m_objEnvironmentInfo.isEbook()) {
                    // Uses m_AnimationManager, which the version-above-109 branch just created;
                    // any archive reaching this branch is above 110, so it exists.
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
        // Gives every atom the job information, DBMaster and GDI manager, records it in
        // m_alAtomByOrder and atomMap, and remembers grid tables and the header's tab views for
        // the two passes below.
        JobInformation jobInformation = getJobInformation();
        DBMaster dbMaster = getDBMaster();
        GDIMgr gdiMgr = getGDIManager();
        ArrayList<TabViewAtom> tabViewAtomArrayList = new ArrayList<TabViewAtom>();
        ArrayList<GridTable> gridTableArrayList = new ArrayList<GridTable>();
        for(Integer key : pViewMap.keySet()){
            LightDMTView lightDMTView = pViewMap.get(key);
            lightDMTView.getViewAttrib();
            // Only the header view (key -1) becomes the main view, and only tab views found in it
            // are bound to pages below.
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
                atomMap.put(atom.getAtomName(), atom);
                atom.setInformation(jobInformation);
                atom.setDBMaster(dbMaster);
                atom.setGDIManager(gdiMgr);
                // A quick link group's atoms are found by name like the others, so their values
                // (a button's title) are kept and shown.
                if(atom instanceof QuickLink)
                    for(Atom groupAtom : ((QuickLink) atom).getGroupAtomList())
                        atomMap.put(groupAtom.getAtomName(), groupAtom);
                if(-1==key&&atom instanceof TabViewAtom)//헤더에 있는 탭뷰의 경우에 처리를 위해 미리 저장한다.
                {
                    tabViewAtomArrayList.add(TypeX.convert(TabViewAtom.class, atom));
                }
            }
        }
        // Each grid table's embedded atoms are pulled out of the order and reinserted right after
        // the table. For example, order [A, Grid, B, C] with Grid embedding C becomes [A, Grid, B]
        // and then [A, Grid, C, B].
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

        // Tab pages are numbered across all header tab views in the header's atom order: a first
        // tab view with 3 pages takes page views 0 to 2 and a second with 2 pages takes 3 and 4.
        // Each page's atoms get bind type 65536 with a name like "Tabs(1)" holding the page's
        // local index, and page keys with no view are skipped, so a tab view may get fewer items
        // than its page count.
        int tabViewPageGlobalOffset = 0;
        for(TabViewAtom tabView:tabViewAtomArrayList){
            TabViewAttrib tabViewAttrib = TypeX.convert(TabViewAttrib.class,tabView.getAttrib());
            ArrayList<TabViewItem> tabViewItemArrayList = new ArrayList<TabViewItem>();
            String tabviewName = tabViewAttrib.getAtomName();
            int tabPageCount = tabViewAttrib.getTabPageCount();
            for (int i=0;i<tabPageCount;i++){
                TabViewItem tabViewItem=new TabViewItem(i);
                int pageIndex=tabViewPageGlobalOffset+i;
                if(pViewMap.containsKey(pageIndex)){
                    LightDMTView lightDMTView=pViewMap.get(pageIndex);
                    ViewAttrib viewAttrib = lightDMTView.getViewAttrib();
                    MultiList mlAtomList = lightDMTView.getAtomList();
                    ArrayList<Atom> atomArrayList=new ArrayList<Atom>();
                    for(int j=0; j< mlAtomList.size(); j++) {
                        Atom atom = (TypeX.convert(Atom.class, mlAtomList.get(j)));
                        atom.setBindType(65536);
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
            // With no table passed in, the document's own GDI table reads the section; false comes
            // back only when neither exists.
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
        // Reads the sound section: a count, then for each entry its resource id, stored name and
        // data, written to the project's media folder under the id, the form title (left out for
        // ebooks) and the file name joined, e.g. id 7, title Main and file name beep.mp3 give
        // 7Mainbeep.mp3. Any existing file is deleted first, and a failing entry is printed while
        // the loop goes on.
        x.getVersion("_SoundResource");
        int iSoundCount = x.toInt();
        for(int i=0; i<iSoundCount; i++){
            int iTempResourceID = x.toInt();
            String strName = x.toStringX();
            try {
                DataInputStream f = x.toDataInputStream();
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

        // Once the files exist on disk, every animation re-resolves its sound file; a failure is
        // logged per animation and does not stop the others.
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
        // Stores the version the archive reported right after the "__LJDoc" tag.
        m_dwVersion = iDWVersion;
    }
//---- LightDMTView 생성

    private LightDMTView createView() {
        // Every created view is also registered in m_pViewList, so the header view made first ends
        // up at index 0 and page views follow in archive order.
        LightDMTView view = new LightDMTView();
        view.createView(this);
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
        // The form document exists in archives from version 1; exceptions are printed and not
        // passed on, and true is returned in every case.
        try {
            if (!x.isStored()) {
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
        // Archives above version 101 hold a string here that is read only to move past it.
        try {
            if (!x.isStored() && 101 < m_nDocVersion) {
                x.toStringX();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Style sheets are present in archives above version 106; like the other late sections, a
     * failure is printed and not rethrown, so serialize carries on.
     */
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

    /**
     * Struct data services, looked up later by raw_StructDataQuery, are present in archives above
     * version 107.
     */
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

    /**
     * Forwards resume to each atom view in the map; null entries are skipped.
     */
    public void onResumeProc(LinkedHashMap<String, AtomBase> htAtomsList) {
        for (String strKey : htAtomsList.keySet()) {
            AtomBase objAtomVid = htAtomsList.get(strKey);
            if (objAtomVid != null) {
                objAtomVid.onResumeProc();
            }
        }
    }

    /**
     * Marks the form destroyed first so isFormDestroyed reports it while teardown runs, then stops
     * animations and media, destroys every atom view including the inner views of multi-data
     * views, destroys every atom of every view, frees GDI bitmaps and cancels all pending timers.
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
                Atom pAtom = pAtomList.get(nIndex2);

                pAtom.onDestroyProc();

                // Compares the exact class, so only EBookSingleImage itself, not a subclass, gets
                // its GIF stopped.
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
            // The handler is null when no timer was ever started; the map is cleared afterwards
            // either way.
            if (m_Timerhandler != null) m_Timerhandler.removeCallbacks(pTimerTask);
        }
        m_mapTimer.clear();
    }

    /**
     * After loading, index 0 is the header view.
     */
    public LightDMTView getFirstView()
    {
        return (LightDMTView) m_pViewList.getAt(0);
    }

    /**
     * Delivers the event synchronously to the one registered listener; events fired before
     * setEventListeners, or while it is set to null, are dropped.
     */
    public void fireModelEvent(final ModelEvent modelEvent) {
        if(m_modelEventListener != null)
        {
            m_modelEventListener.modelEventOccured(modelEvent);
        }
    }

    /**
     * Walks every atom of every view after loading: load-field atoms join their view's load list,
     * scroll, popup, radio, browse, input/look and action atoms go to the lists below by the first
     * matching check, quick link members are bound to their group, and atoms with an operation
     * register it. Radio grouping and popup-to-scroll binding run only after all views are seen,
     * because a popup may be bound to a scroll that a later view sets up.
     */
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
                        // Only the first matching save and delete buttons are kept, matched by
                        // action type and exact title.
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

                // Quick link members get bind type 2 with the group's name, and the group itself
                // is listed in quickLinks.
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
                // An operation is registered only when both the parsed token array and the
                // operation text are non-empty, keyed by the atom's variable name.
                if (pOperateArray.size() > 0 && pAttrib.getOperate().length() > 0)
                {
                    m_objOperation.makeOperateMap(pOperateArray, sVarName);
                }
            }

            // Radios are collected per view, so radios from different views never share a list
            // here.
            if(!radiolist.isEmpty()) radioAtomlist.add(radiolist);
        }

        // cnt 스크롤 매칭
        for (Atom pBindAtom : checkCntAtomlist)
        {
            // For each input or look atom that names a browse through its reference variable, the
            // browse with that exact name takes it as its count atom, and every browse is asked to
            // check a column sum for it whether or not the name matched.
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

        // Runs after every view is seen so group numbering spans all views in one sequence.
        setRadioGroup(radioAtomlist);
        setPopupBindScroll(bindPopupList);
    }


    /**
     * Lets each extension scroll atom compute its padding, in the order of m_alAtomByOrder.
     */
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

    /**
     * Binds a scroll atom and the atoms named by its order array (tab indexes) to the scroll's
     * variable name with bind type 1; combo atoms also get bind type 256 named after themselves.
     * The owner collects them and then builds its sorted input list.
     */
    private void setScrollBind(ExtensionScrollAtom pOwner)
    {
        Attrib pAttrib = pOwner.getAttrib();

        String sName = pAttrib.getProperVar();
        CObArray pOrderArray = pOwner.getOrderArray();

        /** 스크롤 바인딩 **/
        pOwner.setBindType(1);
        // The scroll itself gets the same bind type and name as its members.
        pOwner.setBindName(1, sName);

        MainActivity pMainActivity = TypeX.convert(MainActivity.class, SmartActivityManager.MainActivity);

        if(pMainActivity != null)
        {
            // A per-form setting chooses the new scroll style: the key is the file name without
            // ".QPM", e.g. ".../Order.QPM" gives "Order", and inside it the atom name maps to a
            // boolean. A missing form, atom or value throws inside the try and is ignored, leaving
            // the scroll's default.
            JSONObject pScrollSettingJson = pMainActivity.getNewScrollJson();

            if(pScrollSettingJson != null)
            {
                String sFileNmae[] = getFilePath().split("/");
                String sKey = sFileNmae[sFileNmae.length - 1].replace(".QPM", "");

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

        for (int nIndex = 0; nIndex < pOrderArray.getSize(); nIndex++)
        {
            // Order entries are tab indexes resolved with getAtomByOrder; an index with no atom is
            // skipped.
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
                    pBindAtom.setBindName(256, pBindAtom.getAtomName());
                }

                pOwner.addBindedAtom(pBindAtom);
            }
        }

        pOwner.makeSortedBindInputAtomList();
    }

    /**
     * Resolves the popup's order array of tab indexes to atoms, gives each bind type 16 with the
     * popup's atom name and adds it to the popup's bound list; unknown indexes are skipped.
     */
    private void initBindPopupInformation(BindPopupAtom pBindPopupAtom)
    {
        String sName = pBindPopupAtom.getAttrib().getAtomName();

        CObArray pOrderArray = pBindPopupAtom.getOrderArray();

        int nCount = pOrderArray.getSize();

        for(int nIndex = 0; nIndex < nCount; nIndex++)
        {
            int nTabIndex = TypeX.toInt(pOrderArray.get(nIndex));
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
     * Sorts in place by getOrder, ascending, by swapping whenever a later item has a smaller
     * order; e.g. orders [3, 1, 2] become [1, 3, 2] and then [1, 2, 3]. Items with equal order can
     * change relative place, as [2a, 2b, 1] ends as [1, 2b, 2a].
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
     * Names groups "Radio_n" with one counter across all views; a radio marked as group start (*
     * below) opens a new number and the radios after it join that group. The counter also grows
     * after each view, and in a later view each radio before its first group start gets a number
     * of its own. E.g. one view [R1*, R2, R3*, R4] gives R1, R2 Radio_1 and R3, R4 Radio_2; a next
     * view [S1, S2*] gives S1 Radio_4 and S2 Radio_5.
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

                if(nGroupCount == 0) //아직 첫 그룹닉네임 미처리상태
                {
                    // Only radios of the first view that come before any group start land here,
                    // while the counter is still 0.
                    antiGroupList.add(pRadioAtom);
                }
                else
                {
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

            nGroupCount++;
        }

        // 맨후에 antiGroupList 에 있는 Radio들에게 각각의 그룹닉을 부여함
        if(nGroupCount != 0)
        {
            // 그룹닉네임이 없는 것들을 처리
            for(Radio pAtom : antiGroupList)
            {
                // Each ungrouped radio is named from the group map's size at that moment; with no
                // group starts at all, radios A and B get Radio_0 and Radio_1.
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
        // When the popup itself is bound to a scroll (bind type 1), each atom bound to the popup
        // gets that scroll's name as bind name 1 and joins the scroll's bound atoms, and the
        // scroll rebuilds its sorted input list; otherwise nothing changes.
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
     * Matches the tab index, not the list position, and returns the first atom in m_alAtomByOrder
     * with it, or null; every order array in this class holds tab indexes for this lookup.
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

    /**
     * Trims the name and splits an index suffix: "Price[2]" looks up "Price" with row 2, while a
     * non-numeric index such as "Price[x]" is dropped and "Price" alone is used. Empty or null
     * names give null.
     */
    public Atom getAtomByVarName(String sAtomVar)
    {
        if(StringLib.isEmpty(sAtomVar)) return null;

        sAtomVar = sAtomVar.trim();
        int arrayEl = -1;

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
        // When the name belongs to an extension scroll, a relation field atom of that scroll whose
        // name equals the same text takes its place.
        if( null != pAtom )
        {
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

        // A row index takes effect only for atoms bound to a scroll; the scroll, looked up
        // recursively by its name, returns the atom of that row. For an atom that is not bound,
        // the index is ignored and the atom itself is returned.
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
     * With an empty name it returns the first atom of the given type in tab-index order, which
     * needs sortAtoms to have run; otherwise it looks the name up exactly in atomMap, without
     * trimming or index suffixes.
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

    /**
     * Collects DB atoms whose database index and table name both match, in m_alAtomByOrder order;
     * endDBIOArray uses it to find the atoms to finish after a save.
     */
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

                if (nTDBIndex == nDBIndex && sTTableName.equals(sTableName))
                {
                    pIDBAtomList.add(pTIDBAtomCore);
                }
            }
        }

        return pIDBAtomList;
    }

    /**
     * Copies the atom order and sorts it by tab index; Collections.sort is stable, so atoms
     * sharing a tab index keep their relative order.
     */
    public void sortAtoms()
    {
        m_sortedAtomList = new ArrayList(m_alAtomByOrder);

        Collections.sort(m_sortedAtomList, new Comparator<Atom>() {// 탭인덱스 순으로 정렬
            @Override
            public int compare(Atom atom1, Atom atom2) {
                return Integer.compare(atom1.getAtomTabIndex(),atom2.getAtomTabIndex());
            }
        });

        // Scanning from the end, the first visible extension scroll or the first enabled and
        // visible input atom is marked as the last input, and the scan stops there; e.g. with tab
        // order [In1, In2, Scroll (hidden), In3 (disabled)] In2 is marked.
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
     * Resolves each tab index of the popup's order array; an index with no atom adds null, so the
     * list length equals the order array's size.
     */
    public ArrayList<IObjectAtomCore> getAtomByPopupBind(BindPopupAtom pBindPopup)
    {
        ArrayList<IObjectAtomCore> pAtomList = new ArrayList<IObjectAtomCore>();

        CObArray pOrderArray = pBindPopup.getOrderArray();

        if(pOrderArray != null)
        {
            for (int nIndex = 0; nIndex < pOrderArray.size(); nIndex++)
            {
                int nIndex_ = TypeX.toInt(pOrderArray.get(nIndex));
                pAtomList.add(getAtomByOrder(nIndex_));
            }
        }

        return pAtomList;
    }

    /**
     * Trims only the searched name, then compares exactly with each atom's field name in order;
     * the first match or null is returned.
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
     * Copies the database keys, in index order, into a new array.
     */
    public String[] getModuleKeyInfo()
    {
        int nCount = m_saDBIndexToKey.getCount();

        String[] arrRet = new String[nCount];

        for (int i = 0; i < nCount; i++)
        {
            arrRet[i] = m_saDBIndexToKey.get(i);
        }

        return arrRet;
    }

    /**
     * Linear search through m_alAtomByOrder; the first atom whose script index matches, or null.
     */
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

    /**
     * Upgrades pre-109 archives: each atom's processing and the document's own processing pass
     * through getConvertedProcessing.
     */
    private void convertProcessing()
    {
        for (Atom pAtom : m_alAtomByOrder)
        {
            pAtom.setProcessing(getConvertedProcessing(pAtom.getProcessing()));
        }

        m_oaProcessing = getConvertedProcessing(m_oaProcessing);
    }

    /**
     * Replaces each PMInfo in every event list with a ProcessEventInformation built from it, in
     * place, and returns the same array; null arrays, maps and entries are left as they are.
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
     * An atom with the given script index answers for itself; otherwise the document-level
     * processing at nApplyIndex is asked for the event id. executeProcessEvent passes its event
     * line as the script index and its target as the apply index, so executeProcessEvent(0, -1,
     * 42) reads list 0, code 42, unless an atom has script index -1.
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

    /**
     * The DBMaster's script variable map gives the symbol's index in the form executable; an
     * absent entry, a negative index or no executable yields null, which the callers below turn
     * into null, the name itself, or no change.
     */
    private CSymbol getScriptVarSymbol(String sVar)
    {
        CSymbol pSymbol = null;

        Object pRet = m_objDBMaster.getScriptVarMap().get(sVar);
        if(pRet != null)
        {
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

    /**
     * An unknown variable returns its own name, so the caller cannot tell it apart from a variable
     * whose value is that name.
     */
    public Object getScriptValue(String sVar)
    {
        CSymbol pSymbol = getScriptVarSymbol(sVar);

        if (pSymbol != null)
        {
            return pSymbol.getValue();
        }

        return sVar;
    }

    public void setScriptVarValue(String sVar, String sValue)
    {
        CSymbol pSymbol = getScriptVarSymbol(sVar);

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

	/**
	 * A PQScriptException from the script server is swallowed, and in that case no new
	 * ScriptAction is created.
	 */
	public void initScript() {
		try {
			m_objScriptServer.initScript(this);
			m_objScriptAction = new ScriptAction(this);
		} catch (PQScriptException e) {
		}
	}

	/**
	 * Returns 3 when the id is -1 or there is no result holder; atom index -1 means a form-level
	 * property, a missing atom yields 0, and an atom answering 13 raises a PQScriptException
	 * naming its class and the property id.
	 */
	@Override
	public int getProperty(int nAtomIndex, int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		if (-1 != nID && varRetValue != null) {
			if (-1 == nID) {
				return 0;
			}

			int iResult;
			if (-1 != nAtomIndex) {
				Atom atom = findAtomByScriptIndex(nAtomIndex);
				if (atom == null) {
					return 0;
				}
				iResult = atom.getProperty(nID, null, varRetValue);
				// 13: the atom does not implement this property
				if (13 == iResult) {
					String strMsg = ResourceManager.getString(R.string.msg_lightjdoc_6)
							+ " Atom : " + atom.getClass().toString()
							+ ", wPropID : " + nID + ", type : GETTER";
					throw PQScriptException.create(this,
							new StdCore().S_IDS_NO_IMPL_FUNC, strMsg);
				}
			} else {
				iResult = getProperty(nID, null, varRetValue);
			}
			return iResult;
		}
		return 3;
	}

	/**
	 * For an atom inside an extension scroll other than the scroll itself, the value is applied to
	 * every row through the scroll; a missing atom is ignored. Form-level results are discarded,
	 * so valid calls return 0 unless an atom reports 13.
	 */
	@Override
	public int setProperty(int nAtomIndex, int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		if (-1 != nID && varRetValue != null) {
			if (-1 == nID) {
				return 0;
			}

			if (-1 != nAtomIndex) {
				Atom atom = findAtomByScriptIndex(nAtomIndex);
				if (atom != null) {
					ExtensionScrollAtom objScrollAtom = TypeX.convert(
							ExtensionScrollAtom.class, atom.getScrollAtom());
					int iResult = objScrollAtom != null && objScrollAtom != atom
							? objScrollAtom.setPropertyAllRow(atom, nID, pParams, varRetValue)
							: atom.setProperty(nID, pParams, varRetValue);
					// 13: the atom does not implement this property
					if (13 == iResult) {
						String strMsg = ResourceManager.getString(R.string.msg_lightjdoc_6)
								+ " Atom : " + atom.getClass().toString()
								+ ", wPropID : " + nID + ", type : SETTER";
						throw PQScriptException.create(this,
								new StdCore().S_IDS_NO_IMPL_FUNC, strMsg);
					}
				}
			} else {
				setProperty(nID, pParams, varRetValue);
			}
			return 0;
		}
		return 3;
	}

	/**
	 * A missing atom is ignored and an atom answering 14 raises a PQScriptException. Form-level
	 * action results are discarded, so valid calls return 0.
	 */
	@Override
	public int action(int nAtomIndex, int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		if (-1 != nID && varRetValue != null) {
			if (-1 != nAtomIndex) {
				Atom atom = findAtomByScriptIndex(nAtomIndex);
				// 14: the atom does not implement this action
				if (atom != null && 14 == atom.action(nID, pParams, varRetValue)) {
					String strMsg = ResourceManager.getString(R.string.msg_lightjdoc_7)
							+ " Atom : " + atom.getClass().toString()
							+ ", wPropID : " + nID;
					throw PQScriptException.create(this,
							new StdCore().S_IDS_NO_IMPL_FUNC, strMsg);
				}
			} else {
				action(nID, pParams, varRetValue);
			}
			return 0;
		}
		return 3;
	}

	// EBL sources pass row indexes shifted by one
	protected int getRealIndex(int iIndex) {
		// E.g. with an EBL source 3 becomes 2 and 0 stays 0; for other sources indexes pass
		// through unchanged.
		return isEBLSource() && iIndex > 0 ? iIndex - 1 : iIndex;
	}

	/**
	 * Accepts braces as brackets and turns a one-based row into a zero-based one, e.g. "Qty{3}"
	 * reads row 2 of "Qty" while "Qty[0]" stays row 0; without brackets the row is -1. An atom
	 * bound to another multi-data atom is read through it for that row, and any other atom answers
	 * directly.
	 */
	@Override
	public int getProperty(String strVarName, int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		if (strVarName.length() == 0) {
			return 3;
		} else if (-1 == nID) {
			return 3;
		} else if (varRetValue == null) {
			return 3;
		}

		int iIndex = -1;
		int iStart = -1, iEnd = -1;

		strVarName = strVarName.replace("{", "[");
		strVarName = strVarName.replace("}", "]");

		iStart = strVarName.indexOf("[");
		iEnd = strVarName.indexOf("]");

		if (-1 < iStart && -1 < iEnd) {
			iIndex = TypeX.toInt(strVarName.substring(iStart + 1, iEnd));
			strVarName = strVarName.substring(0, iStart);

			if (iIndex > 0) {
				iIndex--;
			}
		}

		IObjectAtomCore objAtom = getAtomByVarName(strVarName);

		String strBindVarName = objAtom.getBindName(1);
		if (!StringLib.isEmpty(strBindVarName)
				&& !objAtom.getAtomName().equals(strBindVarName)) {
			IMultiDataAtom objMultiAtom = TypeX.convert(IMultiDataAtom.class,
					getAtomByVarName(strBindVarName));

			return objMultiAtom.bind_GetProperty(strVarName, iIndex, nID,
					pParams, varRetValue);
		} else {
			return objAtom.getProperty(nID, pParams, varRetValue);
		}
	}

	/**
	 * Reads a cell property from the atom's scroll only when the id is not one of the scroll's
	 * bound actions; otherwise nothing happens.
	 */
	public void scriptGetScrollProperty(String strVarName, int nID,
			CVariantX pParams[], CVariantX varRetValue, int iIndex) {
		Atom objAtom = getAtomByVarName(strVarName);
		ExtensionScrollAtom scrollAtom = objAtom
				.getScrollAtom();

		if (!scrollAtom.isBindAtomAction(nID)) {
			scrollAtom.getCellProperty(strVarName, iIndex, nID, pParams,
					varRetValue);
			return;
		}
	}

	@Override
	public int setProperty(String strVarName, int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		if (strVarName.length() == 0) {
			return 3;
		} else if (-1 == nID) {
			return 3;
		} else if (varRetValue == null) {
			return 3;
		}

		int iResult = 0;

		if (-1 == nID) {
			iResult = findAtomByScriptIndex(
					CScriptApp.getIDFromName(strVarName)).setProperty(nID,
					pParams, varRetValue);
		} else {
			String strTrace = "LightJDoc setProperty|" + strVarName + "_"
					+ nID;

			if (StringLib.isEmpty(strVarName) || -1 == nID) {
				throw PQScriptException.create(this,
						new PQExceptionMessage().s_PQScript_FailExecuteScript,
						strTrace);
			} else {
				// A bracket index in the name wins, e.g. "Qty[3]" sets row 3 (row 2 for EBL
				// sources) on "Qty"; otherwise a call with id 0 whose first parameter is 1 takes
				// the row from the second parameter, and anything else uses -2, meaning every row.
				int iIndex = -1;
				int iStart = -1, iEnd = -1;

				iStart = strVarName.indexOf("[");
				iEnd = strVarName.indexOf("]");

				if (iStart > 0 && iStart < iEnd) {
					iIndex = getRealIndex(TypeX.toInt(strVarName.substring(
							iStart + 1, iEnd)));
					strVarName = strVarName.substring(0, iStart)
							+ strVarName.substring(iEnd + 1);
				} else {
					if (null != pParams && nID == 0 && pParams[0].toInt() == 1) {
						iIndex = getRealIndex(pParams[1].toInt());
					} else {
						iIndex = -2;
					}
				}

				// A second bracket pair left in the name, as in "A[1][2]", is cut off so only "A"
				// is looked up.
				iStart = strVarName.indexOf("[");
				iEnd = strVarName.indexOf("]");

				if (iStart > 0 && iStart < iEnd) {
					CVariantX variant = new CVariantX(getRealIndex(TypeX.toInt(
							strVarName.substring(iStart + 1, iEnd))));
					strVarName = strVarName.substring(0, iStart);
				}

				Atom atom = getAtomByVarName(strVarName);
				// A name that resolves to no atom is logged and raised as a script failure
				// carrying the trace text.
				if (null == atom) {
					String strMsg = "["
							+ strVarName
							+ "] "
							+ ResourceManager
									.getText(R.string.msg_lightjdoc_2);
					Log.e("script", strMsg);
					throw PQScriptException.create(this,
							new PQExceptionMessage().s_PQScript_FailExecuteScript,
							strTrace + strMsg);
				}

				iResult = setScrollProperty(strVarName, nID, pParams,
						varRetValue, iIndex);
			}
		}

		long endTime = System.currentTimeMillis();
		return iResult;
	}

	/**
	 * Atoms whose scroll is Scrollable return 7 untouched, and atoms not bound to an extension
	 * scroll set the property themselves. For bound atoms, the scroll's own name is set on the
	 * atom and returns its result; any other name with a row of -1 or more changes that row's
	 * cell, and -2 changes every row, both returning 0.
	 */
	public int setScrollProperty(String strVarName, int nID,
			CVariantX pParams[], CVariantX varRetValue, int iIndex)
			throws PQScriptException {
		int iResult = 0;
		boolean bIsSelectedAtom = true;
		Atom atom = getAtomByVarName(strVarName);
		ExtensionScrollAtom objBindAtom = null;

		if (atom.getScrollAtom() != null) {
			// Scrollable containers are not handled here
			if (atom.getScrollAtom().isClassOf(Scrollable.class)) {
				return 7;
			}
		}

		objBindAtom = TypeX.convert(
				ExtensionScrollAtom.class,
				getAtomByVarName(atom.getBindName(1)));

		if (objBindAtom == null) {
			iResult = atom.setProperty(nID, pParams, varRetValue);
		} else {
			if (-2 < iIndex) {
				if (objBindAtom.getVarName().equals(strVarName)) {
					iResult = atom.setProperty(nID, pParams, varRetValue);
					bIsSelectedAtom = false;
				} else {
					objBindAtom.cellPropertyChange(strVarName, iIndex, nID,
							pParams, varRetValue);
					bIsSelectedAtom = false;
				}
			} else {
				if (objBindAtom != null) {
					objBindAtom.setPropertyAllRow(atom, nID, pParams,
							varRetValue);
				} else {
					bIsSelectedAtom = false;
					iResult = atom.setProperty(nID, pParams, varRetValue);
				}
			}

			if (bIsSelectedAtom) {
				return 0;
			}
		}

		return iResult;
	}

	/**
	 * Returns 3 for an empty name or no result holder. Id -1 becomes 0 for an existing atom; for a
	 * name that is no atom it is resolved to a form action id or, failing that, to the message
	 * handler "@" plus the name, giving 0 when handled and 3 otherwise.
	 */
	@Override
	public int action(String strVarName, int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		boolean bResult = false;

		if (StringLib.isEmpty(strVarName)) {
			return 3;
		} else if (null == varRetValue) {
			return 3;
		}

		Atom atom = getAtomByVarName(strVarName);
		if (-1 == nID) {
			if (null != atom) {
				nID = 0;
			}
		}

		if (-1 == nID) {
			int iID = CScriptApp.getIDFromName(strVarName);
			if (-1 != iID) {
				return action(iID, pParams, varRetValue);
			} else {
				bResult = callMsgHandler("@" + strVarName, pParams,
						varRetValue);
			}

			if (bResult) {
				return 0;
			}

			return 3;
		} else {
			int iIndex = -1;
			String strTrace = "LightJDoc action|" + strVarName + "_" + nID;

			// The row comes from the parameters when the first one is 1, or from a bracket suffix
			// when the name alone finds no atom, e.g. "Btn[2]" acts on row 2 of "Btn".
			if (atom != null) {
				if (null != pParams && nID == 0) {
					if (pParams[0].toInt() == 1) {
						iIndex = pParams[1].toInt();
					}
				}
			} else {
				int iStart = -1, iEnd = -1;

				iStart = strVarName.indexOf("[");
				iEnd = strVarName.indexOf("]");

				if (iStart > 0 && iStart < iEnd) {
					iIndex = TypeX.toInt(strVarName.substring(iStart + 1, iEnd));
					strVarName = strVarName.substring(0, iStart)
							+ strVarName.substring(iEnd + 1);
					atom = getAtomByVarName(strVarName);

					if (-1 == nID && atom != null) {
						nID = 0;
					}
				}
			}

			if (null == atom) {
				throw PQScriptException.create(this,
						new PQExceptionMessage().s_PQScript_FailExecuteScript,
						strTrace
								+ new PQExceptionReason().s_PQScript_FailGetScriptEntry);
			}

			// With a row, the bound multi-data atom runs the action for that row when it is one of
			// its bound actions and otherwise reads it as a property; the atom must also belong to
			// a scroll or a script failure is raised.
			if (-1 < iIndex) {
				iIndex = getRealIndex(iIndex);

				String strBindVarName = atom.getBindName(1);

				IMultiDataAtom objMultiAtom = TypeX.convert(
						IMultiDataAtom.class, getAtomByVarName(strBindVarName));
				if (null != objMultiAtom) {
					if (objMultiAtom.isBindAtomAction(nID)) {
						objMultiAtom.bind_Action(strVarName, iIndex, nID,
								pParams, varRetValue);
					} else {
						objMultiAtom.bind_GetProperty(strVarName, iIndex, nID,
								pParams, varRetValue);
					}
				}

				if (null == atom.getScrollAtom()) {
					throw PQScriptException.create(this,
							new PQExceptionMessage().s_PQScript_FailExecuteScript,
							strTrace
									+ new PQExceptionReason().s_PQScript_FailGetScriptEntry);
				}
			} else {
				return atom.action(nID, pParams, varRetValue);
			}
		}

		return 0;
	}

	/**
	 * Same behaviour as scriptGetScrollProperty: a cell property is read only for ids that are not
	 * bound actions.
	 */
	public void scriptActionScroll(String strVarName, int nID,
			CVariantX pParams[], CVariantX varRetValue, int iIndex) {
		Atom objAtom = getAtomByVarName(strVarName);
		ExtensionScrollAtom scrollAtom = objAtom
				.getScrollAtom();

		if (!scrollAtom.isBindAtomAction(nID)) {
			scrollAtom.getCellProperty(strVarName, iIndex, nID, pParams,
					varRetValue);
			return;
		}
	}

	// Each action is reachable by a short and a long ID
	public int action(int nID, CVariantX pParams[], CVariantX varRetValue)
			throws PQScriptException {
		// Short and long ids call the same handler with the long id, so handlers switch on long
		// ids only; any other id is tried as a form property read, which returns 3 when unknown.
		int iRep;

		switch (nID) {
		case 11:
		case 225:
			iRep = raw_UserDefineSQL(225, pParams, varRetValue);
			break;

		case 16:
		case 233:
			iRep = raw_Action(233, pParams, varRetValue);
			break;

		case 17:
		case 267:
			iRep = raw_Action(267, pParams, varRetValue);
			break;

		case 21:
		case 271:
			iRep = raw_Action(271, pParams, varRetValue);
			break;

		case 23:
		case 273:
			iRep = raw_Action(273, pParams, varRetValue);
			break;

		case 25:
		case 274:
			iRep = raw_UserDefineSQL(274, pParams, varRetValue);
			break;

		case 26:
		case 275:
			iRep = raw_UserDefineSQL(275, pParams, varRetValue);
			break;

		case 36:
		case 705:
			iRep = raw_ChangeDBIndex(705, pParams, varRetValue);
			break;

		case 54:
		case 763:
			iRep = raw_UserDefineSQL(763, pParams, varRetValue);
			break;

		case 58:
		case 346:
			iRep = raw_Action(346, pParams, varRetValue);
			break;

		case 59:
		case 420:
			iRep = raw_Action(420, pParams, varRetValue);
			break;

		case 69:
		case 802:
			iRep = raw_StructDataQuery(802, pParams, varRetValue);
			break;

		case 70:
		case 830:
			iRep = raw_GetFormInfomation(830, pParams, varRetValue);
			break;

		case 72:
		case 200:
			iRep = raw_Action(200, pParams, varRetValue);
			break;

		case 73:
		case 564:
			iRep = raw_StartAnimation(564, pParams, varRetValue);
			break;

		case 74:
		case 565:
			iRep = raw_StopAnimation(565, pParams, varRetValue);
			break;

		default:
			iRep = this.getProperty(nID, pParams, varRetValue);
		}

		return iRep;
	}

	/**
	 * Form property reads; a short and a long id share each case and unknown ids give 3.
	 */
	public int getProperty(int nID, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		int iRep;

		switch (nID) {
		case 3:
		case 254:
			iRep = get_FormProperty(254, pParams, varRetValue);
			break;

		case 4:
		case 255:
			iRep = get_FormProperty(255, pParams, varRetValue);
			break;

		case 29:
		case 257:
			iRep = get_FormProperty(257, pParams, varRetValue);
			break;

		case 48:
		case 549:
			iRep = get_FormProperty(549, pParams, varRetValue);
			break;

		case 84:
		case 885:
			iRep = get_FormProperty(885, pParams, varRetValue);
			break;

		case 81:
		case 488:
			iRep = get_ScrollPositionProperty(488, pParams, varRetValue);
			break;

		case 82:
		case 866:
			iRep = get_FormProperty(866, pParams, varRetValue);
			break;

		case 6:
		case 204:
			iRep = this.get_Property(204, pParams, varRetValue);
			break;

		default:
			iRep = 3;
			break;
		}

		return iRep;
	}

	/**
	 * Form property writes; id 15 has no long alias, and unknown ids return 3 without changing
	 * anything.
	 */
	public int setProperty(int nID, CVariantX pParams[], CVariantX varRetValue)
			throws PQScriptException {
		int iResult;

		switch (nID) {
		case 2:
		case 71:
			iResult = set_FormProperty(71, pParams, varRetValue);
			break;

		case 3:
		case 254:
			iResult = set_FormProperty(254, pParams, varRetValue);
			break;

		case 13:
		case 263:
			iResult = set_FormProperty(263, pParams, varRetValue);
			break;

		case 15:
			iResult = set_FormProperty(15, pParams, varRetValue);
			break;

		case 48:
		case 549:
			iResult = set_FormProperty(549, pParams, varRetValue);
			break;

		case 77:
		case 570:
			iResult = raw_ScriptFunctionCall(570, pParams, varRetValue);
			break;

		case 78:
		case 843:
			iResult = raw_KeepScreenOn(843, pParams, varRetValue);
			break;

		case 80:
		case 856:
			iResult = raw_StatusBarColor(856, pParams, varRetValue);
			break;

		case 81:
		case 488:
			iResult = set_ScrollPositionProperty(488, pParams, varRetValue);
			break;

		case 82:
		case 866:
			iResult = set_FormProperty(866, pParams, varRetValue);
			break;

		case 84:
		case 885:
			iResult = set_FormProperty(885, pParams, varRetValue);
			break;

		default:
			iResult = 3;
			break;
		}

		return iResult;
	}

	/**
	 * Writes the property into varRetValue and returns 0, or 3 for an id it does not handle. Title
	 * and capture flag fall back to the first view's document frame when this document has no
	 * frame attributes; the name (257) has no such fallback.
	 */
	public int get_FormProperty(Integer nID, CVariantX pParams[],
			CVariantX varRetValue) {
		int iResult = 0;

		switch (nID.intValue()) {

		case 257:
			varRetValue.setValue(this.m_pFrameAttrib.getName());
			break;

		case 549:
			if (null != this.m_pFrameAttrib) {
				varRetValue.setValue(this.m_pFrameAttrib.getTitle());
			} else {
				varRetValue.setValue(getFirstView().getDocument()
						.getFrameAttrib().getTitle());
			}
			break;

		case 254:
			varRetValue.setValue(this.isTran());
			break;

		case 255:
			// Each read builds a new transaction server over the form's database index (the one a
			// script changed to, else that of the form's tables, 0 without tables). Repeated reads
			// never share one object.
			int dbIndex = m_objDBMaster.getDBIndex(0);

			DataSourceInfo dbf = SQLModel.getInstance().getDataSourceInfo(
					dbIndex);

			CDatabaseX transDb = new CDatabaseX(dbIndex, dbf);

			CTransXServer trans;
			trans = new CTransXServer(this, transDb);

			varRetValue.setValue(trans);
			break;

		case 885:
			varRetValue.setValue(isAutoCommit);
			break;

		// A fixed value of 1000.
		case 204:
			varRetValue.setValue(1000);
			break;

		case 866:
			if (null != this.m_pFrameAttrib) {
				varRetValue.setValue(this.m_pFrameAttrib.isPreventCapture());
			} else {
				varRetValue.setValue(getFirstView().getDocument()
						.getFrameAttrib().isPreventCapture());
			}
			break;

		default:
			iResult = 3;
			break;
		}

		return iResult;
	}

	/**
	 * Applies a form property from varRetValue and returns 0, or 3 for an unknown id; background
	 * and colour changes ask the view to redraw through a MODELVIEW_INVALIDATE event.
	 */
	public int set_FormProperty(Integer nID, CVariantX pParams[],
			CVariantX varRetValue) {
		int iResult = 0;
		LightDMTView objView = getFirstView();

		switch (nID.intValue()) {
		case 254:
			this.setTran(varRetValue.toBoolean());
			break;

		// The background image path is set on the first view and marks the background as used; an
		// existing file under scoped storage is first opened once as a document file.
		case 15:
			String strImagePath = varRetValue.toStringX();

			File filePath = new File(strImagePath);
			if (filePath.exists() && filePath.isFile()) {
				if (FileLib.isScopedStorage(filePath)) {
					FileLib.getDocumentFile(filePath, true);
				}
			}

			objView.setImagePath(strImagePath);
			getViewAttrib().set_isBackgrond(true);
			fireModelEvent(new ModelEvent(this,
					ModelEventType.MODELVIEW_INVALIDATE));
			break;

		case 549:
			if (null != this.m_pFrameAttrib) {
				this.m_pFrameAttrib.setTitle(varRetValue.toStringX());
			} else {
				objView.getDocument().getFrameAttrib()
						.setTitle(varRetValue.toStringX());
			}
			break;

		case 885:
			this.isAutoCommit = varRetValue.toBoolean();
			break;

		case 257:
			this.setTran(varRetValue.toBoolean());
			break;

		case 263:
			// A value that reads as 0 as a number is read again as a colour name, so both numeric
			// colours and names are accepted.
			int iColor = varRetValue.toInt();
			Color c = new Color(iColor);

			if (iColor == 0) {
				String strColorName = varRetValue.toStringX();
				c = new Color(strColorName, true);
			}

			objView.setViewColor(c);
			fireModelEvent(new ModelEvent(this,
					ModelEventType.MODELVIEW_INVALIDATE));
			break;

		case 71:
			EngineWaitDialog.setOnCursor(varRetValue.toInt());
			break;

		case 866:
			if (null != this.m_pFrameAttrib) {
				this.m_pFrameAttrib.setPreventCapture(varRetValue.toBoolean());
			} else {
				objView.getDocument().getFrameAttrib()
						.setPreventCapture(varRetValue.toBoolean());
			}
			break;

		default:
			iResult = 3;
			break;
		}

		return iResult;
	}

	/**
	 * Needs at least two parameters, else 9. Every animation listing the given name among its
	 * animation strings plays that name on its target atom through a PLAY_RAW_ANIMATION event; an
	 * animation listing it twice plays twice. The manager is read as set during loading.
	 */
	private int raw_StartAnimation(int id, CVariantX pParams[],
			CVariantX varRetValue) {
		if (pParams.length < 2) {
			return 9;
		}

		String strAnmiationName = pParams[1].toStringX();

		Iterator<AnimationBaseCore> itAnimationList = this.m_AnimationManager
				.getAnimationList().iterator();
		while (itAnimationList.hasNext()) {
			AnimationBaseCore animationElem = itAnimationList.next();
			String[] arrayStrAnimation = animationElem.getAnimationAttrib()
					.getAnimationString();

			for (String strAnimationTarget : arrayStrAnimation) {
				if (strAnmiationName.equals(strAnimationTarget)) {
					playRawAnimation(animationElem.getAnimationAttrib()
							.getTargetAtom(), strAnmiationName);
				}
			}
		}

		return 0;
	}

	/**
	 * Stops each animation that lists the name, marking it stopped first; the inner loop breaks
	 * after the first matching string of each animation. Errors are printed and 0 is still
	 * returned.
	 */
	private int raw_StopAnimation(int id, CVariantX pParams[],
			CVariantX varRetValue) {
		if (pParams.length < 2) {
			return 9;
		}

		try {
			String strAnmiationName = pParams[1].toStringX();

			Iterator<AnimationBaseCore> itAnimationList = this.m_AnimationManager
					.getAnimationList().iterator();
			while (itAnimationList.hasNext()) {
				AnimationBaseCore animationElem = itAnimationList.next();
				String[] arrayStrAnimation = animationElem.getAnimationAttrib()
						.getAnimationString();

				for (String strAnimationTarget : arrayStrAnimation) {
					if (strAnmiationName.equals(strAnimationTarget)) {
						animationElem.getAnimationAttrib()
								.setIsStopAnimation(true);
						animationElem.stopAnimation();
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Calls the message handler named by the second parameter with no arguments and discards its
	 * result; too few parameters give 9, and an empty name does nothing but still returns 0.
	 */
	public int raw_ScriptFunctionCall(int id, CVariantX pParams[],
			CVariantX varRetValue) throws PQScriptException {
		if (null != pParams && 2 <= pParams.length) {
			CVariantX variantReturn = new CVariantX();
			variantReturn.setValue(0);
			String msgName = pParams[1].toStringX();
			if (!StringLib.isEmpty(msgName)) {
				this.callMsgHandler(msgName, null, variantReturn);

				return 0;
			}
		} else {
			return 9;
		}

		return 0;
	}

	/**
	 * Turns the keep-screen-on flag on or off from the assigned value; window flags are changed on
	 * the UI thread, directly when already on the main looper and posted otherwise.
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

	/**
	 * Does nothing when the second parameter is 1096. Otherwise the colour is stored so
	 * getStatusBarColor reports it, and it is applied on the UI thread together with
	 * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which the window needs for setStatusBarColor to take
	 * effect.
	 */
	public int raw_StatusBarColor(int IID, CVariantX vData[], CVariantX vOut) {
		if (vData == null || vData[1].toInt() != 1096) {
			m_IsChangeStatusBarColor = true;
			m_StatusBarColor = vOut.toInt();

			final Activity activity = SmartActivityManager.MainActivity;
			final Window window = activity.getWindow();
			if (Looper.myLooper() == Looper.getMainLooper()) {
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
     * Looks up the outer query named by the second parameter, with vOut preset to -1 so an empty
     * name or unknown query returns 0 and leaves -1. Ids 225 and 763 run the query (763 also
     * commits or rolls back afterwards), 508 reports initModifyQuery as 1 or 0, 274 needs at least
     * four parameters to change the query, 275 does nothing, and others return 3.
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

	/**
	 * A parameter of type 3 is read as text and looked up in the database key list, e.g. keys
	 * [main, branch] with "branch" give 1; any other type is used as the index itself. The index
	 * goes to DBMaster and to every input attribute of every view.
	 */
	public int raw_ChangeDBIndex(int nIID, CVariantX vData[], CVariantX vOut) {
		if(null==vData || 1 > vData.length) return 9;
		
		int nDBIndex = -1;
		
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
     * vData[0] is the argument count; with more than one, vData[2] is an output parameter that
     * receives the query result, reset to an empty string when a third argument is 0 and made a
     * variable array otherwise. The previous result for this SQL index is removed first so an old
     * result cannot come back, and the user-query flag is raised only while the query runs.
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
		// Free-text queries (mode 5) take their mode from the lower-cased start of the text:
		// insert or update become 1, delete 3, call or exec 4, and anything else stays 5; e.g.
		// "UPDATE stock SET qty=0" runs as a save.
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
        m_mapQueryResult.remove(nSqlIndex);
        m_JobInformation.setIsRunUserQuery(true);

        switch (nSqlMode) {
			case 1:
			case 2:
				// A save starts a transaction when the caller asked for a commit afterwards or
				// none is open; with bFireEventAfterCommit a result of 1 commits and anything else
				// rolls back, on the SQL manager's database index.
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

        // Read-type queries (modes 0, 4 and 5) may change atom values, so every operation is
        // recalculated afterwards.
        if(0 == nSqlMode || 5 == nSqlMode || 4 == nSqlMode) {
            calculateAllOperation();
        }

		if(1 < nLength) { vData[2].setValue(m_mapQueryResult.get(nSqlIndex));
        vData[2].setOutputParam(true); }
        vOut.setValue(nUpdateIndex);
    }

	/**
	 * The third parameter minus 1103 selects the part to change, e.g. 1109 gives 6, the fourth
	 * turns adjusting on and the fifth holds the text; an empty text returns false.
	 */
	private boolean modifyOuterQuery(DocQueryMgr objDocQueryMgr, CVariantX vData[], CVariantX vOut) {
		//======== 준비
		int nLength = vData[0].toInt();
		int nMM = 0;
		if(1 < nLength) {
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

		// For a select query (mode 0) part 6 takes a comma list of atoms: "?Cust@Name?, ?Qty?"
		// becomes "#Cust.Name, #Qty" through UIChangeConvert, and each trimmed item must start
		// with '#' and name an existing atom, whose field index is collected. Any bad item returns
		// false before the query is changed.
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
		// Looks up the service by its upper-cased name, sets its request URL to the struct data
		// server URL plus "ws.do", and picks a service class to run it; vOut stays -1 when nothing
		// is found or nothing comes back, and the form is refreshed with data-change flags
		// whenever the name is not empty.
		if(null==vData || 1 > vData.length) return 9;

		vData[0].toInt();
		vOut.setValue(-1);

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
				
				// The service type chooses first, but the choice below can replace it: an
				// authorization equal, ignoring case, to the name the code checks picks that
				// service's class; otherwise a send or receive struct type of 5 picks the file
				// service, and receive types 0 to 4 and 9 pick the JSON, XML, text, SOAP, RFC and
				// Egov services. Only other receive types keep the service-type choice.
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
				// The wait indicator is turned off after the call for services that have an open
				// API set.
				if(objExternalFuncEnv.getOpenAPI() != null) {
					fireModelEvent(new ModelEvent(this, ModelEventType.WAIT_OFF));
				}
			}
		}
		refresh(true);

		return 0;
	}

    /**
     * Rewrites each pair of question marks into a '#' reference with '@' turned into '.', e.g.
     * "?Cust@Name?,?Qty?" gives "#Cust.Name,#Qty". Positions are found in the original text while
     * replacements go into the copy, each replacement changes every occurrence of that piece, and
     * an unpaired '?' is left as it is.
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

    /**
     * Slot n-1 holds the input atom whose link type is n, for link types 1 to 5; later atoms
     * overwrite earlier ones and empty slots stay null.
     */
    public InputAtom[] getInfoInputAtoms() {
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

	/**
	 * Form actions by long id; returns 0 when handled, 3 for an unknown id, and 9 for too few
	 * parameters where that is checked.
	 */
	public int raw_Action(int iid, CVariantX[] vData, CVariantX vOut) {
		switch (iid)
		{
			case 200:
			{
				vOut.setValue(0);
				// The page name is lower-cased and every "page" removed, e.g. "Page3" sends "3"
				// with the MOVE_PAGE event.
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
				// Loads with mode 0 and no key atom after recording the instant query info.
				dbIO(true, 0, "");
			}
			break;
			case 271:
			{
				if(null == vData || 2 > vData.length) return 9;
				try{
					float fScale = 1;
					if(!getFrameAttrib().isFixedSize()) {
						fScale = getRealScale();	
					}
					
					// Requested sizes are multiplied by the real scale unless the frame has a
					// fixed size, e.g. 360 by 640 at scale 2.0 sends 720 by 1280; status and
					// navigation bar heights are reset to 0 before the CHANGESCALE event.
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
				// 1101 starts timer vData[2] with the delay from vData[3] when more than two
				// arguments were passed, otherwise 1000 ms; any other value cancels that timer.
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
				// Clears atom values: vData[0] counts the arguments, the first being a view number
				// (-1 or absent for all views), then flags for all fields, default data and popup
				// input, each true when omitted. These become bits 4096, 0x100 and 0x10 for
				// emptyAtomList, so with no arguments every view is cleared with 0x1110.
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

				// The index passed on is the view's position in m_pViewList, not its tab number,
				// and only the first matching view is cleared.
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

	/**
	 * Sends the assigned value as the new scroll offset; a conversion failure is logged and 0 is
	 * still returned.
	 */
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

	/**
	 * A sequence already pending is left alone, keeping its original delay. The handler is made on
	 * the main looper the first time, and the task is remembered so cancelTimer and onDestroyProc
	 * can remove it.
	 */
	private void startTimer(int nSeq, long lDelay){
		FormTimerTask pObj = null;
		if(m_mapTimer.containsKey(nSeq)) return;

		if(m_Timerhandler == null) m_Timerhandler = new Handler(Looper.getMainLooper());
		pObj = new FormTimerTask(this, nSeq, lDelay);
		m_Timerhandler.postDelayed(pObj, lDelay);
		m_mapTimer.put(nSeq, pObj);
	}

	/**
	 * Removes the pending task from the handler and the map; unknown sequences are ignored.
	 */
	private void cancelTimer(int nSeq){
		if(m_mapTimer.containsKey(nSeq)) {
			FormTimerTask pObj = m_mapTimer.get(nSeq);
			if(pObj != null) m_Timerhandler.removeCallbacks(pObj);
			m_mapTimer.remove(nSeq);
		}
	}

	/**
	 * Queues the timer event as "EVS_F_TIMER" plus the sequence, e.g. "EVS_F_TIMER3": the
	 * pre-event, the script and the post-event for code 39 run in turn, each only if the one
	 * before did not return -1, with arguments "1" and the sequence.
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

	/**
	 * Unless bDefaultCopy is set, load-field inputs keep their values; when the frame is marked
	 * not-clear, atoms lacking a field or table name keep theirs as well.
	 */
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
    			if(bDefaultCopy == false && true == pInputScndAttrib.isLoadField()) continue;
            	}
        	else continue;
        	if(bNotClear && (StringLib.isEmpty(fieldName)||StringLib.isEmpty(tableName))) continue;
        	curAtom.clearContent();	
            }
    }

	/**
	 * Applies the list version to every atom in order.
	 */
	public void emptyAtomList(boolean bDefaultCopy){
		emptyAtomList(m_alAtomByOrder, bDefaultCopy);
	}

    /**
     * nFlag is a position in m_pViewList, or -1 for every view. Bit 0x1 keeps popup touch atoms,
     * and bit 0x10 also clears atoms without a field name, which are skipped otherwise. Combo and
     * multimedia atoms are cleared by their own paths, browse atoms are never cleared, and input
     * atoms drop their variable-info flag after clearing.
     */
    public void emptyAtomList( int nFlag, int optFlag, boolean bWithModal)
    {
        LightDMTView objView;
        int size,i;

        boolean bWithoutPopupArea = TypeX.toBoolean(optFlag & 0x00001000);
        boolean bWithoutTab = TypeX.toBoolean(optFlag & 0x100);

        boolean bDirectButton = TypeX.toBoolean(optFlag & 0x10);

        boolean bEmpty = true;

        if (true == bWithModal) {
            bEmpty = m_pFrameAttrib.isNotClear();
        }

        size = m_pViewList.size();

        for( i=0; i<size; i++ ) {

            if( i != nFlag && -1 != nFlag ) continue;

            objView = (LightDMTView) m_pViewList.get(i);

            ArrayList<Atom> alList = objView.getAtomList();

            for (Atom objAtom : alList) {

                boolean bBypass = false;

                // popup touch atoms are kept when bit 0x1 is set
                if ((optFlag & 0x00000001)!= 0 && objAtom instanceof Touch) {
                    Touch objTouch = (Touch)objAtom;
                    bBypass = objTouch.getIsPopup();
                }

                if (bDirectButton == false && StringLib.isEmpty(objAtom.getFieldName())) {
                    bBypass = true;
                }

                if (bBypass) continue;

                if ( objAtom.isClassOf(ComboAtom.class) ) {
                    ComboAtom objComboAtom = (ComboAtom)objAtom;
                    objComboAtom.clearContent();
                    continue;
                } else if ( objAtom.isClassOf(MultiMediaAtom.class) ) {

                    MultiMediaAtom objMultiMediaAtom = (MultiMediaAtom)objAtom;

                    // The init flag is set only for the duration of the clear and lowered right
                    // after.
                    objMultiMediaAtom.setInitValue(true);
                    objAtom.clearContent();
                    objMultiMediaAtom.setInitValue(false);

                    continue;

                } else if (objAtom instanceof Browse) {
                    continue;
                }

                objAtom.clearContent();

                if (objAtom instanceof InputAtom) {

                    InputAtom objInput = (InputAtom)objAtom;
                    if ( objInput.isStrVarInfo() ) objInput.setIsStrVarInfo(false);
                }
            }
        }

    }

    public void openChildForm( String sModelName, String sModalStateVar, String sParameters)
    {
        openChildForm( null,sModelName, sModalStateVar, sParameters, null);
    }

    /**
     * Opens a top-level model by its normalized path; an empty name does nothing.
     */
    public void openTopForm( String sModelName )
    {
        if (false == StringLib.isEmpty(sModelName)) {

            sModelName = StringLib.removePQPath(sModelName);
            sModelName = StringLib.getPathString(sModelName);

            String[] arrParams = {"openTopModel", sModelName};
            fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_TOP_MODEL, arrParams));

        }
    }

    /**
     * Strips the project path from the model name, turns the parameter list into a value map with
     * convertRefValue, and asks the listener to open the model with that map, the modal state
     * variable, this document and the view tag. An empty model name does nothing.
     */
    public void openChildForm( IObjectAtomCore objBindAtom, String sModelName, String sModalStateVar, String sParameters, String sViewtag)
    {
        if (false == StringLib.isEmpty(sModelName)) {

            sModelName = StringLib.removePQPath(sModelName);

            sModelName = StringLib.getPathString(sModelName);

            Object objValue = convertRefValue( objBindAtom, sParameters);

            Object[] arrParams = {"Model open", sModelName, objValue, sModalStateVar, this, sViewtag};
            fireModelEvent(new ModelEvent(this, ModelEventType.MODEL_OPEN, arrParams));
        }
    }

    /**
     * These helpers only package their arguments into a ModelEvent; the registered listener does
     * the UI work.
     */
    public void showToast(String sMessage)
    {
        String[] arrParams = { sMessage };
        fireModelEvent(new ModelEvent(this, ModelEventType.SHOW_TOAST, arrParams));
    }

    public void openGallery(String sJsonValue)
    {
        String[] arrParams = { sJsonValue };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_Gallery, arrParams));
    }

    public void openImagePopup(String sFileName, String sTitle)
    {
        String[] arrParams = { sFileName, sTitle };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_IMAGEPOPUP, arrParams));
    }

    public void openImageView(String sFileName, String sTitle)
    {
        String[] arrParams = { sFileName, sTitle };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_IMAGEVIEW, arrParams));
    }

    /**
     * The atom name is kept in m_refAtomName, read back through getRefAtomName, before the picker
     * event is sent.
     */
    public void openDocumentPicker(String sAtomName, boolean isIncludeFileTab) {

        String[] arrParams = { sAtomName, StringLib.toString(isIncludeFileTab) };

        m_refAtomName =  arrParams[0];

        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_DOCUMENT_PICKER, arrParams));
    }

    public void openPreview(String sFileName) {
        String[] arrParams = { sFileName };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_PREVIEW, arrParams));
    }

    public void openPostalView(String sAddress) {
        String[] arrParams = { sAddress };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_POSTAL, arrParams));
    }

    public void openPassView(String sParam) {
        String[] arrParams = { sParam };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_PASSVIEW, arrParams));
    }

    public void refreshModelSize()
    {
        String[] arrParams = { "" };
        fireModelEvent(new ModelEvent(this, ModelEventType.MODELVIEW_RESIZE, arrParams));
    }

    public void changeMainModel()
    {
        String[] arrParams = { "" };
        fireModelEvent(new ModelEvent(this, ModelEventType.CHANGE_MODEL, arrParams));
    }

    public void openLinkActionMenu(String sJson, boolean isDirect)
    {
        String[] arrParams = { "Menu Link Action", sJson, isDirect == true ? "direct" : "no" };
        fireModelEvent(new ModelEvent(this, ModelEventType.MENU_LINK_ACTION, arrParams));
    }


    public void openContacts(String sCallback)
    {
        String [] arrParams = { sCallback };
        fireModelEvent(new ModelEvent(this, ModelEventType.OPEN_CONTACTS, arrParams));
    }

    /**
     * The event carries the handler name and mode only when the handler names an existing atom;
     * otherwise it is sent without arguments.
     */
    public void executeQRCodeAction(String sHandler, int bRegOrTag)
    {
        IObjectAtomCore objAtom = getAtomByVarName(sHandler);
        if (objAtom != null) {
            String [] arrParams = { "QRCode Action", sHandler, "" + bRegOrTag};
            fireModelEvent(new ModelEvent(this, ModelEventType.QRCODE_ACTION, arrParams));
        } else {
            fireModelEvent(new ModelEvent(this, ModelEventType.QRCODE_ACTION));
        }
    }

    /**
     * Either atom existing is enough for the arguments to be sent.
     */
    public void excuteQRCodeAtomAction(String sQRCodeAtomVar, String sHandler, int bRegOrTag)
    {
        IObjectAtomCore objQRAtom = getAtomByVarName(sQRCodeAtomVar);
        IObjectAtomCore objAtom = getAtomByVarName(sHandler);
        if (objQRAtom != null || objAtom != null) {
            String [] arrParams = { "QRCode Action", sQRCodeAtomVar, sHandler, "" + bRegOrTag};
            fireModelEvent(new ModelEvent(this, ModelEventType.QRCODE_ACTION_ATOM, arrParams));
        } else {
            fireModelEvent(new ModelEvent(this, ModelEventType.QRCODE_ACTION_ATOM));
        }
    }

    /**
     * Uses the named browse, or the first browse in atom order when the name is empty or unknown;
     * a browse with SQL index -1 is left alone. The where clause of the first search atom reloads
     * it.
     */
    public void executeBrowseSearch( String objSearchBrowse)
    {
        IBrowse objBrowse = null;
        if (!StringLib.isEmpty(objSearchBrowse)) {
            objBrowse = TypeX.convert(IBrowse.class, getAtomByVarName(objSearchBrowse));
        }

        // fall back to the first browse atom in order
        if (objBrowse == null) {
            for (Atom objAtom : m_alAtomByOrder) {
                if (objAtom instanceof IBrowse) {
                    objBrowse = TypeX.convert(IBrowse.class, objAtom);
                    break;
                }
            }
        }

        if (objBrowse == null ||  objBrowse.getSQLIndex() == -1 ) return;

        String sRunSQL = getBrowseSearchQuery();

        objBrowse.clearContent();
        objBrowse.loadRecord(sRunSQL);
        objBrowse.refresh();
    }


    /**
     * Sends the report's atom name; null atoms or attributes are ignored.
     */
    public void onReportPrint(IObjectAtomCore objReport)
    {
        if( objReport == null ) return;

        IObjectAtomAttrib objAttrib = objReport.getObjectAttrib();

        if( objAttrib == null ) return;

        String [] arrParams = { objAttrib.getAtomName() };

        fireModelEvent(new ModelEvent(this, ModelEventType.REPORT_PRINT, arrParams));

    }

    public void linkChartAction(String sChartAtom, String sParameters) {

        String[] arrParams =  { sChartAtom, sParameters };
        fireModelEvent(new ModelEvent(this, ModelEventType.LINK_CHART, arrParams));
    }

    /**
     * Moves focus to the next atom in tab order; an atom bound to a scroll moves inside the scroll
     * instead. The next atom is entered through its scroll when bound, focused when it is an
     * enabled, visible input, passed by recursion when it is neither, and a disabled or hidden
     * input ends the move. The last atom moves nowhere, and an atom missing from the sorted list
     * starts from the first one.
     */
    public void onMoveTab(IObjectAtomCore objCurAtom)
    {
        if (objCurAtom == null) return;

        if (objCurAtom.getIsBindType(1) && !(objCurAtom instanceof ExtensionScrollAtom)) {
            onMoveTabInScroll(objCurAtom, false);
            return;
        }

        int pos = m_sortedAtomList.indexOf(objCurAtom);

        int nAtomCount = m_sortedAtomList.size() - 1;

        if (nAtomCount > pos) { // Set Focus

            IObjectAtomCore objNextAtom = m_sortedAtomList.get(pos + 1);

            if (objNextAtom.getIsBindType(1)) {
                onMoveTabInScroll(objNextAtom, true);
            } else if (objNextAtom instanceof InputAtom) {
                IObjectAtomAttrib objAttrib = objNextAtom.getObjectAttrib();
                if (objAttrib.isDisable() || objAttrib.isHidden()) {
                    return;
                }
                objNextAtom.setFocus();
            } else
                onMoveTab(objNextAtom);
        }
    }

    /**
     * With bFirstLoad the scroll's first input takes focus. Otherwise the row count comes from the
     * scroll's bound-atom map, e.g. in row 2 of 5 rows, rows 2 and 3 are searched; with none
     * found, onMoveTab continues from the scroll atom itself, which, being a scroll, moves past it
     * in tab order.
     */
    private void onMoveTabInScroll(IObjectAtomCore objAtom ,boolean bFirstLoad) {
        ExtensionScrollAtom objScrollAtom = TypeX.convert(ExtensionScrollAtom.class, getAtomByVarName(objAtom.getBindName(1)));

        if (bFirstLoad) {
            InputAtom objInputCore = objScrollAtom.getFirstBindInputAtomCore();

            if (objInputCore != null) objInputCore.setFocus();
            return;
        }

        int nScrollAtomCurRow = objAtom.getScrollRow();
        int nScrollAtomRowCount = objScrollAtom.getBindAtomsMap() != null ? objScrollAtom.getBindAtomsMap().size() : 0;

        // look for the next input in the current row, then in the following row
        for (int i = nScrollAtomCurRow; i <= nScrollAtomCurRow + 1 && i < nScrollAtomRowCount; i++) {

            InputAtom objNextAtom;

            if (i == nScrollAtomCurRow) {
                objNextAtom = objScrollAtom.getNextSortedInputAtomCore(objAtom.getAtomName(), i);
            } else {
                objNextAtom = objScrollAtom.getNextSortedInputAtomCore("", i);
            }

            if (objNextAtom != null) {
                objNextAtom.setFocus();
                return;
            }

        }

        // no input left in the scroll: move on from the scroll atom itself
        int pos = m_sortedAtomList.indexOf(objScrollAtom);

        onMoveTab(m_sortedAtomList.get(pos));
    }

    /**
     * Sends the browse's reference variable; null atoms or attributes are ignored.
     */
    public void onBrowsePrint(IObjectAtomCore objBase)
    {
        if( objBase == null ) return;

        IObjectAtomAttrib objAttrib = objBase.getObjectAttrib();

        if( objAttrib == null ) return;

        String [] arrParams = { objAttrib.getRefProperVar() };

        fireModelEvent(new ModelEvent(this, ModelEventType.BROWSE_PRINT, arrParams));
    }


    /**
     * An empty reference variable makes findAtom return the first browse in tab order.
     */
    public void onBrowseFilter(IObjectAtomCore objBase)
    {
        if (objBase == null) return;

        IObjectAtomAttrib objAttrib = objBase.getObjectAttrib();

        if (objAttrib == null) return;

        IBrowse objBrowse = findAtom(objAttrib.getRefProperVar(), IBrowse.class);
        if (objBrowse != null) {
            String[] arrParams = {objBrowse.getAtomName()};

            fireModelEvent(new ModelEvent(this, ModelEventType.BROWSE_FILTER, arrParams));

        }
    }

    /**
     * Returns the run where clause of the first search atom in order, or an empty string when
     * there is none.
     */
    public String getBrowseSearchQuery( )
    {
        String sWhere = "";

        SearchAtom objSearchAtom = null;

        for (Atom objAtom : m_alAtomByOrder) {
            if (objAtom != null && objAtom instanceof SearchAtom) {
                objSearchAtom = TypeX.convert(SearchAtom.class, objAtom);
                break;
            }
        }

        if (objSearchAtom == null ) return "";

        sWhere = objSearchAtom.getRunWhere();

        return sWhere;
    }

    /**
     * Builds the ordered map sent with child forms and close events. For "var=key" the atom var
     * supplies the value stored under key; for "key$value" the literal is stored; a plain "var" is
     * stored under its own name. E.g. "CustNo=cust_id,mode$edit" gives {cust_id: value of CustNo,
     * mode: edit}. An empty list returns null.
     */
    public Object convertRefValue(IObjectAtomCore objSource, String sRefValueNames, boolean isFirstReturn)
    {
        if (true == StringLib.isEmpty(sRefValueNames)) return null;

        IObjectAtomCore objAtom;
        String sValue = "";

        // entries are "var", "var=key" or "key$value", separated by commas
        String [] arrParam = sRefValueNames.split(",");

        LinkedHashMap<String, Object> mapValue = new LinkedHashMap<String, Object>();

        for (String refVName : arrParam)
        {
            sValue = "";
            int pos = refVName.indexOf("=");
            if( -1 < pos ) {
                String[] pair = refVName.split("=");
                // The value read here is replaced below whenever the atom exists, by the row-aware
                // value from getRefAtomValue.
                objAtom = getAtomByVarName(pair[0].trim());
                if ( objAtom != null) sValue = StringLib.toString(objAtom.getValue());
                refVName = pair[1].trim();
            } else {
                if(-1 < refVName.indexOf("$")) {
                    String[] pair = refVName.split("\\$");
                    mapValue.put(pair[0].trim(), pair[1].trim());
                    continue;
                }
                objAtom = getAtomByVarName(refVName);
            }

            // In first-return mode each value is wrapped in a one-element list, and an extension
            // scroll writes its whole table into the map instead.
            if (isFirstReturn) {
                ArrayList<Object> arrList = new ArrayList<Object>();

                if (objAtom != null) {
                    if (objAtom instanceof ExtensionScrollAtom) {
                        ExtensionScrollAtom obj = TypeX.convert(ExtensionScrollAtom.class, objAtom);
                        if (obj != null) {
                            DataTableNode objNode = obj.getDataTableNode();
                            if (objNode != null) {
                                objNode.toReportJsonString(mapValue);
                                continue;
                            }
                        }
                    } else {
                        sValue = getRefAtomValue(objSource, objAtom);
                    }
                } else if (objSource instanceof Browse) {
                    // With no atom of that name, a browse source supplies that column of its
                    // selected row, and otherwise the name is tried as a field name.
                    Browse objBrowse = TypeX.convert(Browse.class, objSource);
                    DataTableNode objNode = objBrowse.getDataTableNode();
                    int nRow = objBrowse.getSelectedRow();
                    if (objNode != null) {
                        Object objValue = objNode.getValue(refVName, nRow);

                        sValue = StringLib.toString(objValue);
                    }
                } else {
                    Atom objRefAtom = getAtomByFieldName(refVName);
                    if (objRefAtom != null) sValue = getRefAtomValue(objSource, objRefAtom);
                }

                arrList.add(sValue);
                mapValue.put(refVName, arrList);
            } else {
                // A report browse adds each of its reference columns from the selected row, keyed
                // by column name.
                if (objAtom instanceof ReportBrowse) {
                    ReportBrowse objBrowse = TypeX.convert(ReportBrowse.class, objAtom);

                    String [] arrDest = objBrowse.getRefColumnNames().split(",");

                    for( String sFieldname : arrDest ) {
                        DataTableNode objNode = objBrowse.getDataTableNode();
                        int nRow = objBrowse.getSelectedRow();
                        if (objNode != null) {
                            Object objValue = objNode.getValue(sFieldname, nRow);
                            sValue = StringLib.toString(objValue);
                        }
                        mapValue.put(sFieldname, sValue);
                    }

                } else {
                    if (objAtom != null) {
                        sValue = getRefAtomValue(objSource, objAtom);
                    } else if (objSource instanceof Browse) {
                        Browse objBrowse = TypeX.convert(Browse.class, objSource);
                        DataTableNode objNode = objBrowse.getDataTableNode();
                        int nRow = objBrowse.getSelectedRow();
                        if (objNode != null) {
                            Object objValue = objNode.getValue(refVName, nRow);
                            sValue = StringLib.toString(objValue);
                        }
                    } else {
                        Atom objRefAtom = getAtomByFieldName(refVName);
                        if (objRefAtom != null) sValue = getRefAtomValue(objSource, objRefAtom);
                    }
                    mapValue.put(refVName, sValue);
                }
            }
        }

        return mapValue;
    }

    public Object convertRefValue(IObjectAtomCore objAtom, String sRefValueNames)
    {
        return convertRefValue(objAtom, sRefValueNames , false);
    }


    /**
     * When the source is bound to a multi-data atom, its row is used; the referenced atom gives
     * its own value if unbound, or the data manager's value for its bound node at that row, row 0
     * when the source is unbound. E.g. a source in row 3 and a referenced atom in the same scroll
     * read row 3. Exceptions give an empty string.
     */
    private String getRefAtomValue(IObjectAtomCore objSource, IObjectAtomCore objRefAtom)
    {
        String sValue = "";
        try {
            String[] sFieldName = new String[2];

            String sBindName = null;
            if (objSource != null) sBindName = objSource.getBindName(1);

            int nRefIndex = -1;

            if (objSource != null && !StringLib.isEmpty(sBindName)) {
                IMultiDataAtom objScrollAtom = TypeX.convert(IMultiDataAtom.class, getAtomByVarName(sBindName));
                if (objScrollAtom != null) {
                    nRefIndex = objScrollAtom.getRow(objSource);
                }
            }

            sFieldName[1] = objRefAtom.getBindName(1);

            if (true == StringLib.isEmpty(sFieldName[1])) {
                sValue = StringLib.toString(objRefAtom.getValue());
            } else {

                if (-1 == nRefIndex) nRefIndex = 0;

                Object objValue = m_DataManager.getValue(sFieldName[1], objRefAtom.toString(), nRefIndex);

                sValue = StringLib.toString(objValue);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sValue;
    }

    public void closeForm()
    {
        String[] arrParams = { "Model close" };

        fireModelEvent(new ModelEvent(this, ModelEventType.FORM_CLOSE, arrParams));

    }


    /**
     * Sends FORM_CLOSE with the map convertRefValue builds from the listed atoms.
     */
    public void closeForm(IObjectAtomCore objSource, String sRefValueNames)
    {
        Object objValue = convertRefValue(objSource, sRefValueNames);
        Object[] arrParams = { "Model close", objValue };

        fireModelEvent(new ModelEvent(this, ModelEventType.FORM_CLOSE, arrParams));
    }


    /**
     * Runs on the parent: queued as "EVS_F_CHILD_END", the pre-event, script and post-event for
     * code 86 get the child's file name as their argument.
     */
    public void closeChildForm(LightJDoc objDoc)
    {
        try {

            final String[] args = { objDoc.getFileName() };

            m_JobInformation.addProcess("EVS_F_CHILD_END", new Runnable() {

                @Override
                public void run() {

                    // before-event, script and after-event for function id 86
                    if (-1 == executeProcessEvent(0, -1, 86, args)) return;
                    if (-1 == executeScript(86, args)) return;
                    if (-1 == executeProcessEvent(1, -1, 86, args)) return;

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 without running anything when no ScriptAction exists.
     */
    public int executeScriptAction(int nFlag, int nTab, String[] sParam, boolean bClick) {
        if (m_objScriptAction != null) {
            return m_objScriptAction.execute(nFlag, nTab, sParam, bClick);
        } else {
            return 0;
        }
    }

    /**
     * Returns -1 whatever the after-action does.
     */
    public int executeScriptAfterAction(int nError, int nCurTab, String[] sParam) {
        if (m_objScriptAction != null) {
            m_objScriptAction.executeProcessManagerAfterAction(nError, nCurTab, sParam);
        }
        return -1;
    }

    /**
     * Recalculates every operation with the all-calc flag raised for the duration. Extension
     * scrolls run each bound atom's operation for every row their flag check lets through (empty
     * flags are skipped) and then their own at row -1; atoms bound to a scroll skip the row -1
     * run.
     */
    public void calculateAllOperation()
    {
        m_objOperation.setAllCalc(true);
        for( Atom objAtom : m_alAtomByOrder ) {

            String sAtomName = objAtom.getAttrib().getAtomName();

            if (objAtom instanceof ExtensionScrollAtom) {

                ExtensionScrollAtom objScrollAtom = TypeX.convert(ExtensionScrollAtom.class, objAtom);

                DataTableNode objNode = objScrollAtom.getDataTableNode();

                ArrayList<Atom> alScrollAtomList = objScrollAtom.getBindedAtoms();

                if (objNode != null) {

                    for (int i = 0; i < objNode.getSize(); i++) {

                        String sType = objNode.getFlag(i);

                        if (StringLib.isEmpty(sType) || "N" == sType ) continue;

                        for (Atom objScrollAtom_Atom : alScrollAtomList) {

                            String sBindAtomName = objScrollAtom_Atom.getAttrib().getAtomName();

                            m_objOperation.executeOperation(sBindAtomName, i, true);
                        }
                    }
                }
            } else if (true == objAtom.getIsBindType(1)) {
                continue;
            }

            m_objOperation.executeOperation(sAtomName, -1, true);
        }
        m_objOperation.setAllCalc(false);

    }

    /**
     * Row -1 runs the operation outside any scroll row.
     */
    public void executeAtomOperation(IObjectAtomCore objSrcAtom) {
        executeAtomOperation(objSrcAtom, -1);
    }

    public void executeAtomOperation(String sAtomName, int Row) {

        m_objOperation.executeOperation(sAtomName, Row, true);

    }

    /**
     * A null atom is ignored.
     */
    public void executeAtomOperation(IObjectAtomCore objSrcAtom, int nRow)
    {
        if (objSrcAtom != null) {
            IObjectAtomAttrib objAttrib = objSrcAtom.getObjectAttrib();
            String sAtomName = objAttrib.getAtomName();
            m_objOperation.executeOperation(sAtomName, nRow, true);
        }

    }

    public void PlayAnimation(Atom atom, int nAtomIndex) {
        if(m_AnimationManager != null) {
            m_AnimationManager.PlayAnimation(atom, nAtomIndex);
        }
    }

    /**
     * Bundles the DBMaster, script server, model path and this document for a service call.
     */
    @Override
    public Object MakeServiceParameter() {

        ServiceParameter objParam = new ServiceParameter();

        objParam.setDBMaster(m_objDBMaster);

        objParam.setScriptServer(getScriptServer());

        objParam.setModelName(getFilePath());

        objParam.setLightJDoc(this);

        return objParam;
    }


    /**
     * Stored here and passed to every multi-data atom.
     */
    public void setFormOpened(boolean formOpened) {
        isFormOpened = formOpened;
        for (IObjectAtomCore selAtom : m_alAtomByOrder) {
            if (selAtom instanceof IMultiDataAtom) {
                IMultiDataAtom objMultiDataAtom = TypeX.convert(IMultiDataAtom.class, selAtom);
                objMultiDataAtom.setFormOpend(formOpened);
            }
        }
    }        //음성 및 TTS, SPP 이벤트 리스너

    /**
     * 음성 인식, 번역, TTS, SPP 메시지 처리
     */
    public void translatorListenerEvent(Message msg) {

        // The manager is created on first use. Message codes: 0 keeps the screen on and starts
        // recording, 1 stops it, 2 reads recorded data, 4 applies a TranslatorServer
        // configuration, 5 translates a string, 203 and 204 come from the speech events below, and
        // 3001 and 3002 mark the serial link connected or dropped; other codes do nothing.
        if (mTranslatorManager == null) {
            mTranslatorManager = new TranslatorManager(this);
        }

        switch (msg.what) {
            case 0:
                SmartActivityManager.MainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                mTranslatorManager.speechRecordingStart();
                break;

            case 3:
                sendRecordServiceEvent(202);
                break;

            case 1:
                mTranslatorManager.speechRecordingStop();
                break;

            case 5:
                if (msg.obj instanceof String) {
                    mTranslatorManager.translationResquset((String) msg.obj);
                }
                break;

            case 4:
                if (msg.obj instanceof TranslatorServer) {
                    mTranslatorManager.configDataSettings((TranslatorServer) msg.obj);
                }
                break;
            case 2:
                mTranslatorManager.startRecordDataRead();
                break;

            case 203:
                mTranslatorManager.setTtsStage(true);
                break;
            case 204:
                mTranslatorManager.setTranslaTorStage(false);
                mTranslatorManager.setTtsStage(false);
                break;

            case 3001:
                mTranslatorManager.setSppConnected(true);
                break;

            case 3002:
                mTranslatorManager.setSppConnected(false);
                break;
        }
    }

    /**
     * The first call only creates and configures the manager with the text, language and gender;
     * later calls play the text at once. Exceptions are logged.
     */
    public void speckTextToSpeech(String data, String inputLanguage, String outPutGender) {

        try {
            if ( mMBizTTSManager == null ) {
                mMBizTTSManager = new MBizTTSManager(this);
                mMBizTTSManager.setInitScriptTextData(data);
                mMBizTTSManager.setInitScriptLanguage(inputLanguage);
                mMBizTTSManager.setInitScriptGender(outPutGender);
            } else {
                mMBizTTSManager.playTextToSpeech(data, inputLanguage);
            }

        } catch (Exception e) {
            Log.e(("TTS"), e.getMessage());
        }
    }


    public void initTextToSpeech() {
        if ( mMBizTTSManager == null ) {
            mMBizTTSManager = new MBizTTSManager(this);
        }
    }

    /**
     * 블루투스 소켓 기초 셋팅 , 서버 시작. Accept 대기
     */
    public void sppServerAccept() {

        initBlueToothManager();
        mBlueToothManager.startSppServer();
    }

    /**
     * 입력된 주소를 기반으로 찾은 디바이스에 접속 시도
     */
    public void sppClientConnect(String address) {

        // getRemoteDevice rejects a malformed address by throwing; that is logged and no
        // connection is tried.
        initBlueToothManager();

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice mDevice = null;
        try {
            mDevice = mBluetoothAdapter.getRemoteDevice(address);
        } catch (Exception e) {
            Log.d(getClass().getSimpleName(), "bluetooth device Exception : " + e);
        }

        if ( mDevice != null ) {
            mBlueToothManager.connectSppClient(mDevice);
        }
    }

    /**
     * 연결되어있는 BT 장치에 데이터 쓰기
     */
    public void sppDataWrite(String data) {
        mBlueToothManager.writeSppData(data);
    }

    /**
     * BT 장치에서 데이터 수신
     */
    public void sppDataRead(String data) {
        // Received data reaches the script as action 96 with a label and the data.
        executeScriptAction(-1, 96, new String[] {"블루투스", data}, false);
    }


    /**
     * Created once by the constructor and handed out by getEventListener; Bluetooth and speech
     * events are turned into the message codes translatorListenerEvent handles, and read or write
     * events carry their data in the first argument.
     */
    public void eventLightDocListener() {
        mLightDocEventListener = new LightDocEventListener() {
            @Override
            public void LightDocEventOccured(LightDocEvent e) {

                Log.d("11", "event.getLightDocEventType() : " + e.getLightDocEventType());

                switch (e.getLightDocEventType()) {

                    case BLUETOOTH_SPP_CONNECTED :
                        translatorListenerEvent(MessageLib.getMesage(3001));
                        break;

                    case BLUETOOTH_SPP_DISCONNECTED :
                        translatorListenerEvent(MessageLib.getMesage(3002));
                        break;
                    case BLUETOOTH_SPP_DATA_READ :
                        sppDataRead(e.getDataArgs(0).toStringX());
                        break;
                    case BLUETOOTH_SPP_DATA_WRITE :
                        sppDataWrite(e.getDataArgs(0).toStringX());
                        break;
                    case TEXTTOSPEECH_DOEN_EVENT :
                        translatorListenerEvent(MessageLib.getMesage(204));
                        break;
                    case TEXTTOSPEECH_PLAY_EVENT :
                        translatorListenerEvent(MessageLib.getMesage(203));
                        break;
                }
            }
        };
    }


    /**
     * TTS 중지
     */
    public void stopAllMediaVoiceDestroy() {

        // Text atoms stop masking, speech and audio; image atoms release audio.
        for (int i = 0; i < m_alAtomByOrder.size(); i++) {
            if(m_alAtomByOrder.get(i) != null) {

                Atom atom = m_alAtomByOrder.get(i);

                if (atom instanceof EBookText) {
                    EBookText textAtom = (EBookText) atom;
                    textAtom.stopMaskingAnimation();
                    textAtom.stopTTSVoice();
                    textAtom.destroyAudio();
                } else if (atom instanceof EBookImage) {
                    EBookImage imageAtom = (EBookImage) atom;
                    imageAtom.destroyAudio();
                } else if (atom instanceof WebMediaAtom) {

                }

            }
        }
    }


    /**
     * 마스킹 중지
     */
    public void stopMasking() {
        // Finished text atoms first complete their mask animation and reset the finished flag,
        // then every text atom stops masking and drops its speech flag.
        for (int i=0; i<m_alAtomByOrder.size(); i++) {
            if (m_alAtomByOrder.get(i) == null) {
                continue;
            }
            Atom atom = m_alAtomByOrder.get(i);
            if (atom instanceof EBookText) {
                EBookText textAtom = (EBookText) atom;

                if (textAtom.isFinished()) {
                    textAtom.finishMaskAnimation();
                    textAtom.setFinished(false);
                }
                textAtom.stopMaskingAnimation();
                textAtom.setIsTTSVoice(false);

            }
        }
    }


    /**
     * Firebase accepts setPersistenceEnabled only before the instance is otherwise used, so it is
     * set right after the first getInstance; later calls reuse the stored instance.
     */
    public FirebaseDatabase getFirebaseDB() {
        if ( m_objDatabase == null ) {
            m_objDatabase = FirebaseDatabase.getInstance();
            m_objDatabase.setPersistenceEnabled(true);
            m_objDatabase.getReference().keepSynced(true);
        }

        return m_objDatabase;
    }

    /**
     * 해당 Service의 URL을 구한다.
     */
    public String getServerURL() {
        // Local connections return an empty string. A port of 0 or the scheme's default (443 with
        // SSL, 80 without) uses the plain server URL and any other port the server address; e.g.
        // SSL on 8443 returns the address.
        if ( isLocalTopcomm() == true )
            return "";

        String defPort = "80";
        if(getEnvironmentInfo().isSSL())
            defPort = "443";

        if (getEnvironmentInfo().isSSL()){

            if(getEnvironmentInfo().getServerPort() == 0 || getEnvironmentInfo().getServerPort() == Integer.valueOf(defPort))
                return getEnvironmentInfo().getServerUrl();
            else
                return getEnvironmentInfo().getServerAddress();

        }
        else {
            if(getEnvironmentInfo().getServerPort() == 0 || getEnvironmentInfo().getServerPort() == Integer.valueOf(defPort))
                return getEnvironmentInfo().getServerUrl();
            else
                return getEnvironmentInfo().getServerAddress();
        }
    }

    /**
     * Ebook packages are recognised by the ending of their file path.
     */
    public boolean isBook() {
        return getFilePath().endsWith("QEBP");
    }
    /**
     * True when the form animation value is a multiple of 2048, including 0; e.g. 4096 gives true
     * and 2049 false.
     */
    public boolean isBookPaging() {
        return (getFrameAttrib().getFormAnimation() % 2048 == 0);
    }

    /**
     * 각 아톰의 연산 대상 아톰에 연산 변수와 연산식을 등록한다.
     */
    public void setSerializeOperateTarget()  {
        // Reverses the operation links: when a source atom's operation names atoms A and B, its
        // variable and operation text are added to A's and B's target lists, so each target lists
        // the atoms whose operations use it. Tokens naming no atom are skipped, and a token
        // repeated in one operation adds the pair again.
        List<Atom> arObj = getAtomByOrder();

        for(int i = 0; i < arObj.size(); i++) {
            Atom sourceAtom = arObj.get(i);
            if(sourceAtom == null)
                continue;

            Attrib sourceAttrib = sourceAtom.getAttrib();

            CObArray operateArray = sourceAttrib.getOperateArray();
            if( operateArray.size() == 0 )
                continue;

            for(int j = 0; j < operateArray.size(); j++) {
                Token token = (Token)operateArray.get(j);

                Atom targetAtom = getAtomByVarName(token.getTokenString());
                if(targetAtom == null)
                    continue;

                Attrib targetAttrib = targetAtom.getAttrib();

                targetAttrib.getOperateTarget().add(sourceAttrib.getProperVar());
                targetAttrib.getOperateTargetString().add(sourceAttrib.getOperate());
            }
        }
    }


    /**
     * set IObjectAtomCore
     */
    public void setSelectedAtom(IObjectAtomCore selectedAtom){
        // Any atom that does not take keyboard input, or none, hides the keyboard through a
        // HIDE_KEYBOARD event.
        m_selectedAtom = selectedAtom;

        if(m_selectedAtom == null || !m_selectedAtom.isKeyboardAtom()) {
            //키보드 숨김
            ModelEvent modelEvent = new ModelEvent(this, ModelEventType.HIDE_KEYBOARD);
            fireModelEvent(modelEvent);
        }
    }


    /**
     * refresh All Atoms
     */
    public void refresh(boolean bDataChange) {

        // Refreshes atoms that are not bound to another atom (no bind name, or their own); bound
        // members are not refreshed here. With bDataChange, browse and scroll atoms are first
        // flagged as changed.
        for(IObjectAtomCore core : m_alAtomByOrder) {

            if(core == null)
                continue;

            String bindName = core.getBindName(1);

            if( StringLib.isEmpty(bindName) || bindName.equals(core.toString()) ) {

                if( true == bDataChange ) {
                    if(core instanceof IBrowse) {
                        IBrowse atom = TypeX.convert(IBrowse.class, core);
                        atom.setDataChangeFlag(true);
                    }
                    else if(core instanceof ExtensionScrollAtom) {
                        ExtensionScrollAtom atom = TypeX.convert(ExtensionScrollAtom.class, core);
                        atom.setDataChangeFlag(true);
                    }
                }

                core.refresh();

            }

        }

    }

    /**
     * Refreshes only extension scroll atoms.
     */
    public void refreshScroll() {

        for(IObjectAtomCore core : m_alAtomByOrder) {

            if(core == null)
                continue;

            if(core instanceof ExtensionScrollAtom) {
                core.refresh();
            }

        }

    }


    /**
     * 스크립트 액션 객체 반환(내부사용)
     */
    @Override
    public ScriptAction getScriptAction() {
        return m_objScriptAction;
    }

    /**
     * ProcessManagerEvent를 실행시킨다.
     *
     * @param eventTarget		이벤트 타겟
     * @param eventSrc			소스 이벤트 인덱스
     */
    public int executeProcessEvent(int eventTarget, int eventSrc) {
        return executeProcessEvent(eventTarget, -1, eventSrc);
    }

    /**
     * ProcessManagerEvent를 실행시킨다.
     *
     * @param eventTarget		이벤트 타겟
     * @param eventLine			이벤트 라인(-1 = 한 이벤트의 모든 라인 실행)
     * @param eventSrc			소스 이벤트 인덱스
     */
    public int executeProcessEvent(int eventTarget, int eventLine, int eventSrc) {
        return executeProcessEvent(eventTarget, eventLine, eventSrc, null);
    }

    /**
     * ProcessManagerEvent를 실행시킨다.
     *
     * @param eventTarget		이벤트 타겟
     * @param eventLine			이벤트 라인(-1 = 한 이벤트의 모든 라인 실행)
     * @param eventSrc			소스 이벤트 인덱스
     * @param params			추가 파라미터
     */
    public int executeProcessEvent(int eventTarget, int eventLine, int eventSrc, String[] params) {
        // Returns 0 when nothing is registered for the event, else the process manager's result,
        // where -1 makes the callers stop their chain.
        CObArray processManagerEvent = null;
        processManagerEvent = getProcessManagerEvent(eventLine, eventSrc, eventTarget);
        if (null != processManagerEvent) {
            int nRet = m_objScriptAction.executeProcessManager(processManagerEvent, params);
            return nRet;
        }
        return 0;
    }

    /**
     * 스크립트를 실행시킨다.
     *
     * @param eventCode			소스 이벤트 인덱스
     * @param params			추가 파라미터
     */
    public int executeScript(int eventCode, String[] params) {
        return executeScript(-1, eventCode, params);
    }

    /**
     * 스크립트를 실행시킨다.
     *
     * @param eventLine			이벤트 라인(-1 = 한 이벤트의 모든 라인 실행)
     * @param eventCode			소스 이벤트 인덱스
     * @param params			추가 파라미터
     */
    public int executeScript(int eventLine, int eventCode, String[] params) {
        // Needs the ScriptAction that initScript creates.
        return m_objScriptAction.executeScript(eventLine, eventCode, params);
    }

    /**
     * 다이렉트 실행
     */
    public void directExecute() {
        // Runs direct execution for browse, combo and messenger atoms, and for scrolls whose
        // attributes ask for it; the first exception stops the remaining atoms and is printed.
        try {
            //서버 연동 다이렉트 실행
            for (Atom objAtom : m_alAtomByOrder) {

                if (objAtom instanceof IBrowse) {
                    IBrowse objBrowse = TypeX.convert(IBrowse.class, objAtom);
                    objBrowse.directExecute();
                    continue;
                }

                if (objAtom instanceof ComboAtom) {
                    ComboAtom objCombo = TypeX.convert(ComboAtom.class, objAtom);
                    objCombo.directExecute();
                    continue;
                }

                if (objAtom instanceof SmartMessenger) {
                    SmartMessenger objSmartAgent = TypeX.convert(SmartMessenger.class, objAtom);
                    objSmartAgent.directExecute();
                    continue;
                }

                if (objAtom instanceof ExtensionScrollAtom) {
                    ExtensionScrollAtom objExtended = TypeX.convert(ExtensionScrollAtom.class, objAtom);
                    ExtensionScrollAttrib objAttrib = TypeX.convert(ExtensionScrollAttrib.class, objExtended.getAttrib());
                    if (objAttrib.isDirectExecute()) {
                        objExtended.directExcute();
                        continue;
                    }
                }

            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 필수 필드값 체크
     */
    public boolean checkRequiredField(String varName) {

        // With a key atom, only atoms of its table are checked; atoms without table or field are
        // ignored. The first required atom with an empty value, in tab order, shows a toast of its
        // name plus a resource message on the main thread and returns false; before sortAtoms the
        // list is empty and true is returned.
        IDBAtomCore keyAtomCore = null;
        if ( ! StringLib.isEmpty(varName)) {
            keyAtomCore = TypeX.convert(IDBAtomCore.class, getAtomByVarName(varName));
        }

        String keyAtomTableName = "";
        if ( keyAtomCore != null ) {
            keyAtomTableName = keyAtomCore.getTableName();
        }

        for (Atom atom : m_sortedAtomList) {
            IDBAtomCore dbAtomCore = TypeX.convert(IDBAtomCore.class, atom);
            if (dbAtomCore == null) continue;

            String dbAtomTableName = dbAtomCore.getTableName();
            if (StringLib.isEmpty(dbAtomTableName)) continue;

            String dbAtomFieldName = dbAtomCore.getFieldName();
            if (StringLib.isEmpty(dbAtomFieldName)) continue;

            // key atom table name equals db atom table name
            if (StringLib.isEmpty(keyAtomTableName) == false && ! keyAtomTableName.equals(dbAtomTableName)) continue;

            if (true == dbAtomCore.isRequiredField()) {

                if (StringLib.isEmpty(dbAtomCore.getValue())) {
                    final String msg = dbAtomCore + MessageDialog.s_objModelContext.getText(R.string.msg_input_3).toString();
                    getJobInformation().runMainThread(() -> {
                        showToast(msg);
                    });
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * DBIO Operate
     */
    public int dbIO(final boolean bLoad, final int nMode, final String varName) {
        // Drives a load (bLoad) or a save or delete by mode, with a progress bar shown for the run
        // and the transaction state reset to NONE. Each comma-separated name in varName selects a
        // key atom; an empty piece keeps the previous key, and a single empty name leaves no key
        // atom to limit the tables. It returns 1 in every case; outcomes reach scripts through the
        // load-end and save-end events.
        setProgressBar(true);

        DataServiceManager.TransactionState = TransactionType.NONE;

        int nRet = -1;

        // 키 varName Array 분리
        String strParam[] = varName.split(",");
        IDBAtomCore keyAtomCore = null;
        for(String str : strParam) {
            if ( ! StringLib.isEmpty(str) ) {
                keyAtomCore = TypeX.convert(IDBAtomCore.class, getAtomByVarName(str));
            }

            ArrayList<DefaultKeyInfo> defaultKeyMap = getDefulatKeyMap(nMode);
            if (defaultKeyMap == null || defaultKeyMap.size() <= 0) continue;

            // When preparing finds nothing to load (any result but 1), buttons, load-end and
            // scroll browse-end still run, modes 1 and 2 with result 0 show the action atom's
            // message, and dbIO returns at once without handling later names.
            if (true == bLoad) {
                // MainTable Load
                int nPrepare = prepareDBIOArray(defaultKeyMap, keyAtomCore, nMode);

                // auto load 컬럼 0인 행이 없을 때. 버튼 세팅은 해줘야한다.
                if (1 != nPrepare) {
                    setButtonTitle(nPrepare, nMode);
                    executeFormLoadEnd(nMode, nRet);
                    executeScrollBrowseEnd(defaultKeyMap);

                    if (nPrepare == 0 && (1 == nMode || 2 == nMode)) {
                        ActionAtom objActionAtom = TypeX.convert(ActionAtom.class, getActionAtomCore());
                        if (objActionAtom != null) {
                            ActionAttrib objActionAttrib = TypeX.convert(ActionAttrib.class, objActionAtom.getAttrib());
                            String strMsg = objActionAttrib.getMessage();
                            if (StringLib.isEmpty(strMsg) == false) {
                                showToast(strMsg);
                            }
                        }
                    }

                    refresh(false);
                    setProgressBar(false);
                    return 1;
                }
            }

            // Child Table 처리
            if (true == bLoad && 1 != nMode && 2 != nMode) {
                // Loads other than modes 1 and 2 clear values first; beginDBIOForLoad clears again
                // unless the mode is 6.
                emptyAtomList(false);
            }

            nRet = beginDBIO(defaultKeyMap, bLoad, keyAtomCore, nMode);

            // Relation Method
            endDBIOArray(defaultKeyMap, keyAtomCore, nMode, nRet, bLoad);
        }

        if ( true == bLoad ) {
            //폼가동 후 이벤트 실행
            executeFormLoadEnd( nMode, nRet );
        } else {
            // Child Table 처리, 저장후 처리
            if ( -1 != nRet ) {
                // After a successful save, mode 5 puts the keys back into insert mode, and other
                // modes clear the values (except in mode 7), switch keys out of insert mode and
                // draw the next number for auto-load, auto-increase keys, emptying them first in
                // mode 7.
                executeFormSaveEndBefore( true );

                // insert mode로 바꾸어준다
                if( 5 == nMode ) {
                    for(DefaultKeyInfo objKeyInfo : getDefulatKeyMap( nMode )) {
                        for(IDBAtomCore atomCore : objKeyInfo.getDBAtomList()) {
                            atomCore.setInsertMode( 1 );
                        }
                    }
                }
                else {
                    if (7 != nMode ) {
                        emptyAtomList( true );
                    }

                    for(DefaultKeyInfo objKeyInfo : getDefulatKeyMap( nMode )) {

                        //auto Increase
                        ArrayList<IDBAtomCore> arrauIncrese = new ArrayList<>();
                        for(IDBAtomCore atomCore : objKeyInfo.getDBAtomList()) {
                            atomCore.setInsertMode( 0 );
                            boolean isAutoLoad = atomCore.getIsAutoLoad();
                            boolean isAutoIncrease = atomCore.getIsAutoIncrease();

                            if( true == isAutoLoad && true == isAutoIncrease ) {
                                if (7 == nMode) {
                                    atomCore.setValue(null);
                                }
                                arrauIncrese.add(atomCore);
                            }
                        }

                        if ( arrauIncrese.size() > 0 ) {
                            getLastNumber(arrauIncrese, 0);
                        }
                    }

                }

                executeFormSaveEndAfter( true );


            } else {
                executeFormSaveEndAfter(false);
            }
        }

        setProgressBar(false);

        return 1;
    }

    /**
     * DBIO Operate beginDBIO
     */
    public int beginDBIO(ArrayList<DefaultKeyInfo> arrayKey, boolean bLoad, IDBAtomCore keyAtomCore, int nMode) {

        // Loads also refresh the save and delete buttons from the load result.
        int nReturn = 1;
        if( true == bLoad ) {
            nReturn = beginDBIOForLoad(arrayKey, nMode, keyAtomCore);
            setButtonTitle(nReturn, nMode);
        } else {
            nReturn = beginDBIOForSaveOrDelete(arrayKey, nMode, keyAtomCore);
        }

        return nReturn;

    }

    /**
     * FormOpend Load
     */
    private int beginDBIOForLoad(ArrayList<DefaultKeyInfo> arrayKey, int nMode, IDBAtomCore keyAtomCore) {
        // For each key group a query runs when its table was already queried, when an atom of it
        // with a table has a value and a field name, or when such an atom is empty but auto-load.
        // Unbound atoms load first, and a result of 1 puts the whole group into insert mode; then
        // each bound atom, except scroll relation fields, loads through its scroll. The last
        // result is returned, 1 when nothing loaded.
        int nRet = 1;

        if ( 6 != nMode ) {
            emptyAtomList(false);
        }
        Map<String, Boolean> selectTableMap = new HashMap<>();

        for(DefaultKeyInfo objKeyInfo : arrayKey) {
            final String tableName = objKeyInfo.getTableName();

            boolean isQuery = selectTableMap.containsKey(tableName);
            ArrayList<IDBAtomCore> autoLoadAtomList = new ArrayList<>(); //ExtensionScrollAtom의 관계 필드 아톰 목록

            for(IDBAtomCore dbAtom : objKeyInfo.getDBAtomList()) {
                String value = StringLib.toString(dbAtom.getValue());
                String pLinkTableName = dbAtom.getTableName();
                String fieldName = dbAtom.getFieldName();

                if (!StringLib.isEmpty(pLinkTableName)) {
                    if (StringLib.isEmpty(value)) {
                        boolean isAutoLoad = dbAtom.getIsAutoLoad();
                        isQuery |= isAutoLoad;
                    } else if (!StringLib.isEmpty(fieldName)) {
                        isQuery = true;
                    }
                }

                if (dbAtom instanceof ExtensionScrollAtom) {
                    ExtensionScrollAtom objExtensionScrollAtom = TypeX.convert(ExtensionScrollAtom.class, dbAtom);
                    if (objExtensionScrollAtom != null) {
                        CObArray objRelationArray = objExtensionScrollAtom.getRelationFieldAtomList();
                        for (int i = 0; i < objRelationArray.size(); i++) {
                            IDBAtomCore loadAtom = TypeX.convert(IDBAtomCore.class, objRelationArray.get(i));
                            if (loadAtom != null)
                                autoLoadAtomList.add(loadAtom);
                        }
                    }
                }
            }


            if(isQuery == false) continue;


            selectTableMap.put(tableName, isQuery);

            //primary Table query (같은 TABLE이며, bindName의 atom이 아닌경우)
            for(IDBAtomCore loadAtom : objKeyInfo.getDBAtomList()) {
                if ( loadAtom.getIsBindType(1)) {
                    continue;
                }

                nRet = loadAtom.loadRecord(nMode);

                if ( 1 == nRet) {

                    for(IDBAtomCore resetAtom : objKeyInfo.getDBAtomList()) {
                        resetAtom.setInsertMode(1);
                    }

                } else if ( 0 == nRet ) {
                    loadAtom.setInsertMode(0);
                }
            }

            //bind Table Query
            for(IDBAtomCore loadAtom : objKeyInfo.getDBAtomList()) {
                if(loadAtom.getIsBindType(1) == false) continue;
                if(true == autoLoadAtomList.contains(loadAtom)) continue;

                String bindName = loadAtom.getBindName(1);
                loadAtom = TypeX.convert(IDBAtomCore.class, getAtomByVarName(bindName));

                nRet = loadAtom.loadRecord(nMode);

                if (1 == nRet){
                    loadAtom.setInsertMode(1);
                } else if (0 == nRet) {
                    loadAtom.setInsertMode(0);
                }
            }
        }

        return nRet;

    }

	/**
	 * Opens a transaction, then in each key group (only the key atom's table when one is given)
	 * saves or deletes through the first atom that reports it can be saved, switching a bound atom
	 * to its scroll. Success moves the state from BEGIN to DB; failure marks ROLLBACK and returns
	 * -1 at once. E.g. groups {x, y} and {z}, all savable, run x and z only.
	 */
	private int beginDBIOForSaveOrDelete(ArrayList<DefaultKeyInfo> arDefaultKeyMap, int nEdit, IDBAtomCore dbCoreAtomArg) {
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
	 * Acts only for saves and deletes (b_CloseOnly receives the load flag) and only while the
	 * state is BEGIN or DB. With auto-commit it commits each distinct database index of the
	 * matching tables, or rolls each back when the result is -1; then, for edit modes 4, 5 and 7,
	 * each unbound or self-bound atom of those tables finishes its save, and the file service
	 * commits.
	 */
	private void endDBIOArray(ArrayList<DefaultKeyInfo> arDefaultKeyMap, IDBAtomCore dbCoreAtomArg, int nEdit, int nRetValue, boolean b_CloseOnly) {
		try {
			if( true == b_CloseOnly || ( TransactionType.BEGIN != DataServiceManager.TransactionState && TransactionType.DB != DataServiceManager.TransactionState ) )
				return;
			
			// ************************************************************************
			// MainNote - Transaction DB 이전에서 Rollback 하기 위해 에러가 나면 그대로 Rollback 시킴
			// ************************************************************************
			if( null != arDefaultKeyMap ) {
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
					// On success every collected index is committed. When nRetValue is -1,
					// every collected index is rolled back.
					for(int nIndex : arDBIndex) {
						if(-1 != nRetValue) {
							m_JobInformation.executeCommit(nIndex);
							continue;
						}
						m_JobInformation.executeRollback(nIndex);
					}
				}
			}
			
			// 루프 돌면서 후처리를 한다 ( 헤더, 디테일 따로 파라미터로 받았을 경우 후처리도 따로 한다 )
			FileServiceManager.IsTransaction = true;
			for(DefaultKeyInfo keyInfo:arDefaultKeyMap){
				String sTableName = keyInfo.getTableName();
				ArrayList<IDBAtomCore> arAtomCore = getAtomByTableName(keyInfo.getDBIndex(), sTableName);
				for(IDBAtomCore atomCore : arAtomCore) {
					if( nEdit == 5 || nEdit == 4 || nEdit == 7 ){
						IObjectAtomAttrib atomAttrib = TypeX.convert(IObjectAtomAttrib.class, atomCore.getObjectAttrib());
						String sAtomName = atomAttrib.getAtomName();
						// BindAtom 에 내 Atom 이 지정되어 있고
						String sVariable = atomCore.getBindName(1);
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
	 * Prepares each key group of the key atom's table (all groups without one); a group holding an
	 * atom bound to itself with a table is skipped, and a group is prepared only if one of its
	 * atoms can load. Results combine as: any 1 gives 1, else any -1 gives -1, else 0; e.g. group
	 * results 0, -1, 1 give 1, and -1, 0 give -1.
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
			if( !StringLib.isEmpty(sDBTableName) && !sDBTableName.equals(sTableName) )
				continue;
			
			// 해당 List 모두 로딩여부가 FALSE 인지 체크 하여 TRUE 가 있으면 준비
			ArrayList<IDBAtomCore> aDBAtomList = keyInfo.getDBAtomList();
			boolean b_Loading=false;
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
		// Takes every key out of insert mode before getLastNumber decides again.
		for(IDBAtomCore atomCoreFld : dbAtomCoreList) {
			atomCoreFld.setInsertMode(0); // [0=Not insert]
		}
		return getLastNumber(dbAtomCoreList, nDataLoadingMode);
	}
	
	/**
	 * Walks the keys in order, passing the keys before each (arFldTempList) to the query builders.
	 * A key with a value other than "0" moves to the previous or next record in modes 1 and 2, or
	 * is set again to format it; in modes 1 and 2 with several keys, keys with SQL index -1 are
	 * skipped entirely. An empty or "0" auto-load key takes the max query's number, and if also
	 * auto-increase the result becomes 0 and it leaves insert mode.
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
		// Each value is appended twice but only emptiness matters: e.g. one empty auto-increase
		// key whose max query returns "15" gives 0, and one empty plain key gives -1.
		return ( StringLib.isEmpty(sTotalLastNum) ? -1 : nLoadingResult );
	}
	
	// Max 번호를 채번하여 Insert 할 수 있도록
	private String loadLastNum(IDBAtomCore atomCore, ArrayList<IDBAtomCore> dbAtomCoreList) {
		// Runs the max query built from the atom and the keys before it and stores the formatted
		// result in the atom; on error the empty string is returned and the atom is not changed.
		String sLast = "";
		try {
			IDataServiceParam vSql = m_JobInformation.makeMaxQueryData(atomCore, dbAtomCoreList);
			
			sLast = DataServiceManager.openScalarX(vSql);
			atomCore.setFormatLoadField(sLast);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return sLast;
	}
	
	// 다음 처리
	private int loadNextNum(IDBAtomCore atomCore, ArrayList<IDBAtomCore> dbAtomCoreList) {
		// Adds the previous/next where clause of the atom's SQL manager (type 3), when it has one,
		// to the next-record query; a found key is stored in the atom and gives 1, none gives 0
		// and an error -1.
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
			IDataServiceParam vSql = m_JobInformation.makeNextQueryData(atomCore, sWhereQuery);
			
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
		// Same steps as loadNextNum, with the previous-record query.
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
			IDataServiceParam vSql = m_JobInformation.makePrevQueryData(atomCore, sWhereQuery);
			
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
		// Collects load-field DB atoms and every scroll's relation field atoms, sorts them by tab
		// index (reversed for mode 3), and drops those without a database index, table or field.
		// Atoms are grouped by database index, table and the bind name of the group's first atom;
		// e.g. a and c unbound and b bound to "Grid", all on table T, give groups {a, c} and {b}.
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
	 * Sends the load result to the code 42 chain as a mode code (1154 for mode 1, 1155 for mode 2,
	 * 1153 otherwise), the result and 0, queued as "EVS_F_SEARCH_END".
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
		
		// Queued as "EVS_F_SAVE_END": the code 41 pre-event, script and post-event run in turn,
		// the script getting "1" and the refresh flag while the process events get no parameters.
		m_JobInformation.addProcess("EVS_F_SAVE_END", new Runnable() {
			@Override
			public void run() {
				if( -1 != executeProcessEvent(0, 41) )
					if( -1 != executeScript(41, arParam) )
						executeProcessEvent(1, 41);
			}
		});
		return 0;
	}
	
	// 폼세이브 종료
	public int executeFormSaveEndAfter(boolean bLastTransaction) {
		// Code 40 chain queued as "EVS_F_SAVE_RESULT" with "1" for success and "0" otherwise; the
		// process events again get no parameters.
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
		// Ends browsing at row 0 for every scroll atom among the key groups.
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
		// Null for a tag setRadioGroup never made.
		return m_RadioGroupMap.get(sGroupTag);
	}
	
	// 폼 닫기시
	public boolean executeCloseForm(Object objRefValue) {
		// Runs the close pre-event (35); unless it is negative, the "IM35" handler's returned
		// value decides next, and unless that is negative the post-event decides. Only a final -1
		// keeps the form open; otherwise the parent queues its child-end event and takes the
		// reference values. An exception returns false.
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
			
			isClosed = (!(-1 == nConfirm));
			
			if( true == isClosed ) {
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
			exception.printStackTrace();
		}
		return false;
	}
	
	// key-value 값을 참조로 만들어 넘어온 map 을 파싱하여 객체들의 값을 세팅해줌
	public void setRefValue(Object oRefValue) {
		// Expects a LinkedHashMap of names to values; anything else is ignored. Each name is tried
		// as a variable, then as a field name; empty keys or values are skipped, so a value cannot
		// be cleared this way. DB atoms get the value formatted as a load field, others set it
		// directly, then each is refreshed and its operation run again.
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
		// Unlike setRefValue, names are matched only as variables; empty values are skipped here
		// too.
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
		// Asks the UI manager for the key after nKey.
		return m_DocUIManager.getNextKey(false, nKey);
	}
	
	// 마지막 키를 가져온다
	public Integer getRearKey() {
		return m_DocUIManager.getRearKey();
	}
	
	// 갤러리에서 선택된 이미지들을 쓰레드로 아톰에 넣고, 모두 끝나면 스크립트 액션을 실행한다
	public void setGalleryData(Context activity, String atomName, ArrayList<Uri> list) {
		// Rows for new images start at the bound data node's current size (-1 when there is no
		// node), one per image, e.g. 4 rows and 3 images fill rows 4, 5 and 6. Each image is
		// handled on its own thread, so finishing order varies, and the shared counter lets only
		// the last thread to finish run script action 96 with "Gallery"; an empty list starts
		// nothing.
		try {
			String sBindName = getAtomByVarName(atomName).getBindName(1);
			new ArrayList<>();
			DataTableNode dataNode = TypeX.convert(DataTableNode.class, m_DataManager.getDataNode(sBindName));
			int nStartIndex = dataNode != null ? dataNode.getRealSize() : -1;
			int totalTasks = list.size();
			AtomicInteger completedTasks = new AtomicInteger(0);
			for(Uri uri : list) {
				int nSubIndex = nStartIndex;
				new Thread(new Runnable() {
					@Override
					public void run() {
						setTaskImage(nSubIndex, activity, atomName, uri);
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
		// Runs on a worker thread from setGalleryData. The image is compressed with the scan or
		// picture atom's compression setting (-1 for other atoms), encoded as PNG when the path
		// ends in png and as JPEG otherwise, and handed to the row's atom when the atom is bound
		// to a multi-data atom, else to the atom itself. The stream is closed by the try block and
		// errors are printed.
		try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
			IObjectAtomCore atomCore = getAtomByVarName(sAtomName);
			int nBindType = atomCore.getBindType();
			String sPath = uri.getPath();
			String sBindName = atomCore.getBindName(nBindType);
			String sExtension = FileLib.getExtension(sPath).toLowerCase(Locale.ROOT);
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
		// E.g. 36 calls "IM36"; the handler's own return value is not passed back.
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
		// First PG atom in atom order, or null.
		for(Atom atom : m_alAtomByOrder) {
			if( atom instanceof PGAtom )
				return TypeX.convert(PGAtom.class, atom);
		}
		return null;
	}


    public void	setPermissionCallbackAtom(IObjectAtomCore pAtom)
    {
        m_PermissionCallbackAtom = TypeX.convert(Atom.class, pAtom);
    }

    /**
     * The stored atom gets its permission setup only when permission was granted, and it is
     * cleared either way so a later result cannot reach it.
     */
    public void	executePermissionAtom(boolean bPermission)
    {
        if(true == bPermission)
        {
            if(null != m_PermissionCallbackAtom)
                m_PermissionCallbackAtom.initAtomPermission();
        }
        m_PermissionCallbackAtom = null;
    }

    /**
     * True only for an existing atom bound to a scroll.
     */
    public boolean	getIsScrollBind(String strVar)
    {
        IObjectAtomCore tmpAtom = getAtomByVarName(strVar);
        return tmpAtom != null && true == tmpAtom.getIsBindType(1);
    }

    /*
     * 입력된 문자열이 아톰명인지 확인
     * [0]입력된 문자열
     * [Return] 결과
     */
    public boolean getIsAtomName(String strAtomName)
    {
        // Any text containing "Radio_" counts as a name as well, since the radio group names
        // setRadioGroup makes are not atoms.
        if(null == strAtomName)
            return false;

        if(null != getAtomByVarName(strAtomName))
        {
            return true;
        }
        else if(-1 < strAtomName.indexOf("Radio_"))
        {
            return true;
        }
        return false;
    }

    /**
     * Names of atoms whose operations use this atom, filled by setSerializeOperateTarget; null for
     * an unknown name.
     */
    public ArrayList<String> getOperateTarget(String strAtomName)
    {
        Atom atom = getAtomByVarName(strAtomName);
        if(null != atom)                                           /* 아톰 객체가 있으면 */
        {
            return atom.getAttrib().getOperateTarget();           /* 타겟변수 이름을 반환 */
        }
        return null;
    }

    public CObArray getOperateArray(String strAtomName)
    {
        Atom atom = getAtomByVarName(strAtomName);
        if(null != atom)                                           /* 아톰 객체가 있으면 */
        {
            return atom.getAttrib().getOperateArray();
        }
        return null;
    }

    /**
     * The atom's value at the given row through the job information, as text; empty for an unknown
     * name.
     */
    public String getOperateValue(String strVarName, int nIndex)
    {
        Atom atom = getAtomByVarName(strVarName);
        if(null != atom)
        {
            return StringLib.toString(m_JobInformation.getValue(atom, nIndex));
        }
        return "";
    }

    /**
     * Every atom except combo atoms resets to its default value; an exception stops the remaining
     * atoms.
     */
    public void initDefaultValue()
    {
        try
        {
            if(null != m_alAtomByOrder)                     // 메인화면에 그려진 elem(atom)이 하나이상 있으면
            {
                for(Atom atom : m_alAtomByOrder)
                {
                    if(atom instanceof ComboAtom)
                        continue;;
                    atom.initDefaultValue();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * An atom inside a scroll is addressed as its name with its row, e.g. "Icon[2]"; the cycle
     * count follows as text.
     */
    public void playAnimation(IObjectAtomCore value, int nCyCle)
    {
        String[] lstr = { value.getObjectAttrib().getAtomName()
                , StringLib.toString(nCyCle) };
        if(((Atom)value).getScrollAtom() != null)
        {
            lstr[0] = value.getObjectAttrib().getAtomName()
                    + "[" + value.getScrollRow() + "]";
        }
        ModelEvent e = new ModelEvent(this, ModelEventType.PLAY_ANIMATION, lstr);
        fireModelEvent(e);
    }

    public void playRawAnimation(IObjectAtomCore value, String rawName)
    {
        String[] lstr = { value.getObjectAttrib().getAtomName()
                , rawName};
        ModelEvent e = new ModelEvent(this, ModelEventType.PLAY_RAW_ANIMATION, lstr);
        fireModelEvent(e);
    }

    /**
     * Queued per animation name as "IM_Ani_COMPLETED" plus the name; the pre-event, the "IM36"
     * handler and the post-event for code 36 get arguments 1 and the animation name.
     */
    public void	executeAnimationcompleted(String aniName)
    {

        CVariantX[] args = new CVariantX[2];
        args[0] = new CVariantX(1);
        args[1] = new CVariantX(aniName);
        m_JobInformation.addProcess("IM_Ani_COMPLETED" + aniName,
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        int nRet = processEvent(0, 36, args);								// 0 : 전처리 이벤트
                        if (-1 == nRet)
                        {
                            return;
                        }
                        nRet = callMsgHandler(36, args);									// 1 : 스크립트 이벤트 호출
                        if (-1 == nRet)
                        {
                            return;
                        }
                        nRet = processEvent(1, 36, args);								// 2 : 후처리 이벤트
                        if (-1 == nRet)
                        {
                            return;
                        }
                    }
                });
    }


    /**
     * Finds the event list for nMsgCode in the map at index nProcCode and runs it through the job
     * information, e.g. processEvent(1, 36, args) reads map 1, code 36; 0 is returned when there
     * is no such map index or code.
     */
    public int processEvent(int nProcCode, int nMsgCode, CVariantX[] pvaArgs)	/* [nProcCode]0 : 전처리,1 : 후처리*/
    {
        if(null != m_oaProcessing)
        {
            if(nProcCode < m_oaProcessing.size())
            {
                CMapX lpHtProcessing = TypeX.convert(CMapX.class, m_oaProcessing.get(nProcCode));
                if(true == lpHtProcessing.containsKey(nMsgCode))                    /* 작동처리시킬 이벤트가 있으면 */
                {
                    CObArray lpoaProcInfo = TypeX.convert(CObArray.class, lpHtProcessing.get(nMsgCode));
                    return m_JobInformation.executeProcessEvent(nProcCode, nMsgCode, lpoaProcInfo, pvaArgs);
                }
            }
        }

        return 0;
    }


    /**
     * Null until a model view is set.
     */
    public AtomBase getAtomBase(String strAtomName)
    {
        if(m_ModelView != null)
            return m_ModelView.getAtomBase(strAtomName);

        return null;
    }

    /**
     * First atom in order of the given kind, whatever that kind is.
     */
    public Atom getFirstBrowseAtom(Class pRuntimeClass)
    {
        for(Atom atom : m_alAtomByOrder)
        {
            if(atom.isKindOf(pRuntimeClass))
                return atom;
        }
        return null;
    }

    /**
     * True when any of the comma-separated names is a report browse.
     */
    public boolean isReportBrowseIn(String strAtomIDs)
    {
        String[] lstrAtoms = strAtomIDs.split(",");
        for(String strID : lstrAtoms)
        {
            IObjectAtomCore pAtom = getAtomByVarName(strID);
            if(pAtom instanceof ReportBrowse)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Clears every view with flags 0x1110, so atoms without a field name are cleared too and popup
     * touch atoms are not kept, then refreshes every unbound atom.
     */
    public void clearScreen()
    {
        LightDMTView pAView = null;
        for(int i = 0; i < m_pViewList.getSize(); i++)      // 전체 화면을 돌면서( 각 탭을 체크 )
        {
            pAView = TypeX.convert(LightDMTView.class, m_pViewList.getAt(i));
            if(pAView != null)
            {
                emptyAtomList(i, 0x1110, false);				// ToAtom 값 초기화
            }
        }
        refresh(false);
    }

    /**
     * Pauses media that is playing and not auto-disabled, including media atoms in every row of
     * extension scrolls; multimedia atoms whose current value has media type 0 or 1 are left
     * playing.
     */
    public void mediaAutoDisable()
    {
        for (Atom pAtom : m_alAtomByOrder)
        {
            if(pAtom instanceof IMediaAtomCore)
            {
                IMediaAtomCore pMediaAtomCore = TypeX.convert(IMediaAtomCore.class, pAtom);
                boolean bSave = true;
                if(pAtom instanceof MultiMediaAtom)
                {
                    MultiMediaAtom pMultiMediaAtom = TypeX.convert(MultiMediaAtom.class, pAtom);
                    int media = pMultiMediaAtom.getMediaType(pMultiMediaAtom.getValue());
                    if(media == 0
                            || media == 1)
                        bSave = false;
                }
                if(false == pMediaAtomCore.getIsAutoDisabled() && true == pMediaAtomCore.getIsPlayed() && bSave == true)
                    pMediaAtomCore.pause();
            }
            else if(pAtom instanceof ExtensionScrollAtom)           // 확장 스크롤
            {
                ExtensionScrollAtom pExtAtom = TypeX.convert(ExtensionScrollAtom.class, pAtom);
                ArrayList<ArrayList<Atom>> pBindAtoms = pExtAtom.getBindAtomsMap();
                for(int i = 0; i < pBindAtoms.size(); i++)
                {
                    for(Atom bindAtom : pBindAtoms.get(i))
                    {
                        if(bindAtom instanceof IMediaAtomCore)
                        {
                            IMediaAtomCore pMediaAtomCore = TypeX.convert(IMediaAtomCore.class, bindAtom);
                            boolean bSave = true;
                            if(bindAtom instanceof MultiMediaAtom)
                            {
                                MultiMediaAtom pMultiMediaAtom = TypeX.convert(MultiMediaAtom.class, bindAtom);
                                int media = pMultiMediaAtom.getMediaType(pMultiMediaAtom.getValue());
                                if(media == 0
                                        || media == 1)
                                    bSave = false;
                            }
                            if(false == pMediaAtomCore.getIsAutoDisabled() && true == pMediaAtomCore.getIsPlayed() && bSave == true)
                                pMediaAtomCore.pause();
                        }

                    }
                }
            }
        }
    }

    /**
     * Load result 1 selects the modify label and enables delete; any other result selects the save
     * label and disables delete, except that modes 1 and 2 with such a result change nothing, e.g.
     * setButtonTitle(0, 2) returns at once.
     */
    private void	setButtonTitle(int nPrePQMode, int nUSERROLE)
    {
        boolean bNewMode = (nPrePQMode == 1) ? false : true;
        String strSaveBtnString = ResourceManager.getString(bNewMode ? R.string.lay_save : R.string.lay_modify);
        if(bNewMode == true && (nUSERROLE == 1 || nUSERROLE == 2))
            return;
        if(m_DeleteButton != null)
            m_DeleteButton.setDisable(bNewMode);
        if(m_SaveButton != null)
            m_SaveButton.setValue(strSaveBtnString, false);
    }



    /**
     * Each argument may name an atom, in which case the atom's value is used. When the messenger
     * app checked by package name is installed, a feed message with the title, image and link (the
     * button title argument serves as its web and mobile URL) goes through the link service, with
     * a toast on failure; otherwise the SMS composer gets the title and link.
     */
    public void        sendKakaoMessage(String title, String strbuttonTitle, String strImageUrl) {
        IObjectAtomCore pAtom = getAtomByVarName(strbuttonTitle);
        if(pAtom != null)
        {
            Object value = pAtom.getValue();
            strbuttonTitle = StringLib.toString(value);
        }

        IObjectAtomCore pTitleAtom = getAtomByVarName(title);
        if(pTitleAtom != null)
        {
            Object value = pTitleAtom.getValue();
            title = StringLib.toString(value);
        }

        IObjectAtomCore pUrlAtom = getAtomByVarName(strImageUrl);
        if(pUrlAtom != null)
        {
            Object value = pUrlAtom.getValue();
            strImageUrl = StringLib.toString(value);
        }

        // 카카오톡이 설치되어 있으면 카카오링크로, 아니면 SMS로 보낸다.
        boolean bInstallCheck = installCheck("com.kakao.talk");

        if( bInstallCheck )
        {
            FeedTemplate params = FeedTemplate
                    .newBuilder(ContentObject.newBuilder(title,
                            strImageUrl,
                            LinkObject.newBuilder().setWebUrl(strbuttonTitle)
                                    .setMobileWebUrl(strbuttonTitle)
                                    .build())
                            .build())
                    .addButton(new ButtonObject(ContextApplication.getInstance().getApplicationContext().getText(R.string.action_kakaotalk_open_webview).toString(),
                            LinkObject.newBuilder().setWebUrl(strbuttonTitle)
                                    .setMobileWebUrl(strbuttonTitle)
                                    .build()))
                    .build();
            android.app.Activity mainActivity = (Activity) ContextApplication.getInstance().getActivityContext();
            KakaoLinkService.getInstance().sendDefault(mainActivity, params, new ResponseCallback<KakaoLinkResponse>() {

                @Override
                public void onFailure(ErrorResult errorResult)
                {
                    Logger.e(errorResult.toString());
                    Toast.makeText(ContextApplication.getInstance().getActivityContext(), ContextApplication.getInstance().getActivityContext().getText(R.string.action_kakaotalk_send_message_failed).toString() + errorResult.getErrorCode(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(KakaoLinkResponse result) {
                }
            });
        }
        else{
            getJobInformation().openSMS("", title + "\n" + strbuttonTitle, "", null);
        }
    }

    /**
     * The package manager throws for a package that is not installed, so true means the package
     * exists.
     */
    public boolean     installCheck(String packageInfo)
    {
        try
        {
            SmartActivityManager.MainActivity.getPackageManager().getApplicationEnabledSetting(packageInfo);
            return true;
        }
        catch (Exception e)
        {}
        return false;
    }

    /**
     * Dispatches on the answer of askFileLocation; a cancel or failure returns null.
     */
    public Uri getUserSelectedFileUri(final String[] arrFileExtension)
    {
        Uri pSelectedUri = null;
        String strFileLocation = askFileLocation();
        if(strFileLocation.equals("Inside"))
        {
            pSelectedUri = showSandBoxFileSelectPopup(arrFileExtension);
        }
        else if(strFileLocation.equals("Outside"))
        {
            pSelectedUri = showFileSelectPopup(arrFileExtension);
        }

        return pSelectedUri;
    }

    /**
     * Blocks the calling thread until a button or cancel completes the future; the dialog is shown
     * and its callbacks run on the main thread, so this must be called from another thread. An
     * interrupted wait returns an empty string.
     */
    public String askFileLocation()
    {
        String result;
        AlertDialog.Builder builder = new AlertDialog.Builder(SmartActivityManager.MainActivity);
        builder.setTitle("파일");
        builder.setMessage("경로를 선택하세요.");
        CompletableFuture<String> future = new CompletableFuture<String>();
        // 외부
        builder.setPositiveButton("앱 외부", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                future.complete("Outside");
            }
        });
        // 내부
        builder.setNegativeButton("앱 내부", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                future.complete("Inside");
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                future.complete("Cancel");
            }
        });
        builder.setCancelable(true); //--- 백버튼 처리 여부 설정
        getJobInformation().runMainThread(new Runnable()
        {
            @Override
            public void run() {
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        try
        {
            result = future.get();
        }
        catch (Exception e)
        {
            result = "";
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Lists the project folder without its properties files, the res folder and the model archive,
     * keeping names ending in one of the given suffixes (all when none are given), and blocks
     * until one is picked; names are lower-cased before comparing, and an empty list returns null.
     */
    public Uri showSandBoxFileSelectPopup(final String[] arrFileExtension)
    {
        Activity mainActivity = SmartActivityManager.MainActivity;
        String strAppPath = FileLib.getProjectPath(getProjectName());
        Uri pSelectedUri = null;
        File appDirectory = new File(strAppPath);
        if(appDirectory.exists() && appDirectory.isDirectory())
        {
            File[] matchingFiles = appDirectory.listFiles(new FileFilter() {
                @Override
                public boolean accept(File pathname)
                {
                    String fileName = pathname.getName().toLowerCase();
                    boolean bProjectSetting = fileName.endsWith("properties");
                    boolean bModelResFolder = fileName.equals("res");
                    boolean bModelArchive = fileName.equals("model_archive.zip");
                    if(true == bProjectSetting || true == bModelResFolder || true == bModelArchive)
                        return false;

                    if(arrFileExtension.length > 0)
                    {
                        boolean bFilter = false;
                        for(String strFileExtension : arrFileExtension)
                        {
                            if(fileName.endsWith(strFileExtension))
                            {
                                bFilter = true;
                                break;
                            }
                        }
                        return bFilter;
                    }

                    return true;
                }
            });

            if(matchingFiles.length == 0)
                return null;

            ArrayList<String> lstFilename = new ArrayList<>();
            for(File f : matchingFiles)
                lstFilename.add(f.getName());

            String[] filenames = lstFilename.toArray(new String[0]);

            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(mainActivity);
            builder.setTitle("파일목록");
            builder.setIcon(R.drawable.mbiz_pop_title_icon_config);

            int nSelectedIndex[] = new int[1];
            nSelectedIndex[0] = 0;

            CompletableFuture<Boolean> future = new CompletableFuture<Boolean>();
            builder.setItems(filenames, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    nSelectedIndex[0] = which;
                    future.complete(true);
                }
            });


            getJobInformation().runMainThread(new Runnable() {
                @Override
                public void run() {
                    builder.show(false);
                }
            });

            try {
                future.get();
                pSelectedUri = Uri.fromFile(matchingFiles[nSelectedIndex[0]]);
            } catch (Exception e1) {
            }
        }

        return pSelectedUri;
    }

    /**
     * Opens the system content picker for any type, narrowed to MIME types derived from the
     * extensions when some are given, then waits on the activity's latch; the first result
     * converted to a Uri is returned, or null. Blocks the caller like askFileLocation.
     */
    public Uri showFileSelectPopup(final String[] arrFileExtension)
    {
        MainActivity mainActivityX = TypeX.convert(MainActivity.class, SmartActivityManager.MainActivity);

        // Intent 생성
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*"); // 모든 유형의 파일 선택 가능

        if(arrFileExtension.length > 0)
        {
            MimeOpener mimeOpener = new MimeOpener();

            ArrayList<String> lstMime = new ArrayList<>();
            for(String strMime : arrFileExtension)
                lstMime.add(mimeOpener.getMimeType(strMime));
            intent.putExtra(Intent.EXTRA_MIME_TYPES, lstMime.toArray(new String[0]));
        }

        intent.addCategory(Intent.CATEGORY_OPENABLE);


        // 파일 선택 창 띄우기
        mainActivityX.getResultLauncher().launch(intent);
        try
        {
            mainActivityX.getLatch().await();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<Object> arrResult = mainActivityX.getActivityResult();
        Uri pResultUri = null;
        if(arrResult.isEmpty() == false)
        {
            Object pObject = arrResult.get(0);
            pResultUri = TypeX.convert(Uri.class, pObject);
        }

        return pResultUri;
    }
    /**
     * Also passes the name to every atom.
     */
    public void setModelAtomName(String modelAtomName) {
        this.modelAtomName = modelAtomName;
        for(Atom atorn : this.getAtomByOrder())
            atorn.setModelAtomName(modelAtomName);
    }
    public String getModelAtomName() {
        return modelAtomName;
    }
    /**
     * Shows or hides the progress bar through a PROGRESS_BAR event.
     */
    public void setProgressBar(boolean bShow)
    {
        String strShow = bShow == true ? "show" : "hide";

        String[] lstr = { strShow };
        ModelEvent e = new ModelEvent(this, ModelEventType.PROGRESS_BAR, lstr);
        fireModelEvent(e);
    }
    private void	documentDataSerialize(CArchiveX pArchive) throws PQSerializeException{}
    private boolean	prepareSerialize()	{return true;}
    private void	sendRecordServiceEvent(int nRecordStatus) {}
    private void	initBlueToothManager(){}
    private int		raw_GetFormInfomation(int nIndex, CVariantX[] pvaArgs, CVariantX pvResult){return 0;}
    private int		get_ScrollPositionProperty(int nIndex, CVariantX[] pvaArgs, CVariantX pvResult) {return 0;}
    public void		setSysVoulme(int nPercent){}
    public void		onDestroyProc(){}
    public IObjectAtomCore		getActionAtomCore() { return m_ActionAtomCore; }
    /**
     * Returns the document's own list, so changes made by callers affect every lookup here.
     */
    public ArrayList<Atom>		getAtomByOrder() { return m_alAtomByOrder; }
    public DBMaster				getDBMaster(){return m_objDBMaster;}
    public DocLogicManager		getDocLogicManager() {return m_DocLogicManager;}
    public DocUIManager			getDocUIManager() { return m_DocUIManager; }
    public EnvironmentInfo		getEnvironmentInfo() {return m_objEnvironmentInfo;}
    public LightDocEventListener	getEventListener() {return mLightDocEventListener;}
    public Atom					getFocusAtom() {return m_objFocusAtom;}
    public FrameAttrib			getFrameAttrib() {return m_pFrameAttrib;}
    public GDIMgr				getGDIManager() {return m_pGDITable;}
    public boolean				getIsChangeStatusBarColor() {return m_IsChangeStatusBarColor;}
    public JobInformation		getJobInformation() {return m_JobInformation;}
    public LightDMTView			getMainView() {return m_MainView;}
    public HashMap<Integer, FormTimerTask> getMapTimer() { return m_mapTimer; }
    public CMapStringToStringX	getPMVariable() { return m_htPMVariable; }

    public float				getRealScale() {return m_realScale;}
    public String				getRefAtomName() {return m_refAtomName;}
    public IObjectAtomCore		getSelectedAtom() {return m_selectedAtom;}
    public int					getStatusBarColor() {return m_StatusBarColor;}
    public Handler				getTimerhandler() {return m_Timerhandler;}
    public ViewAttrib			getViewAttrib() {return m_objViewAttr;}
    public boolean				isFormDestroyed() {return m_bIsFormDestroyed;}
    public void		setActionAtomCore(IObjectAtomCore m_ActionAtomCore) {
        this.m_ActionAtomCore = m_ActionAtomCore;
    }

    /**
     * Only one listener is kept; setting another replaces it.
     */
    public void				setEventListeners(ModelEventListener listener) {m_modelEventListener = listener;}
    public void				setFocusAtom(Atom chkAttr) {m_objFocusAtom = chkAttr;}
    public void				setFormScale(float scale) {this.m_realScale = scale;}
    public void				setFrameAttrib(FrameAttrib attrib) {m_pFrameAttrib = attrib;}
    /**
     * Must be set before serialize for loading to stop after the header view.
     */
    public void				setIsFlipView(boolean m_bFlipView) {this.m_bIsFlipView = m_bFlipView;}
    public void				setModelView(ModelView pMView) {m_ModelView = pMView;}
}
