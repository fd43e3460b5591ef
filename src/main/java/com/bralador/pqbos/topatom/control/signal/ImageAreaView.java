/*
 * Shows a photo in an ImageView and lets the user drag a rectangular crop frame over it, then
 * writes the framed part of the bitmap to a file. The setImage overloads load the bitmap, shrink
 * very large ones, and may rotate it by its EXIF orientation. onDraw fits the frame to the
 * displayed image once, and that fit sets the bounds for the frame. Touch events pick an edge or
 * the interior, move or resize a preview rectangle, and commit it on release. isSameSize and
 * getSaveImageFile map the committed frame back to bitmap pixels with the same fit-center scale.
 */
package com.bralador.pqbos.topatom.control.signal;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The view is built on the application context, but the Activity is kept for its window size and
 * is cast to ImageViewActivity when loading and saving.
 */
public class ImageAreaView extends ImageView {
	private Activity m_objActivity;
	
	/**
	 * Cropping is active only after setEnableArea(true); until then touches are passed on and no
	 * frame is drawn.
	 */
	private boolean		m_bEnableArea	= false;
	/**
	 * Committed frame in view coordinates; saving crops from this one, not from the preview.
	 */
	private Rect		m_rcArea;
	/**
	 * Preview frame updated during a drag and drawn by onDraw; copied into m_rcArea on ACTION_UP.
	 */
	private Rect		m_rcTempArea;
	
	/**
	 * -1 means no hit, 0 the interior (move), and 1 to 4 the left, top, right and bottom edges
	 * (resize).
	 */
	private int			m_nHitTest	= -1;
	private int			m_nTouchPosX	= 0;
	private int			m_nTouchPosY	= 0;
	
	/**
	 * While true, the next onDraw resets both frames to the full displayed image and rebases
	 * m_originRc.
	 */
	private boolean		m_ImageAreaCheck	= true;

	private byte[]		m_arNewBytes;
	private Bitmap		m_bitmapSource;
	
	private Bitmap m_objHorzImage;
	private Bitmap m_objVertImage;
	
	/**
	 * Crop result; isSameSize may build it ahead of time, and getSaveImageFile builds it only when
	 * it is still null.
	 */
	private Bitmap		bitmapTarget = null;
	/**
	 * Displayed-image bounds that move and resize clamp against; it is set only in onDraw, so a
	 * drag needs a prior draw with m_ImageAreaCheck true.
	 */
	private Rect 		m_originRc;
	private float		m_fScanRatio;

	public ImageAreaView(Activity a_objActivity, float a_fScanRatio) {
		super(a_objActivity.getApplicationContext());
		
		m_objActivity	= a_objActivity;
		
		setEventHandler();
		
		// Handle images drawn on the frame edges while an edge is being dragged.
		m_objHorzImage		= BitmapFactory.decodeResource(a_objActivity.getResources(), R.drawable.button_image_horz);
		m_objVertImage		= BitmapFactory.decodeResource(a_objActivity.getResources(), R.drawable.button_image_vert);
		m_fScanRatio		= a_fScanRatio;
	}
	
	public void onDestroyProc() {
		if(m_bitmapSource != null && m_bitmapSource.isRecycled() == false) {
			m_bitmapSource.recycle();
			m_bitmapSource = null;
		}
		if(m_objHorzImage != null && m_objHorzImage.isRecycled() == false) {
			m_objHorzImage.recycle();
			m_objHorzImage = null;
		}
		if(m_objVertImage != null && m_objVertImage.isRecycled() == false) {
			m_objVertImage.recycle();
			m_objHorzImage = null;
		}
	}
	
