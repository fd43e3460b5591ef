package com.bralador.pqbos.topwebatom.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.CaldeDex.AppComponent.SmartActivityManager;
import com.bralador.pqandroid.R;
import com.bralador.pqbos.model.dialog.MessageDialog;
import com.bralador.pqbos.topatom.MultiMediaAtom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayControlTest {
    private static Activity activity;

    /** A two-second song on the player's path, with the screen that the control shows on. */
    private static File song() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageDialog.s_objModelContext = activity;
        SmartActivityManager.MainActivity = activity;
        File file = File.createTempFile("song", ".mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        return file;
    }

    @Test
    public void localAudioFileIsPreparedPlayedToItsEndAndRewound() throws Exception {
        File file = song();
        MultiMediaAtom atom = new MultiMediaAtom();
        MediaPlayControl control = new MediaPlayControl(activity, true, false, true, false, atom);
        List<Integer> alWhat = new ArrayList<>();
        control.setEventHandler(new Handler(Looper.getMainLooper(), msg -> alWhat.add(msg.what)));
        assertTrue(control.loadMediaFile(file.getPath()));
        assertTrue(control.getPlayer().isPlaying());
        assertTrue(atom.getIsPlayed());
        assertTrue(atom.getIsAutoDisabled());
        assertEquals(2000, control.getPlayer().getDuration());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(control.getPlayer().isPlaying());
        assertEquals(0, control.getPlayer().getCurrentPosition());
        assertEquals(List.of(0), alWhat);
    }

    @Test
    public void playAfterFullScreenPlaysAgain() throws Exception {
        File file = song();
        // players refuse calls made in the wrong state, as a device's player does
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        MediaPlayControl control = new MediaPlayControl(activity, false, false, true, false, new MultiMediaAtom());
        assertTrue(control.loadMediaFile(file.getPath()));
        control.findViewById(R.id.media_fullscreen).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        control.findViewById(R.id.audioplayer_playpause).performClick();
        assertTrue(control.getPlayer().isPlaying());
    }
}
