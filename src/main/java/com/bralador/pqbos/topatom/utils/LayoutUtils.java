package com.bralador.pqbos.topatom.utils;

import android.view.View;
import android.view.ViewGroup;

//보기의 배치파라메터 설정
public class LayoutUtils
{
	public enum Layout
	{
		WidthFill_HeightFill(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
		WidthFill_HeightWrap(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
		WidthWrap_HeightWrap(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		private final int m_nWidth;
		private final int m_nHeight;

		Layout(int nWidth, int nHeight)
		{
			m_nWidth = nWidth;
			m_nHeight = nHeight;
		}

		public void applyViewGroupParams(View view)
		{
			ViewGroup.LayoutParams params = view.getLayoutParams();
			if (params == null)
				params = new ViewGroup.LayoutParams(m_nWidth, m_nHeight);
			params.width = m_nWidth;
			params.height = m_nHeight;
			view.setLayoutParams(params);
		}
	}
}
