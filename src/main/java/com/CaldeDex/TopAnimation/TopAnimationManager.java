/*
 * Reads animation records from an archive, builds one animation core for each record, and plays
 * those cores when an atom fires a trigger, when a named animation is requested, or when an
 * earlier animation ends. serialize reads a count and calls SerializeAnimation once per record.
 * Each record picks a core class through MakeAnimation, resolves its target and trigger atoms by
 * variable name in the document, reads version-gated fields, and attaches TTS managers and a sound
 * resource. Every core shares one listener: when a core reports its end, AnimationEnd marks it
 * stopped and may request a page move, then PlayAnimation(int) starts the cores chained to its
 * index. setViewInfo must come before loading for stored view sizes to be non-zero, and until
 * setModelView is called getAtomBase returns null, so cores get no view to animate.
 */
package com.CaldeDex.TopAnimation;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.AppComponent.StringLib;
import com.CaldeDex.AppComponent.TypeX;
import com.CaldeDex.AppComponent.interfaceComponent.IMultiDataAtom;
import com.CaldeDex.Atom.AtomCore.Atom;
import com.CaldeDex.Atom.AtomCore.EBookAnimationGroupAtom;
import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.Define.PQSerializeException;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.TopAnimation.animation.AtomExcuteAnimationCore;
import com.CaldeDex.TopAnimation.animation.CustomPathAnimationCore;
import com.CaldeDex.TopAnimation.animation.DiamondAnimationCore;
import com.CaldeDex.TopAnimation.animation.FadeInOutAnimationCore;
import com.CaldeDex.TopAnimation.animation.FlickerAnimationCore;
import com.CaldeDex.TopAnimation.animation.FlipAnimationCore;
import com.CaldeDex.TopAnimation.animation.FlyAnimationCore;
import com.CaldeDex.TopAnimation.animation.Helper.AnimationHelper;
import com.CaldeDex.TopAnimation.animation.MetronomeAnimationCore;
import com.CaldeDex.TopAnimation.animation.RectangleAnimationCore;
import com.CaldeDex.TopAnimation.animation.RotateAnimationCore;
import com.CaldeDex.TopAnimation.animation.ShakeAnimationCore;
import com.CaldeDex.TopAnimation.animation.SizeAnimationCore;
import com.CaldeDex.TopAnimation.animation.SoundAnimationCore;
import com.CaldeDex.TopAnimation.animation.SoundTTSAnimationCore;
import com.CaldeDex.TopAnimation.animation.SpreadAnimationCore;
import com.CaldeDex.TopAnimation.animation.StraightPathAnimationCore;
import com.CaldeDex.TopAnimation.animation.TextTypingAnimationCore;
import com.CaldeDex.TopAnimation.animation.TextWaveAnimationCore;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseAttrib;
import com.CaldeDex.TopAnimation.animation.base.AnimationBaseCore;
import com.CaldeDex.TopAnimation.event.AnimationEventListener;
import com.CaldeDex.TopAnimation.sound.SoundResource;
import com.CaldeDex.TopEbookAtom.EBookVoice;
import com.bralador.lib.library.FileLib;
import com.bralador.pqandroid.environment.LocaleManager;
import com.bralador.pqandroid.model.normal.ModelView;
import com.bralador.pqbos.model.ModelEvent;
import com.bralador.pqbos.model.ModelEventType;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqcore.topapp.CArchiveX;
import com.bralador.pqcore.topapp.ISerializeX;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ISerializeX for reading only; when the archive is in storing mode, serialize and
 * SerializeAnimation both do nothing.
 */
public class TopAnimationManager implements ISerializeX
{
    //TTS 엔진맵의 구글 엔진 키값
    private static final String TTS_GOOGLE_KEY = "com.google.android.tts";

    /**
     * Voice atoms found as animation targets while loading; they are kept so onDestroyProc can
     * call their own onDestroyProc.
     */
    private ArrayList<EBookVoice> m_alLoadVoiceAtomList = new ArrayList<EBookVoice>();

	//애니메이션 리스너
	protected AnimationEventListener m_eventAnimationListener;

	//애니메이션을 담은 어레이
    private List<AnimationBaseCore>  m_lstAnimation;
    /**
     * View height and width copied into each attribute at load time; both stay 0 until setViewInfo
     * is called.
     */
    private int m_nFromHeight = 0;
    private int m_nFromWidth = 0;

    //TTS객체
    private MBizTTSManager m_objMBizTTSManager = null;
    /**
     * Holds only the most recently created extra-engine manager; managers created earlier for
     * other engines stay reachable only through TTSMap.
     */
    private MBizTTSManager m_objMBizTTSManager02 = null;

    //document 객체
    protected LightJDoc m_objDoc = null;

    //tts의 다중엔진을 위해 해쉬맵으로 구현
    private HashMap<String, MBizTTSManager> TTSMap = new HashMap<String, MBizTTSManager>();

