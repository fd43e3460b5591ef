package com.CaldeDex.Atom.AtomCore.Component.TabView;

import com.CaldeDex.Atom.AtomCore.Atom;

import java.util.ArrayList;

public class TabViewItem
{
	private int				m_nIndex;
	private ArrayList<Atom>	m_AtomList = new ArrayList<Atom>();
	private int				m_nImageKey = -1;
	private int				m_nImageDisplay;
	private int				m_nBackgroundColor;
	private int				m_nTopMenuBarHeight;
	private int				m_nBottomMenuBarHeight;

	public TabViewItem(int nIndex)
	{
		m_nIndex = nIndex;
	}

	public int getIndex() { return m_nIndex; }
	public ArrayList<Atom> getAtomList() { return m_AtomList; }
	public void setAtomList(ArrayList<Atom> atomList) { m_AtomList = atomList; }
	public int getImageKey() { return m_nImageKey; }
	public void setImageKey(int nKey) { m_nImageKey = nKey; }
	public int getImageDisplay() { return m_nImageDisplay; }
	public void setImageDisplay(int nDisplay) { m_nImageDisplay = nDisplay; }
	public int getBackgroundColor() { return m_nBackgroundColor; }
	public void setBackgroundColor(int nColor) { m_nBackgroundColor = nColor; }
	public int getTopMenuBarheight() { return m_nTopMenuBarHeight; }
	public void setTopMenuBarheight(int nHeight) { m_nTopMenuBarHeight = nHeight; }
	public int getBottomMenuBarHeight() { return m_nBottomMenuBarHeight; }
	public void setBottomMenuBarHeight(int nHeight) { m_nBottomMenuBarHeight = nHeight; }
}
