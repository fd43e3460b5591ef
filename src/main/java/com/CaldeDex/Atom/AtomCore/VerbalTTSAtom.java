/*
 * Connects a scripted atom to a speech view. createAtomBase builds and attaches a VerbalTTSofAtom
 * tagged with the attribute's variable name. action, setProperty, clickProcess and executeAtom
 * turn scripted calls into start, stop and configuration state. That state lives in three boolean
 * flags and the VerbalTTSAttrib language and voice fields, and each change is followed by
 * onPropertyChanged. Clicks and the speech-end callback queue event sequences through
 * m_Infomation.addProcess, which run a before-event, the message handler and an after-event in
 * that order.
 */
package com.CaldeDex.Atom.AtomCore;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.Atom.AtomAttrib.VerbalTTSAttrib;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Atom.AtomView.VerbalTTSofAtom;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.TopAnimation.MBizTTSManager;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.topatom.Look;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.CVariantX;

/**
 * Text-to-speech atom. Start and stop are raised as flags followed by onPropertyChanged, and
 * nothing in this class clears them.
 */
public class VerbalTTSAtom extends Look implements MBizTTSManager.OnAtomExcuteListenr {

    /**
     * Starts true, so the configuration counts as changed before any config call.
     */
    protected boolean           m_IsConfigChanged = true;
    /**
     * Set by the 2/2022 action and by a click that passes its handlers; reset only through
     * setIsTTSStart.
     */
    protected boolean           m_IsTTSStart = false;
    /**
     * Set by the 3/2023 action; reset only through setIsTTSStop.
     */
    protected boolean           m_IsTTSStop = false;


    @Override
    public void serialize(CArchiveX ar) throws PQSerializeException {
        // Only the superclass data goes through the archive; the three flags here are neither
        // written nor restored.
        super.serialize(ar);

    }


    @Override
    public AtomBase createAtomBase(Context context, LifecycleOwner iCycleOwner, ViewGroup vg) {

        // The view is built even without an attribute, and is then returned without being added to
        // vg.
        VerbalTTSofAtom view = new VerbalTTSofAtom(context, iCycleOwner, this);

        VerbalTTSAttrib pAttrib = TypeX.convert(VerbalTTSAttrib.class, getAttrib());
        if (pAttrib != null) {
            String varName = pAttrib.getProperVar();
            // The tag carries the attribute's variable name, so the view can be looked up by it.
            view.setTag(varName);

            vg.addView(view);
            // createWindow runs only after the view has been added to vg.
            view.createWindow();
        }


        return view;
    }


    @Override
    public int action(int wEventID, CVariantX[] args, CVariantX pRetVal) {


        // Short and long id pairs: 2/2022 starts, 3/2023 stops and 4/2024 configures. Anything
        // else is read as a property.
        switch (wEventID) {

            case 2:
            case 2022: {
                m_IsTTSStart = true;
                onPropertyChanged();
                return 0;
            }

            case 3:
            case 2023:{
                m_IsTTSStop = true;
                onPropertyChanged();
                return 0;
            }

            case 4:
            case 2024: {
                return raw_ConfigTtsSoundAction(args, pRetVal);
            }


            default: {
                // Falling through to getProperty means ids 1 and 286 read the GDI property here,
                // and every other unmatched id returns 3.
                return getProperty(wEventID, args, pRetVal);
            }


        }


    }



    @Override
    public int getProperty(int wPropertyID, CVariantX[] args, CVariantX pRetVal) {

        switch (wPropertyID) {

            case 1:
            case 286: {
                // Both ids are passed on as the long id 286.
                return get_GdiProperty(286, args, pRetVal);
            }
            default: {
                // Properties other than 1/286 cannot be read here.
                return 3;
            }
        }

    }

    @Override
    public int setProperty(int wPropertyID, CVariantX[] args, CVariantX pRetVal) {

        switch (wPropertyID) {

            case 0:
            case 203: {
                // Short ids are turned into their long form before the call, so 0 and 203 set the
                // same value.
                return set_AtomValue(203, args, pRetVal);
            }

            case 1:
            case 286: {
                return set_GdiProperty(286, args, pRetVal);
            }

            case 4:
            case 2024: {
                // Writing property 4/2024 reuses the configuration path of the action, with the
                // same argument rules.
                return raw_ConfigTtsSoundAction(args, pRetVal);
            }

            default: {
                // Unmatched property ids return 3 without changing anything.
                return 3;
            }

        }


    }

