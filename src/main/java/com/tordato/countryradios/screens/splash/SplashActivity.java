/*
 * Shows the splash screen and decides when to hand over to MainActivity. onCreate() builds the
 * view binding, handles the suggestion notification extras, creates the SplashPresenter and starts
 * a performance trace. On API 33 and later, when notification permission is missing, it also
 * queues a SplashTaskRunner. onStart() either marks the task finished when the presenter is
 * already attached or launches SplashTaskCoroutine in a new main-thread scope that onStop()
 * cancels. openMainIfReady() opens MainActivity only when shouldOpenMain (true between onResume()
 * and onPause()) and taskFinished are both set. It may first stop for an ad, leaving openedMain
 * set so the next call goes straight to MainActivity.
 */
package com.tordato.countryradios.screens.splash;

import rating.RatingState;

import flags.FeatureFlags;

import app.privacy.AdsHost;

import ads.AdsManager;

import config.AdsConfigHolder;

import suggestions.SuggestionsNotifier;

import splashpresenter.SplashPresenter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.PreferenceManager;
import androidx.viewbinding.ViewBindings;

import com.tordato.countryradios.CountryRadiosApplication;
import com.tordato.countryradios.R;
import com.tordato.countryradios.screens.main.MainActivity;
import com.google.firebase.perf.metrics.Trace;
import com.squareup.picasso.Picasso;

import ads.RemoteConfigHolder;
import ads.RemoteConfigValues;

import java.util.concurrent.atomic.AtomicReference;

import activities.BaseActivity;

import observers.SplashLifecycleObserver;

import layouts.SplashBinding;

import splashflow.SplashTaskRunner;
import splashflow.SplashView;
import splashflow.SplashTaskCoroutine;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.EmptyCoroutineContext;

import logging.Logger;

import appcomponent.AppComponentHolder;

import analytics.Analytics;

