package com.bralador.modelexecutor80.musictrip_3541550506;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.bralador.modelexecutor80.musictrip_3541550506.xlib.DexLoader;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class StartActivity extends FragmentActivity {

    private String m_strProjectName;
    private String m_strModelVariable;
    private String m_strPush;
    private boolean m_bPossibleExecute;
    private Context context;
    private boolean m_bIsStartlayout = true;
    public static final class aadummy {
    }
    public static final int nSrcVer = 1;

    public StartActivity() {
        m_bPossibleExecute = false;
        m_strModelVariable=null;
    }
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String channelId = "smartmaker"; // 채널 ID ( 임의로 설정. )
            String channelName = "Default Channel"; // 채널명
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("This is the default notification channel.");

            final NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                try {
                    File crashFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "musictrip_3541550506" + "_crash.txt");
                    FileWriter writer = new FileWriter(crashFile, true);
                    PrintWriter printWriter = new PrintWriter(writer);

                    // 현재 시간 기록
                    Date now = new Date(System.currentTimeMillis());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    printWriter.println("Exception occurred at " + sdf.format(now));

                    // 예외 스택 기록
                    e.printStackTrace(printWriter);

                    printWriter.close();
                    writer.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    System.exit(1);
                }
            }
        });

        new ThreadTask<String, String>() {
            WonderfulApplication wonderfulApplication;
            AlertDialog.Builder builder;
            AlertDialog dialog;

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(String unused) {

                wonderfulApplication = new WonderfulApplication(StartActivity.this);
                wonderfulApplication.init();
                return getActivityMetaData();
            }

            @Override
            protected void onPostExecute(String obj) {
                try {
                    ApplicationInfo ai = getPackageManager().getApplicationInfo("com.bralador.modelexecutor80.musictrip_3541550506", PackageManager.GET_META_DATA);
                    Bundle aBundle = ai.metaData;
                    m_bIsStartlayout = Boolean.parseBoolean(aBundle.getString("is_start_layout"));
                }
                catch (Exception e) {}

                if (m_bIsStartlayout == true) {
                    if(obj != null) {
                        setContentView(R.layout.launcher_start_layout);
                    } else {
                        setContentView(R.layout.app_start_layout);
                    }
                }

                overridePendingTransition(0, 0);

                m_bPossibleExecute = wonderfulApplication.isPossbleToExecute();
                Bundle objBundle = getIntent().getExtras();
                if (objBundle != null) {
                    m_strModelVariable = objBundle.getString("BKMODELVARIABLE");
                    m_strPush = objBundle.getString("body");
                    if (m_strPush != null && !m_strPush.isEmpty()) {
                        try {
                            JSONObject aJSONContainer = new JSONObject(m_strPush);
                            m_strModelVariable = aJSONContainer.getString("parameter");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else {
                    Log.d("FCMManager", "objBundle : null");
                }
                modelExecute();

            }
        }.execute("");
    }

    private void getHashKey(){
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo("com.bralador.modelexecutor80.musictrip_3541550506", PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null)
            Log.e("KeyHash", "KeyHash:null");

        for (Signature signature : packageInfo.signatures) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            } catch (NoSuchAlgorithmException e) {
                Log.e("KeyHash", "Unable to get MessageDigest. signature=" + signature, e);
            }
        }

    }

    private void modelExecute() {
        if (m_bIsStartlayout != true) {
            Thread s = new Thread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            init();
                            doExecution();
                        }
                    });
                }
            });
            s.start();
        } else {
            Thread s = new Thread(new Runnable() {
                @Override
                public void run() {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            init();
                            doExecution();
                        }
                    }, 1500);
                }
            });
            s.start();
        }
    }

    private void init() {
        m_strProjectName =  this.getString(R.string.active_app_name);
        try {
            m_strProjectName = new String(m_strProjectName.getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            Log.i("ExecuteActivity", "UnsupportedEncoding!!!!!");
            e1.printStackTrace();
        }
    }

    private void doExecution() {
        if (m_bPossibleExecute == true)
            openLauncherActivity(this);
        else
            finish();
    }

    private void openLauncherActivity(StartActivity executeActivity) {
        new DexLoader(executeActivity);
        try {
            String strBosClassPath = "com.bralador.pqandroid.menu.MenuFileActivity";
            Class<?> objClass = Class.forName(strBosClassPath);
            Intent objNewIntent = new Intent(executeActivity, objClass);

            Bundle objNewBundle = new Bundle();
            String strStartActivtyName = executeActivity.getActivityMetaData();
            if (strStartActivtyName != null) {
                objNewBundle.putString("_BKSTARTINGACTIVITY", strStartActivtyName);
            } else {
                objNewBundle.putBoolean("BKOPENEXECUTOR", true);
                objNewBundle.putString("BKPROJECTNAME", executeActivity.m_strProjectName);
                objNewBundle.putString("BKMODELVARIABLE", m_strModelVariable);
                Log.d("FCMManager", "When Put BKMODELVARIABLE : " + m_strModelVariable);
            }

            String strArgs = executeActivity.getArgsInfo();
            Log.i("ys_test", "args : " + strArgs);
            objNewBundle.putInt("BKAPKEXECUTORVERSION", nSrcVer);
            objNewBundle.putBoolean("BKISSTARTLAYOUT", m_bIsStartlayout);
            objNewBundle.putString("args", strArgs);

            objNewIntent.putExtras(objNewBundle);
            startActivity(objNewIntent);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> executeActivity.finish());

        } catch (Exception e) {
            Log.d("GetClassException", e.getMessage());
        }
    }

    private String getArgsInfo() {
        try {
            Gson gson = new Gson();
            Intent objIntent = getIntent();
            Uri mLink = objIntent.getData();

            if (mLink != null) {
                String strURL = mLink.toString();
                int nQMStart = strURL.indexOf("?");

                Map<String, String> mapParam = null;
                if (-1 < nQMStart) {
                    mapParam = new LinkedHashMap<>();
                    String strQuery = strURL.substring(nQMStart+1, strURL.length());
                    String[] items = strQuery.split("&");

                    for (int i = 0; i < items.length; i++) {
                        String[] nv = items[i].split("=", 2);
                        if (1 < nv.length) {
                            mapParam.put(URLDecoder.decode(nv[0], "UTF-8"), URLDecoder.decode(nv[1], "UTF-8"));
                        }
                    }
                }
                if (mapParam != null)
                    return gson.toJson(mapParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private String getActivityMetaData() {
        try {
            ComponentName componentName = getComponentName();
            PackageManager packageManager = getPackageManager();

            ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            Bundle bundle = activityInfo.metaData;
            if (bundle != null)
                return bundle.getString("name");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void openBosActivity() {
        ComponentName componentName = null;
        Intent bosActivity_intent = null;
        Bundle bosActivity_bundle = null;

        componentName = new ComponentName("com.bralador.pqandroid", "com.bralador.pqandroid.menu." + "MenuFileActivity");
        bosActivity_intent = new Intent(Intent.ACTION_VIEW);
        bosActivity_intent.setComponent(componentName);

        bosActivity_bundle = new Bundle();
        bosActivity_bundle.putBoolean("BKOPENEXECUTOR", true);
        bosActivity_bundle.putString("BKPROJECTNAME", m_strProjectName);
        bosActivity_intent.putExtras(bosActivity_bundle);

        startActivity(bosActivity_intent);
        this.onDestroy();
    }

    public abstract class ThreadTask<T1, T2> implements Runnable {

        T1 mArgument;
        T2 mResult;
        public final int WORK_DONE = 0;

        Handler mResultHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onPostExecute(mResult);
            }
        };

        protected abstract void onPreExecute();

        protected abstract void onPostExecute(T2 result);

        protected abstract T2 doInBackground(T1 target);

        public final void execute(T1 arg) {
            mArgument = arg;
            onPreExecute();
            Thread thread = new Thread(this);
            thread.start();
        }

        @Override
        public void run() {
            // 백그라운드 작업 실행
            mResult = doInBackground(mArgument);
            mResultHandler.sendEmptyMessage(WORK_DONE);
        }
    }
}
