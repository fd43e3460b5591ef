package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A banner advertise atom shows one banner however often the script asks for it. */
@RunWith(RobolectricTestRunner.class)
public class AdvertiseTest {

	@Test
	public void showingTheBannerAgainKeepsOneBanner() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Ad", "Ad", 480, 800).advertise("adTrip", 0, 0, 480, 100)
				.button("btnShow", 20, 200, 440, 48, "Show").onClick("action('adTrip', 0);").toByteArray(), ".QPM");
		FormHost.settle(200);
		SampleModelTest.click(form.m_Doc, "btnShow");
		SampleModelTest.click(form.m_Doc, "btnShow");
		FormHost.settle(200);
		ViewGroup adAtom = (ViewGroup) form.view("adTrip");
		int nBanners = 0;
		for (int i = 0; i < adAtom.getChildCount(); i++)
			if (adAtom.getChildAt(i) instanceof AdView)
				nBanners++;
		assertEquals(1, nBanners);
	}
}
