/*
 * Backs a speech-to-text item. It builds the item's view and maps numeric action and property ids
 * onto recognition requests. It also queues the start and end events of a recognition run. Start,
 * stop and configuration requests are recorded as boolean flags followed by onPropertyChanged, and
 * the flags stay set until the setters clear them. The recognized text is passed to
 * executeSTTEndProcess, whose queued task runs the 1501 event chain. That task then either matches
 * the text against the voice command table or stores it in the variable named by the attribute's
 * output value.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.VerbalSTTAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.VerbalSTTofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqbos.topverbalatom.component.SpeechRecognize;
import com.bralador.pqbos.topverbalatom.component.VoiceCommand;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

public class VerbalSTTAtom extends Look implements SpeechRecognize.OnAtomExcuteListenr {


    /**
     * Set by action ids 2 or 2020; this class reads it only through the getter and changes it back
     * only through the setter.
     */
    protected boolean               m_IsStartSpeechRecognize = false;
    /**
     * Set by action ids 3 or 2004 and cleared only through setIsStopSpeechRecognize.
     */
    protected boolean               m_IsStopSpeechRecognize = false;
    /**
     * Set after every successful raw_ConfigSpeechRecognize call, whether it came through action or
     * setProperty.
     */
    protected boolean               m_IsConfigChanged = false;

    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        super.serialize(ar);

    }


    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner iCycleOwner, ViewGroup vg) {
        // The view is always returned. It is tagged with the attribute's variable name, added to
        // vg and given its window only when the conversion to VerbalSTTAttrib is not null;
        // otherwise the caller gets a detached view.
        VerbalSTTofAtom view = new VerbalSTTofAtom(context, iCycleOwner, this);

        VerbalSTTAttrib pAttrib = TypeX.convert(VerbalSTTAttrib.class, getAttrib());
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


        // Each request has two ids, a small one and a large one, sharing one case. Any other id
        // falls through to getProperty, so it returns 3 unless it is 1 or 286.
        switch (wEventID) {
            case 2:
            case 2020: {
                m_IsStartSpeechRecognize = true;
                onPropertyChanged();
                return 0;
            }

            case 3:
            case 2004: {
                m_IsStopSpeechRecognize = true;
                onPropertyChanged();
                return 0;
            }

            case 4:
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
                // Both ids are forwarded as 286, so the inherited handler sees a single id.
                return get_GdiProperty(286, args, pRetVal);
            }

            default: {
                return 3;
            }
        }

    }

    @Override
    public int setProperty(int wPropertyID, CVariantX[] args, CVariantX pRetVal) {


        // Accepted ids are 0/203, 1/286 and 4/2024; every other id returns 3, the same code
        // getProperty uses for unknown ids.
        switch (wPropertyID) {

            case 0:
            case 203: {
                return set_ItemProperty(203, args, pRetVal);
            }

            case 1:
            case 286: {
                return set_GdiProperty(286, args, pRetVal);
            }

            case 4:
            case 2024: {
                return raw_ConfigSpeechRecognize(args, pRetVal);
            }

            default: {
                return 3;
            }
        }


    }


    public int set_ItemProperty(int wPropertyID, CVariantX[] args, CVariantX pRetVal) {

        switch (wPropertyID) {

            // Whatever the id, this method returns 0.
            case 203: {
                pRetVal.getType();
            }
            return 0;
        }

        return 0;

    }

    public int raw_ConfigSpeechRecognize(CVariantX[] args, CVariantX pRetVal){

        VerbalSTTAttrib pAttrib = TypeX.convert(VerbalSTTAttrib.class, getAttrib());

        // At least two arguments are required, and args[0] is not read. For example, two args give
        // (args[1], 1000) and three give (args[1], args[2].toInt()). Null or a single arg returns
        // 9 and leaves the attribute and flag unchanged.
        if (null == args || 2 > args.length) {
            return 9;
        }

        String languageCode = "ko";
        int delayTime = 1000;

        if (1 < args.length ){
            languageCode = args[1].toStringX();
        }

        if (2 < args.length ){
            delayTime = args[2].toInt();
        }


        // The attribute is written before the flag is set and onPropertyChanged is called, so
        // anything reacting to the notification already finds the new values.
        pAttrib.setLanguageCode(languageCode);
        pAttrib.setDelayTime(delayTime);
        m_IsConfigChanged = true;

        onPropertyChanged();

        return 0;
    }

    public void raw_ExcuteCommand(String ret) {

        // Spaces are removed from both the text and each subject and verb, so "turn on" and
        // "turnon" compare alike.
        ret = ret.replace(" ", "");

        // Each command is compared with the recognized text, but a match is not acted on.
        for (VoiceCommand item : ((VerbalSTTAttrib) m_pAttrib).getVoiceCommandTable().getVoiceCommandList()){

            String subjectText = item.getSubjectText().replace(" ", "");
            String verbText = item.getVerbText().replace(" ", "");
            item.getTargetText();
            item.getCommandText();

            ret.contains(subjectText);
            ret.contains(verbText);

        }


    }

    public void executeSTTEndProcess(String output){

        // The text is captured by the queued Runnable, which runs later rather than inside this
        // call.
        final String text = output;

        // The task is registered with m_Infomation under the key from getEventKey(1501) instead of
        // running inline.
        String strKey = getEventKey(1501);
        m_Infomation.addProcess(strKey, new Runnable() {
            @Override
            public void run() {

                VerbalSTTAttrib pAttrib = TypeX.convert(VerbalSTTAttrib.class, getAttrib());
                // The same two-element array, 1 and then the text, is passed to both processEvent
                // calls and to the message handler.
                CVariantX[] args = {new CVariantX(1), new CVariantX(text)};

                // A -1 from the first processEvent or from callMsgHandler ends the task, so no
                // output is written and the closing processEvent(1, ...) is skipped.
                if (-1 == processEvent(0, 1501, args)) {
                    return;
                }

                if (-1 == callMsgHandler(1501, args)){
                    return;
                }


                int method = pAttrib.getOutputMethod();
                String targetID = pAttrib.getOutputValue();

                // Output method 1 runs command matching; any other value, including 0, writes the
                // text to the variable named by the output value.
                if (1 == method){
                    raw_ExcuteCommand(text);
                }
                else {
                    m_Infomation.setValue(targetID, text, true);
                }


                processEvent(1, 1501, args);

            }
        });

    }

    public void executeSTTStartProcess(){
        // Runs the same guarded chain as the end process, but for event 1500, with null arguments
        // and no output step.
        String eventKey = getEventKey(1500);
        m_Infomation.addProcess(eventKey, new Runnable() {
            @Override
            public void run() {

                if (-1 == processEvent(0, 1500, null)) {
                    return;
                }

                if (-1 == callMsgHandler(1500, null)){
                    return;
                }

                processEvent(1, 1500, null);

            }
        });

    }


    public boolean getIsStartSpeechRecognize() {
        return m_IsStartSpeechRecognize;
    }

    public boolean getIsStopSpeechRecognize() {
        return m_IsStopSpeechRecognize;
    }

    public boolean getIsConfigChanged() {
        return m_IsConfigChanged;
    }

    public void setIsStartSpeechRecognize(boolean IsStartSpeechRecognize) {
        m_IsStartSpeechRecognize = IsStartSpeechRecognize;
    }

    public void setIsStopSpeechRecognize(boolean IsStopSpeechRecognize) {
        m_IsStopSpeechRecognize = IsStopSpeechRecognize;
    }

    public void setIsConfigChanged(boolean IsConfigChanged) {
        m_IsConfigChanged = IsConfigChanged;
    }

    /**
     * Callback required by SpeechRecognize.OnAtomExcuteListenr; it has no effect here.
     */
    @Override
    public void onAtomExcute() {

    }
}
