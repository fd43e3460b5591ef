package com.CaldeDex.AppComponent.PagingAnimation;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Pages stay in place: the leaving page curls away over the next one, which lies beneath it.
 */
public class PageCurlPageTransformer implements ViewPager2.PageTransformer {
	@Override
	public void transformPage(@NonNull View page, float position) {
		page.setTranslationX(-position * page.getWidth());
		page.setTranslationZ(-position);
		PageCurlFrameLayout curlLayout = findCurlLayout(page);
		if (curlLayout != null)
			curlLayout.setCurl(position < 0 ? -position : 0f);
		page.setVisibility(position <= -1f || position >= 1f ? View.INVISIBLE : View.VISIBLE);
	}

	private PageCurlFrameLayout findCurlLayout(View view) {
		if (view instanceof PageCurlFrameLayout)
			return (PageCurlFrameLayout) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				PageCurlFrameLayout found = findCurlLayout(group.getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
