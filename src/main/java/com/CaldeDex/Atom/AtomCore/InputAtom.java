/*
 * InputAtom is a text input element of a script-driven form. It builds an EditofAtom view, or a
 * plain TextView inside scroll lists, from its InputAttrib. Script reads, writes and actions
 * arrive as numeric ids and are routed to handler methods that change the attribute and return
 * status codes: 0 when handled, 3 for an unknown id, 7 when the attribute is not an InputAttrib.
 * Every value is passed through setConvertAtomValue, which trims, zero-fills, formats numbers and
 * adds a prefix. Default values are resolved from global info, date patterns or the user id. Flags
 * such as focusPosition are set during actions and exposed through plain getters and setters.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.KeyListener;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.DateLib;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.InputAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.EditofAtom;
import com.CaldeDex.Atom.IAtomView.IEditAtomView;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.Script.CScriptApp;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.environment.UserInfo;
import com.bralador.pqbos.library.GraphicLib;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.topatom.Attrib;
import com.bralador.pqbos.topatom.ScrollType;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.library.lightGdi.Rectangle;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.gdi.ObjectFont;

import java.text.NumberFormat;

public class InputAtom extends Touch implements ScrollType, Cloneable
{
    /**
     * Prefix text written by script id 320 and read back by get_DataProperty 320. getPrefix does
     * not use this field; it resolves the prefix stored in the attribute instead.
     */
    private String             m_strPrefix = "";

    private KeyListener        listener;
    private boolean            m_bFormatMask = false;
    private boolean            m_bReadOnly = false;

    /**
     * Assigned when auto-resize is set (id 324): the current rect when auto-resize is on,
     * otherwise the origin rect. setobjRect can also replace it.
     */
    private Rectangle          m_objRect;
    private String             m_strFormatValue = null;
    private boolean            m_bCreateFont = false;

    private boolean m_bisPopup = false;
    private boolean m_bSetting = false;

    private boolean m_bInputClick = false;
    private boolean m_bIsStrVarInfo = false;
    /**
     * Starts at -1 and is only exposed through getCol.
     */
    private int     m_nCol = -1;

    private MenuItem menuItem = null;

    private boolean isAutoSend = false;

    private boolean isLastIndex = false ;
    private int focusPosition = 0 ;    // 1 or 2, set from the enter-key constant of the land action

    /**
     * Only the base class state is archived. The fields of this class, such as the prefix and the
     * focus position, are not written here.
     */
    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException
    {
        super.serialize(ar);
    }

    /**
     * If the attribute is not an InputAttrib, the view is returned untagged, is not added to
     * layoutMain, and createWindow is never called. Otherwise the view is tagged with the proper
     * variable name, added to layoutMain, and only then has createWindow called on it.
     */
    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner lifecycleOwner, ViewGroup layoutMain) {
        EditofAtom atomView = new EditofAtom(context, lifecycleOwner, InputAtom.this);

        InputAttrib textAttrib = TypeX.convert(InputAttrib.class, getAttrib());
        if (textAttrib == null)
            return atomView;


        atomView.setTag(textAttrib.getProperVar());

        layoutMain.addView(atomView);

        atomView.createWindow();

        return atomView;
    }

    /**
     * Builds a lightweight read-only TextView for scroll lists. Its position is set through
     * top-left margins in a FrameLayout, and it is tagged with the atom name rather than the
     * proper variable. Hidden atoms become GONE, so they take no space in the list. Font and
     * alignment are copied from the attribute.
     */
    @Override
    public View createAtomViewForScroll(Context context) {
        TextView text = new TextView(context);

        InputAttrib textAttrib = TypeX.convert(InputAttrib.class, getAttrib());
        if (textAttrib == null)
            return text;

        text.setVisibility(isHidden()==false? View.VISIBLE:View.GONE);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(getWidth(), getHeight());
        params.setMargins(getX(), getY(), 0, 0);

        text.setLayoutParams(params);
        text.setTag(getAtomName());

        ObjectFont objFont = textAttrib.getFont(textAttrib.getFontKey());
        GraphicLib.setFontStyle(text, objFont);
        GraphicLib.setTextAlign(text, textAttrib.getAlign(), textAttrib.getHorzAlign());

        return text;
    }

    /**
     * The default is applied with change notification off, so loading it fires no value-changed
     * script. Only afterwards are the value and focus events enabled, so later edits do fire them.
     * A null default leaves the value untouched, while an empty string is still set.
     */
    @Override
    public void initDefaultValue()
    {
        super.initDefaultValue();

        String strDefault = getDefaultValue();
        if (strDefault != null)
            setValue(strDefault, false);

        m_IsEnableValueChangedEvent = true;
        m_IsEnableFocusChangedEvent = true;
    }

    /**
     * Clears the selected atom held by the shared information object. Nothing on this atom itself
     * is changed.
     */
    public void hideKeyboard()
    {
        getInformation().setSelectedAtom(null);
    }
    public void onMoveTab()
    {
        getInformation().onMoveTab(this);
    }


    // script property ids and their short aliases
    @Override
    public int setProperty(int nIndex, CVariantX[] vParams, CVariantX vValue) {
        // Each case pairs a short index with its full id, and the handler always receives the full
        // id. For example, setProperty(9, ...) becomes set_InputProperty(314, ...), which sets the
        // maximum number. Ids not listed return 3.
        switch (nIndex) {
            case 0:
            case 203:
                return (set_AtomValue(203, vParams, vValue));

            case 5:
            case 311:
                return (set_FieldProperty(311, vParams, vValue));

            case 6:
            case 312:
                return (set_InputProperty(312, vParams, vValue));

            case 7:
            case 313:
                return (set_FieldProperty(313, vParams, vValue));

            case 8:
            case 342:
                return (set_FieldProperty(342, vParams, vValue));

            case 9:
            case 314:
                return (set_InputProperty(314, vParams, vValue));

            case 10:
            case 315:
                return (set_InputProperty(315, vParams, vValue));

            case 11:
            case 316:
                return (set_InputProperty(316, vParams, vValue));

            case 12:
            case 317:
                return (set_DataProperty(317, vParams, vValue));

            case 13:
            case 318:
                return (set_InputProperty(318, vParams, vValue));

            case 14:
            case 319:
                return (set_InputProperty(319, vParams, vValue));

            case 15:
            case 320:
                return (set_InputProperty(320, vParams, vValue));

            case 17:
            case 322:
                return (set_InputProperty(322, vParams, vValue));
            case 19:
            case 323:
                return (set_InputProperty(323, vParams, vValue));
            case 20:
            case 324:
                return (set_InputProperty(324, vParams, vValue));
            case 21:
            case 325:
                return (set_InputProperty(325, vParams, vValue));
            case 18:
            case 326:
                return (set_InputProperty(326, vParams, vValue));

            case 26:
            case 331:
                return (set_InputProperty(331, vParams, vValue));
            case 27:
            case 332:
                return (set_InputProperty(332, vParams, vValue));
            case 28:
            case 333:
                return (set_InputProperty(333, vParams, vValue));
            case 29:
            case 334:
                return (set_InputProperty(334, vParams, vValue));
            case 30:
            case 335:
                return (set_InputProperty(335, vParams, vValue));
            case 31:
            case 336:
                return (set_InputProperty(336, vParams, vValue));
            case 32:
            case 337:
                return (set_InputProperty(337, vParams, vValue));
            case 33:
            case 338:
                return (set_InputProperty(338, vParams, vValue));

            case 35:
            case 340:
                return (set_WindowProperty(340, vParams, vValue));
            case 36:
            case 286:
                return (set_GdiProperty(286, vParams, vValue));
            case 37:
            case 287:
                return (set_GdiProperty(287, vParams, vValue));
            case 38:
            case 253:
                return (set_GdiProperty(253, vParams, vValue));
            case 39:
            case 263:
                return (set_WindowProperty(263, vParams, vValue));
            case 40:
            case 288:
                return (set_GdiProperty(288, vParams, vValue));

            case 43:
            case 303:
                return (set_RefProperty(303, vParams, vValue));
            case 44:
            case 304:
                return (set_RefProperty(304, vParams, vValue));
            case 45:
            case 305:
                return (set_RefProperty(305, vParams, vValue));

            case 46:
            case 251:
                return (set_AtomProperty(251, vParams, vValue));
            case 47:
            case 300:
                return (set_AtomProperty(300, vParams, vValue));
            case 48:
            case 301:
                return (set_AtomProperty(301, vParams, vValue));

            case 59:
            case 543:
                return (set_InputProperty(543, vParams, vValue));
            case 60:
            case 299:
                // Writing id 60/299 runs the required-input check instead of storing anything.
                return (raw_InputCheck(299, vParams, vValue));

            case 64:
            case 563:
                return (set_InputProperty(563, vParams, vValue));
            case 65:
            case 446:
                return (set_FieldProperty(446, vParams, vValue));
            case 66:
            case 272:
                return (set_GdiProperty(272, vParams, vValue));
            case 67:
            case 426:
                return (set_WindowProperty(426, vParams, vValue));
        }

        return 3;
    }

    @Override
    public int action(int nIndex, CVariantX[] vParams, CVariantX vRet)
    {
        // Ids handled here are actions. Any other id falls through to getProperty, so every
        // readable property can also be called as an action.
        switch (nIndex)
        {
            case 60:
            case 299:
                return (raw_InputCheck(299, vParams, vRet));
            case 56:
            case 306:
                return (set_AtomProperty(306, vParams, vRet));
            case 57:
            case 536:
                return (raw_SelectAll(vParams, vRet));
            case 53:
            case 347:
                return (raw_ExecPopup(vParams, vRet));
            case 54:
            case 348:
                return (raw_PopupMenu(348, vParams, vRet));
            case 55:
            case 349:
                return (raw_PopupMenu(349, vParams, vRet));
            case 49:
            case 343:
                return (raw_ExecOperate(343, vParams, vRet));
            case 51:
            case 346:
                return (raw_ExecDB(vParams, vRet));
            case 50:
            case 344:
                // The second parameter decides the focus position before the land action runs.
                // 1196 gives 1 and 1381 gives 2. Any other value, or a missing second parameter,
                // leaves focusPosition unchanged.
                int nAction = 0;
                if (vParams != null && 1 < vParams.length)
                    nAction = vParams[1].toInt();
                switch (nAction)
                {
                    case 1196:
                        focusPosition = 1;
                        break;
                    case 1381:
                        focusPosition = 2;
                        break;
                }
                return (raw_LandAction(344, vParams, vRet));
        }

        return getProperty(nIndex, vParams, vRet);
    }

    @Override
    public int getProperty(int nIndex, CVariantX[] vParams, CVariantX vRet) {
        switch (nIndex) {
            case 0:
            case 203:
                // When the first parameter is 1 and the second is 1141, the text is read live from
                // the edit view rather than from the stored atom value. If the view is not an
                // IEditAtomView, the call falls back to get_AtomValue.
                if(vParams != null && 1 < vParams.length && vParams[0] != null && 1 == vParams[0].toInt() && 1141 == vParams[1].toInt())
                {
                    IEditAtomView editView = TypeX.convert(IEditAtomView.class, getIAtomView());
                    if (editView != null) {
                        vRet.setValue(editView.getValue());
                        return 0;
                    }
                }
                return get_AtomValue(203, vParams, vRet);

            case 1:
            case 307:
                return (get_InputProperty(307, vParams, vRet));

            case 2:
            case 308:
                return (get_InputProperty(308, vParams, vRet));

            case 3:
            case 309:
                return (get_InputProperty(309, vParams, vRet));

            case 14:
            case 319:
                return (get_DataProperty(319, vParams, vRet));

            case 15:
            case 320:
                return (get_DataProperty(320, vParams, vRet));

            case 27:
            case 332:
                return (get_InputProperty(332, vParams, vRet));

            case 28:
            case 333:
                return (get_InputProperty(333, vParams, vRet));

            case 32:
            case 337:
                return (get_InputProperty(337, vParams, vRet));

            case 33:
            case 338:
                return (get_InputProperty(338, vParams, vRet));

            case 61:
            case 768:
                return (get_InputProperty(768, vParams, vRet));

            case 62:
            case 769:
                return (get_InputProperty(769, vParams, vRet));

            case 8:
            case 342:
                return (get_FieldProperty(342, vParams, vRet));

            case 20:
            case 324:
                return (get_InputProperty(324, vParams, vRet));

            case 42:
            case 302:
                return (get_RefProperty(302, vParams, vRet));
            case 43:
            case 303:
                return (get_RefProperty(303, vParams, vRet));
            case 44:
            case 304:
                return (get_RefProperty(304, vParams, vRet));
            case 45:
            case 305:
                return (get_RefProperty(305, vParams, vRet));

            case 46:
            case 251:
                return (get_AtomProperty(251, vParams, vRet));
            case 47:
            case 300:
                return (get_AtomProperty(300, vParams, vRet));
            case 48:
            case 301:
                return (get_AtomProperty(301, vParams, vRet));

            case 59:
            case 543:
                return (get_InputProperty(543, vParams, vRet));

            case 201:
                return (get_DataProperty(201, vParams, vRet));

            case 38:
            case 253:
                return (get_GdiProperty(253, vParams, vRet));

            case 39:
            case 263:
                return (get_GdiProperty(263, vParams, vRet));

            case 66:
            case 272:
                return (get_GdiProperty(272, vParams, vRet));

            case 35:
            case 340:
                return (get_WindowProperty(340, vParams, vRet));

            case 67:
            case 426:
                return (get_InputProperty(426, vParams, vRet));

            case 65:
            case 446:
                return (get_FieldProperty(446, vParams, vRet));

            case 64:
            case 563:
                return (get_InputProperty(563, vParams, vRet));

            case 36:
            case 286:
                return (get_GdiProperty(286, vParams, vRet));

            case 37:
            case 287:
                return (get_GdiProperty(287, vParams, vRet));

            // Reading id 40/288 goes to get_InputProperty, which returns a font field selected by
            // vParams[1]. Writing the same id goes to set_GdiProperty.
            case 40:
            case 288:
                return (get_InputProperty(288, vParams, vRet));
        }

        return 3;
    }

    /**
     * The returned status is 7 without an InputAttrib, 13 for id 543, and 3 for an unknown id.
     * Every other handled id changes the attribute, then calls onPropertyChanged and returns 0.
     */
    public int set_InputProperty(int nIndex, CVariantX[] vParams , CVariantX vValue)
    {
        InputAttrib textAttrib = getInputAttrib();
        if (textAttrib == null)
            return 7;

        switch(nIndex)
        {
            case 543:
                return 13;
            case 314:
                textAttrib.setMaxNum(vValue.toDouble());
                break;
            case 315:
                textAttrib.setMinNum(vValue.toDouble());
                break;
            case 316:
                textAttrib.setPrimeNum(vValue.toInt());
                break;
            case 317:
                // Script constants map to process periods: 1086 gives 0, 1087 gives 2 and 1088
                // gives 1. Any other value leaves the period unchanged, but the call still reports
                // success.
                switch (vValue.toInt())
                {
                    case 1086:
                        textAttrib.setProcessPeriod(0);
                        break;
                    case 1087:
                        textAttrib.setProcessPeriod(2);
                        break;
                    case 1088:
                        textAttrib.setProcessPeriod(1);
                        break;
                }
                break;
            case 318:
            {
                textAttrib.setStrDispType(vValue.toStringX());
                // The display type only triggers a refresh when the attribute has a default value
                // index of 0 or more.
                if (textAttrib.getDefalutValueIndex() >= 0)
                    refresh();
            }
            break;
            case 323:
                // 1144 sets horizontal alignment 2 and 1145 sets 1; every other value sets 0. The
                // land style is then pushed to m_wndAlter so the view uses the new alignment.
                switch (vValue.toInt()){
                    case 1144:
                        textAttrib.setHorzAlign(2);
                        break;
                    case 1145:
                        textAttrib.setHorzAlign(1);
                        break;
                    default:
                        textAttrib.setHorzAlign(0);
                        break;
                }
                m_wndAlter.setLandStyle(textAttrib);
                break;
            case 322:
                textAttrib.setHelp(vValue.toStringX());
                break;
            case 325:
                // Refreshes right away so the view applies the read-only state.
                textAttrib.setIsReadOnly(vValue.toBoolean());
                refresh();
                break;
            case 326:
                textAttrib.setIsMultiline(vValue.toBoolean());
                break;
            case 324:
                // The same boolean is also applied to multiline and read-only through recursive
                // calls. Because each of those calls runs onPropertyChanged, one write of 324
                // triggers it three times.
                textAttrib.setAutoResize(vValue.toBoolean());
                set_InputProperty(326, vParams, vValue);
                set_InputProperty(325, vParams, vValue);

                m_objRect = getRect();
                if(textAttrib.isAutoResize())
                    break;
                m_objRect = getOriginRect();
                break;
            case 334:
                textAttrib.setIsPassword(vValue.toBoolean());
                break;
            case 335:
                textAttrib.setIsImeMode(vValue.toBoolean());
                break;
            case 331:
                textAttrib.setIsInputNum(vValue.toBoolean());
                break;
            case 332:
                textAttrib.setIsUpperCase(vValue.toBoolean());
                break;
            case 333:
                textAttrib.setIsLowerCase(vValue.toBoolean());
                break;
            case 312:
                textAttrib.setIsSureInput(vValue.toBoolean());
                break;
            case 320:
                // Stored in this atom's own field, not in the attribute.
                m_strPrefix = vValue.toStringX();
                break;
            case 336:
                textAttrib.setAutoTab(vValue.toBoolean());
                break;
            case 337:
                textAttrib.setIsInsertComma(vValue.toBoolean());
                break;
            case 338:
                textAttrib.setIsNotZero(vValue.toBoolean());
                // falls through: also sets the english key flag
            case 563:
                textAttrib.setIsEnglishKey(vValue.toBoolean());
                break;
            case 319:
            {
                // Type 3 values are compared against a fixed literal. An exact match clears both
                // mask-save flags, and any other string sets both. Values of other types set both
                // flags from their boolean conversion.
                if(vValue.getType() == 3)
                {
                    if (vValue.toStringX().equals("해제") == true) {
                        textAttrib.setIsMaskSave(false);
                        textAttrib.setIsMaskSave2(false);
                    } else {
                        textAttrib.setIsMaskSave(true);
                        textAttrib.setIsMaskSave2(true);
                    }
                }
                else
                {
                    textAttrib.setIsMaskSave( vValue.toBoolean());
                    textAttrib.setIsMaskSave2( vValue.toBoolean());
                }
                break;
            }
            default:
                return 3;
        }

        onPropertyChanged();

        return 0;


    }
    /**
     * Returns 7 without an InputAttrib and 3 for an id other than 348 or 349.
     */
    public int raw_PopupMenu(int nIndex, CVariantX[] vParams , CVariantX vRet)
    {
        InputAttrib textAttrib = getInputAttrib();
        if (textAttrib == null)
            return 7;

        switch (nIndex) {
            case 348:
            {
                // The menu index is taken from vParams[1] only when exactly three parameters are
                // given; otherwise -1 is passed through getRealIndex. vParams[1] is also read as
                // the position string and vParams[2] as the menu name.
                int nMenuIndex = -1;
                if (3 == vParams.length)
                    nMenuIndex = vParams[1].toInt();
                nMenuIndex = getRealIndex(nMenuIndex);
                String strPos = vParams[1].toStringX();
                String strMenuName = vParams[2].toStringX();
                // With more than three parameters, vParams[3] supplies the menu index string and
                // the line flag becomes 1. For example, four parameters give nMenuIndex -1 before
                // mapping and nLine 1.
                String strMenuIndex = (3 < vParams.length) ? vParams[3].toStringX() : "";
                int nLine = 0;
                if (3 < vParams.length)
                    nLine = 1;
                textAttrib.insertMenu(nMenuIndex, strMenuName, strMenuIndex, strPos, nLine);

                break;
            }
            case 349:
            {
                // Null params or fewer than two params return 9. An index outside the menu list
                // is ignored and still returns 0.
                if (vParams == null || 2 > vParams.length)
                    return 9;
                int nMenuIndex = vParams[1].toInt();
                nMenuIndex = getRealIndex(nMenuIndex);
                if (0 <= nMenuIndex && nMenuIndex < textAttrib.getSaMenuList().getSize())
                    textAttrib.getSaMenuList().removeAt(nMenuIndex);
                break;
            }
            default:
                return 3;
        }

        return 0;
    }
    /**
     * The attribute is fetched without a null check, and the result is written into vValue. The
     * return is 0 for a handled id and 3 otherwise.
     */
    public int get_InputProperty(int nIndex, CVariantX[] vParams, CVariantX vValue) {
        InputAttrib textAttrib = getInputAttrib();

        switch (nIndex) {
            case 263:
                vValue.setValue(textAttrib.getBackColor().getRGB());
                break;

            case 288:
            {
                // vParams[1] chooses the font field to read. Style flags come back as 1 or 0, the
                // size as a number, the name as text and the color as ARGB. A missing font, or an
                // unknown selector, leaves vValue unchanged and still returns 0.
                ObjectFont objFont = textAttrib.getFont(textAttrib.getFontKey());
                if (objFont != null) {
                    Font font = objFont.getFont();
                    switch (vParams[1].toInt()) {
                        case 1127:
                            vValue.setValue(font.getSize());
                            break;
                        case 1128:
                            vValue.setValue(font.isBold() ? 1 : 0);
                            break;
                        case 1129:
                            vValue.setValue(font.isItalic() ? 1 : 0);
                            break;
                        case 1130:
                            vValue.setValue(font.isUnderLine() ? 1 : 0);
                            break;
                        case 1131:
                            vValue.setValue(font.isStrikeOut() ? 1 : 0);
                            break;
                        case 1132:
                            vValue.setValue(font.getName());
                            break;
                        case 1133:
                            vValue.setValue(objFont.getColor().getARGB());
                            break;
                    }
                }
                break;
            }

            case 324:
                vValue.setValue(textAttrib.isAutoResize());
                break;

            case 426:
                get_WindowProperty(426, vParams, vValue);
                break;

            case 563:
                vValue.setValue(textAttrib.getIsEnglishKey() ? 1 : 0);
                break;

            // Both numeric limits are returned as strings through TypeX.toString and
            // setReturnValue, not as numbers.
            case 314:
                setReturnValue(TypeX.toString(textAttrib.getMaxNum()), vValue);
                break;

            case 315:
                setReturnValue(TypeX.toString(textAttrib.getMinNum()), vValue);
                break;

            case 332:
            // 768 and 769 are alternate ids for the upper- and lower-case flags, and they return
            // the same 1/0 values as 332 and 333.
            case 768:
                vValue.setValue(textAttrib.getIsUpperCase() ? 1 : 0);
                break;

            case 333:
            case 769:
                vValue.setValue(textAttrib.getIsLowerCase() ? 1 : 0);
                break;

            case 337:
                // Unlike the case flags, the comma and not-zero flags are returned as booleans,
                // not as 1/0.
                vValue.setValue(textAttrib.getIsInsertComma());
                break;

            case 338:
                vValue.setValue(textAttrib.getIsNotZero());
                break;

            case 307:

                setReturnValue(TypeX.toString(textAttrib.getDBIndex()), vValue);
                break;

            case 308:

                setReturnValue(textAttrib.getTableName(), vValue);
                break;

            case 309:

                setReturnValue(textAttrib.getFieldName(), vValue);
                break;

            default:
                return 3;
        }

        return 0;
    }
    public int raw_InputCheck(int nIndex, CVariantX[] vParams, CVariantX vRet)
    {
        InputAttrib textAttrib = getInputAttrib();
        if (textAttrib == null)
            return 7;

        switch(nIndex)
        {
            // Fails only when input is required and the current value, converted to a string, is
            // empty. A failure shows a toast and sets vRet to false, but the status returned is
            // still 0.
            case 299:
            {
                boolean bResult = true;

                String strText = StringLib.toString(getValue());
                if (textAttrib.getIsSureInput() == true && true == StringLib.isEmpty(strText)) {
                    String strMsg = MessageDialog.s_objModelContext.getText(R.string.msg_input_3).toString();
                    String locale = MessageDialog.s_objModelContext.getResources().getConfiguration().locale.getDisplayLanguage();
                    // The help text goes before the message when the device display language reads
                    // "Korean" or its native name, and after it otherwise. For example, help
                    // "Name" with message M gives "Name M" in that case and "M Name" otherwise.
                    boolean isKor = false;
                    if (locale.equals("Korean") || locale.equals("한국어"))
                        isKor = true;

                    if (false == StringLib.isEmpty(textAttrib.getHelp())) {
                        String strHelp = textAttrib.getHelp();
                        strMsg = (isKor == true) ? "" + strHelp + " " + strMsg : "" + strMsg + " " + strHelp;
                    } else {
                        // Without help text, the proper variable name is placed around the message
                        // by the same ordering rule.
                        strMsg = (isKor == true) ? m_pAttrib.getProperVar() + " " + strMsg : strMsg + " " + m_pAttrib.getProperVar();
                    }
                    m_Infomation.showToast(strMsg);
                    bResult = false;
                }
                vRet.setValue(bResult);
                break;
            }
            default:
                return 3;
        }

        return 0;
    }

    /**
     * Uses the same constant-to-period mapping as set_InputProperty 317. It does not call
     * onPropertyChanged.
     */
    public int set_DataProperty(int nIndex, CVariantX[] vParams , CVariantX vValue)
    {
        InputAttrib textAttrib = getInputAttrib();
        if (textAttrib == null)
            return 7;

        switch (nIndex) {
            case 317:
                switch (vValue.toInt())
                {
                    case 1086:
                        textAttrib.setProcessPeriod(0);
                        break;
                    case 1087:
                        textAttrib.setProcessPeriod(2);
                        break;
                    case 1088:
                        textAttrib.setProcessPeriod(1);
                        break;
                }

                break;

            default:
                return 3;
        }

        return 0;
    }
    public int get_DataProperty(int nIndex, CVariantX[] vParams , CVariantX vValue)
    {
        InputAttrib textAttrib = getInputAttrib();
        if (textAttrib == null)
            return 7;

        switch (nIndex) {
            case 201:
                // Returns the length of the current value as text. For example, "A12" gives 3.
                vValue.setValue(StringLib.toString(getValue()).length());
                break;

            case 319:
                // Only the first mask-save flag is reported, as 1 or 0.
                vValue.setValue(textAttrib.getIsMaskSave() ? 1 : 0);
                break;

            case 320:
                vValue.setValue(m_strPrefix);
                break;

            default:
                return 3;
        }

        return 0;
    }
    /**
     * The selected index is queried only when the scroll atom is an ExtensionScrollAtom. The
     * method returns 0 in every case.
     */
    public int raw_SelectAll(CVariantX[] vParams, CVariantX vRet)
    {
        Object selectedObj = getScrollAtom();

        if(selectedObj instanceof ExtensionScrollAtom)
            getScrollAtom().getSelectedIndex();
        return 0;
    }
    public int raw_ExecPopup(CVariantX[] vParams, CVariantX vRet)
    {
        // vRet is always set to 1 and the method always returns 0.
        vRet.setValue(1);
        getScrollAtom();
        getAtomPatchOccur();

        return 0;
    }
    /**
     * A null atom counts as enabled. Otherwise a disabled atom is rejected, and an InputAtom is
     * also rejected when read-only, even if it is enabled.
     */
    public boolean isTouchEnable(Atom objTouched) {

        boolean bEnable = true;

        if (objTouched != null)
            bEnable = (objTouched.getAttrib().isDisable() == false);
        if (objTouched != null && objTouched instanceof InputAtom)
        {
            if(((InputAttrib)objTouched.getAttrib()).getIsReadOnly() == true)
                bEnable = false;
        }

        return bEnable;
    }
    @Override
    public void onDestroyProc() {
        super.onDestroyProc();
    }

    @Override
    public boolean getScrollTypeRect(Rect rc, int x, int y)
    {
        // Claims a touch for scrolling only when the point is inside rc and the input is
        // multiline. Single-line inputs never capture scroll gestures.
        InputAttrib attrib = (InputAttrib) m_pAttrib;
        boolean bIn = rc.contains(x, y);
        return (bIn && attrib.getIsMultiline());
    }

    public boolean isLinkAction()
    {
        InputAttrib attrib = (InputAttrib) m_pAttrib;
        // Link types 1 through 5 inclusive count as link actions. For example, 0 or 6 returns
        // false.
        if(1 <= attrib.getLinkeType() && attrib.getLinkeType() <= 5)
            return true;
        return false;
    }

    @Override
    public String getPrefix()
    {
        // The attribute's prefix is a key; its value is looked up in the shared information and
        // converted to a string.
        String strPrefix = getInputAttrib().getPrefix();
        return StringLib.toString(getInformation().getValue(strPrefix));
    }

    @Override
    public int getFieldLength()
    {
        // The resolved prefix length is added to the base field length. For example, a base of 10
        // with prefix "AB" gives 12.
        int nLength = super.getFieldLength();

        String strPrefix = getPrefix();
        if (StringLib.isEmpty(strPrefix) == false)
            nLength += strPrefix.length();
        return nLength;
    }
    @Override
    public void setEnableFocusable(int id){
        super.setEnableFocusable(id);
    }

    /**
     * Returns null whenever the attribute is not an InputAttrib. That null is what makes the
     * handlers return status 7.
     */
    public InputAttrib getInputAttrib()
    {
        Attrib attrib = getAttrib();

        if(attrib instanceof InputAttrib)
            return (InputAttrib) attrib;
        return null;
    }
    @Override
    public InputAtom cloneAtom()
    {
        // The clone gets its own InputAttrib, filled from this atom's attribute, so the two do not
        // share attribute state. Base fields are copied afterwards through assignCopy.
        InputAttrib attrib = getInputAttrib();
        InputAtom cloneAtom = new InputAtom();

        InputAttrib cloneAttrib = new InputAttrib();

        cloneAtom.setAttrib(cloneAttrib);

        cloneAttrib.assignCopy(attrib);

        cloneAtom.assignCopy(this);

        return cloneAtom;
    }
    @Override
    public void assignCopy(Atom src)
    {
        super.assignCopy(src);
    }

    /**
     * Empty override, so animations passed to this atom are not started.
     */
    @Override
    public void startAnimation(Animation objAnimation)
    {
    }

    @Override
    public void setValue(Object value, boolean bEnableChanged)
    {
        super.setValue(value, bEnableChanged);
    }

    @Override
    public void  doubleClickProcess()
    {
        // Atoms bound with type 16 open their popup before the base double-click handling runs.
        if(true == getIsBindType(16))
            m_Infomation.executePopupOpen(this);
        super.doubleClickProcess();
    }

    /**
     * Upper-cases the format, strips every non-letter, then removes the known date tokens. The
     * format is a date only if nothing is left. For example, "yyyy.MM.dd" becomes "YYYYMMDD",
     * which reduces to empty, so the result is true; "yyyy-MM-HH" leaves "HH", so it is false.
     * Null or empty input returns false.
     */
    public boolean isDateFormat(String sFormat) {
        boolean bResult = false;
        try {

            if (StringLib.isEmpty(sFormat)) return bResult;
            String strSymbol = sFormat.toUpperCase().replaceAll("[^a-zA-Z]", "");
            if (true == strSymbol.isEmpty()) return bResult;
            if (true == strSymbol.replace("YYYY", "").replace("YY", "").replace("MM", "").replace("DD", "").replace("Mon", "").replace("Month", "").isEmpty())
                bResult = true;

        } catch(Exception e) {
            e.printStackTrace();
        }

        return bResult;
    }

    private String getDefaultDate(String sFormat)
    {
        // Today's year, two-digit year, month and day are each fetched separately through DateLib.
        String dtYYYY = DateLib.getNow("YYYY");
        String dtYY = DateLib.getNow("YY");
        String dtMM = DateLib.getNow("MM");
        String dtDD = DateLib.getNow("dd");

        String sResult = sFormat;
        // The four-digit year is replaced before the two-digit one, so "yyyy" is not consumed as
        // two "yy" pairs. Lowercase "mm" is left as it is.
        sResult = sResult.replace("YYYY", dtYYYY).replace("yyyy", dtYYYY);
        sResult = sResult.replace("YY", dtYY).replace("yy", dtYY);
        sResult = sResult.replace("MM", dtMM);
        sResult = sResult.replace("dd", dtDD).replace("DD", dtDD);
        // Separators are removed. For example, "yyyy.MM.dd" yields eight digits in year, month,
        // day order.
        sResult = sResult.replace("-", "").replace("/", "").replace(".","");

        return sResult;
    }

    @Override
    public String getDefaultValue()
    {
        InputAttrib textAttrib = TypeX.convert(InputAttrib.class, getAttrib());
        // Returns null for numeric inputs, and for numeric fields with no default.
        // initDefaultValue then leaves the current value untouched.
        if(textAttrib.getIsInputNum() || (true == getIsNumDataField() && StringLib.isEmpty(textAttrib.getDefaultValue())))
            return null;

        String originValue = textAttrib.getDefaultValue();
        if (StringLib.isEmpty(originValue))
            return "";

        String value = originValue.toUpperCase();
        // A default containing a double quote is taken literally, with the quotes removed.
        if (-1 < originValue.indexOf("\""))
            return originValue.replace("\"", "");

        String strResult = "";
        // Global info is looked up by the upper-cased key, and a match takes priority over date
        // parsing.
        if (true == CScriptApp.containsGlobalInfo(value)) {
            strResult = CScriptApp.lookupGlobalInfo(value);
        } else if (true == isDateFormat(originValue))    // date format such as "yyyy.MM.dd"
            strResult = getDefaultDate(originValue);
        else {
            // USER_ID resolves to the current user id. The other listed names, like any unmatched
            // value without quotes, yield an empty string.
            switch (value) {
                case "USER_ID":
                    strResult = UserInfo.getUserId();
                    break;
                case "USER_NAME":
                case "PS_NAME":
                case "PS_CODE":
                case "PS_CLASS":
                    break;
                default:
                    int first = originValue.indexOf("\"");
                    if (first > -1) {
                        int last = originValue.lastIndexOf("\"");
                        strResult = originValue.substring(first, last);
                    }
                    break;
            }
        }

        return strResult;
    }

    public boolean editorNextAction(int myIndex) {

        InputAttrib attrib = (InputAttrib)getAttrib();
        // Fires script event 64 with this atom's order and an empty string. The method always
        // reports true.
        executeScriptEvent(64, new CVariantX[] {new CVariantX(m_nOrder), new CVariantX("")});

        return true;

    }
    @Override
    public Object setConvertAtomValue(Object objValue)
    {
        // A null value is passed back unchanged, without reaching the base conversion.
        if (objValue == null)
            return objValue;

        // Only String values are trimmed, and only at the end. The zero-fill result is then used
        // for every field type except those replaced below.
        Object objTrimmed = objValue;
        if(objValue instanceof String)
            objTrimmed = StringLib.trimEnd(objValue.toString());

        String strData = convertShowFormatZero(objTrimmed.toString());

        int nFieldType = getFieldType();
        InputAttrib textAttrib = TypeX.convert(InputAttrib.class, getAttrib());

        NumberFormat format = NumberFormat.getInstance();
        switch (nFieldType)
        {
            // Integer and decimal fields are rebuilt from the original objValue, so any zero
            // padding is dropped for them.
            case 1:
                int nNum = TypeX.toInt(objValue);
                strData = StringLib.toString(Integer.valueOf(nNum));
                break;
            case 3:
            case 4:
                double dNum = TypeX.toDouble(objValue);
                // Grouping is off and at most getPrimeNum fraction digits are kept. For example,
                // 1234.5678 with 2 gives "1234.57". The decimal separator follows the default
                // locale.
                format.setGroupingUsed(false);
                format.setMaximumFractionDigits(textAttrib.getPrimeNum());
                strData = format.format(dNum);
                break;
            default:
                break;
        }

        String strPrefix = getPrefix();
        // The prefix is added only when the text does not already start with it. For example,
        // prefix "A" turns "12" into "A12" and leaves "A12" as it is.
        if(false == StringLib.isEmpty(strPrefix) && false == StringLib.toString(strData).startsWith(strPrefix))
            strData = strPrefix + StringLib.toString(strData);
        return super.setConvertAtomValue(strData);
    }
    private String convertShowFormatZero(String sVal)
    {
        InputAttrib textAttrib = TypeX.convert(InputAttrib.class, getAttrib());
        // Padding applies only to zero-fill fields whose type string is "char". For example,
        // length 5 with "42" gives "00042".
        if (!textAttrib.isZeroFill() || !textAttrib.getFieldTypeString().equals("char")) {
            return sVal;
        }

        if (sVal.isEmpty())
            return sVal;

        String zeroValue ="";
        try {
            sVal = sVal.trim();

            // Non-numeric text goes to the catch block, which replaces the value with zeros for
            // the full field length. For example, "ab" with length 3 becomes "000".
            if (StringLib.isNumericString(sVal) == false)
                throw new Exception("not a Number");

            int addZeroCount = textAttrib.getFieldLength() - sVal.length();   // no padding when the count is not positive

            StringBuffer sb = new StringBuffer();
            for(int i=0; i<addZeroCount; i++) {
                sb.append("0");
            }
            sb.append(sVal);

            zeroValue = sb.toString();
        } catch(Exception e) {
            Log.e("EditofAtom", e.getMessage());

            StringBuffer sb = new StringBuffer();
            for(int i=0; i<textAttrib.getFieldLength(); i++) {
                sb.append("0");
            }

            zeroValue = sb.toString();
        }
        return zeroValue;
    }

    @Override
    public void executeChangedValueProcess()
    {
        super.executeChangedValueProcess();
        // After the base change handling, an animation is played with 2000 as its argument.
        PlayAnimation(2000);
    }

    @Override
    public boolean isNeedFormSizeChange() {
        return  isRectChanged();
    }

    public boolean isAutoSize()
    {
        // Auto-size requires both the auto-size flag and read-only mode. It is false without an
        // InputAttrib.
        InputAttrib textAttrib = TypeX.convert(InputAttrib.class, getAttrib());
        if(textAttrib == null)
            return false;
        return (textAttrib.isAutoSizeFlag() && textAttrib.getIsReadOnly());
    }
    public boolean isMultiLine()
    {
        InputAttrib textAttrib = TypeX.convert(InputAttrib.class, getAttrib());
        if(textAttrib == null)
            return false;
        return textAttrib.getIsMultiline();
    }

    /**
     * Overrides the rect that set_InputProperty 324 would otherwise choose.
     */
    public void   setobjRect(Rectangle rc){
        m_objRect = rc;
    }
    public boolean    getAutoSend()   { return isAutoSend; }
    public int        getCol()        { return m_nCol; }
    public int        getFocusPosition() { return focusPosition; }
    @Override
    public boolean    isKeyboardAtom()
    {
        return true;
    }
    public boolean    isLastIndex()   { return isLastIndex; }
    public boolean    isSetting()     { return m_bSetting;  }
    public boolean    isStrVarInfo()  { return m_bIsStrVarInfo; }
    public void       setAutoSend(boolean b) { this.isAutoSend = b; }
    public void       setFocusPosition(int i) { this.focusPosition = i;}
    public void       setIsLastIndex(boolean b) { this.isLastIndex = b ; }
    public void       setIsStrVarInfo(boolean b)    { this.m_bIsStrVarInfo = b; }
    public void       setSetting(boolean b)   { this.m_bSetting = b ; }
}
