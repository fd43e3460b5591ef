package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR code and bar code atoms draw the text of their input atom as it changes, or their own value that a script sets. */
@RunWith(RobolectricTestRunner.class)
public class SmartCodeTest {

	// The text of the code drawn in the atom's image.
	private static String decoded(FormHost form, String strName) throws Exception {
		Bitmap bitmap = ((BitmapDrawable) FormHost.find(form.view(strName), ImageView.class).getDrawable()).getBitmap();
		int[] arPixel = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(arPixel, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), arPixel);
		return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
	}

	@Test
	public void codesFollowTheTypedInputAndTheScriptSetValue() throws Exception {
		FormHost form = new FormHost(new ModelDocWriter("Codes", "Codes", 480, 800).input("edtCode", 20, 20, 440, 48)
				.smartCode(ModelDocWriter.QR_CODE, "qrCode", 20, 80, 200, 200, "edtCode").smartCode(ModelDocWriter.BAR_CODE, "barCode", 240, 80, 220, 100, "edtCode")
				.smartCode(ModelDocWriter.QR_CODE, "qrLink", 20, 300, 200, 200, "").input("edtOut", 20, 520, 440, 48).button("btnRun", 20, 580, 440, 48, "Run")
				.onClick("setProperty('qrLink', 203, 'https://127.0.0.1/trip?id=7'); setProperty('edtOut', 203, getProperty('qrLink', 203));")
				.toByteArray(), ".QPM");
		EditText edit = FormHost.find(form.view("edtCode"), EditText.class);
		edit.requestFocus();
		edit.setText("HELLO-1");
		edit.clearFocus();
		FormHost.settle(300);
		assertEquals("HELLO-1", decoded(form, "qrCode"));
		assertEquals("HELLO-1", decoded(form, "barCode"));

		SampleModelTest.click(form.m_Doc, "btnRun");
		FormHost.settle(200);
		assertEquals("https://127.0.0.1/trip?id=7", decoded(form, "qrLink"));
		assertEquals("https://127.0.0.1/trip?id=7", FormHost.find(form.view("edtOut"), EditText.class).getText().toString());
	}
}
