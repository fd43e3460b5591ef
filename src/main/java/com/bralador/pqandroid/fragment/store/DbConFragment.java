package com.bralador.pqandroid.fragment.store;

import androidx.fragment.app.Fragment;

import com.bralador.pqandroid.menu.MenuFileActivity;
import com.bralador.pqandroid.store.StoreAction;
import com.bralador.pqandroid.store.entity.StoreProduct;
import com.bralador.pqbos.environment.EnvironmentInfo;

/**
 * 스토어 서버를 조회하는 화면의 기반 (런처의 환경 정보와 StoreAction).
 */
public class DbConFragment extends Fragment
{
	protected EnvironmentInfo m_objEnvironmentInfo;
	protected StoreAction     m_storeAction;

	protected void initStoreAction()
	{
		m_objEnvironmentInfo = ((MenuFileActivity) getActivity()).getEnvironmentInfo();
		m_storeAction = new StoreAction(m_objEnvironmentInfo);
	}

	/** 상품의 아이콘 이미지를 받아 상품에 넣는다. */
	protected void loadProductIconFile(StoreProduct product)
	{
		if (product != null)
		{
			product.setBitmapIconFile(m_storeAction.getDownloadImage(product.getImageFileName()));
		}
	}
}
