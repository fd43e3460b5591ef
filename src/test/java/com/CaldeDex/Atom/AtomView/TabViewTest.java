package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.CaldeDex.Atom.AtomCore.TabViewAtom;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A tab view shows the atoms of the page whose tab the user taps or a script selects. */
@RunWith(RobolectricTestRunner.class)
public class TabViewTest {

	@Test
	public void selectingATabShowsItsPage() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Tabs", "Tabs", 480, 800).tabView("tabPlan", 0, 100, 480, 400, "Day", "Night")
				.page(0).label("lblDay", 20, 160, 440, 48, "Beach").page(1).label("lblNight", 20, 160, 440, 48, "Concert").toByteArray(), ".QPM");
		View day = form.view("lblDay"), night = form.view("lblNight");
		assertTrue(day.isShown());
		assertFalse(night.isShown());

		ViewGroup strip = (ViewGroup) ((ViewGroup) form.view("tabPlan")).getChildAt(1);
		strip.getChildAt(1).performClick();
		FormHost.settle(200);
		assertEquals(1, ((TabViewAtom) form.m_Doc.getAtomByVarName("tabPlan")).getSelectedTabIndex());
		assertFalse(day.isShown());
		assertTrue(night.isShown());

		// a script's setProperty(tab, 450, 0) selects the first page again
		form.m_Doc.setProperty(1, 450, new CVariantX[] {new CVariantX(0)}, new CVariantX(0));
		FormHost.settle(200);
		assertTrue(day.isShown());
		assertFalse(night.isShown());
	}
}
