/*
 * Provides static helpers that an Android UI layer uses for several jobs: reading display metrics,
 * converting and offsetting geometry, styling Paint and TextView text, drawing aligned and wrapped
 * text on a Canvas, building rounded, tiled, rotated and flipped bitmaps, and assembling
 * state-list backgrounds. initMetrics fills the shared display fields and the font map, and many
 * helpers read them back, so their results depend on that call having run. The 2/3 metric shrink
 * follows the MDPI flag, getShadowSize divides by the stored device size, and the font setters
 * look typefaces up in s_hmFont. Text drawing flows from the multi-line drawers, which split or
 * wrap text and step a caller-owned Rect down one line at a time, into drawTextRect overloads that
 * turn a box position into a baseline. Bitmap helpers chain into each other: the tile case of
 * updateDisplayType calls onTileDraw, which calls getRoundedCroppedBitmap. Every field is public
 * static and shared by all callers.
 */
package com.bralador.pqbos.library;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.Atom.AtomAttrib.DecorImageAttrib;
import com.CaldeDex.Atom.AtomCore.DecorImageAtom;
import com.CaldeDex.Atom.AtomCore.Square;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.application.ContextApplication;
import com.bralador.pqandroid.define.ApplicationInfo;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.gdi.ObjectBrush;
import com.bralador.pqcore.topapp.gdi.ObjectFont;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Every member is static, so the fields below act as process-wide state that any caller can read
 * or assign.
 */
public class GraphicLib
{
	/**
	 * Density and dpi are copied from DisplayMetrics by initMetrics. s_fdensity also feeds
	 * getPointTwips, so twip conversion uses the default factor 1 until initMetrics has run.
	 */
	static public float s_fdensity = 1f;
	static public float s_fdensityDpi = 1f;
	/**
	 * Screen diagonal in inches, computed by initMetrics; stays 0 until then.
	 */
	static public float s_fInch = 0f;
	static public float s_fParentsScale = 1f;
	static public float s_fParentsScaleY = 1f;
	static public float s_fScale = 1f;
	static public float s_fScaleOld = 1f;
	static public float s_fScaleStartY = 1f;
	static public float s_fScaleY = 1f;
	
	static public float s_fScaleEditable = 3f;
	static public int   s_nEditableHeight = 10;
	static public int   s_nSmartInputHeight = 400;


	/**
	 * Zeroed by resetValue together with s_ptBaseOffset.
	 */
	static public Point s_ptTranslate = new Point(0, 0);
	/**
	 * Added by the getScaleRect family unless s_bTabViewStatus is true.
	 */
	static public Point s_ptBaseOffset = new Point(0, 0);
	static public Point s_ptTouchOffset = new Point(0, 0);
	static public Point s_ptFrameOffset = new Point(0, 0);
	static public Point s_ptFrameSize = new Point(0, 0);
	/**
	 * When true, getScaleRect, getScaleRectCell and getScaleRect(Rect) return the rectangle
	 * without the base offset.
	 */
	static public boolean s_bTabViewStatus = false;
	/**
	 * Set by initMetrics only when densityDpi is exactly 160. It drives the 2/3 shrink in
	 * setPadding, getMetricPixel, getMetricRectangle and getMetricRect.
	 */
	static public boolean s_bIsMDPI = false;
	/**
	 * Size flags set by initMetrics from density and the shorter screen side. initMetrics only
	 * ever sets these to true, so a later call with other metrics never clears them.
	 */
	static public boolean s_bGalTab = false;
	static public boolean s_bGalTab7 = false;
	static public boolean s_bGalTab2014 = false;
	static public boolean s_bGalLte = false;
	static public boolean s_bGalFHD = false;
	static public boolean s_bGalNote = false;
	static public boolean s_bLgG3 = false;
	static public boolean s_bHorzOrientation = false;
	/**
	 * Raw widthPixels from initMetrics, stored before the local width is replaced by the shorter
	 * side.
	 */
	static public int     s_nWidth = 480;
	/**
	 * Full pixel size from initMetrics. getShadowSize divides by both, so while they are 0 the
	 * ratio becomes infinite or NaN and the shadow size falls to 5.
	 */
	static public int s_nDeviceWidth = 0;
	static public int s_nDeviceHeight = 0;
	
	public static int s_nTadWidth = 480;
	public static int s_nTadHeight = 72;
	public static int s_nTadTop = 0;;
	public static int s_nTadLeft = 0;;
	
	public static boolean s_bisBar = false; 
	
	/**
	 * Created lazily by getHandlerThreadHandler and then reused, so its background thread is
	 * started once.
	 */
	private static Handler mHandler = null;
	
	/**
	 * Multiplier applied by getRoundedCroppedBitmap and updateDisplayType to turn logical sizes
	 * into pixel sizes; corner radii are not multiplied.
	 */
	public static float s_realScale = 1f;
	
	public static Context mapModelcontext;
	/**
	 * Typefaces keyed by font file name without extension, filled by initMetrics. The map is null
	 * until then, and the font setters fall back to sans-serif when the map is null or the key is
	 * missing.
	 */
	public static HashMap<String, Typeface> s_hmFont;
	
