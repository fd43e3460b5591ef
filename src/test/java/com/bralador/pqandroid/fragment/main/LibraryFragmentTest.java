package com.bralador.pqandroid.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralador.pqandroid.R;
import com.bralador.pqandroid.menu.MenuFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** MenuFileActivity started without extras shows the library of installed app pages. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {

    private static void install(String strPackage, String strLabel) {
        PackageInfo info = new PackageInfo();
        info.packageName = strPackage;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = strPackage;
        info.applicationInfo.nonLocalizedLabel = strLabel;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static void collect(View view, int nId, List<View> list) {
        if (view.getId() == nId && view.isShown())
            list.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), nId, list);
    }

    private static List<View> find(Activity activity, int nId) {
        List<View> list = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), nId, list);
        return list;
    }

    /** MenuFileActivity as the launcher shows it without extras, once its first screen is in place. */
    public static MenuFileActivity startLibrary() throws Exception {
        MenuFileActivity.s_bInit = false;
        MenuFileActivity menu = Robolectric.buildActivity(MenuFileActivity.class).setup().get();
        for (int i = 0; i < 250 && menu.getSupportFragmentManager().findFragmentById(R.id.ll_main_contents_fragment) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return menu;
    }

    @Test
    public void listsInstalledAppsAndDeletesOneInDeleteMode() throws Exception {
        install("com.bralador.modelexecutor80.seaside_1", "Seaside");
        install("com.example.notes", "Notes");
        MenuFileActivity menu = startLibrary();

        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.ll_main_contents_fragment) instanceof LibraryFragment);
        List<String> alNames = new ArrayList<>();
        for (View v : find(menu, R.id.tv_app_name))
            alNames.add(((TextView) v).getText().toString());
        assertEquals(List.of("Music Trip", "Seaside"), alNames.stream().sorted().toList());
        assertTrue(find(menu, R.id.iv_lib_delete_icon).isEmpty());

        View item = find(menu, R.id.ll_item_app).get(alNames.indexOf("Seaside"));
        assertTrue(item.performLongClick());
        List<View> alDelete = find(menu, R.id.iv_lib_delete_icon);
        assertEquals(2, alDelete.size());
        alDelete.get(alNames.indexOf("Seaside")).performClick();

        Intent objUninstall = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, objUninstall.getAction());
        assertEquals("package:com.bralador.modelexecutor80.seaside_1", objUninstall.getDataString());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.bralador.modelexecutor80.seaside_1");
        shadowOf(menu).receiveResult(objUninstall, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> alLeft = find(menu, R.id.tv_app_name);
        assertEquals(1, alLeft.size());
        assertEquals("Music Trip", ((TextView) alLeft.get(0)).getText().toString());
    }
}
