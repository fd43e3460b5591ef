package com.CaldeDex.TopAnimation.sound;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.util.Log;

public class SoundResource {
	private int m_nSoundIndex = -1;
	private String m_strSoundPath = null;
	private MediaPlayer m_MediaPlayer = null;
	private int m_nRemainCount = 0;

	public SoundResource(Activity activity) {
		if (activity != null)
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	public void setSoundIndex(int nIndex) { m_nSoundIndex = nIndex; }

	public int getSoundIndex() { return m_nSoundIndex; }

	public void setSoundPath(String strPath) { m_strSoundPath = strPath; }

	public void initMediaPlayer() {
		release();
		try {
			m_MediaPlayer = new MediaPlayer();
			m_MediaPlayer.setDataSource(m_strSoundPath);
			m_MediaPlayer.prepare();
		} catch (Exception e) {
			Log.e("SoundResource", "init " + m_strSoundPath, e);
			release();
		}
	}

	/**
	 * A negative nPlayCount repeats until stop, 0 plays once; fSpeed 1 is normal speed; nVolume is a percentage.
	 */
	public void play(int nBeginTime, int nPlayCount, float fSpeed, int nVolume, final Runnable onComplete) {
		if (m_MediaPlayer == null)
			initMediaPlayer();
		final MediaPlayer player = m_MediaPlayer;
		if (player == null)
			return;
		m_nRemainCount = Math.max(1, nPlayCount);
		float fVolume = Math.max(0, Math.min(100, nVolume)) / 100f;
		player.setVolume(fVolume, fVolume);
		player.setLooping(nPlayCount < 0);
		player.setOnCompletionListener(mp -> {
			if (--m_nRemainCount > 0) {
				mp.seekTo(0);
				mp.start();
			} else if (onComplete != null)
				onComplete.run();
		});
		try {
			if (fSpeed > 0)
				player.setPlaybackParams(new PlaybackParams().setSpeed(fSpeed));
			player.seekTo(Math.max(0, nBeginTime));
			player.start();
		} catch (Exception e) {
			Log.e("SoundResource", "play " + m_strSoundPath, e);
		}
	}

	public void stop() {
		if (m_MediaPlayer != null && m_MediaPlayer.isPlaying()) {
			m_MediaPlayer.pause();
			m_MediaPlayer.seekTo(0);
		}
	}

	public void release() {
		if (m_MediaPlayer != null) {
			m_MediaPlayer.release();
			m_MediaPlayer = null;
		}
	}
}