	/*
	 * Method			- setImage
	 * Function			- set bitmap bytes
	 * in				- byte[] pNewBytes
	 */
	public void setImage(byte[] pNewBytes) {
		m_arNewBytes = pNewBytes;
		
		try {
			// Decoding or logging failures are caught and logged, and the frame rectangles are
			// left unchanged here.
			Bitmap bitmap = BitmapFactory.decodeByteArray(pNewBytes, 0, pNewBytes.length);
			setImageBitmap(bitmap);
			
			m_bitmapSource = bitmap;
		}
		catch(Exception e) {
			Log.d("setImage", e.getMessage());
		}
	}
	
	
    /**
     * Static, so it is shared by all instances; rotateImage stores the path of its latest temp
     * JPEG here.
     */
    private static String strFilePath = "";
    /**
     * Returns the path that holds the shown image: the given path, the rotated temp file after a
     * rotation, or "" on load failure.
     */
    public String setImage(String a_pOriPath, Uri a_pFilePath) {
		try {

			File queryImg = new File(a_pOriPath);
			// Under scoped storage the file is read through a content Uri from FileLib, and a null
			// Uri aborts with "".
			if(FileLib.isScopedStorage(queryImg)) {
				Uri fileUri = FileLib.getFileUri(queryImg, true);
				
				if(fileUri==null) {
					return "";
				}

				m_bitmapSource = MediaStore.Images.Media.getBitmap(SmartActivityManager.MainActivity.getContentResolver(), fileUri);
			}
			else {
				Uri uri = Uri.fromFile(queryImg);
				m_bitmapSource = MediaStore.Images.Media.getBitmap(SmartActivityManager.MainActivity.getContentResolver(), uri);
			}
			
			// imgView의 사이즈 3380이상일때  
			if(m_bitmapSource.getWidth() > 3379 || m_bitmapSource.getHeight() > 3379) {
				float fMaxSide = Math.max(m_bitmapSource.getWidth(), m_bitmapSource.getHeight());
				int nSizeX = (int) ((m_bitmapSource.getWidth() / fMaxSide) * 3041.1);
				int nSizeY = (int) ((m_bitmapSource.getHeight() / fMaxSide) * 3041.1);
				m_bitmapSource = Bitmap.createScaledBitmap(m_bitmapSource, nSizeX, nSizeY, false);
			}

			// In this overload rotation only happens when the request code is 15. EXIF is read
			// from the activity's getOripath(), not from a_pOriPath.
			if(15 == ((ImageViewActivity) m_objActivity).getRequestCode()) {
				ExifInterface exif = new ExifInterface(((ImageViewActivity) m_objActivity).getOripath());
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
				// EXIF orientation values 3, 6 and 8 are turned by 180, 90 and 270 degrees, and
				// the returned path becomes the temp file that rotateImage wrote.
				switch (orientation) {
					case 3:
						m_bitmapSource = rotateImage(m_bitmapSource, 180f);
						a_pOriPath = strFilePath;
						break;
					case 6:
						m_bitmapSource = rotateImage(m_bitmapSource, 90f);
						a_pOriPath = strFilePath;
						break;
					case 8:
						m_bitmapSource = rotateImage(m_bitmapSource, 270f);
						a_pOriPath = strFilePath;
						break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} 
		if(m_bitmapSource != null)
		{
			setImageBitmap(m_bitmapSource);
			
			// Provisional frame from screen size; onDraw replaces it with the fit-center rectangle
			// while m_ImageAreaCheck is true.
			m_rcArea	= getDisplayViewRect(m_objActivity);
			m_rcTempArea = GraphicLib.getClone(m_rcArea);
		}
		return a_pOriPath;
	}

	/**
	 * Takes an already decoded bitmap. Unlike the Uri overload, it rotates only when the request
	 * code is not 15. An IOException still returns the original path.
	 */
	public String setImage(String a_pOriPath, Bitmap a_pFilePath) {
		
		try {
			m_bitmapSource = a_pFilePath;
			
			if(15 != ((ImageViewActivity) m_objActivity).getRequestCode()) {
				ExifInterface exif = new ExifInterface(((ImageViewActivity) m_objActivity).getOripath());
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
				switch (orientation) {
					case 3:
						m_bitmapSource = rotateImage(m_bitmapSource, 180f);
						a_pOriPath = strFilePath;
						break;
					case 6:
						m_bitmapSource = rotateImage(m_bitmapSource, 90f);
						a_pOriPath = strFilePath;
						break;
					case 8:
						m_bitmapSource = rotateImage(m_bitmapSource, 270f);
						a_pOriPath = strFilePath;
						break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} 
		if(m_bitmapSource != null)
		{
			setImageBitmap(m_bitmapSource);

			m_rcArea	= getDisplayViewRect(m_objActivity);
			m_rcTempArea = GraphicLib.getClone(m_rcArea);
		}
		return a_pOriPath;
	}
	  /**
	   * Returns the rotated bitmap even if writing the temp file fails. It also stores a JPEG copy
	   * at quality 90 and sets strFilePath to its path.
	   */
	  public static Bitmap rotateImage(Bitmap a_pSource, float a_fangle) {
	        Matrix matrix = new Matrix();
	        // Bitmap.createBitmap with a matrix sizes the result to the rotated bounds, so 90 and
	        // 270 degrees swap width and height.
	        matrix.postRotate(a_fangle);
	        Bitmap newBitmap = Bitmap.createBitmap(a_pSource, 0, 0,
	                a_pSource.getWidth(), a_pSource.getHeight(),
	                matrix, true);
	        try {
				// Create a temporary file
				File tempFile = File.createTempFile("temp.jpeg", "");
				strFilePath = tempFile.getAbsolutePath();
				tempFile.deleteOnExit(); 
	            FileOutputStream fos = new FileOutputStream(tempFile);
	            newBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
	            fos.close();
	        } catch (FileNotFoundException e) {
	            Log.d("ImageViewActivity", "File not found: " + e.getMessage());
	        } catch (IOException e) {
	            Log.d("ImageViewActivity", "Error accessing file: " + e.getMessage());
	        }

	        return newBitmap;
	    }

	public void setEnableArea(boolean a_bEnableArea) {
		m_bEnableArea	= a_bEnableArea;
		
		if(m_bEnableArea) {
			// FIT_CENTER makes the drawn image match the min-scale centering that onDraw and the
			// crop math compute.
			this.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
	}
	
	/**
	 * Scales the bitmap to the full display width and centers it vertically. For example, 1000x500
	 * on a 1080x1920 screen gives height 540, top (1920-540)/2 = 690, and the rect
	 * (0,690,1080,1230).
	 */
	protected Rect getDisplayViewRect(Activity a_objActivity) {
		
		int nWidth			= m_bitmapSource.getWidth();
		int nHeight			= m_bitmapSource.getHeight();
		int nViewTop		= 0;
		
		Window win = a_objActivity.getWindow();
		int nShowWidth = win.getWindowManager().getDefaultDisplay().getWidth();
		int nShowHeight = win.getWindowManager().getDefaultDisplay().getHeight();
		
		int nDestHeight = (int)(nHeight * ((float)nShowWidth/nWidth));
		
		nViewTop = (nShowHeight - nDestHeight) / 2;
		
		Rect rcArea = new Rect(0, 0, 0, 0);
		rcArea.set(0, nViewTop, nShowWidth, nViewTop + nDestHeight);
		return rcArea;
	}

	protected void setEventHandler() {
		this.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the event go to other listeners while cropping is off.
				if(!m_bEnableArea)	return false;
				
				int nEventCode = event.getAction();
				if(nEventCode == MotionEvent.ACTION_DOWN) {
					// Anchor for the drag; move and resize add the offset from this point to the
					// committed m_rcArea, not to the last preview.
					m_nTouchPosX	= (int) event.getX();
					m_nTouchPosY	= (int) event.getY();
					
					m_nHitTest = getHitTest((int) event.getX(), (int) event.getY());
					invalidate();
				}
				else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					if(m_nHitTest == 0) {
						moveImageArea((int) event.getX(), (int) event.getY());
					}
					else if(m_nHitTest > 0) {
						resizeImageArea((int) event.getX(), (int) event.getY());
					}
				}
				else if(event.getAction() == MotionEvent.ACTION_UP) {
					// A touch that started outside the frame commits nothing.
					if(m_nHitTest != -1) {
						updateImageArea();
					}
					
					m_nHitTest = -1;
					invalidate();
				}
				
				return true;
			}
		});
	}
	
	/**
	 * Each edge band is the 1 px edge widened by 20 px on both sides (41 px). Bands are tested
	 * left, top, right, bottom before the interior, so corners resolve to the left or right edge.
	 */
	protected int getHitTest(int a_nX, int a_nY) {
		Rect rcLeftTracker		= GraphicLib.getClone(m_rcArea);
		rcLeftTracker.right	= rcLeftTracker.left + 1;
		rcLeftTracker.inset(-20, 0);
		
		Rect rcTopTracker		= GraphicLib.getClone(m_rcArea);
		rcTopTracker.bottom	= rcTopTracker.top + 1;
		rcTopTracker.inset(0, -20);
		
		Rect rcRightTracker		= GraphicLib.getClone(m_rcArea);
		rcRightTracker.left		= rcRightTracker.right - 1;
		rcRightTracker.inset(-20, 0);
		
		Rect rcBottomTracker	= GraphicLib.getClone(m_rcArea);
		rcBottomTracker.top		= rcBottomTracker.bottom - 1;
		rcBottomTracker.inset(0, -20);
		
		if(rcLeftTracker.contains(a_nX, a_nY)) {
			return 1;
		}
		else if(rcTopTracker.contains(a_nX, a_nY)) {
			return 2;
		}
		else if(rcRightTracker.contains(a_nX, a_nY)) {
			return 3;
		}
		else if(rcBottomTracker.contains(a_nX, a_nY)) {
			return 4;
		}
		else if(m_rcArea.contains(a_nX, a_nY)) {
			return 0;
		}
		
		return -1;
	}
	
	protected void moveImageArea(int a_nX, int a_nY) {
		int nOffsetX	= a_nX - m_nTouchPosX;
		int nOffsetY	= a_nY - m_nTouchPosY;
		
		Rect rcTmp	= GraphicLib.getClone(m_rcArea);
		rcTmp.offset(nOffsetX, nOffsetY);
		
		// A move strictly inside the bounds is taken as is. Otherwise the offending offset is
		// replaced so the frame sits flush on that bound.
		if(rcTmp.top > m_originRc.top && rcTmp.left > m_originRc.left && rcTmp.bottom < m_originRc.bottom && rcTmp.right < m_originRc.right ) {
			m_rcTempArea	= rcTmp;
		}
		else {
			if(rcTmp.top <= m_originRc.top) {
				// Example: m_rcArea.left 100, bound left 50, drag -80 gives left 20; the offset
				// becomes 50-100 = -50, so left lands on 50.
				nOffsetY = m_originRc.top - m_rcArea.top;
			}
			if(rcTmp.left <= m_originRc.left) {
				nOffsetX = m_originRc.left - m_rcArea.left;
			}
			
			// The bottom and right checks run after top and left, so a frame larger than the
			// bounds on one axis ends up flush with the bottom or right.
			if(rcTmp.bottom >= m_originRc.bottom) {
				nOffsetY = m_originRc.bottom - m_rcArea.bottom;
			}
			
			if(rcTmp.right >= m_originRc.right) {
				nOffsetX = m_originRc.right - m_rcArea.right;
			}
			
			rcTmp	= GraphicLib.getClone(m_rcArea);
			rcTmp.offset(nOffsetX, nOffsetY);
			
			m_rcTempArea	= rcTmp;
		}
						
		invalidate();
	}
	
	/**
	 * The dragged edge is clamped to m_originRc. If it reaches or passes the opposite edge it is placed 5 px
	 * from that edge.
	 */
	protected void resizeImageArea(int a_nX, int a_nY) {
		Rect rcTmp	= GraphicLib.getClone(m_rcArea);
		
		int nOffsetX	= a_nX - m_nTouchPosX;
		int nOffsetY	= a_nY - m_nTouchPosY;
		
		// Example for the left edge: left 100 and right 300 with a drag of +250 gives 350 >= 300,
		// so left is set to 295.
		switch(m_nHitTest) {
			case 1:
				rcTmp.left	+= nOffsetX;
				if(rcTmp.left < m_originRc.left) {
					rcTmp.left	= m_originRc.left;
				}
				else if(rcTmp.left >= rcTmp.right) {
					rcTmp.left	= rcTmp.right - 5;
				}
				break;
			case 2:
				rcTmp.top	+= nOffsetY;
				if(rcTmp.top < m_originRc.top) {
					rcTmp.top	= m_originRc.top;
				}
				else if(rcTmp.top >= rcTmp.bottom) {
					rcTmp.top	= rcTmp.bottom - 5;
				}
				break;
			case 3:
				rcTmp.right	+= nOffsetX;
				if(rcTmp.right > m_originRc.right) {
					rcTmp.right	= m_originRc.right;
				}
				else if(rcTmp.right <= rcTmp.left) {
					rcTmp.right	= rcTmp.left + 5;
				}
				break;
			case 4:
				rcTmp.bottom	+= nOffsetY;
				if(rcTmp.bottom > m_originRc.bottom) {
					rcTmp.bottom	= m_originRc.bottom;
				}
				else if(rcTmp.bottom <= rcTmp.top) {
					rcTmp.bottom	= rcTmp.top + 5;
				}
				break;

		}
		
		m_rcTempArea	= rcTmp;
		
		invalidate();
	}
	
	protected void updateImageArea() {
		// A copy is stored, so later preview edits do not alter the committed frame.
		m_rcArea	= GraphicLib.getClone(m_rcTempArea);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn, not even the ImageView content, until a live bitmap is set.
		if(m_bitmapSource == null || m_bitmapSource.isRecycled())	return;
		
		super.onDraw(canvas);
		
		if(!m_bEnableArea)	return;
				
		if(m_rcArea == null || m_rcArea.isEmpty()) {	return;	}
		
		// Recomputes the fit-center image rectangle using getRight and getBottom as the view
		// extent, and uses it as both frames and the bounds.
		if(m_ImageAreaCheck) {
			int nImageWidth		= m_bitmapSource.getWidth();
			int nImageHeight	= m_bitmapSource.getHeight();
			
			int nImageViewWidth = this.getRight();
			int nImageViewHeight = this.getBottom();

			float fScale		= Math.min( (float)nImageViewWidth / nImageWidth, (float)nImageViewHeight / nImageHeight );

			int nRealWidth	= (int)(fScale * nImageWidth);
			int nRealHeight	= (int)(fScale * nImageHeight);

			int x1 = (nImageViewWidth - nRealWidth) / 2;
			int y1 = (nImageViewHeight - nRealHeight) / 2;

			int x2 = x1 + nRealWidth;
			int y2 = y1 + nRealHeight;

			m_rcArea.left	= x1;
			m_rcArea.top	= y1;
			m_rcArea.right	= x2;
			m_rcArea.bottom	= y2;

			m_rcTempArea.left	= x1;
			m_rcTempArea.top	= y1;
			m_rcTempArea.right	= x2;
			m_rcTempArea.bottom	= y2;
			
			// Replaces the preview object with a fresh copy, so the preview and committed frames
			// never share one Rect.
			m_rcTempArea = GraphicLib.getClone(m_rcArea);
			m_ImageAreaCheck	= false;
			m_originRc = GraphicLib.getClone(m_rcArea);

		}
		
		Paint	p		= new Paint();
		
		drawRectangle(canvas, p, m_rcTempArea);
		
		// Handles appear only while an edge is held; moving the whole frame draws only the
		// outline.
		if(m_nHitTest > 0) {
			drawTouchButton(canvas, p, m_rcTempArea);
		}
	}
	
	protected void drawRectangle(Canvas canvas, Paint p, Rect rc) {
		p.setColor(Color.MAGENTA);
		p.setStyle(Paint.Style.STROKE);
		p.setStrokeWidth(3f);
		
		canvas.drawRect(rc, p);
	}
	
	protected void drawTouchButton(Canvas canvas, Paint p, Rect rc) {
		// Vertical-handle images are centered on the midpoints of the top and bottom edges, and
		// horizontal ones on the left and right edges.
		canvas.drawBitmap(m_objVertImage, rc.left + (rc.width() - m_objVertImage.getWidth()) / 2, rc.top - m_objVertImage.getHeight() / 2, p);
		canvas.drawBitmap(m_objVertImage, rc.left + (rc.width() - m_objVertImage.getWidth()) / 2, rc.bottom - m_objVertImage.getHeight() / 2, p);
		
		canvas.drawBitmap(m_objHorzImage, rc.left - m_objHorzImage.getWidth() / 2, rc.top + (rc.height() - m_objHorzImage.getHeight()) / 2, p);
		canvas.drawBitmap(m_objHorzImage, rc.right - m_objHorzImage.getWidth() / 2, rc.top + (rc.height() - m_objHorzImage.getHeight()) / 2, p);
	}
	
	
	/**
	 * Returns the written path, or "" when opening or closing the stream fails. The crop bitmap is
	 * recycled and cleared at the end, so each call starts from the current frame.
	 */
	public String getSaveImageFile(Resources a_objResources, String a_pFileName, boolean a_bDateFile) {
		
		if(bitmapTarget == null)
		{
			int nImageWidth		= m_bitmapSource.getWidth();
			int nImageHeight	= m_bitmapSource.getHeight();
			
			int nImageViewWidth = this.getRight();
			int nImageViewHeight = this.getBottom();

			float fScale		= Math.min( (float)nImageViewWidth / nImageWidth, (float)nImageViewHeight / nImageHeight );
			
			//Display image area
			Rect rcDispImage	= new Rect();
			int nRealWidth	= (int)(fScale * nImageWidth);
			rcDispImage.left	= (nImageViewWidth - nRealWidth) / 2	;
			
			int nRealHeight	= (int)(fScale * nImageHeight);
			rcDispImage.top	= (nImageViewHeight - nRealHeight) / 2;
			
			rcDispImage.right	= rcDispImage.left + nRealWidth;
			rcDispImage.bottom	= rcDispImage.top + nRealHeight;
			
			//Target image area at m_bitmapSource
			Rect rcTargetImage	= new Rect();
			// Maps view coordinates to bitmap pixels by removing the display offset and dividing
			// by the scale. For example, 2000x1000 in a 1000x1000 view gives scale 0.5 and top
			// offset 250, and the frame (100,300,600,550) becomes the bitmap rect left 200, top
			// 100, 1000x500.
			rcTargetImage.left	= (int)((m_rcArea.left - rcDispImage.left) / fScale);
			rcTargetImage.top	= (int)((m_rcArea.top - rcDispImage.top) / fScale);
			rcTargetImage.right	= rcTargetImage.left + (int)(m_rcArea.width() / fScale);
			rcTargetImage.bottom	= rcTargetImage.top + (int)(m_rcArea.height() / fScale);
			
			//Create target bitmap
			bitmapTarget = Bitmap.createBitmap(m_bitmapSource, rcTargetImage.left, rcTargetImage.top, rcTargetImage.width(), rcTargetImage.height());
		}

		String strPath = "";
		// The exact class is compared, so subclasses of ImageViewActivity take the temp-path
		// branch.
		if(m_objActivity.getClass() == ImageViewActivity.class) {
			// The MIME string doubles as the file extension and, further down, as the
			// Bitmap.CompressFormat constant name, so only names in this list reach valueOf.
			if(((ImageViewActivity) m_objActivity).getMimeType().equals("JPEG") ||
					((ImageViewActivity) m_objActivity).getMimeType().equals("PNG") ||
					((ImageViewActivity) m_objActivity).getMimeType().equals("WEBP") ||
					((ImageViewActivity) m_objActivity).getMimeType().equals("WEBP_LOSSY") ||
					((ImageViewActivity) m_objActivity).getMimeType().equals("WEBP_LOSSLESS")) {
				if(a_bDateFile) {
					// With a_bDateFile the name is the current time in milliseconds and
					// a_pFileName is ignored.
					strPath = ((ImageViewActivity) m_objActivity).getStrOpenFile() + "/" + System.currentTimeMillis() + "." + ((ImageViewActivity) m_objActivity).getMimeType();
				}
				else {
					strPath = ((ImageViewActivity) m_objActivity).getStrOpenFile() + "/" + a_pFileName + "." + ((ImageViewActivity) m_objActivity).getMimeType();
				}
			}
			else {
				if(a_bDateFile) {
					strPath = ((ImageViewActivity) m_objActivity).getStrOpenFile() + "/" + System.currentTimeMillis() + ".JPEG";
				}
				else {
					strPath = ((ImageViewActivity) m_objActivity).getStrOpenFile() + "/" + a_pFileName + ".JPEG";
				}
			}
		}
		else {
			if(a_bDateFile) {
				strPath = FileLib.getTempPath() + "/" + System.currentTimeMillis() + ".JPEG";
			}
			else {
				strPath = FileLib.getTempPath() + "/" + a_pFileName + ".JPEG";
			}
		}

		File file = new File(strPath);
		try {
			OutputStream fOut;
			// Scoped-storage files are opened through FileLib; other paths use a plain
			// FileOutputStream.
			if(FileLib.isScopedStorage(file)) {
				fOut = FileLib.openOutputStream(file);
			}
			else {
				fOut	= new FileOutputStream(file);
			}

			if(m_objActivity.getClass() == ImageViewActivity.class) {
				if(((ImageViewActivity) m_objActivity).getMimeType().equals("JPEG") ||
						((ImageViewActivity) m_objActivity).getMimeType().equals("PNG") ||
						((ImageViewActivity) m_objActivity).getMimeType().equals("WEBP") ||
						((ImageViewActivity) m_objActivity).getMimeType().equals("WEBP_LOSSY") ||
						((ImageViewActivity) m_objActivity).getMimeType().equals("WEBP_LOSSLESS")) {
					 // Quality 100; PNG ignores the quality value.
					 bitmapTarget.compress(Bitmap.CompressFormat.valueOf(((ImageViewActivity) m_objActivity).getMimeType()), 100, fOut);
				}
				else {
					bitmapTarget.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				}
			}
			else {
				bitmapTarget.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			}

			try {
				fOut.flush();
				fOut.close();
			} catch (IOException e) {
				strPath	= "";
				e.printStackTrace();
			}
		} catch (FileNotFoundException e) {
			strPath	= "";
			e.printStackTrace();
		}
		
		// Recycling here discards a target that isSameSize may have built, so the result of
		// isSameSize applies only to the next save.
		if(bitmapTarget != null && bitmapTarget.isRecycled() == false)	{
			bitmapTarget.recycle();
		}
		bitmapTarget	= null;
		
		return strPath;
	}

	/**
	 * Uses the fit-center scale of onDraw. It builds bitmapTarget and leaves it for
	 * getSaveImageFile to use. Returns true when the frame covers the whole bitmap.
	 */
	public boolean isSameSize() {
		if(m_rcArea == null || m_rcTempArea == null) return false;
		if(m_bitmapSource == null) return false;
		
		int nImageWidth		= m_bitmapSource.getWidth();
		int nImageHeight	= m_bitmapSource.getHeight();
		
		int nImageViewWidth = this.getRight();
		int nImageViewHeight = this.getBottom();
		
		// The scale must match onDraw; a different layout size between draw and this call shifts
		// the mapped rectangle.
		float fScale		= Math.min( (float)nImageViewWidth / nImageWidth, (float)nImageViewHeight / nImageHeight );
		
		//Display image area
		Rect rcDispImage	= new Rect();
		int nRealWidth	= (int)(fScale * nImageWidth);
		rcDispImage.left	= (nImageViewWidth - nRealWidth) / 2;
		
		int nRealHeight	= (int)(fScale * nImageHeight);
		rcDispImage.top	= (nImageViewHeight - nRealHeight) / 2;
		
		rcDispImage.right	= rcDispImage.left + nRealWidth;
		rcDispImage.bottom	= rcDispImage.top + nRealHeight;
		
		//Target image area at m_bitmapSource
		Rect rcTargetImage	= new Rect();
		rcTargetImage.left	= (int)((m_rcArea.left - rcDispImage.left) / fScale);
		rcTargetImage.top	= (int)((m_rcArea.top - rcDispImage.top) / fScale);
		rcTargetImage.right	= rcTargetImage.left + (int)(m_rcArea.width() / fScale);
		rcTargetImage.bottom	= rcTargetImage.top + (int)(m_rcArea.height() / fScale);
		
		//Create target bitmap
		bitmapTarget = Bitmap.createBitmap(m_bitmapSource, rcTargetImage.left, rcTargetImage.top, rcTargetImage.width(), rcTargetImage.height());
		
		// Compares only pixel sizes after integer truncation, so a frame left at its initial fit
		// usually maps to the full bitmap.
		if(bitmapTarget.getWidth() == m_bitmapSource.getWidth()) {
			if(bitmapTarget.getHeight() == m_bitmapSource.getHeight()) {
				return true;
			}
		}
		
		return false;
	}
	

	public Rect getImageAreaRect() {
		// Returns the field itself, so changes the caller makes alter the committed frame.
		return m_rcArea;
	}
	
	public void setImageAreaCheck(boolean a_bImageAreaCheck) {
		// Pass true to make the next onDraw reset the frame to the whole displayed image, for
		// example after a new image or layout change.
		m_ImageAreaCheck	= a_bImageAreaCheck;
	}
}
