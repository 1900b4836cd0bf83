/*
 * Packs many unrelated callback, adapter and provider roles into one class. Each constructor fixes
 * an int kind and stores one object in target, and each interface method casts target to the type
 * its role needs. Player-engine callbacks reach the MusicPlayer behind the engine's listener and
 * pass state snapshots to coroutines on the computation, io or main dispatchers. Other roles
 * bridge Play Services tasks to awaiters and forward reactive results to a downstream observer.
 * They also read Firebase session meta-data, cached Crashlytics settings and IABTCF consent keys,
 * log profile-install results and build fused-location requests. Methods that read target only
 * work on an instance built for their role.
 */
package app.playback;

import actions.Action;

import analytics.AnalyticsTracker;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.u_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import audio.Api29Audio;
import audio.Api32Audio;
import audio.AudioSettings;

import app.radios.BillingResult;
import billing.ProductInfo;

import bridges.ObserverBridge;

import calls.CallResult;

import codecs.CodecNames;

import com.garlano.mytunerlib.errors.LocationUnavailableException;
import com.tordato.countryradios.base.customviews.MainActivityDynamicHeader;
import com.criteo.publisher.model.CdbResponseSlot;
import com.facebook.ads.AdView;
import com.facebook.ads.internal.api.AdViewParentApi;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.tappx.a.h1$c;
import com.tappx.tasks.h6;

import config.ConfigFactory;

import consent.ConsentSource;

import coroutines.Continuation2;

import crashfiles.CrashlyticsFiles;

import databinding.SplashBinding;

import datasource.SourceInputStream;

import debuglog.DebugLog;

import diagnostics.InstallDiagnostics;

import disposal.DisposalHelper;

import disposables.Disposal;

import display.DisplaySource;

import displayconsumers.DisplayConsumer;

import durations.Duration;
import durations.TimeUnitKind;

import engine.PlayerEngine;

import fetchers.AssetStreamFetcher;
import fetchers.Fetcher;

import hosting.FragmentManagerState;

import http.RequestCall;
import http.ResponseAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ConcurrentModificationException;

import launcher.Awaiter;
import launcher.AwaiterImpl;
import launcher.CoroutineLauncher;
import launcher.Dispatcher;
import launcher.MainDispatcherHolder;

import listeners.PlayerListener;

import loaders.AssetFetcherFactory;
import loaders.Loader;
import loaders.LoaderFactory;
import loaders.MultiLoaderFactory;
import loaders.UriAssetLoader;

import loading.LoadCallback;
import loading.LoadTask;
import loading.RetryDecision;
import loading.TaskLoader;

import location.LocationUpdatesCallback;

import locationclient.LocationClient;

import locationrequest.LocationRequestSpec;

import logging.Logger;
import logging.Logs;

import manifest.Manifest;
import manifest.ManifestXmlParser;

import media.Playable;
import media.PlayableItem;
import media.PodcastEpisode;
import media.Radio;

import modules.SplashModule;

import notifications.SuggestionsNotifier;

import ntp.NtpClock;

import observers.ResultObserver;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import parsing.UriParser;

import player.CompletionJob;
import player.MusicPlayer;
import app.player.media.PlayStartCommand;
import app.player.media.PlayableWrapperPreparer;
import app.player.media.PlaybackStateSync;
import app.player.media.PlayerDispatchers;
import app.player.media.PositionCommand;
import app.player.media.PositionStateSync;

import app.util.MultiRoleHolder;

import providers.ValueProvider;

import registries.Registry;

import reporting.ErrorReporter;

import results.Failure;
import results.VoidResult;

import scope.CoroutineScopeHandle;

import sessionsettings.SessionSettings;

import settingsupdate.SettingsUpdater;

import splash.SplashViewModel;

import splashdata.SplashRepository;

import text.StringHelpers;

import timesync.TimeSyncCallback;

