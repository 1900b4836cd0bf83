/*
 * Runs the rating flow in its own activity. onCreate() inflates a layout with one container and
 * keeps it in a RaterBinding, and onStart() puts a RaterStepFragment into that container unless a
 * page is already there. showPage() then either swaps in a RaterDoneFragment with the same enter
 * and exit animations, or, for a negative answer, closes the activity and shows a thank-you
 * message through the shared RatingState.
 */
package com.tordato.countryradios.screens.rater;

import rating.RatingState;

import app.privacy.AdsHost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.viewbinding.ViewBindings;

import messages.MessageUtils;

import activities.BaseActivity;

import raterflow.RaterNavigationListener;
import raterflow.RaterStepFragment;
import raterflow.RaterResultListener;
import raterflow.RaterDoneFragment;

import bindings.RaterBinding;

import appcomponent.AppComponentHolder;

import com.tordato.countryradios.R;

public final class RaterActivity extends BaseActivity implements RaterNavigationListener, RaterResultListener {
    /**
     * Root and container views, set in onCreate(); onStart() and showPage() read the container id
     * from it.
     */
    public RaterBinding binding;
    public static final int NO_RESULT = 0;

    public final void showPage(final boolean positive) {
        if (positive) {
            final FragmentManager supportFragmentManager = getSupportFragmentManager();
            supportFragmentManager.getClass();
            final FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            // Only enter and exit animations are given; 0 for the pop pair means no animation when
            // going back.
            beginTransaction.setCustomAnimations(R.anim.rater_page_enter, R.anim.rater_page_exit, 0, 0);
            final int id = ((FrameLayout) binding.container).getId();
            final RaterDoneFragment raterDoneFragment = new RaterDoneFragment();
            beginTransaction.replace(id, raterDoneFragment, null);
            // A plain commit() throws if it is called after the activity state has been saved.
            beginTransaction.commit();
            return;
        }
        // The message is anchored on ratingState.anchor, not on a view of this activity, which
        // finish() is already closing.
        finish();
        final AdsHost adsHost = AdsHost.INSTANCE;
        final AdsHost appComponent = AppComponentHolder.get();
        final RatingState ratingState = appComponent.ratingState;
        final int string = R.string.toast_thank_you_for_your_feedback;
        MessageUtils.showMessage(ratingState.anchor, string, true);
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final LayoutInflater layoutInflater = getLayoutInflater();
        final View inflate = layoutInflater.inflate(R.layout.rater_activity, null, false);
        final int id = R.id.container;
        final FrameLayout container = ViewBindings.findChildViewById(inflate, id);
        if (container != null) {
            final LinearLayout root = (LinearLayout) inflate;
            binding = new RaterBinding(root, container);
            setContentView((LinearLayout) binding.root);
            return;
        }
        // Reached only when the container lookup failed; the message names that view's resource.
        final String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onStart() {
        super.onStart();
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        supportFragmentManager.getClass();
        // A page already shown (kept across a stop or restored after a rotation) stays.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) {
            return;
        }
        final FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.setCustomAnimations(R.anim.rater_page_enter, R.anim.rater_page_exit, 0, 0);
        final int id = ((FrameLayout) binding.container).getId();
        final RaterStepFragment raterStepFragment = new RaterStepFragment();
        // On an empty container, replace() just adds the first step page.
        beginTransaction.replace(id, raterStepFragment, null);
        beginTransaction.commit();
    }
}
