package com.bralador.pqbos.topsmartatom.control;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.RecorderAtom;
import com.CaldeDex.Atom.AtomView.RecorderofAtom;

import java.io.File;

/**
 * Plays the recorder atom's sound file: play/pause and a seek bar. nofile is set when there is no
 * sound to play.
 */
public class AudioPlayDialog extends Dialog {
	public boolean nofile = false;
	private MediaPlayer m_Player;

	public AudioPlayDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final AudioPlayDialog m_Dialog;

		public Builder(Context context) {
			m_Dialog = new AudioPlayDialog(context);
		}

		public AudioPlayDialog create(RecorderofAtom recorderView) {
			m_Dialog.load(TypeX.convert(RecorderAtom.class, recorderView.getAtomCore()).getTempFilePath());
			return m_Dialog;
		}

		public AudioPlayDialog getDialog() {
			return m_Dialog;
		}

		public void show() {
			m_Dialog.show();
		}
	}

	private void load(String path) {
		File file = new File(path);
		if (!file.exists() || file.length() == 0) {
			nofile = true;
			return;
		}
		try {
			m_Player = new MediaPlayer();
			m_Player.setDataSource(path);
			m_Player.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			if (m_Player != null) {
				m_Player.release();
				m_Player = null;
			}
			nofile = true;
			return;
		}
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(30, 30, 30, 30);
		SeekBar seekBar = new SeekBar(getContext());
		seekBar.setMax(m_Player.getDuration());
		Button playButton = new Button(getContext());
		playButton.setText("▶");
		playButton.setOnClickListener(v -> {
			if (m_Player.isPlaying()) {
				m_Player.pause();
				playButton.setText("▶");
			} else {
				m_Player.start();
				playButton.setText("❚❚");
				seekBar.post(new Runnable() {
					@Override
					public void run() {
						if (m_Player == null) return;
						seekBar.setProgress(m_Player.getCurrentPosition());
						if (m_Player.isPlaying()) seekBar.postDelayed(this, 200);
					}
				});
			}
		});
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (fromUser) m_Player.seekTo(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		m_Player.setOnCompletionListener(mp -> playButton.setText("▶"));
		layout.addView(playButton);
		layout.addView(seekBar);
		setContentView(layout);
		setOnDismissListener(d -> {
			m_Player.release();
			m_Player = null;
		});
	}
}
