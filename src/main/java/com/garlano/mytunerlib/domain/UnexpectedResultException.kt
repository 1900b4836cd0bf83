package com.garlano.mytunerlib.domain

/** The data came back, but not as a loaded list. */
class UnexpectedResultException : Exception()
