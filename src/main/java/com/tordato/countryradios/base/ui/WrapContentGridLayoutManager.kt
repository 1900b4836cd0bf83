package com.tordato.countryradios.base.ui

import androidx.recyclerview.widget.GridLayoutManager

/** A vertical grid of the given span count; it keeps no context. */
class WrapContentGridLayoutManager(spanCount: Int) : GridLayoutManager(null, spanCount)
