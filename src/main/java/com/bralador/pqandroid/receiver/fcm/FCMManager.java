/*
 * Registers the device's Firebase Cloud Messaging push token with the license server and keeps the
 * last token sent in a pushid.txt properties file under the project folder. The two-argument
 * constructor fills the static context and file path that the static methods rely on, so it has to
 * run before a token arrives. A token goes from the Firebase task listener through initFCM and
 * registerServer into synchronizeServerPushToken. That method gathers phone number, serial number
 * and product code, then calls updateLicensePlatform and then updateLicenseApplication. The
 * application update is sent only when the token differs from the one stored in the file.
 */
package com.bralador.pqandroid.receiver.fcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.Script.CScriptApp;
import com.google.android.gms.tasks.OnCompleteListener;
import com.bralador.lib.library.FileLib;
import com.bralador.lib.library.PropertyLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.application.LauncherDefine;
import com.bralador.pqandroid.environment.LocaleManager;
import com.bralador.pqandroid.license.platformlicense.enumfield.ApplicationField;
import com.bralador.pqandroid.license.platformlicense.enumfield.LicenseState;
import com.bralador.pqandroid.license.platformlicense.enumfield.LicenseStruct;
import com.bralador.pqandroid.license.platformlicense.enumfield.PlatformField;
import com.bralador.pqandroid.license.platformlicense.security.LicenseFile;
import com.bralador.pqandroid.license.platformlicense.service.UpdateApplication;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.phone.PhoneManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Properties;

public class FCMManager {

    static final String TAG="FCMManager";
    /**
     * Created on the first getCompleteListener call and reused by later calls on the same
     * instance.
     */
    private OnCompleteListener<String> objCompleteListener;

    /**
     * Static and shared by all instances. Each call of the two-argument constructor replaces it,
     * and the static methods read whichever value was set last.
     */
    public static EnvironmentInfo m_objEnvironmentInfo = null;
    public static Context mContext;

    /**
     * Folder that holds pushid.txt. It stays empty until the two-argument constructor resolves a
     * project path.
     */
    public static String strFilePath = "";

    /**
     * Takes the project folder from the environment's project name when one is given, otherwise
     * from the active_app_name string resource. With neither, the previous path is kept.
     */
    public FCMManager(EnvironmentInfo objEnvironmentInfo, Context context) {
        m_objEnvironmentInfo = objEnvironmentInfo;
        mContext = context;

        if ((objEnvironmentInfo != null) && (!StringLib.isEmpty(objEnvironmentInfo.getProjectName()))) {
            strFilePath = FileLib.getProjectPath(objEnvironmentInfo.getProjectName());
        } else if (context != null) {
            strFilePath = FileLib.getProjectPath(mContext.getString(R.string.active_app_name));
        }
    }

    /**
     * Leaves the static context and path untouched, so the static methods keep whatever an earlier
     * constructor set.
     */
    public FCMManager(Context context) {

    }

    /**
     * Empty tokens are dropped. Any other token goes on to registerServer whether or not
     * pushid.txt exists, and the file check only chooses the log message. The comparison with the
     * stored token happens later, in updateLicenseApplication.
     */
    public void initFCM(final String token) {
        Log.d(TAG, "FCM Token is " + token);

        File pushFile = new File(strFilePath, "pushid.txt");
        if (StringLib.isEmpty(token)) {
            Log.d(TAG, "FCM Token Null");
            return;
        }

        if (pushFile.exists()) {
            Log.d(TAG, "FCM File Exists, but Register New Token");
        }else {
            Log.d(TAG, "FCM Token Exists");
        }

        registerServer(token);
    }

