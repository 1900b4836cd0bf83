package com.tordato.countryradios.screens.favoritesrecents

import androidx.fragment.app.Fragment

/** The recommended list, a child of the favourites and recents screen. */
class RecommendedFragment : Fragment()
