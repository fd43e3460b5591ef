/*
 * A rectangle atom whose value is the title text stored in its SquareAttrib: getValue reads the
 * title and setConvertAtomValue writes it, so the value and the title share one store. It builds
 * either a SquareofAtom view attached to a root layout or a positioned TextView for scrolling
 * content. Scripts reach it through getProperty, setProperty and action, which accept an index or
 * a property id and forward the id to typed handlers. get_RectProperty and set_RectProperty
 * translate between script code numbers and the attribute's plain integers for alignment and dash
 * style, and set_RectProperty calls onPropertyChanged after every key it handles.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.SquareAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.SquareofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class Square extends Look {
    private boolean m_bCreateFont = false;
    public Square() {
        super();
    }

    // View 객체 생성
    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup rootView) {
        SquareofAtom view = new SquareofAtom(context, lifecycleOwner, this);

        SquareAttrib attrib = TypeX.convert(SquareAttrib.class, getAttrib());

        // Without a SquareAttrib, the view is returned untagged, is not added to rootView and has
        // no createWindow call. Otherwise it is added to rootView before createWindow runs, and
        // the value is seeded from the title only when getValue returns null.
        if(attrib != null) {
            view.setTag(attrib.getProperVar());

            rootView.addView(view);

            if (getValue() == null) {
                setValue(attrib.getTitle());
            }
            view.createWindow();
        }

        return view;
    }

    // View 객체 생성
    @Override
    public View createAtomViewForScroll(Context context) {
        // With no SquareAttrib, a bare TextView is returned with no text, size or position set.
        SquareAttrib attrib = TypeX.convert(SquareAttrib.class, getAttrib());
        TextView view = new TextView(context);
        if(attrib != null) {
            // Atom 속성 적용
            view.setVisibility(this.isHidden() ? View.GONE : View.VISIBLE);

            // View 속성 적용
            view.setText(getDisplayValue());

            // The view's size is the atom's width and height, and its position is set as left and
            // top margins; for example, x=10 and y=20 place it 10 in and 20 down.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), getHeight());
            params.setMargins(getX(), getY(), 0, 0);
            view.setLayoutParams(params);
            view.setTag(getAtomName());

            GraphicLib.setFontStyle(view, attrib.getFont(attrib.getFontKey()));
            GraphicLib.setTextAlign(view, attrib.getAlign(), attrib.getLineAlign());
        }
        return view;
    }

    @Override
    public void initDefaultValue()
    {
        SquareAttrib atom = TypeX.convert(SquareAttrib.class, getAttrib());
        String title = atom.getTitle();
        // The title becomes the value when the flag from m_Infomation is empty or equals "N"; any
        // other non-empty flag leaves the current value as it is.
        String flag = m_Infomation.getFlag(this);
        if(!StringLib.isEmpty(flag)) {
            if("N".equals(flag)) {
                setValue(title, false);
            }
        }
        else {
            setValue(title, false);
        }
    }

    @Override
    public Object setConvertAtomValue(Object value)
    {
        // The title keeps the StringLib.toString form, while the incoming value is returned
        // unchanged; getValue then reads that title back.
        TypeX.convert(SquareAttrib.class, getAttrib()).setTitle(StringLib.toString(value));
        return value;
    }

    @Override
    public Object getValue() {
        return TypeX.convert(SquareAttrib.class, getAttrib()).getTitle();
    }
    // Atom 직렬화
    @Override
    public void serialize(CArchiveX obj) throws PQSerializeException {
        super.serialize(obj);
    }
    @Override
    public int action(int key, CVariantX[] aParams, CVariantX value) {
        // Only 25/306 is handled as a write, through set_AtomProperty. Every other key is passed
        // to getProperty as a read, so its result lands in value just as a property read would.
        switch(key) {
            case 25:
            case 306:
                return set_AtomProperty(306, aParams, value);
            default:
                return getProperty(key, aParams, value);
        }
    }

    @Override
    public int getProperty(int key, CVariantX[] aParams, CVariantX value) {

        // Each pair joins a positional index (0–26) with the property id, and only the id is
        // forwarded; unmatched keys return 3.
        switch(key) {
            case 26:
            case 272:
                return get_GdiProperty(272, aParams, value);

            case 0:
            case 203:
                return get_RectProperty(203, aParams, value);

            case 1:
            case 279:
                return get_RectProperty(279, aParams, value);

            case 2:
            case 323:
                return get_RectProperty(323, aParams, value);

            case 3:
            case 431:
                return get_RectProperty(431, aParams, value);

            case 4:
            case 337:
                return get_RectProperty(337, aParams, value);

            case 5:
            case 338:
                return get_RectProperty(338, aParams, value);

            case 6:
            case 316:
                return get_RectProperty(316, aParams, value);

            case 7:
            case 286:
                return get_GdiProperty(286, aParams, value);

            case 8:
            case 287:
                return get_GdiProperty(287, aParams, value);

            case 9:
            case 432:
                return get_RectProperty(432, aParams, value);

            // Reads of 263 go to get_RectProperty, which returns the stored background colour.
            case 10:
            case 263:
                return get_RectProperty(263, aParams, value);

            case 11:
            case 433:
                return get_RectProperty(433, aParams, value);

            case 12:
            case 288:
                return get_GdiProperty(288, aParams, value);

            case 13:
            case 426:
                return get_GdiProperty(426, aParams, value);

            case 14:
            case 427:
                return get_LineProperty(427, aParams, value);

            case 15:
            case 428:
                return get_LineProperty(428, aParams, value);

            case 16:
            case 429:
                return get_LineProperty(429, aParams, value);

            case 17:
            case 430:
                return get_LineProperty(430, aParams, value);

            case 18:
            case 302:
                return get_RefProperty(302, aParams, value);

            case 19:
            case 303:
                return get_RefProperty(303, aParams, value);

            case 20:
            case 304:
                return get_RefProperty(304, aParams, value);

            case 21:
            case 305:
                return get_RefProperty(305, aParams, value);

            case 22:
            case 251:
                return get_AtomProperty(251, aParams, value);

            case 23:
            case 300:
                return get_AtomProperty(300, aParams, value);

            case 24:
            case 301:
                return get_AtomProperty(301, aParams, value);

            default:
                return 3;
        }
    }

    @Override
    public int setProperty(int key, CVariantX[] aParams, CVariantX value) {

        // Mirrors getProperty's index/id pairs and forwards the id to the matching setter;
        // unmatched keys return 3.
        switch(key) {
            case 26:
            case 272:
                return set_GdiProperty(272, aParams, value);

            case 0:
            case 203:
                return set_RectProperty(203, aParams, value);

            case 1:
            case 279:
                return set_RectProperty(279, aParams, value);

            case 2:
            case 323:
                return set_RectProperty(323, aParams, value);

            case 3:
            case 431:
                return set_RectProperty(431, aParams, value);

            case 4:
            case 337:
                return set_RectProperty(337, aParams, value);

            case 5:
            case 338:
                return set_RectProperty(338, aParams, value);

            case 6:
            case 316:
                return set_RectProperty(316, aParams, value);

            case 7:
            case 286:
                return set_GdiProperty(286, aParams, value);

            case 8:
            case 287:
                return set_GdiProperty(287, aParams, value);

            case 9:
            case 432:
                return set_RectProperty(432, aParams, value);

            // Writes of 263 go to set_GdiProperty, so set_RectProperty's 263 branch is not reached
            // through setProperty.
            case 10:
            case 263:
                return set_GdiProperty(263, aParams, value);

            case 11:
            case 433:
                return set_RectProperty(433, aParams, value);

            case 12:
            case 288:
                return set_GdiProperty(288, aParams, value);

            case 13:
            case 426:
                return set_GdiProperty(426, aParams, value);

            case 14:
            case 427:
                return set_LineProperty(427, aParams, value);

            case 15:
            case 428:
                return set_LineProperty(428, aParams, value);

            case 16:
            case 429:
                return set_LineProperty(429, aParams, value);

            case 17:
            case 430:
                return set_LineProperty(430, aParams, value);

            case 18:
            case 302:
                return set_RefProperty(302, aParams, value);

            case 19:
            case 303:
                return set_RefProperty(303, aParams, value);

            case 20:
            case 304:
                return set_RefProperty(304, aParams, value);

            case 21:
            case 305:
                return set_RefProperty(305, aParams, value);

            case 22:
            case 251:
                return set_AtomProperty(251, aParams, value);

            case 23:
            case 300:
                return set_AtomProperty(300, aParams, value);

            case 24:
            case 301:
                return set_AtomProperty(301, aParams, value);

            default:
                return 3;
        }
    }

    public int get_RectProperty(Integer key, CVariantX[] aParams, CVariantX value) {

        SquareAttrib atom = getSquareAttrib();

        // Returns 7 when the attribute is not a SquareAttrib, 3 for ids it does not handle and 0
        // otherwise. Ids 203 and 279 both read the title.
        if(atom == null)	return 7;
        switch(key) {
            case 203:
            case 279:
                value.setValue(atom.getTitle());
                break;
            case 338:
                value.setValue(atom.getIsNotZero());
                break;
            case 263:
                value.setValue(atom.getBackgroundColor());//배경색
                break;

            case 337:
                value.setValue(atom.getIsInsertComma());
                break;
            case 316:
                value.setValue(atom.getnPrime());
                break;
            case 432:
                value.setValue(atom.isBrushFill());
                break;
            case 323:
                // Align is stored from 0 and exposed offset by 1143, so a stored 0 reads as 1143
                // and a stored 2 as 1145.
                value.setValue((atom.getAlign() + 1143));
                break;
            case 431: {
                int lineAlign = atom.getLineAlign();
                // Stored line alignments 0, 1 and 2 map to codes 1187, 1144 and 1188. Any other
                // stored number leaves value unset while the method still returns 0.
                switch (lineAlign) {
                    case 0: value.setValue(1187); break;
                    case 1: value.setValue(1144); break;
                    case 2: value.setValue(1188); break;
                }
                break;
            }
            case 433:
                // Reads the dash style of the pen chosen by getPenKey, offset by 1182, so style 1
                // reads as 1183.
                value.setValue(atom.getPen(atom.getPenKey()).getDashStyle() + 1182);
                break;
            default:
                return 3;
        }
        return 0;
    }

    public int set_RectProperty(Integer key, CVariantX[] aParams, CVariantX value)  {

        SquareAttrib atom = getSquareAttrib();

        // Uses the same 7/3/0 returns as the getter; onPropertyChanged runs only after a handled
        // key, never on these early returns.
        if(atom == null)	return 7;

        switch(key) {
            case 203:
            case 279:
                // Title ids go through setValue rather than setting the title on the attribute
                // directly.
                setValue(value.toStringX());
                break;
            case 338:
                atom.setNotZero(value.toBoolean());
                break;
            case 263:
                int nColor = value.toInt();
                // When toInt gives 0, the colour is instead built from the value's text via
                // Color(String, true) and its RGB is used. Any colour write here also turns brush
                // fill on.
                if(nColor == 0)
                {
                    String color = value.toStringX();
                    Color c = new Color(color, true);
                    nColor = c.getRGB();
                }
                atom.setBrushFill(true);
                atom.setBackgroundColor(nColor);//배경색
                break;
            case 337:
                atom.setIsInsertComma(value.toBoolean());
                break;
            case 316:
                atom.setPrime(value.toInt());
                break;
            case 432:
                atom.setBrushFill(value.toBoolean());
                break;
            case 323:
                int nValue = value.toInt();
                // This reverses the getter's offset, so 1145 stores align 2.
                nValue = nValue - 1143;
                atom.setAlign(nValue);
                break;
            case 431:
                nValue = value.toInt();
                // Only 1187 and 1188 map to 0 and 2; 1144 and every other code store 1.
                switch (nValue) {
                    case 1187: atom.setLineAlignment(0); break;
                    case 1188: atom.setLineAlignment(2); break;
                    default: atom.setLineAlignment(1); break;
                }
                break;
            case 433:
                // 433 is accepted without changing the attribute, yet it still triggers
                // onPropertyChanged and returns 0.
                break;
            default:
                return 3;
        }
        onPropertyChanged();
        return 0;
    }

    public SquareAttrib getSquareAttrib() {
        Attrib attrib = getAttrib();
        // Returns null when there is no attribute or it is another Attrib subtype, and the rect
        // handlers turn that into return code 7.
        if (attrib instanceof SquareAttrib)
            return (SquareAttrib) attrib;
        return null;
    }

    @Override
    public Atom cloneAtom() {
        // The clone gets its own SquareAttrib, filled from this atom's attribute, before its atom
        // fields are copied from this.
        SquareAttrib attrib = TypeX.convert(SquareAttrib.class, getAttrib());

        Square clonedAtom = new Square();

        SquareAttrib clonedAttrib = new SquareAttrib();
        clonedAtom.setAttrib(clonedAttrib);

        clonedAttrib.assignCopy(attrib);
        clonedAtom.assignCopy(this);
        return clonedAtom;
    }

    public int getBackgroundColor()
    {
        SquareAttrib attrib = TypeX.convert(SquareAttrib.class, getAttrib());
        // Returns 0 when background fill is off and the stored colour otherwise, so a stored
        // colour of 0 reads the same as no fill.
        return attrib.isBackgroundFill() ? attrib.getBackgroundColor() : 0;
    }
}
