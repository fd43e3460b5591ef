package com.bralador.modelexecutor80.musictrip_3541550506;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.lib.library.FileLib;

import com.bralador.pqandroid.license.platformlicense.manager.LicenseService;
import com.bralador.pqandroid.menu.MenuFileActivity;
import com.bralador.pqbos.environment.EnvironmentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The launcher's start paths other than the plain user-app start: smart-launcher mode and a deep link. */
@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    @Test
    public void smartLauncherStartStopsAtTheLicenceRefusal() throws Exception {
        Intent objLaunch = AppHost.launcherIntent();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo info = pm.getActivityInfo(objLaunch.getComponent(), PackageManager.GET_META_DATA);
        info.metaData = new Bundle();
        info.metaData.putString("name", "SmartLauncher");
        shadowOf(pm).addOrUpdateActivity(info);

        Intent objMenu = AppHost.nextIntent(AppHost.start(objLaunch), true);
        assertEquals("SmartLauncher", objMenu.getStringExtra("_BKSTARTINGACTIVITY"));
        Activity menu = Robolectric.buildActivity(MenuFileActivity.class, objMenu).setup().get();
        for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(String.valueOf(shadowOf(dialog).getMessage()).startsWith("The license server refused"));
        assertEquals(LicenseService.getDescription(), String.valueOf(shadowOf(dialog).getMessage()));
        assertNotNull(menu.findViewById(R.id.LinearLayoutMain));
        assertNull(menu.findViewById(R.id.menufile_navibar));
        assertNull(AppHost.nextIntent(menu, false));
    }

    @Test
    public void deepLinkArgsReachTheModel() throws Exception {
        Intent objLaunch = AppHost.launcherIntent().setData(Uri.parse("musictrip://open?project=Music%20Trip&edtName=Ari"));
        Intent objMenu = AppHost.nextIntent(AppHost.start(objLaunch), true);
        String strArgs = objMenu.getStringExtra("args");
        assertEquals("{\"project\":\"Music Trip\",\"edtName\":\"Ari\"}", strArgs);
        AppHost.start(objMenu);

        // behind the licence check: MainActivity with the extras that MenuFileActivity.openModelFile gives
        String strModel = FileLib.getProjectPath("Music Trip") + "/Music Trip.QPM";
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("_BKMODELTOOLBAR", strModel)
                .putExtra("_BKMODELNAME", strModel).putExtra("EnvInfo", new EnvironmentInfo()).putExtra("args", strArgs));
        ViewGroup edit = main.getWindow().getDecorView().findViewWithTag("edtName");
        assertEquals("Ari", ((TextView) edit.getChildAt(0)).getText().toString());
    }
}
