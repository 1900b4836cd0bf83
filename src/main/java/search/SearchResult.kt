package search

import models.Radio

/** A query and the stations whose names hold it. */
class SearchResult(val query: String?, val radios: List<Radio>)
