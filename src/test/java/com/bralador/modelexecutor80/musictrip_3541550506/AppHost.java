package com.bralador.modelexecutor80.musictrip_3541550506;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Runs the app in Robolectric as Android would: the LAUNCHER activity first, then each activity that the app asks for. */
public final class AppHost {

    private AppHost() {
    }

    /** Completes true once something connects to the socket (a server that the app must reach), false if it closes first. */
    public static CompletableFuture<Boolean> reached(ServerSocket socket) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                socket.accept().close();
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    public static Intent launcherIntent() {
        String strPackage = RuntimeEnvironment.getApplication().getPackageName();
        Intent objIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(strPackage);
        List<ResolveInfo> list = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(objIntent, 0);
        return objIntent.setComponent(new ComponentName(strPackage, list.get(0).activityInfo.name));
    }

    /** Starts the activity of the intent and runs the main looper, with the app's threads, until it asks for another one or settles. */
    public static Activity start(Intent objIntent) throws Exception {
        Class<? extends Activity> cls = Class.forName(objIntent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, objIntent).setup();
        Activity activity = controller.get();
        for (int i = 0; i < 150 && nextIntent(activity, false) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    /** The intent of the next activity that the app asked for, or null. */
    public static Intent nextIntent(Activity activity, boolean bTake) {
        Intent objIntent = bTake ? shadowOf(activity).getNextStartedActivity() : shadowOf(activity).peekNextStartedActivity();
        if (objIntent == null)
            objIntent = bTake ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                    : shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return objIntent;
    }

    /** Prints the view tree of the activity's window and writes its PNG into the folder. */
    public static void showScreen(Activity activity, File dir, int nIndex, PrintStream out) throws Exception {
        View root = activity.getWindow().getDecorView();
        out.println("screen " + nIndex + ": " + activity.getClass().getName());
        printTree(root, "  ", out);
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File png = new File(dir, nIndex + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream fos = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        out.println("  -> " + png.getPath());
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.println("  dialog on top:");
            printTree(dialog.getWindow().getDecorView(), "    ", out);
        }
    }

    private static void printTree(View view, String indent, PrintStream out) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" @").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView)
            line.append(" \"").append(((TextView) view).getText()).append('"');
        if (view.getVisibility() != View.VISIBLE)
            line.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        out.println(line);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTree(((ViewGroup) view).getChildAt(i), indent + "  ", out);
    }
}
