/*
 * Starts a one-time WorkManager job for a location worker, but only when the broadcast is flagged
 * as started by an alarm. The worker and environment-info classes are loaded by name at runtime,
 * so if either is missing the receiver only logs an error. The intent's extras are copied into the
 * job's input Data.
 */
package com.bralador.pqandroid;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.bralador.modelexecutor80.musictrip_3541550506.WonderfulApplication;

public class LocationServiceReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application helper is initialized before the flag is checked, so it also runs on the
        // branch that only logs.
        WonderfulApplication mApplication = new WonderfulApplication(context);
        mApplication.init();
        boolean isStartByAlaram = intent.getBooleanExtra("isStartByAlaram", false);

        if (isStartByAlaram) {
            try {
                // LocationWorker 와 EnvironmentInfo 는 리플렉션으로 가져온다.
                final Class classLocationWorker = Class.forName("com.bralador.pqbos.service.LocationWorker");
                final Class<?> classEnvironmentInfo = Class.forName("com.bralador.pqbos.environment.EnvironmentInfo");

                Data.Builder dataBuilder = new Data.Builder();
                dataBuilder.putString("modelPath", intent.getStringExtra("modelPath"));
                // Gson turns the environment object into a JSON string, because WorkManager Data
                // holds only primitives and strings.
                dataBuilder.putString("EnvInfo", new Gson().toJson(classEnvironmentInfo.cast(intent.getSerializableExtra("EnvInfo"))));
                // When the extras are absent, the interval defaults to 3000 and the distance to 0.
                dataBuilder.putLong("interval", intent.getLongExtra("interval", 3000));
                dataBuilder.putFloat("distance", intent.getFloatExtra("distance", 0));
                dataBuilder.putString("strKey",  intent.getStringExtra("strKey"));
                // This is always true here, since this branch runs only for alarm starts.
                dataBuilder.putBoolean("isStartByAlaram", true);

                OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(classLocationWorker).setInputData(dataBuilder.build()).build();
                WorkManager.getInstance(context).enqueue(oneTimeWorkRequest);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.e("LocaRecive", "Not Allowed to Start GPS Service");
            }
        } else {
            Log.e("LocaRecive", "Not Allowed to Start GPS Service");
        }
    }
}
