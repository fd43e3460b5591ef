package com.CaldeDex.ModelDoc;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.AppComponent.interfaceComponent.IDBAtomCore;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomAttrib.ActionAttrib;
import com.CaldeDex.Atom.AtomAttrib.ExtensionScrollAttrib;
import com.CaldeDex.Atom.AtomCore.ActionAtom;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.ComboAtom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomCore.WebMediaAtom;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.Define.TransactionType;
import com.CaldeDex.Script.CScriptDoc;
import com.CaldeDex.Script.server.TranslatorServer;
import com.CaldeDex.TopAnimation.MBizTTSManager;
import com.CaldeDex.TopEbookAtom.EBookImage;
import com.CaldeDex.TopEbookAtom.EBookText;
import com.google.firebase.database.FirebaseDatabase;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.function.ScriptAction;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.model.ModelEventType;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.model.event.LightDocEvent;
import com.bralador.pqbos.model.event.LightDocEventListener;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.extra.Token;
import com.bralador.pqbos.topsmartatom.SmartMessenger;
import com.bralador.pqbos.topsmartatom.bluetooth.BlueToothManager;
import com.bralador.pqbos.topsmartatom.translator.TranslatorManager;
import com.bralador.pqcore.library.MessageLib;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A script document that keeps its atoms in order and runs their loading, saving, refreshing and
 * media control. The Bluetooth, translator and TTS managers are created only when first needed.
 */
public class LightJDoc extends CScriptDoc {

    private ArrayList<Atom> m_alAtomByOrder = new ArrayList<>();
    private ArrayList<Atom> m_sortedAtomList = new ArrayList<>();


    /**
     * Static, so it is shared by every document in the process.
     */
    private static FirebaseDatabase m_objDatabase;                 //FirebaseDatabase

    private BlueToothManager mBlueToothManager;                    //Blue Tooth Manager Atom
    private TranslatorManager mTranslatorManager;                  //Translater Module Manager
    private MBizTTSManager mMBizTTSManager;                        //TTS Atom

    private IObjectAtomCore m_selectedAtom = null;

    public boolean isFormOpened = false;


    /**
     * The flag is also pushed to every multi-data atom in the order list.
     */
    public void setFormOpened(boolean formOpened) {
        isFormOpened = formOpened;
        for (IObjectAtomCore selAtom : m_alAtomByOrder) {
            if (selAtom instanceof IMultiDataAtom) {
                IMultiDataAtom objMultiDataAtom = TypeX.convert(IMultiDataAtom.class, selAtom);
                objMultiDataAtom.setFormOpend(formOpened);
            }
        }
    }

    private LightDocEventListener mLightDocEventListener;        //음성 및 TTS, SPP 이벤트 리스너

