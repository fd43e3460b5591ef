package com.bralador.pqandroid.developer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.CaldeDex.AppComponent.TypeX;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.environment.EnvironmentInfo;

/**
 * 개발자 화면의 환경 설정: 개발 서버 주소와 포트를 고친다.
 */
public class DeveloperPopupMenu
{
	private Activity        m_activity;
	private EnvironmentInfo m_objEnvironmentInfo;

	public DeveloperPopupMenu(Activity activity, EnvironmentInfo objEnvironmentInfo)
	{
		m_activity           = activity;
		m_objEnvironmentInfo = objEnvironmentInfo;
	}

	public void showMenuPopup()
	{
		if (m_objEnvironmentInfo == null)
		{
			return;
		}

		final EditText editServer = new EditText(m_activity);
		editServer.setSingleLine(true);
		editServer.setHint(R.string.developer_server_url);
		// getServerAddress() 는 "scheme://host:port" 이다. 포트는 따로 고친다.
		String strAddress = m_objEnvironmentInfo.getServerAddress();
		editServer.setText(strAddress.substring(0, strAddress.lastIndexOf(':')));

		final EditText editPort = new EditText(m_activity);
		editPort.setInputType(InputType.TYPE_CLASS_NUMBER);
		editPort.setHint(R.string.developer_server_port);
		editPort.setText(String.valueOf(m_objEnvironmentInfo.getPortNum()));

		LinearLayout layout = new LinearLayout(m_activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(editServer);
		layout.addView(editPort);

		new AlertDialog.Builder(m_activity)
			.setIcon(R.drawable.mbiz_pop_title_icon_server)
			.setTitle(R.string.developer_server_title)
			.setView(layout)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which)
				{
					m_objEnvironmentInfo.setServerAddress(editServer.getText().toString().trim());
					m_objEnvironmentInfo.setServerPort(TypeX.toInt(editPort.getText().toString()));
					m_objEnvironmentInfo.setServerChanged(true);
				}
			})
			.setNegativeButton(android.R.string.cancel, null)
			.show();
	}
}
