/*
 * Builds the media stack on demand and keeps the outcome of every build. The root provider comes
 * first, and nearly every other component asks for it through getRootProvider. Most also need the
 * network source, and some are built from the local provider, local source and remote source. Each
 * getter checks its nullable result field, builds inside runCatching, stores the converted outcome
 * and returns it, so a failure is kept just like a success. The data fetch has to run before
 * createPlayer, and createPlayer has to run before playAndWait.
 */
package app.media

import android.content.Context
import catalog.Response
import com.garlano.mytunerlib.domain.UnexpectedResultException
import com.garlano.mytunerlib.domain.sources.init.errors.DisabledException
import com.garlano.mytunerlib.domain.sources.init.errors.MissingDataException
import com.garlano.mytunerlib.domain.sources.init.errors.NoLocationException
import com.garlano.mytunerlib.domain.sources.init.errors.NoUpdaterException
import com.garlano.mytunerlib.domain.sources.init.errors.UnavailableException
import com.garlano.mytunerlib.player.errors.FeatureDisabledException
import com.garlano.mytunerlib.player.errors.state.InvalidSourceException
import com.garlano.mytunerlib.player.errors.state.NoPlayerException
import com.garlano.mytunerlib.player.errors.state.source.MissingSourceException
import com.garlano.mytunerlib.remote.errors.UnsupportedException
import com.garlano.mytunerlib.remote.errors.network.config.checks.NoNetworkException
import config.MediaConfiguration
import core.EmptyLocalSource
import core.LocalSource
import core.NetworkSource
import core.RootProvider
import extract.Extractor
import kotlin.jvm.Volatile
import ads.MultiListener
import loader.SourceLoader
import mediaconfig.MediaRequest
import mediasource.MediaSource
import player.PlayerController
import providers.EmptyProvider
import providers.LocalProvider
import remote.RemoteSource
import remoteflags.RemoteFlags
import remotestub.EmptyRemoteSource
import state.Loaded
import state.Loading
import state.Result
import state.Success
import stateutil.toState
import stateutil.valueOrThrow
import tasks.IndexedTask

/**
 * Lazily creates the media components. The first outcome of each one,
 * success or failure, is cached and returned on later calls.
 */