    //TTS 언어 설정 여부
    private boolean m_bTTSLanguageSet = false;

	/**
	 * The listener is built here, so every core loaded later through SerializeAnimation receives
	 * the same listener instance.
	 */
	public TopAnimationManager(LightJDoc _doc)
	{
        m_objDoc = _doc;
		setAnimationEventListener();
	}

	/**
	 * The archive holds a record count followed by that many records; a count of 0 adds nothing
	 * and leaves m_lstAnimation null.
	 */
	public void serialize(CArchiveX ar) throws PQSerializeException
	{
	    if(true != ar.isStored()){
            int count = ar.toInt();
            for (int i = 0; i < count; i++)
                SerializeAnimation(null,ar);
        }
	}

    //애니메이션 리스너
	protected void setAnimationEventListener()
    {
        // The shared end listener runs end handling first, then stops media tied to the
        // animation's end, then starts the successors keyed by this core's animation index.
        m_eventAnimationListener = new AnimationEventListener()
		{
			public void animationEventOccured(Object animationObject)
			{
                AnimationBaseCore core = (AnimationBaseCore) animationObject;
                AnimationBaseAttrib attrib = core.getAnimationAttrib();
				//애니메이션 종료처리를 한다.
				if(animationObject != null)
					AnimationEnd((AnimationBaseCore)animationObject);

				// AnimationEnd returns early for a core already marked stopped, so a repeated end
				// report skips the page move and completion notice but still stops TTS and sound
				// and starts the successors again.
				if(attrib.isTTSEndWithAnimation())
					core.toTTSStop();

                // Sound and TTS are stopped only when the attribute ties them to the animation's
                // end; otherwise they keep running while the next animations start.
                if(attrib.isSoundEndWithAnimation())
                    core.toSoundStop();

                //다음 애니메이션 실행
                PlayAnimation(attrib.getAnimationIndex());
			}
		};
	}

    /**
     * Creates the list lazily and returns the live list, so anything a caller adds or removes
     * changes what the PlayAnimation overloads search.
     */
    public List<AnimationBaseCore> getAnimationList()
    {
        if(m_lstAnimation == null)
            m_lstAnimation = new ArrayList<AnimationBaseCore>();

        return m_lstAnimation;
    }

