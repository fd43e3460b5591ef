/*
 * Checks a download server for a newer launcher build and can download the launcher file and its
 * version descriptor into the engine deploy directory. hasLauncherUpdate stamps today's date on
 * the environment info, saves common properties when the project name is empty, and calls
 * checkUpdate only when the network is available. checkUpdate syncs the license, takes the upgrade
 * URL from it, reads the remote version XML and compares it with a fixed local version.
 * updateEngine and LauncherUpdateEngine show a blocking progress dialog, download on a worker
 * thread, then post the result to a Handler that shows a dialog whose OK button kills the
 * launcher. Both downloads build their URLs from m_strServerUri, which holds the upgrade URL only
 * after checkUpdate has run on the same instance.
 */
package com.bralador.pqandroid.environment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.bralador.lib.library.FileLib;
import com.bralador.lib.library.HttpLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.LauncherDefine;
import com.bralador.pqandroid.license.platformlicense.enumfield.LicenseStruct;
import com.bralador.pqandroid.license.platformlicense.manager.LicenseService;
import com.bralador.pqandroid.license.platformlicense.security.LicenseFile;
import com.bralador.pqandroid.menu.MbizHashInfo;
import com.bralador.pqandroid.model.KillApplication;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.library.NetworkLib;
import com.bralador.pqbos.model.dialog.AlertDialogEx;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EngineUpdater
{
	/**
	 * Supplies resources, the network check, package metadata and the download file names, even
	 * when LauncherUpdateEngine supplies another context.
	 */
	private Context m_objContext;
	/**
	 * Set only by LauncherUpdateEngine and used only for that method's progress and result
	 * dialogs.
	 */
	private Context m_LauncherContext;
	private EnvironmentInfo m_objEnvironmentInfo;
	/**
	 * Base URL that file names are appended to directly. It starts as a resource value and is
	 * replaced by the license upgrade URL in checkUpdate.
	 */
	private String m_strServerUri = "";
	private String m_strEngineName = "";
	/**
	 * Shared by both update methods, so a handler dismisses whichever progress dialog was shown
	 * last.
	 */
	private ProgressDialog m_progressDailog;
	
	public EngineUpdater(Context context)
	{
		this.m_objContext = context;
		this.m_objEnvironmentInfo = new MbizHashInfo().getEngine();
		this.m_strEngineName  = m_objContext.getString(R.string.launcher_name);
		this.m_strServerUri   = m_objContext.getString(R.string.launcher_download_url);
	}
	
	/**
	 * A null environmentInfo falls back to the engine info from MbizHashInfo, as in the
	 * single-argument constructor.
	 */
	public EngineUpdater(Context context, EnvironmentInfo environmentInfo)
	{
		this.m_objContext = context;
		if (environmentInfo != null) {
			this.m_objEnvironmentInfo = environmentInfo;
		} else {
			this.m_objEnvironmentInfo = new MbizHashInfo().getEngine();			
		}
		this.m_strEngineName  = m_objContext.getString(R.string.launcher_name);
		this.m_strServerUri   = m_objContext.getString(R.string.launcher_download_url);
	}
	// =============================================================
	// public method : 
	//    hasLauncherUpdate
	//    checkUpdate
	//    updateEngine
	//    LauncherUpdateEngine
	//    writeFile
	//    showAlertKillApplicationDialog
	// =============================================================
	//
	// =============================================================
	// check Engine new Update
	// =============================================================
	public boolean hasLauncherUpdate()
	{
		// The date is recorded before any network check, so it is stamped even when the device is
		// offline.
		String strCurrentDate = this.getToday();
		m_objEnvironmentInfo.setUpdateDateCheck(strCurrentDate);
		if (StringLib.isEmpty(m_objEnvironmentInfo.getProjectName()))
		{
			File objDefaultDir = FileLib.getDeployDir();
			EnvManager objEnvMng = new EnvManager();
			objEnvMng.saveCommonProperties(objDefaultDir,m_objEnvironmentInfo, 0);
		}
		
		boolean bCheck = false;
		// Offline, this returns false without touching the license or the server.
		if(NetworkLib.isEnableNetworkService(m_objContext))
		{
			//check update
			bCheck = this.checkUpdate();
		}
		return bCheck;
	}
	
	public boolean checkUpdate() {
		{
			// A license control value of "A", in any case, ends the check before the license sync
			// and the network request.
			String isFree = LicenseFile.getFieldValue(LicenseStruct.LICENSE_CONTROL);
			if (StringLib.isEmpty(isFree) == false && isFree.equalsIgnoreCase("A")) {
				return false;
			}
		}
		
		// The sync runs first because the upgrade URL below is read from the license service.
		LicenseService.syncronizeWithServer();

		m_strServerUri = LicenseService.getUpgradeServerURL();
	
		boolean bUpdate = false;
		HttpURLConnection httpUrlConn = null;
		InputStream objStream = null;
		try
		{
			// Builds with version code 10322 or lower, including -1 or 0 when the metadata is
			// missing, use the flat path. For example, code 10400 with engine name X gives server
			// + "v10400/X_ver.xml".
			String strVersionFileURL = m_strServerUri + m_strEngineName + "_ver.xml";
			if(getLauncherVersionCode() > 10322)
			{
				String strLauncherVersion = getLauncherVersion();
				strVersionFileURL = m_strServerUri + strLauncherVersion + "/" + m_strEngineName + "_ver.xml";
			}
			URL url = new URL(strVersionFileURL);
			httpUrlConn = (HttpURLConnection) url.openConnection();
			httpUrlConn.setDoInput(true);
			// A connect or read taking longer than 3 seconds throws into the catch below, leaving
			// the result false.
			httpUrlConn.setConnectTimeout(3000);
			httpUrlConn.setReadTimeout(3000);
			httpUrlConn.connect();
			
			objStream = httpUrlConn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] byteBuffer = new byte[1024];
			int nRead = -1;
			while ((nRead = objStream.read(byteBuffer)) != -1) {
				baos.write(byteBuffer, 0, nRead);
			}
			
			String strRead = new String(baos.toByteArray());

			objStream.close();
			baos.close();
			
			// Adding 21 skips the 20-character attribute name and its opening quote. For
			// android:versionCode="30300", nStart lands on the first digit and nEnd on the closing
			// quote, giving "30300". The attribute must be present and double-quoted.
			int nStart = strRead.indexOf("android:versionCode=")+21;
			int nEnd = strRead.indexOf("\"",nStart);
			String strVersionCode = strRead.substring(nStart, nEnd);
						
			nStart = strRead.indexOf("android:versionName=")+21;
			nEnd = strRead.indexOf("\"",nStart);
			String strVersionName = strRead.substring(nStart, nEnd);
			// The server's version name is stored whether or not an update is found.
			LauncherDefine.setLauncherUpdateVer(strVersionName);
					
			bUpdate = compareVersion(TypeX.toInt(strVersionCode), strVersionName);
			
			if (bUpdate) {
				// The description is optional and is read only when an update was found. The
				// replace turns a literal backslash-backslash-n into backslash-n; both are plain
				// characters, not newlines.
				nStart = strRead.indexOf("android:description=");
			
				if (nStart > -1) {
					nStart += 21;
					nEnd = strRead.indexOf("\"", nStart);
					String strELFDesc = strRead.substring(nStart, nEnd);
					LauncherDefine.setLauncherUpdateDescription(strELFDesc.replace("\\\\n", "\\n"));
				}
			}
		} catch (Exception e) {
			// An exception raised after bUpdate was set, such as while parsing the description,
			// still returns true.
			Log.e("EngineUpdater", "SmartMaker : " + m_objContext.getText(R.string.msg_engineupdatedialog_4).toString());
			Log.e("EngineUpdater", "SmartMaker : " + e.getMessage());
		} finally {
			// Runs even after the explicit closes above, so both resources are released on every
			// path.
			HttpLib.closeConnection(objStream, httpUrlConn);
		}
		return bUpdate;
	}
	
	/**
	 * Compares against a fixed local code, 30251, and name, "3.0.251". Only a strictly greater
	 * server code returns true. Server 30300 gives true; server 30251 with name "3.0.252" gives
	 * false, and so does any lower code.
	 */
	private boolean compareVersion(int iServerVerCode, String strServerVer)
	{
		boolean isUpdate = false;
		int iLauncherCode = 30251;
		String strLauncherVer = "3.0.251";
		if(iLauncherCode == iServerVerCode && strLauncherVer.equals(strServerVer))
		{
			isUpdate = false;
		}
		else if(iLauncherCode < iServerVerCode)
		{
			isUpdate = true;
		}
		return isUpdate;
	}
	
	// =============================================================
	// update : launcher
	// =============================================================
	public void updateEngine()
	{
		 // The dialog cannot be cancelled, so it stays up until the handler dismisses it.
		 ProgressDialog progressDialog = new ProgressDialog(m_objContext);
		 progressDialog.setMessage(m_objContext.getText(R.string.msg_executeproc_1).toString());
	     progressDialog.setIndeterminate(true);
	     progressDialog.setCancelable(false);
	     progressDialog.setCanceledOnTouchOutside(false);
	     progressDialog.show();
	     m_progressDailog = progressDialog;
	     	
	     // A Handler created without a Looper binds to the calling thread, so this method must be
	     // called from a thread with a looper, normally the UI thread, for the dialogs to be shown
	     // there.
	     final Handler handler = new Handler()
	     {
	    	 public void handleMessage(Message msg)
	    	 {
	    		 super.handleMessage(msg);
	    		 if(m_progressDailog != null)
	    		 {
	    			 m_progressDailog.dismiss();
	    		 }
	    		 // A what value of 1 means both downloads succeeded. Either outcome ends in a
	    		 // dialog whose OK kills the launcher.
	    		 if(1 == msg.what)
	    		 {
	    			 String strTitle = m_objContext.getString(R.string.msg_updateappmanager_2);
	    			 String strContent = m_objContext.getString(R.string.msg_updateappmanager_3);
	    			 showAlertKillApplicationDialog(m_objContext, strTitle, strContent);
	    		 }
	    		 else {
	    			 String strTitle = m_objContext.getText(R.string.msg_executeproc_2).toString();
	    			 String strContent = m_objContext.getText(R.string.msg_executeproc_3).toString();
	    			 showAlertKillApplicationDialog(m_objContext, strTitle, strContent);
	    		 }
	    	 }
	     };
		
		 final Thread thread = new Thread()
		{
			public void run()
			{
				// With &&, the version file is fetched only after the launcher file was written,
				// so a failed binary download never gets a new version file.
				if(downloadLauncher() && downloadLauncerVersionFile())
				{
					
					// SUCCESS Launcher Update
					handler.sendEmptyMessage(1);
				}
				else 
				{
					handler.sendEmptyMessage(0);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Works like updateEngine, but its dialogs use the given context, while downloads and file
	 * names still come from m_objContext.
	 */
	public void LauncherUpdateEngine(Context context)
	{
		m_LauncherContext = context;
		 ProgressDialog progressDialog = new ProgressDialog(m_LauncherContext);
		 progressDialog.setMessage(m_LauncherContext.getText(R.string.msg_executeproc_1).toString());
	     progressDialog.setIndeterminate(true);
	     progressDialog.setCancelable(false);
	     progressDialog.setCanceledOnTouchOutside(false);
	     progressDialog.show();
	     m_progressDailog = progressDialog;
	     	
	     final Handler handler = new Handler()
	     {
	    	 public void handleMessage(Message msg)
	    	 {
	    		 super.handleMessage(msg);
	    		 if(m_progressDailog != null)
	    		 {
	    			 m_progressDailog.dismiss();
	    		 }
	    		 if(1 == msg.what)
	    		 {
	    			 String strTitle = m_LauncherContext.getString(R.string.msg_updateappmanager_2);
	    			 String strContent = m_LauncherContext.getString(R.string.msg_updateappmanager_3);
	    			 showAlertKillApplicationDialog(m_LauncherContext, strTitle, strContent);
	    		 }
	    		 else {
	    			 String strTitle = m_LauncherContext.getText(R.string.msg_executeproc_2).toString();
	    			 String strContent = m_LauncherContext.getText(R.string.msg_executeproc_3).toString();
	    			 showAlertKillApplicationDialog(m_LauncherContext, strTitle, strContent);
	    		 }
	    	 }
	     };
		
		 final Thread thread = new Thread()
		{
			public void run()
			{
				if(downloadLauncher() && downloadLauncerVersionFile())
				{
					// SUCCESS Launcher Update
					handler.sendEmptyMessage(1);
				}
				else 
				{
					handler.sendEmptyMessage(0);
				}
			}
		};
		thread.start();
	}

	// =============================================================
	// private method : 
	//    downloadLauncher
	//    downloadLauncerVersionFile
	// =============================================================
	private boolean downloadLauncher()
	{
		String strFileName = m_objContext.getString(R.string.launcher_file_name);
		
		String strLauncherVersion = getLauncherVersion();
		int iVersionCode = getLauncherVersionCode();
		
		boolean bDownLoad = false;
		HttpURLConnection httpUrlConn = null;
		InputStream objStream = null;
		try
		{
			String strEngineURL = m_strServerUri + strFileName;
			// Uses the same versioned-folder rule as checkUpdate: codes above 10322 add a
			// "v<code>/" segment on the server and a matching subfolder on the device.
			if(iVersionCode > 10322)
			{
				strEngineURL = m_strServerUri + strLauncherVersion + "/" + strFileName;
			}
			
			URL url = new URL(strEngineURL);
			httpUrlConn = (HttpURLConnection) url.openConnection();
			boolean bWritten = true;
			httpUrlConn.setDoInput(true);
			// setting : http timeout
			httpUrlConn.setConnectTimeout(3000);
			httpUrlConn.setReadTimeout(3000);
			// connect
			httpUrlConn.connect();
			// InputStream
			objStream = httpUrlConn.getInputStream();
			File objDeployDir = null;
			if(iVersionCode > 10322)
			{
				objDeployDir = new File(FileLib.getEngineDeployPath(), strLauncherVersion);
			}
			else {
				objDeployDir = new File(FileLib.getEngineDeployPath());
			}
			if(!objDeployDir.exists())
			{
				// mkdir creates only the last folder, so the engine deploy path must already
				// exist. Its result is not checked; canWrite below decides.
				objDeployDir.mkdir();
			}
			if(objDeployDir.canWrite())
			{
				File objFile = new File(objDeployDir, strFileName);
				this.writeFile(objFile, objStream);
			}
			else {
				// An unwritable folder reports failure without reading the response body.
				bWritten = false;
			}

			objStream.close();
			httpUrlConn.disconnect();
			// Any exception skips this assignment, so network or file errors return false.
			bDownLoad = bWritten;
		} catch (Exception e) {

		} finally {
			HttpLib.closeConnection(objStream, httpUrlConn);
		}
		return bDownLoad;
	}
	
	private boolean downloadLauncerVersionFile()
	{
		// Version File Download
		String strVersionFile = m_objContext.getString(R.string.launcher_name) + "_ver.xml";
		
		String strLauncherVersion = getLauncherVersion();
		int iVersionCode = getLauncherVersionCode();
		
		boolean bDownLoad = false;
		HttpURLConnection httpUrlConn = null;
		InputStream objStream = null;
		try
		{
			String strVersionFileURL = m_strServerUri + strVersionFile;
			// The server path and local folder follow the same version rule as downloadLauncher,
			// so both files end up side by side.
			if(iVersionCode > 10322)
			{
				strVersionFileURL = m_strServerUri + strLauncherVersion + "/" + strVersionFile;
			}
			URL url = new URL(strVersionFileURL);
			httpUrlConn = (HttpURLConnection) url.openConnection();
			boolean bWritten = true;
			httpUrlConn.setDoInput(true);
			// setting : http timeout
			httpUrlConn.setConnectTimeout(3000);
			httpUrlConn.setReadTimeout(3000);
			// connect
			httpUrlConn.connect();
			// InputStream
			objStream = httpUrlConn.getInputStream();
			File objDeployDir = null;
			if(iVersionCode > 10322)
			{
				objDeployDir = new File(FileLib.getEngineDeployPath(), strLauncherVersion);
			}
			else {
				objDeployDir = new File(FileLib.getEngineDeployPath());
			}
			if(!objDeployDir.exists())
			{
				objDeployDir.mkdir();
			}
			if(objDeployDir.canWrite())
			{
				File objFile = new File(objDeployDir, strVersionFile);
				this.writeFile(objFile, objStream);
			}
			else {
				bWritten = false;
			}

			objStream.close();
			httpUrlConn.disconnect();
			bDownLoad = bWritten;
		} catch (Exception e) {

		} finally {
			HttpLib.closeConnection(objStream, httpUrlConn);
		}
		return bDownLoad;
	}
	
	/**
	 * createNewFile does nothing if the file exists, and FileOutputStream truncates it, so an
	 * older copy is overwritten. The input stream is left open for the caller to close.
	 */
	public void writeFile(File objFile, InputStream objStream) throws FileNotFoundException, IOException
	{
		objFile.createNewFile();

		FileOutputStream objFileStream = new FileOutputStream(objFile);
		try {
			byte[] byteBuffer = new byte[1024*64];

			int nRead = -1;
			while ((nRead = objStream.read(byteBuffer)) != -1) {
				objFileStream.write(byteBuffer, 0, nRead);
			}
			objFileStream.flush();
		} finally {
			objFileStream.close();
		}
	}

	/**
	 * The dialog has only an OK button, and pressing it asks KillApplication to end the launcher
	 * with the given context.
	 */
	public void showAlertKillApplicationDialog(final Context context, String strTitle, String strContent)
	{
		AlertDialogEx.Builder objBuilder = new AlertDialogEx.Builder(context);
		objBuilder.setIcon(R.drawable.mbiz_pop_title_icon_caution);
		objBuilder.setTitle(strTitle);
		objBuilder.setMessage(strContent);
		objBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				KillApplication.requestKillLauncher(context);
			}
		});
		objBuilder.show();
	}
	
	private String getToday()
	{
		// Formats the current day as eight digits, year then month then day. A fixed value is used
		// only if formatting yields an empty string.
		SimpleDateFormat objSimpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
		String strCurrectDate = objSimpleDateFormat.format(new Date());
		if (StringLib.isEmpty(strCurrectDate))
		{
			strCurrectDate = "20120101";
		}
		
		return strCurrectDate;
	}

	private int getLauncherVersionCode()
	{
		// Stays -1 when the package lookup fails or has no metadata. Bundle.getInt returns 0 when
		// the key is missing, and both values select the flat server and folder layout.
		int nVersionCode = -1;
		try
		{
			PackageManager objPackage = m_objContext.getPackageManager();
			ApplicationInfo objApplicationInfo = objPackage.getApplicationInfo(m_objContext.getPackageName(), PackageManager.GET_META_DATA);
			if(objApplicationInfo != null && objApplicationInfo.metaData != null)
			{
				nVersionCode = objApplicationInfo.metaData.getInt("com.bralador.modelexecutor");
			}
		} catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return nVersionCode;
	}
	
	private String getLauncherVersion()
	{
		// Prefixes the code with "v", so 10400 becomes "v10400" and a failed lookup becomes "v-1".
		return String.format("v%d", getLauncherVersionCode());
	}
}