class MediaSourceFactory(
    @JvmField val context: Context,
    @JvmField val debugMode: Boolean,
    @JvmField val useCache: Boolean,
    @JvmField val factory: SourceLoader,
) {
    /**
     * Stays null until getRootProvider first runs, then holds that outcome. This class never
     * clears it, so a failed root is not retried and every component that needs the root fails
     * with it.
     */
    @JvmField
    @Volatile
    var rootResult: Result<RootProvider>? = null

    @JvmField
    @Volatile
    var networkResult: Result<NetworkSource>? = null

    @JvmField
    @Volatile
    var sourceResult: Result<LocalProvider>? = null

    @JvmField
    @Volatile
    var localResult: Result<LocalSource>? = null

    @JvmField
    @Volatile
    var remoteSourceResult: Result<RemoteSource>? = null

    @JvmField
    @Volatile
    var updaterResult: Result<MultiListener>? = null

    @JvmField
    @Volatile
    var dataResult: Result<Response>? = null

    @JvmField
    @Volatile
    var playerResult: Result<PlayerController>? = null

    @JvmField
    @Volatile
    var mediaResult: Result<MediaSource>? = null

    /**
     * A stored outcome is returned as is, even when the configuration differs. This builds the
     * remote source first. If that outcome is Loading, an EmptyRemoteSource is passed in its
     * place, so this provider doesn't fail just because the remote source isn't ready.
     */
    fun getLocalProvider(configuration: MediaConfiguration): Result<LocalProvider> {
        sourceResult?.let { return it }
        val result = runCatching {
            val providerConfig = configuration.providerConfig
            if (!providerConfig.enabled) throw DisabledException()
            // valueOrThrow turns a bad root outcome into an exception, which runCatching catches,
            // so this provider's outcome is stored as a failure too.
            val settings = getRootProvider().valueOrThrow().store.settings()
            val remote = getRemoteSource(configuration)
            val remoteSource = when (remote) {
                is Loading -> EmptyRemoteSource()
                is Success -> remote.value
            }
            LocalProvider(
                context, providerConfig, settings, remoteSource, useCache
            )
        }.toState()
        sourceResult = result
        return result
    }

    /**
     * Suspends while the loader runs. The first outcome, including a disabled-config
     * UnavailableException, is stored in dataResult, and createPlayer reads that field directly.
     */
    suspend fun fetchData(configuration: MediaConfiguration): Result<Response> {
        dataResult?.let { return it }
        val result = runCatching {
            if (!configuration.dataConfig.enabled) throw UnavailableException()
            val root = getRootProvider().valueOrThrow()
            val network = getNetworkSource(configuration).valueOrThrow()
            factory.load(
                root, network, configuration.dataConfig
            )
        }.toState()
        dataResult = result
        return result
    }

    /**
     * Needs both the root and the network source. A failure in either becomes this source's stored
     * failure, and the local provider and the player then see it.
     */
    fun getRemoteSource(configuration: MediaConfiguration): Result<RemoteSource> {
        remoteSourceResult?.let { return it }
        val result = runCatching {
            val remoteConfig = configuration.remoteConfig
            if (!remoteConfig.enabled) throw UnsupportedException()
            val root = getRootProvider().valueOrThrow()
            val network = getNetworkSource(configuration).valueOrThrow()
            RemoteSource(
                context,
                remoteConfig,
                root,
                network,
                false,
                useCache,
                Extractor(
                    context, 2
                )
            )
        }.toState()
        remoteSourceResult = result
        return result
    }

    /**
     * Returns nothing and only fills playerResult. The elvis operator binds looser than the let
     * call, so once playerResult is set the whole build is skipped.
     */
    fun createPlayer(configuration: MediaConfiguration) {
        playerResult ?: runCatching {
            if (!configuration.playerConfig.enabled) throw MissingSourceException()
            val root = getRootProvider().valueOrThrow()
            val network = getNetworkSource(configuration).valueOrThrow()
            // Reads dataResult without calling fetchData. Calling this before fetchData stores a
            // MissingDataException for good, so later calls can't build a player.
            val data = dataResult?.valueOrThrow() ?: throw MissingDataException()
            // A Loading outcome from any of the three optional parts below is replaced with its
            // empty version. Because each getter keeps its first outcome, the player shares the
            // same instances that the other getters return.
            val provider = getLocalProvider(configuration).let {
                when (it) {
                    is Loading -> EmptyProvider()
                    is Success -> it.value
                }
            }
            val local = getLocalSource(configuration)
            val localSource = when (local) {
                is Loading -> EmptyLocalSource()
                is Success -> local.value
            }
            val remote = getRemoteSource(configuration)
            val remoteSource = when (remote) {
                is Loading -> EmptyRemoteSource()
                is Success -> remote.value
            }

            PlayerController(
                configuration, data, provider, root, localSource, remoteSource, network, context
            )
        }.let {
            playerResult = it.toState()
        }
    }

    /**
     * Throws InvalidSourceException when localConfig is disabled. The local provider it wraps is
     * the cached one from getLocalProvider, so building this can also trigger the remote source
     * build.
     */
    fun getLocalSource(configuration: MediaConfiguration): Result<LocalSource> {
        localResult?.let { return it }
        val result = runCatching {
            if (!configuration.localConfig.enabled) throw InvalidSourceException()
            val root = getRootProvider().valueOrThrow()
            val localProvider =
                getLocalProvider(configuration).let { result ->
                    when (result) {
                        is Loading -> EmptyProvider()
                        is Success -> result.value
                    }
                }
            val localConfig = configuration.localConfig
            LocalSource(
                context, localProvider, localConfig, IndexedTask(
                    23, root.store.history(), root.store.settings()
                )
            )
        }.toState()
        localResult = result
        return result
    }

    /**
     * Has no enabled check and no dependencies, which makes it the base that every other getter
     * here builds on.
     */
    fun getRootProvider(): Result<RootProvider> {
        rootResult?.let { return it }
        val result = runCatching {
            RootProvider(
                context, debugMode,
                null, null,
            )
        }.toState()
        rootResult = result
        return result
    }

    /**
     * The request's enabled flag decides whether this is built, not the configuration. A disabled
     * request stores NoLocationException, and later requests can't replace it.
     */
    fun getMediaSource(configuration: MediaConfiguration, request: MediaRequest): Result<MediaSource> {
        mediaResult?.let { return it }
        val result = runCatching {
            if (!request.enabled) throw NoLocationException()
            val root = getRootProvider().valueOrThrow()
            val network = getNetworkSource(configuration).valueOrThrow()
            MediaSource(
                context,
                root,
                network,
                request
            )
        }.toState()
        mediaResult = result
        return result
    }

    /**
     * Not cached itself, but it relies on the cached fetchData outcome. It returns the response's
     * value only when that value is Loaded. Any other state becomes an UnexpectedResultException
     * inside the returned result.
     */
    suspend fun loadItems(configuration: MediaConfiguration) =
        runCatching {
            fetchData(configuration).valueOrThrow().let { response ->
                when (response.value) {
                    is Loaded -> response.value
                    else -> throw UnexpectedResultException()
                }
            }
        }.toState()

    /**
     * Needs createPlayer to have stored an outcome first, or it yields NoPlayerException. A stored
     * player failure is raised again by valueOrThrow and comes back as this call's failure.
     */
    suspend fun playAndWait(idle: Boolean) =
        runCatching {
            (playerResult ?: throw NoPlayerException()).valueOrThrow().playback.value.play(idle)
        }.toState()

    /**
     * Works like createPlayer: an existing updaterResult skips the build, and the only dependency
     * is the root provider.
     */
    fun createUpdater(configuration: MediaConfiguration) {
        updaterResult ?: runCatching {
            if (!configuration.updaterConfig.enabled) throw NoUpdaterException()
            MultiListener(
                configuration,
                getRootProvider().valueOrThrow()
            )
        }.let {
            updaterResult = it.toState()
        }
    }

    /**
     * Both RemoteFlags values are checked before the configuration, so a disabled flag gives
     * FeatureDisabledException even when networkConfig is off. This factory is passed into
     * NetworkSource, which can then reach the other cached components.
     */
    fun getNetworkSource(configuration: MediaConfiguration): Result<NetworkSource> {
        networkResult?.let { return it }
        val result = runCatching {
            val remoteFlags = RemoteFlags
            if (!remoteFlags.isFeatureEnabled.value || !remoteFlags.isFeatureAllowed.value) throw FeatureDisabledException()
            if (!configuration.networkConfig.enabled) throw NoNetworkException()
            val root = getRootProvider().valueOrThrow()
            NetworkSource(
                context,
                configuration, root, this, configuration.debug
            )
        }.toState()
        networkResult = result
        return result
    }
}
