package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.CaldeDex.Atom.AtomView.Component.AtomViewControl;
import com.bralador.lib.library.FileLib;
import com.bralador.modelexecutor80.musictrip_3541550506.DataServerRule;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.define.ApplicationInfo;
import com.bralador.pqbos.topatom.extra.PostalWebView;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

/** A tap on an action atom's button runs its click script, once per tap, or its action (a postal code search, Excel import and print,
 * report print, contact pick, share); record buttons move through and change a table's records. */
@RunWith(RobolectricTestRunner.class)
public class ButtonofAtomTest {
	@Rule
	public DataServerRule m_Data = new DataServerRule();

	/** A form of the record TRIP (ID key, NAME) with the record buttons previous, next, new, save and delete. */
	public static ModelDocWriter tripForm() {
		return new ModelDocWriter("Trip", "Trip", 480, 800).input("edtId", 20, 20, 440, 48).input("edtName", 20, 80, 440, 48)
				.button("btnPrev", 20, 140, 200, 48, "Prev").action(6).button("btnNext", 260, 140, 200, 48, "Next").action(7)
				.button("btnNew", 20, 200, 130, 48, "New").action(3).button("btnSave", 170, 200, 130, 48, "Save").action(4)
				.button("btnDelete", 320, 200, 130, 48, "Delete").action(5).record("TRIP", "ID,NAME", "edtId,edtName");
	}

	public static EditText edit(String strName) {
		return FormHost.find(SampleModelTest.view(strName), EditText.class);
	}

	public static void tap(String strName) throws Exception {
		SampleModelTest.view(strName).performClick();
		FormHost.settle(300);
	}

	public static void type(String strName, String strText) throws Exception {
		EditText edit = edit(strName);
		edit.requestFocus();
		edit.setText(strText);
		edit.clearFocus();
		FormHost.settle(100);
	}

	private String rows() throws Exception {
		StringBuilder sb = new StringBuilder();
		java.sql.ResultSet rs = m_Data.conn.createStatement().executeQuery("SELECT ID, NAME FROM TRIP ORDER BY ID");
		while (rs.next())
			sb.append('(').append(rs.getInt(1)).append(',').append(rs.getString(2)).append(')');
		return sb.toString();
	}

	@Test
	public void recordButtonsMoveThroughTheRecordsAndSaveNewAndDeleteThem() throws Exception {
		m_Data.conn.createStatement().execute("CREATE TABLE TRIP (ID INT PRIMARY KEY, NAME VARCHAR(100));"
				+ " INSERT INTO TRIP VALUES (1, 'Seoul'), (2, 'Busan'), (3, 'Jeju')");
		SampleModelTest.open(tripForm().toByteArray());
		FormHost.settle(300);
		assertEquals("4", edit("edtId").getText().toString());
		tap("btnPrev");
		tap("btnPrev");
		assertEquals("2|Busan", edit("edtId").getText() + "|" + edit("edtName").getText());
		tap("btnNext");
		assertEquals("3|Jeju", edit("edtId").getText() + "|" + edit("edtName").getText());
		type("edtName", "Jeju Island");
		tap("btnSave");
		assertEquals("(1,Seoul)(2,Busan)(3,Jeju Island)", rows());
		assertEquals("4|", edit("edtId").getText() + "|" + edit("edtName").getText());

		tap("btnPrev");
		tap("btnNew");
		type("edtName", "Gyeongju");
		tap("btnSave");
		assertEquals("(1,Seoul)(2,Busan)(3,Jeju Island)(4,Gyeongju)", rows());
		assertEquals("5", edit("edtId").getText().toString());

		tap("btnPrev");
		tap("btnPrev");
		assertEquals("3|Jeju Island", edit("edtId").getText() + "|" + edit("edtName").getText());
		tap("btnDelete");
		assertEquals("(1,Seoul)(2,Busan)(4,Gyeongju)", rows());
	}

