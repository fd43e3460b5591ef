package com.CaldeDex.ModelDoc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;
import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.ComboAtom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomCore.ReportBrowse;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.Temp.FormTimerTask;
import com.CaldeDex.Script.CScriptDoc;
import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.kakaolink.message.template.ButtonObject;
import com.bralador.kakaolink.message.template.ContentObject;
import com.bralador.kakaolink.message.template.FeedTemplate;
import com.bralador.kakaolink.message.template.LinkObject;
import com.bralador.kakaolink.network.ErrorResult;
import com.bralador.kakaolink.network.callback.ResponseCallback;
import com.bralador.kakaolink.util.helper.log.Logger;
import com.bralador.kakaolink.v2.KakaoLinkResponse;
import com.bralador.kakaolink.v2.KakaoLinkService;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.model.normal.ModelView;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.model.ModelEventListener;
import com.bralador.pqbos.model.ModelEventType;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.model.event.LightDocEventListener;
import com.bralador.pqbos.topatom.MultiMediaAtom;
import com.bralador.pqbos.topatom.control.IMediaAtomCore;
import com.bralador.pqbos.topatom.control.signal.MimeOpener;
import com.bralador.pqbos.topatom.dbmanager.DBMaster;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;
import com.bralador.pqcore.topapp.cmapx.CMapStringToStringX;
import com.bralador.pqcore.topapp.cmapx.CMapX;
import com.bralador.pqcore.topapp.gdi.GDIMgr;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

public class LightJDoc extends CScriptDoc {
    private LightDocEventListener			mLightDocEventListener;

    protected ModelView						m_ModelView				= null;
    protected float							m_realScale				= 1.0f;
    protected boolean						m_IsChangeStatusBarColor	= false;
    protected int							m_StatusBarColor				= -1;


    private ViewAttrib						m_objViewAttr;              // 뷰 속성
    private LightDMTView					m_MainView;		                // main view
    private FrameAttrib						m_pFrameAttrib;             // 프레임 등록 정보

    private GDIMgr							m_pGDITable;                // 비트맵 테이블
    private CObArray						m_pViewList;                // 서브 뷰 리스트

    protected DBMaster						m_objDBMaster;
    private EnvironmentInfo					m_objEnvironmentInfo;

    private CObArray						m_oaProcessing = new CObArray(2);  // [배열개수 2] 배열요소 (MsgCode,이벤트 리스트의 배열포인터)

    // 문서권한관련
    private CMapStringToStringX				m_htPMVariable	= new CMapStringToStringX();		// 문서권한 값 hashtable
    private Atom       						m_objFocusAtom;       //포커스가 있는 아톰객체
    private ModelEventListener				m_modelEventListener;
    private String							m_refAtomName		= "";			// 아톰객체 참조명(포인터연산자를 이용해서 객체를 생성했을때 해당변수에 아톰의 이름을 대입)
    /**
     * Also the source for lookups by class and for bulk passes such as default values and media
     * pausing.
     */
    private ArrayList<Atom>					m_alAtomByOrder = new ArrayList<Atom>();	// ID에 의한 아톰(CObject)객체의 배열  (아톰명(변수)에 의한 아톰객채는 m_MainView 가 가지고 있음)

    private HashMap<Integer, FormTimerTask>  m_mapTimer = new HashMap<>(); // 폼의 타이머 리스트
    private Handler							m_Timerhandler;
    private boolean							m_bIsFlipView = false;

    private boolean							m_bIsFormDestroyed = false;

    private DocLogicManager					m_DocLogicManager = null;

    private IObjectAtomCore                  m_ActionAtomCore = null;
    private DocUIManager m_DocUIManager = null;

    private JobInformation					m_JobInformation;
    private Atom							m_PermissionCallbackAtom = null;


    public void	setPermissionCallbackAtom(IObjectAtomCore pAtom)
    {
        m_PermissionCallbackAtom = TypeX.convert(Atom.class, pAtom);
    }

