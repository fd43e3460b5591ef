/*
 * Runs a speech-to-translation loop on Android. SpeechRecognizer callbacks, the no-speech
 * countdown and the limit timer all post messages to mHandler, so the response methods run on the
 * handler's thread and share mLastRecognizeText with the callbacks. Recognized text is posted to
 * the LightJDoc script and, when auto-translate is on, translated. The result is then spoken with
 * TTS, or posted and sent as a Bluetooth SPP write event. The music stream is muted while
 * listening, and its last non-zero volume is kept in mStreamVolume so it can be restored when
 * recognition stops or TTS starts.
 */
package com.bralador.pqbos.topsmartatom.translator;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.widget.Toast;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.InputAtom;
import com.CaldeDex.Atom.AtomView.DecorImageofAtom;
import com.CaldeDex.Atom.AtomView.EditofAtom;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.server.TranslatorServer;
import com.CaldeDex.TopAnimation.MBizTTSManager;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.model.dialog.AlertDialogEx;
import com.bralador.pqbos.model.event.LightDocEvent;
import com.bralador.pqbos.model.event.LightDocEventType;
import com.bralador.pqbos.topsmartatom.bluetooth.BlueToothManager;
import com.bralador.pqbos.topsmartatom.translation.TranslationCloudFree;
import com.bralador.pqbos.topsmartatom.translation.data.TranslationData;
import com.bralador.pqcore.library.MessageLib;
import com.bralador.pqcore.topapp.CVariantX;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

public class TranslatorManager {

	// atom var
	private static final String DECIBEL_TOP = "decibel_top";
	private static final String DECIBEL_BOTTOM = "decibel_bottom";
	/**
	 * Proper var names of the STT and translation input atoms, matched against each atom in
	 * getIndicatorAtom.
	 */
	private static final String INPUTATOM_STT = "송신_이전";
	private static final String INPUTATOM_TRANS = "수신_이전";

	/**
	 * The tick interval equals the whole 5000 ms span, and onTick is empty, so only onFinish
	 * matters: it restarts recognition 5 s after readiness if no speech began.
	 */
	private static final int MILLISINFUTURE = 5 * 1000;
	private static final int COUNT_DOWN_INTERVAL = 5 * 1000;

	// reco data
	private int mVolumeLevel;
	private String mTranslationSource = "ko";
	private String mTranslationTarget = "en";
	private String mTtsNegative;
	private String mTtsSpeed;
	/**
	 * Milliseconds of silence after the last partial result before timerLimitProc forces the
	 * utterance to end; configDataSettings replaces the default.
	 */
	private int mLimitTime = 1000;
	private boolean isReviewCheak = true;
	private boolean isAutoTranslate = false; // 송신후 바로 번역기능을 사용할때
	private boolean isSppConnected;
	/**
	 * Latest partial or final text; cleared once it has been posted, so the same text is not sent
	 * twice.
	 */
	private String mLastRecognizeText = "";
	private int mTranslationSize;
	/**
	 * Start time of the current utterance, set by handler message 14; 0 means unknown, and
	 * sendSttFoomEnd then posts without an elapsed time.
	 */
	private Long mStartStreamingTime = Long.valueOf(0);


	/**
	 * Written from recognition callbacks and from the countdown's onFinish, so it is volatile.
	 */
	private volatile boolean mIsCountDownOn;
	private String mTranslationText = "";

	// Data
	// Mbiz + atom data setting
	private boolean m_bEnableStreaming = false; // 연속인식 스트리밍이 가능한경우 true 아닌경우 false
	private boolean mBoolVoiceRecoAuto = false;	// 음성 인식 자동화를 하기 위함
	/**
	 * While false, onResults drops final results; TTS and the limit timer clear it to stop stale
	 * text being forwarded.
	 */
	private boolean mBoolVoiceRecoEnable = true;// 음성 인식이 가능한 상태
	/**
	 * Last non-zero music volume, restored after startRecognition mutes the stream; never set to
	 * 0, so a restore never leaves the stream silent.
	 */
	private int mStreamVolume = 8;

	/**
	 * Single-shot limit timer for the current utterance; null when none is pending.
	 */
	private Timer m_objTimer = null;			// 음성 인식 발화 후 자동으로 인식시 사용

