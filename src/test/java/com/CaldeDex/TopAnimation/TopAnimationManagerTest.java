package com.CaldeDex.TopAnimation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.CaldeDex.ModelDoc.LightJDoc;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A form animation started by script plays on its atom and, when it ends, runs the script's completed handler (IM36). */
@RunWith(RobolectricTestRunner.class)
public class TopAnimationManagerTest {

	@Test
	public void playedAnimationFiresItsEndEvent() throws Exception {
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Anim", "Anim", 480, 800).label("lblTitle", 20, 20, 440, 48, "Trip")
				.input("edtOut", 20, 80, 440, 48).button("btnPlay", 20, 140, 440, 48, "Play").onClick("action(-1, 564, 'FadeIn');")
				.animation(11, "lblTitle", 2000).script("this['IM36'] = function (name) { setProperty('edtOut', 203, 'done ' + name); };")
				.toByteArray());
		assertEquals(1, doc.getAnimationManager().getAnimationList().size());
		SampleModelTest.click(doc, "btnPlay");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(1f, doc.getAnimationManager().getAtomBase(doc.getAtomByVarName("lblTitle")).getAlpha(), 0f);
		assertEquals("done FadeIn", String.valueOf(doc.getAtomByVarName("edtOut").getValue()));
	}

	@Test
	public void formWithAShakeAnimationOpensAndPlaysIt() throws Exception {
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Anim", "Anim", 480, 800).label("lblTitle", 20, 20, 440, 48, "Trip")
				.input("edtOut", 20, 80, 440, 48).button("btnPlay", 20, 140, 440, 48, "Play").onClick("action(-1, 564, 'Shake');")
				.animation(13, "lblTitle", 500).script("this['IM36'] = function (name) { setProperty('edtOut', 203, 'done ' + name); };")
				.toByteArray());
		SampleModelTest.click(doc, "btnPlay");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals("done Shake", String.valueOf(doc.getAtomByVarName("edtOut").getValue()));
	}
}
