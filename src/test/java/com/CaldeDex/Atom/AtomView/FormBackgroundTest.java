package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.CaldeDex.Atom.AtomView.Component.AtomViewControl;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;

/** A form's background image covers the form on a screen smaller than the form; a tiled one repeats the image over it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class FormBackgroundTest {

	@Test
	public void stretchedTiledAndFitWidthBackgroundsCoverTheFormWidth() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		for (int nDisplay : new int[] {1, 2, 3}) {
			FormHost form = new FormHost(new ModelDocWriter("Back", "Back", 480, 800).background(png.toByteArray(), nDisplay)
					.label("lblTitle", 0, 0, 480, 48, "Title").toByteArray(), ".QPM");
			AtomViewControl control = FormHost.find(form.m_Activity.getWindow().getDecorView(), AtomViewControl.class);
			ImageView image = null;
			for (int i = 0; i < control.m_RelativeLayout.getChildCount(); i++)
				if (control.m_RelativeLayout.getChildAt(i).getZ() == -1f)
					image = (ImageView) control.m_RelativeLayout.getChildAt(i);
			Rect imageRect = new Rect(), titleRect = new Rect();
			image.getGlobalVisibleRect(imageRect);
			form.view("lblTitle").getGlobalVisibleRect(titleRect);
			assertEquals(titleRect.width(), imageRect.width());
			if (nDisplay == 2) {
				BitmapDrawable tile = (BitmapDrawable) image.getDrawable();
				assertEquals(Shader.TileMode.REPEAT, tile.getTileModeX());
				assertEquals(Shader.TileMode.REPEAT, tile.getTileModeY());
			}
		}
	}
}
