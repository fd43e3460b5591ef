/*
 * Presents a single value on a VerticalRangeSeekBar whose left thumb holds the value, and ties it
 * to a SliderAtom and its attribute. initStyle builds the bar through initLayout, attaches a
 * listener that writes the slider value back to the atom when a drag ends, and disables both views
 * when the attribute is disabled. The InnerAction methods change the attribute's value (step up to
 * the maximum, or reset to the minimum) and then move the bar to match. The touch and shape
 * interface methods do nothing or return 0.
 */
package com.bralador.pqbos.topatom.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.SliderAttrib;
import com.CaldeDex.Atom.AtomCore.SliderAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.bralador.lib.RangeSeekBar.OnRangeChangedListener;
import com.bralador.lib.RangeSeekBar.RangeSeekBar;
import com.bralador.lib.RangeSeekBar.VerticalRangeSeekBar;
import com.bralador.pqbos.topatom.VerticalSliderAtom;
import com.bralador.pqbos.topatom.VerticalSliderAttrib;
import com.bralador.pqcore.library.lightGdi.Color;

public class VerticalSliderofAtom extends AtomBase implements TouchControl, ShapeControl {

    /**
     * Created in initLayout. Only the color setters, getSliderValue and setSliderValue check it
     * for null.
     */
    private     VerticalRangeSeekBar    seekBar;

    private int   m_nRowIndex   = -1;
    private int   m_nColIndex   = -1;

    private float m_fMinValue   = 0.0f;
    private float m_fMaxValue   = 0.0f;

    /**
     * Refreshed from the left thumb at the start of setMinValue and setMaxValue rather than by a
     * listener, since the listener here only reacts when tracking stops.
     */
    private float m_fValue      = 0.0f;

    public VerticalSliderofAtom(Context context, LifecycleOwner lifecycleOwner, SliderAtom atom) {
        super(context, lifecycleOwner, atom);
    }

    @Override
    protected void initStyle() {
        super.initStyle();
        initLayout();
        setEventListener();

        VerticalSliderAttrib sliderattrib = TypeX.convert(VerticalSliderAttrib.class, m_AtomCore.getAttrib());
        if(sliderattrib.isDisable())
        {
            this.setEnabled(false);
            this.setFocusable(false);
            this.setClickable(false);
            this.setFocusableInTouchMode(false);

            seekBar.setEnabled(false);
            seekBar.setFocusable(false);
            seekBar.setClickable(false);
            seekBar.setFocusableInTouchMode(false);
        }
    }

    public void initLayout()
    {
        VerticalSliderAttrib attrib = TypeX.convert(VerticalSliderAttrib.class, m_AtomCore.getAttrib());

        // Unlike the range slider, this keeps the wrap/match layout sizes and sets no range. A
        // stored value is applied only when it is zero or more, so a negative attribute value
        // leaves the bar at its default.
        seekBar = new VerticalRangeSeekBar(this.getContext(), attrib);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        seekBar.setLayoutParams(params);

        if(attrib.get_Value() >= 0)
        {
            seekBar.setProgress(attrib.get_Value());
        }

        drawColorForSliderBar(attrib.get_BarColor());
        drawColorForSliderButton(attrib.getForeColor());

        this.addView(seekBar);
    }

