package com.garlano.mytunerlib.remote.errors

/** The remote source is turned off in the configuration. */
class UnsupportedException : Exception()
