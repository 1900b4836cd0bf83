package search

/** Base of the search criteria. */
open class BaseCriteria
