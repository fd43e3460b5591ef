package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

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

	@Test
	public void buttonInAQuickLinkGroupShowsItsTitle() throws Exception {
		FormHost host = new FormHost(new ModelDocWriter("Links", "Links", 480, 800).quickLink("qlGroup", 140, 300, 200, 120, 1)
				.button("qlBtnA", 150, 310, 180, 48, "Go A").toByteArray(), ".QPM");
		assertEquals("Go A", FormHost.find(host.view("qlBtnA"), TextView.class).getText().toString());
	}
}
