/*
 * A coroutine body for a favourite's action button, built as a SuspendLambda with the fragment,
 * item and listener captured as fields. invoke makes a fresh copy through create for each run and
 * calls invokeSuspend once. invokeSuspend never suspends: it decides against the fragment's
 * playback view model and returns Unit.
 */
package favoritetasks;

import com.tordato.countryradios.screens.favoritesrecents.FavoritesFragment;

import app.radios.DelegatingAdapter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import models.Playable;
import player.PlaybackViewModel;

/**
 * A favourite's action button: pauses it when it is the station playing, else plays it through the
 * list's listener.
 */
public final class FavoriteActionTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FavoritesFragment fragment;
    public final Playable item;
    public final DelegatingAdapter listener;

    /**
     * Arity 2 matches Function2, whose two arguments are the coroutine scope and the continuation.
     */
    public FavoriteActionTask(FavoritesFragment fragment, Playable item, DelegatingAdapter listener, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.item = item;
        this.listener = listener;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FavoriteActionTask(this.fragment, this.item, this.listener, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FavoriteActionTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in as the result; invoke always starts it with Unit, which
        // passes.
        ResultKt.throwOnFailure(result);
        PlaybackViewModel viewModel = this.fragment.playerViewModel.getValue();
        if (viewModel.isPlaying(this.item)) {
            viewModel.pause();
        } else {
            this.listener.onItemClick(this.item);
        }
        return Unit.INSTANCE;
    }
}
