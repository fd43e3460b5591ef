package com.bralador.pqandroid.fragment.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.CaldeDex.AppComponent.StringLib;
import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.menu.MenuFileActivity;
import com.bralador.pqandroid.store.entity.StoreProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 스토어 화면: 상품 목록과 이름 검색. 상품을 누르면 앱 상세(15)로 간다.
 */
public class StoreFragment extends DbConFragment
{
	/** true 이면 검색 화면(13)으로 열려 검색어 입력에 포커스를 둔다. */
	public static final String ARG_SEARCH = "search";

	protected int m_nViewState = 2;

	private LinearLayout m_llList;
	private TextView     m_tvEmpty;
	private EditText     m_etSearch;
	private ArrayList<StoreProduct> m_alProduct = new ArrayList<StoreProduct>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		MenuFileActivity activity = (MenuFileActivity) getActivity();
		boolean bSearch = getArguments() != null && getArguments().getBoolean(ARG_SEARCH);

		activity.changeNaviBarState(bSearch ? 13 : m_nViewState);

		View v = inflater.inflate(R.layout.fragment_store, container, false);
		activity.initBackBtn(v.findViewById(R.id.btn_titlebar_back));
		((TextView) v.findViewById(R.id.tv_titlebar_title)).setText(getTitle());

		m_llList   = (LinearLayout) v.findViewById(R.id.ll_store_fragment);
		m_tvEmpty  = (TextView) v.findViewById(R.id.tv_store_empty);
		m_etSearch = (EditText) v.findViewById(R.id.et_titlebar_search_key);

		v.findViewById(R.id.imgbtn_titlebar_search).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				showProductList();
			}
		});

		if (bSearch)
		{
			m_etSearch.requestFocus();
		}

		initStoreAction();
		loadProductList();

		return v;
	}

	protected String getTitle()
	{
		return getString(R.string.navi_bar_app_store);
	}

	/** 상품 목록 조회 결과 (없으면 null). */
	protected JsonDataTable searchProductList()
	{
		return m_storeAction.getStoreProductList("", "", "", "", "");
	}

	/** 상세 화면으로 넘길 값. */
	protected HashMap<String, Object> getDetailExtras(StoreProduct product)
	{
		HashMap<String, Object> extras = new HashMap<String, Object>();
		extras.put(AppDetailFragment.BUNDLE_KEY_PRODUCT_ID, product.getProductID());
		return extras;
	}

	protected int getDetailViewState()
	{
		return 15;
	}

	protected void loadProductList()
	{
		StoreDbThread thread = new StoreDbThread(getActivity(), new StoreDbThread.StoreDbThreadListener()
		{
			ArrayList<StoreProduct> m_alFound = new ArrayList<StoreProduct>();

			public void actionSearching()
			{
				JsonDataTable dataTable = searchProductList();

				if (dataTable == null)
				{
					return;
				}

				// 열 순서는 AppDetailFragment 의 판매자 상품 목록과 같다.
				for (List<Object> row : dataTable.RESULT_DATA)
				{
					StoreProduct product = new StoreProduct((String) row.get(0), (String) row.get(1), (String) row.get(2), (String) row.get(3)
							, (String) row.get(4), (String) row.get(5), (String) row.get(6), (String) row.get(7), (String) row.get(8), (String) row.get(10));

					loadProductIconFile(product);
					m_alFound.add(product);
				}
			}

			public void actionSearchingSuccess()
			{
				m_alProduct = m_alFound;
				showProductList();
			}

			public void actionCatchException()
			{
				showProductList();
			}
		});

		thread.start();
	}

	/** 검색어가 있으면 이름에 검색어가 든 상품만 보인다. */
	private void showProductList()
	{
		if (getActivity() == null)
		{
			return;
		}

		String strKey = m_etSearch.getText().toString().trim().toLowerCase();
		m_llList.removeAllViews();

		for (StoreProduct product : m_alProduct)
		{
			if (strKey.isEmpty() == false && String.valueOf(product.getProductName()).toLowerCase().contains(strKey) == false)
			{
				continue;
			}

			View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_store_lib, m_llList, false);

			((ImageView) item.findViewById(R.id.iv_lib_icon)).setImageBitmap(product.getBitmapIconFile());
			((TextView) item.findViewById(R.id.tv_lib_name)).setText(product.getProductName());
			((TextView) item.findViewById(R.id.tv_lib_category)).setText(product.getCategory());
			((TextView) item.findViewById(R.id.btn_lib_price)).setText(StringLib.insertComma(product.getPriceText()));

			((MenuFileActivity) getActivity()).getNavigationManager().initChangingMainContentsBtn(item, getDetailViewState(), getDetailExtras(product), false);

			m_llList.addView(item);
		}

		m_tvEmpty.setVisibility(m_llList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