    //애니메이션 정보 serialize
    public void SerializeAnimation(AnimationBaseAttrib attrib, CArchiveX ar) throws PQSerializeException
    {
        // true means the archive is being written; loading is the only supported direction.
        if ( true == ar.isStored() )
            return;

        // Each block below reads its fields only when the record version reaches that block's
        // number, so the read order must mirror the writer exactly; a version 104 record, for
        // example, reads the move page, the sound-end flag, the sound play count and the move
        // delay, then skips the global variable block.
        int nVersion = ar.getVersion("_Animation");

        //Major Types과 Sub Types를 읽어서 애니메이션 객체를 생성한다.
        int majorType = ar.toInt();
        int subType = ar.toInt();

        // The attrib argument is discarded and replaced by the new core's attribute; the core
        // class depends only on subType, while majorType is just stored.
        AnimationBaseCore animation = MakeAnimation(majorType, subType);
        attrib = animation.getAnimationAttrib();
        attrib.setAnimationMajorType(majorType);
        attrib.setAnimationSubType(subType);

        // This index identifies the record in trigger chains, start-with links and end-with lists.
        int iAnimationIndex = ar.toInt();
        attrib.setAnimationIndex(iAnimationIndex);
        //애니메이션 대상 아톰을 세팅함
        String varName = ar.toStringX();
        // The target atom is looked up by variable name and may be null when no atom has that
        // name; only a found atom is flagged as having an animation.
        Atom objFind = m_objDoc.getAtomByVarName(varName);

        // PlayAnimation(Atom, String) matches requests against the first element of this string
        // array, and AnimationEnd reports that element on completion.
        attrib.setAnimationString(AnimationHelper.getInstance().GetAnimationString(majorType, subType));

        attrib.setTargetAtom(objFind);
        if(objFind != null)
            objFind.setHaveAnimation(true);

        //애니메이션 트리거 아톰을 세팅함
        attrib.setTriggerType(ar.toInt());
        attrib.setTriggerDetailType(ar.toInt());
        // An empty trigger name leaves the trigger atom unset, which PlayAnimation(Atom, int)
        // treats as a fixed trigger that matches any triggering atom with the same detail type.
        String triggerVarName = ar.toStringX();

        if (StringLib.isEmpty(triggerVarName) == false) {
            Atom triggerObjFind = m_objDoc.getAtomByVarName(triggerVarName);
            attrib.setTriggerAtom(triggerObjFind);
        }
        // The trigger animation index names the animation whose end (detail type 0) or start
        // (detail type 1) launches this one.
        attrib.setTriggerAnimationIndex(ar.toInt());

        //Property Tool에서 설정했던 모든 설정을 읽어 들인다.
        attrib.setAnimationSpeed(ar.toInt());
        attrib.setBeginTime(ar.toInt());
        attrib.setPlayCount(ar.toInt());
        attrib.setReverse(ar.toBoolean());
        attrib.setExecuteOnce(ar.toBoolean());

        attrib.setSoundIndex(ar.toInt());
        // The size recorded here is whatever setViewInfo last set; a later setViewInfo call does
        // not update records already loaded.
        attrib.setViewSizeHeight(m_nFromHeight);
        attrib.setViewSizeWidth(m_nFromWidth);

        if(nVersion >= 100){
            attrib.setMovePage(ar.toInt());
        }
        if(nVersion >= 101){
            //새로 추가된 재생방식을 위한 처리
            attrib.setSoundEndWithAnimation(ar.toBoolean());
            attrib.setSoundPlayCount(ar.toInt());
        }
        if(nVersion >= 104){
            //페이지 이동 전 딜레이 시간
            attrib.setMovePageDelayTime(ar.toInt());
        }
        // Global variable block: a count, then that many pairs of an integer id and a string
        // value.
        if(nVersion >= 106) {//글로벌변수 관련
            int nSize = ar.toInt();
            for(int i = 0;i<nSize;i++){
                int nCID = ar.toInt();
                String sVal = ar.toStringX();
                attrib.getGlobarVarDic().put(nCID,sVal);
            }
        }
        // End-with list: animation indices that PlayAnimation(int) ends when this record's own
        // index is the triggered index.
        if(nVersion >=107) {//endWithlst 관련
            int nSize = ar.toInt();
            for(int i = 0;i<nSize;i++){
                int iIndex = ar.toInt();
                attrib.getlstWithEndAnimations().add(iIndex);
            }
        }

        if(nVersion >=109) {//endHide
            Boolean b = ar.toBoolean();
            attrib.setEndHide(b);
        }
        // Avatar and TTS voice settings, read in a fixed order of int, two strings, int, four
        // strings and three ints.
        if(nVersion >= 110){
            attrib.setAvatarIndex(ar.toInt()); //아바타
            attrib.setAvatarName( ar.toStringX()); //아바타

            attrib.setPitch(ar.toInt()); //피치
            attrib.setTTSEngineName(ar.toStringX());
            attrib.setTTSEngineKey(ar.toStringX());

            attrib.setTTSVoiceName(ar.toStringX());
            attrib.setTTSCountryInfo(ar.toStringX());

            attrib.setTTSBeginTime(ar.toInt());
            attrib.setTTSPlayCount(ar.toInt());
            attrib.setTTSVolume(ar.toInt());
        }
        if(nVersion >= 111){
            // The TTS text uses toStringEX unlike the other strings; TTS managers are set up here
            // only for version 111 and later, so older records get them only through MakeAnimation
            // for sub types 1000 and 1001.
            attrib.setTTSText(ar.toStringEX());
            initTTsManager(subType, attrib.getTTSText(), attrib.getTTSVoiceName(),animation);
        }
        if(nVersion>=112){
            attrib.setTTSEndWithAnimation(ar.toBoolean());
        }
        if(nVersion >= 113){
            attrib.setTTSSpeed(ar.toInt());
            attrib.setSoundSpeed(ar.toInt());
            attrib.setSoundBeginTime(ar.toInt());
            attrib.setSoundVolume(ar.toInt());
        }

        // The attribute reads its own fields after all the common ones, so this call must stay
        // after the last versioned block.
        attrib.serialize(ar);

        // Any failure while finding the sound file is logged and swallowed, so one bad media entry
        // does not stop the remaining records from loading.
        try{
            //init사운드엔진
            soundFileInit(attrib);
        }catch (Exception e){
            Log.e("AnimationManager", "Error on Setting value");
        }


        // The core joins the list only after every field is read, and it receives the shared
        // listener so its end drives the chain.
        m_lstAnimation = getAnimationList();
        m_lstAnimation.add(animation);
        animation.setAnimationEventListener(m_eventAnimationListener);

        // Voice atom targets are collected so their resources are released in onDestroyProc.
        if(objFind!=null && objFind.isClassOf(EBookVoice.class))
        {
            m_alLoadVoiceAtomList.add((EBookVoice)objFind);
        }
    }

