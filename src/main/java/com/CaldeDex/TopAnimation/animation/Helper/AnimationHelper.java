package com.CaldeDex.TopAnimation.animation.Helper;

import java.util.HashMap;

public class AnimationHelper {
	private static AnimationHelper s_Instance = null;
	private final HashMap<Integer, String> m_SubTypeNames = new HashMap<>();

	private AnimationHelper() {
		String[] names = {"0:Diamond", "1:Flicker", "2:Fly", "3:Rectangle", "4:Size", "5:Rotate", "6:TextWave",
				"8:TextTyping", "9:Spread", "10:Flip", "11:FadeIn", "12:FadeOut", "13:Shake", "14:Spread", "15:Metronome",
				"16:AtomExecute", "101:StraightPath", "102:CustomPath", "1000:Sound", "1001:SoundTTS"};
		for (String name : names) {
			int nSplit = name.indexOf(':');
			m_SubTypeNames.put(Integer.parseInt(name.substring(0, nSplit)), name.substring(nSplit + 1));
		}
	}

	public static AnimationHelper getInstance() {
		if (s_Instance == null)
			s_Instance = new AnimationHelper();
		return s_Instance;
	}

	public String[] GetAnimationString(int nMajorType, int nSubType) {
		String strName = m_SubTypeNames.get(nSubType);
		return strName == null ? new String[0] : new String[]{strName};
	}
}
