/*
 * Draws a radio-button atom as a one-row grid holding an indicator image and a caption, plus a
 * translucent overlay that is shown while the atom is disabled. The constructor creates the views;
 * createWindow sizes and attaches them through initStyle and then installs the click handler.
 * refresh reapplies the style, the text style and the checked state, in that order. The checked
 * state comes from comparing the atom value with the attribute's display type, and shows either a
 * keyed attribute image or the bundled on/off drawables; clicks are forwarded to the core's
 * clickProcess.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.RadioAttrib;
import com.CaldeDex.Atom.AtomCore.Radio;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bralador.pqbos.library.GraphicLib;

public class RadioofAtom extends AtomBase {
    /**
     * Cap in pixels on the indicator's square size in initStyle; taller atoms still get an
     * indicator 65 pixels square.
     */
    private static final int ImageMaxHeight = 65;
    private TextView m_RootTextView = null;
    private String m_DisplayImagePath = "";
    private GridLayout m_GridLayout = null;
    private ImageView m_ImageView;
    private Drawable m_OnButton = null;
    private Drawable m_OffButton = null;
    /**
     * Column indexes default to image on the left and text on the right; initStyle swaps them for
     * right-to-left attributes.
     */
    private int imageColumn = 0;
    private int textColumn = 1;
    private FrameLayout m_DisableEffectLayout = null;
    
    /**
     * @brief 생성자
     */
    public RadioofAtom(Context baseContext, LifecycleOwner lifecyodeOwner, Radio atom) {
        super(baseContext, lifecyodeOwner, atom);
        
        // Must run before the image view is built, because the off drawable becomes its initial
        // background.
        initAtomImage( );
        /* Add TextView */
        m_RootTextView = new TextView(baseContext);
        m_RootTextView.setSingleLine(false);
        m_RootTextView.setIncludeFontPadding(false);
        m_RootTextView.setPadding(5, 0, 0, 0);
        
        /* Add ImageView */
        m_ImageView = new ImageView(baseContext);
        m_ImageView.setBackground(m_OffButton);
        m_ImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        
        /* Add Root Layout */
        m_GridLayout = new GridLayout(baseContext);
        m_GridLayout.setOrientation(GridLayout.HORIZONTAL);
        m_GridLayout.setRowCount(1);
        m_GridLayout.setColumnCount(2);
        
        m_DisableEffectLayout = new FrameLayout(baseContext);
        // A semi-transparent white overlay, added after the grid so it draws on top; it stays
        // hidden until refreshStyle sees the disabled flag.
        m_DisableEffectLayout.setBackgroundColor(android.graphics.Color.parseColor("#7FFFFFFF"));
        m_DisableEffectLayout.setVisibility(View.GONE);
        
        addView(m_GridLayout);
        addView(m_DisableEffectLayout);
        super.m_IsCreated = true;
    }
    
    /**
     * @brief 윈도우 창을 생성한다.
     */
    @Override
    public void createWindow( ) {
        initStyle( );
        initEvent( );
    }
    
    /**
     * @brief Atom에 대한 style을 초기화한다.
     */
    @Override
    protected void initStyle( ) {
        /* Add Attribute */
        RadioAttrib attrib = TypeX.convert(RadioAttrib.class, (super.m_AtomCore.getAttrib( )));
        super.initStyle( );
        
        int RootHeight = super.m_AtomCore.getHeight( );
        int RootWidth = super.m_AtomCore.getWidth( );
        int canvasHeight = RootHeight;
        
        /* Init basic attribute */
        if ( canvasHeight >= ImageMaxHeight ) canvasHeight = ImageMaxHeight;
        // The columns must be settled before initLayout runs, because initLayout compares against
        // imageColumn to decide the gravity.
        if ( attrib.isRightToLeft( ) ) {imageColumn = 1; textColumn = 0;}
        
        //Setup Management for ImageView
        initLayout(m_ImageView, canvasHeight, canvasHeight, 0, imageColumn);
        
        //Setup Management for TextView
        initLayout(m_RootTextView, Math.max(RootWidth - canvasHeight, 0), GridLayout.LayoutParams.MATCH_PARENT, 0, textColumn);
        
        // Attach ImageView & RootTextView
        m_GridLayout.addView(m_RootTextView);
        m_GridLayout.addView(m_ImageView);
    }
    
    /**
     * @brief Atom에 대한 layout을 초기화한다.
     * @param childView childView
     * @param width width
     * @param height height
     * @param row row
     * @param col col
     */
    private void initLayout(View childView, int width, int height, int row, int col) {
        /* Update Button Layout */
        GridLayout.LayoutParams layoutParam = TypeX.convert(GridLayout.LayoutParams.class, childView.getLayoutParams());
        // Existing GridLayout params are reused when the view already has them, so setImageKey can
        // resize views that are already attached.
        if (layoutParam == null) {
            layoutParam = new GridLayout.LayoutParams();
        }
        layoutParam.width = width;
        layoutParam.height = height;
        
        //Setup Management for GridLayout
        layoutParam.columnSpec = GridLayout.spec(col);
        layoutParam.rowSpec = GridLayout.spec(row);
        // Only the image cell is vertically centred and start-aligned; the caption cell keeps
        // default gravity.
        if (col == this.imageColumn) {
            layoutParam.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        }
        childView.setLayoutParams(layoutParam);
    }
    
    /**
     * @brief Event 등록
     */
    @Override
    protected void initEvent( ) {
        /* Init Click Event */
        super.initEvent( );
        
        this.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                if ( null == v ) return;
                Radio atomClone = TypeX.convert(Radio.class, m_AtomCore);
                // The core decides what the click does; this view only forwards it with true.
                atomClone.clickProcess(true);
            }
        });
    }
    
    /**
     * @brief 상태변화정보에 기초하여 실제 시현을 갱신한다.
     * 정보의 취득 등의 작업은 Atom의 수만큼 많아지므로 이루어지지 않는다.(자기자신만이 사용한다.)
     */
    @Override
    public void refresh( ) {
        super.refresh( );
        refreshStyle( );
        refreshTextStyle( );
        refreshValue( );
    }
    
    /**
     * @brief 스타일정보에 기초하여 현시를 갱신한다.
     */
    public void refreshStyle( ) {
        RadioAttrib attrib = TypeX.convert(RadioAttrib.class, (super.m_AtomCore.getAttrib( )));
        
        /* ALL */
        int backgroundColor = attrib.getBackgroundColor( );
        attrib.getForegroundColor( );
        attrib.getBorderStyle( );
        GradientDrawable backGround = new GradientDrawable( );
        
        /* Apply only style. */
        this.setBackgroundColor(backgroundColor);
        backGround.setCornerRadii(new float[ ] { 0, 0, // Top left radius in px
                0, 0, // Top right radius in px
                0, 0, // Bottom right radius in px
                0, 0 // Bottom left radius in px
        });
        
        Typeface font = GraphicLib.getTypeface(attrib.getFontName( ));
        int fontStyle = 0;
        boolean fontBold = attrib.getBold( );
        boolean fontItalic = attrib.getItalic( );
        boolean underLine = attrib.getUnderLine( );
        boolean strikeOut = attrib.getStrikeOut( );
        boolean isdisable = attrib.isDisable();
        
        // Bold and italic combine into one Typeface style. Underline and strike-through are paint
        // flags that are set or cleared on every pass, so a refresh can also remove them.
        if ( fontBold )  { fontStyle |= Typeface.BOLD; }
        if ( fontItalic ) fontStyle |= Typeface.ITALIC;
        if ( underLine ) m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags( ) | Paint.UNDERLINE_TEXT_FLAG);
        else m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags( ) & ~Paint.UNDERLINE_TEXT_FLAG);
        if ( strikeOut ) m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags( ) | Paint.STRIKE_THRU_TEXT_FLAG);
        else m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags( ) & ~Paint.STRIKE_THRU_TEXT_FLAG);

        m_RootTextView.setTypeface(font, fontStyle);
        m_RootTextView.setBackground(backGround);
        // Disabling turns off this view's clicks and shows the overlay; enabling hides the overlay
        // again.
        this.setEnabled(!isdisable);
        if(isdisable) {
            m_DisableEffectLayout.setVisibility(View.VISIBLE);
        } else {
            m_DisableEffectLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * @brief 텍스트 스타일정보에 기초하여 텍스트 현시를 갱신한다.
     */
    public void refreshTextStyle( ) {
        RadioAttrib attrib = TypeX.convert(RadioAttrib.class, (super.m_AtomCore.getAttrib( )));
        /* Show TextExtra */
        int fontColor = attrib.getFontColor( );
        int fontSize = attrib.getFontSize( );
        int gravity = 0;
        int align = attrib.getAlign( );
        // The attribute font size is converted by GraphicLib and then applied as a raw pixel size.
        float realFontSize = GraphicLib.convertFontSize(fontSize);

        /* Apply Font Style. */
        m_RootTextView.setTextColor(fontColor);
        m_RootTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, realFontSize);
        m_RootTextView.setText(attrib.getTitle( ));
        
        /* Apply Align Parameter. */
        switch (align) {
            case 1:
            case 16:
            case 256:
                gravity = Gravity.LEFT; break;
                
            case 2:
            case 32:
            case 512:
                gravity = Gravity.CENTER_HORIZONTAL; break;
                
            case 4:
            case 64:
            case 1024:
                gravity = Gravity.RIGHT; break;
        }
        switch (align) {
            case 1:
            case 2:
            case 4:
                gravity |= Gravity.TOP; break;
            
            case 16:
            case 32:
            case 64:
                /* Too little room for centering: stick to the bottom */
                if (getAtomCore().getOriginHeight() - fontSize > 2) {
                    gravity |= Gravity.CENTER_VERTICAL;
                } else {
                    gravity |= Gravity.BOTTOM;
                }
                break;
                
            case 256:
            case 512:
            case 1024:
                gravity |= Gravity.BOTTOM; break;
        }
        m_RootTextView.setGravity(gravity);
    }
    
    /**
     * @brief 대상값이 변화될때 Refresh
     */
    public void refreshValue( ) {
        RadioAttrib attrib = TypeX.convert(RadioAttrib.class, (super.m_AtomCore.getAttrib( )));
        Radio atomClone = TypeX.convert(Radio.class, m_AtomCore);
        String atomValue = StringLib.toString(atomClone.getValue( ));
        
        // The radio counts as checked when the atom value equals the display type. Each state
        // prefers the attribute image when its key is non-negative and otherwise falls back to the
        // bundled drawable.
        if ( attrib.getDisplayType( ).equals(atomValue)) {
            int key = attrib.getCheckImageKey( );
            if ( -1 < key ) {
                setImageKey(key);
            } else {
                m_ImageView.setBackground(m_OnButton);
            }
        } else {
            int key = attrib.getUncheckImageKey( );
            if ( -1 < key ) {
                setImageKey(key);
            } else {
                m_ImageView.setBackground(m_OffButton);
            }
        }
    }
    
    /**
     * @param key key
     */
    private void setImageKey(int key) {
        try {
            RadioAttrib radioAttrib = TypeX.convert(RadioAttrib.class, m_AtomCore.getAttrib( ));
            m_AtomCore.getRect( );
            
            Bitmap imageBitmap = null;
            if ( -1 < key )
                imageBitmap = radioAttrib.getImage(key).getImage( );

            // The image is scaled to the full atom height, keeping its aspect ratio. For an atom
            // 40 high and 200 wide and a bitmap 20 wide and 10 high, the factor is 4, so the image
            // cell is 80 wide, the caption gets 120, and both are 40 high.
            if( imageBitmap != null ) {
                // Clears the default drawable so that it does not show beneath the loaded image.
                m_ImageView.setBackground(null);
                int rootHeight = m_AtomCore.getHeight( );
                int rootWidth = m_AtomCore.getWidth( );
                
                float height = (float) rootHeight;
                float width = (float) imageBitmap.getWidth( );
                int imageScaleHeight = rootHeight;
                float v = height / (float) imageBitmap.getHeight( );
                int imageScaleWidth = (int) (width * v);
                int columnWeight = imageScaleWidth;
                int buttonScaleWidth = Math.max(0, rootWidth - imageScaleWidth);
                initLayout(m_ImageView, columnWeight, imageScaleHeight, 0, imageColumn);
                m_ImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                initLayout(m_RootTextView, buttonScaleWidth, imageScaleHeight, 0, textColumn);
                // Glide loads the bitmap into the image view, and onResourceReady requests a
                // layout so the new cell sizes take effect. Both callbacks return false, so Glide
                // still applies the result itself.
                Glide.with(this)
                        .load(imageBitmap)
                        .addListener(new RequestListener<Drawable> ( ) {
                            @Override
                            public boolean onLoadFailed(GlideException e , Object model , Target <Drawable> target , boolean isFirstResource) {
                                return false;
                            }
                            
                            @Override
                            public boolean onResourceReady(Drawable resource , Object model , Target <Drawable> target , DataSource dataSource , boolean isFirstResource) {
                                try {
                                    m_ImageView.requestLayout( );
                                } catch (Exception e) {
                                    e.printStackTrace( );
                                }
                                return false;
                            }
                        })
                        .into(m_ImageView);
                
            } else { m_ImageView.setImageBitmap(null); }
        } catch (Exception e) { e.printStackTrace( ); }
    }
    
    /**
     * @brief 자원화일을 읽는다.
     */
    private void initAtomImage( ) {
        // Both bundled drawables pass through getResizeDrawable with a factor of 1.00 before being
        // stored.
        Drawable onButton = getResources().getDrawable(com.bralador.pqandroid.R.drawable.button_radio_on);
        m_OnButton = GraphicLib.getResizeDrawable(onButton, 1.00f);

        Drawable offButton = getResources().getDrawable(com.bralador.pqandroid.R.drawable.button_radio_off);
        m_OffButton = GraphicLib.getResizeDrawable(offButton, 1.00f);
    }
}
