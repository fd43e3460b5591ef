/*
 * Backs a translation item. It builds the item's view, maps action and property ids onto translate
 * and language configuration requests, and queues the start and end events of a translation. A
 * translate request sets m_IsTranslate and calls onPropertyChanged, either at once through action
 * or inside the queued 1502 task. When a translation ends, the queued 1503 task writes the text to
 * the output variable and notifies it. If the output method is 2, that task also flags the linked
 * VerbalTTSAtom to start and refreshes it, then runs the 1503 event chain.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.VerbalTransAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.VerbalTransofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.JobInformation;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class VerbalTransAtom extends Look {

    protected boolean               m_IsTranslate = false;
    /**
     * Starts as true, unlike m_IsTranslate, so getIsConfigChanged reports a change before any
     * configuration request arrives.
     */
    protected boolean               m_IsConfigChanged = true;

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);

    }


    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner iCycleOwner, ViewGroup vg) {
        // As with the speech item, the view is always returned but is only tagged, attached to vg
        // and given a window when the attribute conversion is not null.
        VerbalTransofAtom view = new VerbalTransofAtom(context, iCycleOwner, this);

        VerbalTransAttrib pAttrib = TypeX.convert(VerbalTransAttrib.class, getAttrib());
        if (pAttrib != null){

            String itemID = pAttrib.getProperVar();
            view.setTag(itemID);
            vg.addView(view);

            view.createWindow();
        }

        return view;
    }

    @Override
    public int action(int wEventID, CVariantX[] args, CVariantX pRetVal) {


        // Ids 2/2021 request a translation and 3/2024 configure languages. Any other id goes to
        // getProperty, which returns 3 for everything except 1 and 286.
        switch (wEventID) {

            case 2:
            case 2021: {
                m_IsTranslate = true;
                onPropertyChanged();
                return 0;
            }

            case 3:
            case 2024: {
                return raw_ConfigSpeechRecognize(args, pRetVal);
            }


            default: {
                return getProperty(wEventID, args, pRetVal);

            }

        }


    }

    @Override
    public int getProperty(int wPropertyID, CVariantX[] args, CVariantX pRetVal) {

        switch (wPropertyID) {

            case 1:
            case 286: {
                return get_GdiProperty(286, args, pRetVal);
            }

            default: {
                return 3;
            }
        }

    }

    @Override
    public int setProperty(int wPropertyID, CVariantX[] args, CVariantX pRetVal) {


        // Accepted ids are 0/203, 1/286 and 3/2024; all others return 3.
        switch (wPropertyID) {

            case 0:
            case 203: {
                return set_ItemProperty(203, args, pRetVal);
            }

            case 1:
            case 286: {
                return set_GdiProperty(286, args, pRetVal);
            }

            case 3:
            case 2024: {
                return raw_ConfigSpeechRecognize(args, pRetVal);
            }

            default: {
                return 3;
            }
        }


    }


    /**
     * Returns 0 for every id without reading args or pRetVal.
     */
    public int set_ItemProperty(int wPropertyID, CVariantX[] args, CVariantX pRetVal) {

        return 0;

    }

    public int raw_ConfigSpeechRecognize(CVariantX[] args, CVariantX pRetVal){

        VerbalTransAttrib pAttrib = TypeX.convert(VerbalTransAttrib.class, getAttrib());

        // At least two arguments are required; args[1] is the source language and the optional
        // args[2] the target. For example, two args give (args[1], "en") and three give (args[1],
        // args[2]). Null or a single arg returns 9 with nothing changed.
        if (null == args || 2 > args.length) {
            return 9;
        }

        String sourLangCode = "ko";
        String targetLangCode = "en";


        if (1 < args.length ){
            sourLangCode = args[1].toStringX();
        }

        if (2 < args.length ){
            targetLangCode = args[2].toStringX();
        }

        // Both languages are stored before the flag and notification, so a listener sees the new
        // pair.
        pAttrib.setSourceLanguage(sourLangCode);
        pAttrib.setTargetLanguage(targetLangCode);
        m_IsConfigChanged = true;

        onPropertyChanged();

        return 0;
    }

    public void executeTranslateStart(){

        String strKey = getEventKey(1502);
        m_Infomation.addProcess(strKey, new Runnable() {
            @Override
            public void run() {

                if (-1 == processEvent(0, 1502, null)) {
                    return;
                }

                if (-1 == callMsgHandler(1502, null)){
                    return;
                }

                // Unlike action ids 2/2021, the flag is set here only after both handlers have
                // returned something other than -1.
                m_IsTranslate = true;
                onPropertyChanged();


                processEvent(1, 1502, null);

            }
        });

    }

    public void executeTranslateEnd(String output){

        final String text = output;
        // The attribute is converted when the task is queued, so the task uses the object current
        // at that moment.
        final VerbalTransAttrib pAttrib = TypeX.convert(VerbalTransAttrib.class, getAttrib());

        String strKey = getEventKey(1503);
        m_Infomation.addProcess(strKey, new Runnable() {
            @Override
            public void run() {
                CVariantX[] args = {new CVariantX(1), new CVariantX(text)};

                String targetTextBox = pAttrib.getOutputValue();

                // The text is written and its variable notified before initTargetTextBox and the
                // 1503 handlers. The value is therefore in place when the TTS atom is refreshed,
                // and a -1 from the handlers only skips the closing processEvent(1, ...).
                m_Infomation.setValue(targetTextBox, text, true);
                m_Infomation.onPropertyChanged(targetTextBox);

                initTargetTextBox();

                if (-1 == processEvent(0, 1503, args)) {
                    return;
                }

                if (-1 == callMsgHandler(1503, args)){
                    return;
                }


                processEvent(1, 1503, args);

            }
        });

    }


    /**
     * Looks up the atom whose variable name is the attribute's output TTS value in the job
     * document. Any output method other than 2 leaves every atom untouched.
     */
    private void initTargetTextBox(){

        VerbalTransAttrib pAttrib = TypeX.convert(VerbalTransAttrib.class, getAttrib());
        JobInformation jobInformation = TypeX.convert(JobInformation.class, getInformation());
        LightJDoc jDoc = jobInformation.getDocument();


        int outputMethod = pAttrib.getOutputMethod();
        // 2: the translated text is spoken by the linked TTS atom
        if (2 == outputMethod) {

            String ttsVar = pAttrib.getOutputTts();

            VerbalTTSAtom ttsAtom = null;
            ttsAtom = TypeX.convert(VerbalTTSAtom.class, jDoc.getAtomByVarName(ttsVar));

            // The start flag is set before refresh, so the request is already in place when
            // refresh runs.
            ttsAtom.setIsTTSStart(true);
            ttsAtom.refresh();

        }


    }



    /**
     * This class sets m_IsTranslate only to true; clearing it is left to setIsTranslate.
     */
    public boolean getIsTranslate() {
        return m_IsTranslate;
    }

    public void setIsTranslate(boolean isTranslate) {
        m_IsTranslate = isTranslate;
    }

    public boolean getIsConfigChanged() {
        return m_IsConfigChanged;
    }

    public void setIsConfigChanged(boolean configChanged) {
        m_IsConfigChanged = configChanged;
    }
}
