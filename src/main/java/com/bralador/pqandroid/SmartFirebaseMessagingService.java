/*
 * Handles Firebase Cloud Messaging pushes. Title, body and an optional image come from the
 * notification part; a parameter and a message type come from JSON in the data entry "body". Type
 * "1" is handled as chat: activateNotification builds its text from JSON embedded in the parameter
 * and a chat broadcast is sent. Any other type posts a general notification through
 * sendNotification and sends a different broadcast. handleIntent lets the base class run first,
 * then, for receive actions with notifications allowed, plays a tone: a raw resource named in the
 * payload, or the default notification sound. Both notification paths create silent channels, so
 * on Android O and later the audible alert comes only from handleIntent.
 */
package com.bralador.pqandroid;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.bralador.modelexecutor80.musictrip_3541550506.PermissionStartActivity;
import com.bralador.modelexecutor80.musictrip_3541550506.R;
import com.bralador.lib.library.HttpLib;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartFirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = "FCMManager";
    /**
     * handleIntent compares the incoming action with these two receive actions, so sound plays
     * only for delivered messages.
     */
    public static final String ACTION_REMOTE_INTENT = "com.google.android.c2dm.intent.RECEIVE";
    public static final String ACTION_DIRECT_BOOT_REMOTE_INTENT = "com.google.firebase.messaging.RECEIVE_DIRECT_BOOT";

    public MediaPlayer mediaPlayer;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        String strParameter = "";
        String strTtitle = "";
        String strMessage = "";
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Bitmap FCMImage = null;
        String strMessagetypell = "";
        // Any exception here, including one from the image download, is logged. Values assigned
        // before the failure still reach the dispatch below.
        try {
            if (remoteMessage.getNotification() == null) {
                strTtitle = "";
                strMessage = "";
            }
            else {
                if (remoteMessage.getNotification().getTitle() != null) {
                    strTtitle = remoteMessage.getNotification().getTitle();
                } else {
                    strTtitle = "";
                }
                if (remoteMessage.getNotification().getBody() != null) {
                    strMessage = remoteMessage.getNotification().getBody();
                } else {
                    strMessage = "";
                }
                if (remoteMessage.getNotification().getImageUrl() != null) {
                    // Downloads the image synchronously on this callback. The result is null on
                    // failure or for a scheme other than http or https.
                    FCMImage = getBitmapFromURL(remoteMessage.getNotification().getImageUrl().toString());
                }
            }

	        // The same data "body" string is parsed twice: once for the parameter and once for the
	        // message type.
	        if (remoteMessage.getData().containsKey("body")) {
	            strParameter = getParameterFromData(remoteMessage.getData().get("body"));
	        } else {
	            strParameter = "";
	        }
	        if (remoteMessage.getData().containsKey("body")) {
	            strMessagetypell = getMessageTypeFromData(remoteMessage.getData().get("body"));
	        }
            Log.d(TAG, "title : " + strTtitle + " message : " + strMessage + " strParameter : " + strParameter + " messagetype : " + strMessagetypell);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Titles and messages default to "", not null, so any type other than "1" takes the else
        // branch. For example, a data-only message without a notification part still posts a
        // notification with an empty title and body.
        if (strMessagetypell != null && strMessagetypell.equals("1")) {
            activateNotification(getApplicationContext(), strParameter, FCMImage);
            Intent intent = new Intent("com.bralador.pqandroid.ON_NEW_SMART_CHATMESSAGE");
            intent.putExtra("parameter", strParameter);
            intent.putExtra("event", "ON_NEW_SMART_CHATMESSAGE");
            Log.d(TAG, "sendBroadcast equls1");
            sendBroadcast(intent);
        } else if (strTtitle != null && strMessage != null) {
            sendNotification(strTtitle, strMessage, strParameter, FCMImage);
            Intent intent = new Intent("com.bralador.pqandroid.ON_NEW_FCM_TOKEN");
            intent.putExtra("parameter", strParameter);
            intent.putExtra("event", "ON_NEW_FCM_TOKEN");
            Log.d(TAG, "sendBroadcast");
            sendBroadcast(intent);
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        // Extras and action are captured before the base class processes the intent.
        final Bundle data = intent.getExtras();
        final String action = intent.getAction();

        // The base class handles the message first; the checks below only decide whether to also
        // play a tone.
        super.handleIntent(intent);

        // PUSH처리만 담당, 나머지 처리는 흘려보냄.
        if (!isNotificationPermissionEnabled()) {
            return;
        }

        if (!ACTION_REMOTE_INTENT.equals(action) && !ACTION_DIRECT_BOOT_REMOTE_INTENT.equals(action)) {
            return;
        }

        // The tone name comes from a custom payload key and is resolved by name to a raw resource
        // of this package.
        String soundValue = data.getString("gcm.notification.sound2");

        Uri customSoundUri = null;
        if (soundValue != null && !soundValue.equals("")) {
            int alarmToneRscId = this.getResources().getIdentifier(soundValue, "raw", getPackageName());

            // getIdentifier returns 0 for an unknown name. Opening resource 0 throws,
            // getResourceSize then reports 0, and the default tone is used.
            if (getResourceSize(alarmToneRscId) > 0) {
                customSoundUri = Uri.parse("android.resource://" + getApplicationContext().getPackageName() + "/" + getResources().getIdentifier(soundValue, "raw", getPackageName()));
            } else {
                customSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        } else {
            customSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        Ringtone customRingtone = RingtoneManager.getRingtone(getApplicationContext(), customSoundUri);
        // Below Android 9 the tone plays whenever it is not already playing. From Android 9 on, it
        // must also not be looping.
        if (!customRingtone.isPlaying()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                customRingtone.play();
            } else {
                // Android 9 이상에서는 반복재생 중이 아닐 때만 재생한다.
                if (!customRingtone.isLooping()) {
                    customRingtone.play();
                }
            }
        }
    }

    /**
     * Strips every "CHAT$" marker, parses the rest as JSON and returns a non-empty top-level
     * "messagetype". Otherwise it parses the nested "parameter" JSON and returns its "isChatmsg".
     * Example: {"parameter":"{\"isChatmsg\":\"1\"}"} has no messagetype, so it returns "1".
     */
    public String getMessageTypeFromData(String strParameter) {
        String strResult = "";
        try {
            strParameter = strParameter.contains("CHAT$") ? strParameter.replace("CHAT$", "").trim() : strParameter;
            JSONObject jsonResult = new JSONObject(strParameter);
            if (!jsonResult.isNull("messagetype")) {
                strResult = jsonResult.get("messagetype").toString();
                Log.d(TAG, "strResult : " + strResult);
            }
            if (!strResult.isEmpty()){
                return strResult;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the body is not JSON at all, the second lookup is skipped and "" is returned.
            return strResult;
        }
        try {
            String strChatParameter = "";
            JSONObject jsonResult = new JSONObject(strParameter);
            if (!jsonResult.isNull("parameter")) {
                strChatParameter = jsonResult.get("parameter").toString();
            }
            Log.d(TAG, "parameter : " + strChatParameter);

            // The parameter value must itself be a JSON object string; otherwise the catch logs it
            // and the result stays "".
            jsonResult = new JSONObject(strChatParameter);
            if (!jsonResult.isNull("isChatmsg")) {
                strResult = jsonResult.get("isChatmsg").toString();
                Log.d(TAG, "isChatmsg : " + strResult);
            }
        } catch (Exception e) {
            Log.d(TAG, "Is Not JSON");
        }
        return strResult;
    }

    /**
     * Returns the "parameter" value as text. The result is "" when the key is missing, holds JSON
     * null, or the input is not a JSON object.
     */
    public String getParameterFromData(String strParameter) {
        String strResult = "";
        try {
            JSONObject jsonResult = new JSONObject(strParameter);
            if (!jsonResult.isNull("parameter")) {
                strResult = jsonResult.get("parameter").toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strResult;
    }

    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String strTtitle, String strMessage, String strParameter, Bitmap FCMImage) {

        // Posts the general push notification. When the parameter is non-empty, it is passed to
        // the activity both wrapped as {"parameter": ...} under "body" and raw under the key
        // extra.
        Log.d(TAG, "sendBroadcast onsend");
        Context context = getApplicationContext();

        JSONObject json = null;
        Bundle bundleData = null;

        try {
            if (strParameter.length() > 0) {
                json = new JSONObject();
                bundleData = new Bundle();
                json.put("parameter", strParameter);
                bundleData.putString("body", json.toString());
                bundleData.putString("BKMODELVARIABLE", strParameter);
            }
        } catch (JSONException je) {
        }

        Intent notificationIntent = new Intent(this, PermissionStartActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if(bundleData!=null) {
            notificationIntent.putExtras(bundleData);
        }
        // This uses the same activity and request code 0 as activateNotification, so
        // FLAG_UPDATE_CURRENT replaces the extras of any earlier pending intent.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Log.d(TAG, "FCMManager.onHandleIntent success");

        // The stored pending count is incremented and used as the badge number. For example, 2
        // stored becomes 3, which is saved back and passed to setNumber.
        int before = NotificationHelper.getPendingNotificationsCount();
        int newCount = before+1;
        NotificationHelper.setPendingNotificationCount(newCount);

        Log.d("getnerateNoti", "currentCount : " + NotificationHelper.getPendingNotificationsCount() + " newCount : " + newCount);
        // This builder has no channel id; the channel is attached below on Android O and later.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(strTtitle)
                        .setLargeIcon(FCMImage)
                        .setContentText(strMessage)
                        .setAutoCancel(true)
                        .setTicker(strTtitle)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setContentIntent(contentIntent)
                        .setNumber(newCount); // 배지를 위한 설정

        if(FCMImage != null) {
            mBuilder.setLargeIcon(FCMImage).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(FCMImage));
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); // 노티피케이션 객체 생성.

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //push channel 생성
            NotificationChannel pushChannel = new NotificationChannel("smartmaker", "Channel human readable title", NotificationManager.IMPORTANCE_HIGH);
            // The channel has no sound, so on Android O and later the tone comes only from
            // handleIntent. The channel's settings take the place of setDefaults there.
            pushChannel.setSound(null, null);
            notificationManager.createNotificationChannel(pushChannel);
            mBuilder.setChannelId("smartmaker");

        }
        // Id 0 makes each push replace the shown notification, while the badge count keeps
        // growing.
        notificationManager.notify(0, mBuilder.build()); // 노티피케이션 동작시킴
    } // end of - sendNotification()

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void activateNotification(Context context, String strParameter, Bitmap FCMImage) {
        String strTitle = null;
        String strMessage = null;

        try {
            // Expects "<prefix>$<json>". Without "$", indexOf returns -1 and substring(0) keeps
            // the whole string. Example: CHAT${"to":"A","msg":"Hi%20there"} yields title "A" and
            // message "Hi there" after Uri.decode.
            int pos = strParameter.indexOf("$");
            String strNotiMassage = strParameter.substring(pos + 1);
            JSONObject json = new JSONObject(strNotiMassage);
            strTitle = json.getString("to");
            String strText = json.getString("msg");
            strMessage = Uri.decode(strText);
        } catch (JSONException e) {
            // If the JSON cannot be read, the title falls back to the app label and the message to
            // the raw text after "$".
            e.printStackTrace();
            String strPackagename = context.getPackageName();
            PackageManager mPackageMgr = getPackageManager();
            try {
                ApplicationInfo app = mPackageMgr.getApplicationInfo(strPackagename, PackageManager.GET_META_DATA);
                strTitle = mPackageMgr.getApplicationLabel(app).toString();
                int pos = strParameter.indexOf("$");
                String strNotiMassage = strParameter.substring(pos + 1);
                strMessage = strNotiMassage;
            } catch (PackageManager.NameNotFoundException pe) {
                final String TAG = "FCMManager";
                pe.printStackTrace();
                Log.e(TAG, "Package name not found", pe);
                strMessage = null;
            }
        }
        // The title is used as the channel id, so each distinct "to" value gets its own channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, strTitle)
                .setSmallIcon(R.drawable.icon)

                .setContentTitle(strTitle)
                .setContentText(strMessage)
                .setAutoCancel(true);

        if (FCMImage != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(FCMImage));
        }

        String data = strParameter;
        Intent notificationIntent = new Intent(context, PermissionStartActivity.class);
        Bundle extras = new Bundle();
        extras.putString("BKMODELVARIABLE", data);
        notificationIntent.putExtras(extras);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(contentIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); // 노티피케이션 객체 생성.
        // A channel with the same id as the title, and any whose lowercased id contains the
        // matched text, is deleted first, so the recreated channel starts with fresh settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {

            List<NotificationChannel> listChannel = manager.getNotificationChannels();
            for (int iIdx = 0; listChannel != null && iIdx < listChannel.size(); iIdx++) {
                if (listChannel.get(iIdx).getId().equals(strTitle) //기존 채팅 채널 아이디
                        || listChannel.get(iIdx).getId().toLowerCase().contains("pqandroid") //수동 예전 채널 아이디
                ) {
                    manager.deleteNotificationChannel(listChannel.get(iIdx).getId());
                }
            }
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                //push channel 생성
                NotificationChannel pushChannel = new NotificationChannel(strTitle, "smartmaker", NotificationManager.IMPORTANCE_HIGH);
                pushChannel.setSound(null, null);
                manager.createNotificationChannel(pushChannel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d(TAG, "sendBroadcast init! ERROR: " + ex);
        }
        // Id 0 is shared with the general push and alarm notifications, so whichever is posted
        // last replaces the others.
        manager.notify(0, builder.build());
        Log.d(TAG, "sendBroadcast init! activateNotification 7");
    }

    /**
     * Only http and https URLs are fetched; anything else returns null. "https" is checked first
     * because it also starts with "http".
     */
    private Bitmap getBitmapFromURL(String strURL) {
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            Bitmap resultBitmap = null;
            URL url = new URL(strURL);

            if (strURL.toLowerCase(Locale.ROOT).startsWith("https")) {
                connection = (HttpsURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                input = connection.getInputStream();
                resultBitmap = BitmapFactory.decodeStream(input);
            }
            else if (strURL.toLowerCase(Locale.ROOT).startsWith("http")) {
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.connect();
                input = connection.getInputStream();
                resultBitmap = BitmapFactory.decodeStream(input);
            }
            return resultBitmap;
        } catch(IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit path, including after an IOException.
            HttpLib.closeConnection(input, connection);
        }
    }

    /**
     * Returns the byte length of a raw resource, or 0 when it cannot be opened, for example for id
     * 0.
     */
    public long getResourceSize( int resourceId ) {
        int resData = resourceId;
        AssetFileDescriptor afd = null;
        long size = 0;
        Resources res = getApplicationContext().getResources();

        try {
            afd = res.openRawResourceFd(resData);
            if( afd != null ) {
                size = afd.getLength();
                afd.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = 0;
        }

        return size;
    }

    private boolean isNotificationPermissionEnabled() {
        // Android 13 and later need the runtime notification permission; earlier versions check
        // whether notifications are enabled for the app.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return getApplicationContext().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        } else {
            return NotificationManagerCompat.from(getApplicationContext()).areNotificationsEnabled();
        }
    }
}
