package com.bralador.pqandroid.fragment.config;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.CaldeDex.AppComponent.StringLib;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.environment.EnvManager;
import com.bralador.pqandroid.menu.MenuFileActivity;
import com.bralador.pqandroid.model.QRCodeManager;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.service.MarketService;

/**
 * 스토어 서버 설정: 마켓 주소와 마켓 라이선스. QR 코드("주소|라이선스")로도 채울 수 있다 (MenuFileActivity 가 결과를 넣는다).
 */
public class StoreServerFragment extends Fragment
{
	private EditText m_etUrl;
	private EditText m_etLicense;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final MenuFileActivity activity = (MenuFileActivity) getActivity();
		final EnvironmentInfo objEnvironmentInfo = activity.getEnvironmentInfo();
		activity.changeNaviBarState(4);

		View v = inflater.inflate(R.layout.fragment_config_store, container, false);
		activity.initBackBtn(v.findViewById(R.id.btn_titlebar_back));

		m_etUrl     = (EditText) v.findViewById(R.id.serverurl_edit);
		m_etLicense = (EditText) v.findViewById(R.id.marketlicense_edit);
		m_etUrl.setText(objEnvironmentInfo.getMarketUrl());
		m_etLicense.setText(objEnvironmentInfo.getMarketLicense());

		v.findViewById(R.id.btn_config_store_qr).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				new QRCodeManager(activity, null).showQRCodeActionForAppInstsall();
			}
		});

		v.findViewById(R.id.btn_config_store_save).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				String strUrl     = m_etUrl.getText().toString().trim();
				String strLicense = m_etLicense.getText().toString().trim();

				// 스토어가 바뀌면 스토어 로그인은 다시 한다.
				objEnvironmentInfo.setAppMarket(strUrl);
				objEnvironmentInfo.setMarketLicense(strLicense);
				objEnvironmentInfo.setStoreLogin(false);
				MarketService.initMarketService(strUrl, strLicense, StringLib.isEmpty(strLicense));

				new EnvManager().saveCommonProperties(FileLib.getDeployDir(), objEnvironmentInfo);
				Toast.makeText(activity, R.string.config_store_environment_saved, Toast.LENGTH_SHORT).show();
			}
		});

		return v;
	}

	public EditText getUrlEdit()
	{
		return m_etUrl;
	}

	public EditText getLicenseEdit()
	{
		return m_etLicense;
	}
}