public final class SplashActivity extends BaseActivity
implements SplashView {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Holds the running Trace or null; getAndSet(null) lets only one caller stop it, and setting
     * it to null elsewhere means that trace is never stopped here.
     */
    public final AtomicReference startTrace = new AtomicReference(null);
    public SplashBinding binding;
    public boolean hasSavedState;
    public SplashPresenter presenter;
    /**
     * Set when the ad branch is taken; after that the ad check is skipped and the next ready call
     * opens MainActivity.
     */
    public boolean openedMain;
    /**
     * True only between onResume() and onPause(), so MainActivity is never started while the
     * splash is not resumed.
     */
    public boolean shouldOpenMain;
    /**
     * Set in onStart() when the presenter is already attached; MainActivity is not opened before
     * it is true.
     */
    public boolean taskFinished;

    public final void openMainIfReady() {
        if (!shouldOpenMain) {
            final String message = "mShouldOpenMainActivity is false";
            Logger.INSTANCE.log(message);
            return;
        }
        if (!taskFinished) {
            final String message1 = "task did not finish yet";
            Logger.INSTANCE.log(message1);
            return;
        }
        if (!openedMain) {
            final AdsHost adsHost = AdsHost.INSTANCE;
            final AdsHost appComponent = AppComponentHolder.get();
            final RatingState ratingState = appComponent.ratingState;
            int count = ratingState.count();
            final AdsManager adsManager = AdsManager.INSTANCE;
            final RemoteConfigHolder remoteConfigHolder = AdsManager.remoteConfigHolder;
            RemoteConfigValues values;
            // With no remote config loaded, values stays null and the ad branch is skipped.
            if (remoteConfigHolder != null) {
                values = remoteConfigHolder.values;
            } else {
                values = null;
            }
            // When the ad is shown, the main screen is opened on a later call
            if ((values != null) && (count >= values.minRatingCount) && AdsManager.shouldShowAd(this, false)) {
                // Reached when all checks pass, for example minRatingCount 3, a count of 5 and
                // shouldShowAd() true; with a count of 2 the code falls through and opens
                // MainActivity at once.
                startTrace.set(null);
                this.openedMain = true;
                return;
            }
        }
        final Intent intent = getIntent();
        Bundle extras;
        Uri data;
        if (intent != null) {
            data = intent.getData();
        } else {
            data = null;
        }
        final Intent intent1 = getIntent();
        if (intent1 != null) {
            extras = intent1.getExtras();
        } else {
            extras = null;
        }
        // The data URI and extras of the launching intent are copied onto the MainActivity intent,
        // so whatever launched the splash is passed on.
        final Intent intent2 = new Intent(this, MainActivity.class);
        if (data != null) {
            intent2.setData(data);
        }
        if (extras != null) {
            intent2.putExtras(extras);
        }
        try {
            // getAndSet(null) makes the trace stop at most once, even if this code runs again.
            final Object andSet = startTrace.getAndSet(null);
            final Trace trace = (Trace) andSet;
            if (trace != null) {
                trace.stop();
            }
        } catch (final Throwable unused) {
            // Tracing failures are ignored
        }
        startActivity(intent2);
        // finish() removes the splash, so going back from MainActivity does not return to it.
        finish();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        final Window window = getWindow();
        window.getDecorView();
        super.onCreate(bundle);
        final LayoutInflater layoutInflater = getLayoutInflater();
        final View inflate = layoutInflater.inflate(R.layout.splash_activity, null, false);
        // Holds the id of the view being looked up, for the error message
        int id = R.id.title;
        final TextView title = ViewBindings.findChildViewById(inflate, id);
        if (title != null) {
            id = R.id.logo;
            final ImageView logo = ViewBindings.findChildViewById(inflate, id);
            if (logo != null) {
                final FrameLayout constraintLayout = (FrameLayout) inflate;
                binding = new SplashBinding((FrameLayout) constraintLayout, title, logo, 8);
                setContentView(constraintLayout);
                final Intent intent = getIntent();
                int intExtra;
                if (intent != null) {
                    // 0 is also the value when the extra is missing, so such launches take the
                    // else branch.
                    intExtra = intent.getIntExtra("com.tordato.recentcontent.EXTRA_ITEM_POSITION", 0);
                } else {
                    intExtra = 0;
                }
                if (intExtra != 0) {
                    // Image loads tagged NOTIFICATION_SUGGESTIONS are cancelled and notification
                    // 1110 is removed before the notifier is told which item was opened.
                    Picasso.get().cancelTag("NOTIFICATION_SUGGESTIONS");
                    NotificationManagerCompat.from(this).cancel(null, 1110);
                    final AdsHost adsHost = AdsHost.INSTANCE;
                    final AdsHost appComponent = AppComponentHolder.get();
                    final SuggestionsNotifier suggestionsNotifier = appComponent.suggestionsNotifier;
                    suggestionsNotifier.onSuggestionOpened(intExtra);
                } else {
                    final Intent intent1 = getIntent();
                    boolean booleanExtra2;
                    if (intent1 != null) {
                        // Checked only when no item position was given; it just logs and records
                        // an analytics event.
                        booleanExtra2 = intent1.getBooleanExtra("com.tordato.recentcontent.EXTRA_CLICK_LISTEN", false);
                    } else {
                        booleanExtra2 = false;
                    }
                    if (booleanExtra2) {
                        final AdsHost adsHost2 = AdsHost.INSTANCE;
                        final AdsHost appComponent2 = AppComponentHolder.get();
                        final SuggestionsNotifier suggestionsNotifier2 = appComponent2.suggestionsNotifier;
                        Logger.INSTANCE.log("clickedSuggestionsNotificationListen()");
                        Analytics.logEvent(null, "NOTIF_SUGGESTED_LISTEN", suggestionsNotifier2.context);
                    }
                }
                this.hasSavedState = bundle != null;
                final AdsHost adsHost3 = AdsHost.INSTANCE;
                final AdsHost appComponent3 = AppComponentHolder.get();
                final CountryRadiosApplication countryRadiosApplication = CountryRadiosApplication.instance;
                final AdsConfigHolder adManager = countryRadiosApplication.adManager;
                final SplashPresenter splashPresenter = new SplashPresenter(this, appComponent3, adManager);
                presenter = splashPresenter;
                try {
                    // The trace is stopped in openMainIfReady() only on the path that opens
                    // MainActivity; onStop() and the ad branch clear it instead.
                    final Trace trace = Trace.create("SPLASH_DURATION_NO_ADS");
                    trace.start();
                    startTrace.set(trace);
                } catch (final Throwable unused) {
                    // Tracing failures are ignored
                }
                // Importance 2 is IMPORTANCE_LOW; creating a channel that already exists does not
                // fail, so this can run on every launch.
                final NotificationChannel notificationChannel = new NotificationChannel("DEFAULT_NOTIFICATION_CHANNEL", "Notifications", 2);
                ((NotificationManager) getSystemService("notification")).createNotificationChannel(notificationChannel);
                final AdsHost adsHost4 = AdsHost.INSTANCE;
                final AdsHost appComponent4 = AppComponentHolder.get();
                final FeatureFlags featureFlags = appComponent4.featureFlags;
                if (!featureFlags.isDisabled()) {
                    getLifecycle().addObserver(new SplashLifecycleObserver(this, 1));
                }
                final SplashBinding splashBinding = binding;
                final Object mTitle = splashBinding.title;
                final Object mLogo = splashBinding.logo;
                if (Build.VERSION.SDK_INT >= 33) {
                    final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
                    // A result other than 0 (PERMISSION_GRANTED) means the permission is missing;
                    // launchWhenStarted() holds the runner until the activity reaches STARTED.
                    if (checkSelfPermission("android.permission.POST_NOTIFICATIONS") != 0) {
                        final LifecycleCoroutineScope viewLifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
                        final SplashTaskRunner continuation = new SplashTaskRunner(this, sharedPreferences, null);
                        viewLifecycleScope.launchWhenStarted(continuation);
                    }
                }
                return;
            }
        }
        // Reached when the title or logo lookup failed; id names the first missing view.
        final String resourceName = inflate.getResources().getResourceName(id);
        final StringBuilder stringBuilder = new StringBuilder("Missing required view with ID: ");
        stringBuilder.append(resourceName);
        final String string = stringBuilder.toString();
        throw new NullPointerException(string);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // onStart() and onStop() dereference presenter, so they must not run after this.
        this.presenter = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A ready check while paused now returns without opening MainActivity; onResume() sets the
        // flag again and retries.
        shouldOpenMain = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        shouldOpenMain = true;
        // Covers a task that finished while the activity was not resumed.
        openMainIfReady();
    }

    @Override
    public final void onStart() {
        super.onStart();
        final SplashPresenter splashPresenter = presenter;
        // An attached presenter is treated as a finished task, and its view is cast back to this
        // activity to try opening MainActivity.
        if (splashPresenter.attached) {
            final SplashActivity splashActivity = (SplashActivity) (SplashView) splashPresenter.view;
            splashActivity.taskFinished = true;
            splashActivity.openMainIfReady();
        } else {
            // Each start without an attached presenter gets a new scope on the main dispatcher,
            // stored on the presenter so that onStop() can cancel it.
            final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(new CoroutineName("SplashPresenter")));
            splashPresenter.scope = scope;
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SplashTaskCoroutine(splashPresenter, null));
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        final SplashPresenter splashPresenter = presenter;
        final CoroutineScope handle = (CoroutineScope) splashPresenter.scope;
        if (handle != null) {
            // Cancelling stops the coroutine launched in onStart(); the next onStart() launches it
            // again unless the presenter is attached by then.
            CoroutineScopeKt.cancel(handle, "cancelRequests() executed", null);
        }
        splashPresenter.scope = null;
        // A splash that was stopped never stops this trace later, because openMainIfReady() finds
        // null.
        startTrace.set(null);
    }
}