	/**
	 * Activity로부터 Display 설정에 대한 값을 가져와 설정합니다.
	 */
	public static void initMetrics(Activity activity)
	{
		// Any failure here, including one from the font folder lookup, is caught and only printed,
		// leaving whichever statics were already assigned.
		try
		{
			DisplayMetrics metrics = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			s_fdensity = metrics.density;

			s_fdensityDpi = metrics.densityDpi;
			int nWidth = metrics.widthPixels;
			int nHeight = metrics.heightPixels;

			  s_nDeviceWidth = nWidth;
			  s_nDeviceHeight = nHeight;

			// 길이(인치) 계산  
			float fInchX = nWidth / metrics.xdpi ;  
			float fInchY = nHeight / metrics.ydpi ;  
			// The diagonal is the hypotenuse of width and height in inches; e.g. 1080/400 = 2.7
			// and 1920/400 = 4.8 give sqrt(7.29 + 23.04), about 5.51.
			s_fInch = (float)Math.sqrt((Math.pow(fInchX, 2) + Math.pow(fInchY, 2))) ;  

			// s_nWidth keeps the real width. From here on nWidth is the shorter side, so a
			// 1920x1080 landscape reading and a 1080x1920 portrait reading give the same flags
			// below.
			s_nWidth = nWidth;
			nWidth = (nWidth < nHeight) ? nWidth : nHeight;

			if(metrics.densityDpi == 160) {
				s_bIsMDPI = true;
			}  
			else {
				s_bIsMDPI = false;
			}
			
			Log.i("Display Info", "ddpi:" + metrics.densityDpi + " den:" + metrics.density + " w:" + metrics.widthPixels
					 + " h:" + metrics.heightPixels +" xd:" + metrics.xdpi + " yd:" + metrics.ydpi);
			
			// Each check compares density and the shorter side by exact equality, and one screen
			// can match several. E.g. shorter side 1600 at density 2 sets both s_bLgG3 (1400 or
			// more) and s_bGalTab2014, while 800 at density 2 sets only s_bGalNote.
			if((metrics.density == 1.5) && (nWidth == 600)) {
				s_bGalTab7 = true;
			}
			if(((metrics.density == 1) && (nWidth == 752)) || ((metrics.density == 1) && (nWidth == 800))) {
				s_bGalTab = true;
			}
			if((metrics.density == 2) && (nWidth == 720 ) ||
					 (metrics.density == 1) && (nWidth == 480 )) {
				s_bGalLte = true;
			}
			// nHeight is still the raw height, so this matches only in portrait: a 1080x1920
			// reading passes, but a landscape 1920x1080 reading gives nWidth 1080 and nHeight 1080
			// and leaves the flag unset.
			if((nWidth == 1080) && (nHeight == 1800) ||
					 (nWidth == 1080) && (nHeight == 1920 )) {
				s_bGalFHD = true;
			}
			if((metrics.density == 2) && (nWidth == 800 )) {
				s_bGalNote = true;
			}
			if(nWidth >= 1400) {
				s_bLgG3 = true;
			}
			if((nWidth == 1600) &&
				(metrics.density == 2) ) {
				s_bGalTab2014 = true; 
			}

			// Fonts load only while the map is null or empty. A folder that is missing, is not a
			// directory or holds no fonts leaves the map empty, so the next initMetrics call scans
			// again.
			if(s_hmFont == null || s_hmFont.isEmpty())
			{
				String _strFontPath = FileLib.getRealFilepath("@Path:\\__Fonts", ApplicationInfo.getProjectName());
				File objFontFolder = new File(_strFontPath);
				
				if(objFontFolder.exists())
				{
					s_hmFont = new HashMap<String, Typeface>();
					
					if(objFontFolder.isDirectory())
					{
						// list() can return null when the folder cannot be read, which the null
						// check below covers.
						String strFontFiles[] = objFontFolder.list();
						
						if(strFontFiles != null)
						{
							for(String strFileName : strFontFiles)
							{
								if(strFileName != null)
								{
									// The key is the text before the first dot, so "Title.ttf" and
									// "Title.bold.ttf" both map to "Title", and whichever list()
									// returns later replaces the earlier entry.
									String strKey = strFileName.split("\\.")[0];									
									File objFont = new File(_strFontPath, strFileName);
									
									if(objFont.exists())
									{
										Typeface objTypeface;
										
										// A file that cannot be parsed as a font still gets an
										// entry holding the default normal typeface, so its name
										// resolves instead of falling to sans-serif.
										try 
										{
											objTypeface = Typeface.createFromFile(objFont.getPath());
										} 
										catch(Exception e) 
										{
											objTypeface = Typeface.defaultFromStyle(Typeface.NORMAL);
										}
										
										s_hmFont.put(strKey, objTypeface);
									}
								}
							}
						}
					}
				}
				else
				{
					s_hmFont = new HashMap<String, Typeface>();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Bitmap을 Drawable로 변환하여 반환한다.
	 * @param bitmap 변환할 Bitmap
	 * @param context
	 * @return Drawable
	 */
	public static Drawable bitmapToDrawable(Bitmap bitmap, Context context)
	{
		// With a null context the application singleton's resources are used, so callers without a
		// Context still get a drawable tied to app resources.
		if(context != null)
			return (new BitmapDrawable(context.getResources(), bitmap));
		else
			return (new BitmapDrawable(ContextApplication.getInstance().getResources(), bitmap));
	}
	
	public static Bitmap drawableToBitmap (Drawable drawable) 
	{
	    // A BitmapDrawable hands back its bitmap directly, without rendering.
	    if (drawable instanceof BitmapDrawable) {
	        return ((BitmapDrawable)drawable).getBitmap();
	    }

	    int width = drawable.getIntrinsicWidth();
	    // Drawables with no intrinsic size report -1, a plain color drawable for example; they are
	    // rendered into a 1x1 bitmap instead of failing in createBitmap.
	    width = width > 0 ? width : 1;
	    int height = drawable.getIntrinsicHeight();
	    height = height > 0 ? height : 1;

	    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(bitmap);
	    // setBounds changes the passed drawable's bounds, and they stay set after the call.
	    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
	    drawable.draw(canvas);

	    return bitmap;
	}

	/**
	 * On MDPI screens every side is scaled by 2/3 with integer division and non-positive sides
	 * become 0, e.g. 10 becomes 6 and -4 becomes 0. On other screens all values, negatives
	 * included, pass through unchanged.
	 */
	public static void setPadding(View view, int left, int top, int right, int bottom)
	{		
		if(s_bIsMDPI)
		{
			if(left > 0)
				left = (left * 2) / 3;
			else
				left = 0;
			if(top > 0)
				top = (top * 2) / 3;
			else
				top = 0;
			if(right > 0)
				right = (right *2) / 3;
			else
				right = 0;
			if(bottom > 0)
				bottom = (bottom * 2) /3;
			else
				bottom = 0;
		}
		
		view.setPadding(left, top, right, bottom);
	}
	
	/**
	 * Same 2/3 rule as setPadding for a single value: 15 gives 10, 1 gives 0.
	 */
	public static int getMetricPixel(int nPixel)
	{
		if(s_bIsMDPI)
		{
			if(nPixel > 0)
				nPixel = (nPixel * 2) / 3;
			else
				nPixel = 0;
		}
		
		return nPixel;
	}
	
	/**
	 * Returns a new, scaled Rectangle on MDPI but the very same instance otherwise, so a caller
	 * that mutates the result changes its argument only on non-MDPI screens.
	 */
	public static Rectangle getMetricRectangle(Rectangle rectParam)
	{
		if(s_bIsMDPI)
		{
			return new Rectangle((rectParam.getX() * 2) / 3, (rectParam.getY() * 2) / 3, (rectParam.getWidth() * 2) / 3, (rectParam.getHeight() * 2) / 3);
		}
		else
		{
			return rectParam;
		}
	}
	
	/**
	 * The four edges, not width and height, are scaled, e.g. left 30 and right 90 become 20 and
	 * 60. As with getMetricRectangle, the argument itself is returned when the screen is not MDPI.
	 */
	public static Rect getMetricRect(Rect rectParam)
	{
		if(s_bIsMDPI)
		{
			return new Rect((rectParam.left * 2) / 3, (rectParam.top * 2) / 3, (rectParam.right * 2) / 3, (rectParam.bottom * 2) / 3);
		}
		else
		{
			return rectParam;
		}
	}
	
	
	
	/**
	 * Only translation and base offset are zeroed; the touch offset, frame offset and frame size
	 * keep their values.
	 */
	public static void resetValue()
	{
		s_ptTranslate.x = s_ptTranslate.y = 0;
		s_ptBaseOffset.x = s_ptBaseOffset.y = 0;
	}

	/**
	 * Converts left and top to x and y and takes width and height from the Rect's own
	 * measurements.
	 */
	public static Rectangle getRectangle(Rect objRect)
	{
		Rectangle rectData = new Rectangle();

		rectData.setX(objRect.left);
		rectData.setY(objRect.top);
		rectData.setHeight(objRect.height());
		rectData.setWidth(objRect.width());
		
		return rectData;
	}
	
	/**
	 * Uses Rectangle's own right and bottom for the far edges.
	 */
	public static Rect getRect(Rectangle rectPosition)
	{
		Rect rectData = new Rect();	
		
		rectData.left = rectPosition.getX();
		rectData.top = rectPosition.getY();
		rectData.right = rectPosition.getRight();
		rectData.bottom = rectPosition.getBottom();
							
		return rectData;
	}

	/**
	 * Returns a separate Rect, so offsetting the result never moves the argument.
	 */
	public static Rect getClone(Rect rectParam)
	{
		Rect rect = new Rect();
		
		rect.left = rectParam.left;
		rect.top = rectParam.top;
		rect.right = rectParam.right;
		rect.bottom = rectParam.bottom;
		
		return rect;
	}
	
	/**
	 * Despite the name, returns an unscaled copy with the same position and size.
	 */
	public static Rectangle getScaleRectangle(Rectangle rectPosition)
	{
		int nX = rectPosition.getX();
		int nY = rectPosition.getY();
		int nWidth = rectPosition.getWidth();
		int nHeight = rectPosition.getHeight();
		
		return new Rectangle(nX, nY, nWidth, nHeight);
	}

	/**
	 * E.g. (10, 10, 50, 30) with base offset (5, 20) becomes (15, 30, 55, 50); in tab view it
	 * stays (10, 10, 50, 30).
	 */
	public static Rect getScaleRect(Rectangle rectPosition)
	{
		Rect rectData = new Rect();

		rectData.set(rectPosition.getX(), rectPosition.getY(), rectPosition.getRight(), rectPosition.getBottom());

		if(s_bTabViewStatus == false)
		{
			rectData.offset(s_ptBaseOffset.x, s_ptBaseOffset.y);
		}

		return rectData;
	}
	
	/**
	 * Width and height arrive in twips and go through getPointTwips, while x and y are used as
	 * given. E.g. at density 2 a width of 300 twips gives 300/20*2*0.9 = 27 px, truncated by the
	 * int cast.
	 */
	public static Rect getScaleRectCell(int nX, int nY, int nWidth, int nHeight)
	{
		Rect rectData = new Rect();
		rectData.set(nX, nY, (int)(nX + getPointTwips(nWidth)), (int)(nY + getPointTwips(nHeight)));

		if(s_bTabViewStatus == false)
		{
			rectData.offset(s_ptBaseOffset.x, s_ptBaseOffset.y);
		}

		return rectData;
	}

	
	/**
	 * Works on a new Rect, so the offset never alters the argument.
	 */
	public static Rect getScaleRect(Rect rectParam)
	{
		Rect rectData = new Rect();
		rectData.set(rectParam.left, rectParam.top, rectParam.right, rectParam.bottom);

		if(s_bTabViewStatus == false)
		{
			rectData.offset(s_ptBaseOffset.x, s_ptBaseOffset.y);
		}
		
		return rectData;
	}

	/**
	 * Scales the source to the rectangle size and paints it through a shader twice: first as a
	 * rounded rect, then as a plain rect over one half. The covered half gets square corners and
	 * the other half keeps round ones; with bIsLeft true the left half is squared. Unlike
	 * getRoundedCroppedBitmap, the size is not multiplied by s_realScale.
	 */
	public static Bitmap getHalfRoundedCroppedBitmap(Bitmap objBitmap, Rectangle rectRound, float fRadiusPixel, boolean bIsLeft) 
	{  
		int nWidth = rectRound.getWidth();
		int nHeight = rectRound.getHeight();
		
		// This is the final bitmap we are going to output.  
		Bitmap output = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint objPaint = new Paint();

		Bitmap objBitmapDraw = Bitmap.createScaledBitmap(objBitmap, nWidth, nHeight, false);
		
	    // Shader pixels line up with the output because the scaled copy is exactly nWidth by
	    // nHeight and both draws start at the canvas origin.
	    BitmapShader shader = new BitmapShader (objBitmapDraw,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

	    // Smoothes out the edges of what is being drawn   
		objPaint.setAntiAlias(true);

		Rect rectDrawBitmap = null;
		RectF rectFDraw = null;
		objPaint.setShader(shader);

		// first, draw rounded rect mask (easy way to keep the alpha channel 
		// of the Bitmap being drawn later)   
		canvas.drawRoundRect(new RectF(new Rect(0, 0, nWidth, nHeight)), fRadiusPixel, fRadiusPixel, objPaint);

		// Then, instead of rounding a rect as before, we are drawing a normal rect  
		// to finish the other half of the rounding   
		if(bIsLeft)
		{
			rectDrawBitmap = new Rect(0, 0, nWidth / 2, nHeight);
		}
		else
		{
			rectDrawBitmap = new Rect(nWidth / 2, 0, nWidth, nHeight);
		}
		rectFDraw = new RectF(rectDrawBitmap);
		
		// Drawing the same shader over the half only fills back the corner areas the rounded pass
		// left transparent; pixels inside already match.
		canvas.drawRect(rectFDraw, objPaint);
		
		return output;
	} 

	/**
	 * Bitmap 이미지를 지정된 Rect크기로 사각형으로 만들면서 둥근 Rect로 crop한다.
	 * @param objBitmap 
	 * @param rectRound 사각형 
	 * @param fRadiusPixel 모서리 라운드값
	 * @return 둥근 사각형 Bitmap 반환
	 */
	public static Bitmap getRoundedCroppedBitmap(Bitmap objBitmap, Rectangle rectRound, float fRadiusPixel) 
	{ 
		// Output is the rectangle size times s_realScale, e.g. 100x40 at scale 1.5 gives 150x60.
		// The radius is used as given, so it is measured in output pixels.
		int nWidth = (int)(rectRound.getWidth() * GraphicLib.s_realScale);
		int nHeight = (int)(rectRound.getHeight() * GraphicLib.s_realScale);

		Bitmap output = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);              
		// The source is stretched, not cropped, to the output size, so its aspect ratio is not
		// kept; filter false means nearest-neighbour sampling.
		Bitmap objBitmapDraw = Bitmap.createScaledBitmap(objBitmap, nWidth, nHeight, false);
		BitmapShader shader = new BitmapShader (objBitmapDraw,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);              
		Paint objPaint = new Paint();              
		objPaint.setAntiAlias(true);             
		objPaint.setShader(shader);  

		canvas.drawRoundRect(new RectF(new Rect(0, 0, nWidth, nHeight)), fRadiusPixel, fRadiusPixel, objPaint);  

		return output;
	}

	/**
	 * Bitmap 이미지의 좌상단부터 지정된 크기만큼 잘라 둥근 Rect로 crop한다.
	 * @param objBitmap 
	 * @param rectRound 사각형 
	 * @param fRadiusPixel 모서리 라운드값
	 * @return 커트 형태로 만든 사각형 Bitmap 반환 
	 */
	public static Bitmap getRoundedCutBitmap(Bitmap objBitmap, Rectangle rectRound, float fRadiusPixel) 
	{ 
		// The output always has the full rectangle size; only the copied region shrinks to fit the
		// source. E.g. a 200x100 rect with a 150x300 source copies the top-left 150x100, leaves a
		// transparent 50 px strip on the right, and rounds the corners of the 150x100 area rather
		// than the output edge.
		int nWidth = rectRound.getWidth();
		int nHeight = rectRound.getHeight();

		Bitmap output = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);

		if(objBitmap.getWidth() > 0)
		{
			if(nWidth > objBitmap.getWidth())
			{
				nWidth = objBitmap.getWidth();
			}
		}

		if(objBitmap.getHeight() > 0)
		{
			if(nHeight > objBitmap.getHeight())
			{
				nHeight = objBitmap.getHeight();
			}
		}

		Canvas canvas = new Canvas(output); 
		// createBitmap(source, 0, 0, w, h) needs w and h within the source, which the clamps above
		// ensure for a non-empty source.
		Bitmap objBitmapDraw = Bitmap.createBitmap(objBitmap, 0, 0, nWidth, nHeight);
		BitmapShader shader = new BitmapShader (objBitmapDraw,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);              
		Paint objPaint = new Paint();              
		objPaint.setAntiAlias(true);             
		objPaint.setShader(shader);  

		canvas.drawRoundRect(new RectF(new Rect(0, 0, nWidth, nHeight)), fRadiusPixel, fRadiusPixel, objPaint);  

		return output; 
	}

	/**
	 * Exposed through getImageCheckHeight and setImageCheckHeight.
	 */
	public static int s_nImageCheckHeight = 0;

	/**
	 * Multiplies red, green and blue by fFactor with rounding and caps each at 255, e.g. (100,
	 * 200, 50) by 1.5 gives (150, 255, 75). Alpha is only capped, never scaled.
	 */
	public static int manipulateColor(int nAlpha, int nColor, float fFactor)
	{
		int nRed = Math.round(Color.red(nColor) * fFactor);
		int nGreen = Math.round(Color.green(nColor) * fFactor);
		int nBlue = Math.round(Color.blue(nColor) * fFactor);
		int nA = Color.argb(Math.min(nAlpha, 255), Math.min(nRed, 255), Math.min(nGreen, 255), Math.min(nBlue, 255));
		return nA;
	}

	/**
	 * Bitmap을 BitmpaDrawble로 둥근 사각형으로 만들면서 crop한다.
	 */
	public static Drawable getRoundedCroppedDrawable(Resources res, Bitmap objBitmap, Rectangle rectRound, float fRadiusPixel) 
	{ 
		Bitmap output;
		Canvas canvas;
		BitmapShader shader;
		Paint objPaint;

		// Applies the same rounding as getRoundedCroppedBitmap at the rectangle's raw size without
		// s_realScale, and wraps the result for res. objBitmap is reassigned locally to the scaled
		// copy, so the caller's bitmap is not drawn on.
		int nWidth = rectRound.getWidth();
		int nHeight = rectRound.getHeight();

		output = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(output);              
		objPaint = new Paint(); 
		objBitmap = Bitmap.createScaledBitmap(objBitmap, nWidth, nHeight, false);
		shader = new BitmapShader (objBitmap,  Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);  

		objPaint.setAntiAlias(true);             
		objPaint.setShader(shader);  

		canvas.drawRoundRect(new RectF(new Rect(0, 0, nWidth, nHeight)), fRadiusPixel, fRadiusPixel, objPaint);  

		Drawable objDrawable = new BitmapDrawable(res, output);

		return objDrawable; 
	}

	/**
	 * Pen의 색상, 대시 스타일, 두께를 Paint에 설정한다.
	 */
	public static void setPenStyle(Paint objPaint, ObjectPen objPen)
	{
		// All five effects are built on every call, and only the one picked by the dash style is
		// attached. Style 1 gives 20 on, 20 off; 2 gives 8 on, 5 off with phase 1; 3 and 4
		// alternate a 20 dash with one or two 5-unit dashes separated by 10-unit gaps; any other
		// value uses the {1, 0} pattern.
		DashPathEffect dashSolidPathThin = new DashPathEffect(new float[]{1, 0}, 1);
		DashPathEffect dashSolidPathSingle = new DashPathEffect(new float[]{20, 20}, 0);
		DashPathEffect dashDashDotPathAlternate = new DashPathEffect(new float[]{8, 5}, 1);
		DashPathEffect dashDashDotPathSingle = new DashPathEffect(new float[]{20, 10, 5, 10}, 0);
		DashPathEffect dashDashDotPathAlternateSingle = new DashPathEffect(new float[]{20, 10, 5, 10, 5, 10}, 0);
		
		objPaint.setColor(objPen.getColor().getRGB());
		objPaint.setStyle(Paint.Style.STROKE);

		switch( objPen.getDashStyle())
		{
			case 1:		objPaint.setPathEffect(dashSolidPathSingle); break;
			case 2:		objPaint.setPathEffect(dashDashDotPathAlternate); break;
			case 3:		objPaint.setPathEffect(dashDashDotPathSingle); break;
			case 4:		objPaint.setPathEffect(dashDashDotPathAlternateSingle); break;
			default:  	objPaint.setPathEffect(dashSolidPathThin);  break;
		}
		
		
		// Stroke width is the pen's width as given, with no density scaling.
		objPaint.setStrokeWidth(objPen.getWidth());
	}

	/**
	 * Switches the Paint to a fill with the brush color and zero stroke width; a path effect left
	 * by setPenStyle stays attached.
	 */
	public static void setBrushStyle(Paint objPaint, ObjectBrush objBrush)
	{
		objPaint.setColor(objBrush.getColor().getRGB());
		objPaint.setStyle(Paint.Style.FILL);
		objPaint.setStrokeWidth(0f);
	}

	public static void setFontStyle(Paint objPaint, ObjectFont objFont)
	{
		int nStyle = Typeface.NORMAL;

		// Replaces any dash effect a shared Paint may carry from setPenStyle before text is drawn.
		DashPathEffect dashSolidPathThin = new DashPathEffect(new float[]{0, 0}, 1);
		objPaint.setPathEffect(dashSolidPathThin);

		Font font = objFont.getFont();

		if(font.isBold() == true)
		{
			nStyle |= Typeface.BOLD;
		}
		
		// The typeface comes from s_hmFont by the font's name, falling back to sans-serif when the
		// name is empty, the map is null or the key is missing. Bold is layered on through
		// Typeface.create.
		if(font.getName() != null && font.getName().isEmpty() == false && s_hmFont != null)
		{    
			Typeface objTypeface = s_hmFont.get(font.getName());
			
			if(objTypeface != null)
			{
				objPaint.setTypeface(Typeface.create(objTypeface, nStyle));
			}
			else
			{
				objPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, nStyle));
			}
		}
		else
		{
			objPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, nStyle));
		}

