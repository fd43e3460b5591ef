package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.InputSpinnerAttrib;
import com.CaldeDex.Atom.AtomCore.InputSpinnerAtom;
import com.bralador.pqbos.library.GraphicLib;

/**
 * Number input with minus and plus buttons. Each step is 1 at the last shown decimal place and
 * stays within the min and max when max is above min.
 */
public class InputSpinnerofAtom extends AtomBase {
	private final EditText m_EditText;
	private final Button m_MinusButton;
	private final Button m_PlusButton;

	public InputSpinnerofAtom(Context context, LifecycleOwner lifecycleOwner, InputSpinnerAtom atom) {
		super(context, lifecycleOwner, atom);
		LinearLayout layout = new LinearLayout(context);
		m_MinusButton = new Button(context);
		m_MinusButton.setText("-");
		m_PlusButton = new Button(context);
		m_PlusButton.setText("+");
		m_EditText = new EditText(context);
		m_EditText.setGravity(Gravity.CENTER);
		m_EditText.setSingleLine(true);
		m_EditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		layout.addView(m_MinusButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		layout.addView(m_EditText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
		layout.addView(m_PlusButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		addView(layout);
		m_IsCreated = true;
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		m_MinusButton.setOnClickListener(v -> step(-1));
		m_PlusButton.setOnClickListener(v -> step(1));
		m_EditText.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_DONE)
				setNumber(TypeX.toDouble(v.getText().toString()));
			return false;
		});
		m_EditText.setOnFocusChangeListener((v, hasFocus) -> {
			if (!hasFocus)
				setNumber(TypeX.toDouble(m_EditText.getText().toString()));
		});
	}

	private void step(int nDirection) {
		InputSpinnerAttrib attrib = TypeX.convert(InputSpinnerAttrib.class, m_AtomCore.getAttrib());
		setNumber(TypeX.toDouble(m_AtomCore.getValue()) + nDirection * Math.pow(10, -attrib.getnPrime()));
	}

	private void setNumber(double dValue) {
		InputSpinnerAttrib attrib = TypeX.convert(InputSpinnerAttrib.class, m_AtomCore.getAttrib());
		double dMin = TypeX.toDouble(attrib.getMinNum());
		double dMax = TypeX.toDouble(attrib.getMaxNum());
		if (dMax > dMin)
			dValue = Math.max(dMin, Math.min(dMax, dValue));
		if (attrib.getnPrime() == 0)
			m_AtomCore.setValue((int) Math.round(dValue));
		else
			m_AtomCore.setValue(String.format("%." + attrib.getnPrime() + "f", dValue));
		refreshAtomProperty();
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAtomProperty();
	}

	@Override
	public void refreshAtomProperty() {
		InputSpinnerAttrib attrib = TypeX.convert(InputSpinnerAttrib.class, m_AtomCore.getAttrib());
		GraphicLib.setFontStyle(m_EditText, attrib.getFont(attrib.getFontKey()));
		setBackgroundColor(attrib.getBackColor().getRGB());
		String strText = StringLib.toString(m_AtomCore.getDisplayValue());
		if (!strText.equals(m_EditText.getText().toString()))
			m_EditText.setText(strText);
		boolean bEnabled = !attrib.isDisable();
		m_EditText.setEnabled(bEnabled);
		m_MinusButton.setEnabled(bEnabled);
		m_PlusButton.setEnabled(bEnabled);
	}
}
