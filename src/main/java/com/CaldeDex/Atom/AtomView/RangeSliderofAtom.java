/*
 * Wraps a two-thumb range seek bar for a slider atom. initStyle creates the bar through
 * initLayout, which sizes it to the atom, colours the track and thumbs from the attributes and
 * sets the range and the start/end positions. initStyle then removes input from both the container
 * and the bar when the attributes mark the atom disabled. The bar exists only after initStyle has
 * run, and initEvent dereferences it, so initEvent depends on initStyle having run first.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.RangeSliderAttrib;
import com.CaldeDex.Atom.AtomCore.RangeSliderAtom;
import com.bralador.lib.RangeSeekBar.OnRangeChangedListener;
import com.bralador.lib.RangeSeekBar.RangeSeekBar;
import com.bralador.pqcore.library.lightGdi.Color;

public class RangeSliderofAtom extends AtomBase {
	/**
	 * Stays null until initLayout; the two colour methods check for null, initEvent does not.
	 */
	private RangeSeekBar m_RangeSeekBar = null;
	
	/**
     * @brief 생성자
     */
	public RangeSliderofAtom (Context baseContext, LifecycleOwner lifecycleowner, RangeSliderAtom atomclone) {
		super(baseContext, lifecycleowner, atomclone);
		super.m_IsCreated = true;
	}
	
	/**
     * @brief Atom에 대한 style을 초기화한다. 
     */
	@Override 
	protected void initStyle( ) {
		super.initStyle( );
		initLayout();
		RangeSliderAttrib attrib = TypeX.convert(RangeSliderAttrib.class, super.m_AtomCore.getAttrib( ));
		boolean isDisable = attrib.isDisable();
		// Both the wrapper and the bar lose enabled, focus and click state, so touches reach
		// neither.
		if(isDisable) {
			this.setEnabled(false);
			this.setFocusable(false);
			this.setClickable(false);
			this.setFocusableInTouchMode(false);
			
            m_RangeSeekBar.setEnabled(false);
			m_RangeSeekBar.setFocusable(false);
			m_RangeSeekBar.setClickable(false);
			m_RangeSeekBar.setFocusableInTouchMode(false);
		}
	}

	public void initLayout() {
		RangeSliderAttrib attrib = TypeX.convert(RangeSliderAttrib.class, super.m_AtomCore.getAttrib( ));
		m_RangeSeekBar = new RangeSeekBar(getContext(), attrib);

		FrameLayout.LayoutParams rootParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		rootParam.setMargins(0,0,0,0);
		// The MATCH_PARENT/WRAP_CONTENT values from the constructor are replaced by the atom's
		// width and height in pixels.
		rootParam.width = m_AtomCore.getWidth();
		rootParam.height = m_AtomCore.getHeight();
		m_RangeSeekBar.setLayoutParams(rootParam);

		int sliderBarColor = attrib.getClrBarColor();
		drawColorForSliderBar(sliderBarColor);

		Color sliderButtonForeColor = attrib.getForeColor();
		drawColorForSliderButton(sliderButtonForeColor);

		addView(m_RangeSeekBar);
		
		int minvalue = attrib.getMinValue();
		int maxvalue = attrib.getMaxValue();
		int startvalue = attrib.getStartValue();
		int endvalue = attrib.getEndValue();
		
		// The bar receives its minimum and maximum first, then the initial left and right thumb
		// values from the attributes.
		m_RangeSeekBar.setRange(minvalue, maxvalue);
		m_RangeSeekBar.initProgress(startvalue, endvalue);
	}

	public void drawColorForSliderBar(int sliderBarColor) {
		RangeSliderAttrib attrib = TypeX.convert(RangeSliderAttrib.class, super.m_AtomCore.getAttrib( ));
		if(m_RangeSeekBar != null) {
			m_RangeSeekBar.setProgressColor(sliderBarColor);
		}

		// The colour is written back to the attributes only when it differs, so the attributes
		// keep matching what the bar shows.
		if(attrib!= null && attrib.getClrBarColor() != sliderBarColor) {
			attrib.setClrBarColor(sliderBarColor);
		}
	}

	public void drawColorForSliderButton(Color sliderButtonForeColor) {
		RangeSliderAttrib attrib = TypeX.convert(RangeSliderAttrib.class, super.m_AtomCore.getAttrib( ));
		int color = sliderButtonForeColor.getRGB();
		if(m_RangeSeekBar != null) {
			m_RangeSeekBar.getLeftSeekBar().setThumbColor(color);
			m_RangeSeekBar.getRightSeekBar().setThumbColor(color);
		}

		// Color objects are compared with !=, which tests identity, so any distinct Color instance
		// is stored even when its RGB value is the same.
		if(attrib!= null && attrib.getForeColor() != sliderButtonForeColor) {
			attrib.setForeColor(sliderButtonForeColor);
		}
	}

	/**
     * @brief Event 등록
     */
	@Override
	protected void initEvent( ) {
		/* Init Click Event */
		super.initEvent( );
		// The listener's callbacks are empty, so range changes made on the bar are not passed on
		// from this view.
		m_RangeSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
			@Override
			public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser, boolean isChanged) {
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
     * @brief 상태변화정보에 기초하여 실제 시현을 갱신한다.<br> 
	 *        정보의 취득 등의 작업은 Atom의 수만큼 많아지므로 이루어지지 않는다.(자기자신만이 사용한다.)
     */
	@Override 
	public void refresh( ) {
		super.refresh( );
		refreshAtomPropertyChanged();
	}

	public void refreshAtomPropertyChanged() {

	}
}
