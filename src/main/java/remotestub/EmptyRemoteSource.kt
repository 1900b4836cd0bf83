package remotestub

import remote.RemoteSource

/** Stands in for a remote source that could not be built. */
class EmptyRemoteSource : RemoteSource(null, null, null, null, false, false, null)
