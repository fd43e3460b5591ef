package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralador.lib.library.FileLib;

import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A tap on an action atom's button runs its click script, once per tap, and its action (Excel import, report print). */
@RunWith(RobolectricTestRunner.class)
public class ButtonofAtomTest {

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
}
