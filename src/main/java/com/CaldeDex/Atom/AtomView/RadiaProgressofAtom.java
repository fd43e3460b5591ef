/*
 * Shows an atom's numeric value as a circular progress bar built from the atom's attributes.
 * refresh pushes the current value first and then updates the bar's maximum, but only when the
 * atom reports a property change.
 */
package com.CaldeDex.Atom.AtomView;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.RadiaProgressAttrib;
import com.CaldeDex.Atom.AtomCore.RadiaProgressAtom;
import com.bralador.lib.CircleProgressBar.CircleProgressBar;

public class RadiaProgressofAtom extends AtomBase {
	private CircleProgressBar m_CircleProgressBar = null;
	
	public RadiaProgressofAtom (Context context, LifecycleOwner lifecycleOwner, RadiaProgressAtom atom) {
		super(context, lifecycleOwner, atom);
		
		RadiaProgressAttrib progressAttrib = TypeX.convert(RadiaProgressAttrib.class, (super.m_AtomCore.getAttrib()));
		// The bar is handed this view and the progress attributes when it is created, then added
		// as the only child.
		m_CircleProgressBar = new CircleProgressBar(getContext(), this, progressAttrib);
		addView(m_CircleProgressBar);
		
		super.m_IsCreated = true;
	}
	
	@Override
	protected void initStyle( ) {
		super.initStyle( );
	}
	
	/**
     * @brief 상태변화정보에 기초하여 실제 시현을 갱신한다.
	 *        정보의 취득 등의 작업은 Atom의 수만큼 많아지므로 이루어지지 않는다.(자기자신만이 사용한다.)
     */
	@Override
	public void refresh( ) {
		super.refresh( );
		refreshAtomValue( );
		refreshAtomProperty( );
	}
	
	/**
     * @brief 값이 변화되였을때 Refresh
     */
	public void refreshAtomValue( ) {
		if ( null != m_CircleProgressBar ) {
			/* Get pos for Progress */
			int value = TypeX.toInt(super.m_AtomCore.getValue( ));
			// A value that converts to a negative number leaves the bar's previous progress
			// untouched.
			if ( 0 > value ) return;
			
			m_CircleProgressBar.setProgress(value);
		}
	}
	
	/**
     * @brief 속성값이 변화되였을때 Refresh
     */
	@Override
	public void refreshAtomProperty( ) {
		RadiaProgressAttrib progressAttrib = TypeX.convert(RadiaProgressAttrib.class, super.m_AtomCore.getAttrib( ));
		RadiaProgressAtom progressAtom =  TypeX.convert(RadiaProgressAtom.class, m_AtomCore);
		// The maximum is reapplied only when the core reports changed properties, so ordinary
		// value refreshes skip setMax.
		if(true == progressAtom.getIsAtomPropertyChanged()) {
			m_CircleProgressBar.setMax(progressAttrib.getMaxValue());
		}
	}
}
