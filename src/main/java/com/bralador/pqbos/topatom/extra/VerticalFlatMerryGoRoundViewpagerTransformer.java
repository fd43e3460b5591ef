package com.bralador.pqbos.topatom.extra;

import android.view.View;

import com.CaldeDex.Atom.AtomCore.Atom;

//회전목마 페지넘기기(세로)
public class VerticalFlatMerryGoRoundViewpagerTransformer extends FlatMerryGoRoundViewpagerTransformer
{
	public VerticalFlatMerryGoRoundViewpagerTransformer(Atom atom)
	{
		super(atom);
	}

	@Override
	protected float getOffset(View page, float position)
	{
		return -position * page.getHeight() * 0.5f;
	}
}
