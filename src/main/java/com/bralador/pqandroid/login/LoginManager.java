/*
 * Drives the login flow for an activity: each entry point builds a fresh LoginDialog backed by a
 * LoginService configured from the EnvironmentInfo, and passes this manager to it so the dialog
 * can report back through loginSuccesss or loginFailed. On success, initGlobalInfo installs the
 * application-wide StateManager, either taken from the dialog's local DB service or newly created.
 * It then initializes the script globals and loads the TOPSC.QSC global script. Activity callbacks
 * fire only when the activity's class is exactly MenuFileActivity.
 */
package com.bralador.pqandroid.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.CScriptApp;
import com.bralador.lib.exception.PropertyLibException;
import com.bralador.lib.library.FileLib;
import com.bralador.lib.library.PropertyLib;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.menu.MenuFileActivity;
import com.bralador.pqandroid.model.KillApplication;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.environment.UserInfo;
import com.bralador.pqbos.library.GeocoderLib;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.phone.PhoneManager;
import com.bralador.pqbos.service.LoginService;
import com.bralador.pqbos.toplight.StructDataMgr.structdata.ExternalEnvManager;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.state.StateManager;

import java.io.DataInputStream;
import java.io.File;

/**
 * 로그인 처리 공통 모듈
 */
public class LoginManager
{
	private EnvironmentInfo m_objEnvironmentInfo;
	private Activity        m_objActivity       = null;

	/**
	 * Start QPM name; used as the first folder searched for TOPSC.QSC, in the script name, and in
	 * the MenuFileActivity success call.
	 */
	private String          m_strProjectName    = "";

	/**
	 * Replaced on every login attempt; initGlobalInfo reads the local DB service of whichever
	 * dialog was created last.
	 */
	private LoginDialog     m_LoginDialog       = null;

	public LoginManager(Activity anActivity, EnvironmentInfo anEnvironmentInfo)
	{
		m_objActivity = anActivity;
		m_objEnvironmentInfo = anEnvironmentInfo;
		m_strProjectName = anEnvironmentInfo.getStartQpmName();
	}

	/**
	 * Without an activity, initGlobalInfo skips the global script, and success or failure reaches
	 * no activity; addPhoneGlobalInfo and showMessageDialog call methods on the activity, so they
	 * need the first constructor.
	 */
	public LoginManager(EnvironmentInfo anEnvironmentInfo)
	{
		m_objActivity = null;
		m_objEnvironmentInfo = anEnvironmentInfo;
		m_strProjectName = anEnvironmentInfo.getStartQpmName();
	}

	public void executeLogin()
	{
		// Resets the static flag before every attempt, so a value from an earlier login does not
		// carry over.
		UserInfo.setisUPLUS(false);
		// With auto-login set, no dialog is shown; the dialog object only runs its automatic path.
		if(m_objEnvironmentInfo.getAutoLogin()){
			executeAutoLogin();
		}
		else{
			executeDialogLogin();
		}
	}

	private void executeDialogLogin()
	{
		m_LoginDialog = new LoginDialog(m_objActivity, this, new LoginService(m_objEnvironmentInfo.getProjectCode(),
						m_objEnvironmentInfo.getServerUrl(), m_objEnvironmentInfo.getServerPort(), m_objEnvironmentInfo.getSSL(), m_objEnvironmentInfo.isSSL()), m_strProjectName, m_objEnvironmentInfo);
		m_LoginDialog.showDialog();
	}

	private void executeAutoLogin(){
		m_LoginDialog = new LoginDialog(m_objActivity, this, new LoginService(m_objEnvironmentInfo.getProjectCode(),
						m_objEnvironmentInfo.getServerUrl(), m_objEnvironmentInfo.getServerPort(), m_objEnvironmentInfo.getSSL(), m_objEnvironmentInfo.isSSL()), m_strProjectName, m_objEnvironmentInfo);
		m_LoginDialog.executeAutoLogin();
	}

