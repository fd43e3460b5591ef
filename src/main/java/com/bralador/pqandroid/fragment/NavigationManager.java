package com.bralador.pqandroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bralador.pqandroid.R;
import com.bralador.pqandroid.fragment.config.ConfigFragment;
import com.bralador.pqandroid.fragment.main.LibraryFragment;
import com.bralador.pqandroid.fragment.membership.MembershipStoreFragment;
import com.bralador.pqandroid.fragment.store.AppDetailFragment;
import com.bralador.pqandroid.fragment.store.StoreFragment;
import com.bralador.pqandroid.menu.MenuFileActivity;

import java.util.HashMap;

/**
 * 런처 하단의 네비게이션 바 (라이브러리 1, 스토어 2, 멤버십 스토어 3, 설정 4).
 * 화면 번호 13 (스토어 검색), 15 (앱 상세)는 스토어 탭, 17 (멤버십 앱 상세)은 멤버십 탭에 속한다.
 */
public class NavigationManager
{
	private static final int[] TAB_IDS = {
		R.id.rl_btn_navibar_lib, R.id.rl_btn_navibar_app_store, R.id.rl_btn_navibar_mebership_store, R.id.rl_btn_navibar_config };

	private Activity m_activity;
	private View     m_naviBar = null;

	public NavigationManager(Activity activity)
	{
		m_activity = activity;
	}

	/**
	 * bIsModel : 모델 화면의 바이면 탭을 누를 때 런처(MenuFileActivity)를 그 화면으로 연다.
	 */
	public void initNavigationBar(boolean bIsModel)
	{
		// 임시 부모로 펼쳐 레이아웃의 폭과 높이를 유지한다 (바는 나중에 RelativeLayout 에 붙는다).
		m_naviBar = LayoutInflater.from(m_activity).inflate(R.layout.launcher_navibar, new FrameLayout(m_activity), false);

		for (int i = 0; i < TAB_IDS.length; i++)
		{
			final int nIndex = i + 1;
			View tab = m_naviBar.findViewById(TAB_IDS[i]);

			if (bIsModel)
			{
				tab.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						openLauncher(nIndex);
					}
				});
			}
			else
			{
				initChangingMainContentsBtn(tab, nIndex, null, true);
			}
		}
	}

	public View getNavigationBar()
	{
		return m_naviBar;
	}

	private void openLauncher(int nIndex)
	{
		Intent intent = new Intent(m_activity, MenuFileActivity.class);
		intent.putExtra("StartFragment", nIndex);

		Bundle extras = m_activity.getIntent().getExtras();
		if (extras != null && extras.containsKey("EnvInfo"))
		{
			intent.putExtra("EnvInfo", extras.getSerializable("EnvInfo"));
		}

		m_activity.startActivity(intent);
	}

	/**
	 * bIsNaviBtn : 네비게이션 탭이면 이미 선택된 탭을 다시 눌러도 화면을 바꾸지 않는다.
	 */
	public void initChangingMainContentsBtn(View view, final int nIndex, final HashMap<String, Object> extras, final boolean bIsNaviBtn)
	{
		view.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if (bIsNaviBtn && v.isSelected())
				{
					return;
				}

				changeMainContentsView(nIndex, extras);
			}
		});
	}

	public void changeMainContentsView(int nIndex, HashMap<String, Object> extras)
	{
		Fragment fragment;

		switch (nIndex)
		{
			case 1:  fragment = new LibraryFragment(); break;
			case 2:  fragment = new StoreFragment(); break;
			case 3:  fragment = new MembershipStoreFragment(extras); break;
			case 4:  fragment = new ConfigFragment(); break;
			case 13:
				fragment = new StoreFragment();
				Bundle args = new Bundle();
				args.putBoolean(StoreFragment.ARG_SEARCH, true);
				fragment.setArguments(args);
				break;
			case 15:
			case 17: fragment = new AppDetailFragment(extras); break;
			default:
				Toast.makeText(m_activity, R.string.navi_bar_exception_cannot_find_fragment, Toast.LENGTH_SHORT).show();
				return;
		}

		if (!(m_activity instanceof MenuFileActivity))
		{
			Toast.makeText(m_activity, R.string.navi_bar_exception_cannot_change_fragment, Toast.LENGTH_SHORT).show();
			return;
		}

		((MenuFileActivity) m_activity).replaceFragment(fragment);
	}

	/** 화면 번호에 해당하는 탭을 선택 상태로 표시한다. */
	public void changeNaviBarState(int nState)
	{
		if (m_naviBar == null)
		{
			return;
		}

		int nTab = (nState < 10) ? nState : (nState == 17 ? 3 : 2);

		for (int i = 0; i < TAB_IDS.length; i++)
		{
			m_naviBar.findViewById(TAB_IDS[i]).setSelected(i + 1 == nTab);
		}
	}
}
