package com.bralador.pqandroid.fragment.membership;

import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.fragment.store.AppDetailFragment;
import com.bralador.pqandroid.fragment.store.StoreFragment;
import com.bralador.pqandroid.store.dialog.ShowLoginDialog;
import com.bralador.pqandroid.store.entity.StoreProduct;

import android.os.Bundle;

import java.util.HashMap;

/**
 * 멤버십 스토어 화면: 스토어 로그인한 사용자가 가입한 멤버십 스토어의 상품 (extras 에 membership_store_id 가 있으면 그 스토어만).
 * 상품을 누르면 멤버십 앱 상세(17)로 간다.
 */
public class MembershipStoreFragment extends StoreFragment
{
	private String m_strMarketID = "";

	public MembershipStoreFragment()
	{
		this(null);
	}

	public MembershipStoreFragment(HashMap<String, Object> extras)
	{
		super();

		m_nViewState = 3;

		if (extras != null && extras.containsKey(AppDetailFragment.BUNDLE_KEY_MEMBERSHIP_STORE_ID))
		{
			m_strMarketID = (String) extras.get(AppDetailFragment.BUNDLE_KEY_MEMBERSHIP_STORE_ID);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			m_strMarketID = savedInstanceState.getString(AppDetailFragment.BUNDLE_KEY_MEMBERSHIP_STORE_ID, m_strMarketID);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString(AppDetailFragment.BUNDLE_KEY_MEMBERSHIP_STORE_ID, m_strMarketID);
	}

	@Override
	protected String getTitle()
	{
		return getString(R.string.navi_bar_membership_store);
	}

	@Override
	protected void loadProductList()
	{
		if (m_objEnvironmentInfo.isStoreLogin())
		{
			super.loadProductList();
			return;
		}

		new ShowLoginDialog(getActivity(), m_objEnvironmentInfo, new ShowLoginDialog.LoginDialogBasicListener()
		{
			public void actionLoginSuccess()
			{
				MembershipStoreFragment.super.loadProductList();
			}
		}).showLoginViewDialog();
	}

	@Override
	protected JsonDataTable searchProductList()
	{
		return m_storeAction.getMembershipProductList(m_objEnvironmentInfo.getStoreId(), m_strMarketID);
	}

	@Override
	protected HashMap<String, Object> getDetailExtras(StoreProduct product)
	{
		HashMap<String, Object> extras = super.getDetailExtras(product);
		extras.put(AppDetailFragment.BUNDLE_KEY_MEMBERSHIP_STORE_ID, m_strMarketID);
		return extras;
	}

	@Override
	protected int getDetailViewState()
	{
		return 17;
	}
}
