package state

import models.Radio

/** The near-me screen: whether the location permission is held, and the stations near (null: not listed). */
class ViewState(@JvmField val hasPermission: Boolean, @JvmField val radios: List<Radio>?)
