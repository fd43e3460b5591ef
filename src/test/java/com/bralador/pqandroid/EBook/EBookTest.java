package com.bralador.pqandroid.EBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.CaldeDex.Atom.AtomCore.ActionAtom;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.SmartMaker.MainActivity;
import com.bralador.lib.library.FileLib;
import com.bralador.lib.library.SecurityLib;
import com.bralador.modelexecutor80.musictrip_3541550506.AppHost;
import com.bralador.pqandroid.LauncherApplication;
import com.bralador.pqandroid.application.LauncherDefine;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.topview.RichTextAtomView;
import com.bralador.pqbos.topwebatom.control.MediaPlayControl;
import com.bralador.pqcore.state.StateManager;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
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
		Object[] arEntry = new Object[6];
		for (int nPage = 1; nPage <= 3; nPage++) {
			arEntry[nPage * 2 - 2] = EBookZipHelper.GetPageEntryName(nPage);
			arEntry[nPage * 2 - 1] = new ModelDocWriter("Page" + nPage, "Page" + nPage, 480, 800).book().label("lblPage" + nPage, 20, 20, 440, 48, "Page " + nPage)
					.button("btnPage2", 20, 80, 200, 48, "Page 2").onClick("action(-1, 200, \"Page2\");")
					.button("btnnex", 240, 80, 200, 48, "Next").onClick("action(-1, 200, \"nex\");").toByteArray();
		}
		Activity activity = openBook("Trip Book.QEB", bookEnv(), arEntry);
		assertEquals(3, EbookInfo.s_nAllPage);
		assertNotNull(pageLabel(activity, 1));

		click(activity, 1, "Page2");
		assertNotNull(pageLabel(activity, 2));
		assertNull(pageLabel(activity, 1));
		click(activity, 2, "nex");
		assertNotNull(pageLabel(activity, 3));
		assertEquals(3, EbookInfo.s_nPage);
	}

	/** A one-page book locked for the user password strKey, opened as MenuFileActivity opens it for a user logged in with "trip1234". */
	private static Activity openLockedBook(String strName, String strKey) throws Exception {
		String strLock = SecurityLib.convertStringToHex(SecurityLib.encrypt(Base64.getEncoder().encodeToString(strName.getBytes()), strKey));
		LauncherDefine.initLauncherStatus(true);
		EnvironmentInfo env = bookEnv();
		env.setUserApp(true);
		env.setUserPwd("trip1234");
		return openBook(strName, env, EBookZipHelper.GetPageEntryName(1),
				new ModelDocWriter("Page1", "Page1", 480, 800).book().lockPass(strLock).label("lblPage1", 20, 20, 440, 48, "Page 1").toByteArray());
	}

	@Test
	public void lockedBookOpensWithItsLockPassAndIsRefusedWithAnother() throws Exception {
		assertNotNull(pageLabel(openLockedBook("Open Book.QEB", "trip1234"), 1));

		Activity activity = openLockedBook("Locked Book.QEB", "other");
		assertNull(pageLabel(activity, 1));
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(com.bralador.pqandroid.R.string.msg_alarm), String.valueOf(shadowOf(dialog).getTitle()));
		assertEquals(activity.getString(com.bralador.pqandroid.R.string.msg_modelactivity_3), String.valueOf(shadowOf(dialog).getMessage()));
	}

	private static final byte[] STORY_RTF = "{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0\\fs24 Once upon a time\\par}".getBytes(StandardCharsets.US_ASCII);

	private static EnvironmentInfo bookEnv() {
		EnvironmentInfo env = new EnvironmentInfo();
		env.setEbook(true);
		env.setDispalyMode(1);
		return env;
	}

	/** A book of the entries (name, bytes) in "Music Trip", opened with env as MenuFileActivity opens it, on its first page. */
	private static Activity openBook(String strName, EnvironmentInfo env, Object... arEntry) throws Exception {
		File book = new File(RuntimeEnvironment.getApplication().getCacheDir(), strName);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(book))) {
			for (int i = 0; i < arEntry.length; i += 2) {
				zip.putNextEntry(new ZipEntry((String) arEntry[i]));
				zip.write((byte[]) arEntry[i + 1]);
			}
		}
		FileLib.checkExecutionDirectory(RuntimeEnvironment.getApplication());
		LauncherApplication.getInstance().setStateManager(new StateManager(env));
		DMTFrame frame = new DMTFrame(env);
		frame.onLoadQEBPageList(book.getPath(), "Music Trip");
		frame.OnLoadEBookModel(book.getPath());
		EbookInfo.s_nPage = 1;
		assertEquals("page1.QEBP", new File(frame.getFirstPageName()).getName());
		return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("_BKMODELNAME", frame.getFirstPageName())
				.putExtra("EnvInfo", env).putExtra("args", ""));
	}

	private static <T extends View> T find(View view, Class<T> cls) {
		if (cls.isInstance(view))
			return cls.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), cls);
			if (found != null)
				return found;
		}
		return null;
	}

	private static <T extends View> T find(Activity activity, String strTag, Class<T> cls) {
		View view = activity.getWindow().getDecorView().findViewWithTag(strTag);
		assertTrue(strTag, view.isShown());
		return find(view, cls);
	}

	@Test
	public void bookTextShowsItsPagesRtfStory() throws Exception {
		Activity activity = openBook("Story Book.QEB", bookEnv(), EBookZipHelper.GetPageEntryName(1), new ModelDocWriter("Page1", "Page1", 480, 800).book()
				.ebookText("txtStory", 20, 20, 440, 200, "story1.rtf", "story1.xml").toByteArray(), "story1.rtf", STORY_RTF, "story1.xml",
				"<Section FontSize=\"24\" LineHeight=\"135\"><Paragraph><Run>Once upon a time</Run></Paragraph></Section>".getBytes(StandardCharsets.UTF_8));
		assertEquals("Once upon a time", find(activity, "txtStory", RichTextAtomView.class).getText().toString());
	}

	@Test
	public void bookMultiMediaShowsItsTextAndMediaParts() throws Exception {
		String strFolder = FileLib.getProjectPath("Music Trip") + "/EBook/Media Book/";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(strFolder + "clip.mp4"), new ShadowMediaPlayer.MediaInfo(3000, 0));
		Activity activity = openBook("Media Book.QEB", bookEnv(), EBookZipHelper.GetPageEntryName(1), new ModelDocWriter("Page1", "Page1", 480, 800).book()
				.ebookMultiMedia("mmStory", 20, 20, 440, 160, 0).ebookText("txtPart", 0, 0, 440, 160, "story1.rtf", "")
				.ebookMultiMedia("mmClip", 20, 200, 440, 240, 2).ebookMedia("vidPart", 0, 0, 440, 240, "clip.mp4")
				.toByteArray(), "story1.rtf", STORY_RTF, "clip.mp4", new byte[0]);
		assertEquals("Once upon a time", find(activity, "mmStory", RichTextAtomView.class).getText().toString());
		MediaPlayControl clip = find(activity, "mmClip", MediaPlayControl.class);
		assertEquals(3000, clip.getPlayer().getDuration());
		assertFalse(clip.getIsPlaying());
		clip.findViewById(com.bralador.pqandroid.R.id.audioplayer_playpause).performClick();
		assertTrue(clip.getIsPlaying());
	}

	@Test
	public void bookNavigationBarShowsTheCurrentPage() throws Exception {
		Object[] arEntry = new Object[8];
		for (int nPage = 1; nPage <= 3; nPage++) {
			arEntry[nPage * 2 - 2] = EBookZipHelper.GetPageEntryName(nPage);
			arEntry[nPage * 2 - 1] = new ModelDocWriter("Page" + nPage, "Page" + nPage, 480, 800).book()
					.button("btnnex", 240, 80, 200, 48, "Next").onClick("action(-1, 200, \"nex\");").toByteArray();
		}
		arEntry[6] = EBookZipHelper.FRAME_ENTRY_NAME;
		arEntry[7] = ModelDocWriter.bookFrame(480, 800, 0x100);
		Activity activity = openBook("Navigation Book.QEB", bookEnv(), arEntry);
		Spinner pageSpinner = find(activity.getWindow().getDecorView(), Spinner.class);
		assertTrue(pageSpinner.isShown());
		assertEquals("Page 1", ((TextView) pageSpinner.getSelectedView()).getText().toString());
		click(activity, 1, "nex");
		assertEquals("Page 2", ((TextView) pageSpinner.getSelectedView()).getText().toString());
		click(activity, 2, "nex");
		assertEquals("Page 3", ((TextView) pageSpinner.getSelectedView()).getText().toString());
	}
}
