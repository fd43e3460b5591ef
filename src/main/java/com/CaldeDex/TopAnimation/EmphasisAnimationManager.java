/*
 * Builds emphasis animation cores from the emphasis info of the loaded atoms, then starts and
 * stops them. Both play methods first rebuild the animation list from the load atom list through
 * InitMakeAnimation, then pick the cores that match a detail event type or a trigger atom, call
 * toPlay and record them in m_listPlaying. The stop methods end cores found in either the current
 * animation list or the playing list, so cores from an earlier rebuild can still be ended. The
 * model view, when set, supplies the AtomBase targets that PlayAnimation hands to its cores.
 */
package com.CaldeDex.TopAnimation;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.TopAnimation.animation.FlickerAnimationCore;
import com.CaldeDex.TopAnimation.animation.RotateAnimationAttrib;
import com.CaldeDex.TopAnimation.animation.RotateAnimationCore;
import com.CaldeDex.TopAnimation.animation.ShakeAnimationCore;
import com.CaldeDex.TopAnimation.animation.SizeAnimationAttrib;
import com.CaldeDex.TopAnimation.animation.SizeAnimationCore;
import com.CaldeDex.TopAnimation.animation.SpreadAnimationAttrib;
import com.CaldeDex.TopAnimation.animation.SpreadAnimationCore;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;
import com.CaldeDex.TopEbookAtom.components.EBookEmphasisInfo;
import com.bralador.pqandroid.model.normal.ModelView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmphasisAnimationManager
{
	private ArrayList<Atom> m_alLoadAtomList = new ArrayList<Atom>();
	private List<AnimationBaseCore> m_listAnimation;
	/**
	 * Holds played cores until they are stopped; each rebuild puts fresh cores in m_listAnimation,
	 * so this list may be the only place older played cores are still reached.
	 */
	private List<AnimationBaseCore> m_listPlaying = new ArrayList<AnimationBaseCore>();
	protected ModelView m_ModelView = null;

	private void InitMakeAnimation() 
	{
		// getAnimationList creates the list when it is null, so MakeAnimation can add to
		// m_listAnimation directly; atoms that are null or have no emphasis info are skipped.
		getAnimationList().clear();
		for(Atom eachAtom : m_alLoadAtomList)
		{
			if( eachAtom != null )
			{
				EBookEmphasisInfo emphasisInfo = eachAtom.getAttrib().getEmphasisInfo();
				if( emphasisInfo != null )
				{
					MakeAnimation( eachAtom, emphasisInfo );
				}
			}
		}
	}
	
	/**
	 * Expects m_listAnimation to exist already, which InitMakeAnimation ensures; an emphasis type
	 * with no core adds nothing.
	 */
	public void MakeAnimation( Atom _atom, EBookEmphasisInfo _emphasisInfo )
	{
		AnimationBaseCore core = MakeAnimation( _emphasisInfo.m_nEmphasisType );
		if( core != null )
		{
			AnimationBaseAttrib attrib = TypeX.convert(AnimationBaseAttrib.class, core.getAnimationAttrib());
			// The sub type means a rotate angle, a spread direction or a scale percent depending
			// on the attrib class; an attrib of any other class keeps only the trigger atom and
			// the emphasis info.
			if( attrib instanceof RotateAnimationAttrib )
			{
				RotateAnimationAttrib attribTemp = TypeX.convert(RotateAnimationAttrib.class, attrib);
				attribTemp.setRotateAngle(_emphasisInfo.m_nEmphasisSubType);
			}
			else if( attrib instanceof SpreadAnimationAttrib )
			{
				SpreadAnimationAttrib attribTemp = TypeX.convert(SpreadAnimationAttrib.class, attrib);
				// Sub type 0 falls back to spread direction 3
				if( _emphasisInfo.m_nEmphasisSubType == 0 )
					attribTemp.setSpreadDirection(3);
				else
					attribTemp.setSpreadDirection(_emphasisInfo.m_nEmphasisSubType);
			}
			else if( attrib instanceof SizeAnimationAttrib )
			{
				SizeAnimationAttrib attribTemp = TypeX.convert(SizeAnimationAttrib.class, attrib);
				attribTemp.setScalePercent(_emphasisInfo.m_nEmphasisSubType);
			}
			// The trigger atom is matched by reference in PlayAnimation and both stop paths.
			attrib.setTriggerAtom(_atom);
			attrib.updateEbookEmphasis(_emphasisInfo);
			m_listAnimation.add( core );
		}
	}

	/**
	 * Maps the emphasis type to a new core, for example 5 gives a RotateAnimationCore and 2 gives
	 * null.
	 */
	public AnimationBaseCore MakeAnimation( int nEmphasisType )
	{
		AnimationBaseCore core = null;
		switch( nEmphasisType )
		{
		case 1:
			core = new FlickerAnimationCore();
			break;
		case 5:
			core = new RotateAnimationCore();
			break;
		case 13:
			core = new ShakeAnimationCore();
			break;
		case 4:
			core = new SizeAnimationCore();
			break;
		case 14:
			core = new SpreadAnimationCore();
			break;
		default:
			core = null;
		}
		
		return core;
	}
	
	public List<AnimationBaseCore> getAnimationList()
	{
		if( m_listAnimation == null )
		{
			m_listAnimation = new ArrayList<AnimationBaseCore>();
		}
		return m_listAnimation;
	}
	
	public void PlayAnimationDetailEvent( int nDetailEventType )
	{
		InitMakeAnimation();
		if( m_listAnimation != null )
		{
			List<AnimationBaseCore> listPlay = new ArrayList<AnimationBaseCore>();
			List<AnimationBaseCore> listAniCore = m_listAnimation;

			Iterator iter = listAniCore.iterator();
			while( iter.hasNext() )
			{
				AnimationBaseCore temp  = (AnimationBaseCore)iter.next();
				if( temp != null )
				{
					// Cores match when their trigger detail type equals the event type; all
					// matches are collected first and then played and recorded.
					if( nDetailEventType == temp.getAnimationAttrib().getTriggerDetailType() )
					{
						listPlay.add( temp );
					}
				}
			}

			iter = listPlay.iterator();
			while( iter.hasNext() )
			{
				AnimationBaseCore temp = (AnimationBaseCore)iter.next();
				if( temp != null )
				{
					temp.toPlay();
					m_listPlaying.add( temp );
				}
			}
		}
	}
	
	public void PlayAnimation( Atom _atom, int _nTriggerType )
	{
		InitMakeAnimation();
		List<AnimationBaseCore> listPlay = new ArrayList<AnimationBaseCore>();
		List<AnimationBaseCore> listAniCore = m_listAnimation;

		Iterator iter = listAniCore.iterator();
		while( iter.hasNext() )
		{
			AnimationBaseCore temp  = (AnimationBaseCore)iter.next();
			// Matching is by object identity, so an equal but different Atom instance selects
			// nothing.
			if( _atom == temp.getAnimationAttrib().getTriggerAtom() )
			{
				listPlay.add( temp );
			}
		}

		iter = listPlay.iterator();
		while( iter.hasNext() )
		{
			AnimationBaseCore temp = (AnimationBaseCore)iter.next();
			AnimationBaseAttrib attirb = temp.getAnimationAttrib();
			// The target is looked up by the trigger atom's name and is null when no model view is
			// set.
			AtomBase atomBase = getAtomBase(attirb.getTriggerAtom().getAttrib().getAtomName());
			
			temp.setTargetAtomBase(atomBase);
			temp.toPlay();
			m_listPlaying.add( temp );
		}
	}

	/**
	 * This does not rebuild the list. It also stops cores played by earlier play calls.
	 */
	public void StopAnimation( Atom _atom )
	{
		// Gathers matching cores from the current list and from the playing list; the contains
		// check ends a core found in both only once, and matches are removed from the playing
		// list.
		List<AnimationBaseCore> listPlay = new ArrayList<AnimationBaseCore>();
		List<AnimationBaseCore> listAniCore = getAnimationList();

		Iterator iter = listAniCore.iterator();
		while( iter.hasNext() )
		{
			AnimationBaseCore temp  = (AnimationBaseCore)iter.next();
			if( _atom == temp.getAnimationAttrib().getTriggerAtom() )
			{
				listPlay.add( temp );
			}
		}

		iter = m_listPlaying.iterator();
		while( iter.hasNext() )
		{
			AnimationBaseCore temp  = (AnimationBaseCore)iter.next();
			if( _atom == temp.getAnimationAttrib().getTriggerAtom() )
			{
				if( !listPlay.contains( temp ) )
					listPlay.add( temp );
				iter.remove();
			}
		}

		iter = listPlay.iterator();
		while( iter.hasNext() )
		{
			AnimationBaseCore core = (AnimationBaseCore)iter.next();
			core.AnimationEnd();
		}
	}

	/**
	 * Ends every core in the current list, then each playing core not already ended; the animation
	 * list itself is kept.
	 */
	public void StopAnimationAll()
	{
		List<AnimationBaseCore> listAniCore = getAnimationList();

		Iterator iter = listAniCore.iterator();
		while( iter.hasNext() )
		{
			AnimationBaseCore core = (AnimationBaseCore)iter.next();
			core.AnimationEnd();
		}
		for( AnimationBaseCore core : m_listPlaying )
		{
			if( !listAniCore.contains( core ) )
				core.AnimationEnd();
		}
		m_listPlaying.clear();
	}
	
	/**
	 * Returns null when no model view has been set.
	 */
	public AtomBase getAtomBase(String atomName) 
	{
		AtomBase atomBase = null;
		if (m_ModelView != null) {
			atomBase = m_ModelView.getAtomBase(atomName);
		}

		return atomBase;
	}

	public ArrayList<Atom> getLoadAtomList() { return m_alLoadAtomList; }
	/**
	 * Stores the given list itself; the next play call rebuilds the animations from it.
	 */
	public void setLoadAtomList(ArrayList<Atom> m_alLoadAtomList) { this.m_alLoadAtomList = m_alLoadAtomList; }
	public void setModelView(ModelView modelView) {
		this.m_ModelView = modelView;
	}
	
	
}
