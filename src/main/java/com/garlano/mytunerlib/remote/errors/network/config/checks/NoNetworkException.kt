package com.garlano.mytunerlib.remote.errors.network.config.checks

/** The network source is turned off in the configuration. */
class NoNetworkException : Exception()