    /**
     * 음성 인식, 번역, TTS, SPP 메시지 처리
     */
    public void translatorListenerEvent(Message msg) {

        // Created on the first message of any kind. Codes not listed below are ignored.
        if (mTranslatorManager == null) {
            mTranslatorManager = new TranslatorManager(this);
        }

        switch (msg.what) {
            case 0:
                // The screen is kept on before recording starts.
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
                // Messages 5 and 4 are ignored when obj has another type.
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
                // 204 clears both the translator and TTS stage, while 203 sets only the TTS stage.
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

    public void speckTextToSpeech(String data, String inputLanguage, String outPutGender) {

        try {
            // The first call only stores text, language and gender for the new manager and plays
            // nothing itself. Later calls play directly and ignore the gender.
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
        // Creating the manager here makes the next speckTextToSpeech call take the play branch and
        // skip the initial settings.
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

        initBlueToothManager();

        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice mDevice = null;
        try {
            // getRemoteDevice throws for a malformed address. That is logged and no connection is
            // attempted.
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
        // Received text is handed to the script action together with the label "블루투스".
        executeScriptAction(-1, 96, new String[] {"블루투스", data}, false);
    }


    public void eventLightDocListener() {
        mLightDocEventListener = new LightDocEventListener() {
            @Override
            public void LightDocEventOccured(LightDocEvent e) {

                Log.d("11", "event.getLightDocEventType() : " + e.getLightDocEventType());

                // Each event maps to a code handled in translatorListenerEvent: SPP connect 3001,
                // disconnect 3002, TTS play 203 and TTS done 204.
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

        for (int i = 0; i < m_alAtomByOrder.size(); i++) {
            if(m_alAtomByOrder.get(i) != null) {

                Atom atom = m_alAtomByOrder.get(i);

                // Masking is stopped before the voice and audio are released.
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
        for (int i=0; i<m_alAtomByOrder.size(); i++) {
            if (m_alAtomByOrder.get(i) == null) {
                continue;
            }
            Atom atom = m_alAtomByOrder.get(i);
            if (atom instanceof EBookText) {
                EBookText textAtom = (EBookText) atom;

                // A finished text atom has its mask animation completed and the flag reset before
                // masking stops.
                if (textAtom.isFinished()) {
                    textAtom.finishMaskAnimation();
                    textAtom.setFinished(false);
                }
                textAtom.stopMaskingAnimation();
                textAtom.setIsTTSVoice(false);

            }
        }
    }


    public FirebaseDatabase getFirebaseDB() {
        // Configured once per process. Persistence must be enabled before the instance is used for
        // anything else, so it is set right after getInstance and before the root reference is
        // synced.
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
        // A local connection gets an empty URL.
        if ( isLocalTopcomm() == true )
            return "";

        // With SSL the default port is 443, otherwise 80. Port 0 or the default port gives
        // getServerUrl, and any other port gives getServerAddress. For example, SSL on 443 gives
        // the server URL, while SSL on 8443 gives the server address.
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

    public boolean isBook() {
        // Case-sensitive suffix check on the file path.
        return getFilePath().endsWith("QEBP");
    }
    public boolean isBookPaging() {
        // True for 0, 2048, 4096 and other multiples of 2048. For example, 1024 and 2049 give
        // false.
        return (getFrameAttrib().getFormAnimation() % 2048 == 0);
    }

    /**
     * 각 아톰의 연산 대상 아톰에 연산 변수와 연산식을 등록한다.
     */
    public void setSerializeOperateTarget()  {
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

                // Tokens that name no atom are skipped.
                Atom targetAtom = getAtomByVarName(token.getTokenString());
                if(targetAtom == null)
                    continue;

                Attrib targetAttrib = targetAtom.getAttrib();

                // The variable and the expression are appended together, so the same index in both
                // target lists belongs to the same source. Running this twice appends each pair
                // again.
                targetAttrib.getOperateTarget().add(sourceAttrib.getProperVar());
                targetAttrib.getOperateTargetString().add(sourceAttrib.getOperate());
            }
        }
    }


    /**
     * set IObjectAtomCore
     */
    public void setSelectedAtom(IObjectAtomCore selectedAtom){
        m_selectedAtom = selectedAtom;

        // The keyboard is hidden whenever the selection is cleared or moves to an atom that is not
        // a keyboard atom.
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

        for(IObjectAtomCore core : m_alAtomByOrder) {

            if(core == null)
                continue;

            String bindName = core.getBindName(1);

            // Only atoms with no bind name, or bound to themselves, are refreshed here.
            if( StringLib.isEmpty(bindName) || bindName.equals(core.toString()) ) {

                // The data change flag is set before refresh so that the refresh sees it.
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
        CObArray processManagerEvent = null;
        // The arguments go in as line, source, target. Returns 0 when no process manager event
        // matches.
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
        return m_objScriptAction.executeScript(eventLine, eventCode, params);
    }

    /**
     * 다이렉트 실행
     */
    public void directExecute() {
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
                    // Extension scroll atoms run only when their attribute enables direct
                    // execution.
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

        IDBAtomCore keyAtomCore = null;
        // With an empty name, or a key atom without a table name, required fields of every table
        // are checked. Otherwise only those in the key atom's table are checked.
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

            // The first empty required field in sorted order shows a toast on the main thread and
            // stops the check.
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
        setProgressBar(true);

        // This shared static state is reset before every load or save.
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

            if (true == bLoad) {
                // MainTable Load
                int nPrepare = prepareDBIOArray(defaultKeyMap, keyAtomCore, nMode);

                // auto load 컬럼 0인 행이 없을 때. 버튼 세팅은 해줘야한다.
                if (1 != nPrepare) {
                    setButtonTitle(nPrepare, nMode);
                    executeFormLoadEnd(nMode, nRet);
                    executeScrollBrowseEnd(defaultKeyMap);

                    // The action atom's message is shown only when prepare returned 0 in mode 1 or
                    // 2.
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
                emptyAtomList(false);
            }

            nRet = beginDBIO(defaultKeyMap, bLoad, keyAtomCore, nMode);

            // Relation Method
            endDBIOArray(defaultKeyMap, keyAtomCore, nMode, nRet, bLoad);
        }

        // nRet holds the result of the last pass only. If every pass was skipped for an empty key
        // map it stays -1, and a save then ends through executeFormSaveEndAfter(false).
        if ( true == bLoad ) {
            //폼가동 후 이벤트 실행
            executeFormLoadEnd( nMode, nRet );
        } else {
            // Child Table 처리, 저장후 처리
            if ( -1 != nRet ) {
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
                    // Mode 7 keeps the other values and clears only the auto-load, auto-increase
                    // atoms, so getLastNumber can fill them again.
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

        // Returns 1 whether or not the save succeeded. The outcome reaches only the save-end
        // events.
        return 1;
    }

    /**
     * DBIO Operate beginDBIO
     */
    public int beginDBIO(ArrayList<DefaultKeyInfo> arrayKey, boolean bLoad, IDBAtomCore keyAtomCore, int nMode) {

        int nReturn = 1;
        if( true == bLoad ) {
            nReturn = beginDBIOForLoad(arrayKey, nMode, keyAtomCore);
            // The button title is set only for loads, from the load result.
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
        int nRet = 1;

        // Mode 6 loads on top of the current values. Every other mode clears the atoms first.
        if ( 6 != nMode ) {
            emptyAtomList(false);
        }
        Map<String, Boolean> selectTableMap = new HashMap<>();

        for(DefaultKeyInfo objKeyInfo : arrayKey) {
            final String tableName = objKeyInfo.getTableName();

            // A table already queried for an earlier key entry is queried again for every later
            // entry with the same table name.
            boolean isQuery = selectTableMap.containsKey(tableName);
            ArrayList<IDBAtomCore> autoLoadAtomList = new ArrayList<>(); //ExtensionScrollAtom의 관계 필드 아톰 목록

            for(IDBAtomCore dbAtom : objKeyInfo.getDBAtomList()) {
                String value = StringLib.toString(dbAtom.getValue());
                String pLinkTableName = dbAtom.getTableName();
                String fieldName = dbAtom.getFieldName();

                // A table is queried when one of its atoms has a table name and either an empty
                // value with auto-load set, or a value together with a field name.
                if (!StringLib.isEmpty(pLinkTableName)) {
                    if (StringLib.isEmpty(value)) {
                        boolean isAutoLoad = dbAtom.getIsAutoLoad();
                        isQuery |= isAutoLoad;
                    } else if (!StringLib.isEmpty(fieldName)) {
                        isQuery = true;
                    }
                }

                // The relation field atoms of an extension scroll atom are collected so that the
                // bind query below skips them.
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

                // A result of 1 puts every atom of this key entry in insert mode 1. A result of 0
                // changes only the atom that loaded.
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
                // The bind query loads the atom named by the bind name, not the atom being
                // iterated.
                loadAtom = TypeX.convert(IDBAtomCore.class, getAtomByVarName(bindName));

                nRet = loadAtom.loadRecord(nMode);

                if (1 == nRet){
                    loadAtom.setInsertMode(1);
                } else if (0 == nRet) {
                    loadAtom.setInsertMode(0);
                }
            }
        }

        // Returns the result of the last loadRecord call, or 1 when no table was queried.
        return nRet;

    }
}
