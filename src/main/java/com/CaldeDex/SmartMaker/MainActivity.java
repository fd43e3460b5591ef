/*
 * Runs the app's model-driven screens: it loads model documents (LightJDoc) into ModelFragment
 * instances, keeps the current one in m_MainModelFragment, and turns ModelEvents raised by those
 * documents into Android actions. onCreate installs crash logging, reads the EnvironmentInfo and
 * reference values from the launch intent, and sets up static HTTP and library settings. The start
 * model opens in onAttachedToWindow. Later models either stack on the top-level FrameLayout02 or
 * embed into a WebModelAtom container through the main fragment's child manager. Many handlers
 * start other activities with request codes; onActivityResult routes those results back to atoms
 * of the current document. E-book models can run in a ViewPager2 with a page-curl adapter and a
 * floating page navigation bar, and closing walks the parent-document chain to restore the
 * previous form or finish the activity.
 */
package com.CaldeDex.SmartMaker;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.UriPermission;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.CaldeDex.AppComponent.Address.NaverAddress;
import com.CaldeDex.AppComponent.DownloadListener;
import com.CaldeDex.AppComponent.DownloadManager;
import com.CaldeDex.AppComponent.FileServiceManager;
import com.CaldeDex.AppComponent.HttpManager;
import com.CaldeDex.AppComponent.PagingAnimation.PageCurlAdapter;
import com.CaldeDex.AppComponent.PagingAnimation.PageCurlPageTransformer;
import com.CaldeDex.AppComponent.ProgressImageView;
import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IBrowse;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.AppComponent.interfaceComponent.IObjectAtomCore;
import com.CaldeDex.Atom.AtomAttrib.ActionAttrib;
import com.CaldeDex.Atom.AtomAttrib.BrowseAttrib;
import com.CaldeDex.Atom.AtomAttrib.PictureAttrib;
import com.CaldeDex.Atom.AtomAttrib.ScanAttrib;
import com.CaldeDex.Atom.AtomCore.ActionAtom;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.BlueToothAtom;
import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomCore.InputAtom;
import com.CaldeDex.Atom.AtomCore.PGAtom;
import com.CaldeDex.Atom.AtomCore.PictureAtom;
import com.CaldeDex.Atom.AtomCore.Scan;
import com.CaldeDex.Atom.AtomCore.WebFileAttachAtom;
import com.CaldeDex.Atom.AtomCore.WebModelAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.Component.BrowseControl.BrowseFilterDialog;
import com.CaldeDex.Atom.AtomView.Component.ChartJS.ChartFragment;
import com.CaldeDex.Atom.AtomView.Component.CustomScrollView;
import com.CaldeDex.Atom.AtomView.ExtensionScrollofAtom;
import com.CaldeDex.ModelDoc.FrameAttrib;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.ModelDoc.ModelFragment;
import com.CaldeDex.Script.CScriptApp;
import com.CaldeDex.Script.CScriptDoc;
import com.CaldeDex.Script.symbol.CSymbol;
import com.CaldeDex.TopAnimation.TopAnimationManager;
import com.google.gson.Gson;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.EBook.EBookZipHelper;
import com.bralador.pqandroid.EBook.EbookInfo;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.LauncherDefine;
import com.bralador.pqandroid.define.ApplicationInfo;
import com.bralador.pqandroid.login.LoginManager;
import com.bralador.pqandroid.model.ControlBarManager;
import com.bralador.pqandroid.model.QRCodeManager;
import com.bralador.pqandroid.model.normal.ModelView;
import com.bralador.pqandroid.receiver.ReceiverManager;
import com.bralador.pqandroid.sensor.ModelSensor;
import com.bralador.pqandroid.sensor.OrientationManager;
import com.bralador.pqandroid.sensor.SensorStatus;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.environment.UserInfo;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.model.ModelEventListener;
import com.bralador.pqbos.model.ModelEventType;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.phone.IntentManager;
import com.bralador.pqbos.phone.excel.XlsImport;
import com.bralador.pqbos.service.BaseService;
import com.bralador.pqbos.service.ForegroundService;
import com.bralador.pqbos.sql.SQLModel;
import com.bralador.pqbos.topapp.TimeCheck;
import com.bralador.pqbos.topatom.control.signal.ImagePreviewActivity;
import com.bralador.pqbos.topatom.extra.ContactButtonInfo;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqbos.topatom.extra.PostalWebView;
import com.bralador.pqbos.topatom.extra.ReportButtonInfo;
import com.bralador.pqbos.topsmartatom.InAppBillingAtom;
import com.bralador.pqbos.topsmartatom.SlidingViewAtom;
import com.bralador.pqbos.topsmartatom.SmartAttachAtom;
import com.bralador.pqbos.topsmartatom.SmartMessenger;
import com.bralador.pqbos.topsmartatom.bluetooth.BluetoothState;
import com.bralador.pqbos.topsmartatom.control.PassWeb;
import com.bralador.pqbos.topwebatom.PGActivity;
import com.bralador.pqbos.topwebatom.WebDHtmlEdit;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.state.StateManager;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.carrayx.CObArray;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * Sensor callbacks go straight to ModelSensor, orientation callbacks come from OrientationManager,
 * and the DownloadListener methods receive results from the app's DownloadManager started in
 * downloadMultipleFiles.
 */
public class MainActivity extends FragmentActivity implements SensorEventListener, OrientationManager.OrientationChangeListener, DownloadListener {

    /**
     * Outer container of the e-book navigation overlay. initPageNavigationBar builds it only while
     * it is null, and executeCloseFragment removes it and sets it back to null when a paging book
     * closes, so the next book gets a fresh bar.
     */
    private LinearLayout m_navigationbar;
    /**
     * Kept so onPageSelected can move the spinner to the page the pager switched to; it stays null
     * until a navigation bar has been built.
     */
    private Spinner m_pageSpinner;
    /**
     * The fragment whose document every event handler, back press and activity result works on.
     * openModel, openTopModel, onPageSelected and executeCloseFragment replace it, and most
     * handlers read it without a null check, so they assume a model has already been opened.
     */
    private ModelFragment m_MainModelFragment;
    /**
     * Created in initListener and handed to every ModelFragment and to the page-curl adapter, so
     * events from any loaded document arrive at executeModelEvent.
     */
    private ModelEventListener m_ModelEventListener;

    /**
     * Registered in onCreate. Its callback clears m_activityResult, stores the returned data URI
     * if there is one, and counts down m_Latch, so callers must obtain a latch through getLatch
     * before launching with getResultLauncher.
     */
    private ActivityResultLauncher<Intent> m_Launcher = null;
    private CountDownLatch m_Latch = null;
    /**
     * Holds at most one entry, the data URI of the last launcher result; it is left empty when the
     * result carries no intent.
     */
    private ArrayList<Object> m_activityResult = new ArrayList<>();

    /**
     * Non-null only while a chart overlay from linkChartAction is on screen; onBackPressed removes
     * that overlay before it closes any form.
     */
    private ChartFragment m_ChartFragment = null;

    private EnvironmentInfo m_EnvironmentInfo;

    /**
     * Created lazily by getControlBarManager and then shared by every ControlBarManager it builds.
     */
    private IntentManager m_IntentManager = null;

    /**
     * Both fragment-manager fields are reassigned from getSupportFragmentManager in several
     * methods; getFragment and getFragmentCount read m_FragmentManager as it was last set.
     */
    private FragmentTransaction m_FragmentTransaction;
    private FragmentManager m_FragmentManager;
    /**
     * Path of the first model, taken from the "_BKMODELNAME" extra and opened in
     * onAttachedToWindow.
     */
    private String m_StartModelPath;

    /**
     * Window status bar colour captured after setContentView, exposed through
     * getStatusBarDefaultColor; it stays -1 until onCreate has reached that point.
     */
    private int m_StatusBarDefaultColor = -1;


    /**
     * m_RefAtomName carries the target atom across an activity round trip: openGallery and
     * openContacts set it before launching, and setGallery and setContact read it when the result
     * arrives.
     */
    private String m_NextModelPath = "", m_NextRefValue = "", m_NextModelState = "", m_RefAtomName = "";
    /**
     * Whether the navigation bar is slid down out of view; the hide button flips it on each click.
     */
    private boolean isNaviBarhidden = false;

    public String currentFocusAtomVarName = "";
    /**
     * Re-entry guard for openTopModel(ModelEvent): set while a top-model switch is posted and
     * cleared when it has run.
     */
    private boolean isAlreadyOpenTopForm = false;

    /**
     * Reference values passed to the start model: a name-to-value map parsed from the
     * "BKMODELREFVARINFO" extra, or from the "args" JSON extra, which onAttachedToWindow prefers
     * when present.
     */
    private Object m_ModelRefVar = null;

    /**
     * Arguments of the last DIRECTORY_SEL event, kept until the folder picker returns: index 0 is
     * the folder name and the remaining entries are server file paths; downloadFile resets it to
     * null.
     */
    private String[] downloadFileList = null;
    /**
     * Static hand-off for permission requests: when onRequestPermissionsResult sees a full grant
     * and LastPermissionType is 1, it calls openImageActivity on LastControlBarManager, then
     * resets both fields whatever the type.
     */
    public static int LastPermissionType = -1;
    public static ControlBarManager LastControlBarManager;

    private ModelSensor m_objSensorManager;
    private ReceiverManager m_objReceverManager;

    public static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    public static final int SWIPE_THRESHOLD_VELOCITY = 200;

    /**
     * Set by the two-argument startActivityForResult override; onRestart reads it to skip the
     * resume script event after returning from such a launch, then clears it.
     */
    private boolean isExternalActivityLaunched = false;

    /**
     * True between a setRequestedOrientation call that changes orientation and the next
     * onConfigurationChanged; while true, that configuration change skips rescaling the model
     * fragments.
     */
    private boolean isChangingOrientation = false;
    private Context m_Context;

    /**
     * JSON parsed from NewScrollMap.json in the project folder when the window attaches; it stays
     * null if the file is absent or cannot be parsed.
     */
    private JSONObject newScrollJson = null;

    private double startX = 0, startY = 0;

    /**
     * Non-null only while a paging e-book is shown; dispatchTouchEvent, moveBookPage, openModel
     * and setViewPagerHidden all branch on it.
     */
    private ViewPager2 m_viewPager;
    private PageCurlAdapter m_pageCurlAdapter;
    private boolean isPaging = false;

