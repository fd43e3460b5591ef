package com.bralador.pqbos.topatom.extra;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

//스크롤행의 보관자: itemView는 ExtensionScrollCell을 가진 RelativeLayout
public class RootRecyclerViewHolder extends RecyclerView.ViewHolder
{
	public RootRecyclerViewHolder(@NonNull View itemView)
	{
		super(itemView);
	}

	public ExtensionScrollCell getCell()
	{
		return (ExtensionScrollCell) ((android.view.ViewGroup) itemView).getChildAt(0);
	}
}
