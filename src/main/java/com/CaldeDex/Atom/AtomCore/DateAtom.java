/*
 * Implements a date, time or date-time input atom whose value is kept as a compact digit string:
 * yyyyMMdd, HHmmss or yyyyMMddHHmmss, chosen by the DateAttrib date type 0, 1 or 2. createAtomBase
 * builds the DateofAtom view. getDefaultValue and setConvertAtomValue produce the stored string
 * and normalize it to its fixed length. Script calls come in through action, getProperty and
 * setProperty, which fold each short id and its full id into one handler call; ids that action
 * does not match fall through to getProperty. get_AtomValue turns the stored string back into a
 * date or a TimeSpan, and id 347 fires an optional click listener.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.DateLib;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.DateAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.DateofAtom;
import com.CaldeDex.Atom.AtomView.Listener.AtomClickListener;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.TimeSpan;

import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

import org.apache.james.mime4j.field.datetime.DateTime;

public class DateAtom extends Touch {

    /**
     * Callback fired by raw_DateAction for id 347; while it is null that action still succeeds but
     * has no effect.
     */
    private AtomClickListener m_AtomClickListener = null;


    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        // Adds nothing of its own to the archive beyond what Touch writes.
        super.serialize(ar);
    }



    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner vpLifecycleOwner, ViewGroup LayoutAtom) {
        // The view is created and returned in every case, but it is tagged, attached to LayoutAtom
        // and given its window only when the attribute converts to a non-null DateAttrib.
        DateofAtom viewAtom = new DateofAtom(context, vpLifecycleOwner, this);
        DateAttrib attrib = TypeX.convert(DateAttrib.class, getAttrib());
        if (attrib != null) {
            viewAtom.setTag(attrib.getProperVar());
            LayoutAtom.addView(viewAtom);
            // createWindow runs after addView, so the view already has its parent when its window
            // is built.
            viewAtom.createWindow();
        }
        return viewAtom;
    }

    @Override
    public void initDefaultValue() {
        super.initDefaultValue();
        // Set after the super call so it overrides whatever Touch's defaults left, turning
        // value-changed events on for date atoms.
        m_IsEnableValueChangedEvent = true;
    }

    @Override
    public void setInformation(Object obj) {
        super.setInformation(obj);
        // Once the information is applied, the value is reset to getDefaultValue(), which is the
        // current moment or an empty string.
        setValue(getDefaultValue(),false);
    }


    @Override
    public String getDefaultValue() {
        DateAttrib dateAttrib = TypeX.convert(DateAttrib.class, getAttrib());
        // The default is empty when IsNotDefaultValue is set or the attribute is missing;
        // otherwise the current moment is formatted for the date type, so type 2 yields fourteen
        // digits in the pattern yyyyMMddHHmmss.
        if (dateAttrib != null && dateAttrib.getIsNotDefaultValue() == false) {
            int nDateType = dateAttrib.getDateType();
            // date type: 0 = date, 1 = time, 2 = date and time
            switch (nDateType) {
                case 0:
                    return DateLib.getNow("yyyyMMdd");

                case 1:
                    return DateLib.getNow("HHmmss");

                case 2: {
                    return DateLib.getNow("yyyyMMddHHmmss");
                }

            }
        }
        // Also reached for any date type outside 0 to 2, so such atoms default to an empty string.
        return "";
    }


    @Override
    public Object setConvertAtomValue(Object obj) {
        try {
            String convertString = TypeX.convert(String.class, obj);
            DateAttrib dateAttrib = TypeX.convert(DateAttrib.class, getAttrib());

            if (StringLib.isEmpty(convertString) == false) {
                // Target length of the stored string: 8 for dates, 14 for date-time, and 6 for
                // type 1 and any unknown type.
                int nLength = 0;
                switch (dateAttrib.getDateType()) {
                    case 0:
                        nLength = 8;
                        break;
                    case 2:
                        nLength = 14;
                        break;
                    default:
                        nLength = 6;
                        break;
                }

                //날자로 교체
                DateTime date = DateLib.getDateTime(dateAttrib.getDateType(), convertString);
                // The input is parsed for the date type and re-rendered in its canonical pattern;
                // for a type outside 0 to 2 no case matches and the input string is kept as given.
                switch (dateAttrib.getDateType()) {
                    case 0:
                        convertString = DateLib.getDateFormatString(date.getDate(), "yyyyMMdd");
                        break;
                    case 1:
                        convertString = DateLib.getDateFormatString(date.getDate(), "HHmmss");
                        break;
                    case 2:
                        convertString = DateLib.getDateFormatString(date.getDate(), "yyyyMMddHHmmss");
                        break;
                }

                // Forces the string to exactly nLength characters, e.g. with nLength 6, "1230" is
                // padded to "123000" and "12300045" is cut to "123000".
                if (convertString.length() > nLength) {
                    convertString = convertString.substring(0, nLength);
                }
                else {
                    while (convertString.length() < nLength) {
                        convertString += "0";
                    }
                }

            }
            else if (dateAttrib.getIsNotDefaultValue() == false) {
                convertString = getDefaultValue();
            }
            return convertString;
        }
        catch (Exception e) {
            // Any failure during conversion or parsing is only logged, and the caller receives the
            // original obj instead of a partial string.
            e.printStackTrace();
        }
        return obj;
    }

    // short action ids map onto the full action and property ids
    @Override
    public int action(int act, CVariantX[] vpParamlist, CVariantX retVal) {
        // Each pair maps a short id to its full id; 32/306 becomes a property write through
        // set_AtomProperty, and 35/346 passes no id on to raw_ExecDB.
        switch (act) {
            case 32:
            case 306: {
                return set_AtomProperty(306, vpParamlist, retVal);
            }

            case 35:
            case 346: {
                return raw_ExecDB(vpParamlist, retVal);
            }


            case 33:
            case 343: {
                return raw_ExecOperate(343, vpParamlist, retVal);
            }

            case 34:
            case 344: {
                return raw_LandAction(344, vpParamlist, retVal);
            }

            case 36:
            case 345: {
                return raw_LandAction(345, vpParamlist, retVal);
            }

        }
        // Ids not handled as actions are treated as property reads, so action(0, ...) returns the
        // atom value.
        return getProperty(act, vpParamlist, retVal);
    }

    // short property ids map onto the full property ids
    @Override
    public int getProperty(int nPropID, CVariantX[] vpParamlist, CVariantX retVal) {

        // Reads of 14/390, 15/391, 37/336 and 9/385 go to get_DateProperty, and 38/347 triggers
        // the click action even though it arrives as a property read.
        switch (nPropID) {
            case 0:
            case 203:
                return get_AtomValue(203, vpParamlist, retVal);


            case 29:
            case 251:
                return get_AtomProperty(251, vpParamlist, retVal);
            case 30:
            case 300:
                return get_AtomProperty(300, vpParamlist, retVal);
            case 31:
            case 301:
                return get_AtomProperty(301, vpParamlist, retVal);

            case 22:
            case 253:
                return get_GdiProperty(253, vpParamlist, retVal);
            case 23:
            case 263:
                return get_GdiProperty(263, vpParamlist, retVal);
            case 20:
            case 286:
                return get_GdiProperty(286, vpParamlist, retVal);
            case 21:
            case 287:
                return get_GdiProperty(287, vpParamlist, retVal);

            case 14:
            case 390:
                return get_DateProperty(390, vpParamlist, retVal);
            case 15:
            case 391:
                return get_DateProperty(391, vpParamlist, retVal);

            case 37:
            case 336:
                return get_DateProperty(336, vpParamlist, retVal);

            case 38:
            case 347:
                return raw_DateAction(347, vpParamlist, retVal);

            case 9:
            case 385:
                return get_DateProperty(385, vpParamlist, retVal);


            case 1:
            case 307:
                return get_FieldProperty(307, vpParamlist, retVal);
            case 2:
            case 308:
                return get_FieldProperty(308, vpParamlist, retVal);
            case 3:
            case 309:
                return get_FieldProperty(309, vpParamlist, retVal);
            case 4:
            case 310:
                return get_FieldProperty(310, vpParamlist, retVal);
            case 5:
            case 311:
                return get_FieldProperty(311, vpParamlist, retVal);
            case 6:
            case 312:
                return get_FieldProperty(312, vpParamlist, retVal);
            case 8:
            case 342:
                return get_FieldProperty(342, vpParamlist, retVal);

            case 25:
            case 302:
                return get_RefProperty(302, vpParamlist, retVal);
            case 26:
            case 303:
                return get_RefProperty(303, vpParamlist, retVal);
            case 27:
            case 304:
                return get_RefProperty(304, vpParamlist, retVal);
            case 28:
            case 305:
                return get_RefProperty(305, vpParamlist, retVal);

        }
        // 3 is returned for ids no case matches, the same code raw_DateAction gives for an id it
        // does not recognise.
        return 3;
    }

    // short property ids map onto the full property ids
    @Override
    public int setProperty(int nPropID, CVariantX[] vpParamlist, CVariantX retVal) {
        // The write table differs from the read table: 1 to 4, 8 and 25 have no setter here, while
        // 18/393, 24/288 and 39/272 can only be written.
        switch (nPropID) {
            case 0:
            case 203:
                return set_AtomValue(203, vpParamlist, retVal);


            case 29:
            case 251:
                return set_AtomProperty(251, vpParamlist, retVal);
            case 30:
            case 300:
                return set_AtomProperty(300, vpParamlist, retVal);
            case 31:
            case 301:
                return set_AtomProperty(301, vpParamlist, retVal);

            case 20:
            case 286:
                return set_GdiProperty(286, vpParamlist, retVal);
            case 21:
            case 287:
                return set_GdiProperty(287, vpParamlist, retVal);
            case 22:
            case 253:
                return set_GdiProperty(253, vpParamlist, retVal);
            case 23:
            case 263:
                return set_GdiProperty(263, vpParamlist, retVal);
            case 24:
            case 288:
                return set_GdiProperty(288, vpParamlist, retVal);
            case 39:
            case 272:
                return set_GdiProperty(272, vpParamlist, retVal);


            case 14:
            case 390:
                return set_DateProperty(390, vpParamlist, retVal);


            case 15:
            case 391:
                return set_DateProperty(391, vpParamlist, retVal);

            case 18:
            case 393:
                return set_DateProperty(393, vpParamlist, retVal);

            case 9:
            case 385:
                return set_DateProperty(385, vpParamlist, retVal);

            case 37:
            case 336:
                return set_DateProperty(336, vpParamlist, retVal);


            case 5:
            case 311:
                return set_FieldProperty(311, vpParamlist, retVal);

            case 6:
            case 312:
                return set_FieldProperty(312, vpParamlist, retVal);

            case 26:
            case 303:
                return set_RefProperty(303, vpParamlist, retVal);

            case 27:
            case 304:
                return set_RefProperty(304, vpParamlist, retVal);

            case 28:
            case 305:
                return set_RefProperty(305, vpParamlist, retVal);

        }
        // Unmatched writes also return 3.
        return 3;
    }



    public int raw_DateAction(Integer nPropID, CVariantX[] vpParamlist, CVariantX retVal) {

        // Starts at 3 so any id other than 347 is reported as unhandled.
        int result = 3;

        switch (nPropID) {

            case 347: {
                if (m_AtomClickListener != null) {
                    m_AtomClickListener.atomClickProcess();
                }
                // Success is reported whether or not a listener is registered.
                result = 0;
            }
            break;
        }
        return result;

    }

    public int get_DateProperty(Integer nPropID, CVariantX[] vpParamlist, CVariantX retVal) {

        // result stays 0 for every id, including ids no case matches, and in that case retVal is
        // left unchanged.
        int result = 0;
        // Every case reads from this DateAttrib, so the atom's attribute is expected to be one.
        DateAttrib dateAttrib = TypeX.convert(DateAttrib.class, getAttrib());


        switch (nPropID) {
            // 날자 형식 얻기
            case 385:
                retVal.setValue(dateAttrib.getDateFormat());
                break;

            // 날자 Boolean형의 값 얻기
            case 390:
                retVal.setValue(dateAttrib.getIsDateValid());
                break;

            // 최대 최소 날자 얻기
            case 391:
                // The range is returned as "yyyyMMdd~yyyyMMdd"; GregorianCalendar months are
                // zero-based, hence the +1, so year 2000, month index 0, day 1 is written as
                // "20000101".
                StringBuilder sbMinMaxDate = new StringBuilder();

                GregorianCalendar minDate = dateAttrib.getMinDate();
                GregorianCalendar maxDate = dateAttrib.getMaxDate();
                int nMinYear = minDate.get(GregorianCalendar.YEAR);
                int nMinMonthOfYear = minDate.get(GregorianCalendar.MONTH) + 1;
                int nMinDayOfMonth = minDate.get(GregorianCalendar.DAY_OF_MONTH);
                int nMaxYear = maxDate.get(GregorianCalendar.YEAR);
                int nMaxMonthOfYear = maxDate.get(GregorianCalendar.MONTH) + 1;
                int nMaxDayOfMonth = maxDate.get(GregorianCalendar.DAY_OF_MONTH);

                // %04d and %02d zero-pad each part, so each half is eight characters for any
                // four-digit year.
                sbMinMaxDate.append(String.format("%04d%02d%02d", nMinYear, nMinMonthOfYear, nMinDayOfMonth));
                sbMinMaxDate.append("~");
                sbMinMaxDate.append(String.format("%04d%02d%02d", nMaxYear, nMaxMonthOfYear, nMaxDayOfMonth));

                retVal.setValue(sbMinMaxDate.toString());
                break;
        }

        return result;
    }

    public int set_DateProperty(Integer nPropID, CVariantX[] vpParamlist, CVariantX retVal) {

        int result = 0;
        DateAttrib dateAttrib = TypeX.convert(DateAttrib.class, getAttrib());

        switch (nPropID) {
            case 336:
                // Id 336 changes nothing and answers 13 instead of the usual 0.
                result = 13;
                break;

            // 날자 형식 지정
            case 385:
                // As in every case of this method, the new value is taken from retVal, not from
                // vpParamlist.
                dateAttrib.setDateFormat(retVal.toStringX());
                refresh();
                break;

            // 날자 Boolean형의 값 설정
            case 390:
                dateAttrib.setDateValid(retVal.toBoolean());
                break;

            case 393:
                // Changing whether the default date is used clears the current value with
                // setValue("") before refresh(), so no value set under the old setting is kept.
                boolean IsUseDefaultDate = retVal.toBoolean();
                dateAttrib.setUseDefaultDate(IsUseDefaultDate);
                setValue("");
                refresh();
                break;

            // 최대 최소 날자 설정
            case 391:
                // Expects "yyyyMMdd~yyyyMMdd"; without a "~" nothing changes, and a half that is
                // shorter than eight characters or holds non-digits makes substring or parseInt
                // throw.
                String sMinMaxDate = retVal.toStringX();
                int nPos = sMinMaxDate.indexOf("~");

                if (0 <= nPos) {
                    String sMinDate = sMinMaxDate.substring(0, nPos);
                    String sMaxDate = sMinMaxDate.substring(nPos + 1);


                    int nMinYear = Integer.parseInt(sMinDate.substring(0, 4));
                    // Month digits in the string are one-based, so 1 is subtracted for
                    // GregorianCalendar; "20000101" becomes year 2000, month index 0, day 1.
                    int nMinMonthOfYear = Integer.parseInt(sMinDate.substring(4, 6)) - 1;
                    int nMinDayOfMonth = Integer.parseInt(sMinDate.substring(6, 8));

                    GregorianCalendar minDate = new GregorianCalendar(nMinYear, nMinMonthOfYear, nMinDayOfMonth);
                    // The minimum is stored before the maximum is parsed, so a bad maximum half
                    // still leaves the new minimum in place.
                    dateAttrib.setminDate(minDate);

                    int nMaxYear = Integer.parseInt(sMaxDate.substring(0, 4));
                    int nMaxMonthOfYear = Integer.parseInt(sMaxDate.substring(4, 6)) - 1;
                    int nMaxDayOfMonth = Integer.parseInt(sMaxDate.substring(6, 8));

                    GregorianCalendar maxDate = new GregorianCalendar(nMaxYear, nMaxMonthOfYear, nMaxDayOfMonth);
                    dateAttrib.setmaxDate(maxDate);

                }
                break;
        }

        return result;
    }




    @Override
    public int get_AtomValue(int nPropID, CVariantX[] vpParamlist, CVariantX retVal) {

        DateAttrib dateAttrib = TypeX.convert(DateAttrib.class, getAttrib());

        switch (nPropID) {
            case 203: {

                // When the attribute marks the value as a date-time value, the stored digits are
                // parsed for the date type; otherwise the raw string is returned.
                int nDateType = dateAttrib.getDateType();
                String value = StringLib.toString(getValue());
                if (true == dateAttrib.isDateTimeValue()) {
                    DateTime dt = DateLib.getDateTime(nDateType, value);
                    // Time-only values are returned as a TimeSpan that getTimeParser builds from
                    // the stored string itself.
                    if (null != dt && 1 == nDateType) {
                        int hour = dt.getHour();
                        int minute = dt.getMinute();
                        int second = dt.getSecond();
                        TimeSpan ts = getTimeParser(value);
                        retVal.setValue(ts);
                    } else {

                        // Pure dates go through setValueDate, other types through the general
                        // DateTime setter.
                        if (nDateType == 0) {
                            retVal.setValueDate(dt);
                        } else {
                            retVal.setValue(dt);
                        }
                    }

                } else {
                    retVal.setValue(value);
                }
            }
            break;

            default:
                // Other ids fall back to Touch's handling.
                return super.get_AtomValue(nPropID, vpParamlist, retVal);
        }

        return 0;
    }

    public TimeSpan getTimeParser(String timeField) {

        // The cast assumes the attribute is a DateAttrib; nFormatIndex only matters for
        // four-character input.
        int nFormatIndex = ((DateAttrib) getAttrib()).getFormatIndex();

        int hour = 0;
        int min = 0;
        int sec = 0;
        // A string whose length is neither 4 nor 6 leaves all three parts at zero and yields an
        // empty span.
        if (4 == timeField.length()) {

            // four digits are HHmm for format 102 and 103, mmss otherwise
            if (102 == nFormatIndex || 103 == nFormatIndex) {
                // For example "0930" gives 9 h 30 min here, but 9 min 30 s in the else branch.
                hour = Integer.valueOf(timeField.substring(0, 2));
                min = Integer.valueOf(timeField.substring(2, 4));
                sec = 0;

            } else {
                min = Integer.valueOf(timeField.substring(0, 2));
                sec = Integer.valueOf(timeField.substring(2, 4));
            }
        } else if (6 == timeField.length()) {
            // For example "093015" is 9 h 30 min 15 s.
            hour = Integer.valueOf(timeField.substring(0, 2));
            min = Integer.valueOf(timeField.substring(2, 4));
            sec = Integer.valueOf(timeField.substring(4, 6));
        }
        // Total seconds, e.g. "093015" gives 9*3600 + 30*60 + 15 = 34215.
        TimeSpan v = new TimeSpan((long) (hour * 60 * 60) + min * 60 + sec, TimeUnit.SECONDS);
        return v;
    }

    @Override
    public DateAtom cloneAtom() {
        // Read before the new atom exists, so its attribute can be copied into the clone.
        DateAttrib ownerAttrib = TypeX.convert(DateAttrib.class, this.getAttrib());
        DateAtom atom = new DateAtom();
        // The clone gets its own DateAttrib instance, which is attached first and filled from the
        // owner's attribute; the atom's other state is copied last with assignCopy(this).
        DateAttrib attrib = new DateAttrib();
        atom.setAttrib(attrib);
        attrib.assignCopy(ownerAttrib);
        atom.assignCopy(this);
        return atom;
    }

    @Override
    public int getFieldLength() {
        // Returns -1 for every date type.
        return -1;
    }

    public void setAtomClickListener(AtomClickListener clickListener) {
        // Replaces any earlier listener; passing null leaves id 347 with no effect.
        this.m_AtomClickListener = clickListener;
    }
}
