package com.garlano.mytunerlib.player.errors

/** The remote flags do not enable or allow the feature. */
class FeatureDisabledException : Exception()