/** One class for many small roles; {@code kind} tells which role an instance plays and {@code target} holds its state. */
public final class PlaybackCallbackAdapter implements ResponseAdapter, LocationClient, OnCompleteListener, ResultObserver, DisplaySource, ValueProvider, ConsentSource, LoadCallback, LoaderFactory, AssetFetcherFactory, Action, UriParser, InstallDiagnostics, SettingsUpdater, com.criteo.publisher.a_2, AdViewParentApi, h1$c, SessionSettings {
    /**
     * Set once by the constructor and never changed; createLoader is the only method that branches
     * on it (14 selects the AssetManager loader). Elsewhere it only records which role the
     * instance was built for.
     */
    public final int kind;
    /**
     * Its type depends on the role, and every method that uses it casts it without checking, so
     * calling a method meant for another role throws ClassCastException.
     */
    public Object target;

    /**
     * Role 21 keeps the product list from the factory; getAppIdentifier later reads its first
     * entry.
     */
    public PlaybackCallbackAdapter(ConfigFactory configFactory) {
        this.kind = 21;
        this.target = (zzai) configFactory.products;
    }

    /**
     * The boolean is ignored and target stays null, for roles that need no state or whose target
     * is assigned later through the public field.
     */
    public PlaybackCallbackAdapter(int i, boolean z) {
        this.kind = i;
    }

    public PlaybackCallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Kind 17 gets an XmlPullParserFactory for parse, kind 19 a Registry(1), and every other kind
     * an empty SparseArray.
     */
    public PlaybackCallbackAdapter(int i) {
        this.kind = i;
        if (i != 17) {
            if (i != 19) {
                this.target = new SparseArray();
                return;
            } else {
                this.target = new Registry(1);
                return;
            }
        }
        try {
            this.target = XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException e) {
            // Creating the factory fails only when no XmlPull implementation is available; the
            // checked exception is wrapped so the constructor needs no throws clause.
            throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
        }
    }

    public PlaybackCallbackAdapter(Context context) {
        try {
            this.kind = 29;
            // 128 is PackageManager.GET_META_DATA; without it the returned ApplicationInfo carries
            // no metaData bundle.
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            // Falling back to Bundle.EMPTY lets the session getters call containsKey without a
            // null check; with no meta-data they all return null.
            this.target = bundle == null ? Bundle.EMPTY : bundle;
        } catch (Throwable th) {
            // getApplicationInfo declares a checked exception, so it is rethrown unchecked.
            throw sneakyThrow(th);
        }
    }

    public PlaybackCallbackAdapter(AudioSettings audioSettings) {
        this.kind = 1;
        AudioAttributes.Builder builder = new AudioAttributes.Builder();
        audioSettings.getClass();
        // Content type, flags and usage are fixed values; they do not depend on the AudioSettings
        // argument.
        AudioAttributes.Builder configured = builder.setContentType(0).setFlags(0).setUsage(1);
        int i = u_2.a;
        // The value in u_2.a gates the two calls: the capture policy is set only when it is at
        // least 29, and spatialization only when it is at least 32.
        if (i >= 29) {
            Api29Audio.setAllowedCapturePolicy(configured, 1);
        }
        if (i >= 32) {
            Api32Audio.setSpatializationBehavior(configured, 0);
        }
        this.target = configured.build();
    }

