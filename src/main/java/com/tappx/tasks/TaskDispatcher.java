/*
 * Runnable that puts many small deferred actions behind one class: the int type fixed at
 * construction picks which branch of run executes, and target is cast to the class that branch
 * expects, so a mismatched pair throws ClassCastException. Some branches act once, while others
 * keep going: types 9 and 17 repost this same runnable to a Handler, and types 14, 18 and 19 loop
 * on the calling thread until a flag clears or the thread is interrupted. Any type other than 0 to
 * 28 reaches the default branch, which treats target as an ExitIdleTask.
 */
package com.tappx.tasks;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.work.J_2;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.iab.omid.library.tappx.Omid;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback;

import ads.MultiListener;
import animation.ViewAnimatorListener;
import banner.BannerWrapper;
import bindings.BannerBinding;
import calls.FailureHandler;
import common.InUseAggregator;
import common.NetworkType;
import connectivity.NetworkDetector;
import core.BannerConfig;
import core.TraceScope;
import core.Tracer;
import detectors.TrafficStatsDetector;
import display.AnimationHelper;
import display.DisplayLog;
import display.LayoutConfig;
import display.SwipeDismissListener;
import display.WindowHelper;
import display.WindowSwipeDismissListener;
import dropdown.DropDownList;
import holders.SessionHolder;
import idle.IdleTimerTask;
import instream.InstreamAdRequest;
import layout.LayoutWaiter;
import listeners.SpeedListener;
import logging.Log;
import menu.OptionsMenu;
import messaging.MessageDisplay;
import messaging.MessageDisplayTask;
import network.NetworkDetectorTask;
import permissions.PermissionChecker;
import polling.UpdatePoller;
import rpc.ConnectivityState;
import rpc.Status;
import speedtest.BaseSpeedTest;
import speedtest.DownloadTest;
import speedtest.EventParam;
import app.speedtest.data.JsonUtils;
import speedtest.Logger;
import speedtest.NetworkListener;
import speedtest.PingSender;
import speedtest.ServerInfo;
import speedtest.SpeedTestSession;
import speedtest.ThroughputSampler;
import speedtest.TrafficSample;
import speedtest.TrafficUtils;
import speedtest.UdpPingReceiver;
import speedtest.UploadTest;
import stability.StabilityDetector;
import state.StateController;
import stats.TrafficStatsReader;
import support.ToolbarMenuHost;
import support.ValueHolder;
import traffic.TrafficBytes;
import transport.CancelTask;
import transport.ChannelImpl;
import transport.ContextTask;
import transport.DelayedTransport;
import transport.ExitIdleTask;
import transport.InternalSubchannel;
import transport.ManagedTransport;
import transport.PendingCallsTask;
import transport.RefreshTask;
import transport.SubchannelTask;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.BrokenBarrierException;

public final class TaskDispatcher implements Runnable {
    /**
     * Branch selector for run, set once in the constructor.
     */
    public final int type;

    /**
     * Object the selected branch acts on; its runtime class must match the cast in that branch.
     */
    public final Object target;

