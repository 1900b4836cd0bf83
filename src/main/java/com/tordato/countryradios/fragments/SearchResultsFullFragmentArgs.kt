package com.tordato.countryradios.fragments

/** SearchResultsFullFragment's argument in the navigation graph: the content type of the results. */
class SearchResultsFullFragmentArgs(val contentType: Int)
