/*
 * Wraps a two-thumb VerticalRangeSeekBar as an atom view, sized from the atom's rectangle and
 * styled and bounded from its VerticalRangeSliderAttrib. initStyle builds the bar through
 * initLayout, then attaches the change listener, then disables both this view and the bar when the
 * attribute says so. The float fields mirror the bar's range and thumb values, so setMinValue and
 * setMaxValue can rescale both thumbs without asking the bar for its old range. Every method
 * except the two color setters dereferences rangeSeekBar directly, so initLayout has to have run
 * first.
 */
package com.bralador.pqbos.topatom.control;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.RangeSliderAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.bralador.lib.RangeSeekBar.OnRangeChangedListener;
import com.bralador.lib.RangeSeekBar.RangeSeekBar;
import com.bralador.lib.RangeSeekBar.VerticalRangeSeekBar;
import com.bralador.pqbos.topatom.VerticalRangeSliderAtom;
import com.bralador.pqbos.topatom.VerticalRangeSliderAttrib;
import com.bralador.pqcore.library.lightGdi.Color;

public class VerticalRangeSliderofAtom extends AtomBase {

    /**
     * Created only in initLayout; it is null until then.
     */
    private VerticalRangeSeekBar rangeSeekBar;

    private float  m_fMinValue   = 0.0f;
    private float  m_fMaxValue   = 0.0f;

    /**
     * Kept in step with the left thumb by the listener and the setters, and read by setMinValue
     * and setMaxValue when they work out thumb percentages.
     */
    private float  m_fStartValue = 0.0f;
    private float  m_fEndValue   = 0.0f;

    public VerticalRangeSliderofAtom(Context context, LifecycleOwner lifecycleOwner, RangeSliderAtom atom) {
        super(context, lifecycleOwner, atom);
    }

    @Override
    protected void initStyle() {
        super.initStyle();
        // initLayout must come before setEventListener and the disable block, because both of them
        // use rangeSeekBar, which initLayout creates.
        initLayout();
        setEventListener();

        VerticalRangeSliderAttrib sliderattrib = TypeX.convert(VerticalRangeSliderAttrib.class, m_AtomCore.getAttrib());
        if(sliderattrib.isDisable())
        {
            this.setEnabled(false);
            this.setFocusable(false);
            this.setClickable(false);
            this.setFocusableInTouchMode(false);

            rangeSeekBar.setEnabled(false);
            rangeSeekBar.setFocusable(false);
            rangeSeekBar.setClickable(false);
            rangeSeekBar.setFocusableInTouchMode(false);
        }
    }

    public void initLayout()
    {
        VerticalRangeSliderAtom sliderAtom = TypeX.convert(VerticalRangeSliderAtom.class, m_AtomCore);
        VerticalRangeSliderAttrib attrib = TypeX.convert(VerticalRangeSliderAttrib.class, m_AtomCore.getAttrib());

        rangeSeekBar = new VerticalRangeSeekBar(this.getContext(), attrib);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        params.width =  sliderAtom.getRect().getWidth();
        params.height = sliderAtom.getRect().getHeight();
        rangeSeekBar.setLayoutParams(params);

        drawColorForSliderBar(attrib.getClrBarColor());
        drawColorForSliderButton(attrib.getForeColor());

        int MinValue   = attrib.getMinValue();
        int MaxValue   = attrib.getMaxValue();

        int StartValue = attrib.getStartValue();
        int EndValue   = attrib.getEndValue();

        // The bar is attached before its range and values are set, and the range is set before the
        // values, so the start and end values are placed against the attribute's minimum and
        // maximum rather than the bar's defaults.
        this.addView(rangeSeekBar);
        initRange(MinValue, MaxValue);
        initValue(StartValue, EndValue);
    }

