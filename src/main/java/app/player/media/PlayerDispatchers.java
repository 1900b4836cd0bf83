/*
 * Holds the coroutine dispatchers the player jobs launch on, set once in a static initializer; the
 * aliases share the same two dispatchers. defaultDispatcher points at the IO dispatcher, not at
 * Dispatchers.Default. serviceDispatcher, context and playerDispatcher all point at the main
 * dispatcher.
 */
package app.player.media;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class PlayerDispatchers {
    public static final CoroutineDispatcher ioDispatcher;
    public static final MainCoroutineDispatcher mainDispatcher;
    public static final CoroutineDispatcher defaultDispatcher;
    public static final MainCoroutineDispatcher serviceDispatcher;
    public static final MainCoroutineDispatcher context;
    public static final MainCoroutineDispatcher playerDispatcher;

    static {
        ioDispatcher = Dispatchers.getIO();
        mainDispatcher = Dispatchers.getMain();
        defaultDispatcher = ioDispatcher;
        serviceDispatcher = mainDispatcher;
        context = mainDispatcher;
        playerDispatcher = mainDispatcher;
    }
}