    //애니메이션 종류를 생성함 (Sub Type으로 구분)
    public AnimationBaseCore MakeAnimation(int majorType, int subType)
    {
        // Stays null for any sub type not handled by the switch below.
        AnimationBaseCore animation = null;

        // The sub type alone picks the class, and 11 and 12 both map to fade in/out; 13 and 14 are
        // the shake and spread of EmphasisAnimationManager. Any sub type not listed leaves the
        // result null.
        switch(subType)
        {
            case 0:
                animation = new DiamondAnimationCore();
                break;
            case 1:
                animation = new FlickerAnimationCore();
                break;
            case 2:
                animation = new FlyAnimationCore();
                break;
            case 3:
                animation = new RectangleAnimationCore();
                break;
            case 4:
                animation = new SizeAnimationCore();
                break;
            case 5:
                animation = new RotateAnimationCore();
                break;
            case 6:
                animation = new TextWaveAnimationCore();
                break;
            case 8:
                animation = new TextTypingAnimationCore();
                break;
            case 9:
                animation = new SpreadAnimationCore();
                break;
            case 10:
                animation = new FlipAnimationCore();
                break;
            case 11:
            case 12:
                animation = new FadeInOutAnimationCore();
                break;
            case 13:
                animation = new ShakeAnimationCore();
                break;
            case 14:
                animation = new SpreadAnimationCore();
                break;
            case 15:
                animation = new MetronomeAnimationCore();
                break;
            case 16:
                animation = new AtomExcuteAnimationCore();
                break;
            case 101:
                animation = new StraightPathAnimationCore();
                break;
            case 102:
                animation = new CustomPathAnimationCore();
                break;
            case 1000:
                animation = new SoundAnimationCore();
                break;
            case 1001:
                animation = new SoundTTSAnimationCore();
                break;
        }

        // For the sound sub types the primary manager is created once and stored under the default
        // engine key, plus one manager per other installed engine; with engines [default, A, B]
        // the map gets three entries and m_objMBizTTSManager02 ends up holding B's manager.
        if(subType == 1000 || subType==1001) {
            if(m_objMBizTTSManager == null) {
                m_objMBizTTSManager = new MBizTTSManager(MessageDialog.s_objModelContext, 1.0, android.speech.tts.TextToSpeech.QUEUE_FLUSH);
                TTSMap.put(TTS_GOOGLE_KEY, m_objMBizTTSManager);
                //TTSMap에 다중엔진리스트를 넣는다.
                List<TextToSpeech.EngineInfo> info = m_objMBizTTSManager.getTextToSpeech().getEngines();
                //구글 엔진은 이미 넣었으므로 제외하고 나머지 엔진들을 넣어준다.
                for (int i = 0; i < info.size(); i++) {
                    String infoName = info.get(i).name;
                    if (!infoName.equals(TTS_GOOGLE_KEY)) {
                        m_objMBizTTSManager02 = new MBizTTSManager(MessageDialog.s_objModelContext, 1.0, android.speech.tts.TextToSpeech.QUEUE_FLUSH, infoName);
                        TTSMap.put(infoName, m_objMBizTTSManager02);
                    }
                }
            }
            // Every sound core gets the same primary manager and the whole engine map, so engine
            // managers are shared rather than created per core.
            animation.setTTSManager(m_objMBizTTSManager);
            animation.setTTSManager2(TTSMap);
        }
        return animation;
    }

    //특정 아톰의 트리거로 애니메이션을 실행시킨다.
    public void PlayAnimation(Atom triggeredAtom, int triggeredType)
    {
        // For an atom bound with bind type 1, matching uses the document atom with the same
        // variable name, since trigger atoms were resolved from the document at load, while the
        // bound instance itself becomes the target of matched cores.
        Atom triggeredAtomForBind = null;
        List<AnimationBaseCore> lstEventAnimations = new ArrayList<AnimationBaseCore>();

        if (triggeredAtom != null && triggeredAtom.getIsBindType(1)) {
            triggeredAtomForBind = triggeredAtom;
            triggeredAtom = m_objDoc.getAtomByVarName(triggeredAtom.getVarName());
        }

        // Nothing has been loaded, so there is nothing to trigger.
        if(m_lstAnimation == null)
            return;

        for(AnimationBaseCore core : m_lstAnimation)
        {
            if(core == null)
                continue;

            AnimationBaseAttrib attrib = core.getAnimationAttrib();

            // Direct match: the core's trigger atom is this same instance and the detail types are
            // equal.
            if(triggeredAtom != null
                    && triggeredAtom == attrib.getTriggerAtom()
                    && triggeredType == attrib.getTriggerDetailType() )
            {
                if (triggeredAtomForBind != null) {
                    core.getAnimationAttrib().setTargetAtom(triggeredAtomForBind);
                }
                lstEventAnimations.add(core);
                // Adds the cores set to start together with this one, followed recursively by
                // their own start-with cores.
                GetStartWithSameTimeAnimation(lstEventAnimations , core);
            }
            //Fixed Trigger를 통해서 애니메이션을 실행시킨다..
            else if(triggeredAtom != null
                    && attrib.getTriggerAtom() == null
                    && triggeredType == attrib.getTriggerDetailType() )
            {
                // A core with no trigger atom reaches this branch for any triggering atom whose
                // detail type matches, so one fixed-trigger core answers every atom; bound targets
                // are swapped in the same way.
                if (triggeredAtomForBind != null) {
                    core.getAnimationAttrib().setTargetAtom(triggeredAtomForBind);
                }
                lstEventAnimations.add(core);
                GetStartWithSameTimeAnimation(lstEventAnimations , core);
            }
        }

        // Each collected core resets clipping, binds its target view, then starts avatar, sound
        // and TTS; clearing the stop flag before toPlay lets AnimationEnd run again when this run
        // ends.
        for(AnimationBaseCore core : lstEventAnimations)
        {
            if(core == null) continue;
            Atom anitmationAtom = core.getAnimationAttrib().getTargetAtom();
            if(anitmationAtom != null) {
                anitmationAtom.initClippingMaskRect();
            }

            // A group atom plays the same core once for each member name, retargeting before each
            // run, so after the loop the core targets the last member.
            if(anitmationAtom instanceof EBookAnimationGroupAtom)
            {
                List<String> atomNames = TypeX.convert(EBookAnimationGroupAtom.class,anitmationAtom).getM_lstGroupAtomListSerialize();

                for (String atomName : atomNames)
                {
                    core.setTargetAtomBase(getAtomBase(atomName));
                    core.toPlayAvatarAtom();
                    core.toPlaySound();
                    core.toTTSPlay();
                    core.getAnimationAttrib().setIsStopAnimation(false);
                    core.toPlay();
                }
            }
            else
            {
                core.setTargetAtomBase(getAtomBase(anitmationAtom));
                core.toPlayAvatarAtom();
                core.toPlaySound();
                core.toTTSPlay();
                core.getAnimationAttrib().setIsStopAnimation(false);
                core.toPlay();
            }
        }
    }

