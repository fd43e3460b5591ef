/*
 * Turns an alarm broadcast into a notification built from the intent's "title" and "content"
 * extras, followed by a sound or vibration alert. Boot-completed broadcasts are ignored. Tapping
 * the notification opens PermissionStartActivity, and only the key extra is forwarded to it. On
 * Android O and later, matching notification channels are deleted and one default-importance
 * channel is recreated before posting. If the music stream is muted the device vibrates; otherwise
 * the default notification tone plays, with vibration as the fallback if player setup throws.
 */
package com.bralador.pqandroid;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.bralador.modelexecutor80.musictrip_3541550506.PermissionStartActivity;
import com.bralador.modelexecutor80.musictrip_3541550506.R;

import java.util.List;

public class AlarmBroadcastReceiver extends BroadcastReceiver {

    /**
     * Player for the alert tone. Each onReceive call overwrites it, and its completion listener
     * releases the player once playback ends.
     */
    MediaPlayer mediaPlayer = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // These empty defaults apply only when the intent has no extras. When extras exist but a
        // key is missing, getString returns null, so these can become null.
        String title = "";
        String message = "";
        String alertKey = "";

        // Only the key value is copied into the activity's extras; title and content stay in the
        // notification text.
        Bundle extras = new Bundle();
        Bundle Parameterextras = intent.getExtras();

        if (Parameterextras != null) {

            title = Parameterextras.getString("title");
            message = Parameterextras.getString("content");
            alertKey = Parameterextras.getString("BKMODELVARIABLE");
            extras.putString("BKMODELVARIABLE", alertKey);
        }

        // Boot-completed broadcasts fall through with no action; every other action posts a
        // notification and plays an alert.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
        } else {

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, "smartmaker")
                            .setSmallIcon(R.drawable.mbiz_state_icon_server_a)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setStyle(new NotificationCompat.BigTextStyle())
                            .setAutoCancel(true);

            Intent notificationIntent = new Intent(context, PermissionStartActivity.class);
            notificationIntent.putExtras(extras);
            // Request code 0 with FLAG_UPDATE_CURRENT makes every alarm reuse one PendingIntent,
            // so its extras are replaced by the latest key. FLAG_IMMUTABLE is required for pending
            // intents on recent Android versions.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); // 노티피케이션 객체 생성.
            // Deleting the existing channel drops any settings the user changed on it, so the
            // channel recreated below starts fresh. Channels whose lowercased id contains the
            // matched text are removed as well.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && notificationManager != null) {

                List<NotificationChannel> listChannel = notificationManager.getNotificationChannels();
                for (int iIdx = 0; listChannel != null && iIdx < listChannel.size(); iIdx++) {
                    if (listChannel.get(iIdx).getId().equals("smartmaker")
                            || listChannel.get(iIdx).getId().equals("smartmaker")
                            || listChannel.get(iIdx).getId().toLowerCase().contains("pqandroid") //수동
                    ) {
                        notificationManager.deleteNotificationChannel(listChannel.get(iIdx).getId());
                    }
                }
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("smartmaker", "smartmaker", NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);
            }
            // Id 0 makes each alarm replace the previous notification. The push notifications in
            // SmartFirebaseMessagingService also use id 0, so the two replace each other.
            notificationManager.notify(0, mBuilder.build()); // 노티피케이션 동작시킴
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int nStreamVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // A music-stream volume of zero is taken as a silent device, so the alert vibrates
            // instead of playing a sound.
            if (nStreamVol == 0) {
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                // Starts immediately, vibrates 200 ms, pauses 100, vibrates 200, pauses 200,
                // vibrates 300; a repeat index of -1 plays the pattern once.
                long[] pattern = {0, 200, 100, 200, 200, 300};
                v.vibrate(pattern, -1);
            } else {
                 Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        try {
                            // MediaPlayer.create returns null when it cannot prepare the URI. In
                            // that case nothing plays and the vibration fallback is not used.
                            mediaPlayer = MediaPlayer.create(context, soundUri);
                            if (mediaPlayer != null) {
                                mediaPlayer.setOnCompletionListener(mp -> mp.release());
                                mediaPlayer.start();
                            }
                        } catch (IllegalArgumentException | SecurityException | IllegalStateException e) {
                            // When player setup throws, the same one-shot vibration pattern
                            // replaces the sound.
                            Log.e("ErrorAlarmBraod", "Error on Setting Media");
                            Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                            long[] pattern = {0, 200, 100, 200, 200, 300};
                            v.vibrate(pattern, -1);
                        }
            }
        }
    }
}