	@Test
	public void tapRunsTheClickScript() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Tap", "Tap", 480, 800).input("edtName", 20, 20, 440, 48).input("edtOut", 20, 80, 440, 48)
				.button("btnGo", 20, 140, 440, 48, "Go").onClick("setProperty('edtOut', 203, getProperty('edtOut', 203) + getProperty('edtName', 203) + ';');")
				.toByteArray(), ".QPM");
		host.m_Doc.getAtomByVarName("edtName").setValue("Mina");
		host.view("btnGo").performClick();
		FormHost.settle(200);
		host.view("btnGo").performClick();
		FormHost.settle(200);
		assertEquals("Mina;Mina;", String.valueOf(host.value("edtOut")));
	}

	@Test
	public void buttonInAQuickLinkGroupShowsItsTitle() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Links", "Links", 480, 800).quickLink("qlGroup", 140, 300, 200, 120, 1)
				.button("qlBtnA", 150, 310, 180, 48, "Go A").toByteArray(), ".QPM");
		assertEquals("Go A", FormHost.find(host.view("qlBtnA"), TextView.class).getText().toString());
	}

	// A colour literal from the script keeps its alpha byte: opaque red, not a capped 0x7FFFFFFF.
	@Test
	public void scriptColourLiteralPaintsTheTitle() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Paint", "Paint", 480, 800).label("lblTitle", 20, 20, 440, 48, "Trip")
				.button("btnRed", 20, 80, 440, 48, "Red").onClick("setProperty('lblTitle', 272, 0xFFFF0000);").toByteArray(), ".QPM");
		host.view("btnRed").performClick();
		FormHost.settle(200);
		assertEquals(0xFFFF0000, FormHost.find(host.view("lblTitle"), TextView.class).getCurrentTextColor());
	}

	// A title set by the script (279, or its short code 5) shows on the label and on the clicked button.
	@Test
	public void scriptTitleShowsOnTheLabelAndTheButton() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Title", "Title", 480, 800).label("lblA", 20, 20, 440, 48, "A0")
				.button("btnB", 20, 80, 440, 48, "B0").onClick("setProperty('lblA', 279, 'A1'); setProperty('btnB', 5, 'B1');").toByteArray(), ".QPM");
		host.view("btnB").performClick();
		FormHost.settle(200);
		assertEquals("A1|B1", FormHost.find(host.view("lblA"), TextView.class).getText() + "|" + FormHost.find(host.view("btnB"), TextView.class).getText());
	}

	// Document function 273 clears the form: the edit shows its empty default.
	@Test
	public void clearFormEmptiesTheEditOnScreen() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Clear", "Clear", 480, 800).input("edtName", 20, 20, 440, 48)
				.button("btnClear", 20, 80, 440, 48, "Clear").onClick("action(-1, 273);").toByteArray(), ".QPM");
		EditText edit = FormHost.find(host.view("edtName"), EditText.class);
		edit.requestFocus();
		edit.setText("Mina");
		edit.clearFocus();
		FormHost.settle(200);
		host.view("btnClear").performClick();
		FormHost.settle(200);
		assertEquals("", edit.getText().toString());
	}

	// Document function 565 stops the fade that 564 started: the title stays as faint as it was when stopped.
	@Test
	public void stopAnimationLeavesTheTitleWhereItStopped() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Anim", "Anim", 480, 800).label("lblTitle", 20, 20, 440, 48, "Trip")
				.button("btnPlay", 20, 80, 440, 48, "Play").onClick("action(-1, 564, 'FadeIn');")
				.button("btnStop", 20, 140, 440, 48, "Stop").onClick("action(-1, 565, 'FadeIn');").animation(11, "lblTitle", 2000)
				.toByteArray(), ".QPM");
		// animation frames come as the clock moves, not all at once
		ShadowChoreographer.setPaused(true);
		host.view("btnPlay").performClick();
		FormHost.settle(760);
		host.view("btnStop").performClick();
		FormHost.settle(200);
		float fAlpha = host.view("lblTitle").getAlpha();
		FormHost.settle(1500);
		assertTrue(fAlpha > 0f && fAlpha < 1f);
		assertEquals(fAlpha, host.view("lblTitle").getAlpha(), 0f);
	}

	// Document function 271 gives the form a new size: at 160 x 800 the form area on screen is 5 times as high as it is wide.
	@Test
	public void changeScaleResizesTheFormArea() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Scale", "Scale", 480, 800).button("btnScale", 20, 20, 440, 48, "Scale")
				.onClick("action(-1, 271, 160, 800);").toByteArray(), ".QPM");
		View form = FormHost.find(host.m_Activity.getWindow().getDecorView(), AtomViewControl.class).m_RelativeLayout;
		host.view("btnScale").performClick();
		FormHost.settle(300);
		assertEquals(5 * form.getWidth() * form.getScaleX(), form.getHeight() * form.getScaleY(), 10f);
	}

	@Test
	public void postalSearchPutsTheChosenAddressIntoTheTargetFields() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Post", "Post", 480, 800).input("edtZip", 20, 20, 440, 48).input("edtAddr", 20, 80, 440, 48)
				.postalButton("btnPost", 20, 140, 440, 48, "Search", "edtZip", "edtAddr").toByteArray(), ".QPM");
		host.view("btnPost").performClick();
		FormHost.settle(200);
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = FormHost.find(dialog.getWindow().getDecorView(), WebView.class);
		String strPage = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(strPage, strPage.contains("Android.setAddress(this.zip.value, this.address.value)"));
		// the page's form, confirmed by the user, calls the bridge
		((PostalWebView) shadowOf(web).getJavascriptInterface("Android")).setAddress("04524", "110 Sejong-daero, Jung-gu, Seoul");
		FormHost.settle(200);
		assertEquals("04524", FormHost.find(host.view("edtZip"), EditText.class).getText().toString());
		assertEquals("110 Sejong-daero, Jung-gu, Seoul", FormHost.find(host.view("edtAddr"), EditText.class).getText().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void excelImportShowsTheFilePickerAndFillsTheScroll() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Import", "Import", 480, 800).scroll("scrSpot", 0, 0, 480, 100, 4, 1)
				.input("edtSpot", 10, 10, 300, 80).button("btnImport", 20, 420, 440, 48, "Import").action(25, "scrSpot", "", "").toByteArray(), ".QPM");
		File csv = new File(FileLib.getProjectPath(host.m_Doc.getProjectName()), "spots.csv");
		csv.getParentFile().mkdirs();
		Files.write(csv.toPath(), "SPOT\nPalace\nMarket\n".getBytes(StandardCharsets.UTF_8));
		host.view("btnImport").performClick();
		FormHost.settle(300);
		// where the file is: in the app
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		FormHost.settle(300);
		ListView files = FormHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals("spots.csv", ((TextView) files.getAdapter().getView(0, null, files)).getText().toString());
		files.performItemClick(null, 0, 0);
		FormHost.settle(300);
		RecyclerView rows = FormHost.find(host.view("scrSpot"), RecyclerView.class);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++)
			sb.append(FormHost.find(rows.getChildAt(i), EditText.class).getText()).append('|');
		// the file's first line names the columns and is also its first row
		assertEquals("SPOT|Palace|Market|", sb.toString());
	}

	@Test
	public void excelPrintWithTheDefaultExtensionWritesAWorkbookOfTheScrollsRows() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Print", "Print", 480, 800).scroll("scrSpot", 0, 0, 480, 100, 4, 1)
				.input("edtSpot", 10, 10, 300, 80)
				.button("btnLoad", 20, 420, 440, 48, "Load").onClick("setProperty('scrSpot', 203, '[{\"edtSpot\":\"Palace\"},{\"edtSpot\":\"Market\"}]', 'json');")
				.button("btnPrint", 20, 480, 440, 48, "Print").action(10, "scrSpot", "", "").toByteArray(), ".QPM");
		host.view("btnLoad").performClick();
		FormHost.settle(300);
		host.view("btnPrint").performClick();
		FormHost.settle(300);
		// the file name typed, the extension left as offered
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		FormHost.find(dialog.getWindow().getDecorView(), EditText.class).setText("spots");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		FormHost.settle(300);
		File xlsx = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ApplicationInfo.getProjectName() + "/spots.xlsx");
		try (ZipFile zip = new ZipFile(xlsx)) {
			String strSheet = new String(zip.getInputStream(zip.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(strSheet, strSheet.contains(">Market</t>"));
		}
	}

	@Test
	public void reportPrintDownloadsTheServersPdfOfTheAtomsRows() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Report", "Report", 480, 800).scroll("scrSpot", 0, 0, 480, 100, 4, 1)
				.input("edtSpot", 10, 10, 300, 80).input("edtCity", 20, 420, 440, 48).input("edtFile", 20, 480, 440, 48)
				.button("btnLoad", 20, 540, 440, 48, "Load").onClick("setProperty('scrSpot', 203, '[{\"edtSpot\":\"Palace\"},{\"edtSpot\":\"Market\"}]', 'json');")
				.button("btnPrint", 20, 600, 440, 48, "Print").action(31, "edtCity,scrSpot", "SpotList.qrp", "edtFile").toByteArray(), ".QPM");
		host.m_Doc.getAtomByVarName("edtCity").setValue("Busan");
		host.m_Doc.getAtomByVarName("edtFile").setValue("Spots");
		host.view("btnLoad").performClick();
		FormHost.settle(300);
		host.view("btnPrint").performClick();
		FormHost.settle(300);
		ShadowDownloadManager downloads = shadowOf((DownloadManager) host.m_Activity.getSystemService(Context.DOWNLOAD_SERVICE));
		ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(downloads.getRequestCount() - 1));
		assertEquals("Spots.PDF", request.getTitle().toString());
		// what the download manager fetches
		try (InputStream in = new URL(request.getUri().toString()).openStream(); PDDocument pdf = Loader.loadPDF(in.readAllBytes())) {
			assertEquals("SpotList.qrp\nedtCity: Busan\nPalace\nMarket\n", new PDFTextStripper().getText(pdf).replace("\r", ""));
		}
	}

	@Test
	public void contactPickPutsThePickedNumberAndNameIntoTheTargetFields() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		FormHost host = new FormHost(new ModelDocWriter("Contact", "Contact", 480, 800).input("edtPhone", 20, 20, 440, 48).input("edtName", 20, 80, 440, 48)
				.infoButton("btnContact", 20, 140, 440, 48, "Contact", 60, "edtPhone", "edtName").toByteArray(), ".QPM");
		host.view("btnContact").performClick();
		FormHost.settle(200);
		// the contacts app answers the pick with the contact the user chose
		ShadowActivity.IntentForResult pick = shadowOf(host.m_Activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		shadowOf(host.m_Activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
		FormHost.settle(200);
		assertEquals("010-1234-5678", FormHost.find(host.view("edtPhone"), EditText.class).getText().toString());
		assertEquals("Mina Kim", FormHost.find(host.view("edtName"), EditText.class).getText().toString());
	}

	/** The contacts provider with one contact (id 7) and its phone number. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] {ContactsContract.Contacts._ID, Phone.NUMBER, Phone.DISPLAY_NAME});
			cursor.addRow(new Object[] {7, "010-1234-5678", "Mina Kim"});
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
	}

	@Test
	public void shareStartsTheShareScreenWithTheNamedAtomsTitleAndMessage() throws Exception {
		SampleModelTest.open(new ModelDocWriter("Share", "Share", 480, 800).input("edtTitle", 20, 20, 440, 48).input("edtMsg", 20, 80, 440, 48)
				.infoButton("btnShare", 20, 140, 440, 48, "Share", 56, "edtTitle", "edtMsg", "").toByteArray());
		Activity activity = (Activity) SampleModelTest.view("btnShare").getContext();
		// as MenuFileActivity, which opens the form, leaves it
		ContextApplication.getInstance().setActivityContext(activity);
		type("edtTitle", "Jeju trip");
		type("edtMsg", "Three days by the sea");
		tap("btnShare");
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Jeju trip", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Three days by the sea", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
