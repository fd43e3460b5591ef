package com.CaldeDex.Atom.AtomView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.bralador.modelexecutor80.musictrip_3541550506.AppHost;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqandroid.R;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** A script sets the picture of the picture and scan atoms; their views show it and the scan gives its path back. The views
 * also show a picture chosen from the gallery and a photo taken on the scan's camera screen. */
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
	public void pictureChosenFromTheGalleryIsShown() throws Exception {
		File png = png();
		FormHost form = new FormHost(new ModelDocWriter("Images", "Images", 480, 800).image(ModelDocWriter.PICTURE, "picTrip", 20, 20, 200, 200)
				.toByteArray(), ".QPM");
		FormHost.find(form.view("picTrip"), ImageView.class).performClick();
		FormHost.settle(300);
		// the menu's second row: the gallery
		ListView menu = FormHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		ShadowActivity.IntentForResult viewer = shadowOf(form.m_Activity).getNextStartedActivityForResult();
		Activity screen = AppHost.start(viewer.intent);
		ShadowActivity.IntentForResult gallery = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// the screen shows the picked picture with its frame
		FormHost.settle(200);
		View decor = screen.getWindow().getDecorView();
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		screen.findViewById(R.id.imageActivityDone).performClick();
		FormHost.settle(500);
		shadowOf(form.m_Activity).receiveResult(viewer.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		FormHost.settle(500);
		// the 30 x 20 picture (the frame rounds it to 30 x 19), not the square camera placeholder
		Drawable shown = FormHost.find(form.view("picTrip"), ImageView.class).getDrawable();
		assertEquals(1.5, shown.getIntrinsicWidth() / (double) shown.getIntrinsicHeight(), 0.1);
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

	@Test
	public void photoFromTheScansCameraScreenIsShown() throws Exception {
		File png = png();
		FormHost form = new FormHost(new ModelDocWriter("Images", "Images", 480, 800).image(ModelDocWriter.SCAN, "scnPhoto", 20, 20, 200, 200)
				.button("btnCamera", 20, 300, 440, 48, "Camera").onClick("setProperty('scnPhoto', 851, 7);").toByteArray(), ".QPM");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		// input type 7: the scan opens the camera screen
		SampleModelTest.click(form.m_Doc, "btnCamera");
		FormHost.find(form.view("scnPhoto"), ImageView.class).performClick();
		FormHost.settle(300);
		ShadowActivity.IntentForResult viewer = shadowOf(form.m_Activity).getNextStartedActivityForResult();
		Activity screen = AppHost.start(viewer.intent);
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		Activity cameraScreen = AppHost.start(camera.intent);
		// the camera app writes the photo where the camera screen asked
		ShadowActivity.IntentForResult capture = shadowOf(cameraScreen).getNextStartedActivityForResult();
		try (OutputStream out = cameraScreen.getContentResolver().openOutputStream(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			Files.copy(png.toPath(), out);
		}
		shadowOf(cameraScreen).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
		shadowOf(screen).receiveResult(camera.intent, shadowOf(cameraScreen).getResultCode(), shadowOf(cameraScreen).getResultIntent());
		shadowOf(form.m_Activity).receiveResult(viewer.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		FormHost.settle(500);
		Drawable shown = FormHost.find(form.view("scnPhoto"), ImageView.class).getDrawable();
		assertEquals(1.5, shown.getIntrinsicWidth() / (double) shown.getIntrinsicHeight(), 0.05);
	}
}
