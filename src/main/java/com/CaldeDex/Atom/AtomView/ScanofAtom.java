/*
 * Shows an image value inside an atom and lets the user enter one by signing. The image can come
 * from a URL, a byte array, a file path or Base64 text, and it is loaded into one ImageView
 * through Glide. refresh() is the entry point and runs these steps in order: style colours and
 * rounded border, value loading, signature input, scale type, alignment, then the watermark. Glide
 * reports back through one shared listener: a failed load shows a placeholder icon, and a
 * successful load can rotate the image and change the atom's height. The imageHash and
 * m_IsEmptyData fields carry state from value loading to the later steps and to the next refresh.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.ScaledImageView;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ScanAttrib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.Scan;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topapp.TimeCheck;
import com.bralador.pqbos.topatom.control.signature.SignatureView;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqcore.library.Kiss;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class ScanofAtom extends AtomBase {

    /**
     * Display modes come from attrib.getLabelDisplayType(). These constants pick the view class,
     * the Glide override size, the scale type, the layout size and whether the atom height is
     * recalculated.
     */
    public static final int ImageDisplayModeFit = 0;    // 원본
    public static final int ImageDisplayModeFill = 1;    // 주어진 영역에 맞춤
    public static final int ImageDisplayModePattern = 2;    // 주어진 영역에 꽉차게, 반복
    public static final int ImageDisplayModeRate = 3;    // 가로세로 비율유지
    public static final int ImageDisplayModeScroll = 4;    // 사용자조작, ZoomIn/ZoomOut
    public static final int ImageDisplayModeHorizontal = 5;    // 높이가 가변, 종횡비를 유지
    public static final int ImageDisplayModeCenterCrop = 6;    // 중심을 기준으로, 꽉차게 비율유지, 외부 자르기

    /**
     * Created in the constructor. Every load that goes through m_RequestListener targets this
     * view.
     */
    private ImageView m_ImageView;
    private ImageButton m_ColorPopupButton;
    private ImageButton m_SaveButton;
    private ImageButton m_DeleteButton;
    /**
     * Built lazily, and only when the default input type is 5 (signature). It stays null for every
     * other input type.
     */
    private SignatureView m_SignatureView;
    private ImageView m_WatermarkImageView;  // 워터마킹 inlay 할 때 사용

    /**
     * One listener serves every Glide load into m_ImageView. The watermark loads do not attach it.
     */
    protected RequestListener<Drawable> m_RequestListener = null;

    // 현재 표시 중인 색상
    protected int m_DisplayBackgroundColor;
    /**
     * Cache of the colours last applied by refreshStyle. The border and outline are rebuilt only
     * when one of these differs from the attribute.
     */
    protected int m_DisplayForegroundColor;
    protected int m_DisplayBorderColor;

    /**
     * Set by refreshAtomValue before a load starts. setHorizontalMatch reads it to decide whether
     * to apply rotation and flip itself.
     */
    protected boolean m_IsURL = false;
    /**
     * Stays true until a non-empty value is found, and emptyDataProcess sets it back to true.
     * refreshImageScaleType uses it to keep the placeholder icon at CENTER.
     */
    protected boolean m_IsEmptyData = true;
    /**
     * Hash of the image last loaded. While it is empty, refreshAtomValue can never skip a load.
     */
    private String imageHash = "";

    public ScanofAtom(Context context, LifecycleOwner lifecycleOwner, Atom core) {
        super(context, lifecycleOwner, core);
        ImageView view;

        // Captured as final so the listener closure below works with the display type read at
        // construction.
        final ScanAttrib attrib = TypeX.convert(ScanAttrib.class, core.getAttrib());

        // Scroll mode needs the zoomable ScaledImageView filling the atom. Every other mode uses a
        // plain ImageView.
        if (attrib.getLabelDisplayType() == ImageDisplayModeScroll)
        {
            view = new ScaledImageView(context);
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        else {
            view = new ImageView(context);
        }

        m_ImageView = view;
        addView(m_ImageView);
        m_IsCreated = true;

        // Glide calls onLoadFailed when a load fails. The placeholder is posted to the view's
        // queue so it is applied after the callback returns. Returning false lets Glide finish its
        // own failure handling on the target.
        m_RequestListener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@androidx.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                e.printStackTrace();

                m_ImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        emptyDataProcess(attrib.getLabelDisplayType());
                    }
                });

                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // A true result tells Glide the resource was already handled, so Glide does not
                // set it on m_ImageView.
                return setHorizontalMatch(resource);
            }
        };
    }

    /**
     * The image view fills the atom after the base window is created. refreshImageAlign and
     * setDefaultValue replace these params later.
     */
    public void createWindow()
    {
        super.createWindow();
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        m_ImageView.setLayoutParams(param);
    }

    protected void initStyle() {
        super.initStyle();
    }

    protected void initEvent() {
        super.initEvent();

        // The touch feedback only colours the atom. Returning false leaves the event unconsumed,
        // so the click and long-click listeners still receive it. Read-only atoms get no highlight
        // at all.
        this.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ScanAttrib attrib = TypeX.convert(ScanAttrib.class, getAtomCore().getAttrib());
                if (attrib.getReadOnly() == true)
                    return false;

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Amber highlight is shown while the finger is down.
                        v.setBackgroundColor(Color.argb(0xff, 0xff, 0xd4, 0));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // 표시 색상을 어긋나게 하여 refreshStyle 이 다시 그리도록 한다
                        m_DisplayBackgroundColor++;
                        v.setBackgroundColor(0);
                        refreshStyle();
                        v.invalidate();
                        break;
                }

                return false;
            }
        });

        // Clicks on the image go through the core's clickProcess, which receives the runnable that
        // executes the atom.
        m_ImageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                m_AtomCore.clickProcess(new Runnable() {

                    @Override
                    public void run() {
                        executeAtomClick();
                    }
                });
            }
        });

        // Returning false after longClickProcess leaves the long press unconsumed.
        this.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                m_AtomCore.longClickProcess();
                return false;
            }
        });
    }

    /**
     * Order matters here. refreshAtomValue sets m_IsEmptyData, which refreshImageScaleType then
     * reads. It can also call setDefaultValue, whose centred layout params refreshImageAlign
     * overwrites when a value exists.
     */
    public void refresh() {
        super.refresh();
        refreshStyle();
        refreshAtomValue();

        refreshInputType();
        refreshImageScaleType();
        refreshImageAlign();
        refreshWatermark();
    }

    /**
     * Input type 5 switches the atom into signature entry, using a pad plus a row of colour, save
     * and delete buttons.
     */
    private void refreshInputType()
    {
        ScanAttrib attrib = TypeX.convert(ScanAttrib.class, m_AtomCore.getAttrib());
        int inputType = attrib.getDefaultInputType();

        // 서명 입력
        if (5 == inputType) {
            // The pad and button row are added only once. Later refreshes only toggle visibility.
            if (m_SignatureView == null) {
                Context context = getContext();
                LinearLayout signButtonLayout = new LinearLayout(context);

                m_SignatureView = new SignatureView(context);
                m_SignatureView.setFocusable(true);
                m_SignatureView.setEnabled(true);
                m_SignatureView.setFocusableInTouchMode(true);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.setMargins(2, 2, 2, 2);

                initSignButton(signButtonLayout);
                // FrameLayout draws later children on top, so the button row added second sits
                // over the signature pad.
                addView(m_SignatureView);
                addView(signButtonLayout);
            }

            // With no value, the pad is enabled and the image is hidden. Once a signature is saved
            // as the value, the image is shown and the pad is disabled.
            if (true == StringLib.isEmpty(m_AtomCore.getValue())) {
                m_SignatureView.setEnabled(true);
                m_ImageView.setVisibility(View.GONE);
                m_SignatureView.setVisibility(View.VISIBLE);
            } else {
                m_SignatureView.setEnabled(false);
                m_ImageView.setVisibility(View.VISIBLE);
                m_SignatureView.setVisibility(View.GONE);
            }
        }
        else
        {
            // Other input types only hide a pad created earlier. The pad is not removed.
            if (m_SignatureView != null) {
                m_SignatureView.setVisibility(View.GONE);
            }
        }
    }

    private void initSignButton(LinearLayout layout)
    {
        Context context = this.getContext();

        Bitmap orgBitmap;
        Bitmap scaleBitmap;
        m_ColorPopupButton = new ImageButton(context);
        m_SaveButton = new ImageButton(context);
        m_DeleteButton = new ImageButton(context);

        // The buttons are added first so LinearLayout gives each one default layout params.
        // Without that, the getLayoutParams() writes below would find null.
        layout.addView(m_ColorPopupButton);
        layout.addView(m_SaveButton);
        layout.addView(m_DeleteButton);

        layout.setGravity(Gravity.RIGHT);

        // On devices other than the two GalTab checks, the icons are decoded and shrunk by
        // s_realScale. For example, a 96 px icon with s_realScale 2 becomes 48 px. GalTab devices
        // use dedicated resources unscaled.
        if (GraphicLib.isGalTab() == false && GraphicLib.isGalTab7() == false) {
            Bitmap colorBitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.mbiz_img_manager_icon_color);
            Bitmap saveBitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.mbiz_img_manager_icon_save);
            Bitmap deleteBitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.mbiz_img_manager_icon_delete);

            Bitmap colorBitmapScaled = Bitmap.createScaledBitmap(colorBitmap, (int) ((float) colorBitmap.getWidth() / GraphicLib.s_realScale), (int) ((float) colorBitmap.getHeight() / GraphicLib.s_realScale), true);
            Bitmap saveBitmapScaled = Bitmap.createScaledBitmap(saveBitmap, (int) ((float) saveBitmap.getWidth() / GraphicLib.s_realScale), (int) ((float) saveBitmap.getHeight() / GraphicLib.s_realScale), true);
            Bitmap deleteBitmapScaled = Bitmap.createScaledBitmap(deleteBitmap, (int) ((float) deleteBitmap.getWidth() / GraphicLib.s_realScale), (int) ((float) deleteBitmap.getHeight() / GraphicLib.s_realScale), true);

            m_ColorPopupButton.setImageBitmap(colorBitmapScaled);
            m_SaveButton.setImageBitmap(saveBitmapScaled);
            m_DeleteButton.setImageBitmap(deleteBitmapScaled);
        } else {
            m_ColorPopupButton.setImageResource(R.drawable.mbiz_img_manager_icon_color_galtap);
            m_SaveButton.setImageResource(R.drawable.mbiz_img_manager_icon_save_galtap);
            m_DeleteButton.setImageResource(R.drawable.mbiz_img_manager_icon_delete_galtap);
        }

        // The scaled colour icon is the reference size. Each button's layout width and height are
        // set to its dimensions.
        orgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.mbiz_img_manager_icon_color);
        scaleBitmap = Bitmap.createScaledBitmap(orgBitmap, (int) ((float) orgBitmap.getWidth() / GraphicLib.s_realScale), (int) ((float) orgBitmap.getHeight() / GraphicLib.s_realScale), true);

        if (m_AtomCore.getHeight() / 3 <= scaleBitmap.getHeight()) {
            m_ColorPopupButton.getLayoutParams().width = scaleBitmap.getWidth();
            m_ColorPopupButton.getLayoutParams().height = scaleBitmap.getHeight();
            m_SaveButton.getLayoutParams().width = scaleBitmap.getWidth();
            m_SaveButton.getLayoutParams().height = scaleBitmap.getHeight();
            m_DeleteButton.getLayoutParams().width = scaleBitmap.getWidth();
            m_DeleteButton.getLayoutParams().height = scaleBitmap.getHeight();
        } else {
            m_ColorPopupButton.getLayoutParams().width = scaleBitmap.getWidth();
            m_ColorPopupButton.getLayoutParams().height = scaleBitmap.getHeight();
            m_SaveButton.getLayoutParams().width = scaleBitmap.getWidth();
            m_SaveButton.getLayoutParams().height = scaleBitmap.getHeight();
            m_DeleteButton.getLayoutParams().width = scaleBitmap.getWidth();
            m_DeleteButton.getLayoutParams().height = scaleBitmap.getHeight();
        }

        GraphicLib.setBackgroundDrawable(m_ColorPopupButton, R.drawable.mbiz_button_gray_press, R.drawable.mbiz_button_gray);
        GraphicLib.setBackgroundDrawable(m_SaveButton, R.drawable.mbiz_button_gray_press, R.drawable.mbiz_button_gray);
        GraphicLib.setBackgroundDrawable(m_DeleteButton, R.drawable.mbiz_button_gray_press, R.drawable.mbiz_button_gray);


        // A 3 px padding on every side keeps the icon off the edge of the grey pressed and normal
        // backgrounds.
        m_ColorPopupButton.setPadding(3, 3, 3, 3);
        m_SaveButton.setPadding(3, 3, 3, 3);
        m_DeleteButton.setPadding(3, 3, 3, 3);
        m_ColorPopupButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                executeSignColorPopupClick();
            }
        });

        m_SaveButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                executeSignSaveClick();
            }
        });

        m_DeleteButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                executeDeleteClick();
            }
        });
    }

    /**
     * The colour picker belongs to SignatureView. Any exception is only printed.
     */
    private void executeSignColorPopupClick() {
        try {
            m_SignatureView.showColorPickerDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saving needs a drawn bitmap. SignatureView writes it to a file, and the file's bytes become
     * the atom value. refresh then loads those bytes, and because the value is no longer empty it
     * hides the pad.
     */
    private void executeSignSaveClick() {
        try {
            if (m_SignatureView.m_Bitmap != null) {
                Context context = this.getContext();
                String fullPath = m_SignatureView.saveBitmapToFile(context.getResources());

                if (StringLib.isEmpty(fullPath) == false) {
                    File file = new File(fullPath);

                    if (file.exists() == true) {
                        byte[] byteOfFile = FileLib.getByteArray(file);

                        m_AtomCore.setValue(byteOfFile);
                        refresh();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing sets the value to null. The following refresh shows the placeholder and brings the
     * pad back, because the value is now empty.
     */
    private void executeDeleteClick() {
        try {

            if (m_SignatureView.m_Bitmap != null) {
                m_SignatureView.clear();
            }

            m_AtomCore.setValue(null);
            refresh();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resolves the value into a bitmap or URL and hands it to loadGlide. An empty value, or bytes
     * that do not decode, goes to emptyDataProcess. Any exception is caught and printed, leaving
     * the current image in place.
     */
    private void refreshAtomValue() {

        try {
            ScanAttrib attrib = TypeX.convert(ScanAttrib.class, m_AtomCore.getAttrib());

            Scan core = getAtomCore();
            Object value = m_AtomCore.getValue();
            String stringValue = StringLib.toString(value);

            int mode = attrib.getLabelDisplayType();
            String tempImageHash = core.getImageHash();

            // 같은 이미지가 이미 표시되어 있으면 다시 읽지 않는다
            if (StringLib.isEmpty(this.imageHash) == false &&
                    m_ImageView.getDrawable() != null &&
                    this.imageHash.equals(tempImageHash) &&
                    StringLib.isEmpty(stringValue) == false) {
                return;
            }
            // The new hash is stored before loading, so the next refresh can skip even while this
            // load is still in flight.
            this.imageHash = tempImageHash;

            m_IsURL = StringLib.isURL(stringValue);
            if (true == StringLib.isEmpty(stringValue)) {
                emptyDataProcess(mode);
            } else {
                m_IsEmptyData = false;

                // URLs go to Glide as strings. Everything else is decoded here, so rotation and
                // flip are applied before display.
                if (true == m_IsURL) {
                    loadGlide(stringValue);
                } else {
                    if (value != null) {
                        byte[] bitmapBytes;

                        // A byte[] value is used as is. A string shorter than 1000 characters
                        // naming an existing file is read from disk. Any other string is treated
                        // as Base64, so a long Base64 payload never triggers a file lookup.
                        if (value instanceof byte[]) {
                            byte[] byteArray = TypeX.convert(byte[].class, value);
                            bitmapBytes = byteArray;
                        } else {
                            String str = stringValue;

                            File file = new File(str);
                            if (str.length() < 1000 && true == file.exists()) {
                                bitmapBytes = FileLib.getByteArray(file);
                            } else {
                                byte[] decode = Base64.decode(str, Base64.DEFAULT);
                                bitmapBytes = decode;
                            }
                        }

                        // createBitmap applies the attribute's rotation and flip. A null result
                        // means the bytes were not a decodable image.
                        Bitmap src = createBitmap(bitmapBytes);

                        if (src == null) {
                            emptyDataProcess(mode);
                        } else {
                            // The transformed bitmap is stored on the core as well as displayed.
                            core.setImageData(src);

                            // 반복
                            if (ImageDisplayModePattern == mode) {
                                BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), src);
                                drawable.setTileModeX(Shader.TileMode.REPEAT);
                                drawable.setTileModeY(Shader.TileMode.REPEAT);

                                loadGlide(drawable);
                            } else {
                                loadGlide(src);
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the placeholder and marks the data as empty. In Horizontal mode it also restores the
     * atom's original height. Size-change notifications fire only when the height actually
     * differs, so repeated empty refreshes cause no relayout.
     */
    private void emptyDataProcess(int displayType) {
        setDefaultValue();
        m_IsEmptyData = true;

        if (ImageDisplayModeHorizontal == displayType)
        {
            int originHeight = m_AtomCore.getOriginHeight();

            if (m_AtomCore.getHeight() != originHeight) {
                m_AtomCore.setHeight(originHeight);
                m_AtomCore.changeBoundStatus();

                executeAtomSizeChanged();
                m_AtomCore.onPropertyChanged();
            }

            getAtomCore().setNeedSizeChange(false);
        }
    }

    /**
     * String inputs are URLs. In Fit mode the bytes are downloaded on a new thread and then
     * decoded by Glide; other modes let Glide fetch the URL directly. Bitmaps and drawables are
     * loaded with an override size derived from the atom's size.
     */
    private void loadGlide(Object obj) {

        try {
            ScanAttrib attrib = TypeX.convert(ScanAttrib.class, m_AtomCore.getAttrib());

            TimeCheck.initStart("UI " + m_AtomCore.toString() + m_AtomCore.getScrollRow() + " loadGlide");

            if (obj instanceof String) {
                if (attrib.getLabelDisplayType() == ImageDisplayModeFit) {
                    final URL url = new URL(obj.toString());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                                // try-with-resources closes the stream. The loop copies 4096-byte
                                // chunks until read returns -1 at end of stream.
                                try (InputStream stream = url.openStream())  {
                                    byte[] byteChunk = new byte[4096];
                                    int n;

                                    while ( (n = stream.read(byteChunk)) >= 0 ) {
                                        bos.write(byteChunk, 0, n);
                                    }
                                }

                                final byte[] bytes = bos.toByteArray();

                                // Glide's into() must run on the main thread, so the load is
                                // posted back to the image view.
                                m_ImageView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Glide.with(ScanofAtom.this).load(bytes).listener(m_RequestListener).into(m_ImageView);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                else
                {
                    Glide.with(this).load(obj).listener(m_RequestListener).into(m_ImageView);
                }
            } else {
                // The override is the atom size in pixels times s_realScale. For example, width
                // 200 with scale 2 gives 400. Integer.MIN_VALUE is Glide's SIZE_ORIGINAL. When
                // s_realScale is at least 1, the float-to-int cast clamps the product back to
                // Integer.MIN_VALUE.
                float scale = GraphicLib.s_realScale;
                int width = m_AtomCore.getWidth();
                int height = m_AtomCore.getHeight();

                if (attrib.getLabelDisplayType() == ImageDisplayModeScroll)
                {
                    // Scroll mode keeps both dimensions original so ScaledImageView can zoom the
                    // full image.
                    width = Integer.MIN_VALUE;
                    height = Integer.MIN_VALUE;
                }
                else if (attrib.getLabelDisplayType() == ImageDisplayModeHorizontal)
                {
                    // Horizontal mode keeps only the height original, because setHorizontalMatch
                    // then derives the atom height from the image's aspect ratio.
                    height = Integer.MIN_VALUE;
                }

                int overrideHeight = (int) (height * scale);
                int overrideWidth = (int) (width * scale);

                if (obj instanceof Bitmap) {
                    // bitmap 을 drawable로 변환하지 않고 glide가 처리하도록 한다.
                    Bitmap bitmap = (Bitmap)obj;
                    Glide.with(this).load(bitmap).override(overrideWidth, overrideHeight).listener(m_RequestListener).into(m_ImageView);
                }
                else {
                    Glide.with(this).load(obj).override(overrideWidth, overrideHeight).listener(m_RequestListener).into(m_ImageView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when BitmapFactory cannot decode the bytes or decoding throws. Otherwise it
     * returns the transformed copy.
     */
    private Bitmap createBitmap(byte[] bitmapBytes) {

        try {
            Bitmap src = BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length);

            if (src != null) {
                return createBitmap(src);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Rotate codes 0–3 map to 0, 90, 180 and 270 degrees. Flip code 1 mirrors y, 2 mirrors x, and
     * 3 mirrors both. Unlisted codes add no transform of their own. The copy is built with
     * filtering, and any exception yields null.
     */
    private Bitmap createBitmap(Bitmap src) {
        try {
            ScanAttrib attrib = TypeX.convert(ScanAttrib.class, m_AtomCore.getAttrib());
            Matrix matrix = new Matrix();
            int rotateType = attrib.getRotateType();
            int flipType = attrib.getFlipType();
            int w = src.getWidth();
            int h = src.getHeight();

            switch (rotateType) {
                case 0:
                    matrix.setRotate(0);
                    break;
                case 1:
                    matrix.setRotate(90);
                    break;
                case 2:
                    matrix.setRotate(180);
                    break;
                case 3:
                    matrix.setRotate(270);
                    break;
            }
            switch (flipType) {
                case 1:
                    matrix.setScale(1, -1);
                    break;
                case 2:
                    matrix.setScale(-1, 1);
                    break;
                case 3:
                    matrix.setScale(-1, -1);
                    break;
            }
            return Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Does nothing unless the background, foreground or border colour changed since the last call.
     * Otherwise it rebuilds the border drawable and clips both the atom and the image to a rounded
     * rectangle.
     */
    public void refreshStyle() {

        boolean needRedraw = false;

        ScanAttrib atomAttrib = TypeX.convert(ScanAttrib.class, m_AtomCore.getAttrib());
        int styleBackgroundColor = atomAttrib.getBackgroundColor();
        int styleForegroundColor = atomAttrib.getForegroundColor();
        int styleBorderColor = atomAttrib.getBorderColor();

        int styleBorderStyle = atomAttrib.getBorderStyle();


        if (m_DisplayBackgroundColor != styleBackgroundColor || m_DisplayForegroundColor != styleForegroundColor || m_DisplayBorderColor != styleBorderColor) {
            m_DisplayBackgroundColor = styleBackgroundColor;
            m_DisplayForegroundColor = styleForegroundColor;
            m_DisplayBorderColor = styleBorderColor;

            m_ImageView.setBackgroundColor(styleBackgroundColor);
            needRedraw = true;
        }

        if (needRedraw == false)
            return;

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The border-style attribute is used as the stroke width in pixels.
        gradientDrawable.setStroke(styleBorderStyle, styleBorderColor);
        int topA = atomAttrib.getBorderRadius();
        int topB = atomAttrib.getBorderRadius();
        // Eight values give an x and y radius for each of the four corners. All of them take the
        // same radius, so radius 10 rounds every corner by 10 px.
        float[] roundArray = new float[]{topA, topB, topA, topB, topA, topB, topA, topB};
        gradientDrawable.setCornerRadii(roundArray);

        // A 1 px padding keeps the image view inside the background stroke.
        setPadding(1, 1, 1, 1);
        setBackground(gradientDrawable);

        // set Round Rect
        m_ImageView.setOutlineProvider(new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {

                float radius = atomAttrib.getBorderRadius();

                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        m_ImageView.setClipToOutline(true);

        setOutlineProvider(new ViewOutlineProvider() {

            @Override
            public void getOutline(View view, Outline outline) {

                float radius = atomAttrib.getBorderRadius();

                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /**
     * The display mode maps to an ImageView scale type. Pattern and Horizontal both stretch with
     * FIT_XY, and unknown modes fall back to CENTER. Empty data always uses CENTER so the 48 px
     * placeholder keeps its natural size.
     */
    private void refreshImageScaleType() {

        ScanAttrib attrib = TypeX.convert(ScanAttrib.class, m_AtomCore.getAttrib());

        ScaleType scaleType;
        if (m_IsEmptyData == false) {
            switch (attrib.getLabelDisplayType()) {
                case ImageDisplayModeFit:
                    scaleType = ScaleType.CENTER;
                    break;
                case ImageDisplayModeFill:
                    scaleType = ScaleType.FIT_XY;
                    break;
                case ImageDisplayModePattern:
                    scaleType = ScaleType.FIT_XY;
                    break;
                case ImageDisplayModeRate:
                    scaleType = ScaleType.FIT_CENTER;
                    break;
                case ImageDisplayModeScroll:
                    scaleType = ScaleType.MATRIX;
                    break;
                case ImageDisplayModeHorizontal:
                    scaleType = ScaleType.FIT_XY;
                    break;
                case ImageDisplayModeCenterCrop:
                    scaleType = ScaleType.CENTER_CROP;
                    break;
                default:
                    scaleType = ScaleType.CENTER;
                    break;
            }
            m_ImageView.setScaleType(scaleType);
        } else {
            m_ImageView.setScaleType(ScaleType.CENTER);
        }
    }

    private void refreshImageAlign() {

        ScanAttrib attrib = TypeX.convert(ScanAttrib.class, m_AtomCore.getAttrib());
        Object value = m_AtomCore.getValue();

        // An empty value keeps the centred, full-size params from setDefaultValue.
        if (true == StringLib.isEmpty(StringLib.toString(value))) {
            return;
        }

        int imageAlign = attrib.getimageAlign();

        FrameLayout.LayoutParams params;
        int displayType = attrib.getLabelDisplayType();

        // Fill, horizontal, rate and scroll modes fill the atom. The others wrap the image so the
        // gravity below can place it.
        if (ImageDisplayModeFill == displayType || ImageDisplayModeHorizontal == displayType || ImageDisplayModeRate == displayType || ImageDisplayModeScroll == displayType) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // 정렬 값에 따른 gravity
        switch (imageAlign) {
            case 1:
                params.gravity = (Gravity.START | Gravity.TOP);
                break;
            case 2:
                params.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.TOP);
                break;
            case 4:
                params.gravity = (Gravity.END | Gravity.TOP);
                break;
            case 16:
                params.gravity = (Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 64:
                params.gravity = (Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            case 256:
                params.gravity = (Gravity.START | Gravity.BOTTOM);
                break;
            case 512:
                params.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                break;
            case 1024:
                params.gravity = (Gravity.END | Gravity.BOTTOM);
                break;
            default:
                params.gravity = (Gravity.CENTER);
                break;
        }

        m_ImageView.setLayoutParams(params);
    }

    /**
     * The placeholder is a 48x48 icon chosen by input type. Type 3 uses archive, 4 and 5 use edit
     * icons, 6 uses gallery, and every other type uses the camera. Read-only atoms show no
     * placeholder at all.
     */
    private void setDefaultValue() {

        ScanAttrib attrib = TypeX.convert(ScanAttrib.class, m_AtomCore.getAttrib());
        m_ImageView.setScaleType(ScaleType.CENTER);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = (Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        m_ImageView.setLayoutParams(params);

        int inputType = attrib.getDefaultInputType();

        if (attrib.getReadOnly() == false) {

            int imageId = android.R.drawable.ic_menu_camera;
            switch (inputType) {
                case 3:
                    imageId = R.drawable.ic_menu_archive;
                    break;

                case 4:
                    imageId = android.R.drawable.ic_menu_edit;
                    break;

                case 5: // 서명
                    imageId = R.drawable.ic_menu_edit;
                    break;

                case 6:
                    imageId = R.drawable.ic_menu_gallery;
                    break;
            }

            // The icon is scaled without filtering to exactly 48 by 48 pixels, whatever its
            // resource size.
            Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource((getContext().getResources()), imageId), 48, 48, false);
            m_ImageView.setImageBitmap(bitmap);
        } else {
            m_ImageView.setImageDrawable(null);
        }
    }

    /**
     * Overlays a semi-transparent image named by the attribute's image path. It does nothing when
     * the path is empty.
     */
    private void refreshWatermark(){

        ScanAttrib attrib = TypeX.convert(ScanAttrib.class, m_AtomCore.getAttrib());

        String imagePath = attrib.getImagePath();

        if(true == StringLib.isEmpty(imagePath))
            return;

        // The watermark view is created once and added after the image view, so it draws above it.
        if(m_WatermarkImageView == null){
            Context context = getContext();

            m_WatermarkImageView = new ImageView(context);

            m_WatermarkImageView.setAlpha(0.7f);

            addView(m_WatermarkImageView);
        }

        // URL paths load directly. Other paths are resolved by FileLib.getRealFilepath and load
        // only if the file exists.
        if(true == StringLib.isURL(imagePath)) {
            Glide.with(this).load(imagePath).into(m_WatermarkImageView);
        }else{
            String fullPath = FileLib.getRealFilepath(imagePath);
            File file = new File(fullPath);
            if(true == file.exists())
            {
                Glide.with(this).load(file).into(m_WatermarkImageView);
            }
        }

        m_WatermarkImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Narrows the base core to Scan so callers can reach image hash, image data and size-change
     * flags.
     */
    @Override
    public Scan getAtomCore() {
        return Kiss.convert(Scan.class, m_AtomCore);
    }

    private void executeAtomClick() {
        m_AtomCore.executeAtom();
    }

    /**
     * Both popup openers delegate to the core's Information and do nothing when it is null.
     */
    public void openImageSelectPopup() {
        Information information = m_AtomCore.getInformation();

        if (information != null)
            information.openImagePopup(m_AtomCore);
    }

    public void openImageView() {

        Information information = m_AtomCore.getInformation();

        if (information != null)
            information.openImageView(m_AtomCore);
    }

    /**
     * Called from onResourceReady. It returns true only when a URL image was rotated and flipped
     * here and set directly, which tells Glide not to set its own copy. In Horizontal mode it also
     * resizes the atom to the image's aspect ratio.
     */
    private boolean setHorizontalMatch(Drawable resource)
    {
        boolean needSizeChange = false;

        try {

            Scan core = TypeX.convert(Scan.class, m_AtomCore);
            ScanAttrib attrib = TypeX.convert(ScanAttrib.class, m_AtomCore.getAttrib());
            BitmapDrawable bitmapDrawable = TypeX.convert(BitmapDrawable.class, resource);

            TimeCheck.initStart("UI " + m_AtomCore.toString() + m_AtomCore.getScrollRow() + " bitmap");

            if (bitmapDrawable != null) {
                Bitmap bitmap = bitmapDrawable.getBitmap();

                // URL 이미지는 회전/반전을 적용해 직접 설정하고, Glide 의 설정은 막는다
                if (true == m_IsURL) {
                    // URL loads bypass refreshAtomValue's decoding, so rotation and flip are
                    // applied here instead.
                    Bitmap dst = createBitmap(bitmap);
                    m_ImageView.setImageBitmap(dst);
                    needSizeChange = true;
                }
            }

            // Ends the timing started in loadGlide under the same label.
            TimeCheck.reportSpeed("UI " + m_AtomCore.toString() + m_AtomCore.getScrollRow() + " loadGlide");

            if (ImageDisplayModeHorizontal == attrib.getLabelDisplayType()) {
                double originWidth = 0;
                double originHeight = 0;

                if (bitmapDrawable != null) {
                    Bitmap bitmap = bitmapDrawable.getBitmap();

                    originWidth = bitmap.getWidth();
                    originHeight = bitmap.getHeight();
                } else if (resource instanceof GifDrawable) {
                    GifDrawable d = TypeX.convert(GifDrawable.class, resource);

                    originWidth = d.getIntrinsicWidth();
                    originHeight = d.getIntrinsicHeight();
                }

                // The new height is the image height scaled by atom width over image width. For
                // example, a 400x300 image in a 200 px wide atom gives round(300 × 0.5) = 150.
                int defaultHeight = (int) Math.round(originHeight * (((double) m_AtomCore.getWidth() / originWidth)));

                // A tolerance of 1 px absorbs rounding, so a 149 vs 150 mismatch causes no
                // relayout loop.
                if (Math.abs(Math.abs(m_AtomCore.getHeight()) - Math.abs(defaultHeight)) > 1) {
                    m_AtomCore.setHeight(defaultHeight);
                    m_AtomCore.changeBoundStatus();

                    executeAtomSizeChanged();
                    m_AtomCore.onPropertyChanged();
                }

                getAtomCore().setNeedSizeChange(false);
            }
        }
        catch (Exception ex) {
            // On any failure the method returns false, so Glide still sets the resource itself.
            needSizeChange = false;
            getAtomCore().setNeedSizeChange(false);
            ex.printStackTrace();
        }

        return needSizeChange;
    }
}
