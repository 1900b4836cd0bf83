/*
 * Coroutine that loads a stream URL into the player engine for the player's current item. It
 * builds StreamMetadata from the URL and from the item's title, image and a subtitle that depends
 * on the current location. It stores that metadata on the shared PlaybackState, resets the engine,
 * passes it the same four values and prepares it. An UnsupportedStreamTypeException from prepare
 * is reported to Crashlytics and to the state's error listener instead of propagating. Other
 * exceptions are not caught.
 */
package app.player.media;

import com.garlano.mytunercustomplayer.exoplayer.exceptions.UnsupportedStreamTypeException;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import engine.PlayerEngine;
import errors.ErrorListener;
import kotlin.jvm.functions.Function2;
import items.GeoPoint;
import app.playable.PlayableItem;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import location.Coordinates;
import location.LocationHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import metadata.StreamMetadata;
import playback.PlaybackState;
import kotlin.ResultKt;

public final class LocalStreamJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlayer player;
    public final String streamUrl;

    public LocalStreamJob(Continuation continuation, MusicPlayer musicPlayer, String str) {
        super(2, continuation);
        this.player = musicPlayer;
        this.streamUrl = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        LocalStreamJob job = new LocalStreamJob(continuation, this.player, this.streamUrl);
        return job;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((LocalStreamJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // currentItem is used without a check, so the player must have an item set before this job
        // runs.
        PlayableItem item = this.player.currentItem;
        Coordinates coords = LocationHelper.getCurrent();
        // With no known location, the subtitle is requested with a null point.
        GeoPoint geo = coords != null ? new GeoPoint(coords.latitude, coords.longitude) : null;
        String subTitle = item.getSubTitle(geo);
        StreamMetadata metadata = new StreamMetadata(this.streamUrl, item.getTitle(), subTitle, item.getImageURL());
        PlaybackState state = this.player.playbackState;
        // Stored first, so the values handed to the engine below are read back from this same
        // object.
        state.metadata = metadata;
        PlayerEngine engine = state.engine;
        if (engine == null) {
            engine = null;
        }
        // Reset comes before setMetadata and prepare, so both apply to a freshly reset engine.
        engine.reset();
        StreamMetadata meta = state.metadata;
        engine.setMetadata((String) (meta == null ? null : meta).url, (String) (meta == null ? null : meta).title,
                (String) (meta == null ? null : meta).subTitle, (String) (meta == null ? null : meta).imageUrl);
        try {
            engine.prepare(-1L, true);
        } catch (UnsupportedStreamTypeException ex) {
            FirebaseCrashlytics.getInstance().recordException(ex);
            ErrorListener listener = state.errorListener;
            if (listener != null) {
                // Code 777 and the tag LOCAL are passed to the listener as they stand. With no
                // listener set, the failure is only recorded in Crashlytics.
                listener.onError(777, ex.details, "LOCAL");
            }
        }
        return Unit.INSTANCE;
    }
}
