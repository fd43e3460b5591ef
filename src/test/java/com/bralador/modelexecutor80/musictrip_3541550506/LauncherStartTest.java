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
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqandroid.license.platformlicense.manager.LicenseService;
import com.bralador.pqandroid.menu.MenuFileActivity;
import com.bralador.pqandroid.menu.MenuManagerActivity;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqcore.state.StateManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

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

    @Test
    public void deepLinkValueKeepsItsEqualsSigns() throws Exception {
        Intent objLaunch = AppHost.launcherIntent().setData(Uri.parse("musictrip://open?token=dGVzdA==&edtName=Ari%3DB"));
        Intent objMenu = AppHost.nextIntent(AppHost.start(objLaunch), true);
        JSONObject args = new JSONObject(objMenu.getStringExtra("args"));
        assertEquals("dGVzdA==", args.getString("token"));
        assertEquals("Ari=B", args.getString("edtName"));
    }

    @Test
    public void browsableLinkOpensTheStartModelWithItsParameters() throws Exception {
        String strPackage = RuntimeEnvironment.getApplication().getPackageName();
        Intent objLink = new Intent(Intent.ACTION_VIEW, Uri.parse(strPackage + "://open?edtName=Mina")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(objLink, 0);
        assertEquals(StartActivity.class.getName(), info.activityInfo.name);

        Intent objMenu = AppHost.nextIntent(AppHost.start(objLink.setClassName(strPackage, info.activityInfo.name)), true);
        assertEquals("{\"edtName\":\"Mina\"}", objMenu.getStringExtra("args"));
        // behind the licence check: MainActivity as MenuFileActivity.openModelFile starts it, with the link's args
        File model = SampleModelTest.shippedStartModel();
        EnvironmentInfo env = new EnvironmentInfo();
        LauncherApplication.getInstance().setStateManager(new StateManager(env));
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("_BKMODELTOOLBAR", model.getPath())
                .putExtra("_BKMODELNAME", model.getPath()).putExtra("EnvInfo", env).putExtra("args", objMenu.getStringExtra("args")));
        ArrayList<View> alShown = new ArrayList<>();
        main.getWindow().getDecorView().findViewWithTag("edtName").findViewsWithText(alShown, "Mina", View.FIND_VIEWS_WITH_TEXT);
        assertEquals("Mina", ((EditText) alShown.get(0)).getText().toString());
    }

    @Test
    public void menuFileListsItsModelsAndOpensThePickedOne() throws Exception {
        File dir = Files.createTempDirectory("menu").toFile();
        for (String strName : new String[] {"Tours.QPM", "Bookings.QPM", "Draft.QPM"})
            new File(dir, strName).createNewFile();
        File menu = new File(dir, "Music Trip.QMU");
        Files.write(menu.toPath(), "Tours.QPM\n\nBookings.QPM\n".getBytes(StandardCharsets.UTF_8));
        // behind the licence check, as MenuFileActivity.openMenuActivity starts it
        Activity screen = Robolectric.buildActivity(MenuManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(), MenuManagerActivity.class)
                .putExtra("_BKMENUTITLE", "Music Trip").putExtra("_BKMENUPATH", menu.getPath()).putExtra("EnvInfo", new EnvironmentInfo())).setup().get();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        assertEquals("Tours", list.getItemAtPosition(0));
        assertEquals("Bookings", list.getItemAtPosition(1));
        shadowOf(list).performItemClick(1);
        Intent objModel = AppHost.nextIntent(screen, true);
        assertEquals(MainActivity.class.getName(), objModel.getComponent().getClassName());
        assertEquals(new File(dir, "Bookings.QPM").getPath(), objModel.getStringExtra("_BKMODELNAME"));
    }
}
