package com.bralador.pqandroid.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.environment.UserInfo;
import com.bralador.pqcore.state.StateManager;
import com.bralador.stubs.dataserver.DataServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.sql.Connection;
import java.util.ArrayList;

/** Login through LoginManager: the dialog against the app server's sign-in, and the local DB's auto-login. */
@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private static void settle() throws Exception {
        // the login runs on its own thread; its answer dismisses the wait dialog
        for (int i = 0; i < 250 && ShadowAlertDialog.getLatestAlertDialog().isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static EnvironmentInfo env(boolean bLocal) {
        FileLib.checkExecutionDirectory(RuntimeEnvironment.getApplication());
        EnvironmentInfo env = new EnvironmentInfo();
        env.setProjectName("Music Trip");
        env.setStartQpmName("Music Trip");
        env.setLocalTopComm(bLocal);
        env.setAutoLogin(bLocal);
        return env;
    }

    private static void login(AlertDialog dialog, String strUser, String strPassword) throws Exception {
        ((EditText) dialog.findViewById(R.id.login_userid)).setText(strUser);
        ((EditText) dialog.findViewById(R.id.login_password)).setText(strPassword);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void dialogLoginPassesOnlyTheNamedUser() throws Exception {
        DataServer server = DataServer.start(0);
        System.setProperty("pqbos.server.login.userid", "mina");
        System.setProperty("pqbos.server.login.password", "s3cret");
        try {
            UserInfo.setDepInfoArray(new ArrayList<>());
            EnvironmentInfo env = env(false);
            env.setServerAddress("127.0.0.1");
            env.setServerPort(server.getPort());
            StateManager before = new StateManager(env);
            LauncherApplication.getInstance().setStateManager(before);
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            new LoginManager(activity, env).executeLogin();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

            login(dialog, "mina", "wrong");
            assertTrue(dialog.isShowing());
            assertEquals("N", UserInfo.getLoginResult());
            login(dialog, "guest", "s3cret");
            assertTrue(dialog.isShowing());
            assertEquals(before, LauncherApplication.getInstance().getStateManager());

            login(dialog, "mina", "s3cret");
            assertFalse(dialog.isShowing());
            assertEquals("mina", UserInfo.getUserId());
            assertEquals("mina", env.getUserId());
            assertNotSame(before, LauncherApplication.getInstance().getStateManager());
        } finally {
            System.clearProperty("pqbos.server.login.userid");
            System.clearProperty("pqbos.server.login.password");
            server.stop();
        }
    }

    @Test
    public void departmentPickerListsTheServersDepartments() throws Exception {
        DataServer server = DataServer.start(0);
        try (Connection conn = server.connect("trip")) {
            conn.createStatement().execute("CREATE TABLE DEPT (DEPT_CODE VARCHAR(10), DEPT_NAME VARCHAR(40), COMPANY_CODE VARCHAR(10),"
                    + " DEPT_NO INT, DEPT_CODE2 VARCHAR(10), SUFFIX VARCHAR(10))");
            conn.createStatement().execute("INSERT INTO DEPT VALUES ('S01', 'Sales', 'C1', 1, 'S1', 'A'), ('H01', 'HR', 'C1', 2, 'H1', 'A')");
            UserInfo.setDepInfoArray(new ArrayList<>());
            EnvironmentInfo env = env(false);
            env.setProjectCode("trip");
            env.setServerAddress("127.0.0.1");
            env.setServerPort(server.getPort());
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            new LoginManager(activity, env).executeLogin();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog login = ShadowAlertDialog.getLatestAlertDialog();
            login.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            ArrayList<View> alShown = new ArrayList<>();
            picker.getWindow().getDecorView().findViewsWithText(alShown, "Select a department", View.FIND_VIEWS_WITH_TEXT);
            Spinner first = (Spinner) alShown.get(0).getParent();
            assertEquals(3, first.getCount());
            first.setSelection(2);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("HR", ((TextView) login.findViewById(R.id.login_dept)).getText().toString());
            assertEquals("H01", UserInfo.getDepInfoArray().get(0).getDeptCode());
        } finally {
            server.stop();
        }
    }

    @Test
    public void autoLoginOpensTheLocalDB() throws Exception {
        UserInfo.setDepInfoArray(new ArrayList<>());
        EnvironmentInfo env = env(true);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new LoginManager(activity, env).executeLogin();
        settle();
        StateManager state = LauncherApplication.getInstance().getStateManager();
        assertEquals(8, state.getDBKind(0));
        assertEquals("Music Trip", state.getDataSourceInfo(0).getModuleKey());
        assertEquals("Music Trip", env.getLoginProject());
    }
}