    public PlaybackCallbackAdapter(byte[] bytes, int i) {
        this.kind = 18;
        // The limit must not exceed bytes.length, otherwise ByteBuffer.limit throws
        // IllegalArgumentException; multi-byte reads are big-endian.
        this.target = (ByteBuffer) ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN).limit(i);
    }

    public short readShortAt(int i) {
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        // Uses an absolute read, so position does not move; since wrap leaves position at 0,
        // remaining equals the limit. With limit 10, i=8 reads bytes 8 and 9, while i=9 leaves
        // only 1 byte and returns -1.
        return byteBuffer.remaining() - i >= 2 ? byteBuffer.getShort(i) : (short) -1;
    }

    public PlaybackCallbackAdapter(RelativeLayout relativeLayout, MainActivityDynamicHeader mainActivityDynamicHeader) {
        this.kind = 9;
        this.target = mainActivityDynamicHeader;
    }

    public PlaybackCallbackAdapter(CrashlyticsFiles crashlyticsFiles) {
        this.kind = 24;
        // Points at the settings JSON under the Crashlytics root directory; readCachedSettings
        // reads it.
        this.target = new File((File) crashlyticsFiles.rootDir, "com.crashlytics.settings.json");
    }

    @Override
    public Loader createLoader(MultiLoaderFactory multiLoaderFactory) {
        // For kind 14, target is an AssetManager and this instance is passed along as the fetcher
        // factory. For every other kind, target is Resources and the loader wraps the
        // Uri-to-InputStream loader from the multi-factory.
        switch (this.kind) {
            case 14:
                return new UriAssetLoader(0, (AssetManager) this.target, this);
            default:
                Loader loader = multiLoaderFactory.getLoader(Uri.class, InputStream.class);
                return new UriAssetLoader((Resources) this.target, loader);
        }
    }

    @Override
    public Fetcher buildFetcher(AssetManager assetManager, String str) {
        // Creates a new fetcher for each asset path; the trailing 0 is passed through unchanged.
        return new AssetStreamFetcher(assetManager, str, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        AdView.access$001((AdView) this.target, configuration);
    }

    @Override
    public Object provide() {
        SplashModule module = (SplashModule) this.target;
        // Builds a new view model on every call from the module's repository and binding, so
        // callers get separate instances.
        return new SplashViewModel((SplashRepository) module.repository, (SplashBinding) module.binding);
    }

    @Override
    public void onComplete(Task task) {
        // The exception is checked before cancellation, so a failed task resumes the awaiter with
        // a Failure even if it is also canceled; only a clean, uncanceled task hands over its
        // result.
        Exception exception = task.getException();
        Awaiter awaiter = (Awaiter) this.target;
        if (exception != null) {
            awaiter.resumeWith(new Failure(exception));
        } else if (task.isCanceled()) {
            ((AwaiterImpl) awaiter).cancel(null);
        } else {
            awaiter.resumeWith(task.getResult());
        }
    }

    @Override
    public void p(CdbResponseSlot cdbResponseSlot) {
        ((com.criteo.publisher.p_2) this.target).a(cdbResponseSlot.h);
    }

    @Override
    public void q() {
        com.criteo.publisher.p_2 publisher = (com.criteo.publisher.p_2) this.target;
        publisher.e.j(2);
        publisher.a.a = 3;
    }

    @Override
    public void onComplete() {
        ((ResultObserver) ((ObserverBridge) this.target).downstream).onComplete();
    }

    public void onPlayPauseChanged2() {
        // Each engine callback below returns early when the engine has no listener, so events that
        // arrive before a listener is attached are dropped.
        PlayerEngine playerEngine = (PlayerEngine) this.target;
        PlayerListener playerListener = playerEngine.listener;
        if (playerListener == null) {
            return;
        }
        // isPlaying is read once and that value is used both in the log and in the sync job, so
        // both agree even if the engine changes meanwhile.
        boolean isPlaying = playerEngine.isPlaying();
        Logs.logger.debug(CodecNames.describe("onPlayPauseChanged() => ", isPlaying));
        DebugLog debugLog = DebugLog.getInstance();
        MusicPlayer musicPlayer = (MusicPlayer) playerListener.player;
        Playable playable = musicPlayer.currentPlayable;
        debugLog.log("onPlayPauseChanged(" + isPlaying + ")   playable=" + (playable != null ? playable.getMediaID() : null));
        boolean seekable = musicPlayer.isSeekable(musicPlayer.currentPlayable);
        // The position sync runs on the computation dispatcher in the player's own scope, so it
        // ends with that scope.
        CoroutineLauncher.launch(musicPlayer, PlayerDispatchers.computation, 0, new PositionStateSync(musicPlayer, isPlaying, seekable, null), 2);
    }

    public void onBufferingChanged2(boolean z) {
        PlayerListener playerListener = ((PlayerEngine) this.target).listener;
        if (playerListener == null) {
            return;
        }
        DebugLog debugLog = DebugLog.getInstance();
        MusicPlayer musicPlayer = (MusicPlayer) playerListener.player;
        Playable playable = musicPlayer.currentPlayable;
        debugLog.log("onBufferingChanged(" + z + ")   playable=" + (playable != null ? playable.getMediaID() : null));
        boolean seekable = musicPlayer.isSeekable(musicPlayer.currentPlayable);
        // The buffering flag goes straight into the state-sync job together with the current
        // seekability.
        CoroutineLauncher.launch(musicPlayer, PlayerDispatchers.computation, 0, new PlaybackStateSync(musicPlayer, z, seekable, null), 2);
    }

    public void onCompletion2() {
        PlayerListener playerListener = ((PlayerEngine) this.target).listener;
        if (playerListener == null) {
            return;
        }
        DebugLog debugLog = DebugLog.getInstance();
        MusicPlayer musicPlayer = (MusicPlayer) playerListener.player;
        debugLog.log("onCompletion()   playable=" + musicPlayer.currentPlayable);
        // startPending is cleared before the completion job is launched, so the job and anything
        // it starts see that no start is pending.
        musicPlayer.startPending.set(false);
        CoroutineLauncher.launch(musicPlayer, PlayerDispatchers.io, 0, new CompletionJob(musicPlayer, null), 2);
    }

    public void onPrepared2() {
        PlayerListener playerListener = ((PlayerEngine) this.target).listener;
        if (playerListener == null) {
            return;
        }
        MusicPlayer musicPlayer = (MusicPlayer) playerListener.player;
        PlayableItem playableItem = musicPlayer.currentPlayable;
        Logger sink = Logs.logger;
        sink.debug("onPrepared()");
        DebugLog debugLog = DebugLog.getInstance();
        Playable playable = musicPlayer.currentPlayable;
        debugLog.log("onPrepared() => " + (playable != null ? playable.getMediaID() : null));
        // Clearing the pending request marks the requested start as fulfilled before any follow-up
        // job runs.
        musicPlayer.pendingRequest = null;
        // A play-success analytics event is sent only for radios and podcast episodes; other
        // playable types log nothing here.
        boolean isRadio = playableItem instanceof Radio;
        SuggestionsNotifier notifier = musicPlayer.notifier;
        if (isRadio) {
            notifier.getClass();
            sink.debug("radioPlayStartSuccess()");
            AnalyticsTracker.logEvent(null, "V3_RADIO_PLAY_SUCCESS", notifier.context);
        } else if (playableItem instanceof PodcastEpisode) {
            notifier.getClass();
            sink.debug("podcastPlayStartSuccess()");
            AnalyticsTracker.logEvent(null, "V3_PODCAST_PLAY_SUCCESS", notifier.context);
        }
        PlayerEngine playerEngine = musicPlayer.engine;
        // Position, duration and playing state are read once, before either coroutine starts, so
        // the io wrapper job and the main-thread start command work from the same snapshot.
        long position = playerEngine.getPosition();
        long duration = playerEngine.getDuration();
        boolean isPlaying = playerEngine.isPlaying();
        CoroutineLauncher.launch(musicPlayer, PlayerDispatchers.io, 0, new PlayableWrapperPreparer(playableItem, null, musicPlayer, isPlaying), 2);
        boolean seekable = musicPlayer.isSeekable(musicPlayer.currentPlayable);
        Dispatcher dispatcher = PlayerDispatchers.main;
        MusicPlayer player = (MusicPlayer) playerListener.player;
        // The start command runs on the main dispatcher, while the wrapper preparation above runs
        // on io.
        CoroutineLauncher.launch(player, dispatcher, 0, new PlayStartCommand(isPlaying, player, position, seekable, duration, null), 2);
    }

    public void onProgressSnapshot() {
        PlayerListener playerListener = ((PlayerEngine) this.target).listener;
        if (playerListener == null) {
            return;
        }
        MusicPlayer musicPlayer = (MusicPlayer) playerListener.player;
        long position = musicPlayer.engine.getPosition();
        PlayerEngine playerEngine = musicPlayer.engine;
        long duration = playerEngine.getDuration();
        boolean isPlaying = playerEngine.isPlaying();
        // The state code passed to PositionCommand is 4 while playing and 5 otherwise, with the
        // other values taken in the same pass.
        int state = isPlaying ? 4 : 5;
        boolean seekable = musicPlayer.isSeekable(musicPlayer.currentPlayable);
        Dispatcher dispatcher = PlayerDispatchers.main;
        MusicPlayer player = (MusicPlayer) playerListener.player;
        CoroutineLauncher.launch(player, dispatcher, 0, new PositionCommand(player, state, position, seekable, duration, isPlaying, null), 2);
    }

    public JSONObject readCachedSettings() {
        try {
            // Log levels 3 and 2 are Log.DEBUG and Log.VERBOSE, so these messages appear only when
            // that tag is enabled at those levels.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
            }
            // Stays null when the file is missing or when reading or parsing fails, so callers
            // must treat null as "no cached settings".
            JSONObject object = null;
            FileInputStream stream = null;
            try {
                File file = (File) this.target;
                if (!file.exists()) {
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                    }
                } else {
                    stream = new FileInputStream(file);
                    String s = streams.StreamUtils.readFully(stream);
                    object = new JSONObject(s);
                }
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
            } finally {
                // Runs on every path, including when the file did not exist and the stream was
                // never opened.
                streams.StreamUtils.closeQuietly(stream, "Error while closing settings cache file.");
            }
            return object;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void a(boolean z) {
        h6 tappxSync = (h6) this.target;
        // Only a true flag clears the stored sync-required preference; h6.a is called with false
        // either way.
        if (z) {
            h6.b(tappxSync).a.edit().putBoolean("tappx_sync_required", false).apply();
        }
        h6.a(tappxSync, false);
    }

    @Override
    public RetryDecision onLoadError(LoadTask loadTask, long j, long j2, IOException iOException, int i) {
        // A null callback is allowed: the error is then dropped, and no retry is requested in
        // either case.
        TimeSyncCallback callback = (TimeSyncCallback) this.target;
        if (callback != null) {
            callback.source.onUtcTimestampResolutionError(iOException);
        }
        return TaskLoader.NO_RETRY;
    }

    @Override
    public void onLoadCanceled(LoadTask loadTask, long j, long j2, boolean z) {
    }

    @Override
    public void onLoadCompleted(LoadTask loadTask, long j, long j2) {
        TimeSyncCallback callback = (TimeSyncCallback) this.target;
        if (callback != null) {
            boolean initialized;
            // The flag is read under the clock's lock and only its copy is used afterwards.
            synchronized (NtpClock.lock) {
                initialized = NtpClock.initialized;
            }
            // A load that completes while the clock is still uninitialized is reported as an
            // IOException that wraps a ConcurrentModificationException, rather than as success.
            if (!initialized) {
                IOException iOException = new IOException(new ConcurrentModificationException());
                callback.source.onUtcTimestampResolutionError(iOException);
            } else {
                callback.onTimeResolved();
            }
        }
    }

    @Override
    public void perform() {
    }

    @Override
    public Object updateSettings(Continuation2 continuation) {
        // Does nothing and returns VoidResult.INSTANCE at once without suspending.
        return VoidResult.INSTANCE;
    }

    @Override
    public void requestDisplay(DisplayConsumer displayConsumer) {
        displayConsumer.accept(((WindowManager) this.target).getDefaultDisplay());
    }

    @Override
    public void onSubscribe(Disposal disposal) {
        // Stores the disposal in the bridge through DisposalHelper.replace rather than passing it
        // downstream.
        DisposalHelper.replace((ObserverBridge) this.target, disposal);
    }

    @Override
    public void onError(Throwable th) {
        ((ResultObserver) ((ObserverBridge) this.target).downstream).onError(th);
    }

    @Override
    public void onSuccess(Object obj) {
        ((ResultObserver) ((ObserverBridge) this.target).downstream).onSuccess(obj);
    }

    public String getAppIdentifier() {
        // Reads the identifier of the first product in the list held by role 21.
        return ((ProductInfo) ((zzai) this.target).get(0)).getIdentifier();
    }

    @Override
    public String getConsentString() {
        // An absent key yields an empty string.
        return ((MultiRoleHolder) this.target).getStringSafe("IABTCF_TCString", "");
    }

    @Override
    public Integer getVersion() {
        return 2;
    }

    @Override
    public String getGdprApplies() {
        MultiRoleHolder multiRoleHolder = (MultiRoleHolder) this.target;
        multiRoleHolder.getClass();
        int i = -1;
        try {
            // -1 marks a missing key. A stored value that is not an int throws ClassCastException,
            // which is reported and also leaves -1, so both cases return "". A stored 1 returns
            // "1".
            i = ((SharedPreferences) multiRoleHolder.target).getInt("IABTCF_gdprApplies", -1);
        } catch (ClassCastException e) {
            ErrorReporter.report(new IllegalStateException("Expect an int type when reading IABTCF_gdprApplies", e));
        }
        return i != -1 ? String.valueOf(i) : "";
    }

    @Override
    public Boolean getSessionEnabled() {
        Bundle bundle = (Bundle) this.target;
        // Each session getter returns null when its key is missing, which separates "not
        // configured" from a stored false or 0.
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return Boolean.valueOf(bundle.getBoolean("firebase_sessions_enabled"));
        }
        return null;
    }

    @Override
    public Duration getSessionRestartTimeout() {
        Bundle bundle = (Bundle) this.target;
        if (!bundle.containsKey("firebase_sessions_sessions_restart_timeout")) {
            return null;
        }
        int i = bundle.getInt("firebase_sessions_sessions_restart_timeout");
        // The stored int is treated as a count of seconds; 1800 stands for a 30-minute timeout.
        return new Duration(com.facebook.appevents.p_2.E(i, TimeUnitKind.SECONDS));
    }

    @Override
    public Double getSamplingRate() {
        Bundle bundle = (Bundle) this.target;
        if (bundle.containsKey("firebase_sessions_sampling_rate")) {
            return Double.valueOf(bundle.getDouble("firebase_sessions_sampling_rate"));
        }
        return null;
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public Object adapt(RequestCall requestCall) {
        CallResult callResult = new CallResult(requestCall);
        // The call is enqueued asynchronously and the CallResult is returned before any response
        // arrives; the ConfigFactory wrapper is what feeds the outcome into it.
        requestCall.enqueue(new ConfigFactory(callResult));
        return callResult;
    }

    @Override
    public Type responseType() {
        return (Type) this.target;
    }

    @Override
    public Object parse(Uri uri, SourceInputStream sourceInputStream) throws IOException {
        try {
            // Builds a new parser from the shared factory on every call. A null encoding lets the
            // parser detect it from the stream.
            XmlPullParser parser = ((XmlPullParserFactory) this.target).newPullParser();
            parser.setInput(sourceInputStream, null);
            return (Manifest) new ManifestXmlParser(uri.toString()).parseManifest(parser);
        } catch (XmlPullParserException e) {
            // Wraps XML syntax errors in the media library's ParserException, so callers only
            // handle IOException.
            throw ParserException.b(null, e);
        }
    }

    @Override
    public void onResult(int i, Serializable serializable) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            // Code 9 and any unknown code map to an empty name, which is still logged and
            // recorded.
            default:
                str = "";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with the serializable cast to Throwable, so for
        // those codes it must be a Throwable or null. Every code is then stored as the receiver's
        // result code.
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", str);
        } else {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        }
        ((ProfileInstallReceiver) this.target).setResultCode(i);
    }

    public void onBillingSetup(BillingResult billingResult) {
        int i = billingResult.responseCode;
        // Any nonzero response code is logged with its debug message, and inventory is not
        // queried.
        if (i != 0) {
            Logs.logger.error(StringHelpers.join(i, "Billing setup FAILED (responseCode=", "): ", billingResult.debugMessage));
            return;
        }
        Logs.logger.debug("Billing setup SUCCESS. Querying inventory...");
        PlaybackController playbackController = (PlaybackController) this.target;
        CoroutineScopeHandle coroutineScopeHandle = playbackController.scope;
        // The inventory query is skipped silently when the controller has no scope; otherwise it
        // is launched on the main dispatcher.
        if (coroutineScopeHandle != null) {
            CoroutineLauncher.launch(coroutineScopeHandle, MainDispatcherHolder.dispatcher, 0, new InventoryQueryJob(playbackController, null), 2);
        }
    }

    public boolean isActive() {
        FragmentManagerState fragmentManager = (FragmentManagerState) this.target;
        // A null fragment manager counts as inactive.
        return fragmentManager != null && fragmentManager.active;
    }

    @Override
    public Task removeUpdates(LocationUpdatesCallback locationUpdatesCallback) {
        // The location methods delegate to the FusedLocationProviderClient in target and return
        // its Task unchanged.
        return ((FusedLocationProviderClient) this.target).removeLocationUpdates(locationUpdatesCallback);
    }

    @Override
    public Task flushLocations() {
        return ((FusedLocationProviderClient) this.target).flushLocations();
    }

    @Override
    public Task getCurrentLocation(int i, CancellationToken cancellationToken) {
        return ((FusedLocationProviderClient) this.target).getCurrentLocation(i, cancellationToken);
    }

    @Override
    public Task getLastLocation() {
        return ((FusedLocationProviderClient) this.target).getLastLocation();
    }

    @Override
    public Task removeLocationUpdates(PendingIntent pendingIntent) {
        return ((FusedLocationProviderClient) this.target).removeLocationUpdates(pendingIntent);
    }

    @Override
    public Task requestUpdatesWithIntent(LocationRequestSpec spec, PendingIntent pendingIntent) throws LocationUnavailableException {
        LocationRequest request;
        try {
            // keeps the ClassNotFoundException handler below legal for the compiler
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // The interval goes both into the builder constructor and into setIntervalMillis; the
            // other four fields are always copied from the spec.
            LocationRequest.Builder builder = new LocationRequest.Builder(spec.intervalMillis).setIntervalMillis(spec.intervalMillis)
                    .setMinUpdateIntervalMillis(spec.minUpdateIntervalMillis).setMinUpdateDistanceMeters(spec.minUpdateDistanceMeters)
                    .setPriority(spec.priority).setMaxUpdateDelayMillis(spec.maxUpdateDelayMillis);
            Number durationMillis = spec.durationMillis;
            // Duration and max updates are optional, so they are set only when present; otherwise
            // the builder keeps its defaults.
            if (durationMillis != null) {
                builder.setDurationMillis(durationMillis.longValue());
            }
            Number maxUpdates = spec.maxUpdates;
            if (maxUpdates != null) {
                builder.setMaxUpdates(maxUpdates.intValue());
            }
            request = builder.build();
        } catch (ClassNotFoundException e) {
            // A missing Play Services class is surfaced as LocationUnavailableException, which
            // callers handle.
            throw new LocationUnavailableException(e);
        }
        return ((FusedLocationProviderClient) this.target).requestLocationUpdates(request, pendingIntent);
    }

    @Override
    public Task requestUpdatesWithCallback(LocationRequestSpec spec, LocationUpdatesCallback locationUpdatesCallback, Looper looper) throws LocationUnavailableException {
        LocationRequest request;
        try {
            // keeps the ClassNotFoundException handler below legal for the compiler
            if (false) {
                throw (ClassNotFoundException) null;
            }
            LocationRequest.Builder builder = new LocationRequest.Builder(spec.intervalMillis).setIntervalMillis(spec.intervalMillis)
                    .setMinUpdateIntervalMillis(spec.minUpdateIntervalMillis).setMinUpdateDistanceMeters(spec.minUpdateDistanceMeters)
                    .setPriority(spec.priority).setMaxUpdateDelayMillis(spec.maxUpdateDelayMillis);
            Number durationMillis = spec.durationMillis;
            if (durationMillis != null) {
                builder.setDurationMillis(durationMillis.longValue());
            }
            Number maxUpdates = spec.maxUpdates;
            if (maxUpdates != null) {
                builder.setMaxUpdates(maxUpdates.intValue());
            }
            request = builder.build();
        } catch (ClassNotFoundException e) {
            throw new LocationUnavailableException(e);
        }
        // Differs from the intent variant only in delivery: updates go to the callback on the
        // given looper's thread.
        return ((FusedLocationProviderClient) this.target).requestLocationUpdates(request, locationUpdatesCallback, looper);
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked throwables pass through undeclared. The
        // RuntimeException return type lets callers write throw sneakyThrow(th), so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }
}
