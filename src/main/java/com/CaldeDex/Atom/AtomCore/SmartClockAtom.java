/*
 * Exposes a stored millisecond count to scripts as a clock property, and sends the other property
 * ids to handlers inherited from Land. getProperty and setProperty accept either a small index or
 * the property id itself, and they always forward the id. Only id 203 reaches get_ClockProperty,
 * which formats the atom's value according to the attribute's function kind and an optional unit
 * code in aParams[1]. Writes to the clock property are accepted but change nothing. cloneAtom
 * gives the copy its own attribute object.
 */
package com.CaldeDex.Atom.AtomCore;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.DigitalClockAttrib;
import com.CaldeDex.Atom.AtomAttrib.SmartClockAttrib;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Land;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.TimeSpan;

import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SmartClockAtom extends Land {
    // Atom 직렬화
    @Override
    public void serialize(CArchiveX obj) throws PQSerializeException {
        super.serialize(obj);
    }

    /**
     * Each case pair maps a positional index (0–4) and the property id to the same handler, always
     * passing the id; any other key returns 3.
     */
    @Override
    public int getProperty(int i, CVariantX[] aParams, CVariantX retValue) throws PQScriptException {
        switch (i) {
            case 0:
            case 203:
                return get_ClockProperty(203, aParams, retValue);
            case 1:
            case 286:
                return get_GdiProperty(286, aParams, retValue);
            case 2:
            case 251:
                return get_AtomProperty(251, aParams, retValue);
            case 3:
            case 300:
                return get_AtomProperty(300, aParams, retValue);
            case 4:
            case 301:
                return get_AtomProperty(301, aParams, retValue);
        }
        return 3;
    }

    /**
     * Uses the same mapping as getProperty, plus index 9 / id 272, which only this setter handles;
     * unmatched keys return 3.
     */
    @Override
    public int setProperty(int i, CVariantX[] aParams, CVariantX value) throws PQScriptException {
        switch (i) {
            case 0:
            case 203:
                return set_ClockProperty(203, aParams, value);
            case 1:
            case 286:
                return set_GdiProperty(286, aParams, value);
            case 2:
            case 251:
                return set_AtomProperty(251, aParams, value);
            case 3:
            case 300:
                return set_AtomProperty(300, aParams, value);
            case 4:
            case 301:
                return set_AtomProperty(301, aParams, value);
            case 9:
            case 272:
                return set_WindowProperty(272, aParams, value);
        }
        return 3;
    }

    /**
     * Accepts every action key, does nothing and returns 0.
     */
    @Override
    public int action(int i, CVariantX[] aParams, CVariantX value) throws PQScriptException {
        return 0;
    }

    /**
     * Any id other than 203 returns 3 without touching retParam; a null value counts as 0 ms.
     */
    public int get_ClockProperty(int lProperty, CVariantX[] aParams, CVariantX retParam) {
        if (lProperty != 203) return 3;

        DigitalClockAttrib atom = TypeX.convert(DigitalClockAttrib.class, getAttrib());
        Object objValue = getValue();
        Long wsec = 0L;
        if (objValue != null)
            wsec = TypeX.convert(Long.class, objValue);

        TimeSpan span = new TimeSpan(wsec.longValue(), TimeUnit.MILLISECONDS);

        // With a unit code in aParams[1], function kind 0 divides as long and truncates, so
        // 5,400,000 ms read in hours (1035) gives 1.0, while any other kind divides as double and
        // gives 1.5. In kind 0 an unknown code yields 0.0; in other kinds it leaves retParam
        // unset.
        if (aParams != null && 1 < aParams.length) {
            long value = wsec;
            if(atom.getFunctionKind()==0){
                switch (aParams[1].toInt()) {
                    // 시간 단위
                    case 1035:
                        value = value/60/60/1000; // value 60s/60m/ x1000ms
                        retParam.setValue((double)value);
                        break;
                    // 분단위
                    case 1036:
                        value = value/60/1000; // value 60s/ x1000ms
                        retParam.setValue((double)value);
                        break;
                    // 초단위
                    case 1037:
                        value = value/1000;
                        retParam.setValue((double)value);
                        break;
                    // ms 단위, 원본값을 ms로 취급
                    case 1038:
                        retParam.setValue((double)value);
                        break;
                    default:
                        retParam.setValue(0.0);
                        break;
                }
            }else{
                switch (aParams[1].toInt()) {
                    // 시간 단위
                    case 1035:
                        retParam.setValue((span.toMillis()/(60*60*1000.0))); // value 60s/60m/ x1000ms
                        break;
                    // 분단위
                    case 1036:
                        retParam.setValue((span.toMillis()/(60*1000.0))); // value 60s/ x1000ms
                        break;
                    // 초단위
                    case 1037:
                        retParam.setValue((span.toMillis()/1000.0));
                        break;
                    // ms 단위, 원본값을 ms로 취급
                    case 1038:
                        retParam.setValue((double)value);
                        break;
                }
            }
        } else {
            if(atom.getFunctionKind()==0){
                // SimpleDateFormat reads the count as epoch milliseconds in UTC, so the HHmmss
                // text carries no zone offset.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");
                dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // Counts of a day or more wrap around: 3,723,000 ms gives "010203", and 90,000,000
                // ms (25 h) gives "010000".
                retParam.setValue(dateFormat.format(wsec.longValue()));
            }else {
                // Non-zero function kinds return the TimeSpan object itself rather than text.
                retParam.setValue(span);
            }
        }
        return 0;
    }

    /**
     * Writes to the clock property return 0 and change nothing.
     */
    public int set_ClockProperty(int lProperty, CVariantX[] aParams, CVariantX value)  {
        return 0;
    }

    /**
     * The clone gets its own SmartClockAttrib, filled from this atom's attribute, before its atom
     * fields are copied from this.
     */
    @Override
    public Atom cloneAtom() {
        SmartClockAttrib attrib = TypeX.convert(SmartClockAttrib.class, getAttrib());

        SmartClockAtom clonedAtom = new SmartClockAtom();

        SmartClockAttrib clonedAttrib = new SmartClockAttrib();
        clonedAtom.setAttrib(clonedAttrib);

        clonedAttrib.assignCopy(attrib);
        clonedAtom.assignCopy(this);
        return clonedAtom;
    }
}
