package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A script sets the picture of the picture and scan atoms; their views show it and the scan gives its path back. */
@RunWith(RobolectricTestRunner.class)
public class ImageAtomTest {

	private static File png() throws Exception {
		File png = File.createTempFile("trip", ".png");
		ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		return png;
	}

	@Test
	public void pictureThatAScriptSetsIsShown() throws Exception {
		File png = png();
		FormHost form = new FormHost(new ModelDocWriter("Images", "Images", 480, 800).image(ModelDocWriter.PICTURE, "picTrip", 20, 20, 200, 200)
				.button("btnRun", 20, 300, 440, 48, "Run").onClick("setProperty('picTrip', 203, '" + png.getPath() + "');").toByteArray(), ".QPM");
		SampleModelTest.click(form.m_Doc, "btnRun");
		FormHost.settle(500);
		// the 30 x 20 picture, not the square camera placeholder
		Drawable shown = FormHost.find(form.view("picTrip"), ImageView.class).getDrawable();
		assertEquals(1.5, shown.getIntrinsicWidth() / (double) shown.getIntrinsicHeight(), 0.05);
	}

	@Test
	public void scanGivesThePathOfItsPictureBack() throws Exception {
		File png = png();
		FormHost form = new FormHost(new ModelDocWriter("Images", "Images", 480, 800).image(ModelDocWriter.SCAN, "scnPhoto", 20, 20, 200, 200)
				.input("edtOut", 20, 240, 440, 48).button("btnRun", 20, 300, 440, 48, "Run")
				.onClick("setProperty('scnPhoto', 203, '" + png.getPath() + "'); setProperty('edtOut', 203, getProperty('scnPhoto', 203));")
				.toByteArray(), ".QPM");
		SampleModelTest.click(form.m_Doc, "btnRun");
		FormHost.settle(200);
		assertEquals(png.getPath(), FormHost.find(form.view("edtOut"), EditText.class).getText().toString());
	}
}
