package com.bralador.pqbos.topsmartatom.translator;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.Script.server.TranslatorServer;
import com.CaldeDex.TopAnimation.MBizTTSManager;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleProjectGenerator;
import com.bralador.pqbos.environment.EnvironmentInfo;
import com.bralador.pqbos.toplight.RuntimeClasses;
import com.bralador.pqcore.library.MessageLib;
import com.bralador.pqcore.topapp.CArchiveX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TranslatorManagerTest {
    @Test
    public void ttsSpeaksThroughTheEngineAndReportsStartAndEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> alWhat = new ArrayList<>();
        MBizTTSManager tts = new MBizTTSManager(activity, new Handler(Looper.getMainLooper(), msg -> alWhat.add(msg.what)), 0);
        // the engine is not ready before onInit: the translator reports at once
        assertEquals(-1, tts.playTranslatorTextToSpeech("hello", null));
        shadowOf(tts.getTextToSpeech()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        tts.setTtsLanguage("en-US");
        assertEquals(0, tts.playTranslatorTextToSpeech("hello", null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", shadowOf(tts.getTextToSpeech()).getLastSpokenText());
        assertEquals(Locale.US, shadowOf(tts.getTextToSpeech()).getCurrentLanguage());
        assertEquals(Arrays.asList(203, 204), alWhat);
    }

    private static LightJDoc startModel() throws Exception {
        SmartActivityManager.MainActivity = Robolectric.buildActivity(Activity.class).setup().get();
        LightJDoc doc = new LightJDoc(new EnvironmentInfo());
        doc.serialize(new CArchiveX(new ByteArrayInputStream(SampleProjectGenerator.startModel().toByteArray()), new RuntimeClasses().ms_pIDToClass));
        return doc;
    }

    @Test
    public void translationThatTheServiceRefusesIsNotSpoken() throws Exception {
        LightJDoc doc = startModel();
        TranslatorServer server = new TranslatorServer();
        server.setSource("ko");
        server.setTarget("en");
        doc.translatorListenerEvent(MessageLib.getMesage(4, server));
        ShadowTextToSpeech engine = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        doc.translatorListenerEvent(MessageLib.getMesage(5, "\uc548\ub155\ud558\uc138\uc694"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(engine.getLastSpokenText());
    }

    @Test
    public void stoppingTheRecordingGivesTheMusicItsVolumeBack() throws Exception {
        LightJDoc doc = startModel();
        AudioManager audio = SmartActivityManager.MainActivity.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
        doc.translatorListenerEvent(MessageLib.getMesage(0));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        doc.translatorListenerEvent(MessageLib.getMesage(1));
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
