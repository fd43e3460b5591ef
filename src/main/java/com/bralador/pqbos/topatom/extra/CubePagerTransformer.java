package com.bralador.pqbos.topatom.extra;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

//페지넘기기: 립방체의 면처럼 돌아간다.
public class CubePagerTransformer implements ViewPager2.PageTransformer
{
	private final View m_Parent;

	public CubePagerTransformer(View parent)
	{
		m_Parent = parent;
	}

	@Override
	public void transformPage(@NonNull View page, float position)
	{
		page.setCameraDistance(m_Parent.getWidth() * 20f);
		page.setPivotX(position < 0 ? page.getWidth() : 0f);
		page.setPivotY(page.getHeight() * 0.5f);
		page.setRotationY(Math.abs(position) >= 1 ? 0f : 90f * position);
		page.setAlpha(Math.abs(position) >= 1 ? 0f : 1f);
	}
}
