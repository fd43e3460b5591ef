package com.CaldeDex.TopAnimation.animation.base;

import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.TopAnimation.sound.SoundResource;
import com.CaldeDex.TopEbookAtom.components.EBookEmphasisInfo;
import com.bralador.pqcore.topapp.CArchiveX;

import java.util.ArrayList;
import java.util.HashMap;

public class AnimationBaseAttrib {
	protected int m_nMajorType = 0;
	protected int m_nSubType = 0;
	protected int m_nAnimationIndex = -1;
	protected String[] m_arAnimationString = new String[0];
	protected Atom m_TargetAtom = null;
	protected Atom m_TriggerAtom = null;
	protected int m_nTriggerType = 0;
	protected int m_nTriggerDetailType = 0;
	protected int m_nTriggerAnimationIndex = -1;
	protected int m_nAnimationSpeed = 1000;
	protected int m_nBeginTime = 0;
	protected int m_nPlayCount = 1;
	protected boolean m_bReverse = false;
	protected boolean m_bExecuteOnce = false;
	protected int m_nSoundIndex = -1;
	protected int m_nViewSizeHeight = 0;
	protected int m_nViewSizeWidth = 0;
	protected int m_nMovePage = 0;
	protected int m_nMovePageDelayTime = 0;
	protected boolean m_bSoundEndWithAnimation = false;
	protected int m_nSoundPlayCount = 1;
	protected HashMap<Integer, String> m_GlobarVarDic = new HashMap<>();
	protected ArrayList<Integer> m_lstWithEndAnimations = new ArrayList<>();
	protected boolean m_bEndHide = false;
	protected int m_nAvatarIndex = -1;
	protected String m_strAvatarName = "";
	protected int m_nPitch = 0;
	protected String m_strTTSEngineName = "";
	protected String m_strTTSEngineKey = "";
	protected String m_strTTSVoiceName = "";
	protected String m_strTTSCountryInfo = "";
	protected int m_nTTSBeginTime = 0;
	protected int m_nTTSPlayCount = 1;
	protected int m_nTTSVolume = 100;
	protected String m_strTTSText = "";
	protected boolean m_bTTSEndWithAnimation = false;
	protected int m_nTTSSpeed = 100;
	protected int m_nSoundSpeed = 100;
	protected int m_nSoundBeginTime = 0;
	protected int m_nSoundVolume = 100;
	protected SoundResource m_SoundResource = null;
	protected boolean m_bIsStopAnimation = true;

	/**
	 * The data of the kind of animation, read after the fields TopAnimationManager reads.
	 */
	public void serialize(CArchiveX ar) throws PQSerializeException {
	}

	public void updateEbookEmphasis(EBookEmphasisInfo info) {
		m_nTriggerDetailType = info.m_nTriggerDetailType;
		if (info.m_nSpeed > 0)
			m_nAnimationSpeed = info.m_nSpeed;
	}

