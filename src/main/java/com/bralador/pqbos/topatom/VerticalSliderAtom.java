package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.SliderAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.bralador.pqbos.topatom.control.VerticalSliderofAtom;

//세로 미끄럼대
public class VerticalSliderAtom extends SliderAtom
{
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup parent)
	{
		VerticalSliderofAtom view = new VerticalSliderofAtom(context, owner, this);
		VerticalSliderAttrib attrib = TypeX.convert(VerticalSliderAttrib.class, getAttrib());
		if (attrib != null)
		{
			view.setTag(attrib.getProperVar());
			parent.addView(view);
			view.createWindow();
			setValue(attrib.get_Value(), false);
		}
		return view;
	}

	@Override
	public Atom cloneAtom()
	{
		VerticalSliderAtom atom = new VerticalSliderAtom();
		VerticalSliderAttrib attrib = new VerticalSliderAttrib();
		atom.setAttrib(attrib);
		attrib.assignCopy(getAttrib());
		atom.assignCopy(this);
		return atom;
	}
}
