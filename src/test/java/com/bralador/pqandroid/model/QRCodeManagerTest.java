package com.bralador.pqandroid.model;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleProjectGenerator;
import com.bralador.pqbos.phone.camera.CameraActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mainlibrary.qrscanner.google.zxing.android.IntentIntegrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeManagerTest {
    private static Intent scan(Activity main, String strPhoto) {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(IntentIntegrator.REQUEST_CODE, request.requestCode);
        Activity scan = Robolectric.buildActivity(QRCodeManager.ScanActivity.class, request.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("CAMERA_FILE", strPhoto));
        assertTrue(scan.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(scan).getResultIntent();
    }

    @Test
    public void photographedCodeIsDecodedIntoTheCodeAtom() throws Exception {
        LightJDoc doc = SampleModelTest.open(SampleProjectGenerator.startModel().toByteArray());
        Activity main = SmartActivityManager.MainActivity;
        BitMatrix matrix = new QRCodeWriter().encode("https://127.0.0.1/trip?id=7", BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++)
            for (int x = 0; x < 240; x++)
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new QRCodeManager(main, doc).setQRCodeAction("edtName", "", "");
        assertEquals("edtName", scan(main, photo.getPath()).getStringExtra("RefAtomName"));
        assertEquals("https://127.0.0.1/trip?id=7", String.valueOf(doc.getAtomByVarName("edtName").getValue()));

        // a photo without a code cancels: the atom keeps its value
        Bitmap blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blank.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new QRCodeManager(main, doc).setQRCodeAction("edtName", "", "");
        assertNull(scan(main, photo.getPath()));
        assertEquals("https://127.0.0.1/trip?id=7", String.valueOf(doc.getAtomByVarName("edtName").getValue()));
    }
}
