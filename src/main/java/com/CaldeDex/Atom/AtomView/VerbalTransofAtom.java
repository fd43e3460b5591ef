/*
 * Shows an icon that starts translating text taken from a document variable or a file. A click
 * only calls the core atom's executeTranslateStart. The request itself runs in executeTranslate
 * when refreshAtomProperty finds the atom's translate flag set, and the result goes back through
 * executeTranslateEnd. Source and target languages live in one TranslationData that is updated
 * when the configuration flag is set and reused by every request.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.VerbalTransAttrib;
import com.CaldeDex.Atom.AtomCore.VerbalTransAtom;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqbos.topsmartatom.translation.TranslationCloudFree;
import com.bralador.pqbos.topsmartatom.translation.data.TranslationData;

public class VerbalTransofAtom extends AtomBase {

	// Atom's property
	private TranslationData m_transdata;
	private ImageView m_wndImageView;
	private FrameLayout m_FrameLayout;

	public VerbalTransofAtom(Context context, LifecycleOwner lifecycleOwner, VerbalTransAtom atomCore) {
		super(context, lifecycleOwner, atomCore);

		m_FrameLayout = new FrameLayout(context);
		m_FrameLayout.setAlpha(0.5F);
		m_FrameLayout.setBackgroundColor(Color.TRANSPARENT);

		m_wndImageView = new ImageView(context);

		// Both children are added without layout params; initStyle gives the image full-size
		// params, and the half-alpha overlay is drawn above it.
		addView(m_wndImageView);
		addView(m_FrameLayout);

		m_transdata = new TranslationData();

		m_IsCreated = true;
	}

	@Override
	protected void initStyle() {
		super.initStyle();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		m_wndImageView.setImageResource(R.drawable.verbal_trans_icon);
		m_wndImageView.setLayoutParams(params);
		m_wndImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

	@Override
	protected void initEvent() {
		super.initEvent();
		setClickable(true);

		// Returning false lets the click listener still fire; the grey press highlight is cleared
		// on UP or CANCEL.
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();

				switch (action)
				{
					case MotionEvent.ACTION_DOWN:
						m_FrameLayout.setBackgroundColor(Color.parseColor("#E7E7E7"));
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						m_FrameLayout.setBackgroundColor(Color.TRANSPARENT);
						break;
				}

				return false;
			}
		});
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startTranslate();
			}
		});
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshAtomProperty();
	}

	@Override
	public void refreshAtomProperty() {
		VerbalTransAtom atom = TypeX.convert(VerbalTransAtom.class, m_AtomCore);
		VerbalTransAttrib attrib = TypeX.convert(VerbalTransAttrib.class, m_AtomCore.getAttrib());

		boolean isConfigChanged = atom.getIsConfigChanged();

		if (true == isConfigChanged) {
			if(m_transdata != null) {
				// The flag is cleared only when m_transdata exists, otherwise it stays set for the
				// next refresh.
				atom.setIsConfigChanged(false);
				String source = attrib.getSourceLanguage();
				String target = attrib.getTargetLanguage();
				m_transdata.setSource(source);
				m_transdata.setTarget(target);
			}
		}

		// Translation is checked after any language change in the same refresh, so a request uses
		// the new languages.
		boolean isStart = atom.getIsTranslate();

		if (true == isStart) {
			atom.setIsTranslate(false);
			executeTranslate();
		}
	}

	public void executeTranslate() {
		VerbalTransAtom atom = TypeX.convert(VerbalTransAtom.class, m_AtomCore);
		String source = getSourceText();
		// The text is stored on the shared data before the request starts; a new task object is
		// built for each call.
		m_transdata.setText(source);

		TranslationCloudFree cloud = new TranslationCloudFree() {
			@Override
			protected void onPostExecute(String ret) {
				atom.executeTranslateEnd(ret);
			}
		};
		try {
			// The cloud result arrives on the UI thread after this returns. On any exception, only
			// the stack trace is printed and executeTranslateEnd is not called.
			cloud.execute(m_transdata);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startTranslate() {
		VerbalTransAtom atom = TypeX.convert(VerbalTransAtom.class, m_AtomCore);
		atom.executeTranslateStart();
	}

	private String getSourceText() {
		VerbalTransAttrib attrib = TypeX.convert(VerbalTransAttrib.class, m_AtomCore.getAttrib());
		Information information = m_AtomCore.getInformation();
		String tmp = "";
		int method = attrib.getInputMethod();
		String source = attrib.getInputValue();

		// 0: variable value, 1: file content
		if (0 == method) {
			Object obj = information.getValue(source, true);
			tmp = StringLib.toString(obj);
		}
		else if (1 == method) {
			tmp = FileLib.getReadAllText(source);
		}
		return tmp;
	}
}
