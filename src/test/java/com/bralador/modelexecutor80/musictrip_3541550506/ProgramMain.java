package com.bralador.modelexecutor80.musictrip_3541550506;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

/** The start command (README): runs the app from its LAUNCHER activity, screen by screen, into target/screens/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramMain {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ProgramMain.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.out.println(result.getRunCount() + " run, " + result.getFailureCount() + " failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        File dir = new File("target/screens");
        Intent objIntent = AppHost.launcherIntent();
        for (int n = 1; objIntent != null && n <= 10; n++) {
            System.out.println("starting " + objIntent.getComponent().getClassName());
            Activity activity = AppHost.start(objIntent);
            AppHost.showScreen(activity, dir, n, System.out);
            objIntent = AppHost.nextIntent(activity, true);
            if (objIntent != null && objIntent.getComponent() == null) {
                android.content.pm.ResolveInfo info = activity.getPackageManager().resolveActivity(objIntent, 0);
                if (info == null) {
                    System.out.println("asks for " + objIntent + ": no activity of this app handles it");
                    break;
                }
                objIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        ShadowLog.getLogs().stream().filter(l -> l.type >= android.util.Log.DEBUG)
                .forEach(l -> System.out.println("log " + l.tag + ": " + l.msg));
    }
}