    public OnCompleteListener<String> getCompleteListener() {
        if(objCompleteListener == null)
        {
            // On failure, shows a short toast on the UI thread of
            // SmartActivityManager.MainActivity and stops. On success, the task result is the
            // token handed to initFCM.
            objCompleteListener = task -> {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "getInstanceId failed", task.getException());
                    SmartActivityManager.MainActivity.runOnUiThread(() -> Toast.makeText(SmartActivityManager.MainActivity, "Firebase AUTH Fail", Toast.LENGTH_SHORT).show());
                    return;
                }

                // Get new Instance ID token
                String token = task.getResult();
                Log.d(TAG, "FCM Token" + token);

                initFCM(token);
            };
        }

        return objCompleteListener;
    }

    /**
     * Reads the RunTime flag from the private Application2 preferences. When the flag is false or
     * absent, the install check in LicenseFile runs before the token is synchronized. Any
     * exception is printed and swallowed, so callers get no sign of failure.
     */
    public static void registerServer(String strToken) {
        if (strToken == null)
            return;

        try {
            Context objApplication = ContextApplication.getInstance().getApplicationContext();
            SharedPreferences sharedPref = objApplication.getSharedPreferences("Application2", Context.MODE_PRIVATE);
            boolean bRunTime = sharedPref.getBoolean("RunTime", false);
            if (bRunTime == false)
            {
                LicenseFile.checkInstallApplication();
            }

            synchronizeServerPushToken(false, strToken);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parse of CYCTIME works as a gate: a value that is not in yyyyMMdd form throws
     * ParseException, which skips both license updates. The returned state is FAILED on every
     * path.
     */
    public static LicenseState synchronizeServerPushToken(boolean bSync, final String pushToken) {
        LicenseState licenseState = LicenseState.FAILED;
        String strLicense = LicenseFile.getFieldValue(LicenseStruct.CYCTIME);

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            if (!StringLib.isEmpty(strLicense)) {
                dateFormat.parse(strLicense);
            }

            String strProduct = LicenseFile.getFieldValue(LicenseStruct.PRODUCT);
            // An empty product field is filled with LauncherDefine.PRODUCT_CODE and written back,
            // so later calls read the stored value.
            if (StringLib.isEmpty(strProduct)) {
                strProduct = LauncherDefine.PRODUCT_CODE;
                LicenseFile.setFieldValue(LicenseStruct.PRODUCT, strProduct);
            }

            // Updates run only when FileLib.isMyAppBook() is false and the product code has three
            // or more characters; for example, a two-letter code skips both. The platform update
            // runs first, then the application update.
            if (FileLib.isMyAppBook() == false && strProduct.length() > 2)
            {
                updateLicensePlatform(pushToken);

                updateLicenseApplication(pushToken);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return licenseState;
    }

    /**
     * Trims the value before storing it and returns the same Properties object.
     */
    private static Properties update(Properties prop, String key, String value) {
        prop.setProperty(key, value.trim());
        return prop;
    }

    /**
     * Overwrites the file with the properties and an empty comment header. The finally block
     * closes the stream whether or not the write fails, and the IOException is passed on to the
     * caller.
     */
    private static void store(Properties prop, File propertiesFile) throws IOException {
        FileOutputStream fos = new FileOutputStream(propertiesFile);
        try {
            prop.store(fos, "");
        } catch (IOException e) {
            throw e;
        } finally {
            fos.close();
        }
    }

    /**
     * Puts the phone number and the push token into a field map and returns true. The phone number
     * comes from the license file, or from the device when that field is empty.
     */
    public static boolean updateLicensePlatform(final String token) {

        HashMap<PlatformField, String> mapField = new HashMap<>();

        if (LicenseFile.getFieldValue(LicenseStruct.PHONE_NUMBER).isEmpty()) {
            try {
                PhoneManager objPhoneManager = new PhoneManager();
                String strPhoneNumber = objPhoneManager.getPhoneNumber(mContext);
                String strPlatformPhoneNumber = mContext.getResources().getString(R.string.licensephonenumber);

                // The country prefix is added only when the licensephonenumber resource is empty,
                // the placeholder or "true". A device number N becomes "81"+N for a Japanese
                // locale and "82"+N for a Korean one, and stays N otherwise.
                if (strPlatformPhoneNumber.isEmpty() || strPlatformPhoneNumber.equals("_license_phone_number_") || strPlatformPhoneNumber.equals("true")) {
                    if (LocaleManager.getInstance().isJapaness()) {
                        strPhoneNumber = "81" + strPhoneNumber;
                    } else if (LocaleManager.getInstance().isKorean()) {
                        strPhoneNumber = "82" + strPhoneNumber;
                    }
                }

                mapField.put(PlatformField.PHONE_NUMBER, strPhoneNumber);
                // Once the number is stored in the license file, later calls take the else branch
                // and skip the device lookup.
                LicenseFile.setFieldValue(LicenseStruct.PHONE_NUMBER, strPhoneNumber);
            } catch (Exception e) {
                // If the device lookup or the resource read throws, no phone number goes into the
                // map and the license field stays empty.
                Log.e(TAG, "Error on Receiving Empty Number");
            }
        } else {
            mapField.put(PlatformField.PHONE_NUMBER, LicenseFile.getFieldValue(LicenseStruct.PHONE_NUMBER));
        }

        mapField.put(PlatformField.PUSH_TOKEN, token);

        Log.d(TAG, "updateLicensePlatform PUSH_TOKEN : " + token);
        Log.d(TAG, "updateLicensePlatform PHONE_NUMBER : " + LicenseFile.getFieldValue(LicenseStruct.PHONE_NUMBER));

        return true;
    }
    /**
     * Builds the field map for the server and returns true only when the server answers with a
     * non-empty result. The phone number is handled the same way as in updateLicensePlatform.
     */
    public static boolean updateLicenseApplication(final String token) {

        boolean isSuccessed = false;
        String strResult = "";
        HashMap<ApplicationField, String> mapField = new HashMap<>();

        if (LicenseFile.getFieldValue(LicenseStruct.PHONE_NUMBER).isEmpty()) {
            try {
                PhoneManager objPhoneManager = new PhoneManager();
                String strPhoneNumber = objPhoneManager.getPhoneNumber(mContext);
                String strPlatformPhoneNumber = mContext.getResources().getString(R.string.licensephonenumber);

                if (strPlatformPhoneNumber.isEmpty() || strPlatformPhoneNumber.equals("_license_phone_number_") || strPlatformPhoneNumber.equals("true")) {
                    if (LocaleManager.getInstance().isJapaness()) {
                        strPhoneNumber = "81" + strPhoneNumber;
                    } else if (LocaleManager.getInstance().isKorean()) {
                        strPhoneNumber = "82" +strPhoneNumber;
                    }
                }

                LicenseFile.setFieldValue(LicenseStruct.PHONE_NUMBER, strPhoneNumber);
                mapField.put(ApplicationField.PHONE_NUMBER, strPhoneNumber);
            } catch (Exception e) {
                Log.e(TAG, "Error on Receiving Empty Number");
            }
        } else {
            mapField.put(ApplicationField.PHONE_NUMBER, LicenseFile.getFieldValue(LicenseStruct.PHONE_NUMBER));
        }

        mapField.put(ApplicationField.PUSH_TOKEN, token);


        // The serial number from the application fields is used when it is non-null and non-empty.
        // Otherwise the license file's serial number is used.
        if (LicenseFile.getAppFieldValue(ApplicationField.SERIAL_NUMBER) != null && !LicenseFile.getAppFieldValue(ApplicationField.SERIAL_NUMBER).isEmpty()) {
            mapField.put(ApplicationField.SERIAL_NUMBER, LicenseFile.getAppFieldValue(ApplicationField.SERIAL_NUMBER));
            Log.d(TAG, "updateLicenseApplication getAppFiledValue.SERIAL_NUMBER : " + LicenseFile.getAppFieldValue(ApplicationField.SERIAL_NUMBER));
        } else {
            mapField.put(ApplicationField.SERIAL_NUMBER, LicenseFile.getFieldValue(LicenseStruct.SERIAL_NUMBER));
            Log.d(TAG, "updateLicenseApplication getFieldValue.SERIAL_NUMBER : " + LicenseFile.getFieldValue(LicenseStruct.SERIAL_NUMBER));
        }

        // A stored product code is kept unless it is null, empty or KCSSEAN. In those cases, the
        // code is taken from the package name when a context is set.
        if (LicenseFile.getAppFieldValue(ApplicationField.PRODUCT_CODE) != null && !LicenseFile.getAppFieldValue(ApplicationField.PRODUCT_CODE).equals("KCSSEAN") && !LicenseFile.getAppFieldValue(ApplicationField.PRODUCT_CODE).isEmpty()) {
            mapField.put(ApplicationField.PRODUCT_CODE, LicenseFile.getAppFieldValue(ApplicationField.PRODUCT_CODE));
            Log.d(TAG, "updateLicenseApplication.getAppFieldValue PRODUCT_CODE : " + LicenseFile.getAppFieldValue(ApplicationField.PRODUCT_CODE));
        } else if (mContext != null) {
            String strPackageName = mContext.getPackageName();
            // Worked example: package a.b.app_xyz gives the last segment app_xyz, which splits
            // into two parts, so the product code is xyz. A segment with no underscore, or with
            // two or more, adds no product code.
            strPackageName = strPackageName.substring(strPackageName.lastIndexOf(".") + 1);

            String product = strPackageName;
            String[] splitProduct = strPackageName.split("_");
            int length = splitProduct.length;

            if (length == 2) {
                product = splitProduct[1];
                mapField.put(ApplicationField.PRODUCT_CODE, product);
            }
            Log.d(TAG, "updateLicenseApplication.context.getPackageName() : " + product);
        }


        Log.d(TAG, "updateLicenseApplication PUSH_TOKEN : " + token);
        Log.d(TAG, "updateLicenseApplication PHONE_NUMBER : " + LicenseFile.getFieldValue(LicenseStruct.PHONE_NUMBER));

        // Starts as true, so a missing or unreadable pushid.txt leads to a send. Only a stored
        // Push.Id equal to the token stops it.
        boolean pushIDNeedToUpdate = true;

        File pushFile = new File(strFilePath, "pushid.txt");
        if (pushFile.exists()) {
            try {
                PropertyLib pro = new PropertyLib(pushFile);
                String strTokenFromFile = pro.getString("Push.Id");
                pushIDNeedToUpdate = !(strTokenFromFile.equals(token));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When the send is skipped, strResult stays empty, so the method returns false and leaves
        // the file as it is.
        if (pushIDNeedToUpdate) {
            UpdateApplication updateApplication = new UpdateApplication();
            strResult = updateApplication.executeUpdateApplication(mapField);
            Log.d(TAG, "updateLicenseApplication > mapField 전송 strResult : " + strResult);
        }

        // A non-empty server reply publishes the token as the PUSH_ID global and rewrites
        // pushid.txt with Push.Id set to the token. A failed file write is only logged, and the
        // method still reports success.
        if (!strResult.isEmpty()) {
            CScriptApp.addGlobalInfo("PUSH_ID", token);

            try {
                if (pushFile.isAbsolute()) {
                    Log.i(TAG, "ProjectRootPath : " + pushFile.getAbsolutePath());
                } else {
                    Log.i(TAG, "ProjectRootPath : " + pushFile.getPath());
                }

                if (!pushFile.exists()) {
                    // A false result here is only logged. The FileOutputStream in store below
                    // creates the file when it is absent.
                    boolean bCreated = pushFile.createNewFile();
                    if (!bCreated) {
                        Log.i(TAG, "pushid.txt is existing!");
                    }

                }

                Properties prop = new Properties();
                update(prop, "Push.Id", token);
                store(prop, pushFile);
            } catch (IOException e) {
                Log.e(TAG, "createNewFile fail " + pushFile.toString());
            }

            isSuccessed = true;
        } else {
            isSuccessed = false;
        }

        return isSuccessed;
    }

}
