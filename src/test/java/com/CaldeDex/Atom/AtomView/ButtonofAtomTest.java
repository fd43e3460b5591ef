package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tap on an action atom's button runs its click script, once per tap. */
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

	// A colour literal from the script keeps its alpha byte: opaque red, not a capped 0x7FFFFFFF.
	@Test
	public void scriptColourLiteralPaintsTheTitle() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Paint", "Paint", 480, 800).label("lblTitle", 20, 20, 440, 48, "Trip")
				.button("btnRed", 20, 80, 440, 48, "Red").onClick("setProperty('lblTitle', 272, 0xFFFF0000);").toByteArray(), ".QPM");
		host.view("btnRed").performClick();
		FormHost.settle(200);
		assertEquals(0xFFFF0000, FormHost.find(host.view("lblTitle"), TextView.class).getCurrentTextColor());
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
}