    public void setEventListener()
    {
        rangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            // Every change copies both thumb values into the mirror fields. When the last flag is
            // false and the atom belongs to a scroll atom, the pair is also forwarded with the
            // variable name and this view's position in that scroll atom.
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser, boolean fromUser) {
                m_fStartValue = leftValue;
                m_fEndValue = rightValue;
                if(fromUser == false)
                {
                    final VerticalRangeSliderAtom SliderAtom = TypeX.convert(VerticalRangeSliderAtom.class, m_AtomCore);
                    if(SliderAtom.getScrollAtom() != null) {
                        int nScrollIndex = SliderAtom.getScrollAtom().getViewPosition(VerticalRangeSliderofAtom.this);
                        SliderAtom.getScrollAtom().setRangeValue(leftValue, rightValue, SliderAtom.getVarName(), nScrollIndex);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
    }

    /**
     * Can run before rangeSeekBar exists; the attribute is updated either way, so the color
     * survives the later rebuild in initLayout.
     */
    public void drawColorForSliderBar(final int nColor)
    {
        if(rangeSeekBar != null)
        {
            rangeSeekBar.setProgressColor(nColor);
        }

        VerticalRangeSliderAttrib sliderattrib = TypeX.convert(VerticalRangeSliderAttrib.class, m_AtomCore.getAttrib());
        if(sliderattrib != null && sliderattrib.getClrBarColor() != nColor)
            sliderattrib.setClrBarColor(nColor);
    }

    public void drawColorForSliderButton(final Color clrForeColor)
    {
        final int color = clrForeColor.getRGB();
        if(rangeSeekBar != null)
        {
            rangeSeekBar.getLeftSeekBar().setThumbColor(color);
            rangeSeekBar.getRightSeekBar().setThumbColor(color);
        }

        VerticalRangeSliderAttrib sliderattrib = TypeX.convert(VerticalRangeSliderAttrib.class, m_AtomCore.getAttrib());
        // Compares Color references rather than RGB values, so an equal but distinct Color object
        // is still stored.
        if(sliderattrib != null && sliderattrib.getForeColor() != clrForeColor)
            sliderattrib.setForeColor(clrForeColor);
    }

    @Override
    public  boolean dispatchTouchEvent(MotionEvent ev)
    {
        return super.dispatchTouchEvent(ev);
    }

    public void initRange(float fMinValue, float fMaxValue)
    {
        rangeSeekBar.setRange(fMinValue, fMaxValue);

        m_fMinValue = fMinValue;
        m_fMaxValue = fMaxValue;
    }

    public void initValue(float fStartValue, float fEndValue)
    {
        rangeSeekBar.initProgress(fStartValue, fEndValue);

        m_fStartValue = fStartValue;
        m_fEndValue = fEndValue;
    }

    /**
     * Example: with minimum 0, start 20, end 80 and a new maximum of 50, the right thumb (80) is
     * pulled to 50. The range becomes 50, so the left thumb sits at 20/50 = 0.4 and the right
     * thumb at 50/50 = 1.0.
     */
    public void setMaxValue(float fMaxValue)
    {
        // If the new maximum falls below the right thumb, the right thumb is pulled down to it and
        // the stored end value follows.
        if(fMaxValue < rangeSeekBar.getRightSeekBar().getProgress()) {
            rangeSeekBar.setProgress(rangeSeekBar.getLeftSeekBar().getProgress(), fMaxValue);
            m_fEndValue = fMaxValue;
        }

        float fRange = fMaxValue - m_fMinValue;

        // Reposition both thumbs relative to the new range
        rangeSeekBar.getLeftSeekBar().setCurrPercent(Math.abs(m_fStartValue - m_fMinValue) / fRange);
        rangeSeekBar.getRightSeekBar().setCurrPercent(Math.abs(m_fEndValue - m_fMinValue) / fRange);

        rangeSeekBar.setRange(m_fMinValue, fMaxValue);
        m_fMaxValue = fMaxValue;

        rangeSeekBar.invalidate();
    }

    public void setMinValue(float fMinValue)
    {
        // Mirrors setMaxValue: a new minimum above the left thumb drags that thumb and
        // m_fStartValue up to it before the thumbs are rescaled against m_fMaxValue.
        if(fMinValue > rangeSeekBar.getLeftSeekBar().getProgress()) {
            rangeSeekBar.setProgress(fMinValue, rangeSeekBar.getRightSeekBar().getProgress());
            m_fStartValue = fMinValue;
        }

        float fRange = m_fMaxValue - fMinValue;

        // Reposition both thumbs relative to the new range
        rangeSeekBar.getLeftSeekBar().setCurrPercent(Math.abs(m_fStartValue - fMinValue) / fRange);
        rangeSeekBar.getRightSeekBar().setCurrPercent(Math.abs(m_fEndValue - fMinValue) / fRange);

        rangeSeekBar.setRange(fMinValue, m_fMaxValue);
        m_fMinValue = fMinValue;

        rangeSeekBar.invalidate();
    }

    /**
     * When isSetValue is false, a value above the right thumb is ignored, so the thumbs cannot
     * cross. When it is true, that check is skipped and only the bounds test applies. For example,
     * with the range 0..100 and the right thumb at 60, the call (70, false) does nothing, while
     * (70, true) moves the left thumb to 70.
     */
    public void setStartValue(float fValue, boolean isSetValue) {
        if(isSetValue == false)
        {
            if(fValue > rangeSeekBar.getRightSeekBar().getProgress())
                return;
        }
        // Bounds come from getMinValue and getMaxValue, which truncate to int, so a fractional
        // limit such as 10.5 is tested as 10.
        if(getMinValue() <= fValue && fValue <= getMaxValue())
        {
            rangeSeekBar.setProgress(fValue, rangeSeekBar.getRightSeekBar().getProgress());
            m_fStartValue = fValue;
        }
    }

    /**
     * The counterpart of setStartValue: without isSetValue, a value below the left thumb is
     * ignored.
     */
    public void setEndValue(float fValue, boolean isSetValue) {
        if(isSetValue == false)
        {
            if(fValue < rangeSeekBar.getLeftSeekBar().getProgress())
                return;
        }
        if(getMinValue() <= fValue && fValue <= getMaxValue())
        {
            rangeSeekBar.setProgress(rangeSeekBar.getLeftSeekBar().getProgress(), fValue);
            m_fEndValue = fValue;
        }
    }

    /**
     * Reads the live thumb position rather than m_fStartValue and truncates it, so 42.7 becomes
     * 42.
     */
    public int getStartValue() {
        return (int)rangeSeekBar.getLeftSeekBar().getProgress();
    }

    public int getEndValue() {
        return (int)rangeSeekBar.getRightSeekBar().getProgress();
    }

    public String getVarName()
    {
        VerticalRangeSliderAtom DrawAtom = TypeX.convert(VerticalRangeSliderAtom.class, m_AtomCore);
        return DrawAtom.getVarName();
    }

    public int getMaxValue() {
        return (int)m_fMaxValue;
    }

    public int getMinValue () {
        return (int)m_fMinValue;
    }

    public VerticalRangeSeekBar getSlider() {
        return this.rangeSeekBar;
    }
}