    /**
     * Selects cores by name only; the triggering atom argument is not consulted.
     */
    public void PlayAnimation(Atom triggeredAtom, String triggeredString)
    {
        if(m_lstAnimation == null)
            return;

        List<AnimationBaseCore> lstEventAnimations = new ArrayList<AnimationBaseCore>();
        for(AnimationBaseCore core : m_lstAnimation)
        {
            if(core == null)
                continue;

            // Compares with the first element of the animation string set at load, so requesting
            // one name starts every core of that kind plus their start-with cores.
            if(triggeredString.equals((core.getAnimationAttrib().getAnimationString()[0])))
            {
                lstEventAnimations.add(core);

                GetStartWithSameTimeAnimation(lstEventAnimations, core);
            }

        }
        for(AnimationBaseCore core : lstEventAnimations)
        {
            if(core == null)
                continue;

            Atom anitmationAtom = core.getAnimationAttrib().getTargetAtom();
            // A bound target is replaced by the atom of the same name in the currently selected
            // item of the multi-data atom named by bind 1, falling back to the stored target when
            // that item has no such atom.
            if(anitmationAtom != null && anitmationAtom.getIsBindType(1)) {
                IMultiDataAtom multiDataAtom = TypeX.convert(IMultiDataAtom.class, m_objDoc.getAtomByVarName(anitmationAtom.getBindName(1)));
                if (multiDataAtom != null) {
                    anitmationAtom = TypeX.convert(Atom.class, multiDataAtom.getAtomCore(multiDataAtom.getSelectedIndex(), anitmationAtom.getAtomName(), false));
                    if (anitmationAtom == null) {
                        anitmationAtom = core.getAnimationAttrib().getTargetAtom();
                    }
                }
            }
            if(anitmationAtom != null) {
                anitmationAtom.initClippingMaskRect();
            }

            if(anitmationAtom instanceof EBookAnimationGroupAtom)
            {
                List<String> atomNames = TypeX.convert(EBookAnimationGroupAtom.class,anitmationAtom).getM_lstGroupAtomListSerialize();
                for (String atomName : atomNames)
                {
                    core.setTargetAtomBase(getAtomBase(atomName));
                    core.toPlayAvatarAtom();
                    core.toPlaySound();
                    core.toTTSPlay();
                    core.getAnimationAttrib().setIsStopAnimation(false);
                    core.toPlay();
                }
            }
            else
            {
                core.setTargetAtomBase(getAtomBase(anitmationAtom));
                core.toPlayAvatarAtom();
                core.toPlaySound();
                core.toTTSPlay();
                core.getAnimationAttrib().setIsStopAnimation(false);
                core.toPlay();
            }
        }
    }
    /**
     * Recursively appends every core whose trigger index equals this core's animation index and
     * whose detail type is 1 (start together); if A has index 3, B has trigger index 3 and type 1,
     * and C points the same way at B, the list grows by B and then C.
     */
    private void GetStartWithSameTimeAnimation(List<AnimationBaseCore> lstEventAnimations, AnimationBaseCore core )
    {
        if(m_lstAnimation == null)
            return;

        AnimationBaseAttrib attrib = core.getAnimationAttrib();
        for(AnimationBaseCore com : m_lstAnimation)
        {
            if(com == null)
                continue;

            if(com != core
                    && com != core
                    && com.getAnimationAttrib().getTriggerAnimationIndex() == attrib.getAnimationIndex()
                    && 1 == com.getAnimationAttrib().getTriggerDetailType() )
            {
                lstEventAnimations.add(com);
                GetStartWithSameTimeAnimation(lstEventAnimations, com);
            }
        }
    }