    public void setEventListener()
    {
        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                // The atom receives the value only once a touch is released, not during the drag.
                m_AtomCore.setValue(getSliderValue());
            }
        });
    }

    @Override
    public  boolean dispatchTouchEvent(MotionEvent ev)
    {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDrawReport(Paint MainPaint, Canvas MainCanvas, Rect NowRect) {

    }

    @Override
    public void resetBackgroundResource(Rect border) {

    }

    @Override
    public void setScrollPosition(int nRow, int nCol) {
    }

    @Override
    public int  getScrollColPos()
    {
        return 0;
    }

    @Override
    public int  getScrollRowPos()
    {
        return 0;
    }

    @Override
    public void setScrollRect(final Rect NewRect) {
    }

    /**
     * Adds the attribute's step and clamps at the maximum. For example, with a maximum of 100, a
     * value of 95 and a step of 10, 105 exceeds 100, so the value becomes 100. The attribute is
     * updated first and the bar then follows it.
     */
    public void InnerAction_PerformStep()
    {
        VerticalSliderAtom  Attrib = TypeX.convert(VerticalSliderAtom.class, m_AtomCore);
        if(Attrib != null && Attrib.getAttrib() != null)
        {
            SliderAttrib sliderattrib = (SliderAttrib) Attrib.getAttrib();
            if( sliderattrib.get_MaxValue() < (sliderattrib.get_Value() + sliderattrib.getM_nStep()) )
            {
                sliderattrib.set_Value( sliderattrib.get_MaxValue() );
            }
            else
                sliderattrib.set_Value((sliderattrib.get_Value() + sliderattrib.getM_nStep()));

            seekBar.setProgress(sliderattrib.get_Value());
        }
    }

    public void drawColorForSliderBar(final int nColor)
    {
        VerticalSliderAttrib sliderattrib = TypeX.convert(VerticalSliderAttrib.class, m_AtomCore.getAttrib());

        if(seekBar != null)
        {
            seekBar.setProgressColor(nColor);
        }

        if(sliderattrib != null && sliderattrib.get_BarColor() != nColor)
            sliderattrib.set_BarColor(nColor);
    }

    public void drawColorForSliderButton(final Color clrForeColor)
    {
        VerticalSliderAttrib sliderattrib = TypeX.convert(VerticalSliderAttrib.class, m_AtomCore.getAttrib());

        final int color = clrForeColor.getRGB();
        if(seekBar != null)
        {
            seekBar.getLeftSeekBar().setThumbColor(color);
            seekBar.getRightSeekBar().setThumbColor(color);
        }

        if(sliderattrib != null && sliderattrib.getForeColor() != clrForeColor)
            sliderattrib.setForeColor(clrForeColor);
    }

    /**
     * Uses seekBar without a null check, so it needs initLayout to have run.
     */
    public void InnerAction_InitSliderBar()
    {
        VerticalSliderAtom  Attrib = TypeX.convert(VerticalSliderAtom.class, m_AtomCore);
        if(Attrib != null && Attrib.getAttrib() != null)
        {
            SliderAttrib sliderattrib = (SliderAttrib) Attrib.getAttrib();
            // The attribute is reset to the minimum and the bar is moved to match.
            sliderattrib.set_Value(sliderattrib.get_MinValue());
            seekBar.setProgress(sliderattrib.get_Value());
        }
    }

    public void initRange(float fMinValue, float fMaxValue)
    {
        seekBar.setRange(fMinValue, fMaxValue);

        m_fMinValue = fMinValue;
        m_fMaxValue = fMaxValue;
    }

    public void initValue(float fValue)
    {
        // Only the first argument carries the value; the second is fixed at 0.
        seekBar.initProgress(fValue, 0);

        m_fValue = fValue;
    }

    /**
     * Both thumbs receive the same percentage, so they stay on the value. Example: with minimum 0,
     * the thumb at 30 and a new maximum of 60, both sit at 30/60 = 0.5. If the new maximum is
     * below the thumb, m_fValue becomes that maximum before the percentages are worked out.
     */
    public void setMaxValue(float fMaxValue)
    {
        m_fValue = seekBar.getLeftSeekBar().getProgress();

        if(fMaxValue < seekBar.getLeftSeekBar().getProgress()) {
            seekBar.setProgress(seekBar.getLeftSeekBar().getProgress(), fMaxValue);
            m_fValue = fMaxValue;
        }

        float fRange = fMaxValue - m_fMinValue;

        // Reposition both thumbs relative to the new range
        seekBar.getLeftSeekBar().setCurrPercent(Math.abs(m_fValue - m_fMinValue) / fRange);
        seekBar.getRightSeekBar().setCurrPercent(Math.abs(m_fValue - m_fMinValue) / fRange);

        seekBar.setRange(m_fMinValue, fMaxValue);
        m_fMaxValue = fMaxValue;

        seekBar.invalidate();
    }

    public void setMinValue(float fMinValue)
    {
        m_fValue = seekBar.getLeftSeekBar().getProgress();

        // A new minimum above the thumb moves the left thumb up to it, keeping the right thumb's
        // progress. With a minimum of 10 and a maximum of 100, the thumbs then sit at 0/90 = 0.
        if(fMinValue > seekBar.getLeftSeekBar().getProgress()) {
            seekBar.setProgress(fMinValue, seekBar.getRightSeekBar().getProgress());
            m_fValue = fMinValue;
        }

        float fRange = m_fMaxValue - fMinValue;

        // Reposition both thumbs relative to the new range
        seekBar.getLeftSeekBar().setCurrPercent(Math.abs(m_fValue - fMinValue) / fRange);
        seekBar.getRightSeekBar().setCurrPercent(Math.abs(m_fValue - fMinValue) / fRange);

        seekBar.setRange(fMinValue, m_fMaxValue);
        m_fMinValue = fMinValue;

        seekBar.invalidate();
    }

    @Override
    public String getValue()
    {
        // Truncates the thumb position, so 7.9 is reported as "7".
        return String.valueOf((int)seekBar.getLeftSeekBar().getProgress());
    }

    @Override
    public void setValue(String sValue)
    {
        // A string that is not an integer makes Integer.valueOf throw NumberFormatException before
        // the bar is touched.
        int nValue = Integer.valueOf(sValue);
        seekBar.setProgress(nValue);
    }

    @Override
    public void hideSoftInputWindow() {

    }

    public int getSliderValue() {

        // Returns 0 when called before initLayout has created the bar.
        if(seekBar != null) {
            int nValue = TypeX.toInt(seekBar.getLeftSeekBar().getProgress());
            return nValue;
        }

        return 0;
    }

    public void setSliderValue(int nValue)
    {
        if(seekBar != null) {
            seekBar.setProgress(nValue);
        }
    }

    public String getVarName()
    {
        VerticalSliderAtom DrawAtom = TypeX.convert(VerticalSliderAtom.class, m_AtomCore);
        return DrawAtom.getVarName();
    }

    public VerticalRangeSeekBar getSlider() {
        return this.seekBar;
    }


}
