package com.bralador.modelexecutor80.musictrip_3541550506;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startDeploysTheProjectAndOpensItsStartModel() throws Exception {
        Intent objLaunch = AppHost.launcherIntent();
        assertEquals(StartActivity.class.getName(), objLaunch.getComponent().getClassName());
        Activity start = AppHost.start(objLaunch);
        assertNotNull(start.findViewById(R.id.applogo));

        Intent objMenu = AppHost.nextIntent(start, true);
        assertEquals("com.bralador.pqandroid.menu.MenuFileActivity", objMenu.getComponent().getClassName());
        assertEquals("Music Trip", objMenu.getStringExtra("BKPROJECTNAME"));

        Intent objModel = AppHost.nextIntent(AppHost.start(objMenu), true);
        assertEquals("com.CaldeDex.SmartMaker.MainActivity", objModel.getComponent().getClassName());
        assertTrue(objModel.getStringExtra("_BKMODELNAME").endsWith("/Music Trip/Music Trip.QPM"));
    }
}
