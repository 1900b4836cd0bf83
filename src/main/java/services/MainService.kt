package services

/** The main directory service client. */
object MainService
