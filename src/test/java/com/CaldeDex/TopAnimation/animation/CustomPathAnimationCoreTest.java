package com.CaldeDex.TopAnimation.animation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.CaldeDex.Atom.AtomView.AtomBase;
import com.CaldeDex.ModelDoc.LightJDoc;
import com.CaldeDex.TopAnimation.TopAnimationManager;
import com.bralador.modelexecutor80.musictrip_3541550506.SampleModelTest;
import com.bralador.pqcore.topapp.ModelDocWriter;
import com.bralador.pqcore.topapp.ModelWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A custom path animation read from the model moves its atom through the path's points and turns it to the way it goes. */
@RunWith(RobolectricTestRunner.class)
public class CustomPathAnimationCoreTest {

	@Test
	public void atomFollowsThePathAndTurns() throws Exception {
		LightJDoc doc = SampleModelTest.open(new ModelDocWriter("Anim", "Anim", 480, 800).label("lblTitle", 20, 20, 200, 48, "Trip")
				.button("btnPlay", 20, 140, 440, 48, "Play").onClick("action(-1, 564, 'CustomPath');").animation(11, "lblTitle", 100).toByteArray());
		TopAnimationManager manager = doc.getAnimationManager();
		// major, sub type 102, index; target; trigger type, detail; trigger atom; trigger animation, speed, begin, play count;
		// reverse, once; sound; the path: 2 points
		manager.SerializeAnimation(null, new ModelWriter().writeInts(0, 102, 1).writeString("lblTitle").writeInts(0, -1).writeString("")
				.writeInts(-1, 1000, 0, 1).writeFalse(2).writeInts(-1, 2, 100, 0, 100, 50).toArchive(null));
		SampleModelTest.click(doc, "btnPlay");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
		AtomBase view = manager.getAtomBase(doc.getAtomByVarName("lblTitle"));
		assertEquals(100f, view.getTranslationX(), 0.5f);
		assertEquals(50f, view.getTranslationY(), 0.5f);
		assertEquals(90f, view.getRotation(), 0.5f);
	}
}
