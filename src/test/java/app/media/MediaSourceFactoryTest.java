/*
 * Checks that MediaSourceFactory wraps each component it builds in a Result: Success holding the
 * value, or Loading holding the error. The factory helper injects a SourceLoader that always
 * answers with a fixed object, so loadItems receives either a Loaded list or a plain string. One
 * test walks an enabled configuration from the root provider to the player and the updater. The
 * other switches features off or feeds bad data, and checks that each failure is stored as a
 * result rather than thrown.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ads.AppOpenCallback;
import catalog.Response;
import com.garlano.mytunerlib.domain.UnexpectedResultException;
import com.garlano.mytunerlib.domain.sources.init.errors.MissingDataException;
import com.garlano.mytunerlib.domain.sources.init.errors.NoLocationException;
import com.garlano.mytunerlib.remote.errors.network.config.checks.NoNetworkException;
import config.BackendConfig;
import config.FeatureConfig;
import config.MediaConfiguration;
import java.util.Collections;
import java.util.NoSuchElementException;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import loader.SourceLoader;
import mediaconfig.MediaRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import providers.LocalProvider;
import registry.Registry;
import remotestub.EmptyRemoteSource;
import state.Loaded;
import state.Loading;
import state.Result;
import state.Success;

@RunWith(RobolectricTestRunner.class)
public class MediaSourceFactoryTest {

    private static MediaConfiguration configuration(boolean remote, boolean network) {
        FeatureConfig on = new FeatureConfig(true);
        // All features are on except the third and seventh flags, which follow remote and network;
        // the last argument is always false.
        return new MediaConfiguration(on, on, new FeatureConfig(remote), on, on, on, new FeatureConfig(network), false);
    }

    private static MediaSourceFactory factory(Object answer) {
        // The loader ignores its root, network and config arguments and returns the same answer on
        // every call.
        SourceLoader loader = (root, network, config, continuation) -> new Response(answer);
        return new MediaSourceFactory(RuntimeEnvironment.getApplication(), true, true, loader);
    }

    /**
     * These casts throw ClassCastException when the result is the other kind, so a result of the
     * wrong kind fails the test.
     */
    private static Object value(Result<?> result) {
        return ((Success<?>) result).value;
    }

    private static Throwable error(Result<?> result) {
        return ((Loading) result).error;
    }

    @Test
    public void handsOutEachComponentForAnEnabledConfiguration() throws Exception {
        MediaConfiguration configuration = configuration(true, true);
        Loaded items = new Loaded(Collections.singletonList("station"));
        MediaSourceFactory factory = factory(items);

        assertSame(factory.getRootProvider(), factory.getRootProvider());
        Object remote = value(factory.getRemoteSource(configuration));
        // The local provider holds the very remote source the factory handed out, so both share
        // one instance.
        assertSame(remote, ((LocalProvider) value(factory.getLocalProvider(configuration))).remoteSource);
        assertTrue(factory.getLocalSource(configuration) instanceof Success);
        assertTrue(factory.getMediaSource(configuration, new MediaRequest(true)) instanceof Success);

        assertSame(items, value(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> factory.loadItems(configuration, c))));
        factory.createPlayer(configuration);
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> factory.playAndWait(false, c)) instanceof Success);

        // The updater registers the strategy of the configured back end, with a dispatcher back to it.
        configuration.backendConfig = new BackendConfig(4);
        // backendConfig is changed after the other components were built, and createUpdater picks
        // up the new value when called.
        factory.createUpdater(configuration);
        assertTrue(Registry.getStrategy() instanceof AppOpenCallback);
        // The dispatcher's callback points back at the updater value held in updaterResult.
        assertSame(value(factory.updaterResult), Registry.getDispatcher().callback.owner);
    }

    @Test
    public void failuresAreCachedAsResults() throws Exception {
        MediaConfiguration configuration = configuration(false, false);
        MediaSourceFactory factory = factory("not a list");

        // Without the network the remote source is off, and the provider takes an empty one.
        assertTrue(error(factory.getNetworkSource(configuration)) instanceof NoNetworkException);
        assertTrue(((LocalProvider) value(factory.getLocalProvider(configuration))).remoteSource instanceof EmptyRemoteSource);
        assertTrue(error(factory.getMediaSource(configuration, new MediaRequest(false))) instanceof NoLocationException);
        // A fresh factory keeps the results already held by the first one out of the remaining
        // checks.
        MediaSourceFactory enabled = factory("not a list");
        // The player asked for before the data keeps that failure.
        enabled.createPlayer(configuration(true, true));
        // Creating the player before loadItems stores MissingDataException in playerResult.
        assertTrue(error(enabled.playerResult) instanceof MissingDataException);
        Result<?> loaded = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> enabled.loadItems(configuration(true, true), c));
        // The string answer is not a Loaded list, so loadItems yields UnexpectedResultException.
        assertTrue(error(loaded) instanceof UnexpectedResultException);
        // A back end no type names leaves the updater failed.
        MediaConfiguration unknown = configuration(true, true);
        unknown.backendConfig = new BackendConfig(9);
        enabled.createUpdater(unknown);
        // The unknown back end number leaves NoSuchElementException in updaterResult instead of
        // throwing from createUpdater.
        assertTrue(error(enabled.updaterResult) instanceof NoSuchElementException);
    }
}
