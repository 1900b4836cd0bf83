package com.garlano.mytunerlib.domain.sources.init.errors

/** The local provider is turned off in the configuration. */
class DisabledException : Exception()

/** The player was asked for before the data was fetched. */
class MissingDataException : Exception()

/** The media request is turned off. */
class NoLocationException : Exception()

/** The updater is turned off in the configuration. */
class NoUpdaterException : Exception()

/** The data source is turned off in the configuration. */
class UnavailableException : Exception()
