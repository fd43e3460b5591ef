/*
 * Turns a tap into a speech-recognition session and routes its results back into the atom's
 * document. A click on the view or its microphone icon toggles SpeechRecognize, whose callbacks
 * arrive as Messages on mEventHandler. Partial text is written into the output variable as it
 * grows, and a final result also goes to the core atom for command execution or to a translation
 * atom. Decibel messages drive DecibelView and, when it exists, the recognition progress view.
 * refreshAtomProperty turns start, stop and configuration flags on the core atom into calls here,
 * clearing each flag first.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.VerbalSTTAttrib;
import com.CaldeDex.Atom.AtomCore.VerbalSTTAtom;
import com.CaldeDex.Atom.AtomCore.VerbalTransAtom;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.topatom.extra.Information;
import com.bralador.pqbos.topverbalatom.component.DecibelView;
import com.bralador.pqbos.topverbalatom.component.RecognitionProgressView;
import com.bralador.pqbos.topverbalatom.component.SpeechRecognize;
import com.bralador.pqcore.library.MessageLib;

public class VerbalSTTofAtom extends AtomBase {

	// Atom's transform data
	private String m_LastRecognizeText = "";

	// Atom's property
	private SpeechRecognize m_speechRecognize;
	private ImageView m_wndImageView;
	private DecibelView m_decibelView;

	private RecognitionProgressView m_recognitionView;

	public VerbalSTTofAtom(Context context, LifecycleOwner owner, VerbalSTTAtom atomCore) {
		super(context, owner, atomCore);
		m_IsCreated = true;
	}

	@Override
	protected void initStyle() {
		super.initStyle();

		VerbalSTTAttrib attrib = TypeX.convert(VerbalSTTAttrib.class, m_AtomCore.getAttrib());

		// The decibel view is added before the icon, so the icon is drawn above it in child order.
		createDecibelView();
		createImageView();
		m_wndImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Recognizer callbacks are posted to mEventHandler; the language code taken here changes
		// later only through configSpeechRecognize.
		m_speechRecognize = new SpeechRecognize();
		m_speechRecognize.setEventHandler(mEventHandler);
		m_speechRecognize.setLanguageCode(attrib.getLanguageCode());
	}

	@Override
	protected void initEvent() {
		// Acts as a toggle: if recognition is enabled a click stops it, otherwise it starts
		// recognition and plays the progress animation when that view exists.
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getSpeechRecognize().isVoiceRecoEnable())
					stopSpeechRecognize();
				else {
					startSpeechRecognize();
					if(getrecognitionView() != null)
						getrecognitionView().play();
				}
			}
		});
		setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Returning false leaves the long press unconsumed, so no long-click action
				// happens here.
				return false;
			}
		});
		// The icon fills the whole view and receives clicks itself, so it repeats the same toggle
		// as the parent's listener.
		m_wndImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(m_speechRecognize.isVoiceRecoEnable())
					stopSpeechRecognize();
				else {
					startSpeechRecognize();

					if(m_recognitionView != null)
						m_recognitionView.play();
				}
			}
		});
	}

	// create microphone icon view
	public void createImageView() {
		Context context = this.getContext();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		m_wndImageView = new ImageView(context);
		m_wndImageView.setImageResource(R.drawable.verbal_stt_icon);

		addView(m_wndImageView, params);
	}
	private void createDecibelView() {
		Context context = this.getContext();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// Full-size meter fed by responseDecibelData and by the begin and end of speech messages.
		m_decibelView = new DecibelView(context);
		addView(m_decibelView, params);
	}
	@Override
	public void onDestroyProc() {
		if(m_speechRecognize != null){
			// Streaming is paused and recording stopped before the recognizer's own teardown;
			// onPauseProc repeats these two steps but ends with the recognizer's pause hook.
			m_speechRecognize.pauseStopStreaming();
			m_speechRecognize.speechRecordingStop();
			m_speechRecognize.onDestroyProc();
    	}
	}

	public void onPauseProc() {
		if(m_speechRecognize != null){
			m_speechRecognize.pauseStopStreaming();
			m_speechRecognize.speechRecordingStop();
			m_speechRecognize.onPuaseProc();
		}
	}
	// Message
	private Handler mEventHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			VerbalSTTAtom atom = TypeX.convert(VerbalSTTAtom.class, m_AtomCore);
			VerbalSTTAttrib attrib = TypeX.convert(VerbalSTTAttrib.class, m_AtomCore.getAttrib());
			Information information = atom.getInformation();
			boolean isReplyInfo;

			// Each case reacts to one recognizer message, and the callback always returns false.
			switch (msg.what) {
				case 12:
					// final streaming response
					responseFinalData(msg.obj);
					// With repeat on and no TTS atom flagged, recording restarts at once. With
					// repeat off, recognition stops. With repeat on and a TTS atom flagged,
					// recording is left to messages 203 and 204. In both of the last two cases the
					// progress view is marked as end of speech.
					isReplyInfo = information.getIsTTSAtomExist();

					if (true == attrib.isRepeatRecognize() && !isReplyInfo)
						m_speechRecognize.speechRecordingStart();
					else {
						if (!attrib.isRepeatRecognize())
							stopSpeechRecognize();
						if (m_recognitionView != null) {
							m_recognitionView.setEndOfSpeech();
						}
					}
					break;
				case 13:
					// Handles the result the same way as 12, but never restarts or stops the
					// recognizer.
					responseFinalData(msg.obj);
					break;
				case 0:
					// streaming response
					responseStreamingData(msg.obj);
					break;
				case 16:
					// decibel
					responseDecibelData(msg.obj);
					break;
				case 17:
					// beginning of speech
					if (m_recognitionView != null)
						m_recognitionView.setBeginningOfSpeech();
					m_decibelView.setBeginningOfSpeech();
					break;
				case 18:
					// end of speech
					m_decibelView.setEndOfSpeech();
					break;
				case 19:
					// recognition restart
					if (attrib.isRepeatRecognize()) {
						Message msgStart = MessageLib.getMesage(17);
						mEventHandler.sendMessage(msgStart);
					}
					break;
				case 204:
					// Recording resumes only with repeat on and only if the recognizer was not
					// stopped, for example by stopSpeechRecognize.
					if (attrib.isRepeatRecognize() && !m_speechRecognize.isStop())
						m_speechRecognize.speechRecordingStart();
					break;
				case 203:
					// Stops recording and sets the recognizer's TTS stage flag; 204 is the message
					// that can start recording again.
					m_speechRecognize.speechRecordingStop();
					m_speechRecognize.setTtsStage(true);
					break;
				default:
					break;
			}
			return false;
		}
	});

	// Do response
	private void responseStreamingData(Object obj) {
		// A payload that is not a String, or is empty, is ignored and the previous text stays.
		// Each accepted partial result replaces the whole output value; it is not appended.
		if ((obj instanceof String)) {
			String curText = (String) obj;
			if ((curText != null) && (curText.length() != 0)) {
				m_LastRecognizeText = curText;
				Log.w("Stream", m_LastRecognizeText);
				receiveTextBox(m_LastRecognizeText);
			}
		}
	}

	private void responseFinalData(Object obj) {
		VerbalSTTAtom atom = TypeX.convert(VerbalSTTAtom.class, m_AtomCore);
		VerbalSTTAttrib attrib = TypeX.convert(VerbalSTTAttrib.class, atom.getAttrib());
		Information information = atom.getInformation();
		JobInformation jobInfo = TypeX.convert(JobInformation.class, information);
		LightJDoc jDoc = jobInfo.getDocument();

		// The payload is converted once and the same string is used for the end process, the
		// output variable and any command.
		String recognizeData = StringLib.toString(obj);

		atom.executeSTTEndProcess(recognizeData);
		receiveTextBox(recognizeData);

		// 1: command, 2: translation
		if(1 == attrib.getOutputMethod()){
			atom.raw_ExcuteCommand(recognizeData);
		}
		else if(2 == attrib.getOutputMethod()){
			// The translation atom is found by the variable name in outputTrans; when the lookup
			// yields null, no translation starts.
			VerbalTransAtom transAtom = TypeX.convert(VerbalTransAtom.class, jDoc.getAtomByVarName(attrib.getOutputTrans()));
			if (transAtom != null)
				transAtom.executeTranslateStart();
		}
		m_LastRecognizeText = "";
	}

	private void responseDecibelData(Object obj) {
		// Payloads that are not a Float are ignored; the same RMS value feeds both meters, and the
		// progress view is repainted explicitly.
		if ((obj instanceof Float)) {
			Float d = (Float) obj;
			if (m_recognitionView != null) {
				m_recognitionView.setRmsChanged(d);
				m_recognitionView.invalidate();
			}
			m_decibelView.setRmsChanged(d);
		}
	}

	// Set Atom Property
	public void startSpeechRecognize() {
		VerbalSTTAtom atom = TypeX.convert(VerbalSTTAtom.class, m_AtomCore);
		VerbalSTTAttrib attrib = TypeX.convert(VerbalSTTAttrib.class, m_AtomCore.getAttrib());
		int nInputMethod = attrib.getInputMethod();

		// Only input method 0 records from the microphone; any other value makes start do nothing.
		if (0 != nInputMethod)
			return;

		// microphone permission
		if (!PermissionLib.CheckPermission(5)) {
			PermissionLib.getPermission(5);
			return;
		}

		// The core atom's start process runs before recording begins.
		atom.executeSTTStartProcess();
		if(m_speechRecognize != null){
			m_speechRecognize.speechRecordingStart();
		}
	}

	public void stopSpeechRecognize() {
		// Stops recording, then the animation, then pauses streaming; does nothing when no
		// recognizer was created.
		if(m_speechRecognize != null){
			m_speechRecognize.speechRecordingStop();
			if (m_recognitionView != null)
				m_recognitionView.stop();
			m_speechRecognize.pauseStopStreaming();
		}
	}

	private void createRecognitionView(Context c) {
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		m_recognitionView = new RecognitionProgressView(c);
		addView(m_recognitionView, params);

		// The five colors and five maximum heights in dp are paired by index, one pair per bar.
		int[] colors = new int[]{
				Color.rgb(49, 100, 215),
				Color.rgb(217, 45, 41),
				Color.rgb(238, 170, 16),
				Color.rgb(49, 100, 215),
				Color.rgb(46, 150, 65),
		};

		m_recognitionView.setColors(colors);

		int[] heights = new int[]{60, 76, 58, 80, 55};
		m_recognitionView.setBarMaxHeightsInDp(heights);
	}

	private void receiveTextBox(String ReceiveText) {
		// Writes the text into the variable named by outputValue, then reports a property change
		// for that same name; with no Information nothing is stored.
		VerbalSTTAttrib attrib = TypeX.convert(VerbalSTTAttrib.class, m_AtomCore.getAttrib());
		String declare = attrib.getOutputValue();
		Information information = m_AtomCore.getInformation();

		if(information != null){
			information.setValue(declare, ReceiveText, true);
			information.onPropertyChanged(declare);
		}
	}

	public void configSpeechRecognize(String code, int delay) {
		// Only the language code is applied, and only to an existing recognizer.
		if(m_speechRecognize != null)
			m_speechRecognize.setLanguageCode(code);
	}

	public boolean isSpeechRecognizeRunning() {
		// Reports false when no recognizer exists.
		boolean ret = false;
		if(m_speechRecognize != null)
			ret = m_speechRecognize.isVoiceRecoEnable();
		return ret;
	}

	@Override
	public void refresh(){
		super.refresh();
		refreshAtomProperty();
	}

	@Override
	public void refreshAtomProperty() {
		VerbalSTTAtom atom = TypeX.convert(VerbalSTTAtom.class, m_AtomCore);
		VerbalSTTAttrib attrib = TypeX.convert(VerbalSTTAttrib.class, m_AtomCore.getAttrib());

		// Each flag is cleared before it is acted on, so each request runs once. If start and stop
		// are both set in one refresh, recognition starts and then stops at once.
		boolean isStart = atom.getIsStartSpeechRecognize();
		boolean isStop = atom.getIsStopSpeechRecognize();
		boolean isConfigChanged = atom.getIsConfigChanged();

		if (true == isStart) {
			atom.setIsStartSpeechRecognize(false);
			startSpeechRecognize();
		}
		if (true == isStop) {
			atom.setIsStopSpeechRecognize(false);
			stopSpeechRecognize();
		}
		if (true == isConfigChanged) {
			atom.setIsConfigChanged(false);
			configSpeechRecognize(attrib.getLanguageCode(), attrib.getDelayTime());
		}
	}

	public SpeechRecognize getSpeechRecognize(){
		return m_speechRecognize;
	}
	public RecognitionProgressView getrecognitionView(){
		return m_recognitionView;
	}
}
