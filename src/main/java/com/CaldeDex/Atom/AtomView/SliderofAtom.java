package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.SliderAttrib;
import com.CaldeDex.Atom.AtomCore.SliderAtom;
import com.bralador.lib.RangeSeekBar.OnRangeChangedListener;
import com.bralador.lib.RangeSeekBar.RangeSeekBar;

/**
 * Horizontal single-value slider. A finished drag sets the atom value, which fires its change
 * event.
 */
public class SliderofAtom extends AtomBase {
	private RangeSeekBar m_SeekBar = null;

	public SliderofAtom(Context context, LifecycleOwner lifecycleOwner, SliderAtom atom) {
		super(context, lifecycleOwner, atom);
		SliderAttrib attrib = TypeX.convert(SliderAttrib.class, m_AtomCore.getAttrib());
		m_SeekBar = new RangeSeekBar(context, attrib);
		addView(m_SeekBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		m_IsCreated = true;
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		m_SeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
			@Override
			public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser, boolean isChanged) {
			}

			@Override
			public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {
			}

			@Override
			public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
				m_AtomCore.setValue(Math.round(view.getLeftSeekBar().getProgress()));
			}
		});
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAtomProperty();
	}

	@Override
	public void refreshAtomProperty() {
		SliderAttrib attrib = TypeX.convert(SliderAttrib.class, m_AtomCore.getAttrib());
		m_SeekBar.setRange(attrib.get_MinValue(), attrib.get_MaxValue());
		m_SeekBar.setProgress(TypeX.toInt(m_AtomCore.getValue()));
		m_SeekBar.setProgressColor(attrib.get_BarColor());
		m_SeekBar.getLeftSeekBar().setThumbColor(attrib.getForeColor().getRGB());
		m_SeekBar.setEnabled(!attrib.isDisable());
	}
}
