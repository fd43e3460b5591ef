package com.bralador.pqbos.topsmartatom.control;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.Atom.AtomCore.CarouselImageAtom;
import com.CaldeDex.Atom.AtomView.Listener.NotifyParamClickListener;
import com.CaldeDex.Atom.Data.DataTableNode;
import com.bralador.lib.library.FileLib;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Pages of the image carousel. The page range is endless (Integer.MAX_VALUE pages) and page p
 * shows data row p % getDataCount(); a tap reports that row.
 */
public class CarouselImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final Context m_Context;
	private final CarouselImageAtom m_AtomCore;
	private NotifyParamClickListener m_ClickListener;

	public CarouselImageAdapter(Context context, LifecycleOwner lifecycleOwner, CarouselImageAtom atomCore) {
		m_Context = context;
		m_AtomCore = atomCore;
	}

	public void setClickListener(NotifyParamClickListener listener) {
		m_ClickListener = listener;
	}

	public int getDataCount() {
		DataTableNode table = m_AtomCore.getDataTableNode();
		return table == null ? 0 : table.getSize();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		ImageView imageView = new ImageView(m_Context);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return new RecyclerView.ViewHolder(imageView) {};
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		int row = position % getDataCount();
		String image = StringLib.toString(m_AtomCore.getDataTableNode().getValue(m_AtomCore.getImageColumn(), row));
		String path = FileLib.getRealFilepath(image);
		ImageView imageView = (ImageView) holder.itemView;
		Glide.with(m_Context).load(new File(path).exists() ? path : image).into(imageView);
		imageView.setOnClickListener(v -> {
			if (m_ClickListener != null) m_ClickListener.onNotifyClickProcess(row);
		});
	}

	@Override
	public int getItemCount() {
		return getDataCount() == 0 ? 0 : Integer.MAX_VALUE;
	}
}
