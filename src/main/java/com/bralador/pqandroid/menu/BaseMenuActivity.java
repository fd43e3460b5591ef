package com.bralador.pqandroid.menu;

import android.content.Intent;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.bralador.pqandroid.R;
import com.bralador.pqbos.environment.EnvironmentInfo;

/**
 * 메뉴 화면의 바탕 : 실행 환경과 메뉴 바(전화, 환경 설정, 종료)를 가진다.
 */
public class BaseMenuActivity extends FragmentActivity
{
	protected EnvironmentInfo m_objEnvironmentInfo = null;
	protected Handler         m_handler            = null;

	private boolean           m_bMenuBar           = false;

	public EnvironmentInfo getEnvironmentInfo()
	{
		return m_objEnvironmentInfo;
	}

	public void setEnvironmentInfo(EnvironmentInfo objEnvironmentInfo)
	{
		m_objEnvironmentInfo = objEnvironmentInfo;
	}

	protected void createMenuBarManager(EnvironmentInfo objEnvironmentInfo)
	{
		m_bMenuBar = true;

		invalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		if (m_bMenuBar == false)
		{
			return super.onCreateOptionsMenu(menu);
		}

		menu.add(0, 0, 0, getText(R.string.msg_dial));
		menu.add(0, 1, 0, getText(R.string.msg_environment));
		menu.add(0, 2, 0, getText(R.string.msg_exit));

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case 0:  showActionDial();      return true;
			case 1:  setEnvironment();      return true;
			case 2:  exitProgramActivity(); return true;
			default: return super.onOptionsItemSelected(item);
		}
	}

	protected void destroyProgressDialog()
	{
	}

	public void showActionDial()
	{
		startActivity(new Intent(Intent.ACTION_DIAL));
	}

	public void setEnvironment()
	{
	}

	public void exitProgramActivity()
	{
		finish();
	}
}
