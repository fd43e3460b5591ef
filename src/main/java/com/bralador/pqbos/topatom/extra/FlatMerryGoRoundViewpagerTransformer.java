package com.bralador.pqbos.topatom.extra;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.CaldeDex.Atom.AtomCore.Atom;

//페지넘기기: 회전목마처럼 옆페지가 안쪽으로 겹치며 작아진다(가로).
public class FlatMerryGoRoundViewpagerTransformer implements ViewPager2.PageTransformer
{
	protected final Atom m_AtomCore;

	public FlatMerryGoRoundViewpagerTransformer(Atom atom)
	{
		m_AtomCore = atom;
	}

	protected float getOffset(View page, float position)
	{
		return -position * page.getWidth() * 0.5f;
	}

	@Override
	public void transformPage(@NonNull View page, float position)
	{
		float fPos = Math.max(-1f, Math.min(1f, position));
		float fScale = 1f - 0.3f * Math.abs(fPos);
		page.setScaleX(fScale);
		page.setScaleY(fScale);
		page.setAlpha(1f - 0.5f * Math.abs(fPos));
		page.setTranslationZ(-Math.abs(fPos));
		if (this instanceof VerticalFlatMerryGoRoundViewpagerTransformer)
			page.setTranslationY(getOffset(page, fPos));
		else
			page.setTranslationX(getOffset(page, fPos));
	}
}