	public void setAnimationMajorType(int n) { m_nMajorType = n; }
	public int getAnimationSubType() { return m_nSubType; }
	public void setAnimationSubType(int n) { m_nSubType = n; }
	public int getAnimationIndex() { return m_nAnimationIndex; }
	public void setAnimationIndex(int n) { m_nAnimationIndex = n; }
	public String[] getAnimationString() { return m_arAnimationString; }
	public void setAnimationString(String[] ar) { m_arAnimationString = ar == null ? new String[0] : ar; }
	public Atom getTargetAtom() { return m_TargetAtom; }
	public void setTargetAtom(Atom atom) { m_TargetAtom = atom; }
	public Atom getTriggerAtom() { return m_TriggerAtom; }
	public void setTriggerAtom(Atom atom) { m_TriggerAtom = atom; }
	public void setTriggerType(int n) { m_nTriggerType = n; }
	public int getTriggerDetailType() { return m_nTriggerDetailType; }
	public void setTriggerDetailType(int n) { m_nTriggerDetailType = n; }
	public int getTriggerAnimationIndex() { return m_nTriggerAnimationIndex; }
	public void setTriggerAnimationIndex(int n) { m_nTriggerAnimationIndex = n; }
	public int getAnimationSpeed() { return m_nAnimationSpeed; }
	public void setAnimationSpeed(int n) { m_nAnimationSpeed = n; }
	public int getBeginTime() { return m_nBeginTime; }
	public void setBeginTime(int n) { m_nBeginTime = n; }
	public int getPlayCount() { return m_nPlayCount; }
	public void setPlayCount(int n) { m_nPlayCount = n; }
	public boolean isReverse() { return m_bReverse; }
	public void setReverse(Boolean b) { m_bReverse = b != null && b; }
	public boolean isExecuteOnce() { return m_bExecuteOnce; }
	public void setExecuteOnce(Boolean b) { m_bExecuteOnce = b != null && b; }
	public int getSoundIndex() { return m_nSoundIndex; }
	public void setSoundIndex(int n) { m_nSoundIndex = n; }
	public void setViewSizeHeight(int n) { m_nViewSizeHeight = n; }
	public void setViewSizeWidth(int n) { m_nViewSizeWidth = n; }
	public int getMovePage() { return m_nMovePage; }
	public void setMovePage(int n) { m_nMovePage = n; }
	public void setMovePageDelayTime(int n) { m_nMovePageDelayTime = n; }
	public boolean isSoundEndWithAnimation() { return m_bSoundEndWithAnimation; }
	public void setSoundEndWithAnimation(Boolean b) { m_bSoundEndWithAnimation = b != null && b; }
	public int getSoundPlayCount() { return m_nSoundPlayCount; }
	public void setSoundPlayCount(int n) { m_nSoundPlayCount = n; }
	public HashMap<Integer, String> getGlobarVarDic() { return m_GlobarVarDic; }
	public ArrayList<Integer> getlstWithEndAnimations() { return m_lstWithEndAnimations; }
	public boolean isEndHide() { return m_bEndHide; }
	public void setEndHide(Boolean b) { m_bEndHide = b != null && b; }
	public void setAvatarIndex(int n) { m_nAvatarIndex = n; }
	public String getAvatarName() { return m_strAvatarName; }
	public void setAvatarName(String s) { m_strAvatarName = s; }
	public void setPitch(int n) { m_nPitch = n; }
	public void setTTSEngineName(String s) { m_strTTSEngineName = s; }
	public String getTTSEngineKey() { return m_strTTSEngineKey; }
	public void setTTSEngineKey(String s) { m_strTTSEngineKey = s; }
	public String getTTSVoiceName() { return m_strTTSVoiceName; }
	public void setTTSVoiceName(String s) { m_strTTSVoiceName = s; }
	public void setTTSCountryInfo(String s) { m_strTTSCountryInfo = s; }
	public int getTTSBeginTime() { return m_nTTSBeginTime; }
	public void setTTSBeginTime(int n) { m_nTTSBeginTime = n; }
	public int getTTSPlayCount() { return m_nTTSPlayCount; }
	public void setTTSPlayCount(int n) { m_nTTSPlayCount = n; }
	public int getTTSVolume() { return m_nTTSVolume; }
	public void setTTSVolume(int n) { m_nTTSVolume = n; }
	public String getTTSText() { return m_strTTSText; }
	public void setTTSText(String s) { m_strTTSText = s; }
	public boolean isTTSEndWithAnimation() { return m_bTTSEndWithAnimation; }
	public void setTTSEndWithAnimation(Boolean b) { m_bTTSEndWithAnimation = b != null && b; }
	public int getTTSSpeed() { return m_nTTSSpeed; }
	public void setTTSSpeed(int n) { m_nTTSSpeed = n; }
	public int getSoundSpeed() { return m_nSoundSpeed; }
	public void setSoundSpeed(int n) { m_nSoundSpeed = n; }
	public int getSoundBeginTime() { return m_nSoundBeginTime; }
	public void setSoundBeginTime(int n) { m_nSoundBeginTime = n; }
	public int getSoundVolume() { return m_nSoundVolume; }
	public void setSoundVolume(int n) { m_nSoundVolume = n; }
	public SoundResource getSoundResource() { return m_SoundResource; }
	public void setSoundResource(SoundResource res) { m_SoundResource = res; }
	public boolean getIsStopAnimation() { return m_bIsStopAnimation; }
	public void setIsStopAnimation(boolean b) { m_bIsStopAnimation = b; }
}
