/*
 * Decides how the app starts, builds the shared EnvironmentInfo, runs the license, update and
 * login checks, and then hands control to a model, menu or e-book screen, or shows the library and
 * store fragments. onCreate either sets up a minimal start screen from the launch extras or calls
 * runningApp, which picks the environment and calls selectExecuteType. After the license check,
 * loadModel and openThreadModel prepare values on a worker thread and finish on the main thread in
 * a Handler. Deep-link URIs and executor extras lead through checkProjectExecute to license,
 * update and login, and loginSucceses opens the start file. Static s_bInit and m_objAuth persist
 * across instances in the process, and m_backStack records the fragments shown in the main content
 * area.
 */
package com.bralador.pqandroid.menu;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.DBCoreX.DataServiceManager;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.CScriptApp;
import com.CaldeDex.SmartMaker.MainActivity;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.bralador.lib.library.FileLib;
import com.bralador.lib.library.HttpLib;
import com.bralador.lib.library.ProjectUnZipLib;
import com.bralador.pqandroid.EBook.DMTFrame;
import com.bralador.pqandroid.EBook.EbookInfo;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.application.LauncherDefine;
import com.bralador.pqandroid.define.ApplicationInfo;
import com.bralador.pqandroid.environment.EnvManager;
import com.bralador.pqandroid.environment.LocaleManager;
import com.bralador.pqandroid.environment.ShortcutManager;
import com.bralador.pqandroid.fragment.NavigationManager;
import com.bralador.pqandroid.fragment.base.LauncherDialogBuilder;
import com.bralador.pqandroid.fragment.base.LimitedSizeStack;
import com.bralador.pqandroid.fragment.config.ConfigFragment;
import com.bralador.pqandroid.fragment.config.StoreServerFragment;
import com.bralador.pqandroid.fragment.main.LibraryFragment;
import com.bralador.pqandroid.fragment.membership.MembershipStoreFragment;
import com.bralador.pqandroid.fragment.store.AppDetailFragment;
import com.bralador.pqandroid.fragment.store.StoreFragment;
import com.bralador.pqandroid.license.EngineDeployManager;
import com.bralador.pqandroid.license.LicenseAppManager;
import com.bralador.pqandroid.license.LicenseAppServer;
import com.bralador.pqandroid.license.LicenseEvent;
import com.bralador.pqandroid.license.LicenseEventListener;
import com.bralador.pqandroid.license.UpdateAppManager;
import com.bralador.pqandroid.license.UpdateEvent;
import com.bralador.pqandroid.license.UpdateEventListener;
import com.bralador.pqandroid.license.define.LICENSE_STATUS;
import com.bralador.pqandroid.license.define.UPDATE_STATUS;
import com.bralador.pqandroid.license.platformlicense.define.LicenseDefine;
import com.bralador.pqandroid.license.platformlicense.enumfield.LicenseState;
import com.bralador.pqandroid.license.platformlicense.manager.LicenseService;
import com.bralador.pqandroid.login.LoginManager;
import com.bralador.pqandroid.login.notify.NotifyService;
import com.bralador.pqandroid.model.KillApplication;
import com.bralador.pqandroid.model.ProjectDeployManager;
import com.bralador.pqandroid.receiver.fcm.FCMManager;
import com.bralador.pqandroid.store.StoreAction;
import com.bralador.pqandroid.store.StorePayActivity;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.environment.UserInfo;
import com.bralador.pqbos.library.GeocoderLib;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.library.LogWriterLib;
import com.bralador.pqbos.library.NetworkLib;
import com.bralador.pqbos.library.SmartCipher;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.model.dialog.EngineWaitDialog;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.phone.PhoneManager;
import com.bralador.pqbos.service.BaseService;
import com.bralador.pqbos.service.ForegroundService;
import com.bralador.pqbos.service.InstantService;
import com.bralador.pqbos.service.LocalDBService;
import com.bralador.pqbos.service.MarketService;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.ExternalEnvManager;
import com.bralador.pqcore.define.DeptInfo;
import com.bralador.pqcore.exception.PQScriptException;
import com.mainlibrary.qrscanner.google.zxing.android.IntentIntegrator;
import com.mainlibrary.qrscanner.google.zxing.android.IntentResult;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import javax.net.ssl.SSLContext;

public class MenuFileActivity extends BaseMenuActivity
{
	/**
	 * Capacity given to the LimitedSizeStack that holds the fragments reachable with the back
	 * button.
	 */
	public static final int BACK_STACK_SIZE = 5;

	/**
	 * Copied into the engine EnvironmentInfo when the environment is built without launch extras,
	 * in runningApp and in initValueActivity.
	 */
	public static boolean isDebuggingMode;

	/**
	 * Static, so the Firebase custom-token sign-in in openModelFile is tried at most once per
	 * process; once this is set, later model launches skip it.
	 */
	private static FirebaseAuth m_objAuth;

	/**
	 * Extras of the intent that created the activity, read once in onCreate. onNewIntent does not
	 * update it, so openModelFile still reads the original BKISSTARTLAYOUT value from here.
	 */
	private Bundle				m_objBundle					= null;
	private ArrayList<LibPackageInfo>	m_DebuggingPackageInfoList	= new ArrayList<LibPackageInfo>();
	/**
	 * Null until openThreadModel's handler or runningApp's StartFragment path creates it.
	 * getInstalledPackage(), getLibSimplePackageNameList and the uninstall branch of
	 * onActivityResult need it to exist.
	 */
	private ArrayList<LibPackageInfo>	m_alLibPackageInfoList;
	
	private LicenseAppManager     m_objLicenseManager;
	/**
	 * Pending uninstall, set by uninstallLibrary and consumed by onActivityResult request code 3
	 * once the package is gone.
	 */
	private LibraryFragment.UninstallPackageInfo  m_uninstallPackInfo;
	private MDMregister           m_MDMregister;

	private String			      m_strLoginProject     = "";
	/**
	 * Start file to open after login; null makes loginSucceses look up the project's start file
	 * through getExecuteFileName.
	 */
	private String				  m_strModelPath        = null;
	private String				  m_strModelVariable    = null;
	/**
	 * Set when the launch carries a BKMODAL extra; the activity is then kept invisible so that
	 * only the opened model shows.
	 */
	private boolean				  m_bEXTERNAL_LINK      = false;
	private boolean				  m_bEbookTablet        = false;

	private NavigationManager     m_objNavigationManager = null;
	private boolean				  m_bIsFromModel         = false;
	OnBackButtonClickListener     m_backBtnlistener      = null;

	/**
	 * Null until initMenuFileActivity runs; while it is null, onBackPressed falls back to the
	 * default behaviour.
	 */
	private LimitedSizeStack<Fragment>   m_backStack     = null;

	/**
	 * Static flag set after the first full start and cleared in onDestroy. onCreate also clears it
	 * whenever the launch carries a non-null extra, so only a launch without such extras in the
	 * same process skips initialisation.
	 */
	public static boolean s_bInit         = false;

	/**
	 * Defaults to true and is replaced by the ISSTOREAPP extra in runningApp. While true, the
	 * shortcut check is skipped, and selectExecuteType runs the project license check even when
	 * the license environment fails to initialise.
	 */
	private boolean isStoreApp = true;

	/**
	 * Sets up the process-wide context holders first, then initialises when needed. With launch
	 * extras it only shows the start screen or a transparent screen, records the executor version
	 * and checks the project directory. Without extras it continues through runningApp into the
	 * license and model flow.
	 */
	public void   onCreate(Bundle savedInstanceState)
	{
		super.onCreate  (savedInstanceState);
		
		SmartCipher.KEY_Converter(this);
		
		Log.d("SmartLaunCher", "onCreate");

		m_objBundle = this.getIntent().getExtras();

		String strPackageName = getPackageName();

		if (! strPackageName.equals("com.bralador.pqandroid"))
		{
			// For derived package names only the part after the last "modelexecutor80." is kept;
			// the marker has 16 characters, so "x.modelexecutor80.shop" becomes "shop".
			int nPos = strPackageName.lastIndexOf("modelexecutor80");

			// "modelexecutor80." 뒤의 이름만 사용한다.
			strPackageName = strPackageName.substring(nPos + 16);
		}

		ApplicationInfo.setPackageName(strPackageName);
		ContextApplication.getInstance().setActivityContext(this);
		ContextApplication.getInstance().setApplicationContext(this);

		// Permits every StrictMode check on this (main) thread, so disk and network calls made
		// from this activity's UI code are neither reported nor blocked.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

		// BaseService is started only when ForegroundService is already running, as reported by
		// isServiceRunning.
		if (isServiceRunning())
		{
			Intent objService = new Intent(getApplicationContext(), BaseService.class);
			objService.putExtra("msg", "ServiceStart");

			startService(objService);
		}

		overridePendingTransition(0, 0);

		Log.d("SmartLauncher", ((s_bInit == true) ? "INITTRUE" : "INITFALSE"));

		// A BKMODELVARIABLE key, or any extra with a non-null value, forces a full
		// re-initialisation even if an earlier instance in this process already completed one.
		if (m_objBundle != null)
		{
			for (String strKey : m_objBundle.keySet())
			{
				Object strValue = m_objBundle.get(strKey);

				if (strKey.equals("BKMODELVARIABLE") || strValue != null)
				{
					s_bInit = false;
				}
			}
		}

		// Runs once per initialisation cycle; s_bInit is set right after, so a later onCreate
		// without non-null extras skips this block.
		if (s_bInit == false)
		{
			SmartActivityManager.MainActivity = this;

			initApplication();
			initLauncherStatus();

			FileLib.checkExecutionDirectory(getApplicationContext());

			s_bInit = true;
			
			if (m_objBundle != null)
			{
				// BKISSTARTLAYOUT defaults to true; false replaces the start layout with a
				// transparent ImageView so that nothing visible appears behind the model.
				boolean bStartLayout = m_objBundle.getBoolean("BKISSTARTLAYOUT", true);

				if (bStartLayout)
				{
					setContentView(R.layout.app_start_layout);
				}
				else
				{
					ImageView objImgView = new ImageView(this);
					objImgView.setBackgroundColor(Color.TRANSPARENT);
					setContentView(objImgView);
				}

				// The BKAPKEXECUTORVERSION extra is stored in LauncherDefine; an absent key is
				// recorded as 0.
				LauncherDefine.setAPKExecutorVersion(m_objBundle.getInt("BKAPKEXECUTORVERSION", 0));

				ProjectDeployManager objModel = new ProjectDeployManager(this);
				objModel.checkProjectDirectory();
			}
			else
			{
				// Only the launch without extras continues into environment selection, the license
				// checks and model loading from here.
				runningApp();
			}
		}
	}

	/**
	 * Returns the "isUpload" flag from the private "LH" preferences, or false when it was never
	 * written.
	 */
	private boolean LHCheck(Bundle packageBundle)
	{
		SharedPreferences uploadPrefs = getSharedPreferences("LH", MODE_PRIVATE);
		boolean isThisPackageUpload = uploadPrefs.getBoolean("isUpload", false);

		Log.i("LHCheck","isUpload : " + isThisPackageUpload);

		return isThisPackageUpload;
	}
	
