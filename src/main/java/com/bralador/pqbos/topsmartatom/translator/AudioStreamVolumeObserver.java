package com.bralador.pqbos.topsmartatom.translator;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Tells the listener the new volume of one audio stream each time it changes.
 */
public class AudioStreamVolumeObserver {
	public interface OnAudioStreamVolumeChangedListener {
		void onAudioStreamVolumeChanged(int audioStreamType, int volume);
	}

	private final Context m_Context;
	private final AudioManager m_AudioManager;
	private ContentObserver m_Observer;

	public AudioStreamVolumeObserver(Context context) {
		m_Context = context;
		m_AudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void start(int audioStreamType, OnAudioStreamVolumeChangedListener listener) {
		stop();
		m_Observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
			private int m_nLastVolume = m_AudioManager.getStreamVolume(audioStreamType);

			@Override
			public void onChange(boolean selfChange) {
				int volume = m_AudioManager.getStreamVolume(audioStreamType);
				if (volume != m_nLastVolume) {
					m_nLastVolume = volume;
					listener.onAudioStreamVolumeChanged(audioStreamType, volume);
				}
			}
		};
		m_Context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, m_Observer);
	}

	public void stop() {
		if (m_Observer != null) m_Context.getContentResolver().unregisterContentObserver(m_Observer);
		m_Observer = null;
	}
}
