/*
 * Matches a search query against the player's stations as a coroutine body: the query is trimmed
 * and lower-cased once, each station name is lower-cased with the same root locale, and the first
 * name containing the query is played as a StationPlayable of that station's id.
 */
package app.player.media;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import models.Radio;
import java.util.Locale;
import playables.StationPlayable;

/**
 * The session's play from search: plays the first station whose name holds the query, ignoring case; a blank query plays the first station.
 */
public final class PlaySearchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MusicPlayer player;
    public final String query;

    public PlaySearchJob(Continuation continuation, MusicPlayer musicPlayer, String query) {
        super(2, continuation);
        this.player = musicPlayer;
        this.query = query;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaySearchJob(continuation, this.player, this.query);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlaySearchJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // Trimming and the root locale make matching ignore padding and the device language; for
        // example "  Rock " becomes "rock" and matches "Classic ROCK FM".
        String query = this.query.trim().toLowerCase(Locale.ROOT);
        for (Radio station : this.player.stations()) {
            if (station.entity.name.toLowerCase(Locale.ROOT).contains(query)) {
                this.player.play(new StationPlayable(station.getId()), null, null);
                // Stops at the first match so play is called at most once; when no name matches,
                // nothing plays.
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
