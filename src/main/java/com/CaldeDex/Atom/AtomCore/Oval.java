/*
 * Binds an oval-type script atom to its attribute record and its on-screen view. createAtomBase
 * builds the view from the attribute. action, getProperty and setProperty turn script property IDs
 * into calls on the rectangle, GDI, line, reference and atom property helpers; an ID can be a
 * compact index or the property ID itself. get_RectProperty and set_RectProperty read and write
 * the attribute directly and convert between stored values and the script's numeric constants
 * through fixed offsets. cloneAtom copies both the attribute and the base state into a new
 * instance.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.OvalAttrib;
import com.CaldeDex.Atom.AtomAttrib.SquareAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.OvalofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.gdi.ObjectBrush;
import com.bralador.pqcore.topapp.gdi.ObjectPen;

public class Oval extends Look {
	private int 			m_nStart 		= 1;
	private boolean 		m_bCreateFont 	= false;
	
	/**
	 * Adds nothing of its own to the archive, so everything this atom persists is read or written
	 * by the base class.
	 */
	public void serialize 	(CArchiveX ar) throws PQSerializeException{
		super.serialize 	(ar);

	}	
	
	public Oval()
	{
		
	}
	
	/**
	 * The view is returned in every case, but it is tagged, attached to pParent and given its
	 * window only when the attribute converts to OvalAttrib. The title is pushed as the current
	 * value only after the window exists, with the false flag.
	 */
	@Override
	public AtomBase createAtomBase(Context context, LifecycleOwner owner, ViewGroup pParent)
	{
		OvalofAtom pBase = new OvalofAtom(context, owner, this);
		
		OvalAttrib pAttrib = TypeX.convert(OvalAttrib.class, getAttrib());
		
		if (pAttrib != null)
		{
			pBase.setTag(pAttrib.getProperVar());
			pParent.addView(pBase);
			
			pBase.createWindow();
			
			setValue(pAttrib.getTitle(), false);
		}
		
		return pBase;
	}
	
	/**
	 * Stores the value's string form as the attribute title and hands the value back unchanged;
	 * the attribute is read through SquareAttrib here.
	 */
	public Object setConvertAtomValue(Object value)
	{
		SquareAttrib pAttrib = TypeX.convert(SquareAttrib.class, getAttrib());
		pAttrib.setTitle(StringLib.toString(value));
		return value;
	}
	
	/**
	 * IDs 306 and 25 both write property 306 through set_AtomProperty. Every other ID is treated
	 * as a read and passed to getProperty, so an unknown ID ends up returning 3.
	 */
	@Override
	public int action(int nPropID, CVariantX[] params, CVariantX varResult)
	{
		switch (nPropID)
		{		
		case 306: 
		case 25: 
			return set_AtomProperty(306, params, varResult);
			
		default: return getProperty(nPropID, params, varResult);
		}
	}
	
	/**
	 * Each readable property is reachable two ways: by a compact index 0–24, which is remapped to
	 * a property ID (index 3 reads 431, index 22 reads 251), or by the property ID itself.
	 * Anything else returns 3, the same not-handled code the helpers use, while 0 from
	 * get_RectProperty means handled.
	 */
	@Override
	public int getProperty(int nPropID, CVariantX[] params, CVariantX varResult) 
	{
		switch (nPropID)
		{
		case 0: return get_RectProperty(203, params, varResult);
		case 1: return get_RectProperty(279, params, varResult);
		case 2: return get_RectProperty(323, params, varResult);
		case 3: return get_RectProperty(431, params, varResult);
		case 4: return get_RectProperty(337, params, varResult);
		case 5: return get_RectProperty(338, params, varResult);
		case 6: return get_RectProperty(316, params, varResult);
		
		case 7: return get_GdiProperty(286, params, varResult);
		case 8: return get_GdiProperty(287, params, varResult);
		case 9: return get_RectProperty(432, params, varResult);
		case 10: return get_RectProperty(263, params, varResult);
		case 11: return get_RectProperty(433, params, varResult);
		case 12: return get_GdiProperty(288, params, varResult);
		case 13: return get_GdiProperty(426, params, varResult);

		
		case 14: return get_LineProperty(427, params, varResult);
		case 15: return get_LineProperty(428, params, varResult);
		case 16: return get_LineProperty(429, params, varResult);
		case 17: return get_LineProperty(430, params, varResult);
			
		case 18: return get_RefProperty(302, params, varResult);
		case 19: return get_RefProperty(303, params, varResult);
		case 20: return get_RefProperty(304, params, varResult);
		case 21: return get_RefProperty(305, params, varResult);
			
		case 22: return get_AtomProperty(251, params, varResult);
			
		case 23: return get_AtomProperty(300, params, varResult);
		case 24: return get_AtomProperty(301, params, varResult);
		
		// The position of the default label inside the switch does not matter; unmatched IDs leave
		// the switch and return 3 below.
		default: break;
			
		case 300: return get_AtomProperty(300, params, varResult);
		case 301: return get_AtomProperty(301, params, varResult);
		
		case 302: return get_RefProperty(302, params, varResult);
		case 303: return get_RefProperty(303, params, varResult);
		case 304: return get_RefProperty(304, params, varResult);
		case 305: return get_RefProperty(305, params, varResult);
		
		case 426: return get_GdiProperty(426, params, varResult);
		
		case 427: return get_LineProperty(427, params, varResult);
		case 428: return get_LineProperty(428, params, varResult);
		case 429: return get_LineProperty(429, params, varResult);
		case 430: return get_LineProperty(430, params, varResult);
		case 431: return get_RectProperty(431, params, varResult);
		case 432: return get_RectProperty(432, params, varResult);
		case 433: return get_RectProperty(433, params, varResult);
		
		case 286: return get_GdiProperty(286, params, varResult);
		case 287: return get_GdiProperty(287, params, varResult);
		case 288: return get_GdiProperty(288, params, varResult);
		
		case 251: return get_AtomProperty(251, params, varResult);
			
		case 203: return get_RectProperty(203, params, varResult);
			
		case 279: return get_RectProperty(279, params, varResult);
			
		case 323: return get_RectProperty(323, params, varResult);
	
		case 337: return get_RectProperty(337, params, varResult);
	
		case 338: return get_RectProperty(338, params, varResult);
			
		case 316: return get_RectProperty(316, params, varResult);
	
		case 263: return get_RectProperty(263, params, varResult);
		
		}
		
		return 3;	
	}
	
	/**
	 * Uses the same index-to-ID table as getProperty, except that 263 (index 10) is written
	 * through set_GdiProperty. Index 26 and ID 272 appear only on the write side and also go to
	 * set_GdiProperty.
	 */
	@Override
	public int setProperty(int nPropID, CVariantX[] params, CVariantX varResult)
	{
		switch (nPropID)
		{
		case 0: return set_RectProperty(203, params, varResult);
		case 1: return set_RectProperty(279, params, varResult);
		case 2: return set_RectProperty(323, params, varResult);
		case 3: return set_RectProperty(431, params, varResult);
		case 4: return set_RectProperty(337, params, varResult);
		case 5: return set_RectProperty(338, params, varResult);
		case 6: return set_RectProperty(316, params, varResult);
		
		case 7: return set_GdiProperty(286, params, varResult);
		case 8: return set_GdiProperty(287, params, varResult);
		case 9: return set_RectProperty(432, params, varResult);
		case 10: return set_GdiProperty(263, params, varResult);
		case 11: return set_RectProperty(433, params, varResult);
		case 12: return set_GdiProperty(288, params, varResult);
		case 13: return set_GdiProperty(426, params, varResult);

		
		case 14: return set_LineProperty(427, params, varResult);
		case 15: return set_LineProperty(428, params, varResult);
		case 16: return set_LineProperty(429, params, varResult);
		case 17: return set_LineProperty(430, params, varResult);
			
		case 18: return set_RefProperty(302, params, varResult);
		case 19: return set_RefProperty(303, params, varResult);
		case 20: return set_RefProperty(304, params, varResult);
		case 21: return set_RefProperty(305, params, varResult);
			
		case 22: return set_AtomProperty(251, params, varResult);
			
		case 23: return set_AtomProperty(300, params, varResult);
		case 24: return set_AtomProperty(301, params, varResult);
		
		default: break;
			
		case 300: return set_AtomProperty(300, params, varResult);
		case 301: return set_AtomProperty(301, params, varResult);
		
		case 302: return set_RefProperty(302, params, varResult);
		case 303: return set_RefProperty(303, params, varResult);
		case 304: return set_RefProperty(304, params, varResult);
		case 305: return set_RefProperty(305, params, varResult);
		
		case 426: return set_GdiProperty(426, params, varResult);
		
		case 427: return set_LineProperty(427, params, varResult);
		case 428: return set_LineProperty(428, params, varResult);
		case 429: return set_LineProperty(429, params, varResult);
		case 430: return set_LineProperty(430, params, varResult);
		case 431: return set_RectProperty(431, params, varResult);
		case 432: return set_RectProperty(432, params, varResult);
		case 433: return set_RectProperty(433, params, varResult);
		
		case 286: return set_GdiProperty(286, params, varResult);
		case 287: return set_GdiProperty(287, params, varResult);
		case 288: return set_GdiProperty(288, params, varResult);
		
		case 251: return set_AtomProperty(251, params, varResult);
			
		case 203: return set_RectProperty(203, params, varResult);
			
		case 279: return set_RectProperty(279, params, varResult);
			
		case 323: return set_RectProperty(323, params, varResult);
		
		case 337: return set_RectProperty(337, params, varResult);
	
		case 338: return set_RectProperty(338, params, varResult);
			
		case 316: return set_RectProperty(316, params, varResult);
	
		case 263: return set_GdiProperty(263, params, varResult);
		
		case 26:
		case 272: return set_GdiProperty(272, params, varResult);
		
		}
		
		return 3;			
	}
	
	/**
	 * Writes the requested attribute into value and returns 0, or returns 3 for an ID it does not
	 * know. Stored settings are shifted into the script's constant range: an alignment stored as 2
	 * reads as 1145, and a dash style stored as 1 reads as 1183. The title is served for both 203
	 * and 279.
	 */
	public int get_RectProperty(Integer nID, CVariantX[] params, CVariantX value)
	{
		OvalAttrib pAttrib = TypeX.convert(OvalAttrib.class, getAttrib());
		switch (nID)
		{	
		case 203: value.setValue(pAttrib.getTitle()); break;
			
		// Reads the colour of the brush held in GDI slot 1 as a packed ARGB int.
		case 263: value.setValue(pAttrib.getGDIManager().getBrush(pAttrib.getGdiKey(1)).getColor().getARGB()); break;
				
		case 337: value.setValue(pAttrib.getIsInsertComma()); break;
		
		case 338: value.setValue(pAttrib.getIsNotZero()); break;
		
		case 316: value.setValue(pAttrib.getnPrime()); break;
							
		case 323: value.setValue(pAttrib.getAlign() + 1143); break;
		
		case 279: value.setValue(pAttrib.getTitle()); break;
		
		case 433: value.setValue(pAttrib.getPen(pAttrib.getPenKey()).getDashStyle() + 1182); break;
		// A stored line alignment other than 0, 1 or 2 leaves value untouched, yet the method
		// still returns 0.
		case 431: 
		// Maps the stored line alignment to its script property value
		switch (pAttrib.getLineAlign())
		{
		case 0: value.setValue(1187); break;
		case 1: value.setValue(1144); break;
		case 2: value.setValue(1188); break;
		}
		break;

		default: return 3;
		}
		
		return 0;
	}
	
	/**
	 * Writes the value into the attribute using the inverse of get_RectProperty's offsets. There
	 * is no default branch, so an ID it does not know changes nothing, but onPropertyChanged still
	 * runs and 0 is returned.
	 */
	public int set_RectProperty(Integer nID, CVariantX[] params, CVariantX value)
	{
		OvalAttrib pAttrib = TypeX.convert(OvalAttrib.class, getAttrib());
		switch (nID)
		{	
		case 203: setValue(value.toStringX()); break;
			
		case 263: {
			// A zero int is taken to mean the value is not numeric, so its string form is parsed
			// as a colour instead; an input that really is colour 0 therefore also goes through
			// the string path.
			int nColor = value.toInt();
			if (nColor == 0) {
				String color = value.toStringX();
				Color clColor = new Color(color, true);
				nColor = clColor.getRGB();
			}
			pAttrib.setBrushFill(true); // 값이 들어오면 변경하게 한다.
			Color clColor = new Color(nColor);
			if (pAttrib.isBrushFill()) {
				// The brush is replaced, not edited. A new brush with the new colour and the old
				// hatch style is registered, and its key is stored in slot 1 only when
				// registration gives a non-negative key. If there is no old brush, the fill colour
				// stays as it was.
				ObjectBrush pBrushOld = pAttrib.getBrush(pAttrib.getBrushKey());
				if (pBrushOld != null) {
					ObjectBrush pBrush = new ObjectBrush(clColor, pBrushOld.getHatchStyle());
					int nNewKey = getKeyFromGDIObj(pBrush, 0);
					if (-1 < nNewKey) {
						pAttrib.setGDIKey(1, nNewKey);
					}
				}
			}
		break;
		}
		// These three IDs write through the m_pAttrib field cast to SquareAttrib rather than
		// through pAttrib.
		case 337: ((SquareAttrib)m_pAttrib).setIsInsertComma(value.toBoolean()); break;
		case 338: ((SquareAttrib)m_pAttrib).setNotZero(value.toBoolean()); break;
		case 316: ((SquareAttrib)m_pAttrib).setPrime(value.toInt()); break;
		// Inverse of the read offset: a script value of 1145 stores alignment 2.
		case 323: pAttrib.setAlign(value.toInt() - 1143); break;
		case 279: setValue(value.toStringX()); break;
		case 431: {
			// 1187 stores 0 and 1188 stores 2. Every other value, including 1144, stores 1, so no
			// input can leave an alignment outside 0–2.
			switch (value.toInt()) {
			case 1187: pAttrib.setLineAlignment(0); break;
			case 1188: pAttrib.setLineAlignment(2); break;
			default: pAttrib.setLineAlignment(1); break;
			} }
			break;
		case 432: pAttrib.setBrushFill(value.toBoolean()); break;
		case 433: {
			// Ignored unless pen fill is on. The replacement pen keeps the old colour and width
			// and takes the value less the read offset as its dash style. Its key goes into slot 0, the pen slot.
			if (pAttrib.isPenFill()) {
				ObjectPen pPenOld = pAttrib.getPen(pAttrib.getPenKey());
				if (pPenOld != null) {
					ObjectPen pPen = new ObjectPen(pPenOld.getColor(), pPenOld.getWidth(), value.toInt() - 1182);
					int nNewKey = getKeyFromGDIObj(pPen, 0);
					if (-1 < nNewKey) {
						pAttrib.setGDIKey(0, nNewKey);
					}
				}
			}
			break;
		}

		}

		// Runs after every branch, including IDs the switch does not handle.
		onPropertyChanged();
		return 0;
	}
	
	/**
	 * The new attribute is attached to the clone before it copies from this atom's attribute, and
	 * the base-class copy from this atom comes last.
	 */
	@Override
	public Oval cloneAtom()
	{
		OvalAttrib pAttrib 		= TypeX.convert(OvalAttrib.class, getAttrib());
		
		Oval returnValue = new Oval();		
		OvalAttrib pNewAttrib = new OvalAttrib();
		returnValue.setAttrib(pNewAttrib);
		
		pNewAttrib.assignCopy(pAttrib);
		
		returnValue.assignCopy(this);		
		
		return returnValue;				
	}
}
