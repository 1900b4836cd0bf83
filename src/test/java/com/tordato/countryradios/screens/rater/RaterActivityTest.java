/*
 * Robolectric tests check the rater activity's two answers and whether the thank-you page lasts. A
 * yes swaps the container fragment for RaterDoneFragment and keeps the activity open, while a no
 * finishes it with a thank-you toast. The second test checks that the done page survives a stop
 * and return and a recreate.
 */
package com.tordato.countryradios.screens.rater;

import android.os.Looper;

import com.tordato.countryradios.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import raterflow.RaterDoneFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RaterActivityTest {
    @Test
    public void positiveAnswerShowsDonePageNegativeClosesWithThanks() {
        RaterActivity activity = Robolectric.setupActivity(RaterActivity.class);
        activity.findViewById(R.id.rater_yes_button).performClick();
        // The fragment swap is committed asynchronously, so without idling the container would
        // still hold the first page.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RaterDoneFragment);
        assertFalse(activity.isFinishing());

        // A fresh activity is needed because the first one stays open on the done page.
        activity = Robolectric.setupActivity(RaterActivity.class);
        activity.findViewById(R.id.rater_no_button).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.toast_thank_you_for_your_feedback), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void donePageStaysWhenTheUserReturnsOrRotates() {
        ActivityController<RaterActivity> controller = Robolectric.buildActivity(RaterActivity.class).setup();
        controller.get().findViewById(R.id.rater_yes_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Walks the lifecycle through the steps of leaving the activity and coming back, without
        // destroying it.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof RaterDoneFragment);

        // recreate destroys and rebuilds the activity from saved state, so the done page must be
        // restored, not rebuilt from the first page.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.container) instanceof RaterDoneFragment);
    }
}
