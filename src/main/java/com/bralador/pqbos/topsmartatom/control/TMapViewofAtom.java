package com.bralador.pqbos.topsmartatom.control;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomCore.TMapViewAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.Component.MapView.TMapViewControl;
import com.CaldeDex.Script.server.AnnotationServer;

import java.util.ArrayList;

public class TMapViewofAtom extends AtomBase {
	private TMapViewControl m_MapViewControl;								//Control		

	/**
	 * Creates the map control and adds it to this view.
	 * @param context Context
	 * @param objLifecycleOwner LifecycleOwner
	 * @param objAtom Atom
	 */
	public TMapViewofAtom(Context context, LifecycleOwner objLifecycleOwner, TMapViewAtom objAtom) {
    super(context, objLifecycleOwner, objAtom);

		m_MapViewControl = new TMapViewControl(context,objAtom);
		this.addView(m_MapViewControl);		
    
		m_IsCreated = true;
	  }
  
  /**
   * Refreshes the view and its markers.
   */
  public void refresh() {
    super.refresh();
    // Markers are checked on every refresh, after the base refresh.
    refreshAtomMaker();
  }
  
 /**
  * Reloads the map when the marker list has changed and its data differs from the stored data.
  */
  public void refreshAtomMaker() {
	  TMapViewAtom objAtom = TypeX.convert(TMapViewAtom.class, m_AtomCore);

	  boolean bChanged = objAtom.getIsMarkerChanged();
	  if(null !=m_MapViewControl && true == bChanged){
	    // The flag is cleared before comparing, so an unchanged marker list is not rebuilt on the
	    // next refresh.
	    objAtom.setIsMarkerChanged(false);
		ArrayList<AnnotationServer> arrayList = objAtom.getMarkerList();
		String strMarKerAttibuteData = m_MapViewControl.getMarkersString(arrayList);
	    // The map reloads only when the serialized markers differ from the stored string.
	    if(!objAtom.getMarkerData().equals(strMarKerAttibuteData)){
	       objAtom.setMarkerData(strMarKerAttibuteData);
    	   m_MapViewControl.loadMainMap();
	    }
	  }
  }
}