	/**
	 * Handles a new launch delivered to the running instance. setIntent replaces the activity
	 * intent so that selectExecuteType, initValueActivity and openModelFile, which read
	 * getIntent(), see the new extras rather than the original ones.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		Log.d("", "onNewIntent");

		Bundle bundle = intent.getExtras();

		if (bundle != null)
		{
			setIntent(intent);

			if (bundle.containsKey("BKOPENEXECUTOR") == true)
			{
				if (bundle.getBoolean("BKOPENEXECUTOR") == true)
				{
					// An executor launch switches the environment to the named project's app
					// settings and marks it as a user app; BKMODAL also hides the activity.
					MbizHashInfo objEnvMap = new MbizHashInfo();

					String strProjectName = bundle.getString("BKPROJECTNAME");

					m_objEnvironmentInfo = objEnvMap.getApp(strProjectName);
					m_objEnvironmentInfo.setUserApp(true);

					if (bundle.containsKey("BKMODAL") == true)
					{
						m_bEXTERNAL_LINK = true;

						setVisible(false);
					}
				}
			}

			if (LauncherDefine.isEnableShortcut == true  &&  isStoreApp == false)
			{
				ShortcutManager objShortcutManager = new ShortcutManager(getApplicationContext());
				objShortcutManager.checkShortcut();
			}

			// An absent _BKSTARTINGACTIVITY gives an empty string, which selectExecuteType treats
			// as a normal app start.
			selectExecuteType(bundle.getString("_BKSTARTINGACTIVITY", ""));
		}
	}

	/**
	 * Reads the int meta-data "Launcher_Version" from the manifest; Bundle.getInt yields 0 when
	 * the key is absent. The value selects the project path layout in FileLib, and only version 80
	 * enables LauncherDefine's launcher status. A NameNotFoundException only prints a stack trace
	 * and leaves these settings untouched.
	 */
	private void initLauncherStatus()
	{
		// 버전은 Manifest 의 meta-data 에서 읽는다.
		final String LAUNCHER_VERSION = "Launcher_Version";

		try
		{
			android.content.pm.ApplicationInfo objApplicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);

			int nVersion = objApplicationInfo.metaData.getInt(LAUNCHER_VERSION);

			FileLib.setFilePathProjectAdd(nVersion);

			LauncherDefine.setIsLauncher_Version(nVersion);
			LauncherDefine.initLauncherStatus(nVersion == 80);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Chooses the start layout and then the license path. No layout is set when the launch comes
	 * from a model (StartFragment extra) or when BKISSTARTLAYOUT is false. Otherwise
	 * app_start_layout is used, or launcher_start_layout in launcher mode when the starting
	 * activity is "SmartLauncher" in any letter case. In smart launcher mode the project license
	 * is checked first; otherwise loadModel runs directly.
	 */
	private void selectExecuteType(String strStartingActivity)
	{
		boolean bLauncherStart  = true;

		if (StringLib.isEmpty(strStartingActivity) == false)
		{
			if (strStartingActivity.equalsIgnoreCase("SmartLauncher") == true)
			{
				bLauncherStart = false;
			}
		}

		Bundle objBundle = getIntent().getExtras();

		// onBackPressed later reads m_bIsFromModel to choose between the exit dialog and an
		// immediate exit.
		m_bIsFromModel = (objBundle != null && objBundle.containsKey("StartFragment"));

		boolean bStartLayout = (objBundle == null) ? true : objBundle.getBoolean("BKISSTARTLAYOUT", true);

		if (m_bIsFromModel == false  &&  bStartLayout == true)
		{
			if (bLauncherStart == true)
			{
				setContentView(R.layout.app_start_layout);
			}
			else
			{
				LauncherDefine.runAsLauncher();

				setContentView(R.layout.launcher_start_layout);
			}

			initAnitmationLogo(bLauncherStart);
		}

		overridePendingTransition(0, 0);

		if (LauncherDefine.isSmartLauncher() == true)
		{
			boolean bInit = LicenseService.initLicenseEnvironment();

			// A store app checks the license even when initLicenseEnvironment failed; otherwise a
			// failed initialisation goes straight to the alert in the else branch.
			if (bInit == true  ||  isStoreApp == true)
			{
				String strProjectName  = "";
				
				LicenseState objLicenseState = LicenseState.FAILED;
				
				// Prefers the project of the current environment; when there is none yet, the
				// project_name string resource names the project.
				if(m_objEnvironmentInfo != null)
				{
					strProjectName = m_objEnvironmentInfo.getProjectName();
				}
				else
				{
					strProjectName = getResources().getString(R.string.project_name);
				}

				//라이센스 및 호환성 1차 체크
				objLicenseState = LicenseService.isEnableLicense(LauncherDefine.PRODUCT_CODE, strProjectName);
		        
				// SUCCESS loads the engine directly for non-user apps and runs checkAppLicense
				// first for user apps. FAILED shows LicenseService's description, or a default
				// text, and showAlertDialog closes the app on OK. Any other state does nothing, so
				// no model is loaded.
				switch (objLicenseState)
		        {
					case SUCCESS:
						if (m_objEnvironmentInfo.isUserApp() == false)
						{
							loadModel();
						}
						else
						{
							checkAppLicense();
						}
						break;

					case FAILED:
				        // 환경 설정에 실패하였습니다.
				        if (StringLib.isEmpty(LicenseService.getDescription()) == true)
				        {
				        	showAlertDialog("Failed to initialize the environment.");
				        }
				        else
				        {
				        	showAlertDialog(LicenseService.getDescription());
				        }
						break;
						
					default:
						break;
		        }
			}
			else
			{
				// 환경 설정에 실패하였습니다.
				if (StringLib.isEmpty(LicenseService.getDescription()) == true)
				{
					showAlertDialog("Failed to initialize the environment.");
				}
				else
				{
					showAlertDialog(LicenseService.getDescription());
				}
			}
		}
		else
		{
			loadModel();
		}
	}
	
	/**
	 * Requests an FCM token only when none is stored. pushid.txt is looked up in the project
	 * folder of the project_name resource, or in the deploy folder when that path is null, and a
	 * non-empty Push.Id property ends the method. A missing file, an unreadable file or an empty
	 * Push.Id all lead to a token request.
	 */
	private void initFCMManager(Context objContext)
	{
		// FCM token 이 없으면 새로 생성한다. 
		String strOuputPath = FileLib.getProjectPath(getResources().getString(R.string.project_name));
		
		if (strOuputPath == null) 
		{
			strOuputPath = FileLib.getDeployPath();
		}
		
		File objFile = new File(strOuputPath, "pushid.txt");

		// 저장된 Push id 가 있으면 넘어간다.
		if(objFile.exists() == true)
		{
			Properties objProperty = new Properties();
			
			try (FileInputStream objPushInput = new FileInputStream(objFile))
			{
				objProperty.load(objPushInput);

				if(StringLib.isEmpty(objProperty.getProperty("Push.Id")) == false)
				{
					return;
				}
			}
			catch (Exception e)
			{
				Log.e("MenuFileActivity", "cannotLoad Fcm");
			}
		}
		final FCMManager objFCMManager = new FCMManager(m_objEnvironmentInfo, objContext);
		// getToken is started from a separate thread; the completion listener comes from an
		// FCMManager built with the current environment and receives the result.
		Thread objThread = new Thread(() -> FirebaseMessaging.getInstance().getToken().addOnCompleteListener(objFCMManager.getCompleteListener()));
		objThread.start();
	}

	/**
	 * A FAILED app license is only logged; the model is loaded in every case.
	 */
	public void checkAppLicense()
	{
		if (LicenseService.isEnableAppLicense() == LicenseState.FAILED)
		{
			Log.e("checkAppLicense", "License Check Failed");
		}

		loadModel();
	}

	/**
	 * Starts the geocoder and a GPS lookup, then posts openThreadModel to the Handler of the
	 * calling thread's Looper, so it runs after the current message, for example the rest of
	 * onCreate, has finished.
	 */
	public void loadModel()
	{
		GeocoderLib.initCoder(this);
		
		PhoneManager.getGpsLocation(this);
		
		Handler objHandler = new Handler();
		
		objHandler.post( () -> {
			openThreadModel(this);
		} );
	}

	/**
	 * Returns early when the environment turns off the start logo. R.id.applogo is looked up in
	 * whichever layout selectExecuteType set. A user start (bLauncherStart true) shows the
	 * start_user image, and an external-link launch hides LinearLayoutMain entirely.
	 */
	private void initAnitmationLogo(boolean bLauncherStart)
	{
		if (m_objEnvironmentInfo.isShowStartLogo() == false)
		{
			return;
		}

		ImageView imgAppLogo = (ImageView)findViewById(R.id.applogo);
		
		if (bLauncherStart == true)
		{
			imgAppLogo.setImageResource(R.drawable.start_user);
		}
		
		if (m_bEXTERNAL_LINK == true)
		{
			((LinearLayout)findViewById(R.id.LinearLayoutMain)).setVisibility(View.GONE);
		}
	}

	/**
	 * Splits start-up between a worker thread and the main thread. m_handler is created here, on
	 * the caller's thread, before the worker starts, because the worker's last step sends message
	 * 0 to it. handleMessage then does all the view work on that thread: initValueActivity, the
	 * navigation bar and, when needed, the menu layout, the library list and the first fragment.
	 */
	private void openThreadModel(Context objContext)
	{
		m_handler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);

				// 설정값을 읽어 온다.
				initValueActivity();

				initNavigationBar();
				
				// Only engine mode, or a user app without auto login, builds the library screen
				// here; a user app with auto login keeps its current screen.
				if (m_objEnvironmentInfo.isUserApp() == false  ||  m_objEnvironmentInfo.getAutoLogin() == false)
				{
					setContentView(R.layout.menufile_activity);

					RelativeLayout objNaviLayout = (RelativeLayout)((MenuFileActivity)objContext).findViewById(R.id.menufile_navibar);

					objNaviLayout.addView(m_objNavigationManager.getNavigationBar());

					// Library앱의 리스트를 읽는다.
					m_alLibPackageInfoList = new ArrayList<LibPackageInfo>();
					// The list is recreated just before this call because getInstalledPackage
					// appends to it.
					getInstalledPackage();

					// 액티비티 보기 화면을 구성한다.
					try
					{
						((Activity)objContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					catch (Exception e)
					{
						Log.e("MenuFile", "Failed on Land to Portrait");
					}
					
					initMenuFileActivity();

					if (m_bEXTERNAL_LINK == false)
					{
						((Activity)objContext).setVisible(true);
					}
					// SD 카드와 파일의 해당 경로를 확인한다.
					boolean bSDCard  = checkSDCard();

					if(bSDCard == false)
					{
						return;
					}
				}
			}
		};

		Thread threadOpenModel = new Thread()
		{
			public void run()
			{
				MessageDialog.s_objModelContext = objContext;
				
				// getDisplayLanguage names the language in the device's default locale, so Korean
				// appears either as "Korean" or in its own spelling; any other language turns the
				// KR locale flag off, and nothing here sets it back to true.
				String strLanguage = getResources().getConfiguration().locale.getDisplayLanguage();

				if (strLanguage.equals("Korean") == false  &&  strLanguage.equals("한국어") == false)
				{
					m_objEnvironmentInfo.setKRLocale(false);
				}
				
				// Clears any login project left from an earlier run before login starts again.
				m_objEnvironmentInfo.setLoginProject("");
				
				GraphicLib.initMetrics((Activity)objContext);

				m_handler.sendEmptyMessage(0);
			}
		};

		threadOpenModel.start();
	}
	
