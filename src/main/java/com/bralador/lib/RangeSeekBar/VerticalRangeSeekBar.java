package com.bralador.lib.RangeSeekBar;

import android.content.Context;

import com.bralador.pqbos.topatom.Attrib;

public class VerticalRangeSeekBar extends RangeSeekBar {
	public VerticalRangeSeekBar(Context context, Attrib attrib) {
		super(context, attrib, true);
	}
}