		objPaint.setUnderlineText(font.isUnderLine());
		objPaint.setStrikeThruText(font.isStrikeOut());

		objPaint.setColor(objFont.getColor().getRGB());

		// 이탤릭은 글자 기울임으로 표현
		if (font.isItalic() == true){ objPaint.setTextSkewX(-0.3f); }

		objPaint.setStyle(Paint.Style.FILL);
		// Size is the font's raw size, unlike the scaled overload, which multiplies by 1.1111112
		// and the caller's factor.
		objPaint.setTextSize(font.getSize());
	}

	/**
	 * Always uses sans-serif, never the s_hmFont lookup, and ignores italic. Text size is size *
	 * 1.1111112 * fFontScale, e.g. 18 at scale 1.5 gives 30.
	 */
	public static void setFontStyle(Paint objPaint, ObjectFont objFont, float fFontScale)
	{
		int nStyle = Typeface.NORMAL;

		DashPathEffect dashSolidPathThin = new DashPathEffect(new float[]{0, 0}, 1);
		objPaint.setPathEffect(dashSolidPathThin);

		Font font = objFont.getFont();

		if(font.isBold() == true)
		{
			// nStyle is assigned rather than OR-ed, which gives the same value because it starts
			// at NORMAL.
			nStyle = Typeface.BOLD;
		}

		objPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, nStyle));
		objPaint.setUnderlineText(font.isUnderLine());
		objPaint.setStrikeThruText(font.isStrikeOut());

		objPaint.setColor(objFont.getColor().getRGB());

		objPaint.setStyle(Paint.Style.FILL);
		objPaint.setTextSize(font.getSize() * 1.1111112f * fFontScale);
	}
	
	/**
	 * Applies the ObjectFont's color, then hands size, style, decoration and typeface to the Font
	 * overload.
	 */
	public static void setFontStyle(TextView objText, ObjectFont objFont)
	{
		Font font = objFont.getFont();	
		
		objText.setTextColor(objFont.getColor().getRGB());
	
		setFontStyle(objText, font);
	}
	
	/**
	 * With bIsHighlext true, each color channel is brightened by 1.2 and capped at 255, e.g. (100,
	 * 150, 220) becomes (120, 180, 255). Color.rgb forces alpha to 255 in that branch.
	 */
	public static void setFontStyle(TextView objText, ObjectFont objFont, boolean bIsHighlext)
	{
		Font objFont2 = objFont.getFont();
		
		if(bIsHighlext == false)
			objText.setTextColor(objFont.getColor().getRGB());
		else
		{
			// 강조 시 색상을 1.2배 밝게 표시
			int nColor = objFont.getColor().getRGB();
			int nRed = Math.round(Color.red(nColor) * 1.2f);
			int nGreen = Math.round(Color.green(nColor) * 1.2f);
			int nBlue = Math.round(Color.blue(nColor) * 1.2f);
			objText.setTextColor(Color.rgb(Math.min(nRed, 255), Math.min(nGreen, 255), Math.min(nBlue, 255)));
		}
		
		setFontStyle(objText, objFont2);
	}
	
	public static void setFontStyle(TextView objText, Font objFont)
	{		
		// Size is set in raw pixels at size * 0.95238096, e.g. 21 gives 20 px; convertFontSize
		// uses the same factor.
		float fFontSize = objFont.getSize() * 0.95238096f;
		objText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fFontSize);
		boolean bIsBold = objFont.isBold();
		int nStyle = (bIsBold == true) ? Typeface.BOLD : Typeface.NORMAL;
		// Italic is put into the typeface style here, unlike the Paint overload, which skews the
		// text instead.
		if(objFont.isItalic() == true)
		{
			nStyle |= Typeface.ITALIC;
		}
		
		// Both decoration flags are set or cleared on every call, so a reused TextView does not
		// keep a stale underline or strike-through.
		if(objFont.isUnderLine() == true)
		{
			objText.setPaintFlags(objText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}
		else
		{
			objText.setPaintFlags(objText.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
		}
		
		if(objFont.isStrikeOut() == true)
		{
			objText.setPaintFlags(objText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}
		else
		{
			objText.setPaintFlags(objText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
		
		if((objFont.getName() != null) && (objFont.getName().isEmpty() == false) && (s_hmFont != null))
		{    
			Typeface objTypeface = s_hmFont.get(objFont.getName());
			
			if(objTypeface != null)
			{
				objText.setTypeface(objTypeface, nStyle);
			}
			else
			{
				objText.setTypeface(Typeface.SANS_SERIF, nStyle);
			}
		}
		else
		{
			objText.setTypeface(Typeface.SANS_SERIF, nStyle);
		}
		// Font padding is switched off only when the lowercased manufacturer-plus-model string
		// contains the literal checked here; on other devices the view keeps its current setting.
		if((Build.MANUFACTURER + " " + Build.MODEL).toLowerCase(Locale.getDefault()).contains("samsung"))
		{
			objText.setIncludeFontPadding(false);
		}
	}

	/**
	 * Differs from setFontStyle(TextView, Font) in two ways. Size goes through setTextSize(float),
	 * which the platform treats as scaled pixels rather than raw pixels. Underline and
	 * strike-through flags are only added, never cleared, so a reused view keeps them.
	 */
	public static void setSMFontStyle(TextView objText, Font objFont)
	{

		float fFontSize = (float) (objFont.getSize());
		objText.setTextSize(fFontSize);
		boolean bIsBold = objFont.isBold();
		int nStyle = (bIsBold == true) ? Typeface.BOLD : Typeface.NORMAL;
		if(objFont.isItalic() == true)
		{
			nStyle |= Typeface.ITALIC;
		}

		if(objFont.isUnderLine() == true)
		{
			objText.setPaintFlags(objText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		}

		if(objFont.isStrikeOut() == true)
		{
			objText.setPaintFlags(objText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}

		if((objFont.getName() != null) && (objFont.getName().isEmpty() == false) && (s_hmFont != null))
		{
			Typeface objTypeface = s_hmFont.get(objFont.getName());

			if(objTypeface != null)
			{
				objText.setTypeface(objTypeface, nStyle);
			}
			else
			{
				objText.setTypeface(Typeface.SANS_SERIF, nStyle);
			}
		}
		else
		{
			objText.setTypeface(Typeface.SANS_SERIF, nStyle);
		}
		if((Build.MANUFACTURER + " " + Build.MODEL).toLowerCase(Locale.getDefault()).contains("samsung"))
		{
			objText.setIncludeFontPadding(false);
		}
	}

	/**
	 * Starts a HandlerThread named "fonts" on the first call and wraps its looper; the thread is
	 * not quit here.
	 */
	private static Handler getHandlerThreadHandler() {
		if(null==mHandler){
			HandlerThread thread = new HandlerThread("fonts");
			thread.start();
			
			mHandler = new Handler(thread.getLooper());
		}
		
		return mHandler;
	}
	
	/*
	 * Define font의 height를 구한다.
	 */
	public static float getFontSize(ObjectFont objFont)
	{
		// E.g. a font size of 12 gives 16.
		return objFont.getFont().getSize() * 1.3333334f; // Defind Font Size point -> text size Pixel로 환산
	}
	
	public static void setFontSize(TextView textView, int nSize)
	{
		// E.g. 18 gives 20 px.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nSize * 1.1111112f); // Font Size Point -> Text size pixel로 환산
	}
	
	/**
	 * Encodes horizontal alignment as 1, 4 or 2 (0 becomes 1, 1 becomes 4, anything else 2). The
	 * code moves to the middle row (x16) when nVerAlign is in 16..255, or to the bottom row (x256)
	 * when it is 256 or more, and then goes to setContentAlign. E.g. h 1 and v 16 give 64, end and
	 * vertically centered; h 2 and v 300 give 512, bottom and centered; v below 16 keeps the top
	 * row.
	 */
	public static void setTextContenAlign(TextView objText, int nHorAlign, int nVerAlign)
	{
		int nGravityValue = 1; //left
				
		if(nHorAlign == 0)
		{
			nGravityValue = 1;
		}
		else if(nHorAlign == 1)
		{
			nGravityValue = 4;
		}
		else
		{
			nGravityValue = 2;
		}
		
		if((16 <= nVerAlign) && (nVerAlign < 256))
		{
			nGravityValue = nGravityValue * 16;
		}
		else if(256 <= nVerAlign)
		{
			nGravityValue = nGravityValue * 256;
		}
		
		setContentAlign(objText, nGravityValue);
	}
	
	/**
	 * The codes form a 3x3 grid: 1, 2 and 4 are the top row from start to end, 16, 32 and 64 the
	 * middle row, and 256, 512 and 1024 the bottom row. Any other value centers both ways.
	 */
	public static void setContentAlign(TextView objText, int nAlignType)
	{
		switch(nAlignType)
		{
			case 1:
				objText.setGravity(Gravity.START | Gravity.TOP); // top, left
				break;
			case 2:
				objText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL); // Top
				break;
			case 4:
				objText.setGravity(Gravity.END | Gravity.TOP); // top, right
				break;
			case 16:
				objText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL); // left
				break;
			case 32:
				objText.setGravity(Gravity.CENTER); // Center
				break;
			case 64:
				objText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL); // Right
				break;
			case 256:
				objText.setGravity(Gravity.START | Gravity.BOTTOM); // bottom, left
				break;
			case 512:
				objText.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL); // Bottom
				break;
			case 1024:
				objText.setGravity(Gravity.END | Gravity.BOTTOM); // bottom, right
				break;
			default: // Center
				objText.setGravity(Gravity.CENTER); 
		}
	}
	
	/*
	 * 설정된 Align type에 따라서 Gravity를 설정한다.
	 */
	public static void setTextAlign(TextView textView, int nAlignType)
	{
		// Codes 0, 1 and 2 give left, right and centered, all vertically centered; any other value
		// leaves the view's gravity unchanged.
		switch(nAlignType)
		{
			case 0:
				textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				break;
			case 1:
				textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				break;
			case 2:
				textView.setGravity(Gravity.CENTER);
				break;
		}
	}
	
	/**
	 * The vertical part reads the same grid codes as setContentAlign: each row of three falls
	 * through to one result, giving top, center or bottom. The horizontal part is 0 left, 1 right
	 * and 2 centered. An unknown value adds nothing for its axis, so two unknown values give
	 * gravity 0.
	 */
	public static void setTextAlign(TextView textView, int nArgs, int nAlign)
	{
		int nGravity = 0x00; // No Gravity
		
		switch(nArgs)
		{
			case 1:
				
			case 2:
				
			case 4:
				nGravity |= Gravity.TOP;
				break;
			case 16:
				
			case 32:
				
			case 64:
				nGravity |= Gravity.CENTER;
				break;
			case 256:
				
			case 512:
				
			case 1024:
				nGravity |= Gravity.BOTTOM;
				break;
		}
		
		switch(nAlign)
		{
			case 0:
				nGravity |= Gravity.LEFT;
				break;
			case 1:
				nGravity |= Gravity.RIGHT;
				break;
			case 2:
				nGravity |= Gravity.CENTER_HORIZONTAL;
				break;
		}
		
		textView.setGravity(nGravity);
		// Anti-aliasing is switched on for the view's own paint as a side effect.
		textView.getPaint().setAntiAlias(true);
	}
	
	/**
	 * Uses the same codes as setTextAlign(TextView, int), but 0 and 1 set only a horizontal bit
	 * while 2 centers both ways; other values leave gravity unchanged.
	 */
	public static void setMultiLineTextAlign(TextView textView, int nAlignType)
	{
		switch(nAlignType)
		{
			case 0:
				textView.setGravity(Gravity.LEFT);
				break;
			case 1:
				textView.setGravity(Gravity.RIGHT);
				break;
			case 2:
				textView.setGravity(Gravity.CENTER);
				break;
		}
	}
	
	/*
	 * 설정된 Align type에 따라서 Gravity를 설정한다.
	 */
	public static void setViewAlign(TextView textView, int nAlignType)
	{
		switch(nAlignType)
		{
			case 0:
				textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				textView.setSingleLine(true);
				break;
			case 1:
				textView.setGravity(Gravity.CENTER);
				break;
			case 2:
				textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				break;
		}
	}
	
	/**
	 * Splits only on \r\n, sizes every line from the first line's bounds grown by 10% above and
	 * below, and draws line by line through drawTextRect. The caller's rectPosition is moved and
	 * shrunk in place and ends one line below the last line drawn.
	 */
	public static void drawMultiLineText(Paint objPaint, Canvas objCanvas, String strString, Rect rectPosition, int nHAlign, int nVAlign)
	{
		String strSplit[] = strString.split("\r\n");
		String strText = strSplit[0];

		Rect rectText = new Rect();

		objPaint.getTextBounds(strText, 0, strText.length(), rectText);
		// inset with a negative dy grows both edges, so a 20 px bound gets d = 2 and becomes 24 px
		// tall.
		rectText.inset(0, -(int)((float)rectText.height() * 0.1));

		// 1 centers the block and 2 bottom-aligns it. In a 100 px rect with three 24 px lines,
		// centering shifts by (100 - 72) / 2 = 14 and bottom alignment by 28; other values keep
		// the top. A block taller than the rect gives a negative shift and starts above it.
		switch(nVAlign)
		{
			case 1:
			{
				rectPosition.offset(0, (rectPosition.height() - (rectText.height() * strSplit.length)) / 2);
				break;
			}
			case 2:
			{
				rectPosition.offset(0, (rectPosition.height() - (rectText.height() * strSplit.length)));
				break;
			}
		}
		// From here rectPosition is one line tall, so the nVAlign passed to drawTextRect aligns
		// text within that single line.
		rectPosition.bottom = rectPosition.top + rectText.height();

		for(int i = 0; i < strSplit.length; i++)
		{
			drawTextRect(objPaint, objCanvas, strSplit[i], rectPosition, nHAlign, nVAlign);
			rectPosition.offset(0, rectText.height());
		}
	}
	
	/**
	 * Like drawMultiLineText, but wraps text to the rect width through setMultiLineString and
	 * takes the line height from one fixed glyph, so the line height does not depend on the text.
	 */
	public static void drawMultiLineInputText(Paint objPaint, Canvas objCanvas, String strString, Rect rectPosition, int nHAlign, int nVAlign)
	{

		int nRectPositionWidth = rectPosition.width();
		String[] strSplit = null;
		String strText = null;
		Rect rectBound = new Rect();
		// Measuring a fixed single character keeps the line height the same for every string drawn
		// with this Paint, empty ones included.
		objPaint.getTextBounds("날", 0, 1, rectBound);
		rectBound.inset(0, -(int)((float)rectBound.height() * 0.1));

		try
		{
			strSplit = setMultiLineString(strString, nRectPositionWidth,objPaint);
			// 결과가 비어 있으면 예외로 빠져 원본 줄 단위로 나눈다.
			strText = strSplit[0];
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			// For an empty string this fallback yields one empty line, so the loop below still
			// runs once.
			strSplit = strString.split("\r\n");
		}


		// Same block alignment as drawMultiLineText, using the fixed glyph height as the line
		// height.
		switch(nVAlign)
		{
			case 1:
			{
				rectPosition.offset(0, (rectPosition.height() - (rectBound.height() * strSplit.length)) / 2);
				break;
			}
			case 2:
			{
				rectPosition.offset(0, (rectPosition.height() - (rectBound.height() * strSplit.length)));
				break;
			}
		}
		rectPosition.bottom = rectPosition.top + rectBound.height();

		for(int i = 0; i < strSplit.length; i++)
		{
			drawTextRect(objPaint, objCanvas, strSplit[i], rectPosition, nHAlign, nVAlign);
			rectPosition.offset(0, rectBound.height());
		}
	}
	
	/**
	 * Adds a Square that receives each drawn line's position. Wrapping is skipped when the text
	 * has no \n and fits the width, and the text is then drawn as one line.
	 */
	public static void drawMultiLineInputText(Paint objPaint, Canvas objCanvas, String strString, Rect rectPosition, int nHAlign, int nVAlign, Square objSquare)
	{

		int nRectPositionWidth = rectPosition.width();
		String[] strSplit = null;
		String strText = null;
		Rect rectBound = new Rect();
		objPaint.getTextBounds("날", 0, 1, rectBound);
		rectBound.inset(0, -(int)((float)rectBound.height() * 0.1));

		try
		{
			// A string that breaks only with \r and fits the width takes the single-line branch,
			// so the \r stays inside the drawn text.
			if(strString.contains("\n") || nRectPositionWidth < objPaint.measureText(strString))
			{
				strSplit = setMultiLineString(strString, nRectPositionWidth,objPaint);
				// 결과가 비어 있으면 예외로 빠져 원본 줄 단위로 나눈다.
				strText = strSplit[0];
			}
			else
			{
				strSplit = new String[1];
				strSplit[0] = strString;
			}
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			strSplit = strString.split("\r\n");
		}


		switch(nVAlign)
		{
			case 1:
			{
				rectPosition.offset(0, (rectPosition.height() - (rectBound.height() * strSplit.length)) / 2);
				break;
			}
			case 2:
			{
				rectPosition.offset(0, (rectPosition.height() - (rectBound.height() * strSplit.length)));
				break;
			}
		}
		rectPosition.bottom = rectPosition.top + rectBound.height();

		for(int i = 0; i < strSplit.length; i++)
		{
			// Each call overwrites the Square's stored position, so after the loop it holds the
			// last line's left edge and baseline.
			drawTextRect(objPaint, objCanvas, strSplit[i], rectPosition, nHAlign, nVAlign, objSquare);
			rectPosition.offset(0, rectBound.height());
		}
	}

	
	/**
	 * Wraps like the first variant and forwards the scale and origin values to the scaled
	 * drawTextRect, which draws at positions stored in objSquare. The square-recording overload
	 * therefore has to run first for those positions to be set.
	 */
	public static void drawMultiLineInputText(Paint objPaint, Canvas objCanvas, String strString, Rect rectPosition, int nHAlign, int nVAlign, float fTextScaleX, float fTextScaleY, float fOriginX, float fOriginY, Square objSquare)
	{
		int nRectPositionWidth = rectPosition.width();
		String[] strSplit = null;
		String strText = null;
		Rect rectBound = new Rect();
		objPaint.getTextBounds("날", 0, 1, rectBound);
		rectBound.inset(0, -(int)((float)rectBound.height() * 0.1));

		try 
		{
			strSplit = setMultiLineString(strString, nRectPositionWidth,objPaint);
			// 결과가 비어 있으면 예외로 빠져 원본 줄 단위로 나눈다.
			strText = strSplit[0];
		}
		catch(ArrayIndexOutOfBoundsException e) 
		{
			strSplit = strString.split("\r\n");
		}


		switch(nVAlign)
		{
			case 1: 
			{
				rectPosition.offset(0, (rectPosition.height() - (rectBound.height() * strSplit.length)) / 2);
				break;
			}
			case 2: 
			{
				rectPosition.offset(0, (rectPosition.height() - (rectBound.height() * strSplit.length)));
				break;
			}
		}
		rectPosition.bottom = rectPosition.top + rectBound.height();

		for(int i = 0; i < strSplit.length; i++) 
		{
			drawTextRect(objPaint, objCanvas, strSplit[i], rectPosition, nHAlign, nVAlign, fTextScaleX, fTextScaleY, fOriginX, fOriginY, objSquare);
			rectPosition.offset(0, rectBound.height());
		}
	}
	
	
	/**
	 * Splits on any line break. Each line wider than nWidth is cut greedily at the longest prefix
	 * whose width is at most nWidth minus the width of that prefix's first character, and cutting
	 * repeats from there. E.g. with nWidth 100 and 15 characters of 10 px each the limit is 90, so
	 * "abcdefghi" (90 px) is emitted, then the other 6 characters. The joined result is split on
	 * \n, which drops trailing empty lines, so empty input returns an empty array.
	 */
	public static String[] setMultiLineString(String strString, int nWidth,Paint objPaint)
	{
		float[] fRectWidth = null;
		
		StringBuilder sb = new StringBuilder();
		// \r\n is tried first in the alternation, so a Windows line break counts as one break, not
		// two.
		String[] lineStr = strString.split("\r\n|\n|\r"); // Multi line store

		for(int i = 0; i < lineStr.length; i++)
		{
			int nRectPositionWidthSize = lineStr[i].length();         // String count
			float[] fRect = new float[nRectPositionWidthSize];      // String count Array
			objPaint.getTextWidths(lineStr[i], 0, nRectPositionWidthSize, fRect); // Each string measuring 

			// gather measure string count
			float fRectWidthSize = 0;
			for(int j = 0; j < nRectPositionWidthSize; j++)
				fRectWidthSize += fRect[j];

			if(fRectWidthSize > nWidth)
			{
				int nStartIdx = 0, nEndIdx = 0;

				do
				{
					// A fresh array on each pass keeps the entries past end - start at 0, so the
					// sum below over nEndIdx entries counts only the measured characters.
					fRectWidth = new float[(nRectPositionWidthSize)];

					nEndIdx = nRectPositionWidthSize;

					objPaint.getTextWidths(lineStr[i], nStartIdx, nEndIdx, fRectWidth);

					// gather measure string count
					fRectWidthSize = 0;
					for(int j = 0; j < nEndIdx; j++)
						fRectWidthSize += fRectWidth[j];
					
					// Shrinking the end by one and continuing retries from the same start;
					// continue in a do-while still tests the loop condition, which holds because
					// nStartIdx has not moved.
					if(fRectWidthSize > nWidth - fRectWidth[0])
					{		
						nRectPositionWidthSize--;
						continue;
					}
					
					// When the end has shrunk back to the start, it is pushed one past so the pass
					// emits at least one character and the loop moves on.
					if( nStartIdx == nEndIdx )
					{
						if((nEndIdx + 1) <= lineStr[i].length())
							nEndIdx++;
					}
					
					sb.append(lineStr[i].substring(nStartIdx, nEndIdx)).append("\n");

					// Resets the candidate end to the full line before the rest of the line is
					// measured.
					nRectPositionWidthSize = lineStr[i].length();
					nStartIdx = nEndIdx;

				} while((nStartIdx) < ((lineStr[i].length())));

			}
			else
			{
				// Lines that fit, including empty ones, are passed through whole.
				sb.append(lineStr[i]).append("\n");
			}
		}
		return (sb.toString().split("\n"));
	}

	/**
	 * Variant for table cells. Line height is the first line's bounds grown 30% above and below,
	 * and lines advance by 90% of that, so they overlap slightly. After every line but the last,
	 * the rect is reset to span nLeft to nLeft + nWidth. E.g. a 20 px bound gains 6 px on each
	 * side, making 32 px lines and a 28 px step.
	 */
	public static void drawMultiLineTextCell(Paint objPaint, Canvas objCanvas, String strString, Rect rectPosition, int nHAlign, int nVAlign, int nLeft, int nWidth )
	{
		String strSplit[] = strString.split("\r\n");
		String strText = strSplit[0];

		Rect rectText = new Rect();
		objPaint.getTextBounds(strText, 0, strText.length(), rectText);		
		rectText.inset(0, -(int)((float)rectText.height() * 0.3));
		
		switch(nVAlign)
		{
			case 1:
			{
				rectPosition.offset(0, (rectPosition.height() - (rectText.height() * strSplit.length)) / 2);
				break;
			}
			case 2:
			{
				rectPosition.offset(0, (rectPosition.height() - (rectText.height() * strSplit.length)));
				break;
			}
		}
		rectPosition.bottom = rectPosition.top + rectText.height();
		
		for(int i = 0; i < strSplit.length; i++)
		{
			drawTextRect(objPaint, objCanvas, strSplit[i], rectPosition, nHAlign, nVAlign);
			
			if(i < (strSplit.length -1))
			{
				rectPosition.offset(0, (int)((float)rectText.height() * 0.9));
				rectPosition.set(nLeft, rectPosition.top, nLeft + nWidth, rectPosition.bottom);
			}
		}
	}
	
	/**
	 * Places one line inside rectPosition by its measured bounds and draws at the baseline.
	 * Horizontal 0 is left, 1 centered, and 2 right with the text width taken as 5% larger;
	 * vertical 0 is top, 1 centered and 2 bottom; unknown values keep offset 0. Adding -bounds.top
	 * turns the glyph top into a baseline: with bounds top -15 and height 20 centered in a 40 px
	 * rect, the baseline is 10 + 15 = 25 and the glyph spans 10 to 30.
	 */
	public static void drawTextRect(Paint objPaint, Canvas objCanvas, String strString, Rect rectPosition, int nHAlign, int nVAlign)
	{
		Rect rectBound = new Rect();
		objPaint.getTextBounds(strString, 0, strString.length(), rectBound);                
		int nLeft = 0;
		int nTop = 0;

		switch(nHAlign)
		{
			case 0:
			{
				nLeft = 0;
				break;
			}
			case 1:
			{
				nLeft = (rectPosition.width() - rectBound.width()) / 2;
				break;
			}
			case 2:
			{
				nLeft = rectPosition.width() - (int)(rectBound.width() * 1.05);
				break;
			}
		}

		switch(nVAlign)
		{
			case 0:
			{
				nTop = 0;
				break;
			}
			case 1:
			{
				nTop = (rectPosition.height() - rectBound.height()) / 2;
				break;
			}
			case 2:
			{
				nTop = (rectPosition.height() - rectBound.height());
				break;
			}
		}

		if (rectBound.top < 0) 
		{ 
			nTop += -rectBound.top; 
		} 

		objPaint.setAntiAlias(true);
		objPaint.setAntiAlias(true);
		objCanvas.drawText(strString, rectPosition.left + nLeft, rectPosition.top + nTop, objPaint);
		// Anti-aliasing is left off on the caller's Paint after drawing, whatever it was before.
		objPaint.setAntiAlias(false);
	}
	/**
	 * Places text the same way as the plain overload and records the final left edge and baseline
	 * in objSquare for the scaled overload to reuse.
	 */
	public static void drawTextRect(Paint objPaint, Canvas objCanvas, String strString, Rect rectPosition, int nHAlign, int nVAlign, Square objSquare)
	{
		Rect rectBound = new Rect();
		objPaint.getTextBounds(strString, 0, strString.length(), rectBound);
		int nLeft;
		int nTop;

		switch(nHAlign)
		{
			case 0:
			{
				nLeft = 0;
				break;
			}
			case 1:
			{
				nLeft = (rectPosition.width() - rectBound.width()) / 2;
				break;
			}
			case 2:
			{
				nLeft = rectPosition.width() - (int)(rectBound.width() * 1.05);
				break;
			}
			default:
			{
				nLeft = 0;
			}
		}

		switch(nVAlign)
		{
			case 0:
			{
				nTop = 0;
				break;
			}
			case 1:
			{
				nTop = (rectPosition.height() - rectBound.height()) / 2;
				break;
			}
			case 2:
			{
				nTop = (rectPosition.height() - rectBound.height());
				break;
			}
			default:
			{
				nTop = 0;
			}
		}

		if (rectBound.top < 0)
		{
			nTop += -rectBound.top;
		}

		objPaint.setAntiAlias(true);
		objPaint.setAntiAlias(true);
		objCanvas.drawText(strString, rectPosition.left + nLeft, rectPosition.top + nTop, objPaint);

		objSquare.setM_firstX(rectPosition.left + nLeft);
		objSquare.setM_firstY(rectPosition.top + nTop);

		objPaint.setAntiAlias(false);
	}
	
	
	/**
	 * Computes the same offsets, but scales the canvas by origin times scale and draws at a mix of
	 * computed and stored positions. With fTextScaleX equal to 1 it uses the computed left and the
	 * stored baseline; otherwise, with fTextScaleY equal to 1, it uses the stored left and the
	 * computed baseline. When neither scale is 1 nothing is drawn. E.g. origin 2 with scale 1.5
	 * multiplies every coordinate by 3.
	 */
	public static void drawTextRect(Paint objPaint, Canvas objCanvas, String strString, Rect rectPosition, int nHAlign, int nVAlign, float fTextScaleX, float fTextScaleY, float fOriginX, float fOriginY, Square objSquare)
	{
		Rect rectBound = new Rect();
		objPaint.getTextBounds(strString, 0, strString.length(), rectBound);
		float nLeft = 0;
		float nTop = 0;

		fOriginX = fOriginX * fTextScaleX;
		fOriginY = fOriginY * fTextScaleY;
		
		switch(nHAlign)
		{
			case 0:
			{
				nLeft = 0;
				break;
			}
			case 1:
			{
				nLeft = (rectPosition.width() - rectBound.width()) / 2;
				break;
			}
			case 2:
			{
				nLeft = rectPosition.width() - (int)(rectBound.width() * 1.05);
				break;
			}
			default:
			{
				nLeft = 0;
			}
		}

		switch(nVAlign)
		{
			case 0:
			{
				nTop = 0;
				break;
			}
			case 1:
			{
				nTop = (rectPosition.height() - rectBound.height()) / 2;
				break;
			}
			case 2:
			{
				nTop = (rectPosition.height() - rectBound.height());
				break;
			}
			default:
			{
				nTop = 0;
			}
		}

		if (rectBound.top < 0)
		{
			nTop += -rectBound.top;
		}

		// save and restoreToCount bracket the scale so it does not carry into later drawing on the
		// same canvas.
		int nSaveCount = objCanvas.save();
		objCanvas.scale(fOriginX, fOriginY);


		objPaint.setAntiAlias(true);

		if(fTextScaleX == 1f)
			objCanvas.drawText(strString, rectPosition.left + nLeft, objSquare.getM_firstY(), objPaint);
		else if(fTextScaleY == 1f)
			objCanvas.drawText(strString, objSquare.getM_firstX(), rectPosition.top + nTop, objPaint);
		objCanvas.restoreToCount(nSaveCount);


		objPaint.setAntiAlias(false);
	}
	
	/**
	 * Fills the rect with the bitmap repeated. With no local matrix the tiles are anchored at the
	 * canvas origin, not the rect's corner, so moving the rect slides the pattern. A null bitmap
	 * draws nothing.
	 */
	public static void drawTileImage(Canvas objCanvas, Bitmap objBitmap, Rect rectPosition)
	{
		if(objBitmap != null)
		{
			Rect rectRrc = new Rect();

			rectRrc.set(rectPosition.left, rectPosition.top, rectPosition.right, rectPosition.bottom);

			Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setShader(new BitmapShader(objBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
			objCanvas.drawRect(rectRrc, paint);
		}
	}

	/**
	 * Stretches the whole bitmap into rectPosition without keeping its aspect ratio.
	 */
	public static void drawImageRect(Paint objPaint, Canvas objCanvas, Bitmap objBitmap, Rect rectPosition)
	{
		if(objBitmap != null)
		{
			Rect rectRrc = new Rect();
			rectRrc.set(0, 0, objBitmap.getWidth(), objBitmap.getHeight());
			objCanvas.drawBitmap(objBitmap, rectRrc, rectPosition, objPaint);
		}
	}

	/**
	 * The drawable's bounds are set to rectPosition and remain set after drawing.
	 */
	public static void drawImageRect(Canvas objCanvas, Drawable objDrawable, Rect rectPosition)
	{
		if(objDrawable != null)
		{
			objDrawable.setBounds(rectPosition);
			objDrawable.draw(objCanvas);
		}
	}

	/**
	 * Loads the resource with the theme-less getDrawable and passes it to
	 * getBackgroundDrawable(View, Rect, Drawable), which returns it unchanged, so the view and
	 * rect do not alter the result.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getBackgroundResource(View objDecorView, Rect rectDecor, int nResID)
	{
		Drawable objDrawable = objDecorView.getResources().getDrawable(nResID);
		Drawable objDecorStateList = null;

		if(objDrawable != null)
		{
			objDecorStateList = getBackgroundDrawable(objDecorView, rectDecor, objDrawable);
		}

		return objDecorStateList;
	}

	/**
	 * Resolves both IDs and defers to the two-drawable overload.
	 */
	@SuppressWarnings("deprecation")
	public static void setBackgroundDrawable(View objDecorView, int nFocusNormal, int nFocusClick)
	{
		Drawable objDrawableNormal = objDecorView.getResources().getDrawable(nFocusNormal);
		Drawable objDrawableClick = objDecorView.getResources().getDrawable(nFocusClick);

		setBackgroundDrawable(objDecorView, objDrawableNormal, objDrawableClick);
	}
	
	/**
	 * Fits the drawable inside nWidth by nHeight, keeping its intrinsic aspect ratio, sets bounds
	 * at the origin and returns the same object. E.g. an intrinsic 200x100 in a 300x100 box needs
	 * a height of 150 at full width, which is too tall, so the width becomes 200 and the bounds
	 * are 200x100. Returns null when the drawable is null or a side is not positive.
	 */
	public static Drawable scaleDrawable(Drawable d, int nWidth, int nHeight)
	{
		if(d != null && nWidth > 0 && nHeight > 0)
		{
			float ratio = ((float)d.getIntrinsicWidth()/d.getIntrinsicHeight()) ;
			int newheight = (int) ((float)nWidth/ratio) ;
			if ( newheight > nHeight )
			{
				int newWidth = (int) ((float)nHeight*ratio);
				d.setBounds(0, 0, newWidth, nHeight) ;
			}
			else 
				d.setBounds(0, 0, nWidth, newheight) ;
			return d;
		}

		return null;
	}
	
	/**
	 * A StateListDrawable uses the first entry whose states all match, so the order below decides
	 * the result. The first drawable shows whenever the view is focused or pressed; the second
	 * shows only when it is neither.
	 */
	public static void setBackgroundDrawable(View objDecorView, Drawable objDrawableNormal, Drawable objDrawableClick)
	{
		StateListDrawable objSLDDrawable = new StateListDrawable();

		objSLDDrawable.addState(new int[]{ android.R.attr.state_focused , android.R.attr.state_pressed }, objDrawableNormal);			// nFocusAll   
		objSLDDrawable.addState(new int[]{android.R.attr.state_focused,  -android.R.attr.state_pressed}, objDrawableNormal);			// nFocusFocus
		objSLDDrawable.addState(new int[]{-android.R.attr.state_focused,  android.R.attr.state_pressed}, objDrawableNormal);			// nFocusClick 
		objSLDDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, objDrawableClick);				// nFocusNormal

		objDecorView.setBackground( objSLDDrawable );
	}
	
	//둥근 사각형으로 해당 이미지를 설정
	public static void setBackgroundDrawable(View objDecorView, Drawable objDrawableNormal, Drawable objDrawableClick, Context appContext, Rectangle rect, float fRadius)
	{
		// Both drawables are rendered to bitmaps, stretched to rect and rounded by fRadius at the
		// rect's raw size before going into the same two-state layout.
		StateListDrawable objSLDDrawable = new StateListDrawable();	
		Drawable objDrawableNew = getRoundedCroppedDrawable(appContext.getResources(), drawableToBitmap(objDrawableNormal), rect, fRadius);
		Drawable objDrawableNew2 = getRoundedCroppedDrawable(appContext.getResources(), drawableToBitmap(objDrawableClick), rect, fRadius);

		objSLDDrawable.addState(new int[]{ android.R.attr.state_focused , android.R.attr.state_pressed }, objDrawableNew);			// nFocusAll   
		objSLDDrawable.addState(new int[]{android.R.attr.state_focused,  -android.R.attr.state_pressed}, objDrawableNew);			// nFocusFocus
		objSLDDrawable.addState(new int[]{-android.R.attr.state_focused,  android.R.attr.state_pressed}, objDrawableNew);			// nFocusClick 
		objSLDDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, objDrawableNew2);				// nFocusNormal

		objDecorView.setBackground( objSLDDrawable );
	}

	/**
	 * Builds the same two-state mapping as setBackgroundDrawable(View, Drawable, Drawable) and
	 * returns it instead of applying it.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getBackgroundDrawable(View objDecorView, int nFocusNormal, int nFocusClick)
	{
		Drawable objDrawableNormal = objDecorView.getResources().getDrawable(nFocusNormal); 
		Drawable objDrawableClick = objDecorView.getResources().getDrawable(nFocusClick); 
		StateListDrawable objSLDDrawable = new StateListDrawable();	

		objSLDDrawable.addState(new int[]{ android.R.attr.state_focused , android.R.attr.state_pressed }, objDrawableNormal);			// nFocusAll   
		objSLDDrawable.addState(new int[]{android.R.attr.state_focused,  -android.R.attr.state_pressed}, objDrawableNormal);			// nFocusFocus
		objSLDDrawable.addState(new int[]{-android.R.attr.state_focused,  android.R.attr.state_pressed}, objDrawableNormal);			// nFocusClick 
		objSLDDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_pressed}, objDrawableClick);				// nFocusNormal

		return objSLDDrawable;
	}

	/**
	 * Resolves the three IDs and applies the three-state layout.
	 */
	@SuppressWarnings("deprecation")
	public static void setBackgroundDrawable(View objDecorView, int nFocusNormal, int nFocusClick, int nFocusDisable)
	{
		Drawable objDrawableNormal = objDecorView.getResources().getDrawable(nFocusNormal);
		Drawable objDrawableClick = objDecorView.getResources().getDrawable(nFocusClick);
		Drawable objDrawableDisable = objDecorView.getResources().getDrawable(nFocusDisable);

		setBackgroundDrawable(objDecorView, objDrawableNormal, objDrawableClick, objDrawableDisable);
	}
	
	//둥근 사각형으로 해당 이미지를 설정
	public static void setBackgroundDrawable(View objDecorView, int nFocusNormal, int nFocusClick, int nFocusDisable, Context appContext, Rectangle rect, float fRadius)
	{
		// Each ID is decoded as a bitmap, then stretched to rect and rounded before the
		// three-state layout is applied.
		Bitmap objBitmapNormal = BitmapFactory.decodeResource(appContext.getResources(), nFocusNormal);
		Bitmap objBitmapClick = BitmapFactory.decodeResource(appContext.getResources(), nFocusClick);
		Bitmap objBitmapDisable = BitmapFactory.decodeResource(appContext.getResources(), nFocusDisable);
		
		Drawable objDrawableNormal = getRoundedCroppedDrawable(appContext.getResources(), objBitmapNormal, rect, fRadius);
		Drawable objDrawableClick = getRoundedCroppedDrawable(appContext.getResources(), objBitmapClick, rect, fRadius);
		Drawable objDrawableDisable = getRoundedCroppedDrawable(appContext.getResources(), objBitmapDisable, rect, fRadius);

		setBackgroundDrawable(objDecorView, objDrawableNormal, objDrawableClick, objDrawableDisable);
	}

	/**
	 * Only the click state comes from a resource ID; the other two drawables are used as given.
	 */
	@SuppressWarnings("deprecation")
	public static void setBackgroundDrawable(View objDecorView, Drawable objDrawableNormal, int nFocusClick, Drawable objDrawableDisable)
	{
		Drawable objDrawableClick = objDecorView.getResources().getDrawable(nFocusClick);

		setBackgroundDrawable(objDecorView, objDrawableNormal, objDrawableClick, objDrawableDisable);
	}
	
	//둥근 사각형으로 해당 이미지를 설정
	public static void setBackgroundDrawable(View objDecorView, Drawable objDrawableNormal, int nFocusClick, Drawable objDrawableDisable, Context appContext, Rectangle rect, float fRadius)
	{
		// Only the click drawable is rounded; the normal and disabled drawables are applied as
		// passed.
		Bitmap objBitmapClick = BitmapFactory.decodeResource(appContext.getResources(), nFocusClick);
		Drawable objDrawableClick = getRoundedCroppedDrawable(appContext.getResources(), objBitmapClick, rect, fRadius);

		setBackgroundDrawable(objDecorView, objDrawableNormal, objDrawableClick, objDrawableDisable);
	}

	/**
	 * Order matters here. The four focused-or-pressed entries come first, so any focused or
	 * pressed view shows the first drawable whether it is enabled or not. Otherwise a disabled
	 * view gets the third drawable and an enabled one the second. E.g. an enabled, unfocused,
	 * unpressed view fails the first six entries and matches the seventh.
	 */
	public static void setBackgroundDrawable(View objDecorView, Drawable objDrawableNormal, Drawable objDrawableClick, Drawable objDrawableDisable)
	{
		StateListDrawable objSLDDrawable = new StateListDrawable();	

		objSLDDrawable.addState(new int[] {android.R.attr.state_focused, -android.R.attr.state_enabled}, objDrawableNormal);				// nFocusAll   
		objSLDDrawable.addState(new int[] {android.R.attr.state_pressed, -android.R.attr.state_enabled}, objDrawableNormal);				// nFocusFocus
		objSLDDrawable.addState(new int[] {android.R.attr.state_focused, android.R.attr.state_enabled}, objDrawableNormal);				// nFocusClick 
		objSLDDrawable.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, objDrawableNormal);				// nFocusNormal

		objSLDDrawable.addState(new int[] {-android.R.attr.state_focused, -android.R.attr.state_enabled}, objDrawableDisable);			// nFocusAll   
		objSLDDrawable.addState(new int[] {-android.R.attr.state_pressed, -android.R.attr.state_enabled}, objDrawableDisable);			// nFocusFocus
		objSLDDrawable.addState(new int[] {-android.R.attr.state_focused, android.R.attr.state_enabled}, objDrawableClick);				// nFocusClick 
		objSLDDrawable.addState(new int[] {-android.R.attr.state_pressed, android.R.attr.state_enabled}, objDrawableClick);				// nFocusNormal

		objDecorView.setBackground( objSLDDrawable );
	}

	//둥근 사각형으로 해당 이미지를 설정
	public static void setBackgroundDrawable(View objDecorView, Drawable objDrawableNormal, Drawable objDrawableClick, Drawable objDrawableDisable, Context appContext, Rectangle rect, float fRadius)
	{
		// All three drawables are rasterized and rounded at the rect's raw size, then laid out
		// like the plain three-state overload.
		StateListDrawable objSLDDrawable = new StateListDrawable();	
		Drawable objDrawableNew = getRoundedCroppedDrawable(appContext.getResources(), drawableToBitmap(objDrawableNormal), rect, fRadius);
		Drawable objDrawableNew2 = getRoundedCroppedDrawable(appContext.getResources(), drawableToBitmap(objDrawableClick), rect, fRadius);
		Drawable objDrawableNew3 = getRoundedCroppedDrawable(appContext.getResources(), drawableToBitmap(objDrawableDisable), rect, fRadius);

		objSLDDrawable.addState(new int[] {android.R.attr.state_focused, -android.R.attr.state_enabled}, objDrawableNew);				// nFocusAll   
		objSLDDrawable.addState(new int[] {android.R.attr.state_pressed, -android.R.attr.state_enabled}, objDrawableNew);				// nFocusFocus
		objSLDDrawable.addState(new int[] {android.R.attr.state_focused, android.R.attr.state_enabled}, objDrawableNew);				// nFocusClick 
		objSLDDrawable.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, objDrawableNew);				// nFocusNormal

		objSLDDrawable.addState(new int[] {-android.R.attr.state_focused, -android.R.attr.state_enabled}, objDrawableNew3);			// nFocusAll   
		objSLDDrawable.addState(new int[] {-android.R.attr.state_pressed, -android.R.attr.state_enabled}, objDrawableNew3);			// nFocusFocus
		objSLDDrawable.addState(new int[] {-android.R.attr.state_focused, android.R.attr.state_enabled}, objDrawableNew2);				// nFocusClick 
		objSLDDrawable.addState(new int[] {-android.R.attr.state_pressed, android.R.attr.state_enabled}, objDrawableNew2);				// nFocusNormal

		objDecorView.setBackground( objSLDDrawable );
	}

	/**
	 * Builds the same three-state layout from resource IDs and returns it instead of applying it.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getBackgroundDrawable(View objDecorView, int nFocusNormal, int nFocusClick, int nFocusDisable)
	{
		Drawable objDrawableNormal = objDecorView.getResources().getDrawable(nFocusNormal);

		Drawable objDrawableClick = objDecorView.getResources().getDrawable(nFocusClick);

		Drawable objDrawableDisable = objDecorView.getResources().getDrawable(nFocusDisable);

		StateListDrawable drawableStates = new StateListDrawable();	

		drawableStates.addState(new int[] {android.R.attr.state_focused, -android.R.attr.state_enabled}, objDrawableNormal);				// nFocusAll   
		drawableStates.addState(new int[] {android.R.attr.state_pressed, -android.R.attr.state_enabled}, objDrawableNormal);				// nFocusFocus
		drawableStates.addState(new int[] {android.R.attr.state_focused, android.R.attr.state_enabled}, objDrawableNormal);					// nFocusClick 
		drawableStates.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, objDrawableNormal);					// nFocusNormal

		drawableStates.addState(new int[] {-android.R.attr.state_focused, -android.R.attr.state_enabled}, objDrawableDisable);			// nFocusAll   
		drawableStates.addState(new int[] {-android.R.attr.state_pressed, -android.R.attr.state_enabled}, objDrawableDisable);			// nFocusFocus
		drawableStates.addState(new int[] {-android.R.attr.state_focused, android.R.attr.state_enabled}, objDrawableClick);				// nFocusClick 
		drawableStates.addState(new int[] {-android.R.attr.state_pressed, android.R.attr.state_enabled}, objDrawableClick);				// nFocusNormal

		return drawableStates;
	}
	
	/**
	 * Builds the same three-state layout without a view, using the drawables as given.
	 */
	public static StateListDrawable getBackgroundDrawable(Drawable objDrawableNormal, Drawable objDrawableClick, Drawable objDrawableDisable)
	{
		StateListDrawable drawableStates = new StateListDrawable();	

		drawableStates.addState(new int[] {android.R.attr.state_focused, -android.R.attr.state_enabled}, objDrawableNormal);				// nFocusAll   
		drawableStates.addState(new int[] {android.R.attr.state_pressed, -android.R.attr.state_enabled}, objDrawableNormal);				// nFocusFocus
		drawableStates.addState(new int[] {android.R.attr.state_focused, android.R.attr.state_enabled}, objDrawableNormal);					// nFocusClick 
		drawableStates.addState(new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled}, objDrawableNormal);					// nFocusNormal

		drawableStates.addState(new int[] {-android.R.attr.state_focused, -android.R.attr.state_enabled}, objDrawableDisable);			// nFocusAll   
		drawableStates.addState(new int[] {-android.R.attr.state_pressed, -android.R.attr.state_enabled}, objDrawableDisable);			// nFocusFocus
		drawableStates.addState(new int[] {-android.R.attr.state_focused, android.R.attr.state_enabled}, objDrawableClick);				// nFocusClick 
		drawableStates.addState(new int[] {-android.R.attr.state_pressed, android.R.attr.state_enabled}, objDrawableClick);				// nFocusNormal

		return drawableStates;
	}

	/**
	 * Font로 "가나다"를 그렸을 때의 높이를 반환한다.
	 */
	public static int getMeasureHeight(ObjectFont objFont)
	{
		// Styles a fresh Paint through setFontStyle(Paint, ObjectFont), so the custom typeface,
		// bold and raw size all affect the measured height of the three-character sample.
		Rect rectBound = new Rect();
		Paint objPaint = new Paint();

		setFontStyle(objPaint, objFont);
		objPaint.getTextBounds("가나다", 0, 3, rectBound);

		return rectBound.height();
	}
	
	@SuppressWarnings("deprecation")
	public static Drawable getResizeDrawable(Drawable drawable, float ratio)
	{
		Drawable newDrawable = null;
		// The cast throws ClassCastException for any drawable that is not a BitmapDrawable.
		Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
		if(bitmap != null)
		{
			int nWidth = bitmap.getWidth();
			int nHeight = bitmap.getHeight();
			Matrix objMatrix = new Matrix();
			objMatrix.postScale(ratio, ratio);
			// Scaling is uniform and filtered, e.g. ratio 0.5 turns 100x50 into 50x25.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0,nWidth, nHeight, objMatrix, true);
			newDrawable = new BitmapDrawable(bitmap);
		}
		return newDrawable;
	}

	/**
	 * Returns a darkened copy for a pressed look by drawing the drawable through a MULTIPLY filter
	 * of gray 215, which scales each channel by 215/255, e.g. 200 becomes about 169. On
	 * OutOfMemoryError it logs and returns the original drawable; when the drawable has no bitmap
	 * it returns null.
	 */
	@SuppressWarnings("deprecation")
	public static BitmapDrawable getTouchDrawable(BitmapDrawable drawable)
	{
        BitmapDrawable p_newDrawable = null;

        Bitmap p_bitmap = drawable.getBitmap();
        if(p_bitmap != null)
        {
            int nWidth = p_bitmap.getWidth();
            int nHeight = p_bitmap.getHeight();

            try
            {
                p_bitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(p_bitmap);
                drawable.setBounds(0, 0, nWidth, nHeight);
                // The color filter and the new bounds are set on the passed drawable itself and
                // stay on it after the call.
                drawable.setColorFilter(Color.argb(255,215, 215, 215), PorterDuff.Mode.MULTIPLY);
                drawable.draw(canvas);

                p_newDrawable = new BitmapDrawable(p_bitmap);
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();

                System.gc();

                String strBitmapSize = nWidth + "x" + nHeight;
                Log.e("GraphicLib", ContextApplication.getInstance().getResources().getString(com.bralador.pqandroid.R.string.msg_graphiclib_1) + "\n Reason : " + strBitmapSize);

                p_newDrawable = drawable;
            }
        }

        return p_newDrawable;
	}
	
	/**
	 * objActivity의 StatusBar의 높이를 반환한다.
	 * @param objActivity 
	 */
	public static int getStatusBarHeight(Activity objActivity)
	{
        // Stays 0 when the activity or its display is null.
        int nResult = 0;
		if(objActivity != null)
        {
            Display objDisplay = objActivity.getWindow().getWindowManager().getDefaultDisplay();

            if(objDisplay != null)
            {
                DisplayMetrics metrics = new DisplayMetrics();
                objDisplay.getMetrics(metrics);

                // The height is a fixed 26 dp converted with the display density, e.g. density 3
                // gives 78; the window's actual insets are not read.
                nResult = (int)(26 * metrics.density);
            }
        }
		
		return nResult;
	}
	
	/**
	 *  @param bitmap 나인패치 테두리를 포함한 bitmap
	 *  @return nine patch drawable 반환
	 */
	@SuppressWarnings("deprecation")
	public static NinePatchDrawable getNinePatchDrawable(Bitmap bitmap)
	{
		// 나인패치 테두리 1픽셀을 제외한 영역을 잘라낸다.
		Bitmap bitmapMiddle = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);		
		// Stays null when the inner bitmap is under 20 px tall or when chunk validation or
		// construction fails.
		NinePatchDrawable nine = null;

		if(20 <= bitmapMiddle.getHeight())
		{
			// Pixel (0, 20) of the left border picks one of two fixed chunk layouts. getPixel at x
			// 20 on the inner bitmap runs outside the try, so the input must be more than 22 px
			// wide.
			if(bitmap.getPixel(0, 20) == Color.BLACK)
			{
				byte[] chunk = { 1, 2, 2, 9, 0, 0, 0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 9, 0, 0, 0, 9, 0, 0, 0, 11, 0, 0, 0, 0, 0,
						0, 0, 9, 0, 0, 0, 31, 0, 0, 0, 19, 0, 0, 0, 20, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1,
						0, 0, 0, 22, -105, 127, -1, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0 };

				// 늘어나는 영역의 색상을 원본 픽셀 색상으로 채운다.
				int nPixel = bitmapMiddle.getPixel(20, 20);
				// The sampled inner pixel's blue, green and red are written into chunk bytes 64 to
				// 66, in that order; the rest of the table stays as written.
				chunk[64] = (byte) Color.blue(nPixel);
				chunk[65] = (byte) Color.green(nPixel);
				chunk[66] = (byte) Color.red(nPixel);
				// Construction happens only if isNinePatchChunk accepts the bytes; otherwise null
				// is returned.
				if(NinePatch.isNinePatchChunk(chunk))
				{
					try
					{
						nine = new NinePatchDrawable(bitmapMiddle, chunk,new Rect(), null);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}							
				}
			}
			else
			{
				byte[] chunk = { 1, 2, 4, 15, 0, 0, 0, 0, 0, 0, 0, 0, 9, 0, 0, 0, 9, 0, 0, 0, 9, 0, 0, 0, 11, 0, 0, 0, 0, 0,
						0, 0, 9, 0, 0, 0, 31, 0, 0, 0, 12, 0, 0, 0, 13, 0, 0, 0, 27, 0, 0, 0, 28, 0, 0, 0, 1, 0, 0, 0,
						1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 89, -72, -6, -1, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0,
						0, 0, 1, 0, 0, 0, 0, 116, -26, -1, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0 };

				// 늘어나는 두 영역의 색상을 각각 원본 픽셀 색상으로 채운다.
				int nPixel = bitmapMiddle.getPixel(20, 10);
				chunk[72] = (byte) Color.blue(nPixel);
				chunk[73] = (byte) Color.green(nPixel);
				chunk[74] = (byte) Color.red(nPixel);

				// The first sample, from y 10, fills bytes 72 to 74; this second one, from y 28 or
				// the last row of a shorter bitmap, fills bytes 96 to 98 the same way.
				int nPixel2 = bitmapMiddle.getPixel(20, Math.min(28, bitmapMiddle.getHeight() - 1));
				chunk[96] = (byte) Color.blue(nPixel2);
				chunk[97] = (byte) Color.green(nPixel2);
				chunk[98] = (byte) Color.red(nPixel2);
				if(NinePatch.isNinePatchChunk(chunk))
				{
					try
					{
						nine = new NinePatchDrawable(bitmapMiddle, chunk,new Rect(), null);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}

		return nine;
	}
	
	/**
	 * Encodes the bitmap as PNG and writes it to strPath. An IOException returns quietly without a
	 * log entry, while success logs the path.
	 */
	public static void saveProc( Bitmap objBitmapDeco, String strPath) 
	{
		byte[] bytePreview = captureScan(objBitmapDeco);
		
		if(bytePreview != null) 
		{
			File objSaveFile = new File(strPath);

			try
			{
				FileLib.writeFile(objSaveFile, bytePreview);
			}
			catch(IOException e) 
			{
				return;
			}

			Log.i("save img : ", strPath);
		}
	}

	private static byte[] captureScan(Bitmap objBitmapDeco) 
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();

		// PNG is lossless, so the quality argument 60 has no effect on the output.
		objBitmapDeco.compress(Bitmap.CompressFormat.PNG, 60, stream);

		return stream.toByteArray();
	}

	/**
	 *  @param nine Bitmap으로 변환할 NinePatchDrawable
	 *  @return drawable bitmap 반환
	 */
	public static Bitmap getBitmap(NinePatchDrawable nine)
	{
		// Renders the drawable into a bitmap of its minimum width and height, setting those bounds
		// on it.
		Bitmap bitmap = Bitmap.createBitmap(nine.getMinimumWidth(), nine.getMinimumHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		nine.setBounds(0, 0, nine.getMinimumWidth(), nine.getMinimumHeight());
		nine.draw(canvas);

		return bitmap;
	}
	
	/**
	 * view 배경 크기의 투명 Drawable을 생성한다.
	 *  @param objDecorView
	 *  @return
	 */
	public static Drawable getTransparentDrawable(View objDecorView)
	{		
		// Sized from the view's current background, which must be present with a positive
		// intrinsic size or createBitmap throws; the returned drawable is fully transparent.
		Bitmap bitmap = Bitmap.createBitmap(objDecorView.getBackground().getIntrinsicWidth(), 
				objDecorView.getBackground().getIntrinsicHeight(), Bitmap.Config.ALPHA_8);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setAlpha(0);
		canvas.drawBitmap(bitmap, 0, 0, paint);

		return new BitmapDrawable(objDecorView.getResources(), bitmap);
	}

	public static Bitmap getRotateBitmap(Bitmap objBitmapSrc, float fRotate)
	{
		Bitmap	objRotateBitmap = null;

		Matrix objMatrix = new Matrix();

		objMatrix.setRotate(fRotate); 

		// createBitmap returns the bounding box of the rotated image, so 90 or 270 degrees swaps
		// width and height, e.g. 200x100 becomes 100x200; filter false means no smoothing.
		objRotateBitmap = Bitmap.createBitmap(objBitmapSrc, 0, 0, objBitmapSrc.getWidth(), objBitmapSrc.getHeight(), objMatrix, false);	

		return objRotateBitmap;		
	}

	public static Bitmap getFlipBitmap(Bitmap objBitmapSrc, int nFlip)
	{
		Bitmap	objRotateBitmap = null;

		Matrix objMatrix = new Matrix();

		// 1 mirrors top to bottom, 2 left to right, and 3 both ways, which equals a 180-degree
		// turn; other values keep the identity matrix.
		switch(nFlip)
		{
			case 1:
			{
				objMatrix.setScale(1f, -1f);
				break;
			}
			case 2:
			{
				objMatrix.setScale(-1f, 1f);
				break;
			}
			case 3:
			{
				objMatrix.setScale(-1f, -1f);
				break;
			}
		}

		objRotateBitmap = Bitmap.createBitmap(objBitmapSrc, 0, 0, objBitmapSrc.getWidth(), objBitmapSrc.getHeight(), objMatrix, false);	

		return objRotateBitmap;		
	}

	public static Matrix getRotateMatrix(float fRotate)
	{
		Matrix objMatrix = new Matrix();
		// Rotation is about the origin (0, 0), not the image center.
		objMatrix.setRotate(fRotate); 
		return objMatrix;		
	}

	public static Matrix getFlipMatrix(int nFlip)
	{
		Matrix objMatrix = new Matrix();

		// Uses the same codes as getFlipBitmap. Scaling by -1 about the origin moves content into
		// negative coordinates, so drawing with this matrix alone places it above or left of the
		// origin.
		switch(nFlip)
		{
			case 1:
			{
				objMatrix.setScale(1f, -1f);
				break;
			}
			case 2:
			{
				objMatrix.setScale(-1f, 1f);
				break;
			}
			case 3:
			{
				objMatrix.setScale(-1f, -1f);
				break;
			}
		}

		return objMatrix;		
	}

	/**
	 * object의 shadow 사이즈를 반환한다.
	 * @return
	 */
	public static float getShadowSize(int size)
	{
		// The rate is the larger share of the device width or height. E.g. size 10 on 1080x1920
		// gives max(0.00926, 0.0052) = 0.00926, which falls in the 0.01 bucket, so sample is 8 and
		// the result is 5 / 8 = 0.625. Above 0.1 the result is 5.
		double rate = Math.max(size / (float)s_nDeviceWidth, size / (float)s_nDeviceHeight);
		int sample = 1;

		if(rate <= 0.0001)
			sample = 32;
		else if(rate <= 0.001)
			sample = 16;
		else if(rate <= 0.01)
			sample = 8;
		else if(rate <= 0.05)
			sample = 4;
		else if(rate <= 0.1)
			sample = 2;

		return 5 * (1f / sample);
	}
	
	/**
	 * 지정한 색상의 RippleDrawable을 생성하여 return한다.
	 * @param colorAlpha ripple 색상
	 * @param drawableRepairLayout ripple의 content drawable
	 * @return
	 */
	public static RippleDrawable getPressedColorRippleDrawable(int colorAlpha, Drawable drawableRepairLayout)
	{
		// With a null mask the ripple is limited to the content drawable.
		return new RippleDrawable(getPressedColorSelector(colorAlpha), drawableRepairLayout, null);
	}
	
	public static ColorStateList getPressedColorSelector(int colorAlpha)
	{
		// A single empty state set matches every state, so the list always yields colorAlpha.
		int[][] states = new int[][]{ new int[0] };
		int[] colors = new int[]{ colorAlpha };

		return new ColorStateList(states, colors);
	}
	
	public static Bitmap updateRotateType(Bitmap objBitmap, int nRotateType)
	{
		Bitmap objBitmapNew = objBitmap;

		// 1, 2 and 3 rotate by 90, 180 and 270 degrees; any other value returns the argument
		// itself.
		switch(nRotateType)
		{
			case 1:
			{
				objBitmapNew = GraphicLib.getRotateBitmap(objBitmapNew, 90f);
				break;
			}
			case 2:
			{
				objBitmapNew = GraphicLib.getRotateBitmap(objBitmapNew, 180f);
				break;
			}
			case 3:
			{
				objBitmapNew = GraphicLib.getRotateBitmap(objBitmapNew, 270f);
				break;
			}
		}
		
		return objBitmapNew;
	}
	
	
	/**
	 * 지정된 Flip type에 따라 이미지를 Flip 처리한다. 
	 * 
	 * @param objBitmap Flip을 적용할 원본 이미지
	 * @param nFlipType Flip type(1, 2, 3) 
	 * @return
	 */
	public static Bitmap updateFlipType(Bitmap objBitmap, int nFlipType) {
		
		Bitmap objBitmapNew = objBitmap;

		// Passes 1, 2 or 3 straight to getFlipBitmap; any other value returns the argument itself.
		switch(nFlipType)
		{
			case 1:
			{
				objBitmapNew = GraphicLib.getFlipBitmap(objBitmapNew, 1);
				break;
			}
			case 2:
			{
				objBitmapNew = GraphicLib.getFlipBitmap(objBitmapNew, 2);
				break;
			}
			case 3:
			{
				objBitmapNew = GraphicLib.getFlipBitmap(objBitmapNew, 3);
				break;
			}
		}
				
		return objBitmapNew;
	}	
	
	/**
	 * 지정된 표시 옵션에 따라 이미지를 ImageView에 표시한다.
	 * 
	 * @param nSizeType : 0 잘라서 채움, 1 늘려서 채움, 2 타일, 3 비율 유지
	 * @param imgView : 표시할 ImageView
	 * @param objBitmap : 표시할 이미지
	 * @param wOrgDeco : 크기 정보를 가진 atom
	 * @param wObj : 모서리 라운드값을 가진 속성
	 */
	public static void updateDisplayType(int nSizeType, ImageView imgView,
			Bitmap objBitmap, DecorImageAtom wOrgDeco, DecorImageAttrib wObj)
	{
		// The radius is truncated to int below, so a radius under 1 means no rounding.
		float cornerRadius = wObj.getBorderRadius() * 1.0f;

		// The listener logs failures and returns false from both callbacks, so Glide still
		// performs its normal handling for the target.
		RequestListener<Drawable> requestListener = new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(
					GlideException e, Object o, Target<Drawable> target, boolean b) {
				handleGlideError(e);
				return false;
			}

			@Override
			public boolean onResourceReady(
					Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
				return false;
			}
		};

		// The target size is the atom's size times s_realScale, e.g. 200x100 at 1.5 gives 300x150.
		// It is applied through the options in every case except tiling.
		int width = (int) (wOrgDeco.getWidth() * GraphicLib.s_realScale);
		int height = (int) (wOrgDeco.getHeight() * GraphicLib.s_realScale);

		RequestOptions options = (int)cornerRadius != 0
				? RequestOptions.bitmapTransform(new RoundedCorners((int) cornerRadius)).override(width, height)
				: RequestOptions.overrideOf(width, height);

		switch(nSizeType)
		{
			case 0:
			{
				// 0 center-crops the image into the view at the target size.
				Glide.with(imgView.getContext())
						.load(objBitmap)
						.centerCrop()
						.apply(options)
						.listener(requestListener)
						.into(imgView);
				break;
			}
			case 1:
			{
				// 1 loads through a custom target that sets FIT_XY only once the resource is
				// ready, so the image stretches to the view. Clearing does nothing, leaving the
				// last drawable in place.
				CustomTarget<Drawable> target = new CustomTarget<Drawable>() {
					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						imgView.setImageDrawable(resource);
						imgView.setScaleType(ImageView.ScaleType.FIT_XY);
					}

					@Override
					public void onLoadCleared(Drawable placeholder) {
					}

				};

				Glide.with(imgView.getContext())
						.load(objBitmap)
						.fitCenter()
						.listener(requestListener)
						.apply(options)
						.into(target);
				break;
			}
			case 2:
			{
				// 2 builds the tiled bitmap synchronously on the calling thread through onTileDraw
				// and loads it without the options, since onTileDraw applies its own rounding;
				// with a null bitmap nothing is loaded.
				if (objBitmap != null) {
					// Tile Draw 처리
					Glide.with(imgView.getContext())
							.load(onTileDraw(imgView, objBitmap, wOrgDeco, wObj))
							.fitCenter()
							.listener(requestListener)
							.into(imgView);
				}
				break;
			}
			case 3:
			{
				// 3 keeps the aspect ratio with FIT_CENTER; any other nSizeType does nothing.
				if (objBitmap != null) {
					imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					Glide.with(imgView.getContext())
							.load(objBitmap)
							.fitCenter()
							.apply(options)
							.listener(requestListener)
							.into(imgView);
				}
				break;
			}
		}
	}

	/**
	 * A null exception is ignored; otherwise only its message is logged.
	 */
	private static void handleGlideError(GlideException e) {
		if (e != null) {
			Log.e("GlideError", "onLoadFailed: " + e.getMessage());
		}
	}

	public static Bitmap onTileDraw(ImageView imageView, Bitmap objBitmap, DecorImageAtom wOrgDeco, DecorImageAttrib wObj) {
		// 타일 한 장을 대상 크기의 1/3로 맞춘다.
		int wDstWidth = wOrgDeco.getRect().getWidth(), wDstHeight = wOrgDeco.getRect().getHeight();

		// Each tile is scaled to a third of the destination, so a 3x3 grid fills it. E.g. a
		// 300x150 destination with a 50x50 source gives 100x50 tiles, a scale of 2 by 1. Integer
		// division drops any remainder, so a side not divisible by 3 shows the start of a fourth
		// tile.
		int wSetWidth = wDstWidth / 3, wSetHeight = wDstHeight / 3;

		Bitmap inputBitmap = Bitmap.createBitmap(wDstWidth, wDstHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(inputBitmap);

		BitmapShader srcShader = new BitmapShader(objBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		Matrix m = new Matrix();
		// The local matrix scales about the origin, so the tiles start at the destination's
		// top-left corner.
		m.setScale((float)wSetWidth / objBitmap.getWidth(), (float)wSetHeight / objBitmap.getHeight());

		Paint bp = new Paint();
		bp.setShader(srcShader);
		bp.setAntiAlias(true);
		bp.setFilterBitmap(true);
		bp.setDither(true);
		bp.setAlpha(255);
		srcShader.setLocalMatrix(m);

		canvas.drawRect(0, 0, wDstWidth, wDstHeight, bp);

		// Rounding goes through getRoundedCroppedBitmap, which multiplies the rectangle by
		// s_realScale, so a rounded result is s_realScale times the size of an unrounded one.
		Bitmap crop = wObj.getBorderRadius() > 0 ? GraphicLib.getRoundedCroppedBitmap(inputBitmap,
				wOrgDeco.getRect().clone(), wObj.getBorderRadius()) : inputBitmap;

		return crop;
	}

	public static Bitmap compressBitmap(byte[] bResource, int compressType) {
		// compressType picks a pixel budget: 0 is 1080x1080, 1 is 720x720, 2 is 480x480, and any
		// other value 2000x2000.
		int destLimit;

		switch (compressType) 
		{
			case 0:	destLimit = 1080 * 1080; break;
			case 1: destLimit = 720 * 720; break;
			case 2: destLimit = 480 * 480; break;
			default: destLimit = 2000 * 2000; break;
		}

		try
		{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This first decode only reads the size into outWidth and outHeight and allocates no
			// pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(bResource, 0, bResource.length, options);


			int ratio = 0;
			double sum = 0;

			// 제한 픽셀 수 이하가 될 때까지 2배수 단위로 축소 비율을 구한다.
			while(true)
			{
				// The loop halves the pixel count per step by lowering ratio, and the line after
				// it steps back one. E.g. 4000x3000 (12,000,000) against 1,166,400 stops at ratio
				// -4 (750,000) and moves back to -3, so sampleSize is 1 / 2^-3 = 8 and the decode
				// is 500x375. An image already within budget keeps ratio 0 and decodes at full
				// size.
				sum = options.outWidth * options.outHeight * Math.pow(2, ratio);

				if(sum > destLimit)
				{
					--ratio;
				}
				else break;
			}

			// A ratio of -1 also becomes 0, so an image up to twice the budget is decoded without
			// sampling.
			ratio = (ratio < 0) ? ratio + 1 : ratio;

			int sampleSize = (int) (1/Math.pow(2, ratio));

			if(1 < sampleSize)
			{
				options = new BitmapFactory.Options();
				options.inSampleSize = sampleSize;  //sampleSize
				options.inJustDecodeBounds = false;

				return BitmapFactory.decodeByteArray(bResource, 0, bResource.length, options);			
			}
			else
			{
				options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;

				return BitmapFactory.decodeByteArray(bResource, 0, bResource.length, options);
			}
		}
		catch(Exception e)
		{
			// Any exception, a null array included, is printed and yields null.
			e.printStackTrace();

			return null;
		}
	}
	
	public static Typeface getTypeface(String strName)
	{
		Typeface objTypeface = null;
		
		// Empty or unknown names, or a map not yet built by initMetrics, give sans-serif, so the
		// result is never null.
		if(StringLib.isEmpty(strName) == false && s_hmFont != null)
		{
			objTypeface = s_hmFont.get(strName);
		}
		
		if(objTypeface == null)
		{
			objTypeface = Typeface.SANS_SERIF;
		}
		
		return objTypeface;
	}

	public static void setViewScale(View objView, float fScale)
	{
		objView.setScaleX(fScale);
		objView.setScaleY(fScale);
		// The pivot is the horizontal center and the top edge, so the view grows or shrinks
		// downward from its top. The view must already be measured, or the pivot sits at x 0.
		objView.setPivotX((objView.getMeasuredWidth() / 2f));
		objView.setPivotY(0f);
	}
	
	/**
	 * "BLACK", "WHITE", "RED", "GREEN", "BLUE", "YELLOW", "CYAN", "DKGRAY", "GRAY", "LTGRAY", MAGENTA 파악
	 * 색상이 없은 경우 0 반환
	 */
	public static int parseColorFromString(String strColor)
	{
		int nRet = 0;
		
		// Matching is case-insensitive through toUpperCase with the default locale, and a null
		// string throws. The unmatched result 0 is a fully transparent color, while BLACK is
		// opaque, so the two stay distinct.
		switch(strColor.toUpperCase())
		{
			case "BLACK": nRet = Color.BLACK; break;
			case "WHITE": nRet = Color.WHITE; break;
			case "RED":   nRet = Color.RED;   break;
			case "GREEN": nRet = Color.GREEN; break;
			case "BLUE":  nRet = Color.BLUE;  break;
			case "YELLOW":  nRet = Color.YELLOW;  break;
			case "CYAN":  nRet = Color.CYAN;  break;
			case "DKGRAY": nRet = Color.DKGRAY;   break;
			case "GRAY":   nRet = Color.GRAY;   break;
			case "LTGRAY": nRet = Color.LTGRAY;   break;
			case "MAGENTA": nRet = Color.MAGENTA;   break;
			default:   nRet = 0;
		}
		return nRet;
	}

	public static float convertFontSize(int fontSize)
	{
		// Uses the same 0.95238096 factor as setFontStyle(TextView, Font): 21 gives 20.
		return fontSize * 0.95238096f;
	}

	/*
	 * 전달된 Drawable을 그대로 반환한다.
	 */
	public static Drawable getBackgroundDrawable(View objDecorView, Rect rectDecor, Drawable objDrawableNormal)
	{
		return objDrawableNormal;
	}

	public static int getImageCheckHeight()
	{
		return s_nImageCheckHeight;
	}

	/**
	 * twip 값을 픽셀 값으로 환산하여 반환한다.
	 * @return
	 */
	public static float getPointTwips(int nValue)
	{
		// Divides by 20 and scales by density and 0.9: 300 at density 2 gives 27, and before
		// initMetrics, with density 1, it gives 13.5.
		return nValue / 20f * s_fdensity * 0.9f;
	}

	/**
	 * Each accessor reads a flag computed in initMetrics; they report false until that call.
	 */
	public static boolean isGalFHD(){
		return s_bGalFHD;
	}


	public static boolean isGalLte(){
		return s_bGalLte;
	}


	public static boolean isGalNote(){
		return s_bGalNote;
	}


	public static boolean isGalTab(){
		return s_bGalTab;
	}


	public static boolean isGalTab2014(){
		return s_bGalTab2014;
	}


	public static boolean isGalTab7(){
		return s_bGalTab7;
	}


	public static boolean isLgG3(){
		return s_bLgG3;
	}


	public static boolean isMDPI(){
		return s_bIsMDPI;
	}


	/**
	 * Stores the value as given, without validation.
	 */
	public static void setImageCheckHeight(int nImageCheckHeight){
		s_nImageCheckHeight = nImageCheckHeight;
	}

	/**
	 * The setTad* setters write the same public fields that callers can also assign directly.
	 */
	public static void setTadHeight(int nTadHeight){
		s_nTadHeight = nTadHeight;
	}


	public static void setTadLeft(int nTadLeft){
		s_nTadLeft = nTadLeft;
	}


	public static void setTadTop(int nTadTop){
		s_nTadTop = nTadTop;
	}


	public static void setTadWidth(int nTadWidth){
		s_nTadWidth = nTadWidth;
	}
}
