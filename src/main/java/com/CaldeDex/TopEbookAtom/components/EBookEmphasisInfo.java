package com.CaldeDex.TopEbookAtom.components;

public class EBookEmphasisInfo {
	public int m_nEmphasisType = 0;
	public int m_nEmphasisSubType = 0;
	public int m_nTriggerDetailType = 0;
	public int m_nSpeed = 0;
}
