/*
 * Shows one picture value in an ImageView, with a border, rounded corners, and touch, click and
 * long-click handling. refresh() applies the style, then loads the image, then picks the scale
 * type. The image comes from the atom's saved bytes or from a download URL, and Glide loads it.
 * When no value is present, a placeholder icon is shown instead, chosen from the attributes.
 * m_IsEmptyData and m_DisplayUrl carry state between the load path, the Glide listener and the
 * scale-type step. In picture type 5, the listener resizes the atom's height to match the loaded
 * image's aspect ratio.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.FileServiceManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.PictureAttrib;
import com.CaldeDex.Atom.AtomCore.PictureAtom;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqcore.library.ShiftLib;

public class PictureofAtom extends AtomBase {
    /**
     * Last applied background, foreground and border colors; refreshStyle compares them with the
     * attributes and rebuilds the background only when one differs.
     */
    protected int m_DisplayBorderColor;
    protected int m_DisplayBackgroundColor;
    protected int m_DisplayForegroundColor;
    protected RequestListener<Drawable> m_RequestListener = null;
    /**
     * True while the placeholder is shown or a load failed; refreshImageScaleType reads it to
     * force CENTER.
     */
    protected boolean m_IsEmptyData = true;
    /**
     * URL currently loaded into the ImageView; an empty string means none, so the next non-empty
     * URL always triggers a load.
     */
    protected String m_DisplayUrl = "";

    private ImageView m_ImageView;

    public PictureofAtom(Context context, LifecycleOwner owner, PictureAtom atom){
        super(context, owner, atom);
        m_ImageView = new ImageView(context);
        addView(m_ImageView);
        m_IsCreated = true;
        // 이미지 로드 상태 listener
        m_RequestListener = new RequestListener<Drawable>() {
            // onResourceReady returns false, so Glide still applies the loaded image to the
            // ImageView. onLoadFailed returns true, so the placeholder it sets is kept.
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                e.printStackTrace();
                setDefaultValue();
                m_IsEmptyData = true;
                return true;
            }
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Integer.MAX_VALUE is treated as "no scroll index", so ShiftLib.ROW only receives
                // a real one.
                if (m_AtomCore.getScrollIndex() != Integer.MAX_VALUE){
                    ShiftLib.ROW(m_AtomCore.getScrollIndex());
                }
                // Returns at once unless the picture type is 5.
                setHorizontalMatch(resource);
                return false;
            }
        };
    }

    @Override
    public void createWindow() {
        super.createWindow();
        // Listeners are attached only after the base window exists, so initEvent runs after
        // super.createWindow().
        initEvent();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // event
        PictureAttrib atomAttrib = TypeX.convert(PictureAttrib.class, m_AtomCore.getAttrib());
        boolean bRunTime = atomAttrib.getReadOnly();
        // The press highlight is installed only when the picture is writable; read-only pictures
        // get the click and long-click listeners but no touch feedback.
        if(!bRunTime){
            m_ImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:{
                            v.setBackgroundColor(Color.argb(255,255,212,0));
                            break;
                        }
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Changing the cached background color makes it differ from the
                            // attribute, so the following refreshStyle detects a change and
                            // rebuilds the border background; this only has an effect when the
                            // border style is non-zero.
                            m_DisplayBackgroundColor++;
                            v.setBackgroundColor(0);
                            refreshStyle();
                            v.invalidate();
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the ImageView still runs its
                    // click and long-click handling.
                    return false;
                }
            });
        }

        m_ImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Execution is handed to clickProcess, which receives executeAtom as the callback
                // to run.
                PictureAtom pictureAtom = TypeX.convert(PictureAtom.class, getAtomCore());
                pictureAtom.clickProcess(()->{
                    pictureAtom.executeAtom();
                });
            }
        });

        m_ImageView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                m_AtomCore.longClickProcess();
                // The long press is not consumed, so a click can still follow on release.
                return false;
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        // The scale type is set last because it depends on m_IsEmptyData, which refreshAtomValue
        // sets for the empty and non-empty paths.
        refreshStyle();
        refreshAtomValue();
        refreshImageScaleType();
    }

    private void refreshImageScaleType(){
        PictureAttrib pictureAttrib = TypeX.convert(PictureAttrib.class, m_AtomCore.getAttrib());
        ImageView.ScaleType scaleTypeEnum = ImageView.ScaleType.CENTER;

        // Picture types 1, 2 and 5 stretch with FIT_XY, type 3 uses FIT_CENTER, and type 4 and any
        // other value keep CENTER; the placeholder is always centered.
        if(m_IsEmptyData == false){
            switch(pictureAttrib.getPictureType()){
                case 1: scaleTypeEnum=ImageView.ScaleType.FIT_XY; break;
                case 2: scaleTypeEnum=ImageView.ScaleType.FIT_XY; break;
                case 3: scaleTypeEnum=ImageView.ScaleType.FIT_CENTER; break;
                case 4: scaleTypeEnum=ImageView.ScaleType.CENTER; break;
                case 5: scaleTypeEnum=ImageView.ScaleType.FIT_XY; break;
            }
            m_ImageView.setScaleType(scaleTypeEnum);
        }
        else {
            scaleTypeEnum = ImageView.ScaleType.CENTER;
            m_ImageView.setScaleType(scaleTypeEnum);
        }
    }


    private void refreshAtomValue(){
        try{

            PictureAtom pictureAtom = TypeX.convert(PictureAtom.class, m_AtomCore);
            PictureAttrib  pictureAttrib = TypeX.convert(PictureAttrib.class, m_AtomCore.getAttrib());

            Object imageValue = pictureAtom.getValue();
            int pictureType = pictureAttrib.getPictureType();
            // Both values are scaled by GraphicLib.s_realScale. autoHeight is taken from the atom
            // width and is passed as Glide's first override argument.
            int autoHeight = (int)(m_AtomCore.getWidth() * GraphicLib.s_realScale);
            int autoWidth = (int)(m_AtomCore.getHeight() * GraphicLib.s_realScale);
            // In type 5 the second override argument becomes SIZE_ORIGINAL, so Glide does not
            // constrain that dimension; the atom height is derived from the image later.
            if(5 == pictureAttrib.getPictureType()){
                autoWidth = Target.SIZE_ORIGINAL;
            }
            // 이미지 없음
            if(imageValue == null || true == StringLib.isEmpty(imageValue)  ){
                // A null or empty value shows the placeholder and clears m_DisplayUrl.
                setDefaultValue();
                m_IsEmptyData = true;
                // For type 5, an earlier image may have changed the height, so it is reset to the
                // origin height. Size-change and property notifications fire only if it actually
                // differs.
                if (5 == pictureType){
                    int originHeight = m_AtomCore.getOriginHeight();
                    if (m_AtomCore.getHeight() != originHeight){
                        m_AtomCore.setHeight(originHeight);
                        m_AtomCore.changeBoundStatus();
                        executeAtomSizeChanged();
                        m_AtomCore.onPropertyChanged();
                    }
                }
                return;
            }
            m_IsEmptyData = false;
            // Saved bytes take priority over the URL. m_DisplayUrl is cleared so that switching
            // back to a URL later is not mistaken for "already shown".
            byte[] data = pictureAtom.getSaveData();
            if(data != null){
                m_DisplayUrl = "";
                Glide.with(this).load(data).apply(new RequestOptions().override(autoHeight, autoWidth)).listener(m_RequestListener).into(m_ImageView);
                return;
            }
            String url = StringLib.toString(imageValue);
            String downloadUrl = FileServiceManager.getDownloadURL(url);
            String currentImageUrl = StringLib.toString(m_AtomCore.getValue());
            // The URL is loaded only when its download URL differs from the one on display, so
            // repeated refreshes do not reload the same image.
            if(!TextUtils.equals(m_DisplayUrl, downloadUrl)){
                m_DisplayUrl = downloadUrl;
                Glide.with(this).load(downloadUrl).apply(new RequestOptions().override(autoHeight, autoWidth)).listener(m_RequestListener).into(m_ImageView);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 이미지 원본 사이즈대로 보여주는 용도
     */
    private void setHorizontalMatch(Drawable resource){
        try{

            PictureAttrib pictureAttrib = TypeX.convert(PictureAttrib.class, m_AtomCore.getAttrib());
            // Only type 5 sizes the atom to the image.
            if (5 != pictureAttrib.getPictureType()){
                return;
            }

            double realImageWidth = 0;
            double realImageHeight = 0;
            if(resource instanceof BitmapDrawable){
                BitmapDrawable bitmapDrawable = TypeX.convert(BitmapDrawable.class, resource);
                Bitmap bitmap = bitmapDrawable.getBitmap();
                realImageWidth = bitmap.getWidth();
                realImageHeight = bitmap.getHeight();
            }
            else if(resource instanceof GifDrawable){
                GifDrawable gifDrawable = TypeX.convert(GifDrawable.class, resource);
                realImageWidth = gifDrawable.getIntrinsicWidth();
                realImageHeight = gifDrawable.getIntrinsicHeight();
            }

            // 원본높이 x (컴포넌트 가로 / 이미지 가로)
            int resizeHeight = (int)Math.round(realImageHeight * (m_AtomCore.getWidth() / realImageWidth));

            // The new height is the image height times the ratio of atom width to image width.
            // Example: atom width 300 with a 600×400 bitmap gives round(400 × 0.5) = 200.
            // Notifications fire only if the height changes.
            if(m_AtomCore.getHeight() != resizeHeight){
                m_AtomCore.setHeight(resizeHeight);
                m_AtomCore.changeBoundStatus();
                executeAtomSizeChanged();
                m_AtomCore.onPropertyChanged();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * 스타일 갱신
     */
    public void refreshStyle() {
        PictureAttrib atomAttrib = TypeX.convert(PictureAttrib.class, m_AtomCore.getAttrib());
        // A border style of 0 skips the background entirely; otherwise its value is used as the
        // stroke width in pixels.
        if(atomAttrib.getBorderStyle() != 0){
            int backgroundColor = atomAttrib.getBackgroundColor();
            int borderColor = atomAttrib.getBorderColor();
            int foregroundColor = atomAttrib.getForegroundColor();
            int borderSize = atomAttrib.getBorderStyle();

            boolean isChanged = false;
            // If all three colors match the cached ones, nothing is rebuilt.
            if(!(m_DisplayBackgroundColor == backgroundColor && m_DisplayForegroundColor == foregroundColor && m_DisplayBorderColor == borderColor)){
                isChanged = true;
                m_DisplayBackgroundColor = backgroundColor;
                m_DisplayForegroundColor = foregroundColor;
                m_DisplayBorderColor = borderColor;
                m_ImageView.setBackgroundColor(backgroundColor);
            }

            // This early return also skips the outline setup below. Outlines are reinstalled only
            // when the border style is 0 or a color changed.
            if(!isChanged){
                return;
            }

            GradientDrawable background = new GradientDrawable();
            background.setStroke(borderSize, borderColor);
            if (atomAttrib.getBorderRadius() > 0) {
                float radisValue = atomAttrib.getBorderRadius();
                // GradientDrawable expects eight values, an x and y radius for each of the four
                // corners; the same radius is used for all of them.
                background.setCornerRadii(new float[]{radisValue, radisValue, radisValue, radisValue, radisValue, radisValue, radisValue, radisValue});
            }
            // A one-pixel padding insets the ImageView inside the stroked background.
            setPadding(1, 1, 1, 1);
            // When a click effect is set, the border background is wrapped in a ripple with a
            // light gray pressed color.
            if (atomAttrib.getClickEffect() > 0) {
                Drawable ripple = GraphicLib.getPressedColorRippleDrawable(Color.parseColor("#E7E7E7"), background);
                setBackground(ripple);
            } else {
                setBackground(background);
            }
        }

        // Both the ImageView and this container clip to a rounded rectangle with the border
        // radius, computed from the view's size each time an outline is requested.
        m_ImageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float radisValue = atomAttrib.getBorderRadius();
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radisValue);
            }
        });
        m_ImageView.setClipToOutline(true);

        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                float radisValue = atomAttrib.getBorderRadius();
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radisValue);
            }
        });
        setClipToOutline(true);
    }

    private void setDefaultValue(){
        // 이미지 가져오기
        PictureAttrib atomAttrib = TypeX.convert(PictureAttrib.class, m_AtomCore.getAttrib());
        // Writable pictures show an input icon; read-only pictures show nothing.
        boolean writePermit = !atomAttrib.getReadOnly();
        m_DisplayUrl = "";
        m_ImageView.setScaleType(ImageView.ScaleType.CENTER);
        if(writePermit){
            int resId = android.R.drawable.ic_menu_camera;
            // The default input type selects the icon; type 2 and any unlisted value use the
            // camera icon.
            switch(atomAttrib.getDefaultInputType()){
                case 2: resId = android.R.drawable.ic_menu_camera; break;
                case 3: resId = R.drawable.ic_menu_archive; break;
                case 4: resId = android.R.drawable.ic_menu_edit; break;
                case 5: resId = R.drawable.ic_menu_edit; break;
                case 6: resId = R.drawable.ic_menu_gallery; break;
            }
            Bitmap bmp = BitmapFactory.decodeResource(getContext().getResources(), resId);
            int outWidth = 48, outHeight = 48;
            // The icon is scaled to 48×48 without filtering, and the ImageView shows it centered.
            Bitmap resizedbitmap = Bitmap.createScaledBitmap(bmp, outWidth, outHeight, false);
            m_ImageView.setImageBitmap(resizedbitmap);
        } else {
            m_ImageView.setImageDrawable(null);
        }
    }

    //이미지 Dialog열기

    /**
     * 파일 or 사진 선택 팝업을 엽니다.
     */
    public void openImageSelectPopup(){
        String name = m_AtomCore.getVarName();
        Information information = m_AtomCore.getInformation();
        // Without an Information object, no popup is opened.
        if(information != null){
            information.openImagePopup(m_AtomCore);
        }
    }
}
