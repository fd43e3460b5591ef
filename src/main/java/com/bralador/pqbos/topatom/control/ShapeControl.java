package com.bralador.pqbos.topatom.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface ShapeControl
{
    void onDrawReport(Paint paint, Canvas canvas, Rect rect);

    void resetBackgroundResource(Rect border);

    void setScrollPosition(int nRow, int nCol);

    int getScrollColPos();

    int getScrollRowPos();

    void setScrollRect(Rect rect);
}
