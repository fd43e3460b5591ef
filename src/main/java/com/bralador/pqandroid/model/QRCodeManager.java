package com.bralador.pqandroid.model;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqbos.phone.camera.CameraActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mainlibrary.qrscanner.google.zxing.android.IntentIntegrator;

/**
 * QR 코드를 읽는다 : 카메라로 찍은 사진에서 코드를 찾아 요청한 화면에 결과(SCAN_RESULT, value, RefAtomName)를 돌려준다.
 */
public class QRCodeManager
{
	private final Activity  m_objActivity;
	private final LightJDoc m_objDocument;

	public QRCodeManager(Activity objActivity, LightJDoc objDocument)
	{
		m_objActivity = objActivity;
		m_objDocument = objDocument;
	}

	public void showQRCodeAction(String strHandler, String strRegOrTag)
	{
		startScan(strHandler);
	}

	// 코드 아톰의 처리 아톰이 있으면 그 아톰이, 없으면 코드 아톰이 값을 받는다.
	public void setQRCodeAction(String strQRCodeAtom, String strHandler, String strRegOrTag)
	{
		boolean bHandler = StringLib.isEmpty(strHandler) == false  &&  m_objDocument != null  &&  m_objDocument.getAtomByVarName(strHandler) != null;

		startScan(bHandler ? strHandler : strQRCodeAtom);
	}

	public void showQRCodeActionForAppInstsall()
	{
		startScan("AppInstall");
	}

	private void startScan(String strRefAtomName)
	{
		Intent objIntent = new Intent(m_objActivity, ScanActivity.class);
		objIntent.putExtra("RefAtomName", strRefAtomName);

		m_objActivity.startActivityForResult(objIntent, IntentIntegrator.REQUEST_CODE);
	}

	public static class ScanActivity extends Activity
	{
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);

			if (savedInstanceState == null)
			{
				startActivityForResult(new Intent(this, CameraActivity.class), 1);
			}
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			super.onActivityResult(requestCode, resultCode, data);

			String strValue = (resultCode == RESULT_OK  &&  data != null) ? decode(data.getStringExtra("CAMERA_FILE")) : null;

			if (strValue != null)
			{
				Intent objResult = new Intent();
				objResult.putExtra("SCAN_RESULT", strValue);
				objResult.putExtra("value", strValue);
				objResult.putExtra("RefAtomName", getIntent().getStringExtra("RefAtomName"));

				setResult(RESULT_OK, objResult);
			}
			else
			{
				setResult(RESULT_CANCELED);
			}

			finish();
		}

		private String decode(String strPath)
		{
			Bitmap objImage = BitmapFactory.decodeFile(strPath);

			if (objImage == null)
			{
				return null;
			}

			int nWidth  = objImage.getWidth();
			int nHeight = objImage.getHeight();
			int[] arrPixels = new int[nWidth * nHeight];

			objImage.getPixels(arrPixels, 0, nWidth, 0, 0, nWidth, nHeight);

			try
			{
				return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(nWidth, nHeight, arrPixels)))).getText();
			}
			catch (Exception e)
			{
				Log.e("QRCodeManager", "no code in " + strPath);
				return null;
			}
		}
	}
}