	private boolean isStreaming;
	private boolean isSynchronized;

	private SpeechRecognizer mRecognizer;

	private Vector<Integer> mHighColorVector;
	private Vector<Integer> mLowColorVector;

	private DecorImageofAtom mHighAtom;
	private DecorImageofAtom mLowAtom;

	private EditofAtom mSTTAtom;
	private EditofAtom mTransAtom;

	private LightJDoc mLightJDoc;
	private MBizTTSManager mTtsManager;
	private BlueToothManager mBlueToothManager;

	private AudioStreamVolumeObserver m_volumeObserver;
	private AudioManager mAudioManager;

	/**
	 * Field initializers, mHandler included, run before this body, so the TTS and Bluetooth
	 * managers receive a ready handler.
	 */
	public TranslatorManager(LightJDoc lightJDoc) {
		mLightJDoc = lightJDoc;
		// TTS 매니져 생성
		mTtsManager = new MBizTTSManager(SmartActivityManager.MainActivity, mHandler, 0);

		// 블루투스 매니져 생성
		mBlueToothManager = new BlueToothManager(SmartActivityManager.MainActivity, mHandler);

		if (!m_bEnableStreaming) {
			// 오디오 매니져 초기화
			mAudioManager = (AudioManager) SmartActivityManager.MainActivity.getSystemService(Context.AUDIO_SERVICE);
			mStreamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			// A muted stream reads as 0; fall back to 8 so a later restore does not keep the
			// stream silent.
			mStreamVolume = (0 != mStreamVolume) ? mStreamVolume : 8;

			AudioStreamVolumeObserver.OnAudioStreamVolumeChangedListener audioStreamListener =
					new AudioStreamVolumeObserver.OnAudioStreamVolumeChangedListener() {
						@Override
						public void onAudioStreamVolumeChanged(int iAudioStreamType, int iVolume) {
							// Zero changes are ignored, and these include the mute done by
							// startRecognition, so the pre-mute volume survives for the restore.
							if ((AudioManager.STREAM_MUSIC == iAudioStreamType) && (0 != iVolume)) {
								mStreamVolume = iVolume;
							}
						}
					};

			m_volumeObserver = new AudioStreamVolumeObserver(SmartActivityManager.MainActivity);
			m_volumeObserver.start(AudioManager.STREAM_MUSIC, audioStreamListener);

			// The recognizer must exist before startRecognition, stopRecognition or
			// destroyRecognition touch it.
			initSpeechRecognizer();
		}

		// 데시벨 아톰 찾기
		getIndicatorAtom();
	}

	private void getIndicatorAtom() {
		// Runs its scan only while both decibel atoms are unset; it walks atoms in document order,
		// skipping null and decibel atoms, and checks the two input atoms against InputAtom.
		if (mHighAtom == null && mLowAtom == null) {
			ArrayList<Atom> atomVector = mLightJDoc.getAtomByOrder();
			Iterator<Atom> atomIterator = atomVector.iterator();
			while (atomIterator.hasNext()) {
				Atom atom = atomIterator.next();
				if (atom != null
						&& !atom.getAttrib().getProperVar().equals(DECIBEL_TOP)
						&& !atom.getAttrib().getProperVar().equals(DECIBEL_BOTTOM)) {
					if (atom.getAttrib().getProperVar().equals(INPUTATOM_STT)) {
						boolean bInputAtom = atom instanceof InputAtom;
					} else if (atom.getAttrib().getProperVar().equals(INPUTATOM_TRANS)) {
						boolean bInputAtom = atom instanceof InputAtom;
					}
				}
			}
		}
		// 데시벨 색상 Initialize
		initColorMap();
	}

	// DATA SETTING
	public void configDataSettings(TranslatorServer server) {
		mTranslationSource = server.getSource();
		mTranslationTarget  = server.getTarget();
		mTtsNegative  = server.getTtsNegative();
		mTtsSpeed = server.getTtsSpeed();
		mVolumeLevel = server.getVolumeLevel();
		// Only the exact string "1" enables review; "0" or "" gives false.
		isReviewCheak = (0 == server.getReivewCheak().compareTo("1")) ? true : false;
		mLimitTime = server.getLimitTime();

		// TTS speaks in the translation target language, so it follows every settings change.
		if (null != mTtsManager) {
			mTtsManager.setTargetLanguage(mTranslationTarget);
			mTtsManager.setTtsLanguage(mTranslationTarget);
		}
	}