    public TaskDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each branch ends in break or return, so no branch falls through into the next.
        switch (this.type) {
            case 0:
                CloseableAdController.getCloseableView((CloseableAdController) this.target).setCloseEnabled(true);
                break;
            case 1:
                DeferredAction action = (DeferredAction) this.target;
                // The action runs only when it is still pending and its run check passes;
                // otherwise this run does nothing and nothing is rescheduled.
                if (DeferredAction.isPending(action) && DeferredAction.canRun(action)) {
                    DeferredAction.perform(action);
                    break;
                }
                break;
            case 2:
                LayoutWaiter waiter = (LayoutWaiter) this.target;
                // A view with a nonzero width or height counts as laid out now; any other view
                // gets a pre-draw listener that is given this runnable and the view.
                for (View view : (View[]) waiter.views) {
                    if (view.getHeight() > 0 || view.getWidth() > 0) {
                        // pendingCount drops by one per laid-out view, and at exactly zero the
                        // completion callback runs and is nulled so it cannot run again from here.
                        // Example: a count of 2 with two measured views goes to 1, then 0, and the
                        // callback runs.
                        int remaining = waiter.pendingCount - 1;
                        waiter.pendingCount = remaining;
                        if (remaining == 0) {
                            Runnable onComplete = (Runnable) waiter.onComplete;
                            if (onComplete != null) {
                                onComplete.run();
                                waiter.onComplete = null;
                            }
                        }
                    } else {
                        view.getViewTreeObserver().addOnPreDrawListener(new PreDrawWaiter(this, view));
                    }
                }
                break;
            case 3:
                Omid.activate(OmidActivator.getContext((OmidActivator) this.target));
                break;
            case 4:
                AutoRefresher.refresh((AutoRefresher) this.target);
                break;
            case 5:
                ViewabilityTracker tracker = (ViewabilityTracker) this.target;
                // Measures first, then schedules the next measurement, so each run queues its
                // successor.
                ViewabilityTracker.measure(tracker);
                ViewabilityTracker.scheduleNext(tracker);
                break;
            case 6:
                ((InstreamAdUrlCallback) ((InstreamAdRequest) this.target).callback).onInstreamAdLoadFailed(TappxAdError.UNSPECIFIED);
                break;
            case 7:
                ((StateController) this.target).setState(0);
                break;
            case 8:
                ToolbarMenuHost menuHost = (ToolbarMenuHost) this.target;
                Window.Callback callback = menuHost.windowCallback;
                Menu menu = menuHost.getMenu();
                // Only an OptionsMenu can pause updates; any other menu is rebuilt without
                // pausing.
                OptionsMenu optionsMenu = menu instanceof OptionsMenu ? (OptionsMenu) menu : null;
                if (optionsMenu != null) {
                    // Updates stay paused while the menu is cleared and refilled; the finally
                    // block resumes them even if a callback throws, and also after the break
                    // inside try.
                    optionsMenu.pauseUpdates();
                }
                try {
                    menu.clear();
                    // The menu is refilled through the window callback for panel 0, and if
                    // creating or preparing it returns false the menu is cleared again and left
                    // empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                    break;
                } finally {
                    if (optionsMenu != null) {
                        optionsMenu.resumeUpdates();
                    }
                }
            case 9:
                Log.logger.debug("BannerWrapper reset!");
                BannerWrapper bannerWrapper = (BannerWrapper) this.target;
                // The retry counter is reset before reloading, and this same runnable is then
                // reposted after the reset delay, so the reset repeats for as long as the handler
                // keeps running it.
                bannerWrapper.retryCount = 0;
                bannerWrapper.reload();
                Handler bannerHandler = bannerWrapper.handler;
                bannerWrapper.config.getClass();
                bannerHandler.postDelayed(this, BannerConfig.getResetDelay());
                break;
            case 10:
                DropDownList dropDownList = (DropDownList) this.target;
                // The stored hover runnable is cleared before the drawable state is refreshed.
                dropDownList.resolveHoverRunnable = null;
                dropDownList.drawableStateChanged();
                break;
            case 11:
                SearchView.SearchAutoComplete searchField = (SearchView.SearchAutoComplete) this.target;
                // The keyboard is shown only for a pending request, and the flag is then cleared
                // so a later run without a new request does nothing.
                if (searchField.mHasPendingShowSoftInputRequest) {
                    ((InputMethodManager) searchField.getContext().getSystemService("input_method")).showSoftInput(searchField, 0);
                    searchField.mHasPendingShowSoftInputRequest = false;
                    break;
                }
                break;
            case 12:
                ((Toolbar) this.target).v();
                break;
            case 13:
                UpdatePoller poller = (UpdatePoller) this.target;
                // The pending flag is cleared before update runs.
                poller.pending = false;
                poller.update();
                break;
            case 14:
                // Before the loop starts, the ping sender's listener is replaced with a
                // MultiListener built around this runnable.
                MultiListener multiListener = new MultiListener(this);
                PingSender pingSender = (PingSender) this.target;
                pingSender.listener = multiListener;
                // Blocks the calling thread, sending with arguments 4 and null once a second while
                // running is true; clearing running ends the loop after the current sleep.
                while (pingSender.running) {
                    pingSender.send(4, null);
                    JsonUtils.sleep(1000L);
                }
                break;
            case 15:
                // Logs the calling thread id and whether it is the main thread before the receiver
                // is torn down.
                Logger.info("UdpPingReceiver", com.google.android.gms.internal.cast.a_2.l(JsonUtils.builderOf("channelCloserRunnable run() called From thread: ").append(Thread.currentThread().getId()).append(" isMainThread ["), Looper.myLooper() == Looper.getMainLooper(), "]"));
                UdpPingReceiver receiver = (UdpPingReceiver) this.target;
                // The channel is closed first, then the executor is stopped with shutdownNow, then
                // the receiver is released.
                receiver.closeChannel();
                receiver.executor.shutdownNow();
                receiver.release();
                break;
            case 16:
                UploadTest uploadTest = (UploadTest) this.target;
                try {
                    // Waits at the shared start barrier so this upload begins together with the
                    // other parties of that barrier.
                    uploadTest.startBarrier.await();
                    uploadTest.upload();
                    break;
                } catch (InterruptedException | BrokenBarrierException e) {
                    Logger.error("UploadTest", e);
                    // On interruption or a broken barrier, the error listener gets the exception
                    // and the elapsed time, and the interrupt flag is set again so code higher on
                    // this thread can still see it.
                    uploadTest.errorListener.onError(e, uploadTest.elapsedTime());
                    Thread.currentThread().interrupt();
                    return;
                }
            case 17: {
                ThroughputSampler sampler = (ThroughputSampler) this.target;
                sampler.getClass();
                // Reads the current byte counter for the sampler's source and type; the rate below
                // uses the bytes and time since the sampler's start values.
                long bytes = TrafficUtils.getBytes(sampler.statsSource, sampler.statsType, false);
                double elapsedSeconds = (SystemClock.elapsedRealtime() - sampler.startTime) / 1000.0d;
                long startBytes = sampler.startBytes;
                double transferred = bytes - startBytes;
                // A rate is computed only after some time has passed, some bytes have moved and
                // the start counter was positive.
                if (elapsedSeconds > 0.0d && transferred > 0.0d && startBytes > 0) {
                    // Throughput in kilobits per second
                    double speed = ((transferred / 1000.0d) / elapsedSeconds) * 8.0d;
                    ValueHolder holder = sampler.callback;
                    if (holder != null && speed > 0.0d) {
                        // Every positive rate is appended to the detector's samples, but stability
                        // is evaluated only until the detector has been marked stable.
                        StabilityDetector detector = (StabilityDetector) holder.value;
                        ((ArrayList) detector.samples).add(Double.valueOf(speed));
                        if (!detector.stable) {
                            ArrayList samples = (ArrayList) detector.samples;
                            // Nothing is evaluated until 30 samples exist; with fewer, the new
                            // rate is only stored.
                            if (samples.size() >= 30) {
                                // The last 30 samples, newest first
                                ArrayList recent = new ArrayList();
                                for (int index = samples.size() - 1; index >= samples.size() - 30; index--) {
                                    recent.add((Double) samples.get(index));
                                }
                                // Count local peaks and the widest distance between them
                                int lastPeak = -1;
                                int peakCount = 0;
                                int maxPeakGap = 0;
                                // An interior value at positions 1 to 28 is a peak when it is
                                // strictly above both neighbours and at least one of the two
                                // differences is 5% or more of its value. Example: 95, 100, 97 has
                                // a peak, since 100 - 95 = 5 is exactly 5% of 100.
                                for (int index = 0; index + 1 < recent.size() - 1; index++) {
                                    double value = ((Double) recent.get(index + 1)).doubleValue();
                                    double rise = value - ((Double) recent.get(index)).doubleValue();
                                    double fall = value - ((Double) recent.get(index + 2)).doubleValue();
                                    if (rise <= 0.0d || fall <= 0.0d || (rise / value < 0.05d && fall / value < 0.05d)) {
                                        continue;
                                    }
                                    peakCount++;
                                    // The first peak's position also seeds the largest gap, so the
                                    // stretch from the newest value to the first peak counts as a
                                    // gap.
                                    if (lastPeak == -1) {
                                        maxPeakGap = index + 1;
                                        lastPeak = maxPeakGap;
                                    } else {
                                        int gap = (index + 1) - lastPeak;
                                        if (gap > maxPeakGap) {
                                            maxPeakGap = gap;
                                        }
                                        lastPeak = index + 1;
                                    }
                                }
                                // Size of the moving average window, from the peak frequency
                                double windowSize = 10.0d;
                                boolean evaluate = true;
                                // With no peaks the window stays 10. With 10 or more peaks,
                                // ceil(30 / peaks) is under 4, so the window stays 10 and
                                // evaluation happens only if some gap reached 10. Otherwise the
                                // window is ceil(30 / peaks), capped at 10: 5 peaks give 6, while
                                // 2 peaks give 15, which is capped to 10.
                                if (peakCount != 0) {
                                    double ceil = Math.ceil(30.0d / peakCount);
                                    if (ceil < 4.0d) {
                                        if (maxPeakGap < 10) {
                                            evaluate = false;
                                        }
                                    } else {
                                        if (!(ceil > 10.0d)) {
                                            windowSize = ceil;
                                        }
                                        if (windowSize < 4.0d) {
                                            windowSize = 4.0d;
                                        }
                                    }
                                }
                                if (evaluate) {
                                    int size = (int) windowSize;
                                    int start = 0;
                                    int count = 0;
                                    double reference = 0.0d;
                                    double previous = 0.0d;
                                    double trend = 0.0d;
                                    double sum = 0.0d;
                                    double stableSpeed;
                                    // Slides a window of size values one position per step while
                                    // its end index stays below 30; running out of positions
                                    // leaves the stable speed at 0.
                                    while (true) {
                                        int end = start + size;
                                        if (end >= recent.size()) {
                                            stableSpeed = 0.0d;
                                            break;
                                        }
                                        double total = 0.0d;
                                        for (int index = start; index < end; index++) {
                                            total = ((Double) recent.get(index)).doubleValue() + total;
                                        }
                                        double average = total / size;
                                        // A zero reference starts a new run: the current average
                                        // becomes the reference and the first member of the sum.
                                        if (reference == 0.0d) {
                                            start++;
                                            trend = 0.0d;
                                            reference = average;
                                            previous = reference;
                                            sum = previous;
                                            count = 1;
                                            continue;
                                        }
                                        // trend sums the relative change of each average against
                                        // the previous one.
                                        if (previous != 0.0d) {
                                            trend += (average - previous) / previous;
                                        }
                                        boolean reset;
                                        // An average within 15% of the reference extends the run,
                                        // so reference 1000 accepts 850 to 1150. When the run
                                        // holds 10 averages and the summed trend is within about
                                        // 5%, the stable speed is the mean of the run. A run of 10
                                        // with a larger trend, or an average outside the 15%,
                                        // clears the run so the next window starts a new one.
                                        if (Math.abs((average - reference) / reference) <= 0.15d) {
                                            sum += average;
                                            count++;
                                            if (count < 10) {
                                                reset = false;
                                            } else {
                                                if (Math.abs(trend) <= 0.049999999999999996d) {
                                                    stableSpeed = sum / count;
                                                    break;
                                                }
                                                reset = true;
                                            }
                                        } else {
                                            reset = true;
                                        }
                                        if (reset) {
                                            reference = 0.0d;
                                            trend = 0.0d;
                                            sum = 0.0d;
                                            count = 0;
                                        }
                                        start++;
                                        previous = average;
                                    }
                                    // A positive stable speed is used only when the detector has a
                                    // listener; it then marks the detector stable, which stops
                                    // later evaluation, and stores the speed in
                                    // TrafficUtils.stableSpeed.
                                    if (stableSpeed > 0.0d && ((SpeedListener) detector.listener) != null) {
                                        detector.stable = true;
                                        TrafficUtils.stableSpeed = stableSpeed;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reposts itself every 50 ms while the sampler runs and its handler's looper
                // thread is alive, so each run takes one sample.
                if (sampler.running && sampler.handler.getLooper().getThread().isAlive()) {
                    sampler.handler.postDelayed(this, 50L);
                    break;
                }
                break;
            }
            case 18: {
                NetworkDetectorTask detectorTask = (NetworkDetectorTask) this.target;
                NetworkDetector networkDetector = (NetworkDetector) detectorTask.detector;
                NetworkInfo activeNetworkInfo;
                ConnectivityManager connectivityManager;
                // Without the network-state permission or a connectivity manager, the active
                // network is treated as absent.
                if (((PermissionChecker) networkDetector.permissions).hasNetworkStatePermission()
                        && (connectivityManager = (ConnectivityManager) networkDetector.connectivityManager) != null) {
                    activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                } else {
                    Logger.info("NetworkDetector", "getNetworkInfo: Manifest.permission.ACCESS_NETWORK_STATE NOT GRANTED");
                    activeNetworkInfo = null;
                }
                NetworkType networkType;
                if (activeNetworkInfo == null) {
                    // An absent network is stored as type and subtype -1, so gaining or losing a
                    // connection counts as a change.
                    networkType = new NetworkType(-1, -1);
                } else {
                    networkType = new NetworkType(activeNetworkInfo.getType(), activeNetworkInfo.getSubtype());
                }
                NetworkListener networkListener = (NetworkListener) detectorTask.listener;
                if (networkListener != null) {
                    Logger.info("OnNetworkChangedListene", "onNetworkDetected() called with: networkType = [" + networkType + "]");
                    // The listener first gets one NETWORK_DETECTED event with the starting network
                    // type.
                    networkListener.notifyEvent("NETWORK_DETECTED", networkType);
                }
                // Polls every 300 ms on the calling thread until it is interrupted, with the same
                // lookup as above; onNetworkChanged fires only when type or subtype differs from
                // the last value, and that new value becomes the baseline.
                while (!Thread.currentThread().isInterrupted()) {
                    NetworkDetector currentDetector = (NetworkDetector) detectorTask.detector;
                    NetworkInfo currentNetworkInfo;
                    ConnectivityManager currentManager;
                    if (((PermissionChecker) currentDetector.permissions).hasNetworkStatePermission()
                            && (currentManager = (ConnectivityManager) currentDetector.connectivityManager) != null) {
                        currentNetworkInfo = currentManager.getActiveNetworkInfo();
                    } else {
                        Logger.info("NetworkDetector", "getNetworkInfo: Manifest.permission.ACCESS_NETWORK_STATE NOT GRANTED");
                        currentNetworkInfo = null;
                    }
                    NetworkType currentType;
                    if (currentNetworkInfo == null) {
                        currentType = new NetworkType(-1, -1);
                    } else {
                        currentType = new NetworkType(currentNetworkInfo.getType(), currentNetworkInfo.getSubtype());
                    }
                    if (networkType.type != currentType.type || networkType.subtype != currentType.subtype) {
                        NetworkListener changeListener = (NetworkListener) detectorTask.listener;
                        if (changeListener != null) {
                            changeListener.onNetworkChanged(currentType);
                        }
                        networkType = currentType;
                    }
                    JsonUtils.sleep(300L);
                }
                break;
            }
            case 19: {
                TrafficStatsDetector statsDetector = (TrafficStatsDetector) this.target;
                // The first reading is the baseline, and every later sample stores cumulative
                // bytes since it, not the change since the previous sample.
                TrafficBytes initial = ((TrafficStatsReader) statsDetector.reader).read();
                while (!Thread.currentThread().isInterrupted()) {
                    TrafficBytes current = ((TrafficStatsReader) statsDetector.reader).read();
                    long downloaded = current.downloaded - initial.downloaded;
                    long uploaded = current.uploaded - initial.uploaded;
                    TrafficBytes delta = new TrafficBytes(downloaded, uploaded);
                    // Dividing by 1048576, which is 1024 × 1024, is only for the log; the sample
                    // keeps raw bytes.
                    Logger.info("ContinuousTrafficStatsDetector", String.format(Locale.US, "[DOWNLOAD] %.02f MB - [UPLOAD] %.02f MB", Double.valueOf(downloaded / 1048576.0d), Double.valueOf(uploaded / 1048576.0d)));
                    SpeedTestSession session = (SpeedTestSession) ((SessionHolder) statsDetector.sessionHolder).session;
                    session.getClass();
                    // Each sample is stamped with the milliseconds since the session's start
                    // uptime.
                    long elapsed = SystemClock.uptimeMillis() - session.startUptime;
                    // The sample is appended while holding the list's own lock, so code that
                    // synchronizes on the same list sees whole samples.
                    synchronized (session.trafficSamples) {
                        ArrayList trafficSamples = session.trafficSamples;
                        TrafficSample sample = new TrafficSample();
                        sample.bytes = delta;
                        sample.elapsed = elapsed;
                        trafficSamples.add(sample);
                    }
                    statsDetector.getClass();
                    // Samples about every 30 ms until the thread is interrupted.
                    JsonUtils.sleep(30L);
                }
                break;
            }
            case 20: {
                Logger.info("DownloadTest", "[DOWNLOAD] ****** STARTED");
                EventParam[] threadParams = {new EventParam("THREAD_NAME", Thread.currentThread().getName())};
                DownloadTest downloadTest = (DownloadTest) this.target;
                BufferedInputStream stream = null;
                HttpURLConnection connection = null;
                try {
                    // The thread is registered before waiting at the barrier and is unregistered
                    // in the finally block on every path.
                    downloadTest.threadRegistry.register(Thread.currentThread());
                    downloadTest.startBarrier.await();
                    downloadTest.sendEvent("THREAD_STARTED", threadParams);
                    connection = downloadTest.request.openConnection();
                    BaseSpeedTest baseTest = downloadTest;
                    // Only the first download thread to get here sets the shared start time,
                    // because getAndSet returns true for every later one.
                    if (!baseTest.started.getAndSet(true)) {
                        baseTest.startTime = SystemClock.elapsedRealtime();
                    }
                    connection.connect();
                    // Reads in 8192-byte chunks from a stream opened on the server URL; the first
                    // chunk read is not added to the byte count.
                    byte[] buffer = new byte[8192];
                    URL url = new URL(((ServerInfo) downloadTest.request.server).url);
                    stream = new BufferedInputStream(FirebasePerfUrlConnection.openStream(url));
                    stream.read(buffer);
                    while (!Thread.currentThread().isInterrupted()) {
                        int read = stream.read(buffer);
                        // The loop ends at end of stream, on cancellation or interruption, when
                        // time is up, or when the threshold is reached.
                        if (read == -1 || downloadTest.cancelled) {
                            break;
                        }
                        // When time is up, monitoring and timers stop and the finish task is
                        // scheduled to run at once; an IllegalStateException from Timer.schedule
                        // is only logged, and the loop still ends.
                        if (downloadTest.isTimeUp(2)) {
                            baseTest.stopMonitoring();
                            baseTest.cancelTimers();
                            try {
                                Timer timer = baseTest.timer;
                                timer.schedule(baseTest.finishTask, 0L);
                            } catch (IllegalStateException e) {
                                Logger.error("BaseSpeedTest", e);
                            }
                            break;
                        }
                        DownloadTest.addBytes(downloadTest, read);
                        // Reaching the threshold sets the shared flag and sends
                        // DOWNLOAD_THRESHOLD_REACHED; any thread that reaches the final check with
                        // the flag set calls finish(2).
                        if (downloadTest.isThresholdReached(2)) {
                            Logger.info("DownloadTest", "> download threshold reached: " + downloadTest.downloadedBytes);
                            downloadTest.thresholdReached.set(true);
                            downloadTest.sendEvent("DOWNLOAD_THRESHOLD_REACHED", threadParams);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception, including an interruption or broken barrier while waiting, is
                    // reported with the time since the test started, and the thread still cleans
                    // up and sends THREAD_FINISHED.
                    Logger.warn("DownloadTest", "Problem in DownloadTest.getTestRunnable(): ", e);
                    downloadTest.errorListener.onError(e, SystemClock.elapsedRealtime() - downloadTest.testStartTime);
                } finally {
                    // Cleanup order: unregister the thread, close the stream, disconnect, then
                    // tell the test this thread finished.
                    downloadTest.threadRegistry.unregister(Thread.currentThread());
                    JsonUtils.closeQuietly(stream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                    downloadTest.onThreadFinished();
                }
                Logger.info("DownloadTest", "[DOWNLOAD] ****** FINISHED");
                downloadTest.sendEvent("THREAD_FINISHED", threadParams);
                if (downloadTest.thresholdReached.get()) {
                    downloadTest.finish(2);
                    break;
                }
                break;
            }
            case 21: {
                MessageDisplayTask displayTask = (MessageDisplayTask) this.target;
                WindowHelper windowHelper = displayTask.display.windowHelper;
                J_2 shownBinding = windowHelper.current;
                // Only one message is shown at a time: while the held view is shown, the new one
                // is not added.
                boolean isShown = shownBinding == null ? false : shownBinding.m().isShown();
                J_2 binding = displayTask.binding;
                if (isShown) {
                    DisplayLog.log("Fiam already active. Cannot show new Fiam.");
                } else {
                    Activity activity = displayTask.activity;
                    // Adding the view needs a live activity; for a finishing or destroyed one the
                    // attempt is only logged.
                    if (!(activity.isFinishing() || activity.isDestroyed())) {
                        LayoutConfig config = binding.i();
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(config.width.intValue(), config.height.intValue(), 1003, config.flags.intValue(), -3);
                        Rect insets = WindowHelper.getInsets(activity);
                        // When the gravity has every bit of 48 set, the window is moved down by
                        // the activity's top inset.
                        if ((config.gravity.intValue() & 48) == 48) {
                            layoutParams.y = insets.top;
                        }
                        layoutParams.dimAmount = 0.3f;
                        layoutParams.gravity = config.gravity.intValue();
                        layoutParams.windowAnimations = 0;
                        WindowManager windowManager = (WindowManager) activity.getSystemService("window");
                        windowManager.addView(binding.m(), layoutParams);
                        Rect windowInsets = WindowHelper.getInsets(activity);
                        DisplayLog.logPair("Inset (top, bottom)", windowInsets.top, windowInsets.bottom);
                        DisplayLog.logPair("Inset (left, right)", windowInsets.left, windowInsets.right);
                        // Swipe-to-dismiss is attached only for a BannerBinding: a width of -1
                        // gets SwipeDismissListener, and any other width gets
                        // WindowSwipeDismissListener, which also receives the layout params and
                        // window manager.
                        if (binding instanceof BannerBinding) {
                            ValueHolder dismissHolder = new ValueHolder(binding);
                            binding.j().setOnTouchListener(config.width.intValue() == -1 ? new SwipeDismissListener(binding.j(), dismissHolder) : new WindowSwipeDismissListener(binding.j(), dismissHolder, layoutParams, windowManager, binding));
                        }
                        // Storing the binding here is what lets the isShown check above block a
                        // second message.
                        windowHelper.current = binding;
                    } else {
                        DisplayLog.log("Activity is finishing or does not have valid window token. Cannot show FIAM.");
                    }
                }
                // When the config asks for animation, the view is made transparent, measured, and
                // moved up by its measured height over 1 ms, with a ViewAnimatorListener given the
                // display's dismiss listener.
                if (binding.i().animate) {
                    MessageDisplay messageDisplay = displayTask.display;
                    AnimationHelper animations = messageDisplay.animations;
                    View rootView = binding.m();
                    animations.getClass();
                    rootView.setAlpha(0.0f);
                    rootView.measure(-2, -2);
                    Point point = new Point(0, rootView.getMeasuredHeight() * (-1));
                    rootView.animate().translationX(point.x).translationY(point.y).setDuration(1L).setListener(new ViewAnimatorListener(3, rootView, messageDisplay.dismissListener));
                    break;
                }
                break;
            }
            case 22: {
                ContextTask contextTask = (ContextTask) this.target;
                try {
                    // Runs the call's request inside a Tracer scope; an error raised while closing
                    // the scope is attached as suppressed to the original error, which is
                    // rethrown.
                    Tracer.begin();
                    TraceScope scope;
                    try {
                        scope = Tracer.current;
                        scope.getClass();
                        contextTask.call.request();
                    } catch (Throwable error) {
                        try {
                            Tracer.current.getClass();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    scope.getClass();
                } catch (Throwable error) {
                    ((FailureHandler) contextTask).onFailure(error);
                    break;
                }
                break;
            }
            case 23:
                ((PendingCallsTask) this.target).delegate.drain();
                break;
            case 24:
                ((CancelTask) this.target).stream.cancel();
                break;
            case 25: {
                InternalSubchannel subchannel = (InternalSubchannel) ((SubchannelTask) this.target).subchannel;
                ManagedTransport transport = subchannel.activeTransport;
                // Both transport fields are cleared before the old active transport is shut down
                // with UNAVAILABLE, so the subchannel no longer refers to it while it closes.
                subchannel.pendingTransport = null;
                subchannel.activeTransport = null;
                transport.shutdown(Status.UNAVAILABLE.withDescription("InternalSubchannel closed transport due to address change"));
                break;
            }
            case 26:
                ((ChannelImpl) ((IdleTimerTask) this.target).channel).exitIdleMode();
                break;
            case 27: {
                ChannelImpl channel = (ChannelImpl) this.target;
                // Entering idle is skipped when the channel has no load balancer helper.
                if (channel.loadBalancerHelper != null) {
                    // Shuts down the resolver, reprocesses the delayed transport with null, logs,
                    // and moves the state manager to IDLE, in that order.
                    channel.shutdownResolver(true);
                    DelayedTransport delayedTransport = channel.delayedTransport;
                    delayedTransport.reprocess(null);
                    channel.channelLogger.log(2, "Entering IDLE state");
                    channel.stateManager.gotoState(ConnectivityState.IDLE);
                    Object[] inUseCandidates = {channel.pendingCallsMarker, delayedTransport};
                    InUseAggregator aggregator = channel.inUseAggregator;
                    aggregator.getClass();
                    // If the pending-calls marker or the delayed transport is still in the in-use
                    // set, the channel leaves idle mode at once; the break limits this to one
                    // call.
                    for (int index = 0; index < 2; index++) {
                        Object candidate = inUseCandidates[index];
                        if (((Set) aggregator.inUseObjects).contains(candidate)) {
                            channel.exitIdleMode();
                            break;
                        }
                    }
                }
                break;
            }
            case 28: {
                ChannelImpl refreshedChannel = ((RefreshTask) this.target).channel;
                // checkThread is called on the sync context before the resolver is used, and
                // refresh runs only when the resolver was started.
                refreshedChannel.syncContext.checkThread();
                if (refreshedChannel.resolverStarted) {
                    refreshedChannel.nameResolver.refresh();
                    break;
                }
                break;
            }
            default:
                ((ExitIdleTask) this.target).channel.exitIdleMode();
                break;
        }
    }
}
