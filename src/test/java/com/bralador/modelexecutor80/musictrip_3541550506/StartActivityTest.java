package com.bralador.modelexecutor80.musictrip_3541550506;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.bralador.pqandroid.license.platformlicense.manager.LicenseService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void startDeploysTheProjectAndEndsInTheAppLicenceRefusal() throws Exception {
        Intent objLaunch = AppHost.launcherIntent();
        assertEquals(StartActivity.class.getName(), objLaunch.getComponent().getClassName());
        Activity start = AppHost.start(objLaunch);
        assertNotNull(start.findViewById(R.id.applogo));

        Intent objMenu = AppHost.nextIntent(start, true);
        assertEquals("com.bralador.pqandroid.menu.MenuFileActivity", objMenu.getComponent().getClassName());
        assertEquals("Music Trip", objMenu.getStringExtra("BKPROJECTNAME"));

        Activity menu = AppHost.start(objMenu);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Music Trip", String.valueOf(shadowOf(dialog).getTitle()));
        assertEquals(LicenseService.getDescription(), String.valueOf(shadowOf(dialog).getMessage()));
        assertTrue(LicenseService.getDescription().startsWith("The license server refused the request (checkAppLicense Music Trip)"));
        assertNull(AppHost.nextIntent(menu, false));
    }
}
