package com.CaldeDex.AppComponent.PagingAnimation;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.ModelDoc.ModelFragment;
import com.bralador.pqandroid.EBook.EBookZipHelper;
import com.bralador.pqandroid.EBook.EbookInfo;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.model.ModelEventListener;

/**
 * One e-book page model per position: position n shows page n + 1.
 */
public class PageCurlAdapter extends FragmentStateAdapter {
	private final EnvironmentInfo m_EnvironmentInfo;
	private final ModelEventListener m_ModelEventListener;
	private final SparseArray<ModelFragment> m_FragmentMap = new SparseArray<>();

	public PageCurlAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, EnvironmentInfo environmentInfo, ModelEventListener modelEventListener) {
		super(fragmentManager, lifecycle);
		m_EnvironmentInfo = environmentInfo;
		m_ModelEventListener = modelEventListener;
	}

	// A page's fragment may be made before the pager shows it (getFragment); a page shown again after its
	// fragment went gets a new one.
	@NonNull
	@Override
	public Fragment createFragment(int position) {
		ModelFragment made = m_FragmentMap.get(position);
		if (made != null && made.getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED)
			return made;
		String strPath = EbookInfo.s_strPagePath + StringLib.getQEBCutExtension(m_EnvironmentInfo.getstrQPMname()) + "/"
				+ EBookZipHelper.GetPageEntryName(position + 1);
		ModelFragment fragment = new ModelFragment(SmartActivityManager.MainActivity, strPath, m_EnvironmentInfo, m_ModelEventListener, "", null);
		m_FragmentMap.put(position, fragment);
		return fragment;
	}

	@Override
	public int getItemCount() {
		return EbookInfo.s_nAllPage;
	}

	public ModelFragment getFragment(int position) {
		if (m_FragmentMap.get(position) == null)
			createFragment(position);
		return m_FragmentMap.get(position);
	}
}
