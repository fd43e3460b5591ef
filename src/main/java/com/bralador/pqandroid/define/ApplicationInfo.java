/*
 * Holds app-wide identity values (app ID, version, project name, package name) in static fields.
 * The getters fill these fields on first use, and setters can override them. The project-name
 * setter checks a project directory whose path includes the stored package name, so setPackageName
 * should run before setProjectName or setProjectNamebyPath.
 */
package com.bralador.pqandroid.define;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.CaldeDex.AppComponent.StringLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;

import java.io.File;

public class ApplicationInfo {

    /**
     * Values cached across calls; a getter recomputes its value while the field is still empty.
     */
    private static String m_strVersion;
    private static String m_strAppID;
    private static String m_strPackageName;
    private static String m_strProjectName;

    public static String getAppID() {
        if (StringLib.isEmpty(m_strAppID)) {
            android.content.pm.ApplicationInfo applicationInfo = ContextApplication.getInstance().getApplicationContext().getApplicationInfo();
            // A process name such as "com.x.app_42" yields "42", the text after the last
            // underscore.
            if (applicationInfo.processName.contains("_")) {
                m_strAppID = applicationInfo.processName.substring(applicationInfo.processName.lastIndexOf("_") + 1);
            } else {
                Context m_Context = ContextApplication.getInstance().getActivityContext();
                if (null != m_Context) {
                    String packageName = m_Context.getPackageName();
                    // Takes the last dot-separated segment, e.g. "com.x.foo_42" becomes "foo_42";
                    // splitting that gives exactly two parts, so the ID is "42".
                    packageName = packageName.substring(packageName.lastIndexOf(".") + 1);
                    String[] packages = packageName.split("_");
                    if (packages.length == 2) {
                        m_strAppID = packages[1];
                    } else {
                        m_strAppID = "0000000000";
                    }
                } else {
                    m_strAppID = "0000000000";
                }
            }
        }
        return m_strAppID;
    }

    public static String getAppVersion() {
        if (StringLib.isEmpty(m_strVersion)) {
            // 응용프로로그램 버전을 얻는다.
            Context objContext = ContextApplication.getInstance().getApplicationContext();
            PackageInfo objInfo = null;
            try {
                objInfo = objContext.getPackageManager().getPackageInfo
                        (objContext.getPackageName(), 0);

            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            m_strVersion = objInfo.versionName;
        }
        return m_strVersion;
    }

    public static String getProjectName() {
        if (StringLib.isEmpty(m_strProjectName)) {
            // Defaults to the string resource unless a name has already been set.
            m_strProjectName = ContextApplication
                    .getInstance()
                    .getApplicationContext()
                    .getString(R.string.active_app_name);
        }
        return m_strProjectName;
    }

    public static void setProjectName(String strProjectName) {
        m_strProjectName = strProjectName;

        File objFile = new File("/storage/emulated/0/Android/data/com.bralador.modelexecutor80." + m_strPackageName + "/files/smartlauncher/.project/" + strProjectName);

        // If no entry with this name exists in the project directory, the directory is rescanned
        // to pick the name.
        if(!objFile.exists()){
            setProjectNamebyPath(strProjectName);
        }
    }

    public static void setProjectNamebyPath(String strPath){
        File objFile = new File("/storage/emulated/0/Android/data/com.bralador.modelexecutor80." + m_strPackageName + "/files/smartlauncher/.project/");

        // The name is replaced only when the directory holds exactly one entry; otherwise the name
        // set before stays.
        if(objFile.exists() && objFile.listFiles() != null && objFile.listFiles().length == 1){
            File objRealFile = objFile.listFiles()[0];
            m_strProjectName = objRealFile.getName();
        }
    }

    public static String getPackageName(){
        return m_strPackageName;
    }

    public static void setAppID(String strID) {
        m_strAppID = strID;
    }

    public static void setAppVersion(String strAppVersion) {
        m_strVersion = strAppVersion;
    }

    public static void setPackageName(String strPackageName){
          m_strPackageName = strPackageName;
    }
}
