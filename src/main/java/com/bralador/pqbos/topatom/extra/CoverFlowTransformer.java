package com.bralador.pqbos.topatom.extra;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

//페지넘기기: 옆페지들이 기울고 작아진다.
public class CoverFlowTransformer implements ViewPager2.PageTransformer
{
	@Override
	public void transformPage(@NonNull View page, float position)
	{
		float fPos = Math.max(-1f, Math.min(1f, position));
		page.setRotationY(-45f * fPos);
		float fScale = 1f - 0.25f * Math.abs(fPos);
		page.setScaleX(fScale);
		page.setScaleY(fScale);
	}
}
