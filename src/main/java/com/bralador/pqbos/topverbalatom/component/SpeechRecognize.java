package com.bralador.pqbos.topverbalatom.component;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.CaldeDex.AppComponent.SmartActivityManager;

import java.util.ArrayList;

/**
 * Android speech recognition for the speech atoms. Sends to the event handler: 0 partial text,
 * 12 final text, 13 no result (""), 16 level (Float), 17 speech began, 18 speech ended,
 * 19 recognizer ready again.
 */
public class SpeechRecognize implements RecognitionListener {
	public interface OnAtomExcuteListenr {
		void onAtomExcute();
	}

	private SpeechRecognizer m_Recognizer;
	private Handler m_EventHandler;
	private String m_LanguageCode = "ko-KR";
	private boolean m_IsVoiceRecoEnable = false;
	private boolean m_IsStop = true;
	private boolean m_IsTtsStage = false;

	public void setEventHandler(Handler handler) {
		m_EventHandler = handler;
	}

	public void setLanguageCode(String code) {
		m_LanguageCode = code;
	}

	public boolean isVoiceRecoEnable() {
		return m_IsVoiceRecoEnable;
	}

	public boolean isStop() {
		return m_IsStop;
	}

	public void setTtsStage(boolean isTts) {
		m_IsTtsStage = isTts;
	}

	public void speechRecordingStart() {
		m_IsStop = false;
		m_IsTtsStage = false;
		if (m_Recognizer == null) {
			m_Recognizer = SpeechRecognizer.createSpeechRecognizer(SmartActivityManager.MainActivity);
			m_Recognizer.setRecognitionListener(this);
		}
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, m_LanguageCode);
		intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
		intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, SmartActivityManager.MainActivity.getPackageName());
		m_IsVoiceRecoEnable = true;
		m_Recognizer.startListening(intent);
	}

	public void speechRecordingStop() {
		m_IsVoiceRecoEnable = false;
		if (m_Recognizer != null) m_Recognizer.stopListening();
	}

	public void pauseStopStreaming() {
		m_IsStop = true;
		if (m_Recognizer != null) m_Recognizer.cancel();
	}

	public void onPuaseProc() {
		pauseStopStreaming();
	}

	public void onDestroyProc() {
		pauseStopStreaming();
		if (m_Recognizer != null) m_Recognizer.destroy();
		m_Recognizer = null;
	}

	private void send(int what, Object obj) {
		if (m_EventHandler != null) m_EventHandler.obtainMessage(what, obj).sendToTarget();
	}

	private static String firstText(Bundle results) {
		ArrayList<String> texts = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		return texts == null || texts.isEmpty() ? "" : texts.get(0);
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
		send(19, null);
	}

	@Override
	public void onBeginningOfSpeech() {
		send(17, null);
	}

	@Override
	public void onRmsChanged(float rmsdB) {
		send(16, rmsdB);
	}

	@Override
	public void onBufferReceived(byte[] buffer) {
	}

	@Override
	public void onEndOfSpeech() {
		send(18, null);
	}

	@Override
	public void onError(int error) {
		m_IsVoiceRecoEnable = false;
		if (!m_IsTtsStage && (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT)) send(13, "");
	}

	@Override
	public void onResults(Bundle results) {
		m_IsVoiceRecoEnable = false;
		send(12, firstText(results));
	}

	@Override
	public void onPartialResults(Bundle partialResults) {
		send(0, firstText(partialResults));
	}

	@Override
	public void onEvent(int eventType, Bundle params) {
	}
}
