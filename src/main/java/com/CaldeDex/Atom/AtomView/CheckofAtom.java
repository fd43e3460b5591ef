/*
 * Draws a check box as a one-row, two-column grid, with a check image in one cell and the title
 * text in the other; right-to-left swaps the two columns. initStyle sizes the cells and adds both
 * views to the grid, so createWindow has to run once before the grid shows anything. Each refresh
 * applies the background and font style, then the text and alignment, then the checked or
 * unchecked image, taken from an attribute image key when one is set and otherwise from the
 * built-in on/off drawables and their disabled forms. A click anywhere on the atom is passed to
 * the core.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.CheckAttrib;
import com.CaldeDex.Atom.AtomCore.CheckAtom;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.GraphicLib;

public class CheckofAtom extends AtomBase
{
    private TextView      m_RootTextView      = null ;
    private String        m_DisplayImagePath  = "" ;
    private GridLayout    m_GridLayout        = null ;
    private Drawable      m_OnButton          = null ;
    private Drawable      m_OffButton         = null ;
    private Drawable      m_OnDisableButton   = null ;
    private Drawable      m_OffDisableButton  = null ;

    /**
     * Upper limit in pixels for the default square check image; setImageKey does not apply it to
     * custom images.
     */
    private static final int ImageMaxHeight = 65 ;
    /**
     * By default the image is in column 0 and the text in column 1; right-to-left swaps them in
     * initStyle.
     */
    private int     imageColumn             = 0 ;
    private int     textColumn              = 1 ;
    private ImageView m_ImageView;

    // :: AtomControll - Init ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public CheckofAtom(Context _Context, LifecycleOwner lifecycleOwner, CheckAtom _AtomCore)
    {
        // initAtomImage must run first, because the image view takes m_OffButton as its first
        // background.
        super(_Context, lifecycleOwner, _AtomCore);

        // Init OnDraw-Image Button
        initAtomImage();

        m_RootTextView= new TextView(_Context);
        m_RootTextView.setSingleLine(false);
        m_RootTextView.setIncludeFontPadding(false);
        m_RootTextView.setPadding(5,0,0,0);

        m_ImageView = new ImageView(_Context);
        m_ImageView.setBackground(m_OffButton);

        m_GridLayout  = new GridLayout(_Context);
        m_GridLayout.setOrientation(GridLayout.HORIZONTAL);
        m_GridLayout.setRowCount(1);
        m_GridLayout.setColumnCount(2);
        addView(m_GridLayout);

        // Finish -------------------------------
        m_IsCreated = true;
    }
    @Override
    public void createWindow()
    {
        initStyle();
        initEvent();
    }
    @Override
    protected void initStyle()
    {
        CheckAttrib sp_CheckAttrib  = TypeX.convert(CheckAttrib.class,m_AtomCore.getAttrib());
        // Base Style
        super.initStyle();
        // Example: a 80x300 atom gets a 65 px image and a 235 px text cell; a 40x30 atom gets a 40
        // px image and a text width of -10, which is clamped to 0.
        int checkImageSize = m_AtomCore.getHeight();
        int checkAtomWidth = m_AtomCore.getWidth();


        if (ImageMaxHeight <= checkImageSize)
        {
            checkImageSize = ImageMaxHeight ;
        }

        checkAtomWidth = checkAtomWidth - checkImageSize  ;
        checkAtomWidth = Math.max(checkAtomWidth, 0) ;

        if (sp_CheckAttrib.isRightToLeft())
        {
            imageColumn = 1;
            textColumn  = 0;
        }

        int w = GridLayout.LayoutParams.MATCH_PARENT ;

        initLayout(m_ImageView, checkImageSize, checkImageSize, 0, imageColumn);
        // The text cell uses the width left over and MATCH_PARENT for height.
        initLayout(m_RootTextView, checkAtomWidth, w, 0, textColumn);

        // Cell placement comes from each view's columnSpec, not from the order they are added.
        m_GridLayout.addView(m_RootTextView);
        m_GridLayout.addView(m_ImageView);
    }

    /**
     * Replaces the view's layout params with an explicit size and a single grid cell.
     */
    private void initLayout(View view, int w, int h, int row, int col)
    {
        GridLayout.LayoutParams param = new GridLayout.LayoutParams();
        param.width = w ;
        param.height = h ;
        param.columnSpec = GridLayout.spec(col);
        param.rowSpec = GridLayout.spec(row);

        view.setLayoutParams(param);
    }
    @Override
    protected void initEvent()
    {
        super.initEvent();
        // The listener is on the whole atom, so a tap on the text also counts; it passes true to
        // the core's clickProcess.
        this.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(null != view)
                {
                    CheckAtom   sp_CheckAtom   = TypeX.convert(CheckAtom.class,  m_AtomCore);
                    sp_CheckAtom.clickProcess(true);
                }
            }
        });
    }

    // :: AtomControll - Property & Refresh ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void refresh()
    {
        super.refresh();

        refreshStyle();
        refreshTextStyle();
        refreshValue();
    }
    public void refreshStyle()
    {
        CheckAttrib sp_CheckAttrib = TypeX.convert(CheckAttrib.class, m_AtomCore.getAttrib());

        // The atom's own background takes the background color; the zero-radius drawable goes
        // behind the text view.
        int nsp_BackColor   = sp_CheckAttrib.getBackgroundColor();
        sp_CheckAttrib.getForegroundColor();
        sp_CheckAttrib.getBorderStyle();

        GradientDrawable back_drawable = new GradientDrawable();

        setBackgroundColor(nsp_BackColor);
        back_drawable.setCornerRadii(new float[] {0,0, 0,0, 0,0, 0,0});

        Typeface sp_Typeface = GraphicLib.getTypeface(sp_CheckAttrib.getFontName());
        int nsp_Font        = 0;
        boolean p_Bold      = sp_CheckAttrib.getBold ();
        boolean p_Italic    = sp_CheckAttrib.getItalic ();
        boolean p_UnderLine = sp_CheckAttrib.getUnderLine ();
        boolean p_StrikeOut = sp_CheckAttrib.getStrikeOut ();

        // Bold and italic combine into one style; underline and strike-through are paint flags,
        // set or cleared each time so turning them off also works on a later refresh.
        if( true == p_Bold ) nsp_Font |= Typeface.BOLD;
        if( true == p_Italic ) nsp_Font |= Typeface.ITALIC;
        if( true == p_UnderLine ) m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        else m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        if( true == p_StrikeOut) m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        else m_RootTextView.setPaintFlags(m_RootTextView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        m_RootTextView.setTypeface(sp_Typeface,nsp_Font);

        if (true == sp_CheckAttrib.isDisable())
        {
            // A disabled atom is drawn at half opacity as a whole.
            setAlpha(0.5f);
        }
        else
        {
            setAlpha(1f);
        }

        m_RootTextView.setBackground(back_drawable);
    }

    public void refreshTextStyle()
    {
        CheckAttrib sp_CheckAttrib = TypeX.convert(CheckAttrib.class, m_AtomCore.getAttrib());
        int nsp_FontColor   = sp_CheckAttrib.getFontColor();
        int nsp_TextSize    = sp_CheckAttrib.getFontSize();
        int nsp_Align = sp_CheckAttrib.getAlign();

        // The attribute font size is converted before it is applied as pixels.
        float  fsp_TextSize       = GraphicLib.convertFontSize(nsp_TextSize);

        m_RootTextView.setTextColor(nsp_FontColor);
        m_RootTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fsp_TextSize);
        m_RootTextView.setText(sp_CheckAttrib.getTitle());


        // Horizontal part of the gravity from the align flags
        int nsp_TextAlign = Gravity.NO_GRAVITY;
        // The align codes come in three rows of left, center and right: 1/2/4, 16/32/64 and
        // 256/512/1024. Any other value leaves NO_GRAVITY.
        switch (nsp_Align)
        {
            case   1 :    nsp_TextAlign =  Gravity.LEFT; break;
            case   2 :    nsp_TextAlign =  Gravity.CENTER_HORIZONTAL; break;
            case   4 :    nsp_TextAlign =  Gravity.RIGHT; break;
            case   16 :   nsp_TextAlign =  Gravity.LEFT; break;
            case   32 :   nsp_TextAlign =  Gravity.CENTER_HORIZONTAL; break;
            case   64 :   nsp_TextAlign =  Gravity.RIGHT; break;
            case   256 :  nsp_TextAlign =  Gravity.LEFT; break;
            case   512 :  nsp_TextAlign =  Gravity.CENTER_HORIZONTAL; break;
            case   1024 : nsp_TextAlign =  Gravity.RIGHT; break;
        }
        // Vertical part of the gravity
        if (nsp_Align == 1 || nsp_Align == 2 || nsp_Align == 4)
        {
            // The first row aligns to the top, and the last row to the bottom.
            nsp_TextAlign |= Gravity.TOP;
        }
        else if (nsp_Align == 16 || nsp_Align == 32 || nsp_Align == 64)
        {
            // The middle row is centered only when the origin height exceeds the raw font size by
            // more than 2. Example: height 20 and size 18 give 2, so the text goes to the bottom.
            if (getAtomCore().getOriginHeight() - nsp_TextSize > 2)
            {
                nsp_TextAlign |= Gravity.CENTER_VERTICAL;
            }
            else
            {
                nsp_TextAlign |= Gravity.BOTTOM;
            }
        }
        else if (nsp_Align == 256 || nsp_Align == 512 || nsp_Align == 1024)
        {
            nsp_TextAlign |= Gravity.BOTTOM;
        }
        m_RootTextView.setGravity(nsp_TextAlign);
    }

    public void refreshValue()
    {
        CheckAttrib sp_CheckAttrib  = TypeX.convert(CheckAttrib.class, m_AtomCore.getAttrib());
        CheckAtom   sp_CheckAtom    = TypeX.convert(CheckAtom.class,  m_AtomCore);
        // A key of 0 or more selects an attribute image; -1 or less falls back to the built-in
        // drawable, in its disabled form when the atom is disabled.
        if(true == sp_CheckAtom.getIsCheckOn())
        {
            int nsp_ImageMap        = sp_CheckAttrib.getCheckImageKey();
            if(-1 < nsp_ImageMap)
            {
                setImageKey(nsp_ImageMap);
            }
            else
            {
                if(true == sp_CheckAttrib.isDisable())
                {
                    m_ImageView.setBackground(m_OnDisableButton);
                }
                else
                {
                    m_ImageView.setBackground(m_OnButton);
                }
            }
        }
        else
        {
            int nsp_ImageMap        = sp_CheckAttrib.getUncheckImageKey();
            if(-1 < nsp_ImageMap)
            {
                setImageKey(nsp_ImageMap);
            }
            else
            {
                if(true == sp_CheckAttrib.isDisable())
                {
                    m_ImageView.setBackground(m_OffDisableButton);
                }
                else
                {
                    m_ImageView.setBackground(m_OffButton);
                }
            }
        }
    }

    /**
     * Scales a custom bitmap to the full atom height, keeping its aspect ratio, and gives the text
     * cell the width that remains. Example: height 40 and a 100x50 bitmap give an 80 px image, and
     * a 300 px atom leaves 220 px for the text.
     */
    private void setImageKey(int _ImageKey)
    {
        try
        {
            CheckAttrib sp_CheckAttrib = TypeX.convert(CheckAttrib.class, m_AtomCore.getAttrib());
            m_AtomCore.getRect();
            Bitmap bitmap = null;

            if(-1 < _ImageKey)
            {
                bitmap = sp_CheckAttrib.getImage(_ImageKey).getImage();
            }

            // The old background is cleared first, so an empty bitmap leaves no image shown.
            m_ImageView.setBackground(null);
            if(null != bitmap)
            {
                m_ImageView.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));

                int checkImageSize = m_AtomCore.getHeight() ;
                int checkAtomWidth = m_AtomCore.getWidth() ;

                float resizeWidth = ((float)checkImageSize/(float) bitmap.getHeight()) * (float) bitmap.getWidth();
                int imageWidth = (int)resizeWidth ;

                initLayout(m_ImageView, imageWidth, checkImageSize, 0, imageColumn);

                m_ImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                imageWidth = Math.max(0, checkAtomWidth - imageWidth);
                initLayout(m_RootTextView, imageWidth, checkImageSize, 0, textColumn);
            }
            else
            {
                m_ImageView.setImageBitmap(null);
            }
        }
        catch (Exception e)
        {
            // Any exception while looking up or laying out the image is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * All four drawables are loaded at scale 1.0 in the constructor, so refreshValue only switches
     * backgrounds and never loads them again.
     */
    private void initAtomImage()
    {
        // On/Off and disabled check images
        m_OnButton         = GraphicLib.getResizeDrawable    (ContextCompat.getDrawable(getContext(),R.drawable.button_check_on), 1.0f);
        m_OffButton        = GraphicLib.getResizeDrawable    (ContextCompat.getDrawable(getContext(),R.drawable.button_check_off), 1.0f);
        m_OnDisableButton  = GraphicLib.getResizeDrawable    (ContextCompat.getDrawable(getContext(),R.drawable.button_check_on_enable), 1.0f);
        m_OffDisableButton = GraphicLib.getResizeDrawable    (ContextCompat.getDrawable(getContext(),R.drawable.button_check_off_enable), 1.0f);
    }
}
