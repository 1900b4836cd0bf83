package main

import androidx.lifecycle.ViewModel

/** The main screen's view model that its home screens share. */
class MainViewModel : ViewModel()
