/*
 * Implements a two-state toggle switch atom whose value is always compared with two configurable
 * texts, the on value and the off value, held in its ToggleSwitchAttrib. createAtomBase builds the
 * view, attaches it to the parent and starts the value at the off text when it is empty. Numeric
 * action and property codes are routed through action, getProperty and setProperty; each short
 * code aliases a canonical code before the group handler is called. The check-group handlers read
 * or flip the on/off state, where 1192 reports ON and 1191 reports OFF, and they read or rewrite
 * the two texts. setConvertAtomValue admits only values equal to one of the two texts.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ToggleSwitchAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.ToggleSwitchofAtom;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * Every helper here converts getAttrib() to ToggleSwitchAttrib on each call rather than caching
 * it, so a replaced attribute object is picked up immediately.
 */
public class ToggleSwitchAtom extends Touch
{
	/**
	 * Only stored and returned through its accessors; no logic in this class branches on it.
	 */
	private boolean isRealClick = false;
		
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup parent)
	{
		ToggleSwitchofAtom atomBase = new ToggleSwitchofAtom(context, lifecycleOwner, this);   
		ToggleSwitchAttrib attrib = TypeX.convert(ToggleSwitchAttrib.class, this.getAttrib()); 

		// When the attribute does not convert, the view is returned without being added to the
		// parent and without createWindow being called.
		if (null != attrib)
		{
			atomBase.setTag(attrib.getProperVar()); // AtomBase와 같이 사용할 Field는 setTag에서 받아서 처리하기로 약속하자.

			// The view is attached before createWindow runs, so window creation happens with a
			// parent already present.
			parent.addView(atomBase);

			String offValue = attrib.getOffValue(); //Default Value는 Off 상태로. 
			String curValue = StringLib.toString(this.getValue());

			// Only an empty current value is replaced, so a value restored before view creation
			// keeps the switch in its earlier state.
			if (true == curValue.isEmpty())
			{
				this.setValue(offValue, false);
			}
		
			atomBase.createWindow();
		}
		
		return atomBase;
	}

	@Override
	public int action (int action, CVariantX[] paramList, CVariantX result)
	{		
		// Short codes are folded onto canonical ones (35 to 306, 37 to 344, 39 to 345), and any
		// code not listed falls through to a property read.
		switch (action)
		{				
			case 35:
			case 306:
				return set_AtomProperty(306, paramList, result);
			case 37:
				return raw_LandAction (344, paramList, result);		  
			case 39:  
				return raw_LandAction (345, paramList, result);  		
			case 344:
				return raw_LandAction (344, paramList, result);
			case 345:
				return raw_LandAction (345, paramList, result);
			default:   
				return getProperty(action, paramList, result);			
		}
	}

	@Override
	public int getProperty (int property, CVariantX[] paramList, CVariantX result)
	{
		// Each pair of cases maps a short alias code to the canonical code passed to the group
		// handler, for example 9 and 279 both reach get_LabelProperty with 279. Unlisted codes
		// return 3.
		switch (property)
		{
			case 1:
			case 307: 	 return get_FieldProperty(307, paramList, result); 
			case 2:
			case 308:  	 return get_FieldProperty(308, paramList, result);
			case 3:
			case 309:  	 return get_FieldProperty(309, paramList, result);  
			case 4:
			case 310: 	 return get_FieldProperty(310, paramList, result);
			case 5:
			case 311:  	 return get_FieldProperty(311, paramList, result);	
			case 6:
			case 312:  	 return get_FieldProperty(312, paramList, result);
			case 7:
			case 313:  	 return get_FieldProperty(313, paramList, result);
			case 8:
			case 342:  	 return get_FieldProperty(342, paramList, result);

			case 9:
			case 279:  	 return get_LabelProperty(279, paramList, result);
			case 10:
			case 280:  	 return get_LabelProperty(280, paramList, result);
			case 11:
			case 384:  	 return get_LabelProperty(384, paramList, result);
			case 15:
			case 265:  	 return get_LabelProperty(265, paramList, result);
			case 16:
			case 281:  	 return get_LabelProperty(281, paramList, result);
			case 17:
			case 282:  	 return get_LabelProperty(282, paramList, result);
			case 18:
			case 283:  	 return get_LabelProperty(283, paramList, result);
			case 19:
			case 284:  	 return get_LabelProperty(284, paramList, result);

			case 12:
			case 434:  	 return get_CheckProperty(434, paramList, result);
			case 13:
			case 437:  	 return get_CheckProperty(437, paramList, result);
			case 14:
			case 436:  	 return get_CheckProperty(436, paramList, result);
			case 33:
			case 369:  	 return get_CheckProperty(369, paramList, result);
			case 34:
			case 438:  	 return get_CheckProperty(438, paramList, result);

			case 20:
			case 285:  	 return get_WindowProperty(285, paramList, result);
			case 24:
			case 263:  	 return get_WindowProperty(263, paramList, result);

			case 21:
			case 286:  	 return get_GdiProperty(286, paramList, result);
			case 22:
			case 287:  	 return get_GdiProperty(287, paramList, result);
			case 23:
			case 253:  	 return get_GdiProperty(253, paramList, result);
			case 25:
			case 288:  	 return get_GdiProperty(288, paramList, result);

			case 26:
			case 302:  	 return get_RefProperty(302, paramList, result);  
			case 27:
			case 303:  	 return get_RefProperty(303, paramList, result);	   
			case 28:
			case 304:  	 return get_RefProperty(304, paramList, result);  
			case 29:
			case 305:  	 return get_RefProperty(305, paramList, result);
			  
			case 30:
			case 251:  	 return get_AtomProperty(251, paramList, result);	 
			case 31:
			case 300:  	 return get_AtomProperty(300, paramList, result);
			case 32:
			case 301:  	 return get_AtomProperty(301, paramList, result);	
 
			// Codes 0, 40, 203 and 375 all read the label property 203, matching the value write
			// in setProperty.
			case 0:	 
			case 40:			
			case 203:	
			case 375:	 					
				return get_LabelProperty(203, paramList, result);
			  
			default: return 3;  
		}
	}
	
	@Override
	public int setProperty (int property, CVariantX[] paramList, CVariantX result)
	{
		// The grouping mirrors getProperty, but field codes 1 to 4 and reference code 302 go to
		// set_NULL_EX instead of a field or reference setter. Code 15/265 is routed to
		// set_CheckProperty here, while getProperty sends it to the label group.
		switch (property)
		{
			case 1:
			case 307: 	 return set_NULL_EX(307, paramList, result); 
			case 2:
			case 308:  	 return set_NULL_EX(308, paramList, result);
			case 3:
			case 309:  	 return set_NULL_EX(309, paramList, result);  
			case 4:
			case 310: 	 return set_NULL_EX(310, paramList, result);
			case 5:
			case 311:  	 return set_FieldProperty(311, paramList, result);	
			case 6:
			case 312:  	 return set_FieldProperty(312, paramList, result);
			case 7:
			case 313:  	 return set_FieldProperty(313, paramList, result);
			case 8:
			case 342:  	 return set_FieldProperty(342, paramList, result);

			case 9:
			case 279:  	 return set_LabelProperty(279, paramList, result);
			case 10:
			case 280:  	 return set_LabelProperty(280, paramList, result);
			case 11:
			case 384:  	 return set_LabelProperty(384, paramList, result);
			case 16:
			case 281:  	 return set_LabelProperty(281, paramList, result);
			case 17:
			case 282:  	 return set_LabelProperty(282, paramList, result);
			case 18:
			case 283:  	 return set_LabelProperty(283, paramList, result);
			case 19:
			case 284:  	 return set_LabelProperty(284, paramList, result);

			case 12:
			case 434:  	 return set_CheckProperty(434, paramList, result);
			case 13:
			case 437:  	 return set_CheckProperty(437, paramList, result);
			case 14:
			case 436:  	 return set_CheckProperty(436, paramList, result);
			case 15:
			case 265:  	 return set_CheckProperty(265, paramList, result);
			case 33:
			case 369:  	 return set_CheckProperty(369, paramList, result);
			case 34:
			case 438:  	 return set_CheckProperty(438, paramList, result);

			case 20:
			case 285:  	 return set_WindowProperty(285, paramList, result);
			case 24:
			case 263:  	 return set_WindowProperty(263, paramList, result);

			case 21:
			case 286:  	 return set_GdiProperty(286, paramList, result);
			case 22:
			case 287:  	 return set_GdiProperty(287, paramList, result);
			case 23:
			case 253:  	 return set_GdiProperty(253, paramList, result);
			case 25:
			case 288:  	 return set_GdiProperty(288, paramList, result);
			  
			case 26:
			case 302:  	 return set_NULL_EX(302, paramList, result);  
			case 27:
			case 303:  	 return set_RefProperty(303, paramList, result);	   
			case 28:
			case 304:  	 return set_RefProperty(304, paramList, result);  
			case 29:
			case 305:  	 return set_RefProperty(305, paramList, result);
			  
			case 30:
			case 251:  	 return set_AtomProperty(251, paramList, result);	 
			case 31:
			case 300:  	 return set_AtomProperty(300, paramList, result);
			case 32:
			case 301:  	 return set_AtomProperty(301, paramList, result);	 
				
			// Every alias of the main value writes through set_AtomValue, which can lead to the
			// value filter in setConvertAtomValue.
			case 0:  
			case 40:		
			case 203:			
			case 375:
				return set_AtomValue(203, paramList, result);
			  
			default: return 3;  
		}
	}
	
	/**
	 * Only codes 369 and 436 are answered; every other code returns 3. The attribute check comes
	 * first, so a missing attribute returns 7 even for an unsupported code.
	 */
	private int get_CheckProperty (Integer property, CVariantX[] paramList, CVariantX result)
	{
		ToggleSwitchAttrib attrib = TypeX.convert(ToggleSwitchAttrib.class, this.getAttrib()); 
		
		if (null == attrib)
		{
			return 7;  
		}
		
		switch(property) 
        {
        	// State query: the result becomes 1192 when getIsToggleOn is true and 1191 otherwise,
        	// including when the value matches neither text.
        	case 369: 	 

        		if (true == this.getIsToggleOn()) //1192: ON
        		{
	 				result.setValue(1192);  
        		} 
        		else //1191: OFF
        		{
	 				result.setValue(1191);  
        		
        		} 
			  
			break;

			 case 436: 			
			  	
			  	// paramList[1] selects which text to return, so fewer than two parameters returns
			  	// 9 before any index is read.
			  	if (null == paramList || 2 > paramList.length) 
				{
					return 9;  
				}
		
				//[Touchout/Touchin] 값에 대한 인용 또는 개별 속성값 추출.  
				
				int mainProperty = paramList[1].toInt();
				
				switch (mainProperty) 
				{
	 				case 1191: 			
	 				{
	 					result.setValue(attrib.getOffValue());  
					    break;
	 				}
					case 1192: 				
	 				{
	 					result.setValue(attrib.getOnValue());
					    break;
	 				}
					// A selector other than 1191 or 1192 leaves result untouched and still returns
					// 0.
					default: 
					{
						break;
					
					} 
				}	 			
			break;
			
			default: return 3;  	
        }

		return 0;  
	}     
	
	/**
	 * The new state or text is taken from result, not from paramList. paramList only supplies the
	 * selector for code 436.
	 */
	private int set_CheckProperty (Integer property, CVariantX[] paramList, CVariantX result)
	{  	
		ToggleSwitchAttrib attrib = TypeX.convert(ToggleSwitchAttrib.class, this.getAttrib()); 
		
		if (null == attrib) 
		{
			return 7;  
		}
		
		switch(property) 
		{
			case 369: 			
				
				// -1 flips the state, 0 or 1191 selects off, and 1 or 1192 selects on. Any other
				// number changes nothing and still returns 0.
				int nProperty = result.toInt();

				if (-1 == nProperty) // -1: 현재 상태를 반전.
				{
					// Toggling from any value that is not the on text yields the on text, so an
					// unmatched value flips to on.
					if (true == this.getIsToggleOn())
					{
						this.setValue(attrib.getOffValue());
					}
					else
					{
						this.setValue(attrib.getOnValue());
					}
				}	 
				else if (0 == nProperty || 1191 == nProperty) 
				{
					this.setValue(attrib.getOffValue()); 
				}
				else if (1 == nProperty || 1192 == nProperty) 
				{
					this.setValue(attrib.getOnValue());  
				}	
			break;
			
			case 436: 
			
		  		if (null == paramList || 2 > paramList.length) 
			  	{
					return 9;  
				}
		
				//[Touchout/Touchin] 값에 대한 인용 또는 개별 속성값 추출.  
				
				String valueX = result.toStringX(); //변환하고자 하는 값.
				
				int mainProperty = paramList[1].toInt();
				
				switch (mainProperty)
				{
	 				case 1191: 			attrib.setOffValue(valueX);  break;
					case 1192: 				attrib.setOnValue(valueX);  break;
					default: break;
				}	 	
			break;   
			
			default: return 3; 	
        }	
		
		return 0;  	
	}     

	@Override
	public Object setConvertAtomValue(Object value)
	{
		ToggleSwitchAttrib attrib = TypeX.convert(ToggleSwitchAttrib.class, this.getAttrib());

        String strValue = StringLib.toString(value);

		String onValueX = attrib.getOnValue();
		String offValueX = attrib.getOffValue();

		if(true == strValue.equals(onValueX))
		{
			return value;
		}
		else if(true == strValue.equals(offValueX))
		{
			return value;
		}
		return this.getValue();
	}

	/**
	 * On only when the on text is non-empty and equals the value's string form. An empty on text
	 * therefore makes the switch always read as off.
	 */
	public boolean getIsToggleOn ()
	{
		ToggleSwitchAttrib attrib = TypeX.convert(ToggleSwitchAttrib.class, this.getAttrib());

		String value = StringLib.toString(this.getValue());  
		String onValue = attrib.getOnValue();

		if (StringLib.isEmpty(onValue))
		{  
			return false;
		}  
		else
		{   
			if(true == onValue.equals(value)) 
			{
				return  true; 
			}
		}

		return false; //OFF 값.
	}

	@Override
	public Atom cloneAtom() 
	{
		// The clone gets a new ToggleSwitchAttrib that is attached first and then filled from this
		// atom's attribute, followed by copying the base atom state.
		ToggleSwitchAttrib attrib1 = TypeX.convert(ToggleSwitchAttrib.class, this.getAttrib());  
		
		ToggleSwitchAtom atom = new ToggleSwitchAtom();
		
		ToggleSwitchAttrib attrib2 = new ToggleSwitchAttrib();  
		atom.setAttrib(attrib2);
		 		
		attrib2.assignCopy(attrib1);
		atom.assignCopy(this);
 
		return atom;
	}

	/**
	 * Plain accessor pair for isRealClick, with no side effects.
	 */
	public boolean getIsRealClick() {
		return isRealClick;
	}

	public void setIsRealClick(boolean isRealClick) {
		this.isRealClick = isRealClick;
	}
}
