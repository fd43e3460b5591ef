/*
 * Implements a form button atom: it builds its Android button view, answers script property reads
 * and writes from its ActionAttrib, and runs the button's configured action. Script keywords below
 * 57 are first mapped through ckLabelConvertTable by getRealKeyWord. action() then routes each
 * code to raw_Close, raw_Delete, raw_Action, raw_LandAction or set_AtomProperty, and any code it
 * does not list falls through to getProperty. Both script commands and taps end in executeAction,
 * which turns a numeric action type into a call on m_Infomation or JobInformation. A tap goes
 * through clickProcess and executeAtomAction, which can first show a confirmation dialog. Handlers
 * return 0 when handled, 3 for a code they do not know, and 7 where no ActionAttrib or font is
 * available.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.ResourceManager;
import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.ActionAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.ButtonofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.TopEbookAtom.components.EBookCourseStudyManager;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.library.PermissionLib;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.topatom.Label;
import com.bralador.pqbos.topatom.LabelAttrib;
import com.bralador.pqbos.topatom.extra.PostalButtonInfo;
import com.bralador.pqcore.exception.PQScriptException;
import com.bralador.pqcore.library.lightGdi.Color;
import com.bralador.pqcore.library.lightGdi.Font;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;
import com.bralador.pqcore.topapp.gdi.GDIMgr;
import com.bralador.pqcore.topapp.gdi.ObjectFont;
import com.bralador.pqcore.topapp.gdi.ObjectImage;

/**
 * Button atom built on Label. Its title, colors, font, rollover image, action type and target
 * variable all live in an ActionAttrib, which most methods fetch again on each call through
 * TypeX.convert.
 */
public class ActionAtom extends Label {

    /**
     * Starts false and this class only reads it, through getIsAction.
     */
    protected boolean m_IsAction = false;

