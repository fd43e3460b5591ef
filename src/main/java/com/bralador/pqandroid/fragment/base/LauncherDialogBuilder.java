package com.bralador.pqandroid.fragment.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.bralador.pqandroid.R;

/**
 * 런처 화면의 확인 대화상자 (종료 확인, 알림).
 */
public class LauncherDialogBuilder
{
	public interface LauncherDialogBasicListener
	{
		void onClickPositiveButton();
	}

	public interface LauncherDialogAdditionalListener
	{
		void onClickNegativeButton();
		void onCancelDialog();
	}

	private Context      m_context;
	private CharSequence m_strTitle   = "";
	private CharSequence m_strMessage = "";
	private boolean      m_bPositive  = false;
	private boolean      m_bNegative  = false;
	private LauncherDialogBasicListener      m_basicListener      = null;
	private LauncherDialogAdditionalListener m_additionalListener = null;

	public LauncherDialogBuilder(Context context)
	{
		m_context = context;
	}

	public void setTitle(String strTitle)
	{
		m_strTitle = strTitle;
	}

	public void setMessage(String strMessage)
	{
		m_strMessage = strMessage;
	}

	public void setPositiveButton()
	{
		m_bPositive = true;
	}

	public void setNegativeButton()
	{
		m_bNegative = true;
	}

	public void setLauncherDialogBasicListener(LauncherDialogBasicListener listener)
	{
		m_basicListener = listener;
	}

	public void showMessageDialog(CharSequence title, CharSequence message, LauncherDialogBasicListener listener)
	{
		showMessageDialog(title, message, listener, null);
	}

	/** 추가 리스너가 있으면 취소 버튼을 두고, 뒤로가기로 닫을 수 있다. */
	public void showMessageDialog(CharSequence title, CharSequence message, LauncherDialogBasicListener listener, LauncherDialogAdditionalListener additionalListener)
	{
		m_strTitle   = title;
		m_strMessage = message;
		m_bPositive  = true;
		m_bNegative  = (additionalListener != null);
		m_basicListener      = listener;
		m_additionalListener = additionalListener;

		show();
	}

	public void show()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(m_context);

		builder.setIcon(R.drawable.mbiz_pop_title_icon_caution);
		builder.setTitle(m_strTitle);
		builder.setMessage(m_strMessage);
		// 취소 버튼이 없는 알림은 확인으로만 닫는다.
		builder.setCancelable(m_bNegative);

		if (m_bPositive)
		{
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					if (m_basicListener != null)
					{
						m_basicListener.onClickPositiveButton();
					}
				}
			});
		}

		if (m_bNegative)
		{
			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					if (m_additionalListener != null)
					{
						m_additionalListener.onClickNegativeButton();
					}
				}
			});
		}

		builder.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			public void onCancel(DialogInterface dialog)
			{
				if (m_additionalListener != null)
				{
					m_additionalListener.onCancelDialog();
				}
			}
		});

		builder.show();
	}
}
