/*
 * Shows a speaker icon that speaks the text held in a document variable, saves it to a file, or
 * does both. Voice type, pitch, rate and language from the attribute are pushed into an
 * MBizTTSManager. The handler forwards its messages 203 and 204 to the core atom's TTS start and
 * end hooks. A click goes to the core atom's clickProcess, while refreshAtomProperty turns
 * configuration, start and stop flags into calls to the manager; a grey translucent overlay gives
 * touch feedback.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.VerbalTTSAttrib;
import com.CaldeDex.Atom.AtomCore.VerbalTTSAtom;
import com.CaldeDex.TopAnimation.MBizTTSManager;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.topatom.extra.Information;

public class VerbalTTSofAtom extends AtomBase {

	// Atom's property
	private MBizTTSManager m_TTSManager;
	/**
	 * Receives manager messages; it is assigned in initEvent.
	 */
	private Handler m_Handler;
	private FrameLayout m_FrameLayout;
	private ImageView m_ImageView;

	public VerbalTTSofAtom(Context context, LifecycleOwner lifecycleOwner, VerbalTTSAtom atomCore) {
		super(context, lifecycleOwner, atomCore);

		VerbalTTSAttrib attrib = TypeX.convert(VerbalTTSAttrib.class, atomCore.getAttrib());

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		m_ImageView = new ImageView(context);
		m_FrameLayout = new FrameLayout(context);

		m_ImageView.setImageResource(R.drawable.verbal_tts_icon);
		m_ImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The overlay sits above the icon at half alpha and stays transparent except while
		// pressed.
		m_FrameLayout.setAlpha(0.5F);

		addView(m_ImageView, params);
		addView(m_FrameLayout, params);

		m_IsCreated = true;

		// The voice rate is fixed here at construction; voice type and pitch are applied in
		// initTtsSound.
		m_TTSManager = new MBizTTSManager(getContext(), m_Handler, attrib.getVoiceRate());
		m_TTSManager.setOnAtomExcuteListener(atomCore);
	}

	@Override
	protected void initStyle() {
		super.initStyle();

		setClickable(true);

		// TTS
		initTtsSound();
	}

	@Override
	protected void initEvent() {
		super.initEvent();

		final VerbalTTSAtom atomCore = TypeX.convert(VerbalTTSAtom.class, m_AtomCore);

		// initialize handler
		m_Handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 203:
						// TTS start
						atomCore.executeTTSStart();
						break;
					case 204:
						// TTS end
						atomCore.executeTTSEnd();
						break;
				}
				return false;
			}
		});

		// Returning false leaves the touch unconsumed so the click listener still fires; UP and
		// CANCEL clear the highlight.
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
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				VerbalTTSAtom atom = TypeX.convert(VerbalTTSAtom.class, m_AtomCore);
				// The overlay is cleared here as well as on ACTION_UP; the click itself is handled
				// by the core atom.
				m_FrameLayout.setBackgroundColor(Color.TRANSPARENT);
				atom.clickProcess();
			}
		});
	}

	private void initTtsSound() {
		VerbalTTSAttrib attrib = TypeX.convert(VerbalTTSAttrib.class, m_AtomCore.getAttrib());
		m_TTSManager.setType(attrib.getVoiceType());

		// preset pitch levels -10, -5, 0, 5, 10; any other value is taken as a percentage
		float fPitch;
		int vc = attrib.getVoicePitch();
		if      (vc == -10)      fPitch = 0.6f;
		else if (vc == -5)       fPitch = 0.8f;
		else if (vc == 0)        fPitch = 1;
		else if (vc == 5)        fPitch = 1.2f;
		else if (vc == 10)       fPitch = 1.4f;
		else
		{
			// For example, vc = 5 gives the preset 1.2, while vc = 50 falls through to 0.01 * 50 =
			// 0.5, and vc = 100 gives 1.0.
			fPitch = 0.01f * attrib.getVoicePitch();
		}
		m_TTSManager.setPitch(fPitch);
	}
	public void stopVoice() {
		if(m_TTSManager != null)
			m_TTSManager.stopSpeech();
	}
	public void executionTTS() {
		VerbalTTSAtom atom = TypeX.convert(VerbalTTSAtom.class, m_AtomCore);
		VerbalTTSAttrib attrib = TypeX.convert(VerbalTTSAttrib.class, m_AtomCore.getAttrib());

		// The start hook runs before the text is read, even when the speech branch later returns
		// because the text is empty.
		atom.executeTTSStart();

		Information information = atom.getInformation();
		String saveDeclare = attrib.getOutputValue();
		int TTSOut = attrib.getOutputMethod();
		int nValue = attrib.getVoiceType();
		String input = attrib.getInputValue();
		Object obj = information.getValue(input, true);
		String TextSource = StringLib.toString(obj);
		// The output variable name is resolved to a path that only the file branches use, passed
		// as both path arguments.
		String path = FileLib.getRealPath(saveDeclare);

		// Method 0 speaks only non-empty text and reapplies the voice type first. Method 1 saves
		// the audio file. Method 2 saves even when the text is empty and speaks only when text
		// exists. Other values do nothing after the start hook.
		if(TTSOut == 0){// speech
			if (StringLib.isEmpty(TextSource))
				return;
			m_TTSManager.setType(nValue);
			m_TTSManager.playTranslatorTextToSpeech(TextSource, null);
		}
		else if(1 == TTSOut){// file
			m_TTSManager.saveAudioFile(TextSource, path, path);
		}
		else if(2 == TTSOut){// file and speech
			m_TTSManager.saveAudioFile(TextSource, path, path);
			if (!StringLib.isEmpty(TextSource))
				m_TTSManager.playTranslatorTextToSpeech(TextSource, null);
		}
	}


	@Override
	public void refresh() {
		super.refresh();
		refreshAtomProperty();
	}

	@Override
	public void refreshAtomProperty() {
		VerbalTTSAtom atom = TypeX.convert(VerbalTTSAtom.class, m_AtomCore);
		VerbalTTSAttrib attrib = TypeX.convert(VerbalTTSAttrib.class, m_AtomCore.getAttrib());

		boolean isConfigChanged = atom.getIsConfigChanged();
		boolean isTTSStart = atom.getIsTTSStart();
		boolean isTTSStop = atom.getIsTTSStop();

		// The config flag is cleared only when a manager exists, otherwise it stays set for the
		// next refresh; the same language is used as target and as TTS language.
		if (true == isConfigChanged) {
			String language = attrib.getLanguageCode();

			if(m_TTSManager != null) {
				atom.setIsConfigChanged(false);
				m_TTSManager.setTargetLanguage(language);
				m_TTSManager.setTtsLanguage(language);
			}
		}

		// Stop wins. If both flags are set, only stop runs and the start flag stays set, so speech
		// starts on the next refresh.
		if (true == isTTSStop) {
			atom.setIsTTSStop(false);
			stopVoice();
		}
		else if (true == isTTSStart) {
			atom.setIsTTSStart(false);
			executionTTS();
		}
	}
	@Override
	public void onDestroyProc() {
		VerbalTTSAtom atom = TypeX.convert(VerbalTTSAtom.class, m_AtomCore);
		// On destroy, speech is stopped only when a stop request is pending; base teardown always
		// follows.
		boolean isTTSStop = atom.getIsTTSStop();

		if (true == isTTSStop) {
			atom.setIsTTSStop(false);
			stopVoice();
		}
		super.onDestroyProc();
	}
}
