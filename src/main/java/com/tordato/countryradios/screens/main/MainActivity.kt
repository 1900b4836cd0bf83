package com.tordato.countryradios.screens.main

import activities.BaseActivity
import android.os.Bundle
import com.tordato.countryradios.R

/**
 * The main screen: it hosts the home screens.
 */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)
    }
}