    /**
     * Writes and reads only what Label handles, so m_IsAction is not persisted by this override.
     */
    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);
    }

    /**
     * Creates the ButtonofAtom view. When the attribute converts to ActionAttrib, the view is
     * tagged with the attribute's proper variable and added to groupView before createWindow runs.
     * A value that is still null is seeded from the title, so the button shows its caption. If the
     * conversion yields null, the view is returned without being added to the group and without a
     * window.
     */
    @Override
    public AtomBase createAtomBase(Context context,
                                   LifecycleOwner lifecycleOwner,
                                   ViewGroup groupView) {

        ActionAttrib oAttrib = null;
        ButtonofAtom oAtomBase = new ButtonofAtom(context, lifecycleOwner, this);

        oAttrib = TypeX.convert(ActionAttrib.class, getAttrib());
        if (oAttrib != null) {
            oAtomBase.setTag(oAttrib.getProperVar());
            groupView.addView(oAtomBase);

            String strTitle = oAttrib.getTitle();
            if (getValue() == null) {
                setValue(strTitle, false);
            }
            oAtomBase.createWindow();
        }

        return oAtomBase;
    }

    /**
     * Entry point for script keywords. A code is converted first, so script keyword 16 becomes 233
     * and is handled by raw_Close. Codes of 57 or more pass through unchanged. Table slots holding
     * -1 reach getProperty as -1 and come back as 3.
     */
    @Override
    public int action(int nKeyCode, CVariantX pvaParamList[], CVariantX pvaResultInfo) {
        int nRealKeyCode;

        nRealKeyCode = getRealKeyWord(nKeyCode);

        switch (nRealKeyCode) {
            case 16:
            case 233:
                return raw_Close(233, pvaParamList, pvaResultInfo);
            case 25:
            case 289:
                return raw_Action(289, pvaParamList, pvaResultInfo);
            case 26:
            case 290:
                return raw_Close(290, pvaParamList, pvaResultInfo);
            case 27:
            case 217:
                return raw_Delete(pvaParamList, pvaResultInfo);
            case 28:
            case 291:
                return raw_Action(291, pvaParamList, pvaResultInfo);
            case 29:
            case 292:
                return raw_Action(292, pvaParamList, pvaResultInfo);
            case 30:
            case 224:
                return raw_Action(224, pvaParamList, pvaResultInfo);
            case 32:
            case 294:
                return raw_Action(294, pvaParamList, pvaResultInfo);
            case 33:
            case 295:
                return raw_Action(295, pvaParamList, pvaResultInfo);
            case 34:
            case 296:
                return raw_Close(296, pvaParamList, pvaResultInfo);
            case 35:
            case 297:
                return raw_Action(297, pvaParamList, pvaResultInfo);
            case 37:
            case 299:
                return raw_Action(299, pvaParamList, pvaResultInfo);
            case 38:
            case 306:
                return set_AtomProperty(306, pvaParamList, pvaResultInfo);
            case 39:
            case 344:
                return raw_LandAction(344, pvaParamList, pvaResultInfo);
            case 40:
            case 345:
                return raw_LandAction(345, pvaParamList, pvaResultInfo);
            case 42:
            case 531:
                return raw_Action(531, pvaParamList, pvaResultInfo);
            case 43:
            case 546:
                return raw_Action(546, pvaParamList, pvaResultInfo);
            case 44:
            case 548:
                return raw_Action(548, pvaParamList, pvaResultInfo);
            case 46:
            case 822:
                return raw_Action(822, pvaParamList, pvaResultInfo);
            case 47:
            case 823:
                return raw_Action(823, pvaParamList, pvaResultInfo);
            case 48:
            case 567:
                return raw_Action(567, pvaParamList, pvaResultInfo);
            case 49:
            case 568:
                return raw_Action(568, pvaParamList, pvaResultInfo);
            case 51:
            case 578:
                return raw_Action(578, pvaParamList, pvaResultInfo);
            case 52:
            case 580:
                return raw_Action(580, pvaParamList, pvaResultInfo);
            case 54:
            case 584:
                return raw_Action(584, pvaParamList, pvaResultInfo);
            // Codes that name no action are treated as property reads. For example, keyword 0
            // becomes 203, which getProperty answers as label property 279.
            default:
                return getProperty(nRealKeyCode, pvaParamList, pvaResultInfo);
        }
    }

    /**
     * Read side of the property keys. Each alias pair is normalized to one internal code before
     * being handed to the matching get_* group, for example 13 or 286 to get_GdiProperty(286). Any
     * code not listed returns 3 and leaves pvaResultInfo untouched.
     */
    @Override
    public int getProperty(int nKeyCode, CVariantX[] pvaParamList, CVariantX pvaResultInfo) {
        ActionAttrib oAttrib = (ActionAttrib) getAttrib();

        switch (nKeyCode) {
            case 0:
            case 5:
            case 203:
            case 279:
                // Both title keys, 203 and 279, are read as label property 279.
                return get_LabelProperty(279, pvaParamList, pvaResultInfo);
            case 7:
            case 265:
                return get_LabelProperty(265, pvaParamList, pvaResultInfo);
            case 2:
            case 276:
                return get_ButtonProperty(276, pvaParamList, pvaResultInfo);
            case 3:
            case 277:
                return get_ButtonProperty(277, pvaParamList, pvaResultInfo);
            case 17:
            case 288:
                return get_ButtonProperty(288, pvaParamList, pvaResultInfo);
            case 54:
            case 855:
                return get_ButtonProperty(855, pvaParamList, pvaResultInfo);
            case 13:
            case 286:
                return get_GdiProperty(286, pvaParamList, pvaResultInfo);
            case 14:
            case 287:
                return get_GdiProperty(287, pvaParamList, pvaResultInfo);
            case 15:
            case 253:
                return get_GdiProperty(253, pvaParamList, pvaResultInfo);
            case 24:
            case 263:
                return get_WindowProperty(263, pvaParamList, pvaResultInfo);
            case 50:
            case 272:
                return get_WindowProperty(272, pvaParamList, pvaResultInfo);
            case 55:
            case 426:
                return get_WindowProperty(426, pvaParamList, pvaResultInfo);
            case 18:
            case 302:
                return get_RefProperty(302, pvaParamList, pvaResultInfo);
            case 19:
            case 303:
                return get_RefProperty(303, pvaParamList, pvaResultInfo);
            case 20:
            case 304:
                return get_RefProperty(304, pvaParamList, pvaResultInfo);
            case 21:
            case 251:
                return get_AtomProperty(251, pvaParamList, pvaResultInfo);
            case 22:
            case 300:
                return get_AtomProperty(300, pvaParamList, pvaResultInfo);
            case 23:
            case 301:
                return get_AtomProperty(301, pvaParamList, pvaResultInfo);
            default:
                break;
        }

        return 3;
    }

    /**
     * Write side of the property keys. nKeyCode is not passed through getRealKeyWord here, so both
     * the short script code and the internal code are listed for each entry. Any code not listed
     * returns 3.
     */
    @Override
    public int setProperty(int nKeyCode, CVariantX[] pvaParamList, CVariantX pvaResultInfo)
            throws PQScriptException {
        switch (nKeyCode) {
            case 0:
            case 203:
                // The attribute title is updated only when an attribute exists and the atom does
                // not sit inside a scroll atom. Either way, the value is then written as label
                // property 203.
                if (m_pAttrib != null && getScrollAtom() == null) {
                    ((LabelAttrib) m_pAttrib).setTitle(pvaResultInfo.toStringX());
                }
                return set_LabelProperty(203, pvaParamList, pvaResultInfo);
            case 5:
            case 279:
                // The button shows its value, so the new title is also set as the value.
                ((LabelAttrib) m_pAttrib).setTitle(pvaResultInfo.toStringX());
                return set_LabelProperty(203, pvaParamList, pvaResultInfo);
            // The text style is written and the view is redrawn at once. The status from
            // set_LabelProperty is not passed on; this branch returns 0.
            case 7:
            case 265:
                set_LabelProperty(265, pvaParamList, pvaResultInfo);
                refresh();
                return 0;
            case 3:
            case 277:
                return set_ButtonProperty(277, pvaParamList, pvaResultInfo);
            case 6:
            case 280:
                return set_ButtonProperty(280, pvaParamList, pvaResultInfo);
            case 17:
            case 288:
                return set_ButtonProperty(288, pvaParamList, pvaResultInfo);
            case 53:
            case 855:
                return set_ButtonProperty(855, pvaParamList, pvaResultInfo);
            case 56:
            case 370:
                return set_ButtonProperty(370, pvaParamList, pvaResultInfo);
            case 13:
            case 286:
                return set_GdiProperty(286, pvaParamList, pvaResultInfo);
            case 14:
            case 287:
                return set_GdiProperty(287, pvaParamList, pvaResultInfo);
            case 15:
            case 253:
                return set_GdiProperty(253, pvaParamList, pvaResultInfo);
            case 24:
            case 263:
                return set_WindowProperty(263, pvaParamList, pvaResultInfo);
            case 50:
            case 272:
                return set_WindowProperty(272, pvaParamList, pvaResultInfo);
            case 55:
            case 426:
                return set_WindowProperty(426, pvaParamList, pvaResultInfo);
            case 19:
            case 303:
                return set_RefProperty(303, pvaParamList, pvaResultInfo);
            case 20:
            case 304:
                return set_RefProperty(304, pvaParamList, pvaResultInfo);
            case 21:
            case 251:
                return set_AtomProperty(251, pvaParamList, pvaResultInfo);
            case 22:
            case 300:
                return set_AtomProperty(300, pvaParamList, pvaResultInfo);
            case 23:
            case 301:
                return set_AtomProperty(301, pvaParamList, pvaResultInfo);
        }

        return 3;
    }

    /**
     * Reads button-specific values into pvaResultInfo: 277 gives the doc level, 276 the job level,
     * 855 the rollover image key, and 288 the ARGB color of the font that the attribute's current
     * font key points to.
     */
    public int get_ButtonProperty(Integer nKeyCode, CVariantX[] pvaParamList,
                                  CVariantX pvaResultInfo) {
        ActionAttrib oAttrib = TypeX.convert(ActionAttrib.class, getAttrib());

        switch (nKeyCode) {
            case 277:
                pvaResultInfo.setValue(oAttrib.getDocLevel());
                return 0;
            case 276:
                pvaResultInfo.setValue(oAttrib.getJobLevel());
                return 0;
            case 855:
                pvaResultInfo.setValue(oAttrib.getRolloverKey());
                return 0;
            case 288:
                ObjectFont oFont = oAttrib.getFont(oAttrib.getFontKey());
                pvaResultInfo.setValue(oFont.getColor().getARGB());

                return 0;
            default:
                break;
        }

        return 3;
    }

    /**
     * Writes the background (263), foreground (272) or border (426) color and calls
     * onPropertyChanged for every code, including those passed to Label. It returns 0 even when
     * the super call or a missing font means nothing changed.
     */
    @Override
    public int set_WindowProperty(int nKeyCode, CVariantX[] pvaParamList,
                                  CVariantX pvaResultInfo) {
        ActionAttrib oAttrib = TypeX.convert(ActionAttrib.class, getAttrib());

        switch (nKeyCode) {
            case 263:
                int nColor = pvaResultInfo.toInt();
                Color oColor = new Color(nColor);

                // 0 may also be a color name or code given as text
                if (nColor == 0) {
                    String strColor = pvaResultInfo.toStringX();
                    // For example, the text "0" gives a color whose four channels, alpha included,
                    // are all 0. Any other text that reads as integer 0 is handed to the string
                    // constructor of Color.
                    if (pvaResultInfo.toStringX().equals("0")) {
                        oColor = new Color(0x00, 0x00, 0x00, 0x00);
                    } else {
                        oColor = new Color(strColor, true);
                    }
                }
                oAttrib.setBackColor(oColor);

                break;
            // A font cannot be recolored in place. A new ObjectFont is built with the current
            // face, style and size and the new color. It is registered through getKeyFromGDIObj,
            // and the attribute then stores both the returned key and the font under it. With no
            // current font, the attribute is left as it was.
            case 272:
                ObjectFont curFont = oAttrib.getFont(oAttrib.getFontKey());

                if (curFont != null) {
                    Font immeFont = curFont.getFont();
                    String strFaceName = immeFont.getName();
                    int nSize = immeFont.getSize();
                    int nStyle = immeFont.getStyle();
                    int nForeColor = pvaResultInfo.toInt();
                    Color oForeColor = new Color(nForeColor);

                    ObjectFont newFont = new ObjectFont();
                    immeFont = new Font(strFaceName, nStyle, nSize);

                    newFont.setFont(immeFont);
                    newFont.setColor(oForeColor);
                    int nFontKey = getKeyFromGDIObj(newFont, 0);
                    oAttrib.setFontKey(nFontKey);
                    oAttrib.setFont(nFontKey, newFont);
                }

                break;

            // Border color uses the same integer-then-text rule as the background color in case
            // 263.
            case 426:
                int nBackColor = pvaResultInfo.toInt();
                Color oBackColor = new Color(nBackColor);

                if (nBackColor == 0) {
                    String strBackColor = pvaResultInfo.toStringX();
                    if (pvaResultInfo.toStringX().equals("0")) {
                        oBackColor = new Color(0x00, 0x00, 0x00, 0x00);
                    } else {
                        oBackColor = new Color(strBackColor, true);
                    }
                }
                oAttrib.setColorBorder(oBackColor);

                break;
            default:
                super.set_WindowProperty(nKeyCode, pvaParamList, pvaResultInfo);
                break;
        }

        onPropertyChanged();
        return 0;
    }

    /**
     * Returns colors as ARGB integers read from the attribute.
     */
    @Override
    public int get_WindowProperty(int nKeyCode, CVariantX[] pvaParamList,
                                  CVariantX pvaResultInfo) {
        ActionAttrib oAttrib = TypeX.convert(ActionAttrib.class, getAttrib());
        // 7 is returned when no ActionAttrib (or, for the foreground color, no font) is available;
        // 0 means the value was written.
        if (oAttrib == null)
            return 7;

        switch (nKeyCode) {
            case 263:
                pvaResultInfo.setValue(oAttrib.getBackColor().getARGB());

                return 0;
            case 272:
                ObjectFont oForeFont = oAttrib.getFont(oAttrib.getFontKey());
                if (oForeFont == null)
                    return 7;
                pvaResultInfo.setValue(oForeFont.getColor().getARGB());

                return 0;
            case 426:
                pvaResultInfo.setValue(oAttrib.getColorBorder().getARGB());

                return 0;
            default:
                break;
        }

        return 3;
    }

    /**
     * Writes button-specific values. Every code that reaches a case fires onPropertyChanged and
     * returns 0; unknown codes return 3 without the notification.
     */
    public int set_ButtonProperty(int nKeyCode, CVariantX[] pvaParamList,
                                  CVariantX pvaResultInfo) {
        ActionAttrib oAttrib = TypeX.convert(ActionAttrib.class, getAttrib());
        if (oAttrib == null)
            return 7;


        switch (nKeyCode) {
            case 570:
                pvaResultInfo.toBoolean();
                break;
            // The string is an image path. It is wrapped in an ObjectImage and registered with the
            // GDI manager to get an integer key, which becomes the rollover image key. refresh()
            // then redraws the button with it.
            case 855:
                GDIMgr GDImgr = getGDIManager();
                String strPathName = pvaResultInfo.toStringX();

                ObjectImage ObjectImage = new ObjectImage();
                ObjectImage.setImagePath(strPathName);
                int nRolloverKey = GDImgr.getKey(-1, ObjectImage);

                oAttrib.setRolloverKey(nRolloverKey);
                refresh();
                break;
            case 277:
                oAttrib.setDocLevel(pvaResultInfo.toInt());
                break;
            case 280:

                break;
            // Rebuilds the current font with one part changed. Without a current font nothing is
            // changed, though 0 is still returned.
            case 288:
                ObjectFont pFont = oAttrib.getFont(oAttrib.getFontKey());

                if (pFont != null) {
                    Font immeFont = pFont.getFont();
                    String strFaceName = immeFont.getName();
                    int nFontSize = immeFont.getSize();
                    int nFontAttr = immeFont.getStyle();
                    int nKey;
                    Color oFontColor = pFont.getColor();

                    // With at least two parameters, pvaParamList[1] picks the part to change.
                    // Style flags are bits: 1 bold, 2 italic, 4 underline, 8 strikeout. For
                    // example, style 1 with 1129 set true gives 1|2 = 3, and then 1128 set false
                    // gives 3 & ~1 = 2. A selector not listed leaves every part as it was, but a
                    // new font is still registered.
                    if (pvaParamList != null && 2 <= pvaParamList.length) {
                        switch (pvaParamList[1].toInt()) {
                            case 1127://높이
                                nFontSize = pvaResultInfo.toInt();
                                break;
                            case 1128://볼드체
                                nFontAttr = (pvaResultInfo.toBoolean() == true) ? nFontAttr | 1 : nFontAttr & ~1;
                                break;
                            case 1129://이태리체
                                nFontAttr = (pvaResultInfo.toBoolean() == true) ? nFontAttr | 2 : nFontAttr & ~2;
                                break;
                            case 1130://밑줄
                                nFontAttr = (pvaResultInfo.toBoolean() == true) ? nFontAttr | 4 : nFontAttr & ~4;
                                break;
                            case 1131://취소선
                                nFontAttr = (pvaResultInfo.toBoolean() == true) ? nFontAttr | 8 : nFontAttr & ~8;
                                break;
                            case 1132://폰트이름
                                strFaceName = pvaResultInfo.toStringX();
                                break;
                            case 1133://컬러값
                                oFontColor = new Color(pvaResultInfo.toInt());
                                break;

                        }
                    } else {//표준
                        // With no selector, the value is taken as the new font color.
                        oFontColor = new Color(pvaResultInfo.toInt());
                    }
                    ObjectFont newFont = new ObjectFont();
                    immeFont = new Font(strFaceName, nFontAttr, nFontSize);

                    newFont.setFont(immeFont);
                    newFont.setColor(oFontColor);

                    // Registers the rebuilt font with the attribute's GDI manager under kind 2.
                    // The returned key replaces the font key, and the font is stored under that
                    // key.
                    nKey = oAttrib.getGDIManager().getGDIKey(2, newFont);
                    oAttrib.setFontKey(nKey);
                    oAttrib.setFont(nKey, newFont);


                }


                break;


            default:
                return 3;
        }
        onPropertyChanged();

        return 0;
    }




    /**
     * Close-style commands. 233 closes the form for the target variable, 290 runs the
     * save-then-close path, and 296 closes the form directly. None of them shows the confirmation
     * dialog used on tap. Every code, known or not, returns 0.
     */
    public int raw_Close(int nKeyCode, CVariantX[] pvaParamList,
                         CVariantX pvaResultInfo) {
        switch (nKeyCode) {
            case 233:
                executeAction(2);
                break;
            case 290:
                executeAction(15);
                break;
            case 296:
                m_Infomation.closeForm();
                break;
        }

        return 0;
    }

    /**
     * Deletes through executeAction(5) at once. Unlike a tap, a script delete never goes through
     * the message confirmation in executeAtomAction.
     */
    public int raw_Delete(CVariantX[] pvaParamList, CVariantX pvaResultInfo) {
        executeAction(5);
        return 0;
    }

    /**
     * Maps script action codes to executeAction types. For example, 289 becomes type 4 (save) and
     * 224 becomes type 8 (search).
     */
    public int raw_Action(int nKeyCode, CVariantX[] pvaParamList, CVariantX pvaResultInfo) {
        ActionAttrib oAttrib = TypeX.convert(ActionAttrib.class, getAttrib());

        // Set before the switch, so an unknown code still leaves true in the result while
        // returning 3.
        pvaResultInfo.setValue(true);

        switch (nKeyCode) {
            case 224:
                executeAction(8);
                break;
            case 289:
                executeAction(4);
                break;
            case 297:
                executeAction(18);
                break;
            // 299 and 294 do nothing but still report success.
            case 299:
                break;
            case 531:
                executeAction(19);
                break;
            case 546:
                executeAction(10);
                break;
            case 548:
                executeAction(25);
                break;
            case 578:
                executeAction(55);
                break;
            case 580:
                executeAction(56);
                break;
            // Runs whatever action type the attribute is configured with, including its
            // confirmation dialog.
            case 584:
                executeAtomAction();
                break;
            case 291:
                executeAction(6);
                break;
            case 292:
                executeAction(7);
                break;
            case 294:
                break;
            case 295:
                executeAction(16);
                break;
            case 567:
                executeAtom();
                break;
            case 568:
                executeAction(54);
                break;
            case 822:
                executeAction(41);
                break;
            case 823:
                executeAction(40);
                break;
            default:
                return 3;
        }

        return 0;
    }

    /**
     * 344 only moves focus to the button and reports false in the result; 345 is left to Label.
     */
    @Override
    public int raw_LandAction(int nKeyCode, CVariantX[] pvaParamList, CVariantX pvaResultInfo) {
        switch (nKeyCode) {
            case 344:
                setFocus();
                pvaResultInfo.setValue(false);
                break;
            case 345:
                super.raw_LandAction(nKeyCode, pvaParamList, pvaResultInfo);
                break;
            default:
                return 3;
        }

        return 0;
    }

    /**
     * A tap hands executeAtomAction to the base clickProcess as a Runnable, so the base decides
     * when the action runs.
     */
    @Override
    public void clickProcess() {
        clickProcess(new Runnable() {
            @Override
            public void run() {
                executeAtomAction();
            }
        });
    }

    /**
     * Runs the configured action type. Types 5 and 2 with a non-empty attribute message first show
     * a dialog on the main thread. The action then runs only from the dialog's callback, and the
     * early return stops it from also running at once. An empty message skips the dialog.
     */
    private void executeAtomAction() {
        ActionAttrib oAttrib = TypeX.convert(ActionAttrib.class, getAttrib());
        final int actionType = oAttrib.getActionType();

        // delete and close-after-save ask for confirmation when a message is set
        if (actionType == 5 || actionType == 2) {
            // The same message field is also used as the text that sendKakaoMessage sends.
            final String message = oAttrib.getMessage();
            String messageTitle = "";

            if (actionType == 5)
                messageTitle = ResourceManager.getString(R.string.msg_dbgridex_4);
            else if (actionType == 2)
                messageTitle = ResourceManager.getString(R.string.msg_signatureactivity_7);

            if (!StringLib.isEmpty(message)) {
                // Copied into a final local so the anonymous Runnable can capture it.
                final String finalMessageTitle = messageTitle;
                getInformation().runMainThread(new Runnable() {
                    @Override
                    public void run() {
                        MessageDialog.showMessageDialog(finalMessageTitle, message, new Runnable() {
                            @Override
                            public void run() {
                                executeAction(actionType);
                            }
                        });
                    }
                });
                return;
            }
        }

        executeAction(actionType);
    }

    /**
     * Executes one action type against m_Infomation, mostly passing the target variable name from
     * getRefProperVar. dbIO receives an operation code: 3 for delete, 1 for type 6, 2 for type 7,
     * and a save state for types 4 and 15. A type with no case does nothing.
     */
    private void executeAction(int actionType) {
        ActionAttrib oAttrib = TypeX.convert(ActionAttrib.class, getAttrib());
        String strRefProperVar = oAttrib.getRefProperVar();

        switch (actionType) {
            case 2://닫기
                m_Infomation.closeForm(this, strRefProperVar);
                break;
            case 5://지우기
                m_Infomation.dbIO(this, 3, strRefProperVar);
                break;
            case 6:
                m_Infomation.dbIO(this, 1, strRefProperVar);
                break;
            case 7:
                m_Infomation.dbIO(this, 2, strRefProperVar);
                break;
            case 4:
                // Save state: without after-save the state is 4; with after-save it is 7 when the
                // after-save-increase flag is set and 5 otherwise. Saving happens only when
                // checkRequiredField passes for the target variable.
                int saveState = oAttrib.isAfterSave() == true ? oAttrib.isAfterSaveIncrease() == true
                        ? 7 : 5 : 4;
                if (m_Infomation.checkRequiredField(strRefProperVar)) {
                    m_Infomation.dbIO(this, saveState, strRefProperVar);
                }
                break;
            case 15://수정 후 닫기
                // Same save-state rule as type 4, but no required-field check is made, and
                // closeForm runs right after dbIO is called.
                int closeState = oAttrib.isAfterSave() == true ? oAttrib.isAfterSaveIncrease() == true
                        ? 7 : 5 : 4;
                m_Infomation.dbIO(this, closeState, strRefProperVar);
                m_Infomation.closeForm();
                break;
            case 3://취소
                m_Infomation.clearScreen();
                break;

            // Printing happens only when the attribute's Excel-print flag is set; otherwise type
            // 10 does nothing.
            case 10://프린트
                if (oAttrib.getIsExcelPrint()) {//기록지 출력
                    m_Infomation.onBrowsePrint(this);
                }
                break;
            case 31://리포트 출력
                m_Infomation.onReportPrint(this);
                break;
            // The child form gets the model name, the target variable (possibly extended with a
            // report browse name by insertReportBrowse) and the atom's model name. The mode is
            // "MODAL" only when the proper-button flag is set, and an empty string otherwise.
            case 16://Child Form Open
                String formModelName = oAttrib.getModelName();
                String reportInfo = insertReportBrowse(oAttrib.getRefProperVar());
                String formMode = "";
                if (oAttrib.getIsProperBtnExex()) {
                    formMode = "MODAL";
                }
                m_Infomation.openChildForm(this, formModelName, reportInfo, formMode, getModelAtomName());
                break;
            case 8://검색
                m_Infomation.executeBrowseSearch(strRefProperVar);
                break;
            case 9://차트링크

                m_Infomation.linkChartAction(this.toString(), oAttrib.getRefProperVar());

                break;
            case 18://차트 그리기
                m_Infomation.drawChartAction(oAttrib.getRefProperVar());
                break;
            case 19:
            case 20:
                m_Infomation.onBrowseFilter(this);
                break;
            case 60://연락처 창 불러오기 관련 액션타입
                m_Infomation.openContacts(oAttrib.getProperVar());
                break;
            case 61://갤러리 창 불러오기 관련한 액션타입
                m_Infomation.openGallery(strRefProperVar);
                break;
            case 59://우편번호 검색창
                m_Infomation.openPostalView(this);
                break;
            case 25:// 액션 타입 : 엑셀 임포트
                importExcel();
                break;
            case 40:
                openMapProc();
                break;
            // When the atom is bound with bind type 1, the current scroll row is appended. For
            // example, a target "menu" on row 3 is sent as "menu[3]".
            case 41: {
                String actionOrder = strRefProperVar;
                if (getIsBindType(1)) {
                    int row = getScrollRow();
                    actionOrder += "[" + row + "]";
                }
                m_Infomation.openLinkActionMenu(actionOrder, true);
            }
            break;

            case 42:// 액션 타입 : QR
                // The permission request does not stop the flow; the QR action is started in the
                // same call.
                if (!PermissionLib.CheckPermission(1)) {
                    PermissionLib.getPermission(1);
                }

                // Row stays -1 when the atom is not inside a scroll atom.
                int row = -1;
                if (getScrollAtom() != null) {
                    row = getScrollAtom().getSelectedIndex();
                }

                String qrattrlInfomation = getAttrib().getRefProperVar();
                JobInformation jobInfomation = TypeX.convert(JobInformation.class, getInformation());
                jobInfomation.executeQRCodeAction(qrattrlInfomation, row);

                break;
            case 55:// 액션 타입 : Web call
                // The configured URL is resolved through m_Infomation.getValue. A null or empty
                // result does nothing; anything else is opened as an ACTION_VIEW intent from the
                // main activity.
                String urlInfo = oAttrib.getURLLinkInfo().getURL();
                String action = StringLib.toString(m_Infomation.getValue(urlInfo, true));

                if (action != null && !action.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(action));
                    SmartActivityManager.MainActivity.startActivity(intent);
                }
                break;
            case 53:
                executeAtom();
                break;
            case 52: //카카오 메시지 보내기 액션 타입
                sendKakaoMessage();
                break;
            case 54: //전자책 액션 타입
                EBookCourseStudyManager.Instance().ExecuteCourseStudy(this);
                break;
            case 56:
                onActionShare();
                break;
        }


    }//end executeAction

    /**
     * For form search, appends the first ReportBrowse atom's variable name after a comma, for
     * example "Grid1" becomes "Grid1,RB1". This is done only when the target variable is not
     * already a report browse in the document. Otherwise info is returned unchanged.
     */
    public String insertReportBrowse(String info) {
        ActionAttrib oAttrib = TypeX.convert(ActionAttrib.class, getAttrib());

        if (oAttrib.getIsFormSearch()) {
            JobInformation infomation = TypeX.convert(JobInformation.class, getInformation());
            LightJDoc curDoc = infomation.getDocument();

            boolean isReportBrowseIn = curDoc.isReportBrowseIn(oAttrib.getRefProperVar());

            Atom reportBrowse = null;
            if (!isReportBrowseIn) {
                reportBrowse = curDoc.getFirstBrowseAtom(ReportBrowse.class);
            }

            // The instanceof test also rejects null, which covers the case where no lookup was
            // made.
            if (reportBrowse != null && reportBrowse instanceof ReportBrowse) {
                ReportBrowse report = (ReportBrowse) reportBrowse;
                String rbVarName = report.getVarName();
                info += "," + rbVarName;
            }
        }

        return info;
    }

    /**
     * Asks JobInformation to run the atom named by the attribute's target variable.
     */
    @Override
    public void executeAtom() {
        String attrName = m_pAttrib.getRefProperVar();
        JobInformation infomation = TypeX.convert(JobInformation.class, getInformation());
        infomation.executeAtom(attrName);
    }

    /**
     * onActionShare and openMapProc both pass this atom's own name, not its target variable, to
     * JobInformation.
     */
    public void onActionShare() {
        String atomName = getAttrib().getAtomName();
        JobInformation jobInfomation = TypeX.convert(JobInformation.class, getInformation());
        jobInfomation.onActionShare(atomName);
    }

    public void openMapProc() {
        String atomName = getAttrib().getAtomName();
        JobInformation jobInfomation = TypeX.convert(JobInformation.class, getInformation());
        jobInfomation.openMapProc(atomName);
    }

    /**
     * Builds a separate ActionAtom with its own new ActionAttrib. The new attribute is attached
     * first, then filled from the original attribute, and finally the atom-level fields are copied
     * from this atom.
     */
    @Override
    public Atom cloneAtom() {
        ActionAttrib pOrgAttrib = TypeX.convert(ActionAttrib.class, getAttrib());
        ActionAtom pOrgAtom = this;

        ActionAtom pNewAtom = new ActionAtom();
        ActionAttrib pNewAttrib = new ActionAttrib();
        pNewAtom.setAttrib(pNewAttrib);
        pNewAttrib.assignCopy(pOrgAttrib);
        pNewAtom.assignCopy(pOrgAtom);

        return pNewAtom;
    }

    // maps script keywords below 57 to the internal keyword codes
    private final static int[] ckLabelConvertTable = {
            203, -1, 276, 277, 278, 279, 280, 265, 281, -1,     // 0 - 9
            -1, -1, -1, 286, 287, 253, 233, 288, 302, 303,      // 10 - 19
            304, 251, 300, 301, 263, 289, 290, 217, 291, 292,   // 20 - 29
            224, 293, 294, 295, 296, 297, -1, 299, 306, 344,    // 30 - 39
            345, 530, 531, 546, 548, 414, 822, 823, 567, 568,   // 40 - 49
            272, 578, 580, 855, 584, 426, 370                   // 50 - 56
    };

    /**
     * Inputs below the table length of 57 are looked up; larger codes are taken as already
     * internal and returned unchanged, for example 300 → 300.
     */
    private int getRealKeyWord(int nKeyWord) {
        int nRealKeyWord;

        if (nKeyWord < ckLabelConvertTable.length) {
            nRealKeyWord = ckLabelConvertTable[nKeyWord];
        } else
            nRealKeyWord = nKeyWord;

        return nRealKeyWord;
    }

    /**
     * The button's default value is its title, or an empty string when no ActionAttrib is
     * available.
     */
    @Override
    public String getDefaultValue() {
        ActionAttrib oAttrib = TypeX.convert(ActionAttrib.class, getAttrib());

        if (oAttrib != null) {
            return oAttrib.getTitle();
        }

        return "";
    }

    /**
     * Returns the postal-button settings that the attribute holds for this button.
     */
    public PostalButtonInfo getPostalInfo() {
        ActionAttrib oAttrib = TypeX.convert(ActionAttrib.class, getAttrib());

        return oAttrib.getM_PostalButtonInfo();
    }

    public int getActionType() {
        ActionAttrib rAttrib = TypeX.convert(ActionAttrib.class, getAttrib());

        return rAttrib.getActionType();
    }

    /**
     * Title and default value are the same string.
     */
    public String getTitle() {
        return getDefaultValue();
    }

    /**
     * Sends the attribute's message URL, message text and image URL through m_Infomation.
     */
    private void sendKakaoMessage() {
        ActionAttrib rAttrib = TypeX.convert(ActionAttrib.class, getAttrib());
        String url = rAttrib.getMessageUrl();
        String text = rAttrib.getMessage();
        String imageUrl = rAttrib.getKakaoImageUrl();

        m_Infomation.sendKakaoMessage(url, text, imageUrl);
    }

    /**
     * The import is directed at the target variable named by the attribute.
     */
    private void importExcel() {
        ActionAttrib oAttrib = TypeX.convert(ActionAttrib.class, getAttrib());

        m_Infomation.importExcel(oAttrib.getRefProperVar());
    }

    public boolean getIsAction() {
        return m_IsAction;
    }

}
