package com.CaldeDex.TopAnimation.animation.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.MBizTTSManager;
import com.CaldeDex.TopAnimation.event.AnimationEventListener;
import com.CaldeDex.TopAnimation.sound.SoundResource;

import java.util.HashMap;

public abstract class AnimationBaseCore {
	protected final AnimationBaseAttrib m_Attrib;
	protected AtomBase m_TargetAtomBase = null;
	protected AnimationEventListener m_EventListener = null;
	protected MBizTTSManager m_TTSManager = null;
	protected HashMap<String, MBizTTSManager> m_TTSMap = null;
	protected Animator m_Animator = null;
	protected final Handler m_Handler = new Handler(Looper.getMainLooper());
	private boolean m_bPlayed = false;
	private Runnable m_TTSRunnable = null;

	protected AnimationBaseCore() {
		m_Attrib = createAttrib();
	}

	protected AnimationBaseAttrib createAttrib() {
		return new AnimationBaseAttrib();
	}

	/**
	 * The visual part of the animation on the target view, or null when it has none.
	 */
	protected abstract Animator createAnimator(AtomBase view);

	/**
	 * Reveals the view by a growing clip: 1 from the left, 2 from the right, 4 from the top,
	 * 5 from the bottom, any other value from the center.
	 */
	protected ValueAnimator createClipAnimator(final View view, final int nDirection) {
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.addUpdateListener(a -> {
			float f = (float) a.getAnimatedValue();
			int w = view.getWidth(), h = view.getHeight();
			int cw = (int) (w * f), ch = (int) (h * f);
			Rect rect;
			switch (nDirection) {
				case 1: rect = new Rect(0, 0, cw, h); break;
				case 2: rect = new Rect(w - cw, 0, w, h); break;
				case 4: rect = new Rect(0, 0, w, ch); break;
				case 5: rect = new Rect(0, h - ch, w, h); break;
				default: rect = new Rect((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2); break;
			}
			view.setClipBounds(f >= 1f ? null : rect);
		});
		return animator;
	}

	public AnimationBaseAttrib getAnimationAttrib() { return m_Attrib; }

	public void setAnimationEventListener(AnimationEventListener listener) { m_EventListener = listener; }

	public void setTTSManager(MBizTTSManager manager) { m_TTSManager = manager; }

	public void setTTSManager2(HashMap<String, MBizTTSManager> map) { m_TTSMap = map; }

	public void setTargetAtomBase(AtomBase atomBase) { m_TargetAtomBase = atomBase; }

	/**
	 * The speed is a duration: milliseconds from 100 up, seconds below that, 1 second when 0.
	 */
	protected long getDuration() {
		int nSpeed = m_Attrib.getAnimationSpeed();
		return nSpeed >= 100 ? nSpeed : nSpeed > 0 ? nSpeed * 1000L : 1000;
	}

	public void toPlay() {
		if (m_Attrib.isExecuteOnce() && m_bPlayed)
			return;
		m_bPlayed = true;
		m_Handler.postDelayed(this::startAnimator, Math.max(0, m_Attrib.getBeginTime()));
	}

	private void startAnimator() {
		cancelAnimator();
		final AtomBase view = m_TargetAtomBase;
		Animator animator = view == null ? null : createAnimator(view);
		if (animator == null) {
			if (isEndByAnimator())
				AnimationEnd();
			return;
		}
		view.setVisibility(View.VISIBLE);
		animator.setDuration(getDuration());
		if (animator instanceof ValueAnimator) {
			ValueAnimator valueAnimator = (ValueAnimator) animator;
			if (valueAnimator.getRepeatCount() == 0) {
				int nCount = Math.max(1, m_Attrib.getPlayCount());
				boolean bReverse = m_Attrib.isReverse();
				valueAnimator.setRepeatCount(m_Attrib.getPlayCount() < 0 ? ValueAnimator.INFINITE : (bReverse ? nCount * 2 - 1 : nCount - 1));
				valueAnimator.setRepeatMode(m_Attrib.isReverse() ? ValueAnimator.REVERSE : ValueAnimator.RESTART);
			}
		}
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean m_bCanceled = false;

			@Override
			public void onAnimationCancel(Animator animation) {
				m_bCanceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!m_bCanceled)
					AnimationEnd();
			}
		});
		m_Animator = animator;
		animator.start();
	}

	/**
	 * Cores whose end comes from sound or speech return false.
	 */
	protected boolean isEndByAnimator() {
		return true;
	}

	public void stopAnimation() {
		m_Handler.removeCallbacksAndMessages(null);
		m_Handler.post(this::cancelAnimator);
	}

	private void cancelAnimator() {
		if (m_Animator != null) {
			Animator animator = m_Animator;
			m_Animator = null;
			animator.cancel();
		}
	}

	public void AnimationEnd() {
		stopAnimation();
		if (m_Attrib.isEndHide() && m_TargetAtomBase != null)
			m_TargetAtomBase.setVisibility(View.INVISIBLE);
		if (m_EventListener != null)
			m_EventListener.animationEventOccured(this);
	}

	public void toPlaySound() {
		SoundResource resource = m_Attrib.getSoundResource();
		if (resource == null)
			return;
		resource.play(m_Attrib.getSoundBeginTime(), m_Attrib.getSoundPlayCount(), m_Attrib.getSoundSpeed() / 100f,
				m_Attrib.getSoundVolume(), isEndByAnimator() ? null : this::AnimationEnd);
	}

	public void toSoundStop() {
		if (m_Attrib.getSoundResource() != null)
			m_Attrib.getSoundResource().stop();
	}

	protected MBizTTSManager getTTSManager() {
		if (m_TTSMap != null && m_TTSMap.containsKey(m_Attrib.getTTSEngineKey()))
			return m_TTSMap.get(m_Attrib.getTTSEngineKey());
		return m_TTSManager;
	}

	public void toTTSPlay() {
		final MBizTTSManager manager = getTTSManager();
		final String strText = m_Attrib.getTTSText();
		if (manager == null || strText == null || strText.isEmpty())
			return;
		final int[] arRemain = {Math.max(1, m_Attrib.getTTSPlayCount())};
		Runnable speak = new Runnable() {
			@Override
			public void run() {
				final Runnable self = this;
				manager.playAnimationTTS(strText, m_Attrib.getTTSVoiceName(), m_Attrib.getTTSSpeed() > 0 ? m_Attrib.getTTSSpeed() / 100f : 1f,
						m_Attrib.getTTSVolume() / 100f, () -> {
							if (--arRemain[0] > 0) {
								if (m_TTSRunnable == self)
									m_Handler.post(self);
							}
							else if (!isEndByAnimator())
								m_Handler.post(AnimationBaseCore.this::AnimationEnd);
						});
			}
		};
		m_TTSRunnable = speak;
		m_Handler.postDelayed(speak, Math.max(0, m_Attrib.getTTSBeginTime()));
	}

	public void toTTSStop() {
		if (m_TTSRunnable != null) {
			m_Handler.removeCallbacks(m_TTSRunnable);
			m_TTSRunnable = null;
		}
		MBizTTSManager manager = getTTSManager();
		if (manager != null)
			manager.stopSpeech();
	}

	public void toPlayAvatarAtom() {
		if (m_TargetAtomBase == null || m_Attrib.getAvatarName() == null || m_Attrib.getAvatarName().isEmpty())
			return;
		View avatar = m_TargetAtomBase.getRootView().findViewWithTag(m_Attrib.getAvatarName());
		if (avatar != null)
			avatar.setVisibility(View.VISIBLE);
	}
}