    public int raw_ConfigTtsSoundAction(CVariantX[] args, CVariantX pRetVal){

        // Fewer than two arguments returns 9 and leaves the attribute untouched. args[0] is never
        // read.
        if (null == args || 2 > args.length){
            return  9;
        }

        VerbalTTSAttrib pAttrib = TypeX.convert(VerbalTTSAttrib.class, getAttrib());

        String languageCode = "ko";
        // 0: female voice, 1: male voice
        int voiceType = 0;
        if (1 < args.length){
            languageCode = args[1].toStringX();
        }

        if (2 < args.length){
            // Only an exact match of the male string gives 1. The female string and any other text
            // keep 0, so a call with a third argument of arbitrary text sets voice 0.
            String typeString = args[2].toStringX();
            if (!typeString.equals(MessageDialog.s_objModelContext.getString(R.string.verval_tts_female))){
                if (typeString.equals(MessageDialog.s_objModelContext.getString(R.string.verval_tts_male))){
                    voiceType = 1;
                }
            }
        }

        // Both attribute fields are written on every call that passes the length check. A call
        // with only two arguments therefore resets the voice to 0.
        pAttrib.setLanguageCode(languageCode);
        pAttrib.setVoiceType(voiceType);

        m_IsConfigChanged = true;

        onPropertyChanged();

        return 0;
    }

    @Override
    public void clickProcess() {

        // Speaking only starts after both the before-event and the message handler pass. If either
        // returns -1, the start and the after-event are both cancelled.
        String strKey = getEventKey(53);
        // The runnable is queued under the key for event 53 instead of running here.
        m_Infomation.addProcess(strKey, new Runnable() {
            @Override
            public void run() {

                if (-1 == processEvent(0, 53, null)) {
                    return;
                }

                if (-1 == callMsgHandler(53, null)){
                    return;
                }

                m_IsTTSStart = true;
                onPropertyChanged();


                // The after-event's result is ignored, because the start flag is already raised by
                // then.
                processEvent(1, 53, null);

            }
        });

    }


    public void executeTTSStart(){

        // 1504 and 1505 only run the event sequence; they change no state of this atom.
        String strKey = getEventKey(1504);
        // Same before, handler, after order as clickProcess, queued under the 1504 event key.
        m_Infomation.addProcess(strKey, new Runnable() {
            @Override
            public void run() {

                if (-1 == processEvent(0, 1504, null)) {
                    return;
                }

                if (-1 == callMsgHandler(1504, null)){
                    return;
                }


                processEvent(1, 1504, null);

            }
        });

    }

    public void executeTTSEnd(){

        String strKey = getEventKey(1505);
        // Queued under the 1505 key; a -1 from the before-event or the handler skips the
        // after-event.
        m_Infomation.addProcess(strKey, new Runnable() {
            @Override
            public void run() {

                if (-1 == processEvent(0, 1505, null)) {
                    return;
                }

                if (-1 == callMsgHandler(1505, null)){
                    return;
                }


                processEvent(1, 1505, null);

            }
        });

    }


    public boolean getIsTTSStart() {
        return m_IsTTSStart;
    }

    public boolean getIsTTSStop() {
        return m_IsTTSStop;
    }

    public void setIsTTSStart(boolean IsStartTTS) {
        m_IsTTSStart = IsStartTTS;
    }

    public void setIsTTSStop(boolean IsStopTTS) {
        m_IsTTSStop = IsStopTTS;
    }

    public boolean getIsConfigChanged() {
        return m_IsConfigChanged;
    }

    public void setIsConfigChanged(boolean isConfigChanged) {
        this.m_IsConfigChanged = isConfigChanged;
    }

    @Override
    public void onAtomExcute() {

        // Listener callback: the end of speech is reported as the 1505 event.
        executeTTSEnd();

    }


    @Override
    public void executeAtom() {

        // Executing the atom behaves like a click, including the handler checks.
        clickProcess();

    }


    @Override
    public Atom cloneAtom() {

        // The clone gets its own new VerbalTTSAttrib object instead of sharing this atom's
        // attribute object.
        VerbalTTSAttrib pAttrib = TypeX.convert(VerbalTTSAttrib.class, getAttrib());
        VerbalTTSAtom pAtom = new VerbalTTSAtom();
        // The new attribute is attached to the clone before its values are copied in from this
        // atom's attribute.
        VerbalTTSAttrib pNewAttrib = new VerbalTTSAttrib();
        pAtom.setAttrib(pNewAttrib);
        pNewAttrib.assignCopy(pAttrib);

        // The atom-level copy runs last, after the attribute is in place.
        pAtom.assignCopy(this);

        return pAtom;
    }
}
