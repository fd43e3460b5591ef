package com.bralador.pqbos.topatom.control.signal;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bralador.lib.library.FileLib;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Full-screen pager over the images handed over in FileLib.extras ("imageBase64data": URLs,
 * file paths or base64 data; "currentPosition": the first page).
 */
public class ImagePreviewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Object objImages = FileLib.extras.get("imageBase64data");
		final ArrayList<String> alImages = new ArrayList<>();
		if (objImages instanceof ArrayList) {
			for (Object obj : (ArrayList<?>) objImages)
				alImages.add(String.valueOf(obj));
		}
		Object objPosition = FileLib.extras.get("currentPosition");
		int nPosition = objPosition instanceof Integer ? (Integer) objPosition : 0;

		ViewPager2 pager = new ViewPager2(this);
		pager.setBackgroundColor(Color.BLACK);
		pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
			@NonNull
			@Override
			public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
				ImageView imageView = new ImageView(parent.getContext());
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				imageView.setOnClickListener(v -> finish());
				return new RecyclerView.ViewHolder(imageView) {
				};
			}

			@Override
			public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
				ImageView imageView = (ImageView) holder.itemView;
				String strImage = alImages.get(position);
				if (strImage.toUpperCase().startsWith("HTTP") || strImage.startsWith("/")) {
					Glide.with(imageView).load(strImage).into(imageView);
				} else {
					byte[] arBytes = Base64.decode(strImage, Base64.DEFAULT);
					Bitmap bitmap = BitmapFactory.decodeByteArray(arBytes, 0, arBytes.length);
					imageView.setImageBitmap(bitmap);
				}
			}

			@Override
			public int getItemCount() {
				return alImages.size();
			}
		});
		setContentView(pager);
		if (nPosition > 0 && nPosition < alImages.size())
			pager.setCurrentItem(nPosition, false);
	}
}
