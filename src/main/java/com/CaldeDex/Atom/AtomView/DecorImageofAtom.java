/*
 * Shows an image atom in an ImageView child whose background is a GradientDrawable border built
 * from the atom's pen, corner radius and pen-fill settings. The picture comes from a stored image,
 * a GIF played by Glide, a local file named by the display value, or a one-time HTTP download.
 * refresh() runs layout, then style, then image, while createWindow() sets up style and the click,
 * touch, long-click and drag handlers. Drags started here carry the atom's getProperVar() value as
 * the clip label, and drops pass the label to a script event.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.DecorImageAttrib;
import com.CaldeDex.Atom.AtomCore.DecorImageAtom;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bralador.lib.library.FileLib;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.gdi.ObjectImage;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class DecorImageofAtom extends AtomBase
{
	/**
	 * setGifImage replaces this child with a new instance, so code should read the field rather
	 * than keep its own reference.
	 */
	private ImageView m_ImageView;
	public DecorImageofAtom(Context context, LifecycleOwner owner, DecorImageAtom pAtomCore)
	{
		super(context, owner, pAtomCore);

		m_ImageView = new ImageView(context);
        addView(m_ImageView);
        m_IsCreated = true;
    }

    @Override
    public void createWindow()
    {
    	/* info: 영역 스타일을 초기화한다 */
		initStyle();

		/* info: 이벤트를 초기화한다 */
		initEvent();
    }

	@Override
	public void refresh()
	{
		/* info: 원자 속성에 따르는 레이아웃을 갱신한다 */
		refreshAtomLayout();

		/* info: 미리 설정된 선굵기, 색갈색, 바탕색을 반영하여 원자의 스타일을 갱신한다 */
		refreshStyle();

		/* info: 원자 비값에 따르는 그라픽을 갱신한다 */
		refreshImage();
	}

	/**
	 * When pen fill is off the stroke uses colour 0, which is fully transparent, so the border is
	 * not seen.
	 */
	public void refreshStyle()
	{
		DecorImageAttrib displayAtom = TypeX.convert(DecorImageAttrib.class, m_AtomCore.getAttrib());

		ObjectPen pen 		= displayAtom.getPen(displayAtom.getPenKey());
		int borderRadius 	= displayAtom.getBorderRadius();
		int penColor 		= 0;

		if (true == displayAtom.isPenFill()) {
			penColor = displayAtom.getPenColor();
		}

		GradientDrawable gd = new GradientDrawable();
		// Style 0 is solid, 1 draws 18 px dashes with 18 px gaps, and 2 draws 8 px dashes with 5
		// px gaps; any other value passes a dash width of 0, which GradientDrawable draws as a
		// solid line.
		int penStyleKind = pen.getDashStyle();
		switch (penStyleKind)
		{
			case 0:
				gd.setStroke(TypeX.toInt(displayAtom.getPenWidth()), penColor);
				break;

			case 1:
				gd.setStroke(TypeX.toInt(displayAtom.getPenWidth()), penColor, 18, 18);
				break;

			case 2:
				gd.setStroke(TypeX.toInt(displayAtom.getPenWidth()), penColor, 8, 5);
				break;

			default:
				gd.setStroke(TypeX.toInt(displayAtom.getPenWidth()), penColor, 0, 0);
				break;
		}

		gd.setCornerRadii(new float[]{
				borderRadius, borderRadius,
				borderRadius, borderRadius,
				borderRadius, borderRadius,
				borderRadius, borderRadius
		});

		// With a positive radius the whole view is clipped to a rounded rectangle, so the image is
		// cut at the corners as well as the background. For example, radius 12 on a 200x100 view
		// gives a 200x100 outline with 12 px corners, and the radius is read again each time the
		// outline is computed.
		if (displayAtom.getBorderRadius() > 0)
		{
			setOutlineProvider(new ViewOutlineProvider()
			{
				@Override
				public void getOutline(View view, Outline outline)
				{
					float borderRadius = displayAtom.getBorderRadius();
					outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), borderRadius);
				}
			});

			setClipToOutline(true);
		}

		m_ImageView.setBackground(gd);
	}

    /**
     * Takes a stored image when the image key is 0 or more, otherwise the file named by the
     * display value; a pending URL download then replaces that result, even with null. Rotation,
     * flip and display-type layout are applied last, and any exception is printed, leaving the
     * current image as it was.
     */
    public void refreshImage()
    {
		Bitmap bitmap = null;
    	DecorImageAtom atom = TypeX.convert(DecorImageAtom.class, m_AtomCore);
		DecorImageAttrib displayAtom = TypeX.convert(DecorImageAttrib.class, m_AtomCore.getAttrib());

        try
        {
			int iImageKey = displayAtom.getImageKey();
			if (-1 < iImageKey)
			{
				ObjectImage pObjectImage = displayAtom.getImage(iImageKey);
				// Only a lowercase ".gif" suffix takes the Glide path; other stored images are
				// decoded to a Bitmap by the image object.
				if (!pObjectImage.getImagePath().endsWith(".gif"))
				{
					bitmap = pObjectImage.getImage();
				}
				else
				{
					byte[] byteArray = pObjectImage.getByteImage();
					// A GIF with bytes goes to Glide and the method returns, skipping rotation,
					// flip and display-type handling; without bytes the bitmap stays null and only
					// a download can still supply one.
					if ((null != byteArray)) {
						setGifImage(byteArray);
						return;
					}
					bitmap = null;
				}
			}
			else
			{
				String sxFileName = FileLib.getRealFilepath(atom.getDisplayValue());
				File file = new File(sxFileName);
				if (true == file.exists())
				{
					// Scoped-storage files are read through a FileLib stream, and others are
					// decoded straight from the path; a missing file leaves the bitmap null.
					if (FileLib.isScopedStorage(new File(sxFileName))) {
						try (InputStream inputStream = FileLib.openInputStream(file)) {
							bitmap = BitmapFactory.decodeStream(inputStream);
						}
					} else {
						bitmap = BitmapFactory.decodeFile(sxFileName);
					}
				}
			}

			// The download runs synchronously inside this call. The flag is cleared after one
			// attempt, whether or not it succeeds, so later refreshes do not fetch again. A null
			// URL path skips the download.
			if ((true == atom.getIsDownLoadURL()) && (null != atom.getURLPath()) && (atom.getURLPath().toLowerCase().contains("http")))
			{
				bitmap = downloadBitmap(atom.getURLPath());
				if (bitmap != null) {
					m_ImageView.setImageBitmap(bitmap);
				}

				atom.setIsDownLoadURL(false);
			}

			if (bitmap != null)
			{
				bitmap = GraphicLib.updateRotateType(bitmap, displayAtom.getRotateType());
				bitmap = GraphicLib.updateFlipType(bitmap, displayAtom.getFlipType());

				// Only a bitmap 1 px high is rescaled, its height multiplied by
				// GraphicLib.s_realScale; for example, with a scale of 3.0 it becomes 3 px high
				// and keeps its width.
				if (1 >= bitmap.getHeight())
				{
					bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), (int) (bitmap.getHeight() * GraphicLib.s_realScale), true);
				}

				GraphicLib.updateDisplayType(displayAtom.getDisplayType(), m_ImageView, bitmap, atom, displayAtom);
			}
			else {
				m_ImageView.setImageBitmap(null);
			}
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

	@Override
	protected void initEvent()
	{
		// Looked up once so the long-click handler can vibrate when a drag starts.
		final Vibrator vibrator = (Vibrator) SmartActivityManager.MainActivity.getSystemService(Context.VIBRATOR_SERVICE);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                m_AtomCore.PlayAnimation(100);
            }
        });

        // Returning false leaves the touch unconsumed, so the click and long-click listeners still
        // get the gesture, and clickProcess runs on every finger lift as well as onClick.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int iEvent = event.getAction();
                if (iEvent == MotionEvent.ACTION_UP)
				{
                    m_AtomCore.clickProcess();
                }
                return false;
            }
        });

		setOnDragListener(new OnDragListener() {
			@Override
			public boolean onDrag(View view, DragEvent event) {
				// Returning true for every action, including ACTION_DRAG_STARTED, keeps this view
				// receiving the rest of the drag, but only the drop is handled. A null label
				// becomes an empty string, and the script event gets the constant 2, the label and
				// this atom's own getProperVar() value.
				if (event.getAction() == DragEvent.ACTION_DROP)
				{
					ClipData data = event.getClipData();
					String fileName = Objects.toString(data.getDescription().getLabel(), "");
					CVariantX pIsFile = new CVariantX(2);
					CVariantX pFileName = new CVariantX(fileName);
					CVariantX pImageKey = new CVariantX(m_AtomCore.getAttrib().getProperVar());
					CVariantX[] pParams = new CVariantX[3];
					pParams[0] = pIsFile;
					pParams[1] = pFileName;
					pParams[2] = pImageKey;
					m_AtomCore.executeScriptEvent(46, pParams);
				}
				return true;
			}
		});

		setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
				DecorImageAtom atom = TypeX.convert(DecorImageAtom.class, m_AtomCore);
				Object object = view.getTag();
				// The view's tag becomes the clip item text, and the view itself travels as the
				// drag's local state.
				if (true == atom.getIsDragenable())
				{
					ClipData.Item item = new ClipData.Item((CharSequence) object);
					String[] clipDescription = { ClipDescription.MIMETYPE_TEXT_PLAIN };
					ClipData dragData = new ClipData(atom.getAttrib().getProperVar(), clipDescription, item);
					View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);

					vibrator.vibrate(100);
					view.startDragAndDrop(dragData, shadowBuilder, view, 0);
				}

				// longClickProcess runs whether or not a drag began, and returning false leaves
				// the long press unconsumed.
				atom.longClickProcess();
                return false;
            }
        });
	}

	/**
	 * Swaps in a fresh ImageView and loads the GIF bytes through Glide with no disk cache; an
	 * unknown display type keeps CENTER. The load finishes after this method returns, and both
	 * listener callbacks only log and return false, so Glide still updates the view itself.
	 */
	public void setGifImage(byte[] pDrawingImage)
	{
		DecorImageAttrib displayAtom = TypeX.convert(DecorImageAttrib.class, m_AtomCore.getAttrib());

		if (m_ImageView != null) {
			removeView(m_ImageView);
		}

		m_ImageView = new ImageView(getContext());
		Glide.with(getContext()).load(pDrawingImage)
				.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
				.listener(
						new RequestListener<Drawable>() {
							@Override
							public boolean onLoadFailed(
									GlideException e,
									Object model,
									Target<Drawable> target,
									boolean isFirstResource)
							{
								Log.e("DecorImage Error ", " Exception: " + e);
								return false;
							}

							@Override
							public boolean onResourceReady(
									Drawable resource,
									Object model,
									Target<Drawable> target,
									DataSource dataSource,
									boolean isFirstResource) {

								Log.e("DecorImage", "onResourceReady");
								return false;
							}
						}

				).into(m_ImageView);

		ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER;
		switch (displayAtom.getDisplayType())
		{
			case 0: // center box
				scaleType = ImageView.ScaleType.CENTER;
				break;

			case 1: // stretch
				scaleType = ImageView.ScaleType.FIT_XY;
				break;

			case 2: // auto size
				scaleType = ImageView.ScaleType.FIT_CENTER;
				break;

			case 3: // zoom in
				scaleType = ImageView.ScaleType.CENTER_CROP;
				break;
		}

		m_ImageView.setScaleType(scaleType);
		addView(m_ImageView);
	}

	/**
	 * Connects on the calling thread, decodes the response body and disconnects in finally; any
	 * failure, or a body that BitmapFactory cannot decode, returns null.
	 */
	public static Bitmap downloadBitmap(String url)
	{
		Bitmap bitmap = null;
		HttpURLConnection conn = null;
		try
		{
			URL imgUrl = new URL(url);
			conn = (HttpURLConnection)imgUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			try (InputStream is = conn.getInputStream()) {
				bitmap = BitmapFactory.decodeStream(is);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return bitmap;
	}
}
