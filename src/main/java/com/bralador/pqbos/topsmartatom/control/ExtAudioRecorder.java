package com.bralador.pqbos.topsmartatom.control;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a WAV file (16-bit mono PCM). Quality 0..3 picks 44100, 22050,
 * 11025 or 8000 Hz. createExtAudioRecorder(true, …) records AMR through MediaRecorder instead.
 */
public class ExtAudioRecorder {
	private static final int[] SAMPLE_RATES = {44100, 22050, 11025, 8000};

	private final boolean m_bCompressed;
	private final int m_nSampleRate;
	private MediaRecorder m_MediaRecorder;
	private AudioRecord m_AudioRecord;
	private RandomAccessFile m_WavFile;
	private String m_strOutputFile;
	private Thread m_Thread;
	private volatile boolean m_IsRecording;
	private int m_nDataSize;
	private volatile IOException m_WriteError;

	private ExtAudioRecorder(boolean compressed, int sampleRate) {
		m_bCompressed = compressed;
		m_nSampleRate = sampleRate;
	}

	public static ExtAudioRecorder createExtAudioRecorder(boolean recordingCompressed, int quality) {
		return new ExtAudioRecorder(recordingCompressed, SAMPLE_RATES[Math.max(0, Math.min(quality, SAMPLE_RATES.length - 1))]);
	}

	public void setOutputFile(String path) {
		m_strOutputFile = path;
	}

	@SuppressLint("MissingPermission")
	public void prepare() throws IOException {
		if (m_bCompressed) {
			m_MediaRecorder = new MediaRecorder();
			m_MediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			m_MediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			m_MediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			m_MediaRecorder.setOutputFile(m_strOutputFile);
			m_MediaRecorder.prepare();
			return;
		}
		int bufferSize = AudioRecord.getMinBufferSize(m_nSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		m_AudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, m_nSampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 4096));
		if (m_AudioRecord.getState() != AudioRecord.STATE_INITIALIZED) throw new IOException("microphone not available");
		m_WavFile = new RandomAccessFile(m_strOutputFile, "rw");
		m_WavFile.setLength(0);
		m_WavFile.write(new byte[44]);
		m_nDataSize = 0;
		m_WriteError = null;
	}

	public void start() {
		if (m_bCompressed) {
			m_MediaRecorder.start();
			return;
		}
		m_IsRecording = true;
		m_AudioRecord.startRecording();
		m_Thread = new Thread(() -> {
			byte[] buffer = new byte[4096];
			try {
				while (m_IsRecording) {
					int n = m_AudioRecord.read(buffer, 0, buffer.length);
					if (n > 0) {
						m_WavFile.write(buffer, 0, n);
						m_nDataSize += n;
					}
				}
			} catch (IOException e) {
				m_WriteError = e;
				e.printStackTrace();
			}
		});
		m_Thread.start();
	}

	public void stop() {
		if (m_bCompressed) {
			m_MediaRecorder.stop();
			return;
		}
		m_IsRecording = false;
		try {
			m_Thread.join();
			m_AudioRecord.stop();
			if (m_WriteError != null) {
				m_WavFile.close();
				throw new RuntimeException("writing audio failed", m_WriteError);
			}
			writeWavHeader();
			m_WavFile.close();
		} catch (InterruptedException | IOException e) {
			e.printStackTrace();
		}
	}

	public void release() {
		m_IsRecording = false;
		if (m_MediaRecorder != null) m_MediaRecorder.release();
		if (m_AudioRecord != null) m_AudioRecord.release();
		m_MediaRecorder = null;
		m_AudioRecord = null;
	}

	private void writeWavHeader() throws IOException {
		m_WavFile.seek(0);
		m_WavFile.writeBytes("RIFF");
		m_WavFile.writeInt(Integer.reverseBytes(36 + m_nDataSize));
		m_WavFile.writeBytes("WAVEfmt ");
		m_WavFile.writeInt(Integer.reverseBytes(16));
		m_WavFile.writeShort(Short.reverseBytes((short) 1));
		m_WavFile.writeShort(Short.reverseBytes((short) 1));
		m_WavFile.writeInt(Integer.reverseBytes(m_nSampleRate));
		m_WavFile.writeInt(Integer.reverseBytes(m_nSampleRate * 2));
		m_WavFile.writeShort(Short.reverseBytes((short) 2));
		m_WavFile.writeShort(Short.reverseBytes((short) 16));
		m_WavFile.writeBytes("data");
		m_WavFile.writeInt(Integer.reverseBytes(m_nDataSize));
	}
}
