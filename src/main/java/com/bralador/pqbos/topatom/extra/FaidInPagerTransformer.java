package com.bralador.pqbos.topatom.extra;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

//페지넘기기: 제자리에서 흐려지며 바뀐다.
public class FaidInPagerTransformer implements ViewPager2.PageTransformer
{
	@Override
	public void transformPage(@NonNull View page, float position)
	{
		page.setTranslationX(-position * page.getWidth());
		page.setAlpha(Math.abs(position) >= 1 ? 0f : 1f - Math.abs(position));
	}
}
