package com.bralador.pqandroid.fragment.base;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * 코드로 화면을 만드는 스토어 화면의 공통 뷰와 크기 계산.
 */
public class LayoutManager
{
	public static TextView createSingleLineTextView(Context context, String strText, int nTextSizeSp, int nColorRes)
	{
		TextView textView = createSingleLine(context, strText, nTextSizeSp);
		textView.setTextColor(context.getResources().getColor(nColorRes));
		return textView;
	}

	/** 선택/눌림 상태에 따라 색이 바뀌는 글자 (색상 상태 목록 리소스). */
	public static TextView createSingleLineColorfulTextView(Context context, String strText, int nTextSizeSp, int nColorStateListRes)
	{
		TextView textView = createSingleLine(context, strText, nTextSizeSp);
		textView.setTextColor(context.getResources().getColorStateList(nColorStateListRes));
		textView.setClickable(true);
		return textView;
	}

	private static TextView createSingleLine(Context context, String strText, int nTextSizeSp)
	{
		TextView textView = new TextView(context);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, nTextSizeSp);

		if (strText != null)
		{
			textView.setText(strText);
		}

		return textView;
	}

	/** 별 5개, 0.5 단위의 표시 전용 작은 별점. */
	public static RatingBar createRatingBar(Context context)
	{
		RatingBar ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(0.5f);
		ratingBar.setIsIndicator(true);
		return ratingBar;
	}

	public static int dpToPx(int nDp)
	{
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, nDp, Resources.getSystem().getDisplayMetrics());
	}

	public static int getDisplayWidth()
	{
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeight()
	{
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}
}
