package app.player.media;

import coroutines.DispatcherHolder;
import coroutines.SharedDispatcher;
import dispatch.AppDispatchers;
import scheduling.MainDispatcher;
import scheduling.WorkerScheduler;

/**
 * Dispatchers shared by the player jobs. defaultDispatcher is the same instance as ioDispatcher,
 * so work launched on either runs on the same dispatcher.
 */
public abstract class PlayerDispatchers {
    public static final SharedDispatcher ioDispatcher;
    public static final MainDispatcher mainDispatcher;
    public static final SharedDispatcher defaultDispatcher;

    static {
        WorkerScheduler scheduler = DispatcherHolder.workerScheduler;
        ioDispatcher = AppDispatchers.dispatcher;
        mainDispatcher = DispatcherHolder.mainDispatcher;
        defaultDispatcher = ioDispatcher;
    }
}
