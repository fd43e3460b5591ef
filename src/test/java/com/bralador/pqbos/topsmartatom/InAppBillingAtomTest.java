package com.bralador.pqbos.topsmartatom;

import static com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqandroid.R;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A purchase goes through MainActivity's billing process; the store stand-in answers unpaid and the script shows its reason. */
@RunWith(RobolectricTestRunner.class)
public class InAppBillingAtomTest {

	@Test
	public void unpaidPurchaseGivesTheReasonToTheFailureHandler() throws Exception {
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Buy", "Buy", 480, 800).input("edtResult", 20, 20, 440, 48)
				.inAppBilling("bill").onEvent(1518, "reason", "setProperty('edtResult', 203, reason);")
				.button("btnBuy", 20, 80, 440, 48, "Buy").onClick("action('bill', 1, 'premium');").toByteArray());
		click(doc, "btnBuy");
		Activity main = SmartActivityManager.MainActivity;
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1002, request.requestCode);
		Activity store = Robolectric.buildActivity(InAppBillingActivity.class, request.intent).setup().get();
		shadowOf(main).receiveResult(request.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
		EditText result = (EditText) ((ViewGroup) SampleModelTest.view("edtResult")).getFocusables(View.FOCUS_FORWARD).get(0);
		for (int i = 0; i < 20; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(main.getString(R.string.in_app_billing_no_item), result.getText().toString());
	}
}
