package com.bralador.pqandroid.fragment.config;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bralador.pqandroid.R;
import com.bralador.pqandroid.developer.DeveloperActivity;
import com.bralador.pqandroid.menu.MenuFileActivity;

/**
 * 설정 화면: 스토어 서버 설정과 개발자 화면으로 가는 항목.
 */
public class ConfigFragment extends Fragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final MenuFileActivity activity = (MenuFileActivity) getActivity();
		activity.changeNaviBarState(4);

		View v = inflater.inflate(R.layout.fragment_config, container, false);
		activity.initBackBtn(v.findViewById(R.id.btn_titlebar_back));

		v.findViewById(R.id.rl_btn_config_sotre_server).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				activity.replaceFragment(new StoreServerFragment());
			}
		});

		v.findViewById(R.id.rl_btn_config_dev).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, DeveloperActivity.class);
				intent.putExtra("EnvInfo", activity.getEnvironmentInfo());
				startActivity(intent);
			}
		});

		return v;
	}
}