	/**
	 * Handles a launch through a data URI. Returns false only when the intent has no URI; once a
	 * URI is present it returns true even when nothing is launched or an exception is caught, so
	 * initValueActivity skips its bundle-based start. The query parameters are read, rewritten for
	 * bank and PG payment returns, and then dispatched: an appid launches matching installed apps,
	 * PID or charge=Y launch nothing, and a project plus model path opens that file after
	 * validation.
	 */
	protected boolean setBrowsableExecute(MbizHashInfo objEnvMap)
	{
		String strProject = null;
		String strModelPath = null;
		String strModelVarinfo = null;
		String strModelAppID = null;

		Uri uri = getIntent().getData();
		if (uri == null)
		{
			return false;
		}
		
		try
		{
			strProject  = uri.getQueryParameter("project");
			strModelPath = uri.getQueryParameter("model");
			strModelVarinfo = uri.getQueryParameter("varinfo");
			strModelAppID = uri.getQueryParameter("appid");
			
			String strPID = uri.getQueryParameter("PID");
			
			String strResult = uri.getQueryParameter("result");
			
			String strCharge = uri.getQueryParameter("charge");
			
			String strPOID = uri.getQueryParameter("P_OID");
			
			LogWriterLib.init(m_objEnvironmentInfo);

			LogWriterLib.writeQueryLog("ISP_Pay uriData : ", uri.toString());

			/////////////////////////////////////////////////////
			// BANK PAY 			
			if (false == StringLib.isEmpty(strProject) && -1 < strProject.indexOf("pay_result.QPM"))
			{
				// The project value is split into '|' separated parts, and only exactly three
				// parts are used: the second loses its first six characters, so
				// "P|model=pay_result.QPM|Z" yields project "P" and model path "pay_result.QPM".
				// Any other count leaves project and model unchanged.
				String[] strTemp = strProject.split("[|]");
				
				if(strTemp.length == 3)
				{
					strProject = strTemp[0];
					strModelPath = strTemp[1].substring(6);
				}
				
				
				String strBankPayValue = uri.getQueryParameter("bankpay_value");
				
				String strBankPayCode = uri.getQueryParameter("bankpay_code");
				
				String strCallback = uri.getQueryParameter("callbackparam2");
				
				String strParam  = "callbackparam2=" + strCallback;
				strParam        += "&bankpay_code=" + strBankPayCode;
				strParam        += "&bankpay_value=" + strBankPayValue;
				
				String strURL = "https://web.nicepay.co.kr/smart/bank/payTrans.jsp?" + strParam;
				
				// The model receives the payment URL, built from the three bank parameters, in a
				// variable string prefixed with "result$?".
				strModelVarinfo = "result$?" + strURL;
			}
			/////////////////////////////////////////////////////
					
			LogWriterLib.writeQueryLog("ISP_Pay project : ", strProject);
			LogWriterLib.writeQueryLog("ISP_Pay model : ", strModelPath);
			LogWriterLib.writeQueryLog("ISP_Pay varinfo : ", strModelVarinfo);
			LogWriterLib.writeQueryLog("ISP_Pay appid : ", strModelAppID);
			LogWriterLib.writeQueryLog("ISP_Pay PID : ", strPID);
			LogWriterLib.writeQueryLog("ISP_Pay result : ", strResult);
			LogWriterLib.writeQueryLog("ISP_Pay charge : ", strCharge);
			LogWriterLib.writeQueryLog("ISP_Pay P_OID : ", strPOID);
			
			// A P_OID replaces the model path with pgExcute's result. Without a project parameter,
			// the project is taken from between "project=" and the first "@", so
			// "a;project=shop@b" gives "shop".
			if (StringLib.isEmpty(strPOID) == false)
			{
				// PG 결제 결과를 처리한다.
				strModelPath = pgExcute(strPOID);

				if (StringLib.isEmpty(strProject) == true)
				{
					if(strPOID.contains("project=") == true  &&  strPOID.contains("@") == true)
					{
						int nStartPos = strPOID.indexOf("project=") + 8;
						int nEndPos   = strPOID.indexOf("@");
						
						strProject = strPOID.substring(nStartPos, nEndPos);
					}
				}
			}

			// When no variable string was given, an inline query on the model path becomes one:
			// "main.QPM?id=3" gives path "main.QPM" and variable "?C=id=3".
			if (strModelPath != null  &&  strModelPath.contains("?") == true  &&  StringLib.isEmpty(strModelVarinfo) == true)
			{
				int nPos = strModelPath.indexOf("?");

				strModelVarinfo = strModelPath.substring((nPos + 1));
				strModelVarinfo = "?C=" + strModelVarinfo;

				strModelPath = strModelPath.substring(0, nPos);
			}
			
			// Strips a "://" that directly follows a single '$': "result$://pay" becomes
			// "result$pay". Strings with more than one '$' are left alone.
			if (StringLib.isEmpty(strModelVarinfo) == false  &&  -1 < strModelVarinfo.indexOf("$"))
			{
				String[] strList = strModelVarinfo.split("[$]");

				if (strList != null  &&  2 == strList.length  &&  strList[1].startsWith("://"))
				{
					strModelVarinfo = strList[0] + "$" + strList[1].substring(3);
				}
			}

			// The checks are exclusive and ordered: appid first, then PID, then charge, and only
			// after those a project and model path are opened.
			if (StringLib.isEmpty(strModelAppID) == false)
			{
				getInstalledPackage(strModelAppID);
			}
			else if (StringLib.isEmpty(strPID) == false)
			{
				// PID 가 있으면 모델을 실행하지 않는다.
			}
			else if ((StringLib.isEmpty(strCharge) == false)  &&  (true == strCharge.equals("Y")))
			{
				// charge 가 Y 이면 모델을 실행하지 않는다.
			}
			else if (StringLib.isEmpty(strProject) == false  &&  StringLib.isEmpty(strModelPath) == false)
			{
				//특수 문자와 한글 디코딩
				strProject = URLDecoder.decode(strProject, "utf8");
				strModelPath = URLDecoder.decode(strModelPath, "utf8");
				
				//특수 문자와 한글 디코딩
				if (StringLib.isEmpty(strModelVarinfo)  ==  false)
				{
					strModelVarinfo = URLDecoder.decode(strModelVarinfo, "utf8");
				}
				
				// The decoded project must be a single path segment, and the start file must
				// resolve inside the project directory and be readable; otherwise the URI is
				// ignored. Only then are the model fields and the environment changed and the
				// license flow started through checkProjectExecute.
				File objProject = FileLib.getProjectDir(strProject);
				File objStartFile = new File(objProject, strModelPath);
				
				if(isSingleName(strProject) == true  &&  isInsideDir(objProject, objStartFile) == true  &&  objStartFile.canRead() == true)
				{
					m_strModelPath     = strModelPath;
					m_strModelVariable = strModelVarinfo;
					
					LogWriterLib.writeQueryLog("ISP_Pay m_strModelVariable : ", m_strModelVariable);
					
					m_objEnvironmentInfo = objEnvMap.getApp(strProject);
					m_objEnvironmentInfo.setUserApp(true);
					
					checkProjectExecute(strProject);
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while parsing or decoding is logged, and the method still returns true.
			if (e.getMessage() != null) { Log.e("Browsable", e.getMessage()); }
		}

		return true;
	}
	
	/**
	 * True only for a name without separators that is not "." or "..": "shop" passes, while
	 * "a/shop" fails because its getName() is "shop".
	 */
	private static boolean isSingleName(String strName)
	{
		return strName.equals(new File(strName).getName())  &&  strName.equals(".") == false  &&  strName.equals("..") == false;
	}

	/**
	 * Compares canonical paths, so ".", ".." and symbolic links are resolved before the check. A
	 * separator is appended to the base so that "/p/app" does not accept "/p/application/x".
	 * Canonicalisation can throw IOException, which reaches setBrowsableExecute's catch.
	 */
	private static boolean isInsideDir(File objBase, File objFile) throws IOException
	{
		String strBase = objBase.getCanonicalPath();

		return objFile.getCanonicalPath().startsWith(strBase.endsWith(File.separator) ? strBase : strBase + File.separator);
	}

	/**
	 * Asks the market service for the result of a payment and returns the start model to open.
	 * When the P_OID contains ';' and "http", the text after the last ';' becomes the market URL
	 * and the market license is cleared first. A result containing "model=" returns everything
	 * after it, so "ok&model=main.QPM" gives "main.QPM". A result with "http" and "html" opens
	 * StorePayActivity with that URL and finishes this activity; any other result returns the
	 * P_OID unchanged.
	 */
	public String pgExcute(String strPOID)
	{
		if (strPOID.contains(";")  &&  strPOID.contains("http"))
		{
			String strUrl = strPOID.substring(strPOID.lastIndexOf(";") + 1);
			
			Log.i("pgExcute", "strUrl = " + strUrl);
			
			MarketService.initMarketService(strUrl, "", true);
			
			m_objEnvironmentInfo.setAppMarket(strUrl);
			m_objEnvironmentInfo.setMarketLicense("");
		}

		Log.i("pgExcute", "strPOID = " + strPOID);
		
		String strResult = MarketService.executeRreturn(strPOID);

		Log.i("pgExcute", "strResult = " + strResult);
		
		if (StringLib.isEmpty(strResult) == false  &&  strResult.contains("model=") == true)
		{
			int nStartPos = strResult.indexOf("model=") + 6;

			strPOID = strResult.substring(nStartPos);
			
			Log.i("pgExcute", "strPOID = " + strPOID);
		}
		else if (strResult.contains("http")  &&  strResult.contains("html"))
		{
			Intent nextIntent = new Intent(MenuFileActivity.this, StorePayActivity.class);
			nextIntent.putExtra("URL", strResult);
			startActivity(nextIntent);
			this.finish();
		}
		
		return strPOID;
	}

	/**
	 * Starts the ExecuteActivity of each launcher app whose package name contains the given text,
	 * passing BKOPENEXECUTOR and the app's label as BKPROJECTNAME. Because this is a substring
	 * match, several apps can be started, and none when nothing matches.
	 */
	private void getInstalledPackage(String strPackageName)
	{
		Intent   intent = new Intent(Intent.ACTION_MAIN, null);
		
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		final   PackageManager pm = getPackageManager();

		List<ResolveInfo> packageInfoList  = pm.queryIntentActivities(intent, 0);
		
		if (packageInfoList != null)
		{
			String strPackage;
			String strProject;
			
			for (ResolveInfo appInfo : packageInfoList)
			{
				strPackage = appInfo.activityInfo.packageName;
				strProject = appInfo.activityInfo.loadLabel(pm).toString();

				if (strPackage.contains(strPackageName) == true)
				{
					ComponentName objName = new ComponentName(strPackage, strPackage + ".ExecuteActivity");
					Intent objIntent = new Intent(Intent.ACTION_VIEW);
					
					objIntent.setComponent(objName);
					
					Bundle bundle = new Bundle();
					bundle.putBoolean("BKOPENEXECUTOR", true);
					bundle.putString("BKPROJECTNAME", strProject);
					
					objIntent.putExtras(bundle);
					startActivity(objIntent);
				}
			}
		}
		
		return;
	}
	
	/**
	 * Exceptions thrown by the framework's onStop are logged instead of ending the app.
	 */
	@Override
	protected void onStop()
	{
		try
		{
			super.onStop();
		}
		catch (Exception e)
		{
			Log.e("Menu", "Exception on Stop");
		}
	}
	
	/**
	 * Registers a device license with the license server when none is stored. Demo versions and
	 * offline devices skip it. A "success" Result stores the S01 value in the environment and
	 * writes the common properties (mode 1) to the deploy folder; an empty or failed reply stores
	 * nothing.
	 */
	private void mOSRegist()
	{
		if (m_objEnvironmentInfo.isDemoVersion() == true)
		{
			// 데모 버전이면 등록하지 않는다.			
			return;
		}
		
		boolean bCheckNetwork = NetworkLib.isEnableNetworkService(MenuFileActivity.this);
		
		if (bCheckNetwork == true)
		{
			// 저장된 라이선스가 비어 있으면 서버에 명령을 준다.
			String strLicense = m_objEnvironmentInfo.getMOSLicenseNumber();

			if (StringLib.isEmpty(strLicense) == true)
			{
				LicenseAppServer objLicenseAppServer = new LicenseAppServer(MenuFileActivity.this);

				String strMOSResult = objLicenseAppServer.registMOSLicenseTable();
				
				Log.i("mOSRegist", "mOSResult : " + strMOSResult);
				
				if (StringLib.isEmpty(strMOSResult) == false)
				{
					String strMOSResultValue = objLicenseAppServer.getResultValue(strMOSResult, "Result");
					
					if (strMOSResultValue.equals("success") == true)
					{
						String strLicenseNumber = objLicenseAppServer.getResultValue(strMOSResult, "S01");
						
						// 결과에 라이선스가 들어 있으면 라이선스를 저장하여 관리한다.
						m_objEnvironmentInfo.setMOSLicenseNumber(strLicenseNumber);

						File objFilePath = FileLib.getDeployDir();
						
						EnvManager objEnvSave = new EnvManager();
						objEnvSave.saveCommonProperties(objFilePath, m_objEnvironmentInfo, 1);
					}
				}
			}
			else
			{
				// 기존에 등록한 라이선스 번호가 있으면 체크 날자를 비교한다.
				String strMOSDateCheck = m_objEnvironmentInfo.getMOSDateCheck();
				
				String strMOSToday = getToday();

				strMOSToday.compareTo(strMOSDateCheck);
			}
		}
	}

	/**
	 * Routes results by request code: 3 uninstall, 4 user-app model or menu closed, 1 engine model
	 * closed, 22 MDM result, 26 and 28 new environment, 25 store payment, 49374 scan or app
	 * install, 61 folder permission, 100 picked project archive. The resultCode 99999 check comes
	 * after codes 3, 4 and 1, so it ends the app for any other request code and takes precedence
	 * over every later branch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Reset on every return so that a finished e-book session does not leave the e-book mode
		// of the wait dialog switched on.
		EngineWaitDialog.m_bIsEbook = false;

		if (3 == requestCode)
		{
			PackageManager pm = this.getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(m_uninstallPackInfo.getPackageName());

			// No launch intent means the package is really gone: its project files are deleted, it
			// leaves the library list and the fragment is notified. While the package is still
			// installed, the pending info is kept.
			if (intent == null)
			{
				LibPackageInfo libPackageInfo = m_uninstallPackInfo.getPackageInfo();

				String strOuputPath = FileLib.getProjectPath(libPackageInfo.m_strProjectName);

				UninstallManager objUninstallManager = new UninstallManager(this);

				objUninstallManager.deleteFiles(strOuputPath);

				m_alLibPackageInfoList.remove(libPackageInfo);
				m_uninstallPackInfo.actionUninstallSuccess();
				m_uninstallPackInfo = null;
			}
		}
		else if (4 == requestCode)
		{
			// Returning from a user app's model or menu ends the whole app rather than showing the
			// launcher.
			KillApplication.requestKillApplication(this);
			removePreviewPages();
		}
		else if (1 == requestCode)
		{
			// Writes the current environment's common properties to the deploy folder when an
			// engine-mode model returns.
			File objFilePath = FileLib.getDeployDir();
			EnvManager objEnvSave = new EnvManager();
			
			objEnvSave.saveCommonProperties(objFilePath, m_objEnvironmentInfo);
		}
		else if (99999 == resultCode)
		{
			requestKillApp();
		}
		else if (22 == requestCode)
		{
			// "Y" and "C" each select their own message, any other or missing value a third one,
			// and no data at all a fourth; each of these alerts closes the app on OK.
			if (data != null)
			{
				Bundle bundle = data.getExtras();
				String strResult = bundle.getString("MDMRESULTDATA");

				if (StringLib.isEmpty(strResult) == false  &&  strResult.equals("Y") == true)
				{
					showAlertDialog(getText(R.string.msg_menufileactivity_9).toString());
				}
				else if (StringLib.isEmpty(strResult) == false  &&  strResult.equals("C") == true)
				{
					showAlertDialog(getText(R.string.msg_menufileactivity_10).toString());
				}
				else
				{
					showAlertDialog(getText(R.string.msg_menufileactivity_11).toString());
				}
			}
			else
			{
				showAlertDialog(getText(R.string.msg_menufileactivity_12).toString());
			}
		}
		else if (26 == requestCode || 28 == requestCode)
		{
			// The returned EnvironmentInfo replaces the current one and is passed to
			// setEnvironmentInfo; without data the old one stays.
			if (data != null)
			{
				m_objEnvironmentInfo = (EnvironmentInfo) data.getSerializableExtra("EnvInfo");
				setEnvironmentInfo(m_objEnvironmentInfo);
			}
		}
		else if (25 == requestCode)
		{
			// A completed store payment marks the license valid before the app license is checked
			// again, using the manager kept by checkAppLicense.
			Bundle objBundle = data.getExtras();
			if (objBundle.getBoolean("STORE_PAYMENT") == true)
			{
				m_objLicenseManager.setLicenseValidCode();
			}

			m_objLicenseManager.checkAppLicense();
		}
		else if(49374 == requestCode)
		{
			// The fragment in the main content area is cast to StoreServerFragment, so this branch
			// works only while that screen is shown; otherwise the cast exception is caught and
			// printed. Scanned text "url|license" fills both fields, text without '|' fills only
			// the URL, and any other part count changes nothing.
			Fragment fragment =  getSupportFragmentManager().findFragmentById(R.id.ll_main_contents_fragment);

			try
			{
				IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode,data);
				if (result != null)
				{
					String strURL = result.getContents();
					if (strURL != null)
					{
						EditText objEditText1 = ((StoreServerFragment) fragment).getUrlEdit();
						EditText objEditText2 = ((StoreServerFragment) fragment).getLicenseEdit();
						
						if(StringLib.isEmpty(strURL) == false && objEditText1 != null && objEditText2 != null)
						{
							String[] strTempArray = strURL.split("\\|");
						
							if(strTempArray.length == 2)
							{
								objEditText1.setText(strTempArray[0]);
								objEditText2.setText(strTempArray[1]);
							}
							else if(strTempArray.length == 1)
							{
								objEditText1.setText(strTempArray[0]);
							}
						}
					}
					else
					{
						Bundle objBundle = data.getExtras();

						String strName  = objBundle.getString("RefAtomName");
						String strValue = objBundle.getString("value");

						// Without scan contents, the extras carry a RefAtomName/value pair; only
						// "AppInstall" with a value that starts with the fixed link prefix and
						// contains "appNumber" downloads and unpacks an app.
						if(strName.equals("AppInstall") == true)
						{
                            // 설치하는 부분
							Log.d("TAG", "onActivityResult: ");
							if (strValue.startsWith("https://apps.apple.com/us/app/%EB%82%B4-%EC%95%B1%EA%B3%BC-%EB%B6%81/id1660844862?"))
							{
								if (strValue.contains("appNumber") == true)
								{
									// Takes the text from "appNumber" onward and splits it on '&'.
									// The first two parts must be name=value pairs, so
									// "appNumber=12&file=34" gives app number "12" and file number
									// "34".
									String strTempNumber = strValue.substring(strValue.indexOf("appNumber"));

									String[] strFileInfo  = strTempNumber.split("&");

									String	strAppNumber = TypeX.convert(String.class,strFileInfo[0]);
									String strFileNumber = TypeX.convert(String.class,strFileInfo[1]);

									strAppNumber = strAppNumber.split("=")[1];
									strFileNumber = strFileNumber.split("=")[1];

									StoreAction objStoreAction = new StoreAction(m_objEnvironmentInfo);
									// The package is saved as "<appNumber>.apk"; a failed download
									// returns null, which skips the unpacking.
									File objFile = objStoreAction.downloadPackageFile(strFileNumber, strAppNumber + ".apk","",false,this);

									if (objFile != null)
									{
										Uri objModelUri = Uri.fromFile(objFile);
										String strOuputPath = "/storage/emulated/0/Android/data/com.bralador.pqandroid/files/smartlauncher/.project";
										// Extracts the listed properties, sounds, icons and model
										// archives from the package into the fixed project folder
										// on external storage.
										ProjectUnZipLib objEngineUnzip = new ProjectUnZipLib(this, objModelUri, strOuputPath);
										objEngineUnzip.execute("res/raw/project_properties",
												"res/raw/project_properties",
												"res/raw/license_properties",
												"res/raw/pqandroid_properties",
												"res/raw/sound1.wav",
												"res/raw/sound2.wav",
												"res/raw/sound3.wav",
												"res/raw/sound4.wav",
												"res/raw/sound5.wav",
												"res/raw/sound6.wav",
												"res/raw/sound7.wav",
												"res/raw/sound8.wav",
												"res/raw/sound9.wav",
												"res/raw/sound10.wav",
												"assets/model_archive.zip",
												"res/drawable-hdpi-v4/icon.png",
												"res/drawable-hdpi-v4/start_new.png",
												"res/drawable-hdpi-v4/start_user.png",
												"res/drawable-ldpi-v4/icon.png",
												"res/drawable-mdpi-v4/icon.png",
												"assets/modelArchive");
									}
								}
							}
						}
					}

				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else if(requestCode == 61)
		{
			if(data == null) { return; }

			Uri uriTree = data.getData();

			// takePersistableUriPermission keeps read and write access to the chosen document tree
			// across app restarts; null data returns without changes.
			grantUriPermission(getPackageName(), uriTree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			getContentResolver().takePersistableUriPermission(uriTree, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		}
		else if(requestCode == 100)
		{
			if(data == null) { return; }
			
			// A picked archive is unpacked with the same entry list as the download branch.
			Uri objModelUri = data.getData();
			
			String strOuputPath = "/storage/emulated/0/Android/data/com.bralador.pqandroid/files/smartlauncher/.project";

			ProjectUnZipLib objEngineUnzip = new ProjectUnZipLib(this, objModelUri, strOuputPath);
			objEngineUnzip.execute("res/raw/project_properties",
					"res/raw/project_properties",
					"res/raw/license_properties",
					"res/raw/pqandroid_properties",
					"res/raw/sound1.wav",
					"res/raw/sound2.wav",
					"res/raw/sound3.wav",
					"res/raw/sound4.wav",
					"res/raw/sound5.wav",
					"res/raw/sound6.wav",
					"res/raw/sound7.wav",
					"res/raw/sound8.wav",
					"res/raw/sound9.wav",
					"res/raw/sound10.wav",
					"assets/model_archive.zip",
					"res/drawable-hdpi-v4/icon.png",
					"res/drawable-hdpi-v4/start_new.png",
					"res/drawable-hdpi-v4/start_user.png",
					"res/drawable-ldpi-v4/icon.png",
					"res/drawable-mdpi-v4/icon.png",
					"assets/modelArchive");
		}
	}

	/**
	 * Copies the bundled pqandroid_properties resource to pqandroid.properties in the deploy
	 * folder when that file is missing, then loads it into the environment. If the copy fails, the
	 * method returns without loading the common settings.
	 */
	private void checkCommonProperty()
	{
		File objFilePath = new File(FileLib.getDeployPath());
		
		File objCommonPropFile = new File(objFilePath, "pqandroid.properties");

		if (objCommonPropFile.exists() == false)
		{
			InputStream objInput = getResources().openRawResource(R.raw.pqandroid_properties);
			
			try
			{
				FileLib.writeFile(objCommonPropFile, objInput);
			}
			catch (IOException e)
			{
				Log.e("error", "can't create common property file");
				return;
			}
		}
		
		EnvManager objEnvFile = new EnvManager();

		objEnvFile.initCommonProperties(MenuFileActivity.this, objFilePath, m_objEnvironmentInfo);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Walks back through m_backStack. A registered OnBackButtonClickListener can consume the press
	 * by returning true. Otherwise the top entry, the current fragment, is dropped, and the one
	 * below is popped and shown again; replaceFragment pushes it back, so [Library, Store] becomes
	 * [Library]. When the second pop gives null, control falls through to the exit handling.
	 */
	@Override
	public void onBackPressed()
	{
		if (m_backStack == null)
		{
			super.onBackPressed();
			return;
		}

		if (m_backStack.isEmpty() == false)
		{
			if (m_backBtnlistener != null)
			{
				// 뒤로가기 버튼중 화면에 따라 사용 여부가 정해짐.
				if (m_backBtnlistener.onBackPressed() == true)
				{
					return;
				}
				else if (m_backBtnlistener != null)
				{
					m_backBtnlistener = null;
				}
			}

			m_backStack.pop();
			Fragment prevFragment = m_backStack.pop();
			
			if (prevFragment != null)
			{
				replaceFragment(prevFragment);
				
				return;
			}
		}
		
		// 모델에서 넘어오지 않았고 종료 로고를 사용하면 종료 확인 창을 보여준다.
		if (m_bIsFromModel == false  &&  m_objEnvironmentInfo.isShowEndLogo() == true)
		{
			// When the launch did not come from a model and the end logo is on, the user confirms
			// first; otherwise the app is ended at once.
			finishActivity();
		}
		else
		{
			try
			{
				KillApplication.requestKillApplication(this);
				removePreviewPages();
			}
			catch (Exception exp)
			{
				Log.e("MenuFileActivity", "Error on Exit");
			}
		}
	}

	/**
	 * Confirmation dialog in which only the positive button gets a listener, and that listener
	 * ends the app.
	 */
	private void finishActivity()
	{
		LauncherDialogBuilder objDialog = new LauncherDialogBuilder(this);

		objDialog.setTitle(getText(R.string.launcher_finish_title).toString());
		objDialog.setMessage(getText(R.string.launcher_finish_text).toString());

		objDialog.setPositiveButton();
		objDialog.setNegativeButton();
		final Context context =this;
		objDialog.setLauncherDialogBasicListener(new LauncherDialogBuilder.LauncherDialogBasicListener() {
			@Override
			public void onClickPositiveButton()
			{
				KillApplication.requestKillApplication(context);
				removePreviewPages();
			}
		});

		objDialog.show();
	}

	/**
	 * Checks a project's license and reports through the listener. Outside app-book mode, the
	 * current project with a license status other than -1 counts as already licensed, and
	 * LICENSE_OK is sent at once. A different project, status -1 or app-book mode creates a
	 * LicenseAppManager, which is kept in m_objLicenseManager so that onActivityResult code 25 can
	 * check again after a payment.
	 */
	private void checkAppLicense(String strProjectName, LicenseEventListener objListener)
	{
		boolean bCheck = true;

		if (FileLib.isMyAppBook() == false)
		{
			if (strProjectName.equalsIgnoreCase(m_objEnvironmentInfo.getProjectName()) == false || m_objEnvironmentInfo.getLicenseAppStatus() == -1)
			{
				bCheck = true;
			}
			else
			{
				bCheck = false;

				LicenseEvent objEvent = new LicenseEvent(this);

				objEvent.setEventType(LICENSE_STATUS.LICENSE_OK);

				objListener.licenseEventOccured(objEvent);
			}
		}

		if (bCheck == true)
		{
			m_objLicenseManager = new LicenseAppManager(this, strProjectName, m_objEnvironmentInfo);
			m_objLicenseManager.setLicenseEventListener(objListener);
			m_objLicenseManager.checkAppLicense();
		}
	}

	/**
	 * The listener receives the update result; checkAppUpdate() supplies the listener that opens
	 * login.
	 */
	private void checkAppUpdate(UpdateEventListener objListener)
	{
		UpdateAppManager objUpdateManager = new UpdateAppManager(this, m_objEnvironmentInfo);
		
		objUpdateManager.setUpdateEventListener(objListener);
		objUpdateManager.checkAppUpdate();
	}
	
	/**
	 * Stops the notify and base services, removes the location listener and closes the log writer.
	 * Clearing s_bInit makes the next onCreate in this process run the full initialisation again.
	 */
	@Override
	protected void onDestroy()
	{
		stopService(new Intent(this, NotifyService.class));
		PhoneManager.removeLocationListener(this);
		LogWriterLib.close();
		
		s_bInit = false;

		if (isServiceRunning())
		{
			stopService(new Intent(getApplicationContext(), BaseService.class));
		}

		super.onDestroy();
	}

	/**
	 * Builds the environment during the main-thread part of start-up. An executor launch takes the
	 * named project's app settings, and no extras take the engine settings; other extras keep the
	 * current environment. The common properties are loaded before the URI is handled, and the
	 * local DB service is created afterwards, so it receives any environment a deep link set.
	 * Without a URI, an executor launch records the model path, variables and modal position and
	 * starts checkProjectExecute.
	 */
	private void initValueActivity()
	{
		Bundle bundle = getIntent().getExtras();
		MbizHashInfo objEnvMap = new MbizHashInfo();

		if (bundle != null)
		{
			if (bundle.containsKey("BKOPENEXECUTOR") == true)
			{
				if (bundle.getBoolean("BKOPENEXECUTOR") == true)
				{
					String strProjectName = bundle.getString("BKPROJECTNAME");
					m_objEnvironmentInfo = objEnvMap.getApp(strProjectName);
				}
			}
		}
		if (bundle == null)
		{
			m_objEnvironmentInfo = objEnvMap.getEngine();
			m_objEnvironmentInfo.setDebuggingMode(isDebuggingMode);
		}

		String strLanguage = getResources().getConfiguration().locale.getDisplayLanguage();

		if (strLanguage.equals("Korean") == false  &&  strLanguage.equals("한국어") == false)
		{
			m_objEnvironmentInfo.setKRLocale(false);
		}
		
		// 공통 설정 파일을 읽는다.
		checkCommonProperty();

		boolean bQuery = setBrowsableExecute(objEnvMap);
		
		DataServiceManager.setLocalService(new LocalDBService(LauncherApplication.getInstance().getApplicationContext(), m_objEnvironmentInfo));

		if (bQuery == false)
		{
			if (bundle != null)
			{
				if (bundle.containsKey("BKOPENEXECUTOR") == true  &&  bundle.getBoolean("BKOPENEXECUTOR") == true)
				{
					String strProjectName = bundle.getString("BKPROJECTNAME");
					
					m_objEnvironmentInfo = objEnvMap.getApp(strProjectName);
					m_objEnvironmentInfo.setUserApp(true);
					
					m_strModelPath = bundle.getString("BKMODELPATH");
					m_strModelVariable = bundle.getString("BKMODELVARIABLE");
					// The presence of BKMODAL alone marks an external link; the modal flag and
					// BKMODALX/BKMODALY are stored only when its value is true.
					if(bundle.containsKey("BKMODAL") == true)
					{
						m_bEXTERNAL_LINK = true;
						if (bundle.getBoolean("BKMODAL") == true)
						{
							int nX = bundle.getInt("BKMODALX");
							int nY = bundle.getInt("BKMODALY");
							
							m_objEnvironmentInfo.setBKMODAL(true);

							m_objEnvironmentInfo.setBKMODALX(nX);
							m_objEnvironmentInfo.setBKMODALY(nY);
						}
					}
					
					// SD 카드와 파일의 해당 경로를 확인한다.							
					boolean bSDCard = checkSDCard();
					
					if(bSDCard == false)
					{
						return;
					}
					
					checkProjectExecute(strProjectName);
				}
				else
				{
					// Any other bundle is treated as the engine, not as a user app.
					m_objEnvironmentInfo.setUserApp(false);
				}
			}
		}
	}

	/**
	 * Picks the first fragment. A product_id opens its AppDetailFragment, StartFragment 1 to 4
	 * selects library, store, membership store or settings, and no matching extra opens the
	 * library; an unknown StartFragment value passes null. m_backStack is created before
	 * replaceFragment because the posted replacement pushes onto it.
	 */
	private void initMenuFileActivity()
	{
		Fragment fragment = null;

		Bundle bundle = getIntent().getExtras();

		if(bundle != null && bundle.containsKey("product_id") == true)
		{
			HashMap<String, Object> objCurrentTab = new HashMap<String, Object>();

			objCurrentTab.put("product_id", bundle.get("product_id"));

			fragment = new AppDetailFragment(objCurrentTab);
		}
		else if(bundle != null && bundle.containsKey("StartFragment") == true)
		{
			int nStartFragment = bundle.getInt("StartFragment");

			switch(nStartFragment)
			{
				case 1: fragment = new LibraryFragment();break;
				case 2: fragment = new StoreFragment();break;
				case 3: fragment = new MembershipStoreFragment(null);break;
				case 4: fragment = new ConfigFragment();break;
				default: fragment = null;
			}
		}
		else
		{
			fragment = new LibraryFragment();
		}

		m_backStack = new LimitedSizeStack<Fragment>(BACK_STACK_SIZE);
		replaceFragment(fragment);
	}

	/**
	 * Adds a LibPackageInfo, with label, icon and start path from getLibPackagePath, for each
	 * installed package that LauncherDefine.isMbizPackage accepts. It appends to
	 * m_alLibPackageInfoList, so callers create the list first, as both callers here do. A device
	 * ID containing a fixed digit sequence also sets the e-book tablet flag.
	 */
	protected void getInstalledPackage()
	{
		PackageManager objPackage = getPackageManager();

		String strPhoneNumber = (new PhoneManager()).getDeviceID(this);
		
		if (StringLib.isEmpty(strPhoneNumber) == false)
		{
			if(strPhoneNumber.contains("821243252121508") == true)
			{
				m_bEbookTablet = true;
			}
		}

		List<PackageInfo> objPackageInfoList = objPackage.getInstalledPackages(PackageManager.GET_META_DATA);

		for (PackageInfo objPackageInfo : objPackageInfoList)
		{	
			if (LauncherDefine.isMbizPackage(objPackageInfo.packageName) == true)
			{
				String strAppName = objPackageInfo.applicationInfo.loadLabel(objPackage).toString();
				
				String strPath = getLibPackagePath(strAppName, objPackageInfo.packageName);
				
				m_alLibPackageInfoList.add(new LibPackageInfo(strAppName, objPackageInfo.packageName, objPackageInfo.applicationInfo.loadIcon(objPackage), strPath));
			}
		}
	}
	
	/**
	 * Finds a library app's start file by trying four project directories in order. First, this
	 * app's external files path with its package name replaced by the target package, plus
	 * active_app_name; once that directory exists, its result is returned even when empty. Second,
	 * the current environment's package and project, trying the app name and then the start QPM
	 * name. Third, the same project under the executor-prefixed package. Fourth, the target
	 * package with the app name as the project. An empty string means none matched.
	 */
	private String getLibPackagePath(String strAppName, String strPackageName)
	{
		String strProjectPath = getExternalFilesDir(null).getPath().replace(getPackageName(), strPackageName) + "/smartlauncher/.project/" + getString(R.string.active_app_name);
			
		if(new File(strProjectPath).exists() == true)
		{
			return getPackagePath(strProjectPath, strAppName);
		}


		strProjectPath = "/storage/emulated/0/Android/data/" + m_objEnvironmentInfo.getPackageName() + "/files/smartlauncher/.project/" + m_objEnvironmentInfo.getProjectName();

		if (new File(strProjectPath).exists() == true)
		{
			String strPackagePath = getPackagePath(strProjectPath, strAppName);

			if (strPackagePath.isEmpty() == false)
			{
				return strPackagePath;
			}

			return getPackagePath(strProjectPath, m_objEnvironmentInfo.getStartQpmName());
		}

		strProjectPath = "/storage/emulated/0/Android/data/com.bralador.modelexecutor80." + m_objEnvironmentInfo.getPackageName() + "/files/smartlauncher/.project/" + m_objEnvironmentInfo.getProjectName();

		if (new File(strProjectPath).exists() == true)
		{
			return getPackagePath(strProjectPath, strAppName);
		}
			
		strProjectPath = "/storage/emulated/0/Android/data/" + strPackageName + "/files/smartlauncher/.project/" + strAppName;

		if(new File(strProjectPath).exists() == true)
		{
			return getPackagePath(strProjectPath, strAppName);
		}

		return "";
	}

	/**
	 * Returns the first existing start file in the order .QPM, .QEB, .QMU; with only "Shop.QEB" in
	 * "/p" it returns "/p/Shop.QEB", and "" when none exists.
	 */
	public String getPackagePath(String strPath, String strAppName)
	{
		File objQPM = new File(strPath + "/" + strAppName + ".QPM");

		if (objQPM.exists() == true)
		{
			return objQPM.getPath();
		}

		File objQEB = new File(strPath + "/" + strAppName + ".QEB");

		if (objQEB.exists() == true)
		{
			return objQEB.getPath();
		}

		File objQMU = new File(strPath + "/" + strAppName + ".QMU");

		if (objQMU.exists() == true)
		{
			return objQMU.getPath();
		}

		return "";
	}
	
	/**
	 * Starts the package's StartActivity; a missing activity is logged instead of crashing.
	 */
	private void openApp(String strPackageName)
	{
		ComponentName objName = new ComponentName(strPackageName, strPackageName + ".StartActivity");
		Intent objIntent = new Intent(Intent.ACTION_VIEW);
		
		objIntent.setComponent(objName);
			
		// 액티비티로 인탠트를 호출한다.
		try
		{
			startActivity(objIntent);
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
			Log.e("app intent fail", strPackageName);
		}
	}

	/**
	 * A project counts as present when its directory holds project.properties.
	 */
	private boolean checkProjectExist(String strProjectName)
	{
		File objProject = FileLib.getProjectDir(strProjectName);
		File objPropfile = new File(objProject, "project.properties");

		return objPropfile.exists();
	}

	/**
	 * Opens a start file by extension: .QMU through the menu activity, .QPM as a model, and .QEB
	 * as an e-book whose page list and first page are loaded and whose start page is reset to 1
	 * before openModelFile. Any other extension, or a missing e-book file, returns false without a
	 * message.
	 */
	private boolean openExecuteFile(String strProjectName, String strModelPath)
	{
		boolean bResult = false;
		
		if (strModelPath.endsWith(".QMU") == true)
		{
			m_objEnvironmentInfo.setDispalyMode(0);
			m_objEnvironmentInfo.setEbook(false);

			bResult = openMenuFile(strProjectName, strModelPath);
			EngineWaitDialog.m_bIsEbook = false;
		}
		else if (strModelPath.endsWith(".QPM") == true)
		{
			m_objEnvironmentInfo.setDispalyMode(0);
			m_objEnvironmentInfo.setEbook(false);

			bResult = openModelFile(strProjectName, strModelPath, m_strModelVariable);
			EngineWaitDialog.m_bIsEbook = false;
		}
		else if (strModelPath.endsWith(".QEB") == true)
		{
			m_objEnvironmentInfo.setEbook(true);
			m_objEnvironmentInfo.setDispalyMode(1);

			File objEBookFile = new File(strModelPath);

			if (objEBookFile.exists() == true)
			{
				// 1. loading QEB file (pagelist)
				final DMTFrame frame = new DMTFrame(m_objEnvironmentInfo);
				
				// 2.  Reading ebook specificatation file(name of model files)
				frame.onLoadQEBPageList(objEBookFile.getPath(), strProjectName);
				
				// 3. Reading ebook pages(first model name)
				frame.OnLoadEBookModel(objEBookFile.getPath());
				
				EbookInfo.s_nPage = 1; // 처음 시작 페이지
				
				EngineWaitDialog.m_bIsEbook = true;

				bResult = openModelFile(strProjectName, strModelPath, m_strModelVariable);
			}
		}

		return bResult;
	}

	private void openEbookActivity(String strProjectName)
	{
		m_objEnvironmentInfo.getMapType();
		Intent intent = null;

		if (intent != null)
		{
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
	}

	/**
	 * An unreadable menu file shows an alert that ends the app on OK.
	 */
	private boolean openMenuFile(String strProjectName, String strModelPath)
	{
		File objModel = new File(strModelPath);
		boolean bResult = false;
		
		if (objModel.canRead() == true)
		{
			openMenuActivity(strProjectName, objModel.getPath());
			bResult = true;
		}
		else
		{
			showAlertDialog(strModelPath + getText(R.string.msg_menufileactivity_7).toString());
		}

		return bResult;
	}

	/**
	 * Starts MainActivity with a model file. First, when the Firebase project ID is not
	 * "licensepush" and no sign-in was tried in this process, a custom token is fetched from the
	 * license server and used to sign in; failures are only logged and do not stop the model. In
	 * app-book mode the executor package is launched instead, and the result tells whether it is
	 * installed.
	 */
	private boolean openModelFile(String strProjectName, String strModelPath, String strModelVariable)
	{
		if (m_objEnvironmentInfo.getFirebaseProjectID().equals("licensepush") == false  &&  m_objAuth == null)
		{
			m_objAuth = FirebaseAuth.getInstance();

			if (m_objAuth.getCurrentUser() == null)
			{
				String strCustomToken = getCustomToken();
				if (strCustomToken.isEmpty() == false && strCustomToken.equals("Failed") == false)
				{
					m_objAuth.signInWithCustomToken(strCustomToken).addOnCompleteListener(new OnCompleteListener<AuthResult>()
					{
						@Override
						public void onComplete(Task<AuthResult> task)
						{
							if (task.isSuccessful())
							{
								Log.d("MenuFileActivity", "Firebase Auth login success");
							}
							else
							{
								Log.d("MenuFileActivity", "Firebase Auth login failed");
							}
						}
					});
				}
				else
				{
					Log.d("MenuFileActivity", "getCustomToken failed");
				}
			}
		}

		boolean bResult = false;
		
		if (FileLib.isMyAppBook() == true)
		{
			Intent objNextIntent = null;
			PackageManager objPackageManager = getPackageManager();
			
			objNextIntent = objPackageManager.getLaunchIntentForPackage("com.bralador.modelexecutor80." + ApplicationInfo.getPackageName());
			
			if (objNextIntent == null)
			{
				return bResult;
			}

			objNextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			startActivity(objNextIntent);
			
			bResult = true;
			return bResult;
		}

		// For an e-book, the page list is read and the start file is swapped for the first page's
		// model, while the QEB file name is kept as the QPM name. .QMU and .QPM only set display
		// mode 0.
		if (strModelPath.endsWith(".QEB") == true)
		{
			m_objEnvironmentInfo.setEbook(true);
			m_objEnvironmentInfo.setDispalyMode(1);

			File objEBookFile = new File(strModelPath);

			if (objEBookFile.exists() == true)
			{
				// 1. loading QEB file (pagelist)
				final DMTFrame objFrame = new DMTFrame(m_objEnvironmentInfo);

				// 2.  Reading ebook specificatation file(name of model files)
				objFrame.onLoadQEBPageList(objEBookFile.getPath(), ApplicationInfo.getProjectName());
				
				// 3. Reading ebook pages(first model name)
				objFrame.OnLoadEBookModel(objEBookFile.getPath());
				
				EbookInfo.s_nPage = 1; // 처음 시작 페이지

				EngineWaitDialog.m_bIsEbook = true;

				m_objEnvironmentInfo.setstrQPMname(strModelPath.substring(strModelPath.lastIndexOf("/") + 1));
				strModelPath = objFrame.getFirstPageName();
			}
		}
		else if(strModelPath.endsWith(".QMU") == true)
		{
			m_objEnvironmentInfo.setDispalyMode(0);
			m_objEnvironmentInfo.setEbook(false);
		}
		else if (strModelPath.endsWith(".QPM") == true)
		{
			m_objEnvironmentInfo.setDispalyMode(0);
			m_objEnvironmentInfo.setEbook(false);
		}

		// The file checked and passed on is the final path, which for an e-book is the first page.
		File objModel = new File(strModelPath);

		if (objModel.exists() == true)
		{
			m_objEnvironmentInfo.setFirstModelPath(strModelPath);
			m_objEnvironmentInfo.getMapType();

			Intent objNextIntent = new Intent(MenuFileActivity.this, MainActivity.class);

			String strVarInfo = "";
			
			// The "args" extra of the launching intent is forwarded as it is, and is null when
			// that extra is missing.
			Intent objIntentStart = this.getIntent();

			if (objIntentStart != null)
			{
				strVarInfo = objIntentStart.getStringExtra("args");
			}

			objNextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			objNextIntent.putExtra("_BKMODELTOOLBAR", objModel.getPath());
			objNextIntent.putExtra("_BKMODELNAME", objModel.getPath());
			objNextIntent.putExtra("EnvInfo", m_objEnvironmentInfo);
			objNextIntent.putExtra("args", strVarInfo);

			if (true == m_bEXTERNAL_LINK  &&  m_objEnvironmentInfo.getBKMODAL() == true)
			{
				objNextIntent.putExtra("_BKMODELMODAL", "true");
			}

			if (StringLib.isEmpty(strModelVariable) == false)
			{
				objNextIntent.putExtra("BKMODELREFVARINFO", strModelVariable);
			}

			// Request code 4 marks a user app, whose return ends the app; 1 marks engine mode,
			// whose return saves the common properties.
			if (m_objEnvironmentInfo.isUserApp() == true)
			{
				startActivityForResult(objNextIntent, 4);
			}
			else
			{
				startActivityForResult(objNextIntent, 1);
			}
			
			// Reads the original launch extras; bBlankView holds when the start layout was shown
			// and this is a user app.
			Bundle objBundle = this.m_objBundle;
			boolean bStartLayout = ((objBundle == null) ? true : objBundle.getBoolean("BKISSTARTLAYOUT", true));

			// 시작 화면을 사용하는 사용자 앱이면 빈 화면으로 바꾼다.
			boolean bBlankView = (bStartLayout == true  &&  m_objEnvironmentInfo.isUserApp() == true);

			// 1250 ms after the model starts, either the logo switches to the end image or, for a
			// user app with a start layout, the content becomes a transparent ImageView; the end
			// logo takes precedence.
			if (LauncherDefine.isShowEndLogo == true)
			{
				Handler handler = new Handler();

				handler.postDelayed( () -> {
					ImageView imgAppLogo = (ImageView)findViewById(R.id.applogo);
					
					if (imgAppLogo != null)
					{
						imgAppLogo.setImageResource(R.drawable.end_user);
					}
				}, 1250);
			}
			else if (bBlankView == true)
			{
				Handler handler = new Handler();
				
				handler.postDelayed( () -> {
					ImageView objImgView = new ImageView(this);
					objImgView.setBackgroundColor(Color.TRANSPARENT);
					
					setContentView(objImgView);
				}, 1250);
			}

			bResult = true;
		}
		else
		{
			showAlertDialog(strModelPath + getText(R.string.msg_menufileactivity_8));
		}

		return bResult;
	}

	/**
	 * Starts MenuManagerActivity with title, menu path and environment, using request code 4 for
	 * user apps and 6 otherwise.
	 */
	private void openMenuActivity(String strMenuTitle, String strMenuPath)
	{
		Intent nextIntent = new Intent(this, MenuManagerActivity.class);

		nextIntent.putExtra("_BKMENUTITLE", strMenuTitle);
		nextIntent.putExtra("_BKMENUPATH", strMenuPath);
		nextIntent.putExtra("EnvInfo", m_objEnvironmentInfo);

		if (m_objEnvironmentInfo.isUserApp() == true)
		{
			startActivityForResult(nextIntent, 4);
		}
		else
		{
			startActivityForResult(nextIntent, 6);
		}
	}
	
	/**
	 * Prefers the path cached for a library entry whose project name matches without regard to
	 * case and whose path is not empty; otherwise it searches the directories with this app's own
	 * package name.
	 */
	private String getExecuteFileName(String strAppName, String strPackageName)
	{
		if (m_alLibPackageInfoList != null && m_alLibPackageInfoList.isEmpty() == false)
		{
			for (LibPackageInfo libPackageInfo : m_alLibPackageInfoList)
			{
				if (libPackageInfo.m_strProjectName.equalsIgnoreCase(strAppName) == true && libPackageInfo.m_strPath.isEmpty() == false)
				{
					return libPackageInfo.m_strPath;
				}
			}
		}
		
		return getLibPackagePath(strAppName, getPackageName());
	}

	/**
	 * Runs the project start chain: license check, project properties, the engine APK check
	 * (skipped when the Google store flag is on), then the update check, which leads to login. A
	 * failed engine check stops the chain. App-book mode skips all checks and opens m_strModelPath
	 * at once.
	 */
	private void checkProjectExecute(String strProject)
	{
		LicenseEventListener objListener = new LicenseEventListener()
		{
			@Override
			public void licenseEventOccured(LicenseEvent event)
			{
				LICENSE_STATUS eventType = event.getEventType();

				if (LICENSE_STATUS.LICENSE_OK == eventType)
				{
					File objProject = FileLib.getProjectDir(strProject);

					// 프로젝트 설정값을 읽는다.
					EnvManager objEnvFile = new EnvManager();
					objEnvFile.initProjectProperties(MenuFileActivity.this, objProject, m_objEnvironmentInfo);

					if (LauncherDefine.isEnableGoogleStore == false)
					{
				        EngineDeployManager objDeploy = new EngineDeployManager(MenuFileActivity.this, m_objEnvironmentInfo);
				        
				        boolean bResult = objDeploy.checkInstallEngineApk();
				        
						if (bResult == false)
						{
							return;
						}
					}

					checkAppUpdate();
				}
			}
		};

		if (FileLib.isMyAppBook() == true)
		{
			openModelFile(m_strLoginProject, m_strModelPath, m_strModelVariable);
		}
		else
		{
			checkAppLicense(strProject, objListener);
		}
	}
	

	/**
	 * UPDATE_OK, UPDATE_CANCEL and UPDATE_NONE all continue to the login dialog; any other status
	 * stops here.
	 */
	private void checkAppUpdate()
	{
		UpdateEventListener objListener = new UpdateEventListener() 
		{
			@Override
			public void updateEventOccured(UpdateEvent event)
			{
				UPDATE_STATUS eventType = event.getEventType();
				
				if (UPDATE_STATUS.UPDATE_OK == eventType || UPDATE_STATUS.UPDATE_CANCEL == eventType || UPDATE_STATUS.UPDATE_NONE == eventType)
				{
					if (m_objEnvironmentInfo.isLocalTopcomm() == true  &&  m_objEnvironmentInfo.isUseMultiDB() == false)
					{
						showLoginDialog();
					}
					else
					{
						showLoginDialog();
					}
				}
			}
		};
		
		checkAppUpdate(objListener);
	}

	/**
	 * Clears the previous login project. On Android 7.0 and 7.1 only, it then installs the Play
	 * services security provider and creates a TLSv1.2 context before LoginManager runs; provider
	 * or TLS errors are printed and login continues.
	 */
	private void showLoginDialog()
	{
		m_strLoginProject     = "";

		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
		{
			try
			{
				ProviderInstaller.installIfNeeded(getApplicationContext());
				SSLContext sslContext;
				sslContext = SSLContext.getInstance("TLSv1.2");
				sslContext.init(null, null, null);
				sslContext.createSSLEngine();
			}
			catch (GooglePlayServicesRepairableException e)
			{
				e.printStackTrace();
			}
			catch (GooglePlayServicesNotAvailableException e)
			{
				e.printStackTrace();
			}
			catch (NoSuchAlgorithmException e)
			{
				e.printStackTrace();
			}
			catch (KeyManagementException e)
			{
				e.printStackTrace();
			}
		}
		
		LoginManager objManager = new LoginManager(this, m_objEnvironmentInfo);
		objManager.executeLogin();
	}
	
	/**
	 * Receives the project that logged in. Non-MDM apps save their properties in mode 6: common
	 * and project properties without auto login, only the common ones with it. A known
	 * m_strModelPath opens directly; otherwise getExecuteFileName finds the start file, and an
	 * empty result shows an alert that closes the app. MDM apps open nothing here.
	 */
	public void loginSucceses(String strLoginProject)
	{
		boolean bExecute = false;
		
		if (m_objEnvironmentInfo.getMDMapp() == false)
		{
			File objFilePath = FileLib.getDeployDir();
			if (m_objEnvironmentInfo.getAutoLogin() == false)
			{
				EnvManager objEnvSave = new EnvManager();
				objEnvSave.saveCommonProperties(objFilePath, m_objEnvironmentInfo, 6);
				objEnvSave.saveProjectProperties(FileLib.getProjectDir(strLoginProject), m_objEnvironmentInfo, 6);
			}
			else
			{
				EnvManager objSaver = new EnvManager();
				objSaver.saveCommonProperties(objFilePath, m_objEnvironmentInfo, 6);
			}

			m_strLoginProject = strLoginProject;
			
			if (m_strLoginProject.length() > 0)
			{
				if (m_strModelPath != null)
				{
					bExecute = openModelFile(m_strLoginProject, m_strModelPath, m_strModelVariable);				
				}
				else
				{
					String strModelPath = getExecuteFileName(m_strLoginProject, this.m_objEnvironmentInfo.getPackageName());
					
					if (StringLib.isEmpty(strModelPath) == false)
					{
						bExecute = openExecuteFile(m_strLoginProject, strModelPath);
					}
					else
					{
						// 시작 모델을 찾을 수 없습니다.
						showAlertDialog(getText(R.string.msg_menufileactivity_5));
					}
				}
			}
		}
		
		// A user app stays hidden only for an external link that opened its model; when nothing
		// was opened, it becomes visible.
		if (m_objEnvironmentInfo.isUserApp() == true)
		{
			if (true == bExecute)
			{
				if(this.m_bEXTERNAL_LINK == true)
				{
					setVisible(false);
				}
			}
			else
			{
				setVisible(true);
			}
		}
	}
	
	/**
	 * Turns the server's login result into a message. An empty result or "N" shows the generic
	 * failure text, and "OverUserCount", "CantUseThisLevel" and "ServerGrade" each map to their
	 * own text. Any other server text is shown as it is, and the alert ends the app on OK.
	 */
	public void loginFailed()
	{
		String strErrorMessage = "";
		
		if (StringLib.isEmpty(UserInfo.getLoginResult()) == true)
		{
			// 로그인 실패하였습니다.
			strErrorMessage = getText(R.string.msg_menufileactivity_6).toString();
		}
		else
		{
			strErrorMessage = UserInfo.getLoginResult();
		}
		
		if (strErrorMessage.equals("OverUserCount") == true)
		{
			// 허가된 사용자를 초과 했습니다.
			strErrorMessage = getText(R.string.msg_menufileactivity_15).toString();
		}
		else if (strErrorMessage.equals("CantUseThisLevel") == true)
		{
			// 이 등급으로 사용할수 없습니다.
			strErrorMessage = getText(R.string.msg_menufileactivity_16).toString();
		}
		else if (strErrorMessage.equals("ServerGrade") == true)
		{
			// 서버 등급이 맞지 않습니다.
			strErrorMessage = getText(R.string.msg_menufileactivity_17).toString();
		}
		else if (strErrorMessage.equals("N") == true)
		{
			// 로그인 실패하였습니다.
			strErrorMessage = getText(R.string.msg_menufileactivity_6).toString();
		}
		
		showAlertDialog(strErrorMessage);
	}

	/**
	 * The positive button only closes the dialog; the negative button ends a user app.
	 */
	private void showAlertDialogMDM(CharSequence message)
	{
		LauncherDialogBuilder dialogBuilder = new LauncherDialogBuilder(this);

		dialogBuilder.showMessageDialog(getText(R.string.msg_alarm), message, new LauncherDialogBuilder.LauncherDialogBasicListener() {
			@Override
			public void onClickPositiveButton()
			{
			}
		}, new LauncherDialogBuilder.LauncherDialogAdditionalListener() {
			@Override
			public void onClickNegativeButton()
			{
				if (m_objEnvironmentInfo.isUserApp() == true)
				{
					requestKillApp();
				}
			}

			@Override
			public void onCancelDialog() {
			}
		});
	}

	/**
	 * Every alert shown through this method ends the app when OK is pressed.
	 */
	public void showAlertDialog(CharSequence message)
	{
		LauncherDialogBuilder dialogBuilder = new LauncherDialogBuilder(this);

		dialogBuilder.showMessageDialog(getText(R.string.msg_alarm), message, new LauncherDialogBuilder.LauncherDialogBasicListener() {
			@Override
			public void onClickPositiveButton()
			{
				KillApplication.requestKillApplication(MenuFileActivity.this);
				removePreviewPages();
			}
		});
	}
	
	/**
	 * Hides the start logo 500 ms after the call.
	 */
	private void invisibleStartLogoDelay()
	{
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
		{
			public void run()
			{
				invisibleStartLogo();
			}
		}, 500);
	}
	
	private void invisibleStartLogo()
	{
		ImageView imgAppLogo = (ImageView)findViewById(R.id.applogo);

		if (imgAppLogo != null)
		{
			imgAppLogo.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the package installer for an APK in the deploy folder, with request code 20 for one
	 * specific APK name and 21 for any other; nothing happens when the file is missing.
	 */
	protected void installMDM(String strAppName)
	{
		File objFilePath = FileLib.getDeployDir();
		
		File objStartFile = new File(objFilePath, strAppName);

		if (objStartFile.exists() == true)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(objStartFile), "application/vnd.android.package-archive");

			if (strAppName.equals("mBizMessage.apk") == true)
			{
				startActivityForResult(intent, 20);
			}
			else
			{
				startActivityForResult(intent, 21);
			}
		}
	}

	public void removePreviewPages()
	{
	}

	/**
	 * OK ends the app only for a FAILED license state; any other state just closes the dialog.
	 */
	@SuppressWarnings("deprecation")
	protected void showAlertPlatformLicenseDialog(String strTitle, String strMessage, LicenseState objLicenseState)
	{
		AlertDialogEx.Builder objLicenseDlg = new AlertDialogEx.Builder(this);
		objLicenseDlg.setIcon(R.drawable.mbiz_pop_title_icon_caution);

		objLicenseDlg.setTitle(strTitle);
		objLicenseDlg.setMessage(strMessage);

		objLicenseDlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (objLicenseState == LicenseState.FAILED)
				{
					requestKillApp();
				}
			}
		});

		objLicenseDlg.show();
	}

