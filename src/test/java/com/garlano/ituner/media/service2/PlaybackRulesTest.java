/*
 * Builds one created MediaService2 and a controller on its session token, then calls
 * updatePlaybackState directly and reads what the controller sees. For the flags it builds a
 * PlayerQueue on the default preferences, wraps it in PlaybackModes, and changes the queue's
 * fields directly, reading the modes after each change.
 */
package com.garlano.ituner.media.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.player.media.PlayerQueue;
import app.queue.PlaybackModes;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import playables.StationPlayable;

/** The player's state and error values as the session shows them, and the skip flags. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRulesTest {
    @Test
    public void statesAndErrors() {
        MediaService2 service = Robolectric.buildService(MediaService2.class).create().get();
        MediaControllerCompat c = new MediaControllerCompat(service, service.getSessionToken());
        int[] sessionStates = {PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.STATE_ERROR, PlaybackStateCompat.STATE_BUFFERING,
                PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_PAUSED, PlaybackStateCompat.STATE_STOPPED};
        // Player states 1 to 6 map by position in sessionStates, so state 3 becomes BUFFERING;
        // every call passes error value 1.
        for (int state = 1; state <= 6; state++) {
            service.updatePlaybackState(state, 0L, false, false, null, false, 0L, null, 1, false);
            assertEquals(sessionStates[state - 1], c.getPlaybackState().getState());
        }
        // error value: message, session error code
        Object[][] errors = {{1, null, 0}, {2, 0x7f1400f6, 0}, {3, 0x7f140119, 7}, {4, 0x7f140119, 7}, {5, 0x7f140118, 0}};
        for (Object[] error : errors) {
            // Each call uses player state 2, the error state, with the row's error value.
            service.updatePlaybackState(2, 0L, false, false, null, false, 0L, null, (Integer) error[0], false);
            PlaybackStateCompat state = c.getPlaybackState();
            if (error[1] == null) {
                assertNull(state.getErrorMessage());
            } else {
                assertEquals(service.getString((Integer) error[1]), state.getErrorMessage().toString());
            }
            // The error code is compared boxed; error values 3 and 4 share code 7, and all other
            // rows give 0.
            assertEquals(error[2], state.getErrorCode());
        }
    }

    @Test
    public void skipFlagsAtTheQueueEnds() {
        PlayerQueue queue = new PlayerQueue(androidx.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        PlaybackModes modes = new PlaybackModes(queue);
        queue.items = List.of(new StationPlayable(1), new StationPlayable(2), new StationPlayable(3));
        // At the first of three items isShuffling is false and isRepeating true.
        assertFalse(modes.isShuffling());
        assertTrue(modes.isRepeating());
        queue.position = 2;
        // At the last item, position 2, the two flags are reversed.
        assertTrue(modes.isShuffling());
        assertFalse(modes.isRepeating());
        queue.isLooping = true;
        // Looping makes both flags true at the last item.
        assertTrue(modes.isShuffling() && modes.isRepeating());
        queue.items = List.of(new StationPlayable(1));
        queue.position = 0;
        // With one item both flags are false, even with isLooping still true.
        assertFalse(modes.isShuffling() || modes.isRepeating());
    }
}
