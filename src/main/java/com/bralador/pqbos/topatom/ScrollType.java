package com.bralador.pqbos.topatom;

import android.graphics.Rect;

//스크롤안의 원자가 행, 렬에 따르는 자리를 준다.
public interface ScrollType
{
	boolean getScrollTypeRect(Rect rect, int nRow, int nColumn);
}
