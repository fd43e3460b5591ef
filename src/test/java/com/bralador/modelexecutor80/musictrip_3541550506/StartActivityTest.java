package com.bralador.modelexecutor80.musictrip_3541550506;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static final String MENU = "com.bralador.pqandroid.menu.MenuFileActivity";

    @Test
    public void startShowsStartScreenAndAsksForTheMenu() throws Exception {
        Intent objLaunch = AppHost.launcherIntent();
        assertEquals(StartActivity.class.getName(), objLaunch.getComponent().getClassName());
        Activity activity = AppHost.start(objLaunch);
        assertNotNull(activity.findViewById(R.id.applogo));
        Intent objNext = AppHost.nextIntent(activity, true);
        if (objNext != null) {
            assertEquals(MENU, objNext.getComponent().getClassName());
            assertEquals("Music Trip", objNext.getStringExtra("BKPROJECTNAME"));
            assertTrue(objNext.getBooleanExtra("BKOPENEXECUTOR", false));
        } else {
            // the engine is not in the build yet: StartActivity logs that it can't find the menu
            assertTrue(ShadowLog.getLogsForTag("GetClassException").stream().anyMatch(l -> l.msg.contains(MENU)));
        }
    }
}
