package com.garlano.mytunerlib.player.errors.state.source

/** The player is turned off in the configuration. */
class MissingSourceException : Exception()
