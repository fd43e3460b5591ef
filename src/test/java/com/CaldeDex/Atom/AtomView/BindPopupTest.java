package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A double tap on an atom bound to a popup opens the popup's list, and the chosen row's value goes into the atom. */
@RunWith(RobolectricTestRunner.class)
public class BindPopupTest {

	@Test
	public void chosenPopupRowGoesIntoTheBoundAtom() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).input("edtCity", 20, 20, 440, 48)
				.bindPopup("popCity", 0, "City", "Seoul", "Busan", "Jeju").toByteArray(), ".QPM");
		FormHost.settle(300);
		EditText edit = FormHost.find(form.view("edtCity"), EditText.class);
		edit.performClick();
		edit.performClick();
		FormHost.settle(300);
		ListView list = FormHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		assertEquals(3, list.getCount());
		list.performItemClick(list.getChildAt(2), 2, 2);
		FormHost.settle(300);
		assertEquals("Jeju", form.value("edtCity"));
		assertEquals("Jeju", edit.getText().toString());
	}

	// A popup field of type int reads back its field type code, 1080.
	@Test
	public void fieldTypeReadsBackAsItsCode() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Trip", "Trip", 480, 800).input("edtCity", 20, 20, 440, 48)
				.bindPopup("popCity", 0, "City", "Seoul").popupFields("CITY$City$int$10$1:$1").input("edtOut", 20, 80, 440, 48)
				.button("btnGo", 20, 140, 440, 48, "Go").onClick("setProperty('edtOut', 203, getProperty('popCity', 398, 1));").toByteArray(), ".QPM");
		form.view("btnGo").performClick();
		FormHost.settle(300);
		assertEquals("1080", String.valueOf(form.value("edtOut")));
	}
}
