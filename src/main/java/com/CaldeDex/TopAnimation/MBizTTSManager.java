package com.CaldeDex.TopAnimation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqbos.model.event.LightDocEvent;
import com.bralador.pqbos.model.event.LightDocEventType;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/**
 * Android text to speech for the speech atoms, the translator and sound animations. When speech
 * starts and ends it sends 203 and 204 to the handler, raises TEXTTOSPEECH_PLAY_EVENT and
 * TEXTTOSPEECH_DOEN_EVENT on the document, and tells the atom listener at the end. Voice type
 * 1 (male) speaks at a lower pitch than 0 (female).
 */
public class MBizTTSManager extends UtteranceProgressListener implements TextToSpeech.OnInitListener {
	public interface OnAtomExcuteListenr {
		void onAtomExcute();
	}

	private final TextToSpeech m_TextToSpeech;
	private final Handler m_MainHandler = new Handler(Looper.getMainLooper());
	private Handler m_Handler;
	private LightJDoc m_Document;
	private OnAtomExcuteListenr m_AtomExcuteListener;
	private boolean m_bReady = false;
	private float m_fRate = 1f;
	private float m_fPitch = 1f;
	private int m_nQueueMode = TextToSpeech.QUEUE_FLUSH;
	private int m_nType = 0;
	private String m_strTtsLanguage = "ko-KR";
	private String m_strTargetLanguage = "";
	private String m_strInitText = null;
	private String m_strInitLanguage = null;
	private final HashMap<String, Runnable> m_DoneCallbacks = new HashMap<>();

	public MBizTTSManager(Context context, Handler handler, int rate) {
		m_Handler = handler;
		m_fRate = rate == 0 ? 1f : rate / 100f;
		m_TextToSpeech = new TextToSpeech(context, this);
	}

	public MBizTTSManager(LightJDoc document) {
		m_Document = document;
		m_TextToSpeech = new TextToSpeech(SmartActivityManager.MainActivity, this);
	}

	public MBizTTSManager(Context context, double rate, int queueMode) {
		m_fRate = (float) rate;
		m_nQueueMode = queueMode;
		m_TextToSpeech = new TextToSpeech(context, this);
	}

	public MBizTTSManager(Context context, double rate, int queueMode, String engine) {
		m_fRate = (float) rate;
		m_nQueueMode = queueMode;
		m_TextToSpeech = new TextToSpeech(context, this, engine);
	}

	@Override
	public void onInit(int status) {
		if (status != TextToSpeech.SUCCESS) return;
		m_bReady = true;
		m_TextToSpeech.setOnUtteranceProgressListener(this);
		if (m_strInitText != null) playTextToSpeech(m_strInitText, m_strInitLanguage);
		m_strInitText = null;
	}

	public TextToSpeech getTextToSpeech() {
		return m_TextToSpeech;
	}

	public void setOnAtomExcuteListener(OnAtomExcuteListenr listener) {
		m_AtomExcuteListener = listener;
	}

	public void setType(int type) { m_nType = type; }
	public void setPitch(float pitch) { m_fPitch = pitch; }
	public void setTargetLanguage(String language) { m_strTargetLanguage = language; }
	public void setTtsLanguage(String language) { m_strTtsLanguage = language; }

	// The document's first speech: kept until the engine is ready.
	public void setInitScriptTextData(String text) { m_strInitText = text; }
	public void setInitScriptLanguage(String language) { m_strInitLanguage = language; }
	public void setInitScriptGender(String gender) { m_nType = "male".equalsIgnoreCase(gender) || "1".equals(gender) ? 1 : 0; }

	public void playTextToSpeech(String text, String language) {
		if (language != null && !language.isEmpty()) m_strTtsLanguage = language;
		playTranslatorTextToSpeech(text, null);
	}

	/**
	 * @return 0 when speech started, -1 when the engine is not ready or refused the text
	 */
	public int playTranslatorTextToSpeech(String text, String utteranceId) {
		if (!m_bReady || text == null) return -1;
		applyVoice();
		return m_TextToSpeech.speak(text, m_nQueueMode, null, utteranceId != null ? utteranceId : String.valueOf(System.nanoTime())) == TextToSpeech.SUCCESS ? 0 : -1;
	}

	// Speech of a sound animation: the named voice (if the engine has it), speed and volume (1 = normal); onDone runs when it ends.
	public void playAnimationTTS(String text, String voiceName, float speed, float volume, Runnable onDone) {
		if (!m_bReady) {
			if (onDone != null) m_MainHandler.post(onDone);
			return;
		}
		applyVoice();
		if (m_TextToSpeech.getVoices() != null)
			for (Voice voice : m_TextToSpeech.getVoices())
				if (voice.getName().equals(voiceName)) m_TextToSpeech.setVoice(voice);
		m_TextToSpeech.setSpeechRate(speed);
		Bundle params = new Bundle();
		params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
		String utteranceId = String.valueOf(System.nanoTime());
		synchronized (m_DoneCallbacks) {
			m_DoneCallbacks.put(utteranceId, onDone);
		}
		m_TextToSpeech.speak(text, m_nQueueMode, params, utteranceId);
	}

	public void saveAudioFile(String text, String path, String utteranceId) {
		if (!m_bReady) return;
		applyVoice();
		m_TextToSpeech.synthesizeToFile(text, new Bundle(), new File(path), "file:" + utteranceId);
	}

	private void applyVoice() {
		m_TextToSpeech.setLanguage(Locale.forLanguageTag(m_strTtsLanguage.isEmpty() ? m_strTargetLanguage : m_strTtsLanguage));
		m_TextToSpeech.setSpeechRate(m_fRate);
		m_TextToSpeech.setPitch(m_nType == 1 ? m_fPitch * 0.8f : m_fPitch);
	}

	public void stopSpeech() {
		m_TextToSpeech.stop();
	}

	public void stopAppDestroy() {
		m_TextToSpeech.stop();
		m_TextToSpeech.shutdown();
		m_bReady = false;
	}

	private void report(int what, LightDocEventType eventType) {
		m_MainHandler.post(() -> {
			if (m_Handler != null) m_Handler.sendEmptyMessage(what);
			if (m_Document != null && m_Document.getEventListener() != null)
				m_Document.getEventListener().LightDocEventOccured(new LightDocEvent(this, eventType, null));
			if (what == 204 && m_AtomExcuteListener != null) m_AtomExcuteListener.onAtomExcute();
		});
	}

	@Override
	public void onStart(String utteranceId) {
		if (!utteranceId.startsWith("file:")) report(203, LightDocEventType.TEXTTOSPEECH_PLAY_EVENT);
	}

	@Override
	public void onDone(String utteranceId) {
		Runnable onDone;
		synchronized (m_DoneCallbacks) {
			onDone = m_DoneCallbacks.remove(utteranceId);
		}
		if (onDone != null) m_MainHandler.post(onDone);
		if (!utteranceId.startsWith("file:")) report(204, LightDocEventType.TEXTTOSPEECH_DOEN_EVENT);
	}

	@Override
	public void onError(String utteranceId) {
		onDone(utteranceId);
	}
}
