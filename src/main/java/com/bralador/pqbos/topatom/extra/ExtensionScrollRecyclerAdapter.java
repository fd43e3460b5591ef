package com.bralador.pqbos.topatom.extra;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldeDex.Atom.AtomCore.ExtensionScrollAtom;
import com.CaldeDex.Atom.AtomView.ExtensionScrollofAtom;

//스크롤원자의 행들을 RecyclerView에 공급한다.
public class ExtensionScrollRecyclerAdapter extends RecyclerView.Adapter<RootRecyclerViewHolder>
{
	private final Context m_Context;
	private final LifecycleOwner m_LifecycleOwner;
	private final ExtensionScrollAtom m_ScrollAtom;
	private int m_nItemCount = 0;
	private int m_nLastDrawItemCount = -1;

	public ExtensionScrollRecyclerAdapter(Context context, LifecycleOwner owner, ExtensionScrollAtom scrollAtom, ExtensionScrollofAtom scrollView)
	{
		m_Context = context;
		m_LifecycleOwner = owner;
		m_ScrollAtom = scrollAtom;
	}

	public void setItemCount(int nCount)	{ m_nItemCount = nCount; }
	public int getLastDrawItemCount()		{ return m_nLastDrawItemCount; }

	@Override
	public int getItemCount()
	{
		return m_nItemCount;
	}

	@NonNull
	@Override
	public RootRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		RelativeLayout root = new RelativeLayout(m_Context);
		root.setLayoutParams(new RecyclerView.LayoutParams(
				m_ScrollAtom.getCellWidth() > 0 ? m_ScrollAtom.getCellWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
				m_ScrollAtom.getCellHeight() > 0 ? m_ScrollAtom.getCellHeight() : ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(new ExtensionScrollCell(m_Context, m_LifecycleOwner, m_ScrollAtom),
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return new RootRecyclerViewHolder(root);
	}

	@Override
	public void onBindViewHolder(@NonNull RootRecyclerViewHolder holder, int position)
	{
		holder.getCell().bind(position);
		holder.itemView.setSelected(position == m_ScrollAtom.getSelectedIndex());
		holder.itemView.setOnClickListener(v -> m_ScrollAtom.setSelectedIndex(position));
		m_nLastDrawItemCount = m_nItemCount;
	}
}