	public void executeSessionLogin(){
		m_LoginDialog = new LoginDialog(m_objActivity, this, new LoginService(m_objEnvironmentInfo.getProjectCode()
				, m_objEnvironmentInfo.getServerUrl(), m_objEnvironmentInfo.getServerPort(), m_objEnvironmentInfo.getSSL(), m_objEnvironmentInfo.isSSL())
				, m_strProjectName, m_objEnvironmentInfo);
		// Static flag set before re-running auto-login, marking that a session dialog is active.
		MessageDialog.s_bSessionDialogOn = true;
		m_LoginDialog.executeAutologinAgain();
	}

	public void executeAutologinAgain()
	{
		m_LoginDialog = new LoginDialog(m_objActivity, this, new LoginService(m_objEnvironmentInfo.getProjectCode()
				, m_objEnvironmentInfo.getServerUrl(), m_objEnvironmentInfo.getServerPort(), m_objEnvironmentInfo.getSSL()
				, m_objEnvironmentInfo.isSSL()), m_strProjectName, m_objEnvironmentInfo);
		m_LoginDialog.executeAutologinAgain();
	}

	/**
	 * Globals are initialized before the activity is told, so MenuFileActivity already sees the
	 * new StateManager and script globals.
	 */
	public void loginSuccesss(String deptOrder)
	{
		initGlobalInfo(deptOrder);

		notifyLogin();

		// Exact class comparison: a subclass of MenuFileActivity is not notified.
		if (m_objActivity != null && m_objActivity.getClass() == MenuFileActivity.class) {
			((MenuFileActivity)m_objActivity).loginSucceses(m_strProjectName);
		}
	}

	public void loginFailed() {
		if (m_objActivity != null && m_objActivity.getClass() == MenuFileActivity.class) {
			((MenuFileActivity)m_objActivity).loginFailed();
		}
	}