	// STT START
	public void speechRecordingStart() {
		// start stt
		if (!m_bEnableStreaming) {
			// The auto flag is what makes setTtsStage(false) and resumeStartStreaming restart
			// listening later.
			mBoolVoiceRecoAuto = true;
			mBoolVoiceRecoEnable = true;
			startRecognition();
		}
	}

	// STT STOP & CANCEL
	public void speechRecordingStop() {
		if (!m_bEnableStreaming) {
			// Auto is cleared first, so a TTS end arriving afterwards does not restart
			// recognition.
			mBoolVoiceRecoAuto = false;
			// Restores the volume that startRecognition muted.
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, 0);
			mBoolVoiceRecoEnable = false;
			stopRecognition();
		}
	}

	// STT RESUME
	public void resumeStartStreaming() {
		if (!m_bEnableStreaming) {
			if (mBoolVoiceRecoAuto) {
				// Refresh the saved volume from the current level unless the stream is muted at 0.
				int iStreamValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				if (iStreamValue != 0) mStreamVolume = iStreamValue;

				mBoolVoiceRecoEnable = true;
				startRecognition();
			}
		}
	}

	// STT PAUSE
	public void pauseStopStreaming() {
		if (!m_bEnableStreaming) {
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, 0);
			mBoolVoiceRecoEnable = false;
			stopRecognition();
		}
	}

	// START BUTTON CLICK END STT
	public void startRecordDataRead() {
		// 인식을 했을 경우에만 후속 처리 하도록 함
		if (null != mLastRecognizeText && 0 != mLastRecognizeText.length()) {
			setTranslaTorStage(true);
			sendSttFoomEnd(mLastRecognizeText);

			if (isAutoTranslate) {
				translationResquset(mLastRecognizeText);
			}
			mLastRecognizeText = "";
		}
	}



	// Translation Request Method
	public void translationResquset(final String sTrnSource) {
		Log.w("Stream", "번역 메소드 시작.");
		// Stays "" when the source text or source language is empty, and that empty result still
		// goes on to TTS or SPP.
		String sResult = "";		// 번역 결과
		String sFinalSource = mTranslationSource;
		String sFinalTarget = mTranslationTarget;

		if (!StringLib.isEmpty(sTrnSource)) {
			TranslationData data = new TranslationData();
			data.setText(sTrnSource);

			// zh/hk 코드는 zh-CN, zh-TW로 변환하여 요청
			if (mTranslationSource.equals("zh")) sFinalSource = "zh-CN";
			else if (mTranslationSource.equals("hk")) sFinalSource = "zh-TW";

			if (mTranslationTarget.equals("zh")) sFinalTarget = "zh-CN";
			else if (mTranslationTarget.equals("hk")) sFinalTarget = "zh-TW";

			data.setSource(sFinalSource);
			data.setTarget(sFinalTarget);

			if(!mTranslationSource.equals("")){
				try {
					// get() waits for the result of the task started by execute, so this call
					// holds its thread until translation returns.
					sResult = new TranslationCloudFree().execute(data).get();
				} catch (Exception e) {
					Log.e("11", "translationResquset Exception : " + e);
					// Any failure becomes this sentinel, which the check below uses to skip output
					// and just call speechMicOn.
					sResult = "TranslationText_Error";
				}
			}
		}

		if (!sResult.equals("TranslationText_Error")) {
			// Without SPP the result is spoken; with SPP it is posted to the script and sent as a
			// BLUETOOTH_SPP_DATA_WRITE event holding one CVariantX.
			if( !isSppConnected() ) {
				if (mTtsManager != null) {
					// Entering the TTS stage first disables result forwarding and restores the
					// music volume so the speech is audible.
					setTtsStage(true);
					int iRetVal = mTtsManager.playTranslatorTextToSpeech(sResult, null);
					// A return of 0 means playback started: text and length are kept so handler
					// message 204 can post them when TTS ends.
					if (0 == iRetVal) {
						mTranslationText = sResult;
						mTranslationSize = sTrnSource.length();
					} else {
						// Playback did not start, so recognition is re-enabled and the result is
						// posted at once, for example "hello" with extra "5".
						setTtsStage(false);
						lightDocEndInputEvent("번역정보", sResult, sTrnSource.length() + "");
					}
				}
			} else {
				lightDocEndInputEvent("번역정보", sResult, sTrnSource.length() + "");
				mLightJDoc.getEventListener().LightDocEventOccured(
						new LightDocEvent(this, LightDocEventType.BLUETOOTH_SPP_DATA_WRITE, getVarianData(sResult)));
			}
			// 음성인식 시작
			speechMicOn();
		} else {
			speechMicOn();
		}
	}

	public void setSppConnected( boolean bIsSppConnected ) {
		isSppConnected = bIsSppConnected;
	}

	private boolean isSppConnected() {
		return isSppConnected;
	}

	public void stopAppDestroy() {
		if (null != mTtsManager) {
			mTtsManager.stopAppDestroy();
		}
	}

	private void sendSttFoomEnd(String sttText) {
		if (0 < mStartStreamingTime) {
			// Elapsed time is formatted as seconds and milliseconds only: 2345 ms gives "02.345",
			// and 61234 ms wraps to "01.234".
			Date uiDate = new Date(System.currentTimeMillis() - mStartStreamingTime);
			SimpleDateFormat format = new SimpleDateFormat("ss.SSS");
			String sTime = format.format(uiDate);

			lightDocEndInputEvent("음성정보", sttText, sTime);
			// Reset so the next utterance uses the two-value event unless a new message 14
			// arrives.
			mStartStreamingTime = Long.valueOf(0);
		} else {
			lightDocEndInputEvent("음성정보", sttText);
		}
	}

	private void responseStreamingData(Object objData) {
		String sSteamingText = "";
		if (objData instanceof  String) {
			sSteamingText = (String)objData;
			// Only non-empty partial text replaces the stored text, so an empty partial never
			// erases earlier words.
			if ((null != sSteamingText) && (0 != sSteamingText.length())) {
				mLastRecognizeText = sSteamingText;
			}
		}
	}

	/**
	 * Handles message 13 from timerLimitProc: it finalizes the stored partial text, since no final
	 * result will come after recognition was stopped.
	 */
	private void responseFinalData() {
		if ((null != mLastRecognizeText) && (0 != mLastRecognizeText.length())) {
			setTranslaTorStage(true);

			Log.w("Stream", "STT 화면 출력");
			// STT 결과 표시
			sendSttFoomEnd(mLastRecognizeText);

			if (isAutoTranslate) {
				// 번역 메소드 실행
				translationResquset(mLastRecognizeText);
			}

			// variable init
			mLastRecognizeText = "";
		}
	}

	/**
	 * Handles message 12 from onResults with the final text; the stored partial is cleared as
	 * well.
	 */
	private void responseFinalData(Object objData) {
		String sFinalText = "";
		if (objData instanceof String) {
			sFinalText = (String)objData;
			if ((null != sFinalText) && (0 != sFinalText.length())) {
				setTranslaTorStage(true);

				// STT 결과 표시
				sendSttFoomEnd(sFinalText);

				if (isAutoTranslate) {
					// 번역 메소드 실행
					translationResquset(sFinalText);
				}

				// variable init
				mLastRecognizeText = "";
			}
		}
	}

	/**
	 * Message codes: 0 partial text, 12 final text, 13 limit timeout, 10 and 11 decibel levels, 14
	 * streaming start time, 203 and 204 TTS start and end. Returning false lets
	 * Handler.handleMessage also run.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				// stt 스트리밍 데이터 처리
				case 0: responseStreamingData(msg.obj); break;
				case 2:
					msg.getData().getInt("SERVICE_SPEECH");
					break;
				// stt 최종 데이터 처리
				case 12: responseFinalData(msg.obj); break;
				// tts 날림 & 번역공통
				case 204:
					setTtsStage(false);
					// TTS has finished, so the translation kept in translationResquset is posted
					// now with the source length as extra.
					lightDocEndInputEvent("번역정보", mTranslationText, mTranslationSize + "");
					break;
				// tts 시작시 녹음 정지
				case 203:
					setTtsStage(true);
					break;
				// 무응답 처리
				case 13:
					responseFinalData();
					break;
				// 데시벨 처리
				case 10:
				case 11:
					if (msg.obj instanceof Integer) {
						changeDecidelLevel(msg.what, (int)msg.obj);
					}
					break;
				// 스트리밍 시작 시간
				case 14:
					if (msg.obj instanceof Long) {
						mStartStreamingTime = (Long)msg.obj;
					}
					break;
			}

			return false;
		}
	});

	/**
	 * The six high colours match levels 0 to 5 sent with code 10, and the two low colours match
	 * levels 0 and 1 sent with code 11 by eventDecibelColor.
	 */
	private void initColorMap() {
		mHighColorVector = new Vector<Integer>();
		mHighColorVector.setSize(6);
		mHighColorVector.set(0, getColor(175, 238, 238));
		mHighColorVector.set(1, getColor(255, 160, 122));
		mHighColorVector.set(2, getColor(240, 128, 128));
		mHighColorVector.set(3, getColor(255, 69, 0));
		mHighColorVector.set(4, getColor(255, 30, 30));
		mHighColorVector.set(5, getColor(178, 34, 34));
		mLowColorVector = new Vector<Integer>();
		mLowColorVector.setSize(2);
		mLowColorVector.set(0, getColor(0, 191, 255));
		mLowColorVector.set(1, getColor(135, 206, 235));
	}

	private int getColor(int r, int g, int b) {
		return Color.rgb(r, g, b);
	}

	private void changeDecidelLevel(int what, int level) {
	}

	/**
	 * true: forwarding is disabled and the saved volume is refreshed, then reapplied so TTS is
	 * heard. false: forwarding is re-enabled and listening restarts only in auto mode.
	 */
	public void setTtsStage(boolean bEnable) {
		if (!m_bEnableStreaming) {
			// only Singlemode
			mBoolVoiceRecoEnable = !bEnable;

			if (bEnable) {
				int iStreamValue = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				if (iStreamValue != 0) mStreamVolume = iStreamValue;
				mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mStreamVolume, 0);
			} else {
				if (mBoolVoiceRecoAuto) {
					startRecognition();
				}
			}
		}
	}
	public void setTranslaTorStage(boolean bEnable) {
		// local no use
	}
	private void speechMicOn() {
	}




	private CVariantX[] getVarianData(String str) {
		CVariantX[] varianX = {
				new CVariantX(str)
		};
		return varianX;
	}

	/**
	 * Both overloads send their values as one string array to the same script action; the
	 * three-value form adds an extra such as elapsed time or source length.
	 */
	public int lightDocEndInputEvent(String atomName, String value) {
		String[] strings = {atomName, value};
		return mLightJDoc.executeScriptAction(-1, 96, strings, false);
	}

	public int lightDocEndInputEvent(String atomName, String value, String extra) {
		String[] strings = {atomName, value, extra};
		return mLightJDoc.executeScriptAction(-1, 96, strings, false);
	}

	// Speech Recognizer
	public void initSpeechRecognizer() {
		mRecognizer  = SpeechRecognizer.createSpeechRecognizer(SmartActivityManager.MainActivity);
	}

	/**
	 * Stores the current music volume in the document, then mutes the stream; callers restore
	 * mStreamVolume afterwards.
	 */
	public void startRecognition() {
		if (null != mLightJDoc) {
			mLightJDoc.setSysVoulme(mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
		mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		try {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, SmartActivityManager.MainActivity.getPackageName());
			// Listens in the source language with partial results enabled, and onPartialResults
			// drives the limit timer.
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, mTranslationSource);
			intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);

			mRecognizer.setRecognitionListener(mClsRecoListener);
			mRecognizer.startListening(intent);

		} catch (Exception e) { Log.e("startRecognition", e.getMessage());
		}
	}

	public void stopRecognition() {
		// stopListening is followed by cancel, so no further results are delivered for this
		// session.
		mRecognizer.stopListening();
		mRecognizer.cancel();
	}

	public void destroyRecognition() {
		mRecognizer.destroy();
	}

	/**
	 * 음성인식 결과 체크
	 */

	private RecognitionListener mClsRecoListener = new RecognitionListener() {
		@Override
		public void onRmsChanged(float rmsdB) {
			eventDecibelColor((int) rmsdB);
		}

		@Override
		public void onResults(Bundle results) {
			ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			// Only the first candidate is used; the limit timer is cancelled because the final
			// result has arrived.
			if (0 < texts.size()) {
				mLastRecognizeText = texts.get(0);
				Log.d("RecognitionListener", "Results = " + mLastRecognizeText);
				cancelLimitTimer(0);
				// During the TTS stage or after a forced stop, the final result is stored but not
				// forwarded.
				if (mBoolVoiceRecoEnable) {
					mHandler.sendMessage(MessageLib.getMesage(12, mLastRecognizeText));
				}
			}
		}

		@Override
		public void onReadyForSpeech(Bundle params) {
			Log.d("RecognitionListener", "ReadyForSpeech");
			// Starts the 5 s no-speech countdown; onBeginningOfSpeech cancels it once the user
			// speaks.
			mIsCountDownOn = true;
			noSpeechCountDown.start();
		}

		@Override
		public void onBeginningOfSpeech() {
			Log.d("RecognitionListener", "BeginningOfSpeech");
			if (mIsCountDownOn) {
				mIsCountDownOn = false;
				noSpeechCountDown.cancel();
			}

			showToastBeginningOfSpeech();
		}

		private void showToastBeginningOfSpeech(){

			// The Handler binds to the calling thread's looper, and the toast appears 200 ms after
			// speech begins.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(SmartActivityManager.MainActivity, "지금 말하세요", Toast.LENGTH_SHORT).show();
				}
			}, 200);

		}

		@Override
		public void onEndOfSpeech() {
			Log.d("RecognitionListener", "EndOfSpeech");
		}

		@Override
		public void onError(int error) {
			Log.d("RecognitionListener", "Error : " + error);
			// Busy and no-match restart listening; client errors are ignored; network errors
			// destroy the recognizer and show a warning without restarting; speech timeout only
			// stops the countdown; other codes do nothing.
			if (error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {					// 인식기 사용 중 처리
				destroyRecognition();
				startRecognition();
			} else if (error == SpeechRecognizer.ERROR_CLIENT) {					// client error 무시
			} else {																// 아래의 오류 처리
				if (error == SpeechRecognizer.ERROR_NETWORK) {						// network 오류 처리
					destroyRecognition();
					showSpeechRecognizeWarnning();
				} else if (error == SpeechRecognizer.ERROR_NO_MATCH) {				// stt no match 처리
					destroyRecognition();
					startRecognition();
				} else if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {		// 발화 시간 초과 처리
					if (mIsCountDownOn) {
						mIsCountDownOn = false;
						noSpeechCountDown.cancel();
					}
				}
			}
		}

		@Override
		public void onBufferReceived(byte[] buffer) {
			Log.d("RecognitionListener", "BufferReceived");
		}

		@Override
		public void onPartialResults(Bundle partialResults) {
			// Every partial result restarts the limit timer, so it fires mLimitTime ms after the
			// last one, e.g. after 1000 ms of silence by default.
			ArrayList<String> texts = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
			if (0 < texts.size()) {
				mLastRecognizeText = texts.get(0);
				Log.d("RecognitionListener", "PartialResults = " + mLastRecognizeText);
				// 지연처리를 위함
				mHandler.sendMessage(MessageLib.getMesage(0, mLastRecognizeText));
			}
			// Cancel before start so only one Timer is ever pending.
			cancelLimitTimer(0);
			startLimitTimer(0, mLimitTime);
		}

		@Override
		public void onEvent(int eventType, Bundle params) {

		}
	};

	/**
	 * 무응답처리
	 */
	protected CountDownTimer noSpeechCountDown = new CountDownTimer(MILLISINFUTURE, COUNT_DOWN_INTERVAL) {
		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			// No speech began within 5 s, so the recognizer is rebuilt and listening restarts.
			mIsCountDownOn = false;
			Log.d("Testing: Call Start", "onFinish()");
			destroyRecognition();
			startRecognition();
		}
	};

	private void eventDecibelColor(int rmsdB) {
		// 8, 6, 4, 2, 0
		if (8 < rmsdB) {
			mHandler.sendMessage(MessageLib.getMesage(10, 5));
		} else if ((6 < rmsdB) && (8 >= rmsdB)) {
			mHandler.sendMessage(MessageLib.getMesage(10, 4));
		} else if ((4 < rmsdB) && (6 >= rmsdB)) {
			mHandler.sendMessage(MessageLib.getMesage(10, 3));
		} else if ((2 < rmsdB) && (4 >= rmsdB)) {
			mHandler.sendMessage(MessageLib.getMesage(10, 2));
		} else if ((0 < rmsdB) && (2 >= rmsdB)) {
			mHandler.sendMessage(MessageLib.getMesage(10, 1));
		} else if ((-2 < rmsdB) && (0 >= rmsdB)) {
			mHandler.sendMessage(MessageLib.getMesage(10, 0));
		} else if ((-4 < rmsdB) && (-2 >= rmsdB)) {
			mHandler.sendMessage(MessageLib.getMesage(11, 1));
		} else {
			mHandler.sendMessage(MessageLib.getMesage(11, 0));
		}
	}

	private void startLimitTimer(int iEventID, long uiProperTime) {

		// The Timer runs its task on its own thread, so it posts to this Handler to run
		// timerLimitProc on the thread that started the timer.
		final Handler objHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					timerLimitProc(iEventID);
				}
			}
		};

		m_objTimer = new Timer();
		TimerTask objTimerTask = new TimerTask() {
			@Override
			public void run() {
				objHandler.sendEmptyMessage(0);
			}
		};

		// Fires first after uiProperTime and would repeat at that period, but timerLimitProc
		// cancels the timer on its first run.
		m_objTimer.schedule(objTimerTask, uiProperTime, uiProperTime);
	}

	private void cancelLimitTimer(int iEventID) {
		if (m_objTimer != null) {
			m_objTimer.cancel();
			m_objTimer.purge();
			m_objTimer = null;
		}
	}

	private void timerLimitProc(int iEventID) {
		// 강제 종료

		cancelLimitTimer(0);

		// With no text recognized, nothing is forced and listening goes on.
		if (!StringLib.isEmpty(mLastRecognizeText)) {
			// 인식 중지
			stopRecognition();
			// Forwarding is cleared so a late onResults is not forwarded, and message 13 finalizes
			// the stored text instead.
			mBoolVoiceRecoEnable = false;
			mHandler.sendMessage(MessageLib.getMesage(13));
			Log.d("RecognitionListener", "AutoLimit");
		}
	}

	private void showSpeechRecognizeWarnning() {
		int is_Vlingo = -1;
		String str_message = "";
		String str_title = "환경설정";


		PackageManager pm = SmartActivityManager.MainActivity.getPackageManager();
		// Lists the installed recognition services to choose between the recognizer-settings hint
		// and a plain network error.
		List<ResolveInfo> list = pm.queryIntentServices(new Intent(
				"android.speech.RecognitionService"), 0);

		if (list != null) {

			Iterator<ResolveInfo> iterator = list.iterator();
			while (iterator.hasNext()) {

				ResolveInfo serverInfo = iterator.next();
				String stServerInfo = serverInfo.toString();
				int server_check = stServerInfo.indexOf("vlingo");
				// Matches only when the marker appears after the first character; a match, or more
				// than one service, selects the settings hint.
				if (server_check > 0) {
					is_Vlingo = 1;
					break;
				}

			}
		}


		if (1 == is_Vlingo || (list != null && 1 < list.size())) {
			str_message = "환경설정 (내 디바이스 / 언어 및 입력 / 음성인식기) 에서 만일 삼성(Vlingo 제공) 이면,\n기본 Google 인식으로 변경하시고 사용해 보시기 바랍니다.";
		} else {
			str_message = "네트워크 오류가 발생 하였습니다.";
		}
		showAlertDialog(SmartActivityManager.MainActivity, str_title, str_message);
	}


	private void showAlertDialog(Context _context, String title, String message) {
		AlertDialogEx.Builder objDlg = new AlertDialogEx.Builder(_context);

		objDlg.setIcon(R.drawable.mbiz_pop_title_icon_config);
		objDlg.setTitle(title);
		objDlg.setMessage(message);
		objDlg.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		objDlg.show();
	}



}
