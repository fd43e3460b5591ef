package com.bralador.pqandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.bralador.modelexecutor80.musictrip_3541550506.PermissionStartActivity;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.service.LocationWorker;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Jobs that run without a screen: a push message, an alarm and the location job that an alarm starts. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Intent opened(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void pushMessagePostsANotificationAndBroadcastsItsParameter() {
        Application app = RuntimeEnvironment.getApplication();
        SmartFirebaseMessagingService service = Robolectric.setupService(SmartFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com")
                .addData("body", "{\"parameter\":\"trip=7\"}").build());

        Notification notification = notifications().getNotification(0);
        assertEquals("smartmaker", notification.getChannelId());
        assertEquals(PermissionStartActivity.class.getName(), opened(notification).getComponent().getClassName());
        assertEquals("trip=7", opened(notification).getStringExtra("BKMODELVARIABLE"));
        List<Intent> alSent = shadowOf(app).getBroadcastIntents();
        assertEquals("com.bralador.pqandroid.ON_NEW_FCM_TOKEN", alSent.get(alSent.size() - 1).getAction());
        assertEquals("trip=7", alSent.get(alSent.size() - 1).getStringExtra("parameter"));
    }

    @Test
    public void secondChatPushOpensWithItsOwnParameter() {
        SmartFirebaseMessagingService service = Robolectric.setupService(SmartFirebaseMessagingService.class);
        for (String strRoom : new String[] {"room1", "room2"})
            service.onMessageReceived(new RemoteMessage.Builder("1@fcm.googleapis.com")
                    .addData("body", "{\"parameter\":\"" + strRoom + "$hi\",\"messagetype\":\"1\"}").build());
        assertEquals("room2$hi", opened(notifications().getNotification(0)).getStringExtra("BKMODELVARIABLE"));
    }

    @Test
    public void alarmPostsItsNotificationButBootDoesNot() {
        Application app = RuntimeEnvironment.getApplication();
        new AlarmBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(0, notifications().size());

        new AlarmBroadcastReceiver().onReceive(app, new Intent().putExtra("title", "Trip")
                .putExtra("content", "Leave at 7").putExtra("BKMODELVARIABLE", "alarm1"));
        Notification notification = notifications().getNotification(0);
        assertEquals("smartmaker", notification.getChannelId());
        assertEquals("Trip", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Leave at 7", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("alarm1", opened(notification).getStringExtra("BKMODELVARIABLE"));
    }

    @Test
    public void locationAlarmEnqueuesTheLocationWorker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String strTag = LocationWorker.class.getName();
        Intent intent = new Intent().putExtra("modelPath", "/models/Trip.QPM").putExtra("EnvInfo", new EnvironmentInfo())
                .putExtra("interval", 5000L).putExtra("distance", 50f).putExtra("strKey", "walk");
        new LocationServiceReceiver().onReceive(app, intent);
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(strTag).get().isEmpty());

        new LocationServiceReceiver().onReceive(app, intent.putExtra("isStartByAlaram", true));
        List<WorkInfo> alWork = WorkManager.getInstance(app).getWorkInfosByTag(strTag).get();
        assertEquals(1, alWork.size());
        WorkSpec spec = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(app).getWorkDatabase().workSpecDao()
                .getWorkSpec(alWork.get(0).getId().toString())).get();
        assertEquals("/models/Trip.QPM", spec.input.getString("modelPath"));
        assertEquals("walk", spec.input.getString("strKey"));
        assertEquals(5000L, spec.input.getLong("interval", 0));
        assertTrue(spec.input.getString("EnvInfo").startsWith("{"));
    }
}
