package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ToggleSwitchAttrib;
import com.CaldeDex.Atom.AtomCore.ToggleSwitchAtom;

/**
 * On/off switch. A user toggle writes the on or off value into the atom and runs its click.
 */
public class ToggleSwitchofAtom extends AtomBase {
	private final Switch m_Switch;
	private boolean m_bRefreshing = false;

	public ToggleSwitchofAtom(Context context, LifecycleOwner lifecycleOwner, ToggleSwitchAtom atom) {
		super(context, lifecycleOwner, atom);
		m_Switch = new Switch(context);
		addView(m_Switch, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		m_IsCreated = true;
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		m_Switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (m_bRefreshing)
				return;
			ToggleSwitchAtom atom = TypeX.convert(ToggleSwitchAtom.class, m_AtomCore);
			ToggleSwitchAttrib attrib = TypeX.convert(ToggleSwitchAttrib.class, m_AtomCore.getAttrib());
			atom.setIsRealClick(true);
			atom.setValue(isChecked ? attrib.getOnValue() : attrib.getOffValue());
			atom.clickProcess();
			atom.setIsRealClick(false);
		});
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAtomProperty();
	}

	@Override
	public void refreshAtomProperty() {
		ToggleSwitchAtom atom = TypeX.convert(ToggleSwitchAtom.class, m_AtomCore);
		m_bRefreshing = true;
		m_Switch.setChecked(atom.getIsToggleOn());
		m_bRefreshing = false;
		m_Switch.setEnabled(!atom.getAttrib().isDisable());
	}
}
