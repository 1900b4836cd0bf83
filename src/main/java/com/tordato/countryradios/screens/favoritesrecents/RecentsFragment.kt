package com.tordato.countryradios.screens.favoritesrecents

import androidx.fragment.app.Fragment

/** The recently played list, a child of the favourites and recents screen. */
class RecentsFragment : Fragment()