	/**
	 * OK always ends the app.
	 */
	@SuppressWarnings("deprecation")
	protected void showAlertLicenseDialog(String strTitle, String strMessage)
	{
		AlertDialogEx.Builder objLicenseDlg = new AlertDialogEx.Builder(this);
		objLicenseDlg.setIcon(R.drawable.mbiz_pop_title_icon_caution);

		objLicenseDlg.setTitle(strTitle);
		objLicenseDlg.setMessage(strMessage);

		objLicenseDlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				requestKillApp();
			}
		});

		objLicenseDlg.show();
	}

	public void exitProgramActivity()
	{
		KillApplication.requestKillApplication(this);
	}

	public void requestKillApp()
	{
		KillApplication.requestKillApplication(this);
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, 0, 0, getText(R.string.msg_edit).toString()).setIcon(android.R.drawable.ic_menu_edit);
		menu.add(0, 1, 0, getText(R.string.msg_exit).toString()).setIcon(android.R.drawable.ic_menu_close_clear_cancel);

		return true;
	}

	/**
	 * Only item 1 (exit) acts; item 0 is added but does nothing here, and false is returned in
	 * every case.
	 */
	public boolean onOptionsItemSelected(android.view.MenuItem item)
	{
		switch (item.getItemId())
		{
			case 1:
				KillApplication.requestKillApplication(this);
				break;
		}

		return false;
	}

	/**
	 * Formats the current date as eight digits, year then month then day, in the default locale,
	 * with a fixed fallback when formatting yields an empty string.
	 */
	public String getToday()
	{
		SimpleDateFormat objSimpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

		String strData = objSimpleDateFormat.format(new Date());
		
		if(StringLib.isEmpty(strData) == false)
		{
			return strData;
		}

		return "20120101";
	}

	/**
	 * Registers the Application object with both context holders, and this activity as the
	 * launcher's context.
	 */
	public void initApplication()
	{
		ContextApplication.getInstance().setApplicationContext(this.getApplication());

		LauncherApplication.getInstance().setApplicationContext(this.getApplication());
		LauncherApplication.getInstance().setContext(this);
	}

	/**
	 * One installed library app with its label, package, icon and start file path. isAppModel is
	 * false only when the path ends in .QEB, so an empty path counts as a model.
	 */
	public class LibPackageInfo
	{
		public String   m_strProjectName;
		public String   m_strPackageName;
		public Drawable m_drawableIcon;
		public String   m_strPath;
		public boolean  isAppModel;

		private LibPackageInfo(String strProjectName, String strPackageName, Drawable drawableIcon, String strPath)
		{
			m_strProjectName = strProjectName;
			m_strPackageName = strPackageName;
			m_drawableIcon   = drawableIcon;
			m_strPath        = strPath;

			if (strPath.endsWith(".QEB") == true)
			{
				isAppModel = false;
			}
			else
			{
				isAppModel = true;
			}
		}
	}

	/**
	 * Opens a library entry only in app-book mode, through checkProjectExecute with its project
	 * name.
	 */
	public void excuteLibrary(LibPackageInfo pinfo)
	{
		String strStartPath = pinfo.m_strPath;
		String strProjectName = pinfo.m_strProjectName;

		if (FileLib.isMyAppBook() == true)
		{
			checkProjectExecute(strProjectName);
		}
	}

	/**
	 * Stores the pending uninstall before requesting the uninstall, so that onActivityResult code
	 * 3 can find it; an exception is logged and the pending info stays set.
	 */
	public void uninstallLibrary(LibPackageInfo pinfo, LibraryFragment.UninstallPackageInfo objUninstallPackageInfo)
	{
		String strPackageName = pinfo.m_strPackageName;

		try
		{
			m_uninstallPackInfo = objUninstallPackageInfo;
			
			UninstallManager objUninstallManager = new UninstallManager(this);
			
			objUninstallManager.uninstallPackage(strPackageName);
		}
		catch (Exception e)
		{
			Log.d("UninstallationException", e.getMessage());
		}
	}

	public ArrayList<LibPackageInfo> getLibPackageInfoList()
	{
		return m_alLibPackageInfoList;
	}
	
	/**
	 * Package names with LauncherDefine.APP_ROOT_PACKAGE_NAME removed, in list order.
	 */
	public ArrayList<String> getLibSimplePackageNameList()
	{
		ArrayList<String> objSimpleAppList = new ArrayList<String>();

		for (LibPackageInfo objLibPackageInfo : m_alLibPackageInfoList)
		{
			objSimpleAppList.add(objLibPackageInfo.m_strPackageName.replace(LauncherDefine.APP_ROOT_PACKAGE_NAME, ""));
		}

		return objSimpleAppList;
	}

	public ArrayList<LibPackageInfo> getLibDebuggingInfoList()
	{
		return m_DebuggingPackageInfoList;
	}

	@Override
	public EnvironmentInfo getEnvironmentInfo()
	{
		return m_objEnvironmentInfo;

	}

	// 네비게이션 바를 생성한다.
	private void initNavigationBar()
	{
		m_objNavigationManager = new NavigationManager(this);
		m_objNavigationManager.initNavigationBar(false);
	}

	public NavigationManager getNavigationManager()
	{
		return m_objNavigationManager;
	}

	public interface OnBackButtonClickListener
	{
		boolean onBackPressed();
	}

	public void setOnBackButtonClickLinstener( OnBackButtonClickListener listener)
	{
		m_backBtnlistener = listener;
	}

	public void initBackBtn(View view)
	{
		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		};

		view.setOnClickListener(listener);
	}

	public void replaceFragment(Fragment fragment)
	{
		replaceFragmentEx(fragment);
	}

	/**
	 * The replacement runs later, on this thread's Looper. It clears the back listener so that one
	 * screen's listener does not apply to the next, and pushes the fragment onto m_backStack
	 * before committing; any exception is logged.
	 */
	public void replaceFragmentEx(Fragment fragment)
	{
		Handler handler = new Handler();
		handler.post( new Runnable()
		{
			public void run()
			{
				// 뒤로가기 리스너를 초기화한다.
				m_backBtnlistener = null;

				try
				{
					FragmentManager mgr = getSupportFragmentManager();
					FragmentTransaction objTransaction = mgr.beginTransaction();

					objTransaction.replace(R.id.ll_main_contents_fragment, fragment);
					m_backStack.push(fragment);

					objTransaction.commit();
				}
				catch (Exception e)
				{
					Log.e("replaceFragment", e.getMessage());
				}
			}
		} );
	}

	/**
	 * Deletes a directory tree depth-first, removing children before their parent; a missing path
	 * is ignored.
	 */
	public void removeDir(String strPath)
	{
		File objFile = new File(strPath);

		if (objFile.exists() == false)
		{
			return;
		}

		final File[] files = objFile.listFiles();
	    
		for (File objTemp : files)
		{
	        if (objTemp.isDirectory() == true)
	        {
				removeDir(objTemp.getAbsolutePath());
	        }
	        else
	        {
	        	objTemp.delete();
	        }
	    }

	    objFile.delete();
	}

	public void changeMainContentsView(int nIndex, HashMap<String, Object> objCurrentTab)
	{
		m_objNavigationManager.changeMainContentsView(nIndex, objCurrentTab);
	}

	public void changeNaviBarState(int nTabIndex)
	{
		if(m_objNavigationManager != null)
		{
			m_objNavigationManager.changeNaviBarState(nTabIndex);
		}
	}
	public void startMDM(int nType)
	{
	}

	/**
	 * Creates a notification channel whose ID is the package name, on Android 8.0 and later only,
	 * where posting a notification requires a channel.
	 */
	public void createNotiChannel()
	{
		// 오레오 이상만 채널을 생성한다.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) 
		{
			String strPackageName = getPackageName();
			
			NotificationManager objManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel objChangel = new NotificationChannel(getPackageName(), "pqandroid", NotificationManager.IMPORTANCE_DEFAULT);
            objChangel.setDescription("no description");
            objChangel.enableLights(true);
            objChangel.setLightColor(Color.GREEN);
            objChangel.enableVibration(true);
            objChangel.setVibrationPattern(new long[] {100, 200, 100, 200});
            objChangel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            
            objManager.createNotificationChannel(objChangel);
            Log.d("createNotiChannel", "Channel ID : " + objChangel.getId() + " Channel Name : " + objChangel.getName());
        } 
	}

	/**
	 * Returns a persistent random device ID: the stored PREF_UNIQUE_ID, or a new one made from a
	 * UUID with dashes removed and cut to the first 16 of its 32 hex digits, saved synchronously
	 * with commit. Either way, InstantService.s_strWifiMac holds it afterwards.
	 */
	public String createMacAddress()
	{
		String strUUID = null;

		SharedPreferences objSharedPrefs = getApplicationContext().getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);

		InstantService.s_strWifiMac = objSharedPrefs.getString("PREF_UNIQUE_ID", null);

		if (InstantService.s_strWifiMac == null)
		{
			strUUID         = UUID.randomUUID().toString();
			strUUID         = strUUID.replace("-","");
			strUUID         = strUUID.substring(0, 16);
			
			SharedPreferences.Editor objEditor = objSharedPrefs.edit();
			
			objEditor.putString("PREF_UNIQUE_ID", strUUID);
			objEditor.commit();
			
			InstantService.s_strWifiMac = strUUID;
		}

		return InstantService.s_strWifiMac;
	}
	
	/**
	 * Chooses the environment and starts the license path. With extras, FinishSelf requests an
	 * exit, ISSTOREAPP is read and StartFragment builds the library screen at once; the
	 * environment then comes from executor extras, else a data URI, else an EnvInfo extra, else
	 * the engine. Without extras the engine environment is used. Shortcuts, selectExecuteType, the
	 * FCM token, the notification channel and the device ID follow in that order.
	 */
	public void runningApp()
	{
		Uri uri      = getIntent().getData();
		MbizHashInfo objEnvMap = new MbizHashInfo();

		String strStartingActivity = null;

		Log.d("MenuFileActivity", "packageName : " + this.getPackageName());

		if (m_objBundle != null)
		{
			// The exit request does not return from this method, so the rest of it still runs.
			if (m_objBundle.getBoolean("FinishSelf") == true)
			{
				requestKillApp();
			}

			isStoreApp = m_objBundle.getBoolean("ISSTOREAPP", true);

			if (m_objBundle.containsKey("StartFragment") == true)
			{
				setContentView(R.layout.menufile_activity);
				initNavigationBar();
				
				RelativeLayout objNaviLayout = (RelativeLayout) findViewById(R.id.menufile_navibar);
				objNaviLayout.addView(m_objNavigationManager.getNavigationBar());

				// Library앱의 리스트를 읽는다.
				m_alLibPackageInfoList = new ArrayList<LibPackageInfo>();
				getInstalledPackage();
				
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				initMenuFileActivity();
			}

			if (m_objBundle.containsKey("BKOPENEXECUTOR") == true  &&  m_objBundle.getBoolean("BKOPENEXECUTOR") == true)
			{
				String strProjectName = m_objBundle.getString("BKPROJECTNAME");
				
				m_strModelVariable = m_objBundle.getString("BKMODELVARIABLE");

				m_objEnvironmentInfo = objEnvMap.getApp(strProjectName);
				m_objEnvironmentInfo.setUserApp(true);
				
				if (m_objBundle.containsKey("BKMODAL") == true)
				{
					m_bEXTERNAL_LINK = true;

					setVisible(false);
				}
			}
			else if (uri != null)
			{
				String strProject = uri.getQueryParameter("project");
				if (false == StringLib.isEmpty(strProject))
				{
					try
					{
						strProject = URLDecoder.decode(strProject, "utf8");
					}
					catch (UnsupportedEncodingException e)
					{
						e.printStackTrace();
					}

					m_objEnvironmentInfo = objEnvMap.getApp(strProject);
				}
				else
				{
					// A URI without a project parameter falls back to a fixed built-in project
					// name.
					String strTitle = "국립자연휴양림";
					m_objEnvironmentInfo = objEnvMap.getApp(strTitle);
				}
			}
			else
			{
				if (m_objBundle.containsKey("EnvInfo"))
				{
					m_objEnvironmentInfo = (EnvironmentInfo) m_objBundle.getSerializable("EnvInfo");
				}
				else
				{
					m_objEnvironmentInfo = objEnvMap.getEngine();
				}

				if (m_objEnvironmentInfo != null)
				{
					m_objEnvironmentInfo.setUserApp(false);
				}
			}

			strStartingActivity = m_objBundle.getString("_BKSTARTINGACTIVITY", "");
		}
		else
		{
			m_objEnvironmentInfo = objEnvMap.getEngine();
			m_objEnvironmentInfo.setUserApp(false);
			m_objEnvironmentInfo.setDebuggingMode(isDebuggingMode);
		}

		if (LauncherDefine.isEnableShortcut == true && isStoreApp == false)
		{
			ShortcutManager objShortcutManager = new ShortcutManager(getApplicationContext());
			objShortcutManager.checkShortcut();
		}

		// The environment chosen above is also the one FCMManager is built from in initFCMManager.
		selectExecuteType(strStartingActivity);
		
		// FCM 토큰 처리한다.   
		initFCMManager(this);
		
		createNotiChannel();
		
		// 폰의 고유번호를 가져온다.
		InstantService.s_strWifiMac = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		
		// ANDROID_ID is replaced by a generated ID when it is null, empty or all zeros.
		if (InstantService.s_strWifiMac == null || InstantService.s_strWifiMac.equals("") || (InstantService.s_strWifiMac.equals("0000000000000000")))
		{
			// AndroidId 가 없거나 유효하지 않으면 uuid 를 사용한다.
			 InstantService.s_strWifiMac = createMacAddress();
		}
	}
		

	/**
	 * Fills the environment's project, start QPM and package names from ApplicationInfo and
	 * resources, sets up the external function environment, and loads the global script TOPSC.QSC.
	 * The script is looked up first in ApplicationInfo's project folder, then in the environment's
	 * project folder. Nothing is loaded for an empty project name or when neither file exists, and
	 * a script error is only printed.
	 */
	public void initGlobalInfo()
	{
		m_objEnvironmentInfo.setProjectName(ApplicationInfo.getProjectName());
		m_objEnvironmentInfo.setStartQpmName(getResources().getString(R.string.project_name));
		m_objEnvironmentInfo.setPackageName(ApplicationInfo.getPackageName());
		
		// ExternFunc 환경을 설정합니다.
		ExternalEnvManager.initExtFuncEnv(m_objEnvironmentInfo);

		String strProjectName = ApplicationInfo.getProjectName();
		
		if (strProjectName.length() > 0)
		{
			File objGlobalQSC = new File(FileLib.getProjectDir(strProjectName), "TOPSC.QSC");
			
			if (objGlobalQSC.exists() == false)
			{
				objGlobalQSC = new File(FileLib.getProjectDir(this.m_objEnvironmentInfo.getProjectName()), "TOPSC.QSC");
			}
			
			if (objGlobalQSC.exists() == true)
			{
				DataInputStream objQSC = FileLib.getDataInpuStream(objGlobalQSC);
				
				if (objQSC != null)
				{
					LightJDoc objLightJDoc = new LightJDoc(m_objEnvironmentInfo);
					objLightJDoc.setEBLtrue();

					try
					{
						CScriptApp.loadGlobalScript(getString(R.string.model_deploy_folder_name) + "/" + ApplicationInfo.getProjectName() + "/TOPSC.QSC", objQSC, objLightJDoc, this);
					}
					catch (PQScriptException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Joins the logged-in user's non-empty department codes with commas: codes "A", "", "B" give
	 * "A,B", and no codes give "".
	 */
	private String getDeptInfos()
	{
		String strDepInfos = "";

		ArrayList<DeptInfo> objDeptArray = UserInfo.getDepInfoArray();

		for (DeptInfo objDept : objDeptArray)
		{
			String strDeptCode = objDept.getDeptCode();
			
			if (StringLib.isEmpty(strDeptCode) == false)
			{
				if (StringLib.isEmpty(strDepInfos) == true)
				{
					strDepInfos += strDeptCode;
				}
				else
				{
					strDepInfos += "," + strDeptCode;
				}
			}
		}
		
		return strDepInfos;
	}
	
	/**
	 * Returns true when ForegroundService appears among the running services; since Android 8.0,
	 * getRunningServices reports only the caller's own services.
	 */
	public Boolean isServiceRunning()
	{
		ActivityManager manager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) 
		{
			if (ForegroundService.class.getName().equals(service.service.getClassName()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Posts to the license server's firebaseauth.do and returns the reply as the token; country
	 * code "3" switches the path from "/LicenseServer/" to "/LicenseServerJp/". The uid is the
	 * stored device ID, or a random UUID when none is stored. The product code is the package name
	 * after its last '_', so "pkg_shop" gives "shop". An UnsupportedEncodingException leaves the
	 * parameters null.
	 */
	private String getCustomToken()
	{
		String  strCustomToken = "";
		String strUrl = LicenseService.getServerURL() + "firebaseauth.do";

		if (LicenseDefine.countryCode.equals("3"))
		{
			strUrl = LicenseService.getServerURL().replace("/LicenseServer/", "/LicenseServerJp/") + "firebaseauth.do";
		}

		String param = null;
		String uid = InstantService.s_strWifiMac;

		try
		{
			if (StringLib.isEmpty(InstantService.s_strWifiMac) == true)
			{
				uid = UUID.randomUUID().toString().replace("_", "");
			}

			uid = new String(uid.getBytes(), "UTF-8");
			param = String.format("uid=%s&productcode=%s&projectid=%s&countrycode=%s",
					uid, new String(ApplicationInfo.getPackageName().substring(ApplicationInfo.getPackageName().lastIndexOf("_") + 1).getBytes(), "UTF-8"), new String(m_objEnvironmentInfo.getFirebaseProjectID().getBytes(), "UTF-8"), new String(getCountryCode().getBytes(), "UTF-8"));
		}
		catch (UnsupportedEncodingException e)
		{
		}

		strCustomToken = HttpLib.executeHttpPost(strUrl, param); 

		return strCustomToken;
	}
	
	/**
	 * Two-letter code from the app locale: "kr" for Korean, "jp" for Japanese, "us" otherwise.
	 */
	public String getCountryCode()
	{
		String strCode = "us";

		if (LocaleManager.getInstance().isKorean() == true)
		{
			strCode = "kr";
		}
		else if (LocaleManager.getInstance().isJapaness() == true)
		{
			strCode = "jp";
		}

		return strCode;
	}
	
	/**
	 * Reads the label, package, start QPM and book flag from project.properties in the given
	 * folder, each "" when absent. Properties.load reads the file as ISO-8859-1, so turning each
	 * value back into ISO-8859-1 bytes and decoding them as UTF-8 restores text stored as raw
	 * UTF-8. A missing file gives an empty map, and a read error is printed and leaves the map
	 * empty.
	 */
	public HashMap<String,String> readToProperty(String strProjectPath)
	{
		HashMap<String,String> objProjectProperties = new HashMap<String, String>();
		
		File objFile = new File(strProjectPath + "/project.properties");
		FileInputStream objFileInputStream  = null;

		if(objFile.exists() == false)
		{
			return objProjectProperties;
		}
		
		try
		{
			objFileInputStream = new FileInputStream(objFile);
			Properties objPro = new Properties();

			objPro.load(objFileInputStream);
			
			objProjectProperties.put("label", new String(objPro.getProperty("com.bralador.pqandroid.project.label", "").getBytes("ISO-8859-1"), "UTF-8"));
			objProjectProperties.put("package", new String(objPro.getProperty("com.bralador.pqandroid.project.package", "").getBytes("ISO-8859-1"), "UTF-8"));
			objProjectProperties.put("StartQPM", new String(objPro.getProperty("com.bralador.pqandroid.project.name", "").getBytes("ISO-8859-1"), "UTF-8"));
			objProjectProperties.put("isBook", new String(objPro.getProperty("com.bralador.pqandroid.project.sbook", "").getBytes("ISO-8859-1"), "UTF-8"));

			Log.d("프로젝트명", new String(objPro.getProperty("com.bralador.pqandroid.project.sbook", "").getBytes("ISO-8859-1"), "UTF-8"));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (objFileInputStream != null)
			{
				try
				{
					objFileInputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return objProjectProperties;
	}
	
	private boolean checkSDCard()
	{
		boolean bReadable = true;

		return bReadable;
	}
}
