/*
 * Broadcast receiver that routes app events by the intent's event extra. A new push token is
 * handed to the main document's script. A chat message either raises a notification or, when its
 * room is already open, removes matching notification channels. The context given at construction
 * decides whether token events reach a script, while the chat path looks up the current main
 * activity through SmartActivityManager.
 */
package com.bralador.pqandroid.receiver.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.menu.PermissionStartActivity;
import com.bralador.pqbos.topsmartatom.SmartMessenger;

import java.util.List;

import org.json.JSONObject;

public class FCMonReceiveMessageReceiver extends BroadcastReceiver {
    /**
     * Overwritten with the main activity's document on each chat message.
     */
    private LightJDoc objDoc;
    /**
     * Token events reach the document script only when this context is a MainActivity.
     */
    private Context objContext;
    MediaPlayer mediaPlayer = null;
    static final String TAG="FCMManager";
    /**
     * Constructor
     *
     * @param context - The context
     * @param objDoc - The document
     */
    public FCMonReceiveMessageReceiver(Context context, LightJDoc objDoc) {
        this.objContext = context;
        this.objDoc = objDoc;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra("event");
        String strParameter;
        LightJDoc objDoc;

        // The match ignores case and accepts substrings, so any event containing NEW_FCM_TOKEN
        // takes this branch. The chat event needs an exact match.
        if (event.toUpperCase().contains("NEW_FCM_TOKEN")) {
            strParameter = (intent.getStringExtra("parameter"));
            Log.i(TAG, "FCMonReceiveMessageReceiver, strParameter : " + strParameter);
            // An empty parameter or a context that is not a MainActivity drops the event without
            // any message.
            if (!StringLib.isEmpty(strParameter) && objContext instanceof MainActivity) {
                MainActivity mainActivity = TypeX.convert(MainActivity.class, objContext);
                if (mainActivity != null) {
                    objDoc = mainActivity.getMainView().getDocument();
                    // The script action receives a two-element array: the label PUSH and the token
                    // text.
                    String[] sendValue = new String[]{"PUSH", strParameter};
                    objDoc.executeScriptAction(-1, 96, sendValue, true);
                }
            }
        }else if (event.equals("ON_NEW_SMART_CHATMESSAGE")){
            String strParameter1 = intent.getStringExtra("parameter");
            activateNotification(context, strParameter1);
        }
    }

    /**
     * Parses the chat payload, then compares the message's room with the room open in the named
     * SmartMessenger atom to choose between notifying and clearing channels.
     */
    private void activateNotification(Context context, String strContent) {
        String strToken = null;
        String strMsg = null;
        String atomVarName = null;
        int roomId = -1;
        try {
            // The JSON starts after the first "$". With no "$", indexOf gives -1 and the whole
            // string is parsed; "key${...}" parses "{...}". On a parse failure, the error is
            // logged and no notification is raised.
            String strMgr = strContent.substring(strContent.indexOf("$")+1);
            JSONObject jsonObject = new JSONObject(strMgr);

            atomVarName = jsonObject.getString("atomVarName");
            strToken = jsonObject.getString("to");
            strMsg = jsonObject.getString("msg");
            roomId = jsonObject.getInt("roomID");
        } catch (Exception e) {
            Log.e(TAG, "FCMonReceiveMessageReceiver, invalid chat message payload", e);
            return;
        }
        MainActivity mainActivity;

        mainActivity = (MainActivity) SmartActivityManager.MainActivity;
        objDoc = mainActivity.getMainView().getDocument();

        // A notification is raised when there is no document, no atom by that name, or the
        // messenger shows another room. The short-circuit order means the cast runs only on an
        // atom that is not null.
        if(objDoc==null || objDoc.getAtomByVarName(atomVarName)==null || ((SmartMessenger)objDoc.getAtomByVarName(atomVarName)).getCurrentRoomId()!=roomId){
            // The "to" value is both the channel id and the title, so on Android 8 and later each
            // sender gets its own channel.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, strToken)
                    .setSmallIcon(R.drawable.icon)
                    .setContentTitle(strToken)
                    .setContentText(strMsg)
                    .setAutoCancel(true);

            Intent resultIntent = new Intent(context, PermissionStartActivity.class); // PermissionStartActivity를 실행한다.
            Bundle bundle = new Bundle();
            // The whole raw content, including any text before the "$", goes to
            // PermissionStartActivity under BKMODELVARIABLE.
            bundle.putString("BKMODELVARIABLE", strContent);
            resultIntent.putExtras(bundle);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so its extras are
            // replaced by the newest message. FLAG_IMMUTABLE supplies the mutability flag that
            // newer Android versions require.
            PendingIntent pendingResultIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setContentIntent(pendingResultIntent);

            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // It Checks Android Version using If Condition
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This is A NotificationChannel That Manages All Notifications That Will Post To This Specific Channel
                NotificationChannel notificationChannel = new NotificationChannel(strToken, "smartmaker", NotificationManager.IMPORTANCE_DEFAULT);
                // Creating a channel whose id already exists leaves that channel in place, so
                // later messages from the same sender reuse it.
                notificationManager.createNotificationChannel(notificationChannel);

            }

            // Notification id 0 means each new message replaces the previous notification.
            notificationManager.notify(0, notificationBuilder.build());
        }else{
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // It Checks Android Version using If Condition
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager!=null) {
                // The chat room is already open: remove its notification channels
                List<NotificationChannel> channels = notificationManager.getNotificationChannels();
                // Deletes the sender's channel and any channel whose id, in lower case, contains
                // pqandroid.
                for (int iter=0;channels!=null&&iter<channels.size();iter++){
                    if(channels.get(iter).getId().equals(strToken)||channels.get(iter).getId().toLowerCase().contains("pqandroid")) {
                        notificationManager.deleteNotificationChannel(channels.get(iter).getId());
                    }
                }
            }
        }
    }
}
