package com.garlano.mytunerlib.player.errors.state

/** The local source is turned off in the configuration. */
class InvalidSourceException : Exception()

/** Playback was asked for before a player was created. */
class NoPlayerException : Exception()
