package com.bralador.pqandroid.fragment.store;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.bralador.pqandroid.R;
import com.bralador.pqandroid.store.StoreAction;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.model.dialog.MessageDialog;

/**
 * 리뷰 작성(1), 신고(2), 리뷰 삭제(3) 대화상자.
 */
public class PostingDialog
{
	public interface DialogListener
	{
		void actionSuccess();
	}

	public static class PostingInfo
	{
		String          m_strProductID;
		String          m_strMarketID;
		EnvironmentInfo m_objEnvironmentInfo;
		StoreAction     m_storeAction;

		public PostingInfo(String strProductID, String strMarketID, EnvironmentInfo objEnvironmentInfo, StoreAction storeAction)
		{
			m_strProductID       = strProductID;
			m_strMarketID        = strMarketID;
			m_objEnvironmentInfo = objEnvironmentInfo;
			m_storeAction        = storeAction;
		}
	}

	private static final int[] TITLES = { R.string.store_msg_title_review, R.string.store_msg_title_report, R.string.store_app_detail_msg_15 };
	private static final int[] ERRORS = { R.string.store_msg_error_post_review, R.string.store_msg_error_post_report, R.string.store_msg_fail };

	private int            m_nType;
	private Context        m_context;
	private PostingInfo    m_postingInfo;
	private DialogListener m_listener;

	public PostingDialog(int nType, Context context, PostingInfo postingInfo, DialogListener listener)
	{
		m_nType       = nType;
		m_context     = context;
		m_postingInfo = postingInfo;
		m_listener    = listener;
	}

	public void show()
	{
		LinearLayout layout = new LinearLayout(m_context);
		layout.setOrientation(LinearLayout.VERTICAL);

		final RatingBar ratingBar = new RatingBar(m_context);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize(1);

		final EditText editText = new EditText(m_context);
		editText.setHint(R.string.store_msg_hint_text);

		if (m_nType == 1)
		{
			layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}

		if (m_nType != 3)
		{
			layout.addView(editText);
		}

		new AlertDialog.Builder(m_context)
			.setTitle(TITLES[m_nType - 1])
			.setView(layout)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					post(ratingBar.getRating(), editText.getText().toString());
				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}

	/** 서버 응답 "플래그|메시지": "Y"이면 리스너를 부르고, 아니면 메시지(없으면 실패 문구)를 보인다. */
	private void post(float fGrade, String strContents)
	{
		String strResult = m_postingInfo.m_storeAction.postReply(m_nType, m_postingInfo.m_strProductID, m_postingInfo.m_strMarketID
				, m_postingInfo.m_objEnvironmentInfo.getStoreId(), fGrade, strContents);
		String[] strResults = strResult.split("\\|", 2);

		if (strResults[0].equals("Y"))
		{
			if (m_listener != null)
			{
				m_listener.actionSuccess();
			}
			return;
		}

		String strMessage = (strResults.length > 1) ? strResults[1] : m_context.getString(ERRORS[m_nType - 1]);
		MessageDialog.showAlertDialog(m_context, m_context.getString(R.string.msg_alarm), strMessage);
	}
}