	private void initGlobalInfo(String deptOrder)
	{
		// Local mode reuses the StateManager loaded by the dialog's local DB service; if the
		// dialog or its service is missing, control falls to the else branch and a new
		// StateManager is built instead.
		if (m_objEnvironmentInfo.isLocalTopcomm() && m_LoginDialog != null && m_LoginDialog.getLocalDBService() != null)
		{
			StateManager stateManager = m_LoginDialog.getLocalDBService().getStateManager();

			if (stateManager != null)
			{
				LauncherApplication.getInstance().setStateManager(stateManager);
				// Read before the globals are replaced; it is not re-added, only passed on to
				// setLoginUserInfo below.
				String strGpsAddr = CScriptApp.lookupGlobalInfo("GPSADDR");

				// GPS 정보는 전역 정보 초기화 후에도 유지
				String strGpsLoc = CScriptApp.lookupGlobalInfo("GPSLOC");
				String strGpsLatitude = CScriptApp.lookupGlobalInfo("GPSLATI");
				String strGpsLongitude = CScriptApp.lookupGlobalInfo("GPSLOGI");
				// Replaces the global table with the StateManager's, which is why the GPS values
				// read above are added back afterwards.
				CScriptApp.initGlobalInfo(stateManager.getGlobalInfo());
				CScriptApp.addGlobalInfo("GPSLOC", strGpsLoc);
				CScriptApp.addGlobalInfo("GPSLATI", strGpsLatitude);
				CScriptApp.addGlobalInfo("GPSLOGI", strGpsLongitude);
				CScriptApp.setLoginUserInfo(stateManager.getUserId(), stateManager.getUserPassword(),
										stateManager.getDBKind(), stateManager.getDocLevel(),
										stateManager.getSanctionLevel(), strGpsAddr);
			}
		}
		else
		{
			StateManager stateManager = new StateManager(m_objEnvironmentInfo);

			// deptOrder is trimmed here, so callers on this path must not pass null.
			stateManager.getDataSourceManager().checkDeptOrder(deptOrder.trim());

			LauncherApplication.getInstance().setStateManager(stateManager);
		}

		// Runs in both branches, after the StateManager has been installed.
		ExternalEnvManager.initExtFuncEnv(m_objEnvironmentInfo);

		// The activity is needed for the string resource and the script load, so without it no
		// global script is run.
		if (m_strProjectName.length() > 0 && m_objActivity != null)
		{
			File anFile = new File(FileLib.getProjectDir(m_strProjectName), "TOPSC.QSC");

			// 시작 QPM 폴더에 없으면 프로젝트 폴더에서 찾음
			if (!anFile.exists())
			{
				anFile = new File(FileLib.getProjectDir(m_objEnvironmentInfo.getProjectName()), "TOPSC.QSC");
			}

			if (anFile.exists())
			{
				DataInputStream globalInputStream = FileLib.getDataInpuStream(anFile);

				if (globalInputStream != null)                                        // TOPSC.QSC
				{
					LightJDoc lightJDocExcuter = new LightJDoc(m_objEnvironmentInfo);
					lightJDocExcuter.setEBLtrue();
					try {
						// 스크립트 이름은 실제 파일 경로 대신 배포 폴더 기준 경로로 지정
						CScriptApp.loadGlobalScript(m_objActivity.getString(R.string.model_deploy_folder_name) + "/" + m_strProjectName + "/"+"TOPSC.QSC", globalInputStream, lightJDocExcuter, m_objActivity);
					} catch (PQScriptException e) {
						// A script error is only printed; login still completes and the success
						// callback proceeds.
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Publishes device and app identifiers to scripts under fixed global keys, then initializes
	 * the geocoder with the activity.
	 */
	public void addPhoneGlobalInfo()
	{
		PhoneManager phoneManager = new PhoneManager();

		CScriptApp.addGlobalInfo("TELCODE", phoneManager.getPhoneNumber(m_objActivity)); // 전화번호
		CScriptApp.addGlobalInfo("WIFIADDR", phoneManager.getMacAddress(m_objActivity)); // WIFI MAC 주소
		CScriptApp.addGlobalInfo("IMEI", phoneManager.getDeviceID(m_objActivity)); // 핸드폰 고유 번호 TELEPHONY_SERVICE
		CScriptApp.addGlobalInfo("IMSI", phoneManager.getSubscriberID(m_objActivity)); // 유심 고유 번호
		CScriptApp.addGlobalInfo("EMAIL", phoneManager.getEMAIL(m_objActivity)); // 계정 EMAIL

		CScriptApp.addGlobalInfo("PUSH_ID", getPushId());
		CScriptApp.addGlobalInfo("APP_ID", m_objEnvironmentInfo.getLicenseNumber());
		CScriptApp.addGlobalInfo("DEVICE_TYPE", "android");
		CScriptApp.addGlobalInfo("OS_VERSION", Build.VERSION.RELEASE);
		CScriptApp.addGlobalInfo("UUID", phoneManager.getUUID(m_objActivity));
		CScriptApp.addGlobalInfo("BLUETOOTH", phoneManager.getBlueToothMacAddress(m_objActivity.getApplicationContext())); //Mac Address
		CScriptApp.addGlobalInfo("COUNTRY_CODE", phoneManager.getLocaleCountryCode(m_objActivity.getApplicationContext()));
		CScriptApp.addGlobalInfo("LANGUAGE_CODE", phoneManager.getLocaleLanguageCode(m_objActivity.getApplicationContext()));

		// GeocoderLib 초기화
		GeocoderLib.initCoder(m_objActivity);
	}

	/**
	 * Reads Push.Id from pushid.txt in the project path; returns an empty string when the file is
	 * absent or cannot be parsed.
	 */
	public String getPushId(){

		String strPath = FileLib.getProjectPath(m_objEnvironmentInfo.getProjectName())+"/pushid.txt";

		File thisFile = new File(strPath);

		if (!thisFile.exists())
		{
			return "";
		}

		try {
			PropertyLib property = new PropertyLib(thisFile);
			return property.getString("Push.Id");
		} catch (PropertyLibException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Only an OK button is offered, and pressing it asks KillApplication to end the app, so this
	 * dialog is a terminal message.
	 */
	public void showMessageDialog()
	{
		com.bralador.pqbos.model.dialog.AlertDialogEx.Builder builder2 = new com.bralador.pqbos.model.dialog.AlertDialogEx.Builder(m_objActivity);
		builder2.setTitle(m_objActivity.getText(R.string.msg_loginmanager_1));
		builder2.setMessage(m_objActivity.getText(R.string.msg_loginmanager_2));
		builder2.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				KillApplication.requestKillApplication(m_objActivity);
			}
		});
		builder2.show();
	}

	/**
	 * Empty hook; loginSuccesss calls it between global setup and the activity callback.
	 */
	private void notifyLogin()
	{
	}
}