    /**
     * The callback atom runs only when permission was granted. It is cleared either way, so each
     * registration fires at most once.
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
     * False when no atom has that name. Otherwise it reports bind type 1 of the atom.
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
     * An unknown variable name gives "" rather than null.
     */
    public String getOperateValue(String strVarName, int nIndex)
    {
        Atom atom = getAtomByVarName(strVarName);
        if(null != atom)
        {
            CVariantX out = m_JobInformation.getValue(atom, nIndex);
            String strValue = StringLib.toString(out);
            return strValue;
        }
        return "";
    }

    public void initDefaultValue()
    {
        // The try encloses the whole loop, so an exception in one atom stops initialization of the
        // atoms after it.
        try
        {
            if(null != m_alAtomByOrder)                     // 메인화면에 그려진 elem(atom)이 하나이상 있으면
            {
                for(Atom atom : m_alAtomByOrder)
                {
                    // Combo atoms keep their current values.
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


    public void playAnimation(IObjectAtomCore value, int nCyCle)
    {
        String[] lstr = { value.getObjectAttrib().getAtomName()
                , StringLib.toString(nCyCle) };
        // An atom inside a scroll atom is addressed with its row, e.g. "Img1[3]", so the right row
        // animates. The cast assumes value is an Atom.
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

    public void	executeAnimationcompleted(String aniName)
    {

        // args[0] is always 1 and args[1] carries the animation name.
        CVariantX[] args = new CVariantX[2];
        args[0] = new CVariantX(1);
        args[1] = new CVariantX(aniName);
        // Queued under a name derived from the animation name, e.g. "IM_Ani_COMPLETED" + "fade".
        // The steps run in order: pre-processing, the script handler for message 36, then
        // post-processing. A -1 from any step skips the steps after it.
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
     * m_oaProcessing holds one map per phase, index 0 for pre and 1 for post. Each map goes from a
     * message code to its process list. Returns 0 when the phase index is out of range or nothing
     * is registered for the code.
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


    public AtomBase getAtomBase(String strAtomName)
    {
        if(m_ModelView != null)
            return m_ModelView.getAtomBase(strAtomName);

        return null;
    }

    /**
     * Returns the first match in ID order, or null.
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
     * The IDs are split on commas without trimming, so a space next to a comma becomes part of the
     * name looked up.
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
     * Clears atoms view by view and skips null entries, then redraws once at the end rather than
     * per view.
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
     * Pauses every playing media atom that is not auto-disabled. A MultiMediaAtom whose value
     * yields media type 0 or 1 is left playing.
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
     * nPrePQMode 1 selects modify mode, anything else selects new mode. In new mode, roles 1 and 2
     * leave both buttons untouched. Otherwise delete is disabled in new mode, and the save button
     * reads save or modify.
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
     * Each argument is first looked up as an atom variable name. If such an atom exists, its
     * current value replaces the literal text.
     */
    public void        sendKakaoMessage(String title, String strbuttonTitle, String strImageUrl) {
        IObjectAtomCore pAtom = getAtomByVarName(strbuttonTitle);
        if(pAtom != null)
        {
            CVariantX value = pAtom.getValue();
            strbuttonTitle = StringLib.toString(value);
        }

        IObjectAtomCore pTitleAtom = getAtomByVarName(title);
        if(pTitleAtom != null)
        {
            CVariantX value = pTitleAtom.getValue();
            title = StringLib.toString(value);
        }

        IObjectAtomCore pUrlAtom = getAtomByVarName(strImageUrl);
        if(pUrlAtom != null)
        {
            CVariantX value = pUrlAtom.getValue();
            strImageUrl = StringLib.toString(value);
        }

        // 카카오톡이 설치되어 있으면 카카오링크로, 아니면 SMS로 보낸다.
        boolean bInstallCheck = installCheck("com.kakao.talk");

        if( bInstallCheck )
        {
            // The second argument's value is used as both the web and the mobile URL, for the
            // content link and for the button. The button label comes from a string resource.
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
                    // The failure toast appends the service error code to the localized message.
                    // Success does nothing.
                    Toast.makeText(ContextApplication.getInstance().getActivityContext(), ContextApplication.getInstance().getActivityContext().getText(R.string.action_kakaotalk_send_message_failed).toString() + errorResult.getErrorCode(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(KakaoLinkResponse result) {
                }
            });
        }
        else{
            // The SMS fallback body is the title, a newline, then the second argument's value.
            getJobInformation().openSMS("", title + "\n" + strbuttonTitle, "", null);
        }
    }

    /**
     * getApplicationEnabledSetting throws IllegalArgumentException for a package that is not
     * installed. Any exception here is read as "not installed".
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
     * Only "Inside" and "Outside" lead to a picker. "Cancel" and "" fall through and return null.
     */
    public Uri getUserSelectedFileUri(final String[] arrFileExtension)
    {
        Uri pSelectedUri = null;
        String strSandBoxTrueOrFalse = isUserNeedSandBox();
        if(strSandBoxTrueOrFalse.equals("Inside"))
        {
            pSelectedUri = showSandBoxFileSelectPopup(arrFileExtension);
        }
        else if(strSandBoxTrueOrFalse.equals("Outside"))
        {
            pSelectedUri = showFileSelectPopup(arrFileExtension);
        }

        return pSelectedUri;
    }

    /**
     * Shows a three-way choice and blocks the calling thread in future.get() until a listener
     * completes the future. The dialog itself is built and shown through runMainThread. Returns
     * "Outside", "Inside" or "Cancel", or "" if waiting throws.
     */
    public String isUserNeedSandBox()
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
            // Waits with no timeout. Back or an outside touch completes the future with "Cancel"
            // through the cancel listener, because the dialog is cancelable.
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
     * Lists the project folder's files and blocks until the user taps one. Returns null if the
     * folder is missing, nothing matches, or waiting fails.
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
                    // The name is lower-cased before matching, so only lower-case extensions in
                    // arrFileExtension can match. They are tested as plain suffixes, with no dot
                    // added.
                    String fileName = pathname.getName().toLowerCase();
                    boolean bProjectSetting = fileName.endsWith("properties");
                    boolean bModelResFolder = fileName.equals("res");
                    boolean bModelArchive = fileName.equals("model_archive.zip");
                    // Project settings files, the res folder and the model archive are never
                    // offered, whatever the filter.
                    if(true == bProjectSetting || true == bModelResFolder || true == bModelArchive)
                        return false;

                    // An empty extension array lets every remaining file through.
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

            // A one-element array, so the anonymous click listener can write the chosen index back
            // to this method.
            int nSelectedIndex[] = new int[1];
            nSelectedIndex[0] = 0;

            CompletableFuture<Boolean> future = new CompletableFuture<Boolean>();
            // Only an item click completes this future. Nothing else sets it, and get() below has
            // no timeout.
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

            // Any exception while waiting is swallowed and leaves the result null.
            try {
                future.get();
                pSelectedUri = Uri.fromFile(matchingFiles[nSelectedIndex[0]]);
            } catch (Exception e1) {
            }
        }

        return pSelectedUri;
    }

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
        // Only the first element of the activity result is used. An empty list gives null.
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
     * Only atoms already in the ID-ordered list receive the name. The value is also stored for
     * later reads.
     */
    public void setModelAtomName(String modelAtomName) {
        this.modelAtomName = modelAtomName;
        for(Atom atorn : this.getAtomByOrder())
            atorn.setModelAtomName(modelAtomName);
    }

    private String modelAtomName = null;
    public String getModelAtomName() {
        return modelAtomName;
    }
    public void setProgressBar(boolean bShow)
    {
        // The progress event carries the single word "show" or "hide".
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

    public void				setEventListeners(ModelEventListener listener) {m_modelEventListener = listener;}
    public void				setFocusAtom(Atom chkAttr) {m_objFocusAtom = chkAttr;}
    public void				setFormScale(float scale) {this.m_realScale = scale;}
    public void				setFrameAttrib(FrameAttrib attrib) {m_pFrameAttrib = attrib;}
    public void				setIsFlipView(boolean m_bFlipView) {this.m_bIsFlipView = m_bFlipView;}
    public void				setModelView(ModelView pMView) {m_ModelView = pMView;}

    private IObjectAtomCore            m_selectedAtom               = null;
    private IObjectAtomCore            m_SaveButton                 = null;
    private IObjectAtomCore            m_DeleteButton               = null;


}
