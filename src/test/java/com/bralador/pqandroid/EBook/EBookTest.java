package com.bralador.pqandroid.EBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.CaldeDex.Atom.AtomCore.ActionAtom;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.lib.library.FileLib;
import com.bralador.modelexecutor80.musictrip_3541550506.AppHost;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqcore.state.StateManager;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A .QEB book opened as MenuFileActivity opens one: DMTFrame unpacks its pages and MainActivity pages through them. */
@RunWith(RobolectricTestRunner.class)
public class EBookTest {

	private static View pageLabel(Activity activity, int nPage) {
		View view = activity.getWindow().getDecorView().findViewWithTag("lblPage" + nPage);
		return view != null && view.isShown() ? view : null;
	}

	private static void click(Activity activity, int nPage, String strMove) throws Exception {
		LightJDoc doc = ((com.CaldeDex.ModelDoc.ModelFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
				.findFragmentByTag("f" + (nPage - 1))).getDocument();
		((ActionAtom) doc.getAtomByVarName("btn" + strMove)).clickProcess();
		for (int i = 0; i < 30; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	@Test
	public void bookOpensOnItsFirstPageAndMovesBetweenPages() throws Exception {
		File book = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Trip Book.QEB");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(book))) {
			for (int nPage = 1; nPage <= 3; nPage++) {
				zip.putNextEntry(new ZipEntry(EBookZipHelper.GetPageEntryName(nPage)));
				zip.write(new ModelDocWriter("Page" + nPage, "Page" + nPage, 480, 800).book().label("lblPage" + nPage, 20, 20, 440, 48, "Page " + nPage)
						.button("btnPage2", 20, 80, 200, 48, "Page 2").onClick("action(-1, 200, \"Page2\");")
						.button("btnnex", 240, 80, 200, 48, "Next").onClick("action(-1, 200, \"nex\");").toByteArray());
			}
		}
		FileLib.checkExecutionDirectory(RuntimeEnvironment.getApplication());
		EnvironmentInfo env = new EnvironmentInfo();
		env.setEbook(true);
		env.setDispalyMode(1);
		LauncherApplication.getInstance().setStateManager(new StateManager(env));
		DMTFrame frame = new DMTFrame(env);
		frame.onLoadQEBPageList(book.getPath(), "Music Trip");
		frame.OnLoadEBookModel(book.getPath());
		EbookInfo.s_nPage = 1;
		assertEquals(3, EbookInfo.s_nAllPage);
		String strFirst = frame.getFirstPageName();
		assertEquals("page1.QEBP", new File(strFirst).getName());

		Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("_BKMODELNAME", strFirst)
				.putExtra("EnvInfo", env).putExtra("args", ""));
		assertNotNull(pageLabel(activity, 1));

		click(activity, 1, "Page2");
		assertNotNull(pageLabel(activity, 2));
		assertNull(pageLabel(activity, 1));
		click(activity, 2, "nex");
		assertNotNull(pageLabel(activity, 3));
		assertEquals(3, EbookInfo.s_nPage);
	}
}