    /**
     * The keyboard-tracking layout listener currently registered on the content view; openModel
     * removes it before adding a new one, so at most one is active.
     */
    private ViewTreeObserver.OnGlobalLayoutListener m_GlobalLayoutListener = null;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // ========================================== 전역 Exception Handler 설정 ===========================================


        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            // Writes a timestamped stack trace to "<package>_crash.txt" in the public Documents
            // folder, appending so earlier crashes are kept, and then ends the process with status
            // 1. If writing the log fails, the process still exits with status 1.
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                try {
                    //디바이스 sdcard Documents 폴더에 crash 로그 파일 생성
                    File logFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), ApplicationInfo.getPackageName() + "_crash.txt");

                    // mkdir creates only the last path element, so this works when the parent
                    // storage directory already exists.
                    File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);
                    if (directory != null && !directory.exists()) {
                        directory.mkdir(); // 디렉토리 생성
                    }

                    // true 값이 있을 경우 append, 없으면 이전 Exception log는 지워지고 최신 log만 남음.
                    FileWriter fileWriter = new FileWriter(logFile, true);
                    PrintWriter printWriter = new PrintWriter(fileWriter);
                    Date now = new Date(System.currentTimeMillis());
                    printWriter.println("Exception occurred at " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
                    throwable.printStackTrace(printWriter);
                    printWriter.close();
                    fileWriter.close();

                    // Exiting here stops the default handler chain from running, so the system
                    // crash dialog is not what ends the app.
                    System.exit(1);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.exit(1);
                }
            }
        });

        // The build version is only logged; nothing else reads it.
        String version = "5.0.0.0" + "_b" + "1219_1300";

        Log.i("Version", version);

        // Static references are published before super.onCreate, so code reached during creation,
        // such as getNotchHeight, hideKeyboard and onReportBrowse through
        // SmartActivityManager.MainActivity, already finds this activity.
        SmartActivityManager.MainActivity = this;
        MessageDialog.s_objModelContext = this;

        // PermissionLib is asked for permission type 13 only when the package's manifest requests
        // POST_NOTIFICATIONS (hasNotiPermission) and the check for that type fails.
        if (hasNotiPermission() && !PermissionLib.CheckPermission(13)) {
            PermissionLib.getPermission(13);
        }

        super.onCreate(savedInstanceState);

        // Both managers live for the activity's lifetime and are released in onDestroy.
        m_objSensorManager = new ModelSensor(this);
        m_objReceverManager = new ReceiverManager(this,null);

        setContentView(R.layout.model_activity);
        // The keyboard starts hidden, and pan mode moves the window instead of resizing it; the
        // layout listener built in openModel then shifts the model view itself.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // AndroidX requires activity result launchers to be registered before the activity is
        // STARTED, which is why this happens in onCreate. The callback assumes m_Latch was created
        // by getLatch before the launch.
        m_Launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    Intent intent = result.getData();
                    m_activityResult.clear();
                    if (null != intent)
                        m_activityResult.add(intent.getData());
                    m_Latch.countDown();
                }
        );

        // initBundleInfo fills m_EnvironmentInfo, which the following lines dereference, so it has
        // to run before them; without extras the field stays null.
        initActivity();

        initBundleInfo();

        initListener();

        GraphicLib.initMetrics(this);
        // Read after setContentView so the value reflects the theme applied to the window.
        m_StatusBarDefaultColor = getWindow().getStatusBarColor();

        StateManager stateManager = LauncherApplication.getInstance().getStateManager();
        if (m_EnvironmentInfo.isLocalTopcomm()){
             m_EnvironmentInfo.isUseMultiDB();
        }

        // HttpManager is configured through static fields, so every later request in the process
        // uses this server, SSL flag and port.
        HttpManager.SmartserverUrl = m_EnvironmentInfo.getServerUrl();
        HttpManager.ISSSL = m_EnvironmentInfo.isSSL();
        HttpManager.Port = m_EnvironmentInfo.getPortNum();
        HttpManager.setActivity(this);

        if(HttpManager.Port == 80 && (HttpManager.ISSSL || HttpManager.SmartserverUrl.toUpperCase().startsWith("HTTPS"))) {
            HttpManager.Port = TypeX.toInt(m_EnvironmentInfo.getStrSSL());
        }

        // Auto-login runs again when the application has no StateManager or in debugging mode, and
        // department info is set first so the login manager already has it.
        if (stateManager == null || true == m_EnvironmentInfo.isDebuggingMode()) {
            UserInfo.setDepInfo(m_EnvironmentInfo.getDepInfo());

            autologinAgain();
        }

        // Geocoding credentials and the project name are copied into static fields read by other
        // classes.
        NaverAddress.NaverAPIKeyID = m_EnvironmentInfo.getNaverGeocodeClientID();
        NaverAddress.NaverAPIKey = m_EnvironmentInfo.getNaverGeocodeClientSecret();

        FileLib.ProjectName = m_EnvironmentInfo.getProjectName();

        ResourceManager.setContext(this);
    }

    // 방향이 바뀌기 전 isChangingOrientation을 true로 설정
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // A mapped target that differs from the current configuration marks a real rotation.
        // Requests that map to ORIENTATION_UNDEFINED (0) never equal portrait (1) or landscape
        // (2), so they always set the flag. Example: in portrait, SCREEN_ORIENTATION_LANDSCAPE
        // maps to 2, which differs from 1, so the flag is set.
        if (getResources().getConfiguration().orientation != toConfigOrientation(requestedOrientation)) {
            isChangingOrientation = true;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Maps each fixed landscape or portrait request to its Configuration value; sensor, user,
     * unspecified and other modes fall to ORIENTATION_UNDEFINED.
     */
    private static int toConfigOrientation(int requestedOrientation) {
        switch (requestedOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
            case ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE:
                return Configuration.ORIENTATION_LANDSCAPE;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
            case ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT:
                return Configuration.ORIENTATION_PORTRAIT;
            default:
                return Configuration.ORIENTATION_UNDEFINED;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // isChangingOrientation이 false일 때, 즉, 일반적인 구성 변경 처리
        if (!isChangingOrientation) {

            // For configuration changes that are not a requested rotation, every model fragment
            // recomputes its scale and its model view recalculates its layout.
            m_FragmentManager = getSupportFragmentManager();
            m_FragmentTransaction = m_FragmentManager.beginTransaction();

            List<Fragment> fragments = m_FragmentManager.getFragments();

            for (Fragment f: fragments) {
                // The fragment tagged "f0" is passed over, and fragments for which TypeX.convert
                // yields no ModelFragment are ignored by the null check below.
                if (f.getTag().equals("f0")) {
                    continue;
                }
                ModelFragment modelFragment = TypeX.convert(ModelFragment.class, f);

                if(null != modelFragment) {
                    modelFragment.initViewScale();

                    ModelView modelView = modelFragment.getModelView();
                    modelView.setCalculateLayout();
                }
            }
        }

        // 방향이 바뀌는 과정이 끝나면 isChangingOrientation을 다시 false로 설정
        isChangingOrientation = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from something other than this activity's own two-argument
        // startActivityForResult fires form event 97 with the "RESUME" argument and lets the
        // document refresh its atoms through onResumeProc.
        if (!isExternalActivityLaunched && m_MainModelFragment != null) {
            LightJDoc lightJDoc = m_MainModelFragment.getDocument();
            if (lightJDoc != null) {
                String [] arParam = { "RESUME" };
                lightJDoc.getJobInformation().executeFormEvent(97, arParam);

                lightJDoc.onResumeProc(m_MainModelFragment.getModelView().getAtomBaseMap());
            }
        }
        // Cleared in every case, so the following restart is judged on its own launch.
        isExternalActivityLaunched = false;
    }

    private void initActivity() {
    }

    private void initBundleInfo() {
        Intent intent = getIntent();

        Bundle b = intent.getExtras();
        if (b != null) {
            m_StartModelPath = b.getString("_BKMODELNAME");
            // EnvironmentInfo arrives serialized in the extras; the project and package names are
            // then overwritten from ApplicationInfo so they match the running package.
            m_EnvironmentInfo = (EnvironmentInfo) b.getSerializable("EnvInfo");
            m_EnvironmentInfo.setProjectName(ApplicationInfo.getProjectName());
            m_EnvironmentInfo.setPackageName(ApplicationInfo.getPackageName());

            //전달받은 리피터 열 이름과 그 값
            String strModelRefVar = b.getString("BKMODELREFVARINFO");

            // The string has the form name$value::name$value. Pairs are split on "::" and then on
            // "$" (escaped because split takes a regex), and only pieces giving exactly two parts
            // are kept. Example: "A$1::B$2::C" becomes {A=1, B=2}; "C" and "D$1$2" are dropped,
            // and a repeated name keeps its last value, in insertion order.
            if(!StringLib.isEmpty(strModelRefVar)) {

                final String delimSet1 = "::";
                final String delimSet2 = "\\$";
                LinkedHashMap<String, String> varNameValueMap = new LinkedHashMap<>();

                String strArr1[] = strModelRefVar.split(delimSet1);

                for(String value : strArr1) {

                    String strArr2[] = value.split(delimSet2);

                    if(2 == strArr2.length) {
                        varNameValueMap.put(strArr2[0], strArr2[1]);
                    }
                }

                m_ModelRefVar = varNameValueMap;
            }
        }
    }

    private void initListener() {

        // Every ModelEvent raised by any document passes through this listener to
        // executeModelEvent.
        m_ModelEventListener = new ModelEventListener() {

            @Override
            public void modelEventOccured(ModelEvent modelEvent) {

                executeModelEvent(modelEvent);

            }
        };


        // The orientation listener is enabled here; onOrientationChanged disables it again once
        // the script has handled a change or an error occurs.
        orientationManager = OrientationManager.getInstance(this);
        orientationManager.setOrientationChangedListener(this);
        orientationManager.enable();
    }

    /**
     * Builds the floating page navigation bar once, only for e-book projects whose frame asks for
     * it and only while no bar exists. It consists of a 20dp strip holding the hide button above a
     * 60dp row with profile image, divider, previous button, page spinner and next button, all
     * added with addContentView over the content.
     */
    private void initPageNavigationBar(final ModelFragment modelFragment) {//초기화
        LightJDoc lightJDoc = modelFragment.getDocument();

        final FrameAttrib frameAttrib = lightJDoc.getFrameAttrib();
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        if(m_EnvironmentInfo.isEbook() && frameAttrib.isBookNavigationBar() && m_navigationbar == null) {
            int nWidth = metrics.widthPixels;
            int nHeight = metrics.heightPixels;

            // After forcing landscape, the display metrics still describe the pre-rotation screen,
            // so width and height are swapped to size the bar for the landscape layout.
            if(frameAttrib.isHorizontalView() == true) {
                MainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                nWidth = metrics.heightPixels;
                nHeight = metrics.widthPixels;
            }

            float nDensity = metrics.density;

            LinearLayout navigationbar = new LinearLayout(this);// 매니저 안에 8개 바의 전체 틀

            LinearLayout naviLayout = new LinearLayout(this);// 매니저 안에 8개 바의 전체 틀
            m_navigationbar = new LinearLayout(this);// 매니저 안에 8개 바의 전체 틀
            // Bar width is 500 * width / height pixels, centred horizontally and placed 110dp
            // above the bottom. Example: width 1080, height 2400 gives 225px, left margin (1080 -
            // 225) / 2 = 427 and top margin 2400 - 110dp.
            LinearLayout.LayoutParams linearLayout3 = new LinearLayout.LayoutParams((int)(500.0f * nWidth / nHeight), (int)(60 * nDensity));
            LinearLayout.LayoutParams linearLayout4 = new LinearLayout.LayoutParams((int)(500.0f * nWidth / nHeight), (int)(20 * nDensity));
            LinearLayout.LayoutParams linearLayout5 = new LinearLayout.LayoutParams((int)(500.0f * nWidth / nHeight), (int)(110 * nDensity));
            linearLayout5.leftMargin = (nWidth - (int)(500.0f * nWidth / nHeight)) / 2;
            linearLayout5.topMargin = nHeight - (int)(110 * nDensity);

            naviLayout.setLayoutParams(linearLayout3);
            navigationbar.setLayoutParams(linearLayout4);
            m_navigationbar.setLayoutParams(linearLayout5);

            m_navigationbar.setOrientation(LinearLayout.VERTICAL);
            m_navigationbar.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);


            ImageView profile = new ImageView(this);// 이미지 자리
            ImageView divider = new ImageView(this);
            Button left_button = new Button(this);// 이전 화살표 자리
            Button right_button = new Button(this);// 다음 화살표 자리
            final Button hide_button = new Button(this);// 가리기 버튼 자리

            // Slides the whole bar down by the row's height, leaving only the 20dp strip with the
            // hide button visible, and slides it back on the next click, swapping the arrow image
            // each time.
            hide_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ObjectAnimator animator;
                    if (isNaviBarhidden) {
                        isNaviBarhidden = false;
                        animator = ObjectAnimator.ofFloat(m_navigationbar, "translationY", naviLayout.getHeight(), 0);
                        hide_button.setBackgroundResource(R.drawable.toolbar_hidden_down);
                    } else {
                        isNaviBarhidden = true;
                        hide_button.setBackgroundResource(R.drawable.toolbar_hidden_up);

                        animator = ObjectAnimator.ofFloat(m_navigationbar, "translationY", 0, naviLayout.getHeight());
                    }

                    animator.setInterpolator(new LinearInterpolator());
                    animator.start();
                    m_navigationbar.requestLayout();
                }
            });

            // Clicks the hide button once after 500 ms; isNaviBarhidden starts false, so the bar
            // begins collapsed.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide_button.performClick();
                }
            }, 500);


            final Spinner pageSpinner = new Spinner(this);//타이틀 바
            m_pageSpinner = pageSpinner;

            // Previous-page button: nothing at page 1. Without an EbookInfo key it steps s_nPage
            // down, clamped at 1; with a stored book it steps that book's page down and writes it
            // back. The spinner selection then triggers onItemSelected, which performs the move.
            // Example: s_nPage 5 selects position 3, which is page 4.
            left_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (EbookInfo.s_nPage == 1) {
                        return;//첫page일경우
                    }

                    int nPage = 0;  // 나중 페이지 번호
                    if (EbookInfo.key.isEmpty()) {
                        nPage = EbookInfo.s_nPage - 1;
                        if (nPage < 1) { //현재페이지 1 보다 작을때
                            nPage = 1;
                        }
                    } else if (!EbookInfo.key.isEmpty() && EbookInfo.ebookInfoHashMap.get(EbookInfo.key) != null) {
                        nPage = EbookInfo.ebookInfoHashMap.get(EbookInfo.key).getP_nPage() - 1;
                        if (nPage < 1) {
                            nPage = 1;
                        }
                        EbookInfo.ebookInfoHashMap.get(EbookInfo.key).setP_page(nPage);
                    }
                    pageSpinner.setSelection(nPage - 1);


                }
            });

            // Next-page button, mirroring the previous button: nothing on the last page, and the
            // stored or global page is stepped up and clamped to the total page count before the
            // spinner is moved.
            right_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (EbookInfo.s_nPage == EbookInfo.s_nAllPage) {//전체페이지
                        return;//마지막page일경우
                    }

                    int nPage = 0;
                    if (EbookInfo.key.isEmpty()) {
                        nPage = EbookInfo.s_nPage + 1;
                        if (nPage > EbookInfo.s_nAllPage) {
                            nPage = EbookInfo.s_nAllPage;
                        }
                    } else if (!EbookInfo.key.isEmpty() && EbookInfo.ebookInfoHashMap.get(EbookInfo.key) != null) {
                        nPage = EbookInfo.ebookInfoHashMap.get(EbookInfo.key).getP_nPage() + 1;
                        if (nPage > EbookInfo.ebookInfoHashMap.get(EbookInfo.key).getP_nAllPage()) { //현재페이지가 총페이지보다 클때
                            nPage = EbookInfo.ebookInfoHashMap.get(EbookInfo.key).getP_nAllPage();
                        }
                        EbookInfo.ebookInfoHashMap.get(EbookInfo.key).setP_page(nPage);
                    }
                    pageSpinner.setSelection(nPage - 1);


                }
            });

            View position1 = new View(this);
            View position2 = new View(this);

            // Spinner position i shows "Page i+1", so positions and page numbers always differ by
            // one.
            ArrayList<String> page_list = new ArrayList<>();
            for (int i = 0; i < EbookInfo.s_nAllPage; i++) {
                page_list.add("Page " + (i + 1));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_booknavi_view, page_list);
            adapter.setDropDownViewResource(R.layout.spinner_booknavi_item);
            pageSpinner.setAdapter(adapter);

            position1.setBackgroundColor(Color.TRANSPARENT);
            position2.setBackgroundColor(Color.TRANSPARENT);

            // 현재 페이지 선택
            pageSpinner.setSelection(EbookInfo.s_nPage - 1, false);
            // Sets the font size of the already-created selected-item view; the listener does the
            // same for items chosen later.
            if (pageSpinner.getChildAt(0) != null && pageSpinner.getChildAt(0) instanceof TextView) {
                GraphicLib.setFontSize(((TextView) pageSpinner.getChildAt(0)), 15);
            }

            pageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> view, View nView, int nPosition, long id) {
                    // Converts the spinner position back to a page number, records it for a keyed
                    // book, and moves there with the current main document. Selecting from the
                    // previous or next buttons or from onPageSelected goes through here as well.
                    int nPage = nPosition + 1;
                    if (!EbookInfo.key.isEmpty() && EbookInfo.ebookInfoHashMap.get(EbookInfo.key) != null) {
                        GraphicLib.setFontSize(((TextView) nView), 15);
                        EbookInfo.ebookInfoHashMap.get(EbookInfo.key).setP_page(nPage);
                    }

                    moveBookPage(nPage, m_MainModelFragment.getDocument());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            pageSpinner.setBackgroundResource(R.drawable.toolbar_title);
            profile.setBackgroundResource(R.drawable.toolbar_student);
            divider.setBackgroundResource(R.drawable.toolbar_divider);
            naviLayout.setBackgroundResource(R.drawable.toolbar_bg);


            left_button.setBackgroundResource(R.drawable.toolbar_left);
            right_button.setBackgroundResource(R.drawable.toolbar_right);
            hide_button.setBackgroundResource(R.drawable.toolbar_hidden_up);


            // Width 0 with weights lets the row share its width by weight. The two edge spacers
            // have width 0 and no weight, so they take no space.
            LinearLayout.LayoutParams linearLayout6 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams linearLayout7 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams linearLayout8 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams linearLayout9 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams linearLayout10 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams linearLayout11 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout.LayoutParams linearLayout13 = new LinearLayout.LayoutParams(40, 40);
            // Integer arithmetic places the 40px hide button: with width 1080 and height 2400, 250
            // * 1080 / 2400 = 112.5 becomes 112, then 112 / 4 * 3 = 84.
            linearLayout13.leftMargin = (int)(250.0f * nWidth / nHeight) / 4 * 3;

            // Profile and arrow weights scale with the screen ratio: landscape 2400x1080 gives
            // 1080 * 3 / 2400 = 1.35, and portrait 1080x2400 gives 2400 * 3 / 1080 / 2 ≈ 3.33,
            // against 4 for the spinner and 0.2 for the divider.
            if (nWidth > nHeight) {
                linearLayout7.weight = (float) nHeight * (float) 3 / (float) nWidth;
                linearLayout9.weight = (float) nHeight * (float) 3 / (float) nWidth;
                linearLayout10.weight = (float) nHeight * (float) 3 / (float) nWidth;
            } else {
                linearLayout7.weight = (float) nHeight * (float) 3 / (float) nWidth / (float) 2;
                linearLayout9.weight = (float) nHeight * (float) 3 / (float) nWidth / (float) 2;
                linearLayout10.weight = (float) nHeight * (float) 3 / (float) nWidth / (float) 2;
            }
            linearLayout11.weight = (float) 0.2;
            linearLayout8.weight = 4;

            hide_button.setLayoutParams(linearLayout13);

            naviLayout.addView(position2, linearLayout6);//타이틀포지션1
            naviLayout.addView(profile, linearLayout7);//이미지
            naviLayout.addView(divider, linearLayout11);//구분선
            naviLayout.addView(left_button, linearLayout9);//이전 화살표
            naviLayout.addView(pageSpinner, linearLayout8);//타이틀 바
            naviLayout.addView(right_button, linearLayout10);//다음 화살표
            naviLayout.addView(position1, linearLayout6);//타이틀포지션1

            navigationbar.addView(hide_button);
            m_navigationbar.addView(navigationbar);
            m_navigationbar.addView(naviLayout);
            this.addContentView(m_navigationbar, linearLayout5);
        }
    }

    /**
     * For a path whose last segment ends in "QEBP", it drops the first four characters of the part
     * before the first dot and decodes Previews/preview<rest>.jpg from the project's EBook folder
     * for the current QPM name. Example: "page12.QEBP" loads preview12.jpg. Any other name, a name
     * of four characters or fewer, or a failed decode returns null.
     */
    private Bitmap getPageBitmap(String strLoadPage, int width, int height) {

        Bitmap bitmap = null;
        String[] strTemp = strLoadPage.split("/");
        if(0 < strTemp.length) {
            String page = strTemp[strTemp.length - 1];  //경로의 마지막 항목(파일명)

            if(page.endsWith("QEBP")) {//qebp프로젝트일때
                String[] numPageTemp = page.split("\\.");   //strPage -> QEBP 전 숫자 String
                if(0 < numPageTemp.length) {
                    if(numPageTemp[0].length() > 4){
                        String str = numPageTemp[0].substring(4);   //앞에 줄친 프리뷰 제외

                    bitmap = BitmapFactory.decodeFile(FileLib.getProjectPath(m_EnvironmentInfo.getProjectName()) + "/EBook/" + StringLib.getQEBCutExtension(m_EnvironmentInfo.getstrQPMname()) + "/Previews/preview" + str + ".jpg");
                    }
                }
            }
        }

        return bitmap;
    }

    private void executeModelEvent(ModelEvent modelEvent) {
        ModelEventType msg = modelEvent.getEventType();

        // Unknown event types fall through to default and are ignored. Handlers that touch views
        // post that work with runOnUiThread or runMainThread themselves, so the switch makes no
        // thread assumption.
        switch (msg) {
            case FORM_CLOSE:
                executeCloseForm(TypeX.convert(LightJDoc.class, modelEvent.getSource()), modelEvent);
                break;
            case MODEL_OPEN:
                openModel(modelEvent);
                break;
            case MENU_LINK_ACTION:
                openLinkAction(modelEvent);
                break;
            case PLAY_ANIMATION:
                playAnimation(modelEvent);
                break;
            case PLAY_RAW_ANIMATION:
                rawPlayAnimation(modelEvent);
                break;
            case OPEN_Gallery:
                openGallery(modelEvent);
                break;
            case OPEN_IMAGEPOPUP:
                openImagePopup(modelEvent);
                break;
            case OPEN_IMAGEVIEW:
                openImageView(modelEvent);
                break;
            case OPEN_DOCUMENT_PICKER:
                openDocumentPicker(modelEvent);
                break;
            case DIRECTORY_SEL:
                openDocumentPickerForDirectory(modelEvent);
                break;
            case OPEN_PREVIEW:
                openPreview(modelEvent);
                break;
            case OPEN_POSTAL:
                openPostal(modelEvent);
                break;
            case CHANGE_MODEL:
                m_MainModelFragment.changeMainModel();
                break;
            case MODELVIEW_RESIZE:
                m_MainModelFragment.modelViewResize();
                break;
            case MOVE_PAGE:
                eBookMovePage(modelEvent);
                break;
            case HIDE_KEYBOARD:
                hideKeyboard();
                break;
            case OPEN_TOP_MODEL:
                openTopModel(modelEvent);
                break;
            case SHOW_TOAST:
                showToast(modelEvent);
                break;
            case OPEN_PASSVIEW:
                openPassView(modelEvent);
                break;
            case OPEN_CONTACTS:
                openContacts(modelEvent);
                break;
            case SENSOR_ENABLE:
                // SENSOR_ENABLE uses argument 0 for nothing: five arguments mean an interval plus
                // x, y and z thresholds for the motion listener, two mean step-detector mode with
                // only an interval, and any other count does nothing.
                if (5 == modelEvent.getArgs().length)
                    enableSensorManager(modelEvent.getArgument(1), modelEvent.getArgument(2), modelEvent.getArgument(3), modelEvent.getArgument(4));
                else if (2 == modelEvent.getArgs().length)
                    enableSensorManager(modelEvent.getArgument(1));
                break;
            case SENSOR_DISABLE:
                disableSensorManager();
                break;
            case QRCODE_ACTION:
                openQRCode(modelEvent);
                break;
            case QRCODE_ACTION_ATOM:
                openQRcodeAtom(modelEvent);
                break;
            case MODELVIEW_INVALIDATE:
                ModelView modelView = m_MainModelFragment.getModelView();
                if (null != modelView)
                    modelView.initBackgroundImage();
                break;
            case CAPTURE_SCREEN:
                // CAPTURE_SCREEN arguments 1 to 3 are the target file, the capture type ("form",
                // "png" or other) and an optional atom variable name.
                reportProc(modelEvent.getArgument(1), modelEvent.getArgument(2), modelEvent.getArgument(3));
                break;
            case CHANGESCALE:
                // Integer.parseInt throws NumberFormatException for non-numeric scale or offset
                // arguments, and that exception is not caught here.
                m_MainModelFragment.ModelViewResize(Integer.parseInt(modelEvent.getArgument(0)), Integer.parseInt(modelEvent.getArgument(1)));
                break;
            case REPORT_PRINT:
                onReportBrowse(modelEvent);
                break;

            case BROWSE_PRINT:
                onBrowsePrint(modelEvent);
                break;

            case PROGRAM_EXECUTE:
                executeProgram(modelEvent);
                break;
            case LINK_CHART:
                linkChartAction(modelEvent);
                break;
            case BROWSE_FILTER:
                onBrowseFilter(modelEvent);
                break;

            case PROGRESS_BAR:
                setProgressBar(modelEvent);
                break;
            case MODELVIEW_COVER_VIEW:
                setCoverView(modelEvent);
                break;
            case CHANGE_SCROLL_OFFSET:
                m_MainModelFragment.changeScrollOffset(Integer.parseInt(modelEvent.getArgument(0)));
                break;
            default:
                break;
        }
    }

    /**
     * Renders a view into a bitmap and saves it: a named atom's view when varName resolves, the
     * full scrolled form when strType is "form", otherwise the measured content frame. "png"
     * writes PNG, and any other type writes JPEG at quality 80; the quality value has no effect on
     * PNG output.
     */
    public void reportProc(String fileName, String strType, String varName) {//[경로, 타입, 첨부파일이름]

        String realFilepath = FileLib.getRealFilepath(fileName, m_EnvironmentInfo.getProjectName());
        FileOutputStream outStream = null;
        boolean isCaptureForm = false;
        Bitmap img_bitmap = null;

        LightJDoc lightJDoc = m_MainModelFragment.getDocument();
        FrameLayout contentView = (FrameLayout) findViewById(R.id.FrameLayoutMain);

        // Measuring with UNSPECIFIED gives the frame's desired size, which sizes the fallback
        // bitmap.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        contentView.setDrawingCacheEnabled(true);
        contentView.buildDrawingCache(true);

        if ((!StringLib.isEmpty(strType) && strType.equals("form")) && (null != m_MainModelFragment.getModelView())) {
            isCaptureForm = true;
        }

        FrameLayout targetView = contentView;
        ModelView modelView = m_MainModelFragment.getModelView();

        // The atom bitmap takes the atom's current laid-out size; Bitmap.createBitmap throws
        // IllegalArgumentException when width or height is 0, as for a view not yet laid out.
        if (false == StringLib.isEmpty(varName)) {
            AtomBase atomBase = modelView.getAtomBase(varName);
            if (null != atomBase) {
                targetView = atomBase;
                img_bitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(),Bitmap.Config.ARGB_8888);
            }
        } else {
            // For a form with a scroll view, the bitmap is sized to the scroll view's first child,
            // so content scrolled off screen is included, and the scroll view is drawn into it
            // first. The content frame is then drawn onto the same canvas below.
            if (isCaptureForm) {
                CustomScrollView scrollView = modelView.getAtomViewControl().getScrollView();
                if (null == scrollView)
                    img_bitmap = Bitmap.createBitmap(contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                else
                    img_bitmap = getBitmapFromView(scrollView,scrollView.getChildAt(0).getHeight(),scrollView.getChildAt(0).getWidth());
            }
        }

        // Every path that produced no bitmap falls back to the content frame's measured size.
        if (null == img_bitmap)
            img_bitmap = Bitmap.createBitmap(contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(img_bitmap);
        targetView.draw(canvas);
        File file = new File(realFilepath);

        try {
            // Deleting first means createNewFile always starts from an empty file instead of
            // leaving stale bytes behind.
            if (file.exists()) {//파일이 있으면 삭제한후 생성
                file.delete();
            }
            file.createNewFile();

            outStream = new FileOutputStream(realFilepath);
            if (!StringLib.isEmpty(strType) && strType.equals("png")) {
                img_bitmap.compress(Bitmap.CompressFormat.PNG, 80, outStream);
            } else {
                img_bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
            }
            outStream.close();
        } catch (FileNotFoundException ex) {
            // 사용자가 직접 삭제한 파일(휴지통으로 이동)을 File 사용해 재생성 시 exception 발생 -> DocumentFile을 사용해 파일 생성시도
            Log.e("DocumentFile", "사용자가 직접 삭제한 파일(휴지통으로 이동)을 File 사용해 재생성 시 exception 발생 -> DocumentFile을 사용해 파일 생성시도");
            ex.printStackTrace();

            List<UriPermission> permissions = getContentResolver().getPersistedUriPermissions();
            for (int i = 0; i < permissions.size(); i++) {
                UriPermission permission = permissions.get(i);
                Uri folderUri = permission.getUri();
                String folderPath = folderUri.getPath().substring(folderUri.getPath().indexOf(":") + 1);
                if (folderPath.equals(""))
                    folderPath = "/storage/emulated/0";

                //해당 디렉토리의 권한이 요청된 기록이 있다면 DocumentFile 사용 -> 기존 파일 삭제 후 재생성 시도
                if (file.getPath().contains(folderPath)) {
                    break;
                }

                //모든 권한에 대해 체크해도 해당 디렉토리 권한이 요청된 기록이 없는 경우 (모든 권한 체크 완료)
                if (i >= permissions.size() - 1) {
                    runOnUiThread(() -> Toast.makeText(this, "파일이 완전히 제거되지 않아 생성에 실패했습니다.  파일 경로를 지정해주세요", Toast.LENGTH_SHORT).show());
                }
            }

            reportProcUseDocFile(realFilepath, strType, img_bitmap);

        } catch (IOException ex) {
            ex.printStackTrace();
            MainActivity context = this;

            runOnUiThread(() -> Toast.makeText(context, getText(R.string.msg_mapmodelactivity_2).toString(), Toast.LENGTH_SHORT).show());
        } finally {

            // Turns the drawing cache off on every exit path, including the error paths.
            contentView.setDrawingCacheEnabled(false); // clear drawing cache
        }
    }

    /**
     * Writes the bitmap through the Storage Access Framework. It deletes an existing non-directory
     * entry, then creates the file in the parent directory (FileLib.getDocumentFile with false, on
     * which createFile is called) with a MIME type of image/png or image/jpeg matching the
     * compression used.
     */
    private void reportProcUseDocFile(String filePath, String type, Bitmap img_bitmap) {

        try {
                File file = new File(filePath);

                //DocumentFile 생성 -> 기존 파일 삭제 후 재생성
                String[] splitFileName = filePath.split("/");
                String fileName = splitFileName[splitFileName.length - 1];

                if (file.exists() == true) {
                    DocumentFile file1 = FileLib.getDocumentFile(file, true);
                    if (!file1.isDirectory()) {
                        file1.delete();
                    }
                }
                DocumentFile parentDir = FileLib.getDocumentFile(file, false);

                DocumentFile file1;
                if (!StringLib.isEmpty(type) && type.equals("png")) {
                    file1 = parentDir.createFile("image/png", fileName);
                } else {
                    file1 = parentDir.createFile("image/jpeg", fileName);
                }

                OutputStream outputStream = getContentResolver().openOutputStream(file1.getUri());

                if (!StringLib.isEmpty(type) && type.equals("png")) {
                    img_bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
                } else {
                    img_bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
                }

                outputStream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            runOnUiThread(() -> Toast.makeText(MainActivity.this, getText(R.string.msg_mapmodelactivity_2).toString(), Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * Draws the background drawable, or white when there is none, and then the view itself onto a
     * bitmap of the given full size, so an area larger than the visible viewport can be captured.
     * Note the parameter order: height before width.
     */
    private Bitmap getBitmapFromView(View view, int totalHeight, int totalWidth) {
        Bitmap returnedBitmap = Bitmap.createBitmap(totalWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Event arguments 1 to 5 are the project-relative path, the reference value, the form state,
     * the parent document and the reference atom name. Example: project path "/p/Proj" and
     * "sub/A.QPM" give "/p/Proj/sub/A.QPM". A missing or non-regular file shows an alert on the UI
     * thread and opens nothing.
     */
    private void openModel(ModelEvent modelEvent) {
        String strPath = TypeX.convert(String.class, modelEvent.getObjArgument(1));

        Object modelRefValue = modelEvent.getObjArgument(2);
        String strState = TypeX.convert(String.class, modelEvent.getObjArgument(3));
        LightJDoc parentDoc = TypeX.convert(LightJDoc.class, modelEvent.getObjArgument(4));
        String strRefAtomName = TypeX.convert(String.class, modelEvent.getObjArgument(5));

        String strRealPath = FileLib.getProjectPath(m_EnvironmentInfo.getProjectName()) + "/" + strPath;

        File file = new File(strRealPath);
        if (!(file.exists() && file.isFile())) {

            String strMsg = strPath + " " + getText(R.string.msg_menumanageractivity_2).toString();

            runOnUiThread(() -> {
                MessageDialog.showAlertDialog(MainActivity.this, getText(R.string.msg_alarm).toString(), strMsg);
            });
            return;
        }

        runOnUiThread(() -> {

            openModel(strRealPath, strState, modelRefValue, parentDoc, strRefAtomName);
        });
    }

    private void openTopModel(ModelEvent modelEvent) {

        // A second OPEN_TOP_MODEL arriving while the flag is set is dropped, and the flag is reset
        // so the one after that is accepted.
        if(isAlreadyOpenTopForm) {
            isAlreadyOpenTopForm = false;
            return;
        }

        isAlreadyOpenTopForm = true;

        final String strModelName = StringLib.getModelName(modelEvent.getArgument(1));

        if(StringLib.isEmpty(strModelName)) {
            isAlreadyOpenTopForm = false;
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openTopModel(strModelName);

                isAlreadyOpenTopForm = false;
            }
        });
    }

    /**
     * Unwinds the top-level stack down to the named model. The first loop builds a newest-first
     * list, because FragmentManager.getFragments lists fragments in the order they were added, and
     * remembers the oldest as lastFragment. Each fragment in turn becomes the main one. The loop
     * stops at a name match or at the bottom fragment; otherwise it runs the document's close
     * handler and removes the fragment. Example: stack A, B, C with target B closes and removes C,
     * then shows B.
     */
    private void openTopModel(String strModelPath) {

        ArrayList<ModelFragment> listModelFragment = new ArrayList<>();

        m_FragmentManager = getSupportFragmentManager();
        m_FragmentTransaction = m_FragmentManager.beginTransaction();
        ModelFragment lastFragment = null;
        for (Fragment f: m_FragmentManager.getFragments()) {
            if(f.getTag().equals("f0")) {
                continue;
            }

            ModelFragment modelFragment = TypeX.convert(ModelFragment.class, f);

            if(null == modelFragment)
                continue;

            listModelFragment.add(0, modelFragment);

            if(null == lastFragment) {
                lastFragment = modelFragment;
            }
        }

        for (ModelFragment fragment : listModelFragment) {

            m_MainModelFragment = fragment;
            Log.i("MainActivity", "MainModelFragment : " + m_MainModelFragment.getDocument().getFileName());
            LightJDoc doc = fragment.getDocument();

            if(StringLib.getModelName(fragment.getModelPath()).equals(strModelPath) || fragment.equals(lastFragment)) {
                break;
            }

            // If a close handler vetoes, the method returns at once: m_MainModelFragment already
            // points at that fragment, and neither the navigation setting nor the show transaction
            // is applied.
            if(false == doc.executeCloseForm(null))
                return;

            m_FragmentManager.beginTransaction().remove(fragment).commit();
        }

        setNaviVisibility();

        m_FragmentTransaction.show(m_MainModelFragment);
        m_FragmentTransaction.commit();
        m_MainModelFragment.changeMainModel();
    }

    /**
     * A new QRCodeManager is built per event around the current document; event arguments 1 and 2
     * are passed through without being interpreted here.
     */
    private void openQRCode(ModelEvent modelEvent) {
        LightJDoc document = m_MainModelFragment.getDocument();

        QRCodeManager qrCodeManager = new QRCodeManager(this, document);
        qrCodeManager.showQRCodeAction(modelEvent.getArgument(1), modelEvent.getArgument(2));
    }

    private void openQRcodeAtom(ModelEvent modelEvent) {
        LightJDoc document = m_MainModelFragment.getDocument();

        QRCodeManager qrCodeManager = new QRCodeManager(this, document);
        qrCodeManager.setQRCodeAction(modelEvent.getArgument(1), modelEvent.getArgument(2), modelEvent.getArgument(3));
    }

    private void showToast(ModelEvent modelEvent) {

        // An empty message is ignored. Otherwise the toast is shown directly on the main looper
        // and posted to the UI thread from any other thread.
        final String msg = modelEvent.getArgument(0);

        if(true == StringLib.isEmpty(msg))
            return;


        Looper curLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();

        if (curLooper == mainLooper) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        } else {
            final MainActivity context = this;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    private void openGallery(ModelEvent modelEvent) {
        String strAtomName = modelEvent.getArgument(0);

        if (StringLib.isEmpty(strAtomName))
            return;

        m_RefAtomName = strAtomName;

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Uri uri = Uri.parse(Environment.getExternalStorageDirectory().getPath() + File.separator);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setDataAndType(uri, "vnd.android.cursor.dir/image");

        intent.putExtra("multi-pick", true);
        intent.setType("image/*");

        ActivityCompat.startActivityForResult(this, intent, 16, null);

    }


    /**
     * Picture and scan atoms pass their image-compress setting as the resolution, and other atoms
     * keep the default 3. With an index, the image activity opens at that index; without one, the
     * link-type menu for the atom is shown.
     */
    private void openImagePopup(ModelEvent modelEvent) {
        final String strAtomName = modelEvent.getArgument(0);
        final String strIndex = modelEvent.getArgument(1);
        LightJDoc doc = m_MainModelFragment.getDocument();

        if (doc == null)
            return;

        Atom atom = doc.getAtomByVarName(strAtomName);
        int bResolution = 3;

        if (atom instanceof Scan) {
            ScanAttrib scanAttrib = TypeX.convert(ScanAttrib.class, atom.getObjectAttrib());
            bResolution = scanAttrib.getImageCompress();
        } else if (atom instanceof PictureAtom) {
            PictureAttrib pictureAttrib = TypeX.convert(PictureAttrib.class, atom.getObjectAttrib());
            bResolution = pictureAttrib.getImageCompress();
        }

        if (false == StringLib.isEmpty(strIndex)) {
            int nIndex = TypeX.toInt(strIndex);

            ControlBarManager controlBarManager = getControlBarManager();
            controlBarManager.setTargetAtomName(strAtomName);
            controlBarManager.openImageActivity(nIndex, bResolution);
        } else {
            ControlBarManager controlBarManager = getControlBarManager();
            controlBarManager.setTargetAtomName(strAtomName);
            controlBarManager.showLinkTypeMenu(strAtomName);
        }
    }

    /**
     * Shows the atom's image. For a PictureAtom the stored image bytes win over getValue when
     * present; the index defaults to 0 when none is given.
     */
    private void openImageView(ModelEvent modelEvent) {
        final String strAtomName = modelEvent.getArgument(0);
        final String strIndex = modelEvent.getArgument(1);

        if (StringLib.isEmpty(strAtomName))
            return;

        ModelFragment mainModelFragment = m_MainModelFragment;
        if (null == mainModelFragment)
            return;

        LightJDoc document = mainModelFragment.getDocument();
        IObjectAtomCore object = (IObjectAtomCore) document.getAtomByVarName(strAtomName);
        Object objData = object.getValue();

        int bResolution = 3;
        if (object instanceof Scan) {
            ScanAttrib scanAttrib = TypeX.convert(ScanAttrib.class, object.getObjectAttrib());
            bResolution = scanAttrib.getImageCompress();
        } else if (object instanceof PictureAtom) {
            PictureAttrib pictureAttrib = TypeX.convert(PictureAttrib.class, object.getObjectAttrib());
            bResolution = pictureAttrib.getImageCompress();
        }

        if (object instanceof PictureAtom) {

            PictureAtom pictureAtom = TypeX.convert(PictureAtom.class, object);

            if (pictureAtom != null) {

                Object objByte = pictureAtom.getImageData();

                if (objByte != null){
                    objData = objByte;
                } else {
                    objData = object.getValue();
                }
            }
        }

        int nIndex = 0;

        if (false == StringLib.isEmpty(strIndex)) {
            nIndex = TypeX.toInt(strIndex);
        }

        ControlBarManager controlBarManager = getControlBarManager();
        controlBarManager.setTargetAtomName(strAtomName);
        controlBarManager.openImageViewActivity(objData, nIndex, bResolution);
    }

    @SuppressLint("InlinedApi")
    private void openDocumentPicker(ModelEvent modelEvent) {
        String strAtomName = modelEvent.getArgument(0);
        String strIsTakeImage = modelEvent.getArgument(1);
        boolean isTakeImage = strIsTakeImage.equals("true");

        Intent intent1, intent2, intent3;
        Intent chooserIntent;
        // Filesystem 선택
        intent1 = new Intent(Intent.ACTION_PICK);

        // Media. 갤러리 이미지 선택
        intent2 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent2.setType("image/*");

        // Get Content. 파일 선택기 호출
        intent3 = new Intent(Intent.ACTION_GET_CONTENT);
        intent3.addCategory(Intent.CATEGORY_OPENABLE);
        intent3.setAction(Intent.ACTION_GET_CONTENT);
        intent3.setType("*/*");
        intent3.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, isTakeImage);

        // Intent chooser.  Filesystem & Media 선택
        chooserIntent = Intent.createChooser(intent1, "동작할 어플을 선택하세요.");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{intent2, intent3});

        // Goes through the two-argument override, so isExternalActivityLaunched is set and the
        // next onRestart skips the resume event.
        startActivityForResult(chooserIntent, 18);
    }

    @SuppressLint("InlinedApi")
    private void openDocumentPickerForDirectory(ModelEvent modelEvent) {

        downloadFileList = modelEvent.getArgs();

        Intent intent;
        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 41);
    }

    private void setProgressBar(ModelEvent modelEvent) {
        String[] args = modelEvent.getArgs();

        if (args != null) {
            // The view is looked up on the calling thread and only the visibility change is
            // posted; any first argument other than "show" or "hide" leaves it as it is.
            ProgressImageView imageView = findViewById(R.id.progressImageView);

            runOnUiThread(() -> {
                if (args[0].equals("show")) {
                    imageView.setVisibility(View.VISIBLE);
                } else if (args[0].equals("hide")) {
                    imageView.setVisibility(View.GONE);
                }
            });
        }
    }

    private void setCoverView(ModelEvent modelEvent) {
        ModelView modelView = m_MainModelFragment.getModelView();

        modelView.setCoveringView(modelEvent.getArgs());
    }

    @SuppressLint("InflateParams")
    private void openPreview(ModelEvent modelEvent) {
        final String strAtomName = modelEvent.getArgument(0);

        if (StringLib.isEmpty(strAtomName))
            return;

        ModelFragment mainModelFragment = m_MainModelFragment;
        if (null == mainModelFragment)
            return;

        LightJDoc document = mainModelFragment.getDocument();
        final Intent intent = new Intent(this, ImagePreviewActivity.class);

        Atom atom = document.getAtomByVarName(strAtomName);

        String strRefAtomName = atom.getBindName(1);

        if (false == StringLib.isEmpty(strRefAtomName)) {
            Atom refAtom = document.getAtomByVarName(strRefAtomName);
            IMultiDataAtom multiDataAtom = TypeX.convert(IMultiDataAtom.class, refAtom);

            if (null != multiDataAtom) {
                final int nRowCount = multiDataAtom.getDataTableNode().getSize();

                ArrayList<String> arPictureAtoms = new ArrayList<>();

                for (int i = 0; i < nRowCount; i++) {
                    IObjectAtomCore pictureAtom = multiDataAtom.getAtomCore(i, strAtomName, false);

                    if (null == pictureAtom)
                        break;

                    Object objectData = pictureAtom.getValue();

                    if (atom instanceof PictureAtom) {

                        String imagePath = StringLib.toString(objectData);

                        if(!(imagePath.toUpperCase().startsWith("HTTP"))) {

                            objectData = FileServiceManager.getDownloadURL(imagePath);

                        } else {
                            objectData = imagePath;
                        }

                    } else if (atom instanceof Scan) {

                        if (objectData instanceof byte[]) {
                            objectData = Base64.encodeToString(TypeX.convert(byte[].class, objectData), Base64.NO_WRAP);
                        } else {
                            objectData = StringLib.toString(objectData);
                        }
                    }

                    if(!StringLib.isEmpty(objectData))
                        arPictureAtoms.add(StringLib.toString(objectData));
                }

                FileLib.extras.put("imagecount", arPictureAtoms.size());
                FileLib.extras.put("currentPosition", 0);
                FileLib.extras.put("imageBase64data", arPictureAtoms);
            }

            // Request 14 is REQ_BOX_IMAGE, so an OK result comes back through setImage.
            startActivityForResult(intent, 14);

        } else {

            ArrayList<String> arPictureAtoms = new ArrayList<>();

            Object objectData = document.getAtomByVarName(strAtomName).getValue();

            if (atom instanceof PictureAtom) {

                String imagePath = StringLib.toString(objectData);

                if(!(imagePath.toUpperCase().startsWith("HTTP"))) {

                    objectData = FileServiceManager.getDownloadURL(imagePath);
                } else {
                    objectData = imagePath;
                }

            } else if (atom instanceof Scan) {

                if (objectData instanceof byte[]) {
                    objectData = Base64.encodeToString(TypeX.convert(byte[].class, objectData), Base64.NO_WRAP);
                } else {
                    objectData = StringLib.toString(objectData);
                }
            }

            if(!StringLib.isEmpty(objectData))
                arPictureAtoms.add(StringLib.toString(objectData));

            FileLib.extras.put("imagecount", arPictureAtoms.size());
            FileLib.extras.put("currentPosition", 0);
            FileLib.extras.put("imageBase64data", arPictureAtoms);    // 이미지 리스트

            startActivityForResult(intent, 14);
        }
    }

    private void openPostal(ModelEvent modelEvent) {
        final String strAtomName = modelEvent.getArgument(0);

        if (StringLib.isEmpty(strAtomName))
            return;

        ModelFragment mainModelFragment = m_MainModelFragment;
        if (null == mainModelFragment)
            return;

        LightJDoc document = mainModelFragment.getDocument();
        final Atom atomCore = document.getAtomByVarName(strAtomName);
        final MainActivity activity = this;
        // The dialog is created inside runMainThread, so its views are built on the main thread
        // whichever thread raised the event.
        document.getJobInformation().runMainThread(new Runnable() {
            @Override
            public void run() {
                PostalWebView mPostalWebView = new PostalWebView(activity, atomCore);
                mPostalWebView.showDialog();
            }
        });
    }


    private void openPassView(ModelEvent modelEvent) {
        final String strAtomName = modelEvent.getArgument(0);

        if (StringLib.isEmpty(strAtomName))
            return;

        ModelFragment mainModelFragment = m_MainModelFragment;
        if (null == mainModelFragment)
            return;

        LightJDoc document = mainModelFragment.getDocument();
        final Atom atomCore = document.getAtomByVarName(strAtomName);
        final Information information = atomCore.getInformation();
        final MainActivity activity = this;

        document.getJobInformation().runMainThread(new Runnable() {
            @Override
            public void run() {
                PassWeb passWeb = new PassWeb(activity, atomCore, information);
                passWeb.showDialog();
            }
        });
    }

    /**
     * 10003 matches REQ_SMART_CONTACTS in onActivityResult, which passes the picked contact to
     * setContact; the atom name is kept in m_RefAtomName until then.
     */
    private void openContacts(ModelEvent modelEvent) {
        final int PICK_CONTACT = 10003;
        String strAtomName = modelEvent.getArgument(0);
        m_RefAtomName = strAtomName;

        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        ActivityCompat.startActivityForResult(this, intent, PICK_CONTACT, null);
    }

    private void openModel(String strPath, String strState, Object modelRefValue, LightJDoc parentDoc, String strRefAtomName ) {

        hideKeyboard();

        TimeCheck.initTotalTime();

        Log.i("MainActivity", "openModel: " + strPath);

        // A parent document other than the current one is accepted only when it is an embedded
        // model (non-empty model atom name). Example: current document C and parent B with an
        // empty model atom name means the request is only logged and dropped.
        if (null != m_MainModelFragment && parentDoc != null) {
            LightJDoc modelDoc = m_MainModelFragment.getDocument();
            String atomName = parentDoc.getModelAtomName();
            if (StringLib.isEmpty(atomName) && !parentDoc.equals(modelDoc)) {
                Log.i("MainActivity", "잘못된 상세폼 연결입니다.");
                return;
            }
        }

        LightJDoc parentDocument = null;

        m_FragmentManager = getSupportFragmentManager();
        m_FragmentTransaction = m_FragmentManager.beginTransaction();
        ModelFragment modelViewFragment = null;

        TimeCheck.initStart("UI 폼 생성 완료");

        // Once a book pager exists, the extension switches modes: ".QEBP" turns e-book mode on,
        // and ".QPM" turns it off, first marking isBookToApp when leaving a book so closing the
        // app form brings the pager back.
        if(null != m_viewPager) {

            if(strPath.endsWith(".QEBP")) {
                m_EnvironmentInfo.setEbook(true);

            } else if(strPath.endsWith(".QPM")) {
                if(m_EnvironmentInfo.isEbook()) {
                    m_EnvironmentInfo.setIsBookToApp(true);
                }

                m_EnvironmentInfo.setEbook(false);
            }
        }

        // Constructing the fragment loads the document; a null document means loading failed, and
        // the environment's failure message is shown instead.
        modelViewFragment = new ModelFragment(MainActivity.this, strPath, m_EnvironmentInfo, m_ModelEventListener, strState, modelRefValue);

        LightJDoc doc = modelViewFragment.getDocument();

        if (null == doc) {
            MessageDialog.showAlertDialog(MainActivity.this, getText(R.string.msg_alarm).toString(), m_EnvironmentInfo.getFailMessage());
            return;
        }

        // The first paging book builds the ViewPager2 and the navigation bar instead of adding
        // this fragment, which then only supplies the document's frame attributes to the bar.
        if(m_EnvironmentInfo.isEbook() && doc.isBookPaging() && m_viewPager == null) {

            createBookModelPagingView();

            initPageNavigationBar(modelViewFragment);

        } else {

            // An empty reference atom name opens the model on the top-level stack, tagged with its
            // path. Otherwise it embeds the model into a WebModelAtom's container in the else
            // branch.
            if(StringLib.isEmpty(strRefAtomName)) {

                m_FragmentTransaction.add(R.id.FrameLayout02, modelViewFragment, strPath);

                int[] formAnimations = modelViewFragment.getFormAnimations();

                if(null != formAnimations) {
                    m_FragmentTransaction.setCustomAnimations(formAnimations[1], formAnimations[0]);
                }

                // The previous document becomes the parent, which executeCloseFragment later
                // follows to restore it. Leaving a book hides the pager; otherwise the previous
                // form is hidden only when the new one is not "MODAL" and all four animation ids
                // are 0, so modal or animated forms open over a still-visible previous form.
                if (null != m_MainModelFragment) {
                    parentDocument = m_MainModelFragment.getDocument();
                    modelViewFragment.getDocument().setParentDoc(parentDocument);

                    if (m_EnvironmentInfo.isBookToApp()) {
                        setViewPagerHidden(true);

                    } else if (!strState.equals("MODAL") && Arrays.equals(formAnimations, new int[]{0, 0, 0, 0})) {
                        m_FragmentTransaction.hide(m_MainModelFragment);
                    }
                }


                if (null != m_MainModelFragment) {
                    // The outgoing main fragment gets onPause called directly before the reference
                    // moves to the new one.
                    m_MainModelFragment.onPause();
                }

                m_MainModelFragment = modelViewFragment;

                if(null != m_MainModelFragment.getDocument() ) {
                    Log.i("MainActivity", "MainModelFragment : " + m_MainModelFragment.getDocument().getFileName());
                }

                // Must follow the swap, because setNaviVisibility reads the frame attributes of
                // the new main document.
                setNaviVisibility();

                m_FragmentTransaction.show(m_MainModelFragment);
                m_FragmentTransaction.commit();
                m_MainModelFragment.changeMainModel();


                if (m_EnvironmentInfo.isEbook()) {

                    // For page files, the number between the last "page" and the last '.' becomes
                    // the current page: ".../page12.QEBP" gives 12, and a parse failure keeps 1.
                    if (strPath.endsWith("QEBP")) {

                        String strPage = strPath.substring(strPath.lastIndexOf("page") + 4, strPath.lastIndexOf("."));
                        int nPage = 1;
                        try {
                            nPage = Integer.parseInt(strPage);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        EbookInfo.s_nPage = nPage;
                    }

                    initPageNavigationBar(m_MainModelFragment);
                }

                final View activityRootView = findViewById(android.R.id.content);

                // Tracks the soft keyboard and moves the model view so the focused field stays
                // visible. heightDiff is the root height, plus the status bar height when the form
                // hides the info bar, minus the bottom of the visible frame. Example: root 2400
                // and visible bottom 1500 give 900.
                ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        activityRootView.getWindowVisibleDisplayFrame(r);

                        int screenHeight = activityRootView.getRootView().getHeight();
                        if (null != m_MainModelFragment && m_MainModelFragment.getDocument().getFrameAttrib().isNoUseInfoBar()) {
                            screenHeight += getStatusBarHeight();
                        }

                        int heightDiff = screenHeight - (r.bottom);

                        View currentFocus = getCurrentFocus();

                        if (currentFocus != null) {

                            if (null != m_MainModelFragment.getModelView()) {

                                ModelView modelView = m_MainModelFragment.getModelView();

                                // When heightDiff exceeds the model's navigation height, the
                                // focused view's ancestors are walked to the nearest AtomBase
                                // whose atom is a keyboard atom; its offsets decide the shift.
                                if (heightDiff > modelView.getNaviagtionHeight()) {

                                    View scrollView = currentFocus;
                                    String windowName = "";

                                    while (null != scrollView && null != scrollView.getParent()) {

                                        AtomBase scrollViewAtom = TypeX.convert(AtomBase.class, scrollView.getParent());

                                        if (null != scrollViewAtom && scrollViewAtom.getAtomCore().isKeyboardAtom()) {

                                            int adjustHeight = 0;

                                            IObjectAtomCore atomBase = TypeX.convert(IObjectAtomCore.class, scrollViewAtom.getAtomCore());

                                            // Bind slot 65536 names an enclosing window atom, and
                                            // any "(...)" suffix is cut at the last '(', for
                                            // example "Win1(2)" becomes "Win1".
                                            windowName = atomBase.getBindName(65536);

                                            if (!StringLib.isEmpty(windowName)) {

                                                if (windowName.contains("(")) {
                                                    windowName = windowName.substring(0, windowName.lastIndexOf("("));
                                                }

                                                Atom atom = m_MainModelFragment.getDocument().getAtomByVarName(windowName);

                                                // Inside a SlidingViewAtom, the field's bottom in
                                                // screen terms is the window's top plus the scaled
                                                // atom bottom plus 10. If that lies below the area
                                                // left above the keyboard, the atom view control is
                                                // translated up by the difference. Example: window
                                                // top 300, bottom 500, scale 2 gives 1310; control
                                                // height 2000 minus heightDiff 900 is 1100, so
                                                // translationY becomes -210.
                                                if (atom instanceof SlidingViewAtom) {
                                                    AtomBase windowAtom = m_MainModelFragment.getModelView().getAtomBase(windowName);

                                                    if (null != windowAtom) {
                                                        ViewGroup parentLayout = TypeX.convert(ViewGroup.class, windowAtom.getParent());

                                                        if (null != parentLayout) {

                                                            final int windowTopOffset = (int) parentLayout.getY();

                                                            adjustHeight = windowTopOffset + (int) (scrollViewAtom.getBottom() * GraphicLib.s_realScale) + 10;

                                                            int keyBoardWindowOffset = m_MainModelFragment.getModelView().getAtomViewControl().getHeight() - heightDiff;
                                                            if (adjustHeight > keyBoardWindowOffset) {
                                                                m_MainModelFragment.getModelView().getAtomViewControl().setTranslationY(keyBoardWindowOffset - adjustHeight);
                                                            }
                                                            return;
                                                        }
                                                    }
                                                } else {
                                                    // For any other window atom, its Y position is the
                                                    // base offset instead.
                                                    adjustHeight = atom.getY();
                                                }
                                            }

                                            // Atoms inside a repeater (bind slot 1) add the
                                            // repeater's Y and the cell offset of their row, so
                                            // rows below the first shift correctly.
                                            String refVarName = atomBase.getBindName(1);

                                            if (!StringLib.isEmpty(refVarName)) {

                                                IMultiDataAtom iMultiDataAtom = TypeX.convert(IMultiDataAtom.class, m_MainModelFragment.getDocument().getAtomByVarName(refVarName));

                                                if (null != iMultiDataAtom) {
                                                    adjustHeight += iMultiDataAtom.getY();
                                                }

                                                ExtensionScrollofAtom extensionScrollofAtom = TypeX.convert(ExtensionScrollofAtom.class, m_MainModelFragment.getModelView().getAtomBase(refVarName));

                                                if (null != extensionScrollofAtom) {

                                                    adjustHeight += extensionScrollofAtom.getCellOffset(atomBase.getScrollRow());
                                                }
                                            }

                                            adjustHeight = adjustHeight + scrollViewAtom.getBottom();

                                            Atom atom = TypeX.convert(Atom.class, atomBase);

                                            // Bottom-docked atoms are measured from the bottom
                                            // area, so the view rect height is added before the
                                            // scaled total goes to calcViewPosition.
                                            if (atom.getIsBottom()) {
                                                adjustHeight += m_MainModelFragment.getModelView().getViewRect().height();
                                            }

                                            m_MainModelFragment.getModelView().calcViewPosition(heightDiff, (int) (adjustHeight * GraphicLib.s_realScale));

                                            return;
                                        }

                                        scrollView = TypeX.convert(View.class, scrollView.getParent());
                                    }

                                } else {
                                    // Without a keyboard-sized gap, a difference above 15% of the
                                    // screen still hides the keyboard and the view returns to its
                                    // resting position; for a 2400px screen the limit is 360px.
                                    if (heightDiff > screenHeight * 0.15) { // 한줄 모드 입력 때문에 필요함
                                        hideKeyboard();
                                    }

                                    if (null != m_MainModelFragment && null != m_MainModelFragment.getModelView()) {
                                        m_MainModelFragment.getModelView().calcViewPosition(0, 0);
                                    }
                                }
                            }

                        } else {

                            if (heightDiff > screenHeight * 0.15) { // 한줄 모드 입력 때문에 필요함
                                hideKeyboard();
                            }

                            if (null != m_MainModelFragment && null != m_MainModelFragment.getModelView()) {
                                m_MainModelFragment.getModelView().calcViewPosition(0, 0);
                            }
                        }
                    }
                };

                // Replacing rather than adding keeps a single keyboard listener, which always
                // reads the newest main fragment.
                if (null != m_GlobalLayoutListener) {
                    activityRootView.getViewTreeObserver().removeOnGlobalLayoutListener(m_GlobalLayoutListener);
                }
                m_GlobalLayoutListener = globalLayoutListener;
                activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
            } else {

                // The named WebModelAtom is searched from the parent document up through its
                // ancestors. If the parent chain does not have it, the main document is used, and
                // isAddMainFragment marks that the parent's fragment may then be hidden.
                boolean isAddMainFragment = true;
                WebModelAtom webModelAtom = null;

                LightJDoc compareDoc = parentDoc;

                if(null != compareDoc) {
                    while (null != compareDoc && null == webModelAtom) {

                        Atom modelAtom = compareDoc.getAtomByVarName(strRefAtomName);
                        webModelAtom = TypeX.convert(WebModelAtom.class, modelAtom);

                        compareDoc = TypeX.convert(LightJDoc.class, compareDoc.getParentDoc());
                    }

                    isAddMainFragment = false;
                }

                if(null == webModelAtom) {
                    webModelAtom = TypeX.convert(WebModelAtom.class, m_MainModelFragment.getDocument().getAtomByVarName(strRefAtomName));

                    isAddMainFragment = true;
                }

                if(null != webModelAtom) {

                    // The model is inserted into the container view of the WebModelAtom through
                    // the main fragment's child manager, and its model atom name is set so
                    // getFragment and executeCloseForm treat it as embedded.
                    int nAddViewId = webModelAtom.getViewId();

                    modelViewFragment.setModelAtomName(strRefAtomName);
                    FragmentManager childFragmentManager = m_MainModelFragment.getChildFragmentManager();
                    FragmentTransaction childTransaction = childFragmentManager.beginTransaction();


                    // The fragment showing the parent document becomes the new document's parent;
                    // it is hidden only in the main-document case and never when it is the main
                    // fragment itself.
                    ModelFragment exceptFragment = getFragment(parentDoc);
                    if(null != exceptFragment) {

                        LightJDoc exceptDocument = exceptFragment.getDocument();
                        parentDocument = modelViewFragment.getDocument();

                        parentDocument.setParentDoc(exceptDocument);

                        if(isAddMainFragment && exceptFragment != m_MainModelFragment) {
                            childTransaction.hide(exceptFragment);
                        }
                    }

                    childTransaction.add(nAddViewId, modelViewFragment);
                    childTransaction.show(modelViewFragment);
                    childTransaction.commit();

                    modelViewFragment.changeMainModel();
                }
            }
        }
    }

    /**
     * With the info bar disabled, all system bars are hidden (WindowInsetsController on Android 11
     * and later, immersive-sticky flags before that); otherwise, with hidden system navigation,
     * only the navigation bar is hidden. No branch shows the bars again, so a later form without
     * these flags keeps the window's current state.
     */
    public void setNaviVisibility() {
        try {
            View decorView = getWindow().getDecorView();

            LightJDoc doc = m_MainModelFragment.getDocument();

            if(true == doc.getFrameAttrib().isNoUseInfoBar() && decorView != null) {

                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    getWindow().getInsetsController().hide(WindowInsets.Type.systemBars());

                } else {
                    int nUiOptions =decorView.getSystemUiVisibility();

                    int newUiOptions = nUiOptions;

                    newUiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

                    //immersive, immersive sticky: 네비게이션이 보였다가 특정 조건에서 다시 사라지게 된다.
                    newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                    decorView.setSystemUiVisibility(newUiOptions);
                }
            } else if(true == doc.getFrameAttrib().isHiddenSystemNaviagtion() && decorView != null){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    getWindow().getInsetsController().hide(WindowInsets.Type.navigationBars());

                } else {
                    int newUiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                    decorView.setSystemUiVisibility(newUiOptions);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Event arguments 1 and 2 are the input atom name and a key passed unchanged to the input
     * link-type menu; exceptions are only printed.
     */
    private void openLinkAction(ModelEvent modelEvent) {
        try {

            final String sourceAtomName = modelEvent.getArgument(1);
            final String keyGuid = modelEvent.getArgument(2);

            LightJDoc document = m_MainModelFragment.getDocument();
            InputAtom inputAtom = TypeX.convert(InputAtom.class, document.getAtomByVarName(sourceAtomName));

            ControlBarManager controlBarManager = getControlBarManager();
            controlBarManager.showInputLinkTypeMenu(inputAtom, keyGuid);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The emphasis animation manager gets the view and the ordered atom list before the source
     * atom's animation is played with an integer action type.
     */
    private void playAnimation(ModelEvent modelEvent) {
        String sourceAtomName = modelEvent.getArgument(0);
        String actionType = modelEvent.getArgument(1);

        if(null != m_MainModelFragment) {
            LightJDoc document = m_MainModelFragment.getDocument();
            ModelView modelView = m_MainModelFragment.getModelView();

            document.getEmphasisAnimationManager().setModelView(modelView);
            document.getEmphasisAnimationManager().setLoadAtomList(document.getAtomByOrder());

            TopAnimationManager animationManager = document.getAnimationManager();
            Atom sourceAtom = document.getAtomByVarName(sourceAtomName);
            int nActionType = TypeX.toInt(actionType);

            animationManager.setModelView(modelView);
            animationManager.PlayAnimation(sourceAtom, nActionType);
        }
    }

    // 강조 애니메이션을 먼저 실행한 뒤 애니메이션 재생
    private void rawPlayAnimation(ModelEvent modelEvent) {

        String sourceAtomName = modelEvent.getArgument(0);
        String actionType = modelEvent.getArgument(1);

        LightJDoc document = m_MainModelFragment.getDocument();
        ModelView modelView = m_MainModelFragment.getModelView();

        document.getEmphasisAnimationManager().setModelView(modelView);
        document.getEmphasisAnimationManager().setLoadAtomList(document.getAtomByOrder());
        // Unlike playAnimation, the emphasis animation runs first, and the action type is passed
        // on as a string.
        document.executeEmphasisAnimation();

        TopAnimationManager animationManager = document.getAnimationManager();
        Atom sourceAtom = document.getAtomByVarName(sourceAtomName);

        animationManager.setModelView(modelView);
        animationManager.PlayAnimation(sourceAtom, actionType);
    }

    /**
     * Argument 1 is "pre", "nex" or a page number. Example with 10 pages and current page 3: "nex"
     * moves to 4, "7" moves to 7, and "3", "0" or "11" do nothing.
     */
    private void eBookMovePage(ModelEvent modelEvent) {

        final String strMove = modelEvent.getArgument(1);
        final int moveNum = TypeX.toInt(strMove);

        LightJDoc doc = null;
        if(null != m_MainModelFragment) {
            doc = m_MainModelFragment.getDocument();
        }

        if (strMove.equals("pre")) {

            if (1 < EbookInfo.s_nPage) {
                int movePage = EbookInfo.s_nPage - 1;
                moveBookPage(movePage, doc);
            }
        } else if (strMove.equals("nex")) {
            if (EbookInfo.s_nPage < EbookInfo.s_nAllPage) {
                int movePage = EbookInfo.s_nPage + 1;
                moveBookPage(movePage, doc);
            }
        } else {

            if (0 < moveNum && EbookInfo.s_nAllPage + 1 > moveNum) {
                if (moveNum == EbookInfo.s_nPage) {
                    return;
                }
                moveBookPage(moveNum, doc);

            }

        }
    }

    /**
     * A new ControlBarManager is built for the current view and document on each call, while the
     * IntentManager is shared.
     */
    private ControlBarManager getControlBarManager() {

        ModelView modelView = m_MainModelFragment.getModelView();
        LightJDoc document = m_MainModelFragment.getDocument();

        if (null == m_IntentManager)
            m_IntentManager = new IntentManager(this);

        return new ControlBarManager(this, m_IntentManager, modelView, document);
    }

    @Override
    public void onBackPressed() {

        if (null != m_ChartFragment) {
            m_FragmentManager.beginTransaction().remove(m_ChartFragment).commit();
            m_ChartFragment = null;
            m_MainModelFragment.getDocument().changeMainModel();
            return;
        }

        executeCloseForm(m_MainModelFragment.getDocument(), null);
    }

    /**
     * Argument 1 of a FORM_CLOSE event is the value returned to the caller. An embedded model
     * whose parent is a top-level form (empty model atom name) is not closed here, and the
     * document's own close handler may refuse by returning false.
     */
    private void executeCloseForm(LightJDoc modalDoc, ModelEvent modelEvent) {
        Object backValue = null;

        if(null != modelEvent) {
            backValue = modelEvent.getObjArgument(1);
        }

        if(!StringLib.isEmpty(modalDoc.getModelAtomName())) {

            LightJDoc parentDoc = TypeX.convert(LightJDoc.class, modalDoc.getParentDoc());

            if(parentDoc != null && StringLib.isEmpty(parentDoc.getModelAtomName())) {
                return;
            }
        }


        if(false == modalDoc.executeCloseForm(backValue))
            return;

        executeCloseFragment(modalDoc);
    }

    /**
     * Counts top-level ModelFragments in m_FragmentManager; executeCloseFragment uses it to decide
     * between restoring a parent and finishing.
     */
    private int getFragmentCount() {
        ArrayList<Fragment> FragmentCount = new ArrayList<>();

        for(Fragment fragment : m_FragmentManager.getFragments()) {

            if(fragment instanceof ModelFragment) {
                FragmentCount.add(fragment);
            }
        }

        return FragmentCount.size();
    }

    /**
     * Embedded documents are searched in the main fragment's child manager and others in the
     * top-level manager; the "f0" tag is skipped, and matching is by document equality. A null
     * document throws inside the try and ends as null, like a miss.
     */
    private ModelFragment getFragment(LightJDoc deleteDoc) {

        try {
            FragmentManager fragmentManager = m_FragmentManager;
            String modelAtomName = deleteDoc.getModelAtomName();

            ArrayList<Fragment> fragments = new ArrayList<>();

            if(!StringLib.isEmpty(modelAtomName)) {
                fragmentManager = m_MainModelFragment.getChildFragmentManager();
            }

            for(Fragment f :fragmentManager.getFragments()) {
                if(null != f.getTag() && f.getTag().equals("f0")) {
                    continue;
                }

                fragments.add(f);
            }

            for (Fragment f : fragments) {
                ModelFragment modelFragment = TypeX.convert(ModelFragment.class, f);

                if (modelFragment != null && modelFragment.getDocument() != null && modelFragment.getDocument().equals(deleteDoc)) {
                    return modelFragment;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return null;
    }

    private void executeCloseFragment(final LightJDoc doc) {

        // The parent is captured before any removal, so it is still known when the fragment is
        // gone.
        final LightJDoc finalParentDoc = (null != doc.getParentDoc()) ? TypeX.convert(LightJDoc.class, doc.getParentDoc()) : null;
        final ModelFragment fragment = getFragment(doc);

        final boolean isBookPaging = (doc.isBook() && doc.isBookPaging());

        // A paging book takes the pager and its navigation bar off screen on the UI thread and
        // clears the book-to-app mark.
        if(true == isBookPaging) {
            ViewGroup parentView = TypeX.convert(ViewGroup.class, m_viewPager.getParent());

            if(m_EnvironmentInfo.isBookToApp()) {
                m_EnvironmentInfo.setIsBookToApp(false);
            }

            if(null != parentView) {
                runOnUiThread(() -> {
                    parentView.removeView(m_viewPager);
                    m_viewPager = null;

                    if(null != m_navigationbar) {
                        parentView.removeView(m_navigationbar);
                        m_navigationbar = null;
                    }
                });
            }
        } else if(fragment != m_MainModelFragment) {
            CScriptDoc scriptDoc = fragment.getDocument();
            if(null != scriptDoc.getChildDoc() && null != scriptDoc.getParentDoc()) {
                scriptDoc.getChildDoc().setParentDoc(doc.getParentDoc());
            }
        }


        final MainActivity context = this;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Removal commits are asynchronous, so the count read here still includes the
                    // closing fragment; more than one therefore means something remains to show.
                    ModelFragment modelFragment = getFragment(doc);
                    int frgCnt = getFragmentCount();

                    if(isBookPaging == false) {
                        int[] formAnimations = modelFragment.getFormAnimations();

                        // Animated forms leave with animation ids 3 (enter) and 2 (exit). Plain
                        // top-level forms are simply removed, and embedded ones are removed from
                        // the child manager with their parent's fragment shown again.
                        if(!Arrays.equals(formAnimations, new int[]{0, 0, 0, 0})) {
                            m_FragmentManager.beginTransaction().setCustomAnimations(formAnimations[3], formAnimations[2]).remove(modelFragment).commit();
                        } else if(StringLib.isEmpty(doc.getModelAtomName())) {
                            m_FragmentManager.beginTransaction().remove(modelFragment).commit();
                        } else {
                            FragmentManager fm = m_MainModelFragment.getChildFragmentManager();
                            fm.beginTransaction().remove(modelFragment).commit();

                            ModelFragment parentFm = getFragment(finalParentDoc);

                            if(parentFm != null) {
                                fm.beginTransaction().show(parentFm).commit();
                            }

                        }
                    }

                    // When the main form closed, the parent chain is walked. A book parent with a
                    // live pager becomes visible again with the current page as the main fragment;
                    // otherwise the first ancestor that still has a fragment is shown and
                    // activated, and the walk stops.
                    if (modelFragment == m_MainModelFragment || isBookPaging == true) {

                        if (1 < frgCnt) {
                            LightJDoc parentDoc = finalParentDoc;

                            while (null != parentDoc) {
                                if (parentDoc.isBook() && null != m_viewPager) {
                                    setViewPagerHidden(false);
                                    m_MainModelFragment = m_pageCurlAdapter.getFragment(m_viewPager.getCurrentItem());

                                    m_MainModelFragment.getDocument().changeMainModel();

                                    m_EnvironmentInfo.setEbook(true);

                                } else {
                                    m_MainModelFragment = getFragment(parentDoc);
                                    if (null != m_MainModelFragment) {
                                        m_FragmentManager.beginTransaction().show(m_MainModelFragment).commit();

                                        if (m_MainModelFragment.getDocument() != null) {
                                            m_MainModelFragment.getDocument().changeMainModel();
                                        }
                                        break;
                                    }
                                }

                                parentDoc = TypeX.convert(LightJDoc.class, parentDoc.getParentDoc());
                            }
                        } else {

                            // With no other model left, the activity ends, either alone or with
                            // its whole task affinity depending on isShowEndLogo, and the SQLModel
                            // singleton is cleared.
                            if (LauncherDefine.isShowEndLogo) {
                                context.finish();
                            } else {
                                context.finishAffinity();
                            }

                            SQLModel.setInstance(null);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        final int EXTERNAL_STORAGE_PERMISSION_CODE = 62;
        final int REQ_BOX_QR_CODE = 49374;                // qr code request box
        final int REQ_BOX_IMAGE = 14;                        // Activity request
        final int REQ_BOX_IMAGEPICKER = 16;                // Activity gallery request
        final int REQ_SMART_ATTACH = 18;                        // SmartAttachClass request
        final int REQ_SMART_IMAGETOTEXT = 56;                    // SmartImageToText request
        final int REQ_SMART_EXECUTEPROGRAM = 23;                // SmartExcuteProgram request
        final int REQ_SMART_CONTACTS = 10003;                    // SmartContacts request
        final int REQ_SMART_PAYMENT = 1008;                        // SmartPayment request
        final int REQ_SMART_DIRECTORYPICKER = 41;                    // Directory Picker Request
        final int REQ_BLUETOOTH = 384;                      // 블루투스
        final int REQ_MULTIMEDIA = 1004;
        final int REQ_ATTACH = 1005;
        final int REQ_DETAIL_ATTACH = 1006;
        final int REQ_INAPP_BILLING = 1002;

        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CODE) {
            setPermissionFolder(resultCode, data);
        }

        if (requestCode == REQ_INAPP_BILLING) {
            executeBillingProcess(resultCode, data);
        }

        if (RESULT_OK != resultCode)
            return;

        Bundle extras = null;
        if (data != null)
            extras = data.getExtras();

        switch (requestCode) {
            case REQ_SMART_CONTACTS:
                setContact(data);
                break;
            case REQ_BOX_IMAGEPICKER:
                setGallery(data);
                break;
            case REQ_BOX_IMAGE:
                setImage(extras);
                break;
            case REQ_BOX_QR_CODE:
                setQRData(extras);
                break;
            case REQ_SMART_IMAGETOTEXT:
                imagetoText(data);
                break;
            case REQ_SMART_EXECUTEPROGRAM:
                onExecuteProgramEnd(extras);
                break;
            case REQ_SMART_ATTACH:
                fileAttach(data);
                break;
            case REQ_MULTIMEDIA:
            case REQ_ATTACH:
            case REQ_DETAIL_ATTACH:
                setMultiMedia(data);
                break;
            case REQ_SMART_PAYMENT:
                payment(data);
                break;
            case REQ_SMART_DIRECTORYPICKER:
                if (resultCode == RESULT_OK) {
                    downloadFile(data);
                }
                break;
            case REQ_BLUETOOTH:
                connectBle(extras);
                break;
        }
    }

    /**
     * URI sources are tried in a fixed order: the EXTRA_STREAM or "selectedItems" list in the
     * extras, then the single data URI, then clip data. Only the first branch whose source is
     * present is read, and the collected URIs go to the document for the atom remembered by
     * openGallery.
     */
    private void setGallery(Intent data) {

        ArrayList<Uri> arUri = new ArrayList<>();

        Bundle extras = data.getExtras();
        ClipData clipData = data.getClipData();
        Uri intentUri = data.getData();

        if (null != extras) {
            ArrayList<Uri> temp = extras.getParcelableArrayList(Intent.EXTRA_STREAM);

            if (temp == null)
                temp = extras.getParcelableArrayList("selectedItems");

            if (temp != null) {
                for (int i = 0; i < temp.size(); i++) {
                    arUri.add(TypeX.convert(Uri.class, temp.get(i)));
                }
            }
        } else if (null != intentUri) {
            arUri.add(intentUri);
        } else if(null != clipData){
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = TypeX.convert(Uri.class, clipData.getItemAt(i).getUri());
                if (null != uri)
                    arUri.add(uri);
            }
        }

        LightJDoc document = m_MainModelFragment.getDocument();

        if (null != document)
            document.setGalleryData(this, m_RefAtomName, arUri);
    }

    /**
     * Handles two stages under request 1008. A result with a non-empty "strOID" starts PGActivity
     * with a forward URL ending in "&P_OID=<oid>&vpresult=00", and that activity reports back
     * under 1008 again. A result without it reports outcome through the PG atom named by
     * "projectname", or the first PG atom. No data at all counts as a failure.
     */
    private void payment(Intent data) {
        LightJDoc document = m_MainModelFragment.getDocument();

        if (data == null) {
            PGAtom pgAtom = document.getFirstPGAtom();
            pgAtom.executePaymentFaill("결제실패");
            return;
        }
        String strURL = "";
        Bundle extras = data.getExtras();
        if (extras != null && !extras.getString("strOID", "").equals("")) {
            String strOID = extras.getString("strOID");

            strURL = document.isLocalTopcomm() ? "https://www.app-server.example" : document.getServerURL();

            strURL += "/PayForward.do?JspName=mx_rreturn.jsp&P_OID=" + strOID + "&vpresult=00";

            Intent iPaymentWise = new Intent(getApplicationContext(), PGActivity.class);

            iPaymentWise.putExtra("P_GOODS", extras.getString("P_GOODS"));
            iPaymentWise.putExtra("P_PLATFORM", "android");
            iPaymentWise.putExtra("P_MOBILE", extras.getString("P_MOBILE"));
            iPaymentWise.putExtra("projectname", extras.getString("projectname"));
            iPaymentWise.putExtra("productID", extras.getString("P_GOODS"));
            iPaymentWise.putExtra("strOID", strOID);
            iPaymentWise.putExtra("URL", strURL);

            ActivityCompat.startActivityForResult(this, iPaymentWise, 1008, null);
        } else {
            if (extras != null) {

                boolean result = extras.getBoolean("result", false);
                String reason = extras.getString("reason");
                String ProductID = extras.getString("productID");
                PGAtom atom = TypeX.convert(PGAtom.class, document.getAtomByVarName(extras.getString("projectname")));
                if (atom == null) {
                    atom = document.getFirstPGAtom();
                }

                // Success requires both the result flag and the success reason, and the two
                // recognised failure reasons are passed through. Any other combination, such as a
                // true flag with another reason, is reported with the generic internal-error
                // reason.
                if (result && reason.equals("결제성공")) {
                    atom.executePaymentSucessed(ProductID);
                } else if (!result & reason.equals("결제실패")) {
                    atom.executePaymentFaill("결제실패");
                } else if (!result & reason.equals("사용자취소")) {
                    atom.executePaymentFaill("사용자취소");
                } else {
                    atom.executePaymentFaill("내부문제발생");
                }
            }
        }
    }

    private void fileAttach(Intent data) {

        try {
            Bundle extras = data.getExtras();

            LightJDoc document = m_MainModelFragment.getDocument();
            String strAtomName = document.getRefAtomName();
            SmartAttachAtom smartatom = TypeX.convert(SmartAttachAtom.class, document.getAtomByVarName(strAtomName));

            if(null == smartatom) {
                WebFileAttachAtom webFileAttachAtom = TypeX.convert(WebFileAttachAtom.class, document.getAtomByVarName(strAtomName));
                if(null != webFileAttachAtom) {

                    ArrayList<Uri> uris = new ArrayList<>();

                    Uri resultUri = data.getData();
                    if (null != resultUri) {
                        uris.add(resultUri);
                    }

                    ClipData clipData = data.getClipData();
                    if(null != clipData){
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            Uri uri = TypeX.convert(Uri.class, clipData.getItemAt(i).getUri());
                            if (null != uri)
                                uris.add(uri);
                        }
                    }

                    webFileAttachAtom.fileAttach(uris);
                    webFileAttachAtom.refresh();
                }
            } else {

                Uri uri = data.getData();
                String strFileName = getLastNameSegment(FileLib.getFileName(this, uri));

                File mFile = new File(getCacheDir(), strAtomName + "_" + strFileName);

                try {

                    InputStream is = getContentResolver().openInputStream(uri);

                    try (OutputStream os = new FileOutputStream(mFile)) {
                        int read = 0;
                        byte[] bytes = new byte[4096];
                        while ((read = is.read(bytes)) != -1) {
                            os.write(bytes, 0, read);
                        }
                        os.flush();
                        os.close();
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                smartatom.executeSelectFilePath(mFile.getPath());
                smartatom.refresh();
            }

            // The queued "Form_INPUT_END" runnable runs process event 0, script 96 with "File",
            // and process event 1, each step only when the previous one did not return -1; it is
            // queued even when neither attach atom type matched.
            final String[] finalParam = new String[]{"File"};
            document.getDocLogicManager().addEvent("Form_INPUT_END", new Runnable() {
                @Override
                public void run() {
                    if (-1 != document.executeProcessEvent(0, 96)) {
                        if (-1 != document.executeScript(96, finalParam)) {
                            document.executeProcessEvent(1, 96);
                        }
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the file named by "IMAGE_FILE" as bytes into the atom named by "SCAN_VAR"; any
     * exception, such as a missing extra, is only printed.
     */
    private void imagetoText(Intent data) {
        try {
            LightJDoc document = m_MainModelFragment.getDocument();
            Bundle extras = data.getExtras();

            String path = extras.getString("IMAGE_FILE");

            String strScanVar = extras.getString("SCAN_VAR");

            // 이미지 로딩

            File file = new File(path);

            byte[] buffer = FileLib.getByteArray(file);

            IObjectAtomCore objectAtom = (IObjectAtomCore) document.getAtomByVarName(strScanVar);
            objectAtom.setValue(buffer, true);
            objectAtom.refresh();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setMultiMedia(Intent data) {
        LightJDoc document = m_MainModelFragment.getDocument();
        Bundle extras = data.getExtras();
        String strScanVar = "";
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> fileList = new ArrayList<>();
        //데이터는 URI형태이기 때문에 다시 전환해준다.
        uris = TypeX.convert(ArrayList.class, extras.getParcelableArrayList("EBOOKMULTIMEDIA_URI"));
        strScanVar = extras.getString("MULTIMEDIA_VAR");
        fileList = extras.getStringArrayList("MULTIMEDIA_FILE_NAME");

        File mUrlFile = null;
        String file_name;
        // Only the first URI is copied (the loop always breaks), and it is named from the first
        // file-name entry; the atom then receives the cache file path as text.
        for (Uri uri : uris) {
            file_name = getLastNameSegment(fileList.get(0));

            mUrlFile = new File(getCacheDir(), strScanVar + "_" + file_name);
            try {
                InputStream is = getContentResolver().openInputStream(uri);

                try (OutputStream os = new FileOutputStream(mUrlFile)) {
                    int read = 0;
                    byte[] bytes = new byte[4096];
                    while ((read = is.read(bytes)) != -1) {
                        os.write(bytes, 0, read);
                    }
                    os.flush();
                    os.close();
                } finally {
                    if (is != null) {
                        is.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
        //텍스트 컨트롤에 파일의 URL을 설정해준다.
        IObjectAtomCore objectAtom = (IObjectAtomCore) document.getAtomByVarName(strScanVar);
        objectAtom.setValue(mUrlFile.toString());
        objectAtom.refresh();
    }


    /**
     * "EMPTY_IMAGE" or a missing file clears the atom. Picture, messenger and HTML-edit atoms get
     * their own image setters, and any other atom gets the raw bytes, with scan atoms also keeping
     * the file path.
     */
    private void setImage(Bundle extras) {
        try {
            LightJDoc document = m_MainModelFragment.getDocument();
            String strScanVar = extras.getString("SCAN_VAR");
            String strRealName = extras.getString("IMAGE_REAL_NAME");
            String strOriginName = extras.getString("ORIGIN_NAME");
            String path = extras.getString("IMAGE_FILE");
            int nIntType = extras.getInt("INPUT_TYPE");
            boolean isRowDialog = extras.getBoolean("INPUTROW_DIALOG");

            IObjectAtomCore objectAtom = (IObjectAtomCore) document.getAtomByVarName(strScanVar);
            File file = new File(path);

            if (path.equals("EMPTY_IMAGE") || !file.exists()) {
                objectAtom.setValue(null);
                objectAtom.refresh();
                return;
            }

            if (objectAtom instanceof PictureAtom) {
                TypeX.convert(PictureAtom.class, objectAtom).setImageFile(this, Uri.parse(path), FileLib.getByteArray(file));
            } else if (objectAtom instanceof SmartMessenger) {
                TypeX.convert(SmartMessenger.class, objectAtom).setImage(path);
            } else if (objectAtom instanceof WebDHtmlEdit) {
                TypeX.convert(WebDHtmlEdit.class, objectAtom).setImage(path);
            } else {
                objectAtom.setValue(FileLib.getByteArray(file));

                if (objectAtom instanceof Scan) {
                    ((Scan) objectAtom).setFilePath(path);
                }
            }

            objectAtom.refresh();

            String [] ss = new String [] { "File" };

            // INPUT_TYPE 2 reports "Camera" to script 96, and every other value reports "File".
            if (nIntType == 2) {
                ss = new String[]{"Camera"};
            }
            final String[] finalParam = ss;
            document.getDocLogicManager().addEvent("Form_INPUT_END", new Runnable() {
                @Override
                public void run() {
                    if (-1 != document.executeProcessEvent(0, 96)) {
                        if (-1 != document.executeScript(96, finalParam)) {
                            document.executeProcessEvent(1, 96);
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The outer loop runs at most once because it always breaks. Without the contacts permission
     * (type 7) the cursor is closed, the permission requested and nothing written, so the contact
     * must be picked again. The first row supplies number and name, and further rows append ", "
     * and their values, for example "n1, n2".
     */
    private void setContact(Intent data) {

        LightJDoc document = m_MainModelFragment.getDocument();

        String strAtomName = m_RefAtomName;

        Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null);
        String number = "", name = "";

        while (cursor.moveToFirst()) {
            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

            if (PermissionLib.CheckPermission(7)) {
                Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);

                if (phoneCursor.moveToFirst()) {
                    number = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    name = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                }
                phoneCursor.close();

                Log.d("Action", "one");
            } else {
                cursor.close();
                PermissionLib.getPermission(7);
                return;
            }

            while (cursor.moveToNext()) {//같은 이름의 다수의 전화번호 등록 시, 전화번호 및 이름 둘 다 누적
                String id2 = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));

                Cursor phoneCursor2 = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id2, null, null);
                phoneCursor2.moveToFirst();

                number = number.concat(", ").concat(phoneCursor2.getString(phoneCursor2.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                name = name.concat(", ").concat(phoneCursor2.getString(phoneCursor2.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)));
                phoneCursor2.close();
            }
            break;
        }
        cursor.close();

        // The contact button's settings name the input atoms for number and name, and atoms that
        // live inside an ExtensionScrollAtom are left untouched.
        ActionAtom actAtom = TypeX.convert(ActionAtom.class, document.getAtomByVarName(strAtomName));
        ActionAttrib attrib = TypeX.convert(ActionAttrib.class, actAtom.getAttrib());
        ContactButtonInfo buttonInfo = attrib.getM_ContactButtonInfo();
        String strPhone = buttonInfo.getPhoneNumber();
        String strDisplay = buttonInfo.getDisplayName();

        InputAtom phoneAtom = TypeX.convert(InputAtom.class, document.getAtomByVarName(strPhone));
        if (null != phoneAtom) {

            if (!(phoneAtom.getScrollAtom() instanceof ExtensionScrollAtom))
                phoneAtom.setValue(number);

        } else {

            if (null != phoneAtom)
                phoneAtom.setValue(number);
        }

        InputAtom nameAtom = TypeX.convert(InputAtom.class, document.getAtomByVarName(strDisplay));
        if (null != nameAtom) {

            if (!(nameAtom.getScrollAtom() instanceof ExtensionScrollAtom))
                nameAtom.setValue(name);

        } else {

            if (null != nameAtom)
                nameAtom.setValue(name);
        }
    }

    /**
     * The scanned value goes into the referenced atom when one is named, and script 96 then runs
     * with ("QRCode", value) in every case.
     */
    private void setQRData(Bundle extras) {
        try {
            LightJDoc document = m_MainModelFragment.getDocument();

            String strRefVarName = extras.getString("RefAtomName");
            String strValue = extras.getString("value");

            if (false == StringLib.isEmpty(strRefVarName)) {
                Atom atom = document.getAtomByVarName(strRefVarName);

                if (null != atom) {
                    atom.setValue(strValue);
                }
            }

            String strArg[] = new String[2];
            strArg[0] = "QRCode";
            strArg[1] = strValue;

            document.executeScript(96, strArg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Two independent reports are queued. "SSL_INFO" becomes "SSL" for "0" and is passed as-is
     * otherwise. The program result comes from "MBIZ_RESULT", or "SMART_RESULT" when that is
     * empty; if it contains the printer marker, it is split into the marker and the rest, for
     * example marker+"OK" gives {marker, "OK"}.
     */
    private void onExecuteProgramEnd(Bundle extras) {
        try {
            LightJDoc document = m_MainModelFragment.getDocument();
            String strMbizResult = extras.getString("SSL_INFO");
            if (false == StringLib.isEmpty(strMbizResult)) {
                String ss[] = new String[1];

                if (strMbizResult.equals("0"))
                    ss[0] = "SSL";
                else
                    ss[0] = strMbizResult;
                final String[] arParam = ss;
                document.getDocLogicManager().addEvent("Form_INPUT_END", new Runnable() {
                    @Override
                    public void run() {
                        if (-1 != document.executeProcessEvent(0, 96)) {
                            if (-1 != document.executeScript(96, arParam)) {
                                document.executeProcessEvent(1, 96);
                            }
                        }
                    }
                });
            }
            strMbizResult = extras.getString("MBIZ_RESULT");
            if (StringLib.isEmpty(strMbizResult))
                strMbizResult = extras.getString("SMART_RESULT");
            String [] ar = null;
            if(null!=strMbizResult && strMbizResult.contains("BIXOLONPRINTER")){
                ar = new String[] { "BIXOLONPRINTER",strMbizResult.replace("BIXOLONPRINTER","") };
            } else if (false == StringLib.isEmpty(strMbizResult)) {
                ar = new String[] { strMbizResult };
            }
            if(null != ar){
                final String [] finalParam = ar;
                document.getDocLogicManager().addEvent("Form_INPUT_END", new Runnable() {
                    @Override
                    public void run() {
                        if (-1 != document.executeProcessEvent(0, 96)) {
                            if (-1 != document.executeScript(96, finalParam)) {
                                document.executeProcessEvent(1, 96);
                            }
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The device address from the Bluetooth extra is handed to the named BlueToothAtom; a missing
     * atom name or unknown atom does nothing.
     */
    public void connectBle(Bundle extras) {
        String strBLEAtom = extras.getString("BLUETOOTH_VAR");
        String Address = extras.getString(BluetoothState.EXTRA_DEVICE_ADDRESS);

        LightJDoc document = m_MainModelFragment.getDocument();

        if (StringLib.isEmpty(strBLEAtom))
            return;

        BlueToothAtom BLEAtom = TypeX.convert(BlueToothAtom.class, (document.getAtomByVarName(strBLEAtom)));

        if (null != BLEAtom) {
            BLEAtom.connect(Address);
        }
    }

    /**
     * return path 입력, 폴더 접근 권한 요청
     *
     * @param resultCode
     * @param data
     */
    private void setPermissionFolder(final int resultCode, final Intent data) {

        // The script stores the names of its success and refusal procedures under "funcyes" and
        // "funcno" before requesting access, and the matching procedure is called once the user
        // has answered.
        SharedPreferences sp = getSharedPreferences("CFuncServer", Context.MODE_PRIVATE);       // 사용자가 권한 요청을 넣을 시, 요청 함수의 성공 여부 넘겨받음
        String strProc1 = sp.getString("funcyes", null);
        String strProc2 = sp.getString("funcno", null);


        LightJDoc document = m_MainModelFragment.getDocument();

        if (resultCode == Activity.RESULT_OK) {
            Uri treeUri = data.getData();
            final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

            // A persistable grant keeps access to the chosen tree across restarts; reportProc
            // later relies on these persisted permissions for its DocumentFile route.
            grantUriPermission(getPackageName(), treeUri,
                    takeFlags);
            // persist access permissions
            getContentResolver().takePersistableUriPermission(treeUri,
                    takeFlags);

            if (null != strProc1) {
                try {

                    document.getScriptServer().getFormExe().setExecute();

                    CVariantX[] cParam = null;
                    CSymbol cParam1 = new CSymbol();

                    document.callMsgHandler(strProc1, cParam, cParam1);

                } catch (PQScriptException e) {
                    e.printStackTrace();
                    Log.e("MainActivity", "Error on Sending Result command in onActivityResult");
                }
            }

        } else {
            Log.e("MapModel", "strProc2 : " + strProc2);
            // 사용자가 거부했을 때 -> 접근 권한 불필요한 경우
            if (null != strProc2) {
                try {
                    document.getScriptServer().getFormExe().setExecute();

                    CVariantX[] cParam = null;
                    CSymbol cParam1 = new CSymbol();

                    document.callMsgHandler(strProc2, cParam, cParam1);
                } catch (PQScriptException e) {
                    Log.e("MainActivity", "Error on Sending Result command in onActivityResult");
                }
            }
        }
    }


    /**
     * 선택한 폴더에 서버 파일 목록을 모두 다운로드
     *
     * @param data
     */
    private void downloadFile(Intent data) {


        if (data != null) {
            Uri treeUri = data.getData();
            final int takeFlags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
            // persist access permissions
            getContentResolver().takePersistableUriPermission(treeUri,
                    takeFlags);


            // downloadFileList : { 폴더이름 , ...파일목록 }
            final String path = this.downloadFileList[0];

            // Each server path becomes "<server>/view/<path>" and is saved under the text after
            // its first '/'. Example: "docs/a.pdf" downloads to "a.pdf", and "x/y/z.txt" to
            // "y/z.txt", inside the folder named by entry 0.
            String[] urlList = new String[this.downloadFileList.length - 1];
            String[] nameList = new String[this.downloadFileList.length - 1];
            for (int i = 1; i < this.downloadFileList.length; i++) {
                urlList[i - 1] = m_EnvironmentInfo.getServerAddress() + "/view/" + this.downloadFileList[i];

                if (this.downloadFileList[i].contains("/")) {
                    nameList[i - 1] = this.downloadFileList[i].substring(this.downloadFileList[i].indexOf("/") + 1);
                } else {
                    nameList[i - 1] = this.downloadFileList[i];
                }
            }

            // 서버 파일들 Download
            this.downloadMultipleFiles(treeUri, urlList, nameList, path);
            // Cleared after scheduling, so a later picker result without a new DIRECTORY_SEL event
            // finds no list.
            this.downloadFileList = null;
        }
    }


    private void downloadMultipleFiles(Uri treeUri, String[] url, String[] fileName, String folderName) {
        new DownloadManager(this, treeUri, url, fileName, folderName).execute();
    }

    @Override
    public void onDownloadFail(String error) {

    }

    @Override
    public void onDownloadComplete(String strAtomName, List<Uri> listUri) {

        // Hands the downloaded URIs to the web attach atom named by the download; other atom types
        // are ignored.
        LightJDoc document = m_MainModelFragment.getDocument();

        if (null != document) {
            WebFileAttachAtom webFileAttachAtom = TypeX.convert(WebFileAttachAtom.class, document.getAtomByVarName(strAtomName));

            if (null != webFileAttachAtom) {
                webFileAttachAtom.setDownloadedUri(listUri);
            }
        }
    }

    /**
     * A new LoginManager is built on each call from the current environment.
     */
    public void autologinAgain() {
        LoginManager loginManager = new LoginManager(this, m_EnvironmentInfo);

        loginManager.executeAutologinAgain();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        LightJDoc document = m_MainModelFragment.getDocument();

        // The grant counts only if there is at least one result and all results are granted; an
        // empty array counts as refused.
        boolean isGranted = grantResults.length > 0;

        for(int grantResult :grantResults) {
            if(grantResult != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        }

        // Script event 1543 receives (1, granted) wrapped in process events 0 and 1; on refusal
        // nothing else happens and the pending ControlBarManager is kept.
        CVariantX[] nParam1 = { new CVariantX(1),  new CVariantX(isGranted)  };
        if (-1 != document.executeProcessEvent(0, 1543)) {
            if (-1 != document.callMsgHandler(1543, nParam1)) {
                document.executeProcessEvent(1, 1543);
            }
        }

        if (!isGranted) {
            return;
        }


        document.executePermissionAtom(isGranted);

        if (null != MainActivity.LastControlBarManager) {
            if (1 == LastPermissionType) {
                MainActivity.LastControlBarManager.openImageActivity();
            }
            MainActivity.LastPermissionType = -1;
            MainActivity.LastControlBarManager = null;
        }
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();

        // getRootWindowInsets returns null before the view is attached, so the notch height can
        // only be read from here on.
        SmartActivityManager.NotchHeight = getNotchHeight();

        // A JSON "args" extra replaces the map parsed in initBundleInfo.
        LinkedHashMap<String, String> args = getArgsInfo();
        if (args != null) {
            m_ModelRefVar = args;

            Log.i("ys_test", "m_ModelRefVar: "+m_ModelRefVar);
        }

        String file_path = FileLib.getProjectPath(m_EnvironmentInfo.getProjectName()) + "/NewScrollMap.json";

        try {
            File json_file = new File(file_path);
            if (json_file.exists()) {
                FileInputStream fileInputStream = new FileInputStream(json_file);
                // The whole file is read into one buffer sized by its length and decoded as UTF-8;
                // a parse failure leaves newScrollJson null.
                int size = (int) json_file.length();
                byte[] bytes = new byte[size];

                fileInputStream.read(bytes);
                fileInputStream.close();

                String json_text = new String(bytes, "UTF-8");
                newScrollJson = new JSONObject(json_text);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // The start model opens only after the window is attached, with no state, no parent and no
        // reference atom.
        openModel(m_StartModelPath, "", m_ModelRefVar, null, null);
    }

    private LinkedHashMap<String, String> getArgsInfo(){

        try {
            String argsJson = getIntent().getStringExtra("args");

            Log.i("ys_test", "main args : " + argsJson);

            if(!StringLib.isEmpty(argsJson)) {
                Gson gson  = new Gson();
                // Gson fills a raw LinkedHashMap with whatever JSON types occur, so values may not
                // be Strings: {"n":1} gives the Double 1.0.
                return gson.fromJson(argsJson, LinkedHashMap.class);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
    }

    /**
     * Uses the display cutout's safe top inset on Android 9 and later; older versions or any
     * exception give 0.
     */
    private int getNotchHeight() {
        int notchHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                DisplayCutout c = SmartActivityManager.MainActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
                if (c != null)
                    notchHeight = c.getSafeInsetTop();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return notchHeight;
    }

    /**
     * Clears focus from a focused EditText and hides the keyboard using the model view's window
     * token; without a main fragment nothing happens.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

            if (null != m_MainModelFragment) {
                View currentFocus = SmartActivityManager.MainActivity.getCurrentFocus();
                if (currentFocus instanceof EditText) {
                    EditText editText = TypeX.convert(EditText.class, currentFocus);
                    editText.clearFocus();
                }
                ModelView modelView = m_MainModelFragment.getModelView();

                if (null != modelView)
                    imm.hideSoftInputFromWindow(modelView.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event){

        if(null != m_viewPager) {
            float fScreenX = event.getX();

            // On each ACTION_DOWN, pager swiping is allowed only when the touch starts in the
            // outer 10% on either side. Example: width 1000 allows x < 100 or x > 900, while
            // touches in the middle go to the page content.
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                double nWidth = fScreenX;

                if(nWidth < m_viewPager.getWidth() * 0.1 || nWidth > m_viewPager.getWidth() * 0.9) {
                    m_viewPager.setUserInputEnabled(true);

                } else {
                    m_viewPager.setUserInputEnabled(false);
                }
            }
        }


        // Every touch is also reported to script action 44 with the raw action code and
        // coordinates divided by the screen scale: x 540 at scale 1.5 becomes 360. getAction is
        // unmasked, so pointer events include their pointer index bits.
        float fScreenX = (event.getX() / GraphicLib.s_realScale);      // 스크린 scale이 적용되지 않은 원본 비율 좌표
        float fScreenY = (event.getY()) / GraphicLib.s_realScale;

        String strArg[] = new String[3];
        strArg[0] = event.getAction() + "";
        strArg[1] = fScreenX + "";
        strArg[2] = fScreenY + "";

        if(null != m_MainModelFragment) {
            LightJDoc Doc = m_MainModelFragment.getDocument();

            if (null != Doc) {
                Doc.executeScriptAction(-1, 44, strArg, false);
            }
        }


        return super.dispatchTouchEvent(event);
    }

    /**
     * Pages outside 1 to s_nAllPage are ignored. With a pager, only the item changes and
     * onPageSelected updates the rest. Otherwise the next page file opens before the old document
     * closes, so the stack never drops to one fragment and executeCloseFragment does not finish
     * the activity.
     */
    private void moveBookPage(final int moveNum, LightJDoc doc) {

        if (1 <= moveNum && EbookInfo.s_nAllPage >= moveNum) {

            if(null != m_viewPager) {
                runOnUiThread(() -> m_viewPager.setCurrentItem(moveNum - 1, true));
            } else {

                doc.getAnimationManager().onDestroyProc();

                openModel(EbookInfo.s_strPagePath + StringLib.getQEBCutExtension(m_EnvironmentInfo.getstrQPMname()) +
                        "/" + EBookZipHelper.GetPageEntryName(moveNum), "", null, null, null);

                executeCloseForm(doc, null);
            }
        }
    }

    /**
     * Uses the platform dimension when it exists, and otherwise 24dp rounded up: density 2.75
     * gives 66.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            result = (int) Math.ceil(24 * dm.density);
        }

        return result;
    }

    private OrientationManager orientationManager;

    @Override
    protected void onDestroy() {
        // Releases what onCreate and initListener started: receivers, the orientation listener,
        // and the motion and step sensor listeners.
        super.onDestroy();

        m_objReceverManager.unregisterReceiverManager(this);

        orientationManager.disable();

        m_objSensorManager.registerSensorListener(false);
        if (m_objSensorManager.isStepSensor()) {
            m_objSensorManager.registerStepDetectorListener(false);
        }

        Log.d("Debug","MainActivity onDestroy");
    }

    /**
     * Searches the running services for ForegroundService by class name; since Android 8
     * getRunningServices returns only the caller's own services, which include this one.
     */
    public Boolean isServiceRunning() {

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ForegroundService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    protected void enableSensorManager(String lInterval, String x, String y, String z){

        // Text arguments are converted with TypeX before configuring the motion listener, and
        // SensorStatus is unlocked only after it is registered.
        long interval = TypeX.toLong(lInterval);
        float value_x = (float)TypeX.toDouble(x);
        float value_y = (float)TypeX.toDouble(y);
        float value_z = (float)TypeX.toDouble(z);

        m_objSensorManager.setSensorManager(interval, value_x, value_y, value_z);

        m_objSensorManager.registerSensorListener(true);

        SensorStatus.setSensorUnlock();
    }

    /**
     * Step mode asks for the step permission before the detector is registered.
     */
    protected void enableSensorManager(String lInterval){

        long interval = TypeX.toLong(lInterval);

        m_objSensorManager.setSensorManager(interval);

        // 걸음 센서 사용 권한 요청
        m_objSensorManager.openStepPermission();

        m_objSensorManager.registerStepDetectorListener(true);

        SensorStatus.setSensorUnlock();
    }

    protected void disableSensorManager(){

        SensorStatus.setSensorLock();

        m_objSensorManager.registerSensorListener(false);

        if (m_objSensorManager.isStepSensor()){
            m_objSensorManager.registerStepDetectorListener(false);
        }

        // The foreground service is told to stop its sensors only when the "_@Service_" script
        // server exists and the service is actually running.
        if(null != CScriptApp.getScriptServer("_@Service_")){
            if(isServiceRunning() == true){
                Intent intent = new Intent(this, BaseService.class);
                intent.putExtra("msg", "FServiceSensorStop");
                startService(intent);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
        m_objSensorManager.onAccuracyChanged(sensor,i);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        m_objSensorManager.onSensorChanged(sensorEvent);
    }

    /**
     * Builds a report request for an action atom's report settings and queues it with the system
     * DownloadManager into public Downloads. The atom's reference values become JSON
     * {"RootFormData":{"AtomData":...}}, which is Base64-encoded and then URL-encoded for the data
     * parameter.
     */
    public void onReportBrowse(ModelEvent modelEvent) {
        String strAtomName = modelEvent.getArgument(0);

        String strTaskName = "";

        try {

            LightJDoc document = m_MainModelFragment.getDocument();
            JobInformation information = document.getJobInformation();

            Atom atom = document.getAtomByVarName(strAtomName);

            ActionAtom doc_execute_atom = TypeX.convert(ActionAtom.class, atom);

            if (doc_execute_atom != null) {

                ActionAttrib actionAttrib = TypeX.convert(ActionAttrib.class, doc_execute_atom.getAttrib());

                ReportButtonInfo reportbuttoninfo = actionAttrib.getReportButtonInfo();

                if (reportbuttoninfo != null) {

                    reportbuttoninfo.isPreView();

                    String strPrefix = reportbuttoninfo.getFileName();
                    strTaskName = StringLib.toString(information.getValue(strPrefix));

                    String mRefVarName = doc_execute_atom.getRefVarName();
                    String mModelName = actionAttrib.getModelName();
                    LinkedHashMap<String, Object> arAtominfo = TypeX.convert(LinkedHashMap.class, document.convertRefValue(atom, mRefVarName, true));
                    String dataFormat = "";

                    if (null != arAtominfo) {

                        ArrayMap<String, Object> listBodyMap = new ArrayMap<>();
                        listBodyMap.put("AtomData", arAtominfo);

                        ArrayMap<String, Object> allBodyMap = new ArrayMap<>();
                        allBodyMap.put("RootFormData", listBodyMap);

                        Gson gson = new Gson();
                        String bodyJsonString = gson.toJson(allBodyMap);

                        byte[] jsonDataBytes = bodyJsonString.getBytes();
                        String encodedString = java.util.Base64.getEncoder().encodeToString(jsonDataBytes);
                        dataFormat = URLEncoder.encode(encodedString, "UTF-8");
                    }

                    int startIndex = 0;
                    // For model names containing "@", everything up to and including the first
                    // pair of backslashes is dropped; without that pair, the name is kept whole.
                    if (-1 < mModelName.indexOf("@")) {
                        int mSharpOffset = mModelName.indexOf("@");
                        int mSlashOffset = mModelName.indexOf("\\\\");
                        if (-1 < mSharpOffset && -1 < mSlashOffset) {
                            startIndex = mSlashOffset + 2;
                        }
                        mModelName = mModelName.substring(startIndex, mModelName.length());
                    }


                    if(true == StringLib.isEmpty(mModelName))
                        return;

                    // Without a configured title, the model name before its first '.' is used, and
                    // ".PDF" is added when the title has no dot. Example: model "rep.qrp" gives
                    // "rep.PDF".
                    if(true == StringLib.isEmpty(strTaskName)) {
                        int taskOffset = mModelName.indexOf(".");
                        if(-1 < taskOffset){
                            strTaskName = mModelName.substring(0,taskOffset);
                        } else {
                            strTaskName = mModelName;
                        }
                    }

                    if(-1 == strTaskName.indexOf(".")) {
                        strTaskName += ".PDF";
                    }


                    String strServer = document.getServerURL();
                    String strUrl = strServer + "/ReportGenerator.do?";
                    String strParam = "qrpname=" + mModelName + "&title=" + strTaskName + "&data=" + dataFormat;
                    strUrl += strParam;

                    final MainActivity self = this;
                    information.runMainThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(self, "다운로드를 시작합니다.", Toast.LENGTH_SHORT).show();
                        }
                    });

                    Activity activity = TypeX.convert(Activity.class, SmartActivityManager.MainActivity);
                    android.app.DownloadManager manager = (android.app.DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri uri = Uri.parse(strUrl.trim());
                    android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(uri);

                    request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDescription("Download ... ");
                    request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setTitle(strTaskName);
                    request.setDestinationInExternalPublicDir(android.os.Environment.DIRECTORY_DOWNLOADS, strTaskName);

                    long id = manager.enqueue(request);

                    // The local broadcast carries the enqueue id and is sent right after enqueue,
                    // not when the download finishes.
                    Intent intent = new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                    intent.putExtra("ACTION_DOWNLOAD_COMPLETE",id);

                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity);
                    localBroadcastManager.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a file name with an extension label that toggles between ".xlsx" and ".csv" on tap,
     * and saves with the combined name when confirmed. The dialog is built on the calling thread
     * and shown on the UI thread.
     */
    private void onBrowsePrint(ModelEvent modelEvent) {
        String refVerName = modelEvent.getArgument(0);
        final EditText fileName = new EditText(this);
        fileName.setInputType(InputType.TYPE_CLASS_TEXT);
        fileName.setHint("파일명을 입력하세요");

        LinearLayout.LayoutParams edit_param = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f // 가중치 (Weight)를 부여하여 크기 조절
        );

        fileName.setLayoutParams(edit_param);

        final TextView extension = new TextView(this);
        extension.setText(".xlsx");
        extension.setGravity(Gravity.CENTER);

        extension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //현재 file type 확인
                String currentType = extension.getText().toString();

                if(currentType.equals(".csv")) {
                    extension.setText(".xlsx");
                } else {
                    extension.setText(".csv");
                }
            }
        });

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setStroke(1, Color.BLACK);

        float radiusPx = 5;
        drawable.setCornerRadii(new float[] {
                radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx, radiusPx
        });

        extension.setBackground(drawable);

        LinearLayout.LayoutParams text_param = new LinearLayout.LayoutParams(80, 50);
        extension.setLayoutParams(text_param);

        //새로운 레이아웃에 등록
        LinearLayout parent = new LinearLayout(this);
        LinearLayout.LayoutParams parent_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        parent.setLayoutParams(parent_param);
        parent.setOrientation(LinearLayout.VERTICAL);

        TextView title_text = new TextView(this);
        title_text.setText("파일명과 확장자를 입력하세요");
        title_text.setGravity(Gravity.CENTER);

        //확장자, 파일명 layout
        LinearLayout child = new LinearLayout(this);
        LinearLayout.LayoutParams child_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        child.setLayoutParams(child_param);
        child.setOrientation(LinearLayout.HORIZONTAL);
        child.setPadding(10, 0, 30, 0); // 왼쪽 여백 10픽셀, 오른쪽 여백 30픽셀
        child.addView(fileName);
        child.addView(extension);

        parent.addView(title_text);
        parent.addView(child);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("엑셀 출력");
        builder.setView(parent);
        builder.setPositiveButton(ResourceManager.getString(R.string.msg_msgBox_2), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                makeCSVFile(fileName.getText().toString() + extension.getText().toString(), refVerName);
            }
        });
        builder.setNegativeButton(ResourceManager.getString(R.string.msg_msgBox_5), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        runOnUiThread(() -> {
            builder.show();
        });
    }

    /**
     * The filter dialog is created for the first atom matching the name as an IBrowse and shown on
     * the UI thread.
     */
    private void onBrowseFilter(ModelEvent modelEvent) {

        String strRefAtomName = modelEvent.getArgument(0);
        LightJDoc doc = m_MainModelFragment.getDocument();

        IBrowse refBrowse = TypeX.convert(IBrowse.class, doc.findAtom(strRefAtomName, IBrowse.class));

        BrowseFilterDialog mBrowseFilterDialog = new BrowseFilterDialog(this, refBrowse, (BrowseAttrib) refBrowse.getObjectAttrib());

        runOnUiThread(mBrowseFilterDialog::showDialog);
    }

    /**
     * Writes into Downloads/<project>, creating the folder when needed and giving up if that
     * fails. A browse atom is written with writeCSV and an ExtensionScrollAtom with
     * writeScrollDataCSV; the chosen extension only affects the file name.
     */
    private void makeCSVFile(String fileName, String refVerName) {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/" +
                ApplicationInfo.getProjectName();

        String filePath = path + "/" + fileName;

        File file = new File(path);

        FileLib.createFileInDownloadDirectory(fileName);

        // 위의 경로에 ProjectName 폴더가 있는지 확인, 없다면 디렉토리 생성
        boolean requestCreatingFolder = !file.exists();

        if (requestCreatingFolder && !file.mkdir())
            return;

        IBrowse refBrowse = TypeX.convert(IBrowse.class, m_MainModelFragment.getDocument().findAtom(refVerName, IBrowse.class));

        if(null != refBrowse) {
            new XlsImport(null).writeCSV(refBrowse, filePath);
        } else {
            ExtensionScrollAtom scrollAtom = TypeX.convert(ExtensionScrollAtom.class, m_MainModelFragment.getDocument().getAtomByVarName(refVerName));
            if (null != scrollAtom) {
                new XlsImport(null).writeScrollDataCSV(scrollAtom, filePath);
            }
        }
    }



    private void executeProgram(ModelEvent modelEvent) {
        String strArg[] = modelEvent.getArgs();
        final int REQ_SMART_EXECUTEPROGRAM = 23;        // SmartExcuteProgram request

        String receiver = strArg[1];
        String strRealName = strArg[2];

        // Arguments 1 and 2 form the component: package "com.x.app" and "Main" give class
        // "com.x.app.Main".
        ComponentName cn = new ComponentName(receiver, receiver + "." + strRealName);
        Intent intent = new Intent();
        intent.setComponent(cn);

        // Arguments from index 3 on are trimmed and passed under both "MBIZ_DATA" and
        // "SMART_DATA"; an argument equal to "@path" in any case is resolved to a real project
        // path first.
        if (strArg.length > 3) {
            String strData[] = new String[strArg.length - 3];
            for (int i = 3; i < strArg.length; i++) {

                String strTemp = strArg[i];
                int nIndex = i - 3;

                if (strTemp.toLowerCase().equals("@path"))  //앱 전송 인자로 데이터가 넘어올 경우 가끔 path로 넘어오는 문제 처리
                    strTemp = FileLib.getRealFilepath(strTemp, ApplicationInfo.getProjectName());

                strData[nIndex] = strTemp;
                strData[nIndex] = strTemp.trim();
            }

            Bundle mbundle = new Bundle();
            mbundle.putStringArray("MBIZ_DATA", strData);
            mbundle.putStringArray("SMART_DATA", strData);

            intent.putExtras(mbundle);
        }

        try {
            // The result returns as request 23 to onExecuteProgramEnd; when no app has that
            // component, only a toast appears.
            ActivityCompat.startActivityForResult(this, intent, REQ_SMART_EXECUTEPROGRAM, null);
        } catch (ActivityNotFoundException e) {

            runOnUiThread(() -> {
                Toast.makeText(MainActivity.this, getText(R.string.msg_mapmodelactivity_1).toString(), Toast.LENGTH_SHORT).show();
            });
            e.printStackTrace();
        }
    }

    private void linkChartAction(ModelEvent modelEvent) {
        String strArg[] = modelEvent.getArgs();

        final String sourceAtomName = strArg[0];
        final String keyGuid = strArg[1];

        // A one-element array lets the anonymous Runnable assign the fragment; the chart's title
        // and items come from the action atom's settings.
        final ChartFragment[] chartFragment = new ChartFragment[1];
        LightJDoc document = m_MainModelFragment.getDocument();
        String strTitle = "";
        CObArray arrayItems = null;

        if (null != document) {
            ActionAtom actionBase = TypeX.convert(ActionAtom.class, document.getAtomByVarName(sourceAtomName));

            if (null != actionBase) {
                ActionAttrib actionAttrib = TypeX.convert(ActionAttrib.class, actionBase.getAttrib());
                strTitle = actionAttrib.getChartTitle();
                arrayItems = actionAttrib.getChartItems();
            }
        }

        String finalTitle = strTitle;
        CObArray finalChartItem = arrayItems;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                chartFragment[0] = new ChartFragment(finalTitle, finalChartItem, keyGuid, m_MainModelFragment.getDocument());

                m_ChartFragment = chartFragment[0];
                m_FragmentManager = getSupportFragmentManager();
                m_FragmentTransaction = m_FragmentManager.beginTransaction();
                // Added on the UI thread with the tag "chartFragment" over the model stack;
                // onBackPressed removes it.
                m_FragmentTransaction.add(R.id.FrameLayout02, chartFragment[0], "chartFragment");

                if(m_MainModelFragment != null && m_MainModelFragment.getDocument() != null) {
                    Log.i("MainActivity", "chartFragment : " + m_MainModelFragment.getDocument().getFileName());
                }

                m_FragmentTransaction.show(chartFragment[0]);
                m_FragmentTransaction.commit();
            }
        });
    }

    /**
     * RESULT_OK sends script event 1517 with the product id. RESULT_CANCELED sends 1518 with a
     * localized message chosen by the "reason" extra, or a fixed cancel text when there is none.
     * Any other code sends 1518 with a user-cancel text for 1 (RESULT_FIRST_USER) and a generic
     * text otherwise.
     */
    private void executeBillingProcess(int resultCode, Intent data) {
        Bundle extras = data.getExtras();
        String strAtomVar = extras.getString("atomVar");
        InAppBillingAtom billingAtom = (InAppBillingAtom) m_MainModelFragment.getDocument().getAtomByVarName(strAtomVar);

        if (null == billingAtom)
            return;

        if (resultCode == RESULT_OK) {
            String strProductId = extras.getString("productId");
            extras.getString("productTitle");

            if (null != billingAtom) {
                billingAtom.executeScriptEvent(1517, new CVariantX[]{ new CVariantX(1), new CVariantX(strProductId) });
            }
        } else if (resultCode == RESULT_CANCELED) {
            if (null != billingAtom) {
                String strReason = data.getStringExtra("reason");

                if (null != strReason) {
                    CVariantX[] arParam = new CVariantX[2];
                    arParam[0] = new CVariantX(1);

                    if (strReason.equals("User Canceled")) {
                        arParam[1] = new CVariantX(getString(R.string.in_app_billing_user_cancled));
                    } else {
                        arParam[1] = new CVariantX(getString(R.string.in_app_billing_no_item));
                    }

                    billingAtom.executeScriptEvent(1518, arParam);
                } else {
                    billingAtom.executeScriptEvent(1518, new CVariantX[]{ new CVariantX(1), new CVariantX("사용자취소") });
                }
            }
        } else {
            String strReason = (resultCode != 1) ? "기타이유" : "사용자 취소";

            if (null != billingAtom) {
                billingAtom.executeScriptEvent(1518, new CVariantX[]{ new CVariantX(1), new CVariantX(strReason) });
            }
        }
    }

    // 화면 방향 변경 시 스크립트에 방향 정보 전달
    @Override
    public void onOrientationChanged(int orientation) {
        try {
            String[] arParam = new String[1];

            if (orientation == 2) {
                arParam[0] = String.valueOf(1239);
            } else {
                arParam[0] = String.valueOf(1238);
            }

            if (m_MainModelFragment.getDocument().executeScriptAction(-1, 87, arParam, true) == 0) {

                if (!m_MainModelFragment.getDocument().getFrameAttrib().isAutoScroll()
                        && !m_MainModelFragment.getDocument().getFrameAttrib().isHorizontalView()
                        && Build.VERSION_CODES.P <= Build.VERSION.SDK_INT && orientation == 2) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                orientationManager.disable();
            }
        } catch (Exception ex) {
            orientationManager.disable();
            Log.e("MainActivity", "Android 8.0 can not possible");
        }
    }


    public ArrayList<Object> getActivityResult() {
        return m_activityResult;
    }

    public ModelFragment getMainView() {
        return m_MainModelFragment;
    }

    /**
     * Creates a fresh latch on each call, replacing the one the launcher callback will count down.
     * It has to be called before launching through getResultLauncher, and since the callback runs
     * on the main thread, the latch is awaited from another thread.
     */
    public CountDownLatch getLatch() {
        m_Latch = new CountDownLatch(1);

        return m_Latch;
    }

    public ModelEventListener getModelEventListener() {

        return m_ModelEventListener;
    }

    public JSONObject getNewScrollJson() {
        return newScrollJson;
    }

    public int getStatusBarDefaultColor() {
        return m_StatusBarDefaultColor;
    }

    public boolean isChangingOrientation() {
        return isChangingOrientation;
    }

    /**
     * The pager starts with user swiping off, so only edge touches in dispatchTouchEvent enable
     * it. Overscroll is disabled on its internal RecyclerView, and the page-curl adapter and
     * transformer supply the pages.
     */
    private void createBookModelPagingView() {

        m_viewPager = new ViewPager2(this);
        m_viewPager.setUserInputEnabled(false);

        RecyclerView recyclerView= TypeX.convert(RecyclerView.class, m_viewPager.getChildAt(0));

        if (recyclerView != null) {
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        m_pageCurlAdapter = new PageCurlAdapter(getSupportFragmentManager(), getLifecycle(), m_EnvironmentInfo, m_ModelEventListener);
        m_viewPager.setAdapter(m_pageCurlAdapter);
        m_viewPager.setPageTransformer(new PageCurlPageTransformer());

        m_viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Page changes update the main fragment, EbookInfo.s_nPage (position + 1) and the
                // spinner, then play the form's open animation.
                m_MainModelFragment = m_pageCurlAdapter.getFragment(position);
                EbookInfo.s_nPage = position + 1;
                // The book navigation bar shows the page moved to.
                if(null != m_pageSpinner) {
                    m_pageSpinner.setSelection(position);
                }

                if(null != m_MainModelFragment) {
                    m_MainModelFragment.executeFormOpenAnimation();
                }
            }
        });

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The pager is laid over the whole content, above the model stack added in FrameLayout02.
        addContentView(m_viewPager, params);
    }

    private void setViewPagerHidden(boolean hidden) {
        if(null != m_viewPager) {

            // The pager and the navigation bar always switch together, between GONE and VISIBLE.
            int setVisibility = (hidden == true) ? View.GONE : View.VISIBLE;

            m_viewPager.setVisibility(setVisibility);

            if(null != m_navigationbar)
                m_navigationbar.setVisibility(setVisibility);
        }
    }

    public ActivityResultLauncher<Intent> getResultLauncher() {
        return m_Launcher;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Only launches through this two-argument overload set the flag; ActivityCompat launches
        // that pass options take another route and do not.
        isExternalActivityLaunched = true;
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads the requested permissions from the package manifest and reports whether
     * POST_NOTIFICATIONS is among them; a lookup failure gives false.
     */
    private boolean hasNotiPermission() {
        String strPackageName = getPackageName();
        PackageManager packageManager = getPackageManager();

        boolean bFound = false;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(strPackageName, PackageManager.GET_PERMISSIONS);

            String[] anArrPermissions = packageInfo.requestedPermissions;

            if (anArrPermissions != null) {
                for (String anArrPermission : anArrPermissions) {
                    if (anArrPermission.equals("android.permission.POST_NOTIFICATIONS")) {
                        bFound = true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        return bFound;
    }

    private void ocpyFileToCache(Uri uri, String strAtomName) {
    }

    /**
     * Returns the text after the last path separator, for example "a/b/c.txt" gives "c.txt"; null
     * passes through as null.
     */
    private static String getLastNameSegment(String name) {
        if (name == null) {
            return null;
        }
        return new File(name).getName();
    }

}