    /**
     * Collects cores chained to triggeredIndex with detail type 0, which means starting after that
     * animation ends, along with their start-with cores; sound and TTS start on the calling
     * thread, while the visual toPlay is posted to the main activity's UI thread.
     */
    public void PlayAnimation(int triggeredIndex)
    {
        int i;

        AnimationBaseCore core = null;
        AnimationBaseAttrib attrib= null;

        if(m_lstAnimation != null)
        {
            List<AnimationBaseCore> lstEventAnimations = new ArrayList<AnimationBaseCore>();

            for(i=0;i<m_lstAnimation.size();i++)
            {
                core = m_lstAnimation.get(i);

                if(core == null)
                    continue;

                //애니메이션을 순차적으로 재생한다.
                attrib = core.getAnimationAttrib();
                if(triggeredIndex == attrib.getTriggerAnimationIndex() && attrib.getTriggerDetailType() == 0)
                {
                    lstEventAnimations.add(core);
                    GetStartWithSameTimeAnimation(lstEventAnimations , core);
                }
            }

            //시각 애니메이션 실행은 액티비티의 UI 쓰레드에서 한다.
            for(int j = 0; j<lstEventAnimations.size();j++)
            {
                final AnimationBaseCore animationCore = lstEventAnimations.get(j);

                if(animationCore == null) continue;

                Atom anitmationAtom = animationCore.getAnimationAttrib().getTargetAtom();

                if(anitmationAtom != null) {
                    //애니메이션 실행전 이미지를 원복시킨다.
                    anitmationAtom.initClippingMaskRect();
                }
                if(anitmationAtom instanceof EBookAnimationGroupAtom){
                    EBookAnimationGroupAtom objAnimationGroupAtom = TypeX.convert(EBookAnimationGroupAtom.class,anitmationAtom);

                    for (String atomName : objAnimationGroupAtom.getM_lstGroupAtomListSerialize())
                    {
                        animationCore.setTargetAtomBase(getAtomBase(atomName));
                        animationCore.toPlayAvatarAtom();
                        animationCore.toPlaySound();     // sound 재생
                        animationCore.toTTSPlay();       // tts 재생
                        animationCore.getAnimationAttrib().setIsStopAnimation(false);
                        SmartActivityManager.MainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                animationCore.toPlay();        // 시각 애니메이션 재생
                            }
                        });
                    }
                }
                else
                {
                    // Here the view is looked up by atom name rather than by atom; a null target
                    // gives a null view base.
                    animationCore.setTargetAtomBase(anitmationAtom == null ? null : getAtomBase(anitmationAtom.getAttrib().getAtomName()));
                    animationCore.toPlayAvatarAtom();
                    animationCore.toPlaySound();
                    animationCore.toTTSPlay();
                    animationCore.getAnimationAttrib().setIsStopAnimation(false);

                    SmartActivityManager.MainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            animationCore.toPlay();
                        }
                    });

                }
            }
        }
        // End-with handling runs only when triggeredIndex is below the number of loaded cores; the
        // last core whose animation index equals triggeredIndex supplies the list, so if index 2
        // lists [5, 7], the cores with indices 5 and 7 are ended.
        if ( m_lstAnimation != null )
        {
            if(triggeredIndex < m_lstAnimation.size() ){
                ArrayList<Integer> withEnds = null;
                for(i=0;i<m_lstAnimation.size();i++)
                {
                    if(triggeredIndex == (m_lstAnimation.get(i)).getAnimationAttrib().getAnimationIndex())
                    {
                        withEnds = m_lstAnimation.get(i).getAnimationAttrib().getlstWithEndAnimations();
                    }
                }
                if(withEnds!= null && withEnds.size()>0){
                    for(i=0;i<m_lstAnimation.size();i++)
                    {

                        if(withEnds.contains((m_lstAnimation.get(i)).getAnimationAttrib().getAnimationIndex()))
                        {
                            // Sound cores are flagged as stopped by relation before being ended.
                            if(m_lstAnimation.get(i).getClass() == SoundAnimationCore.class)
                                ((SoundAnimationCore)m_lstAnimation.get(i)).setRelationStop(true);
                            // This is the core's own AnimationEnd, not this class's
                            // AnimationEnd(core), so the stop flag and page move handled there are
                            // not applied here.
                            m_lstAnimation.get(i).AnimationEnd();
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops every TTS manager in the engine map, every loaded voice atom, and every animation's
     * sound. Only the last extra-engine manager is reachable through m_objMBizTTSManager02.
     */
    public void onDestroyProc()
    {
        //tts종료
        if(m_objMBizTTSManager!=null)
            m_objMBizTTSManager.stopSpeech();
        // The extra-engine manager is stopped directly, and the map loop below skips both held
        // managers so neither is stopped twice.
        if(m_objMBizTTSManager02 != null){
            m_objMBizTTSManager02.stopSpeech();
        }
        for (MBizTTSManager manager : TTSMap.values()) {
            if (manager != null && manager != m_objMBizTTSManager && manager != m_objMBizTTSManager02)
                manager.stopSpeech();
        }
        if(m_alLoadVoiceAtomList!=null)
        {
            for(EBookVoice voiceObject :m_alLoadVoiceAtomList)
            {
                if(voiceObject == null)
                    continue;

                // Each collected voice atom releases its own playback.
                voiceObject.onDestroyProc();
            }
        }

		// Only each core's sound is stopped here; visual animations are left as they are.
		if(m_lstAnimation != null) {
			for (AnimationBaseCore core : m_lstAnimation) {
				if(core != null) {
                    core.toSoundStop();
				}
			}
		}
    }

    //TTS 매니저를 생성하여 애니메이션에 설정한다.
    private void initTTsManager(int subType, String ttsText, String voiceName, AnimationBaseCore core)
    {
        // The TTS language is chosen only once, by the first animation set up here. Later
        // animations with other voice names reuse that language. en-US voices get "en-US",
        // otherwise "ja" for a Japanese locale and "ko-KR" for any other.
        if(subType == 1000 || subType==1001 || !StringLib.isEmpty(ttsText)) {

            if (m_objMBizTTSManager == null || !m_bTTSLanguageSet) {
                if (m_objMBizTTSManager == null)
                    m_objMBizTTSManager = new MBizTTSManager(MessageDialog.s_objModelContext, 1.0, android.speech.tts.TextToSpeech.QUEUE_FLUSH);
                m_bTTSLanguageSet = true;
                if (voiceName.contains("en-US")) {
                    m_objMBizTTSManager.setTtsLanguage("en-US"); //tts language를 변경한다.
                } else {
                    if (LocaleManager.getInstance().isJapaness()){
                        m_objMBizTTSManager.setTtsLanguage("ja");
                    }else
                        m_objMBizTTSManager.setTtsLanguage("ko-KR");
                }

                TTSMap.put(TTS_GOOGLE_KEY, m_objMBizTTSManager);
                //TTSMap에 다중엔진리스트를 넣는다.
                List<TextToSpeech.EngineInfo> info = m_objMBizTTSManager.getTextToSpeech().getEngines();
                //구글 엔진은 이미 넣었으므로 제외하고 나머지 엔진들을 넣어준다.
                for (int i = 0; i < info.size(); i++) {
                    String infoName = info.get(i).name;
                    // Unlike MakeAnimation, engines already in the map are skipped, so a manager
                    // already present for an engine is kept rather than replaced.
                    if (!infoName.equals(TTS_GOOGLE_KEY) && !TTSMap.containsKey(infoName)) {
                        m_objMBizTTSManager02 = new MBizTTSManager(MessageDialog.s_objModelContext, 1.0, android.speech.tts.TextToSpeech.QUEUE_FLUSH, infoName);
                        TTSMap.put(infoName, m_objMBizTTSManager02);
                    }
                }
            }
            if (m_objMBizTTSManager != null) {
                core.setTTSManager(m_objMBizTTSManager);
            }
            // The engine map is handed over only when at least one extra-engine manager exists.
            if (m_objMBizTTSManager02 != null)
                core.setTTSManager2(TTSMap);
        }
    }

    /**
     * Finds the media file for the attribute's sound index, builds a SoundResource from it and
     * attaches it; the first five characters of a file name are parsed as the index, so with sound
     * index 3 a file whose name starts with 00003 matches.
     */
    public void soundFileInit(AnimationBaseAttrib att)
    {
        //1. 미디어 리소스를 찾고
        //2. 객체 생성하고
        //3. mediaPlayer 초기화한다.

        LightJDoc doc = TypeX.convert(LightJDoc.class,m_objDoc);

        int soundIndex = att.getSoundIndex();
        String mediaFolderPath = "";
        File mediaFolder = null;

        // A negative sound index means the animation has no sound.
        if(soundIndex<0)
            return;

        mediaFolderPath = FileLib.getProjectRootPath() + doc.getEnvironmentInfo().getProjectName() + "/media";

        mediaFolder = new File(mediaFolderPath);

        // If the project media folder is missing, ebook projects use the folder under EBook named
        // after the project file without its extension.
        if( !mediaFolder.exists() ){
            if (doc.getEnvironmentInfo().isEbook()) {
                mediaFolderPath = FileLib.getProjectPath( doc.getEnvironmentInfo().getProjectName()) + "/EBook/"
                        + StringLib.getQEBCutExtension(doc.getEnvironmentInfo().getstrQPMname()) + "/Media";
                mediaFolder = new File(mediaFolderPath);
            }
        }
        if (!mediaFolder.exists()) {
            // The folder is created when it is still missing, so listFiles has a folder to read.
            FileLib.makeDirectory(mediaFolder.getAbsolutePath());
        }

        File []files = mediaFolder.listFiles();

        for (File file : files) {
            if (file.exists()) {
                // The resource field is replaced for every existing file, so after the loop it
                // holds the last resource created, matched or not.
                resource = new SoundResource(SmartActivityManager.MainActivity);

                String fileName = file.getName();
                String fileNameWithoutExt = fileName.substring(5, fileName.length());

                //파일명 앞 5자리는 사운드 인덱스이다.
                if (fileNameWithoutExt.startsWith(doc.getFrameAttrib().getTitle()) || doc.getEnvironmentInfo().isEbook()) {
                    String indexStr = fileName.substring(0, 5);
                    int i = -1;
                    try {
                        // A non-numeric prefix leaves i at -1, which never matches because
                        // negative sound indexes already returned above.
                        i = Integer.parseInt(indexStr);
                    } catch (NumberFormatException e) {
                    }
                    if (i == soundIndex)             // index가 같은 파일 찾았음
                    {
                        resource.setSoundIndex(i);
                        String filePath = file.getPath();
                        resource.setSoundPath(filePath);

                        // Only the matched file gets an initialized media player attached to the
                        // attribute, and the search stops at the first match.
                        resource.initMediaPlayer();
                        att.setSoundResource(resource);

                        break;
                    }
                }
            }
        }
    }

    /**
     * Both lookups return null until setModelView has been called.
     */
    public AtomBase getAtomBase(String a_sAtomName) {
        if (null != m_ModelView) {
            return m_ModelView.getAtomBase(a_sAtomName);
        }
        return null;
    }

    public AtomBase getAtomBase(Atom a_objAtom) {
        if (null != m_ModelView) {
            return m_ModelView.getAtomBase(a_objAtom);
        }
        return null;
    }

    /**
     * The stop flag makes end handling run once per play; PlayAnimation clears it before each
     * toPlay.
     */
    public void AnimationEnd(AnimationBaseCore core) {
        AnimationBaseAttrib attrib = core.getAnimationAttrib();
        if (attrib.getIsStopAnimation()) return;  // 이미 종료됨
        attrib.setIsStopAnimation(true); //종료되는 애니메이션임을 표시
        // The page move is requested only while the document exists and its form is not destroyed,
        // and only when a move page is set, with 0 meaning no move.
        if (m_objDoc != null && !m_objDoc.isFormDestroyed()) {
            if (attrib.getMovePage() != 0) {
                int nMovePage = attrib.getMovePage();
                String sMoveText = null;
                //체크받아온값에 따라 String 분류. -2 : 이전페이지, -1 : 다음페이지, nomal : 숫자
                if (nMovePage == -2) sMoveText = "pre";
                else if (nMovePage == -1) sMoveText = "nex";
                else sMoveText = TypeX.toString(nMovePage);
                // The page target travels as the second string of a MOVE_PAGE model event.
                this.m_objDoc.fireModelEvent(new ModelEvent(this, ModelEventType.MOVE_PAGE, new String[]{"Move Page", sMoveText}));
            }
        }

        //공통모듈에 애니메이션 완료 사실을 넘긴다
        try {
            // The completion notice is sent with the first animation string, or an empty string
            // when there is none, even when the page move was skipped; any exception it throws is
            // printed and ignored.
            String animationString = "";
            if (attrib.getAnimationString().length > 0) {
                animationString = attrib.getAnimationString()[0];
            }
            this.m_objDoc.executeAnimationcompleted(animationString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live engine map, so callers see managers added by later loads.
     */
    public HashMap<String, MBizTTSManager> getTTSMap() {
        return TTSMap;
    }

    /**
     * Source of atom views for getAtomBase; stays null until setModelView.
     */
    protected ModelView m_ModelView = null;

    public void setModelView(ModelView model) {
        m_ModelView = model;
    }

    /**
     * Last sound resource created by soundFileInit.
     */
    SoundResource resource;
    /**
     * Affects only animations loaded after this call, because the sizes are copied into each
     * attribute during SerializeAnimation.
     */
    public void setViewInfo(int _nFromHeight, int _nFromWidth)
    {
        m_nFromHeight = _nFromHeight;
        m_nFromWidth = _nFromWidth;
    }

}
