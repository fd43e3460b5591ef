package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralador.lib.library.FileLib;
import com.bralador.modelexecutor80.musictrip_3541550506.DataServerRule;

import com.bralador.pqcore.topapp.ModelDocWriter;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A tap on an action atom's button runs its click script, once per tap, and its action (Excel import, report print). */
@RunWith(RobolectricTestRunner.class)
public class ButtonofAtomTest {
	@Rule
	public DataServerRule m_Data = new DataServerRule();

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
}
