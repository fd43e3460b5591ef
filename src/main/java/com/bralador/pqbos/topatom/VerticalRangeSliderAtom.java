package com.bralador.pqbos.topatom;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.RangeSliderAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.bralador.pqbos.topatom.control.VerticalRangeSliderofAtom;

//세로 범위미끄럼대
public class VerticalRangeSliderAtom extends RangeSliderAtom
{
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup parent)
	{
		VerticalRangeSliderofAtom view = new VerticalRangeSliderofAtom(context, owner, this);
		VerticalRangeSliderAttrib attrib = TypeX.convert(VerticalRangeSliderAttrib.class, getAttrib());
		if (attrib != null)
		{
			view.setTag(attrib.getProperVar());
			parent.addView(view);
			view.createWindow();
		}
		return view;
	}

	@Override
	public Atom cloneAtom()
	{
		VerticalRangeSliderAtom atom = new VerticalRangeSliderAtom();
		VerticalRangeSliderAttrib attrib = new VerticalRangeSliderAttrib();
		atom.setAttrib(attrib);
		attrib.assignCopy(getAttrib());
		atom.assignCopy(this);
		return atom;
	}
}
