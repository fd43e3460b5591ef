package com.bralador.pqandroid.store.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bralador.pqandroid.R;
import com.bralador.pqandroid.store.StoreAction;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.model.dialog.MessageDialog;

/**
 * 스토어 로그인 대화상자. 로그인에 성공하면 환경 정보에 스토어 ID 와 로그인 상태를 넣고 리스너를 부른다.
 */
public class ShowLoginDialog
{
	public interface LoginDialogBasicListener
	{
		void actionLoginSuccess();
	}

	private Activity                 m_activity;
	private EnvironmentInfo          m_objEnvironmentInfo;
	private LoginDialogBasicListener m_listener;

	public ShowLoginDialog(Activity activity, EnvironmentInfo objEnvironmentInfo, LoginDialogBasicListener listener)
	{
		m_activity           = activity;
		m_objEnvironmentInfo = objEnvironmentInfo;
		m_listener           = listener;
	}

	public void showLoginViewDialog()
	{
		final EditText editId = new EditText(m_activity);
		editId.setHint(R.string.store_login_dialog_msg_1);
		editId.setSingleLine(true);
		editId.setText(m_objEnvironmentInfo.getStoreId());

		final EditText editPwd = new EditText(m_activity);
		editPwd.setHint(R.string.store_login_dialog_msg_2);
		editPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		LinearLayout layout = new LinearLayout(m_activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(editId);
		layout.addView(editPwd);

		new AlertDialog.Builder(m_activity)
			.setTitle(R.string.store_login_dialog_msg_3)
			.setView(layout)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					String strStoreId = editId.getText().toString().trim();

					if (new StoreAction(m_objEnvironmentInfo).storeLogin(strStoreId, editPwd.getText().toString()) == false)
					{
						MessageDialog.showAlertDialog(m_activity, m_activity.getString(R.string.msg_alarm), m_activity.getString(R.string.store_login_dialog_msg_4));
						return;
					}

					m_objEnvironmentInfo.setStoreId(strStoreId);
					m_objEnvironmentInfo.setStoreLogin(true);

					if (m_listener != null)
					{
						m_listener.actionLoginSuccess();
					}
				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}
}
