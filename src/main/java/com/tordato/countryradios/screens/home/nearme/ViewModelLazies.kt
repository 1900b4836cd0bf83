package com.tordato.countryradios.screens.home.nearme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * The view model lazy with a creation-extras producer, as lifecycle 2.5 builds it. Lifecycle 2.3.1
 * has no creation extras, so that producer is not read.
 */
fun <VM : ViewModel> ViewModelLazy(
    viewModelClass: KClass<VM>,
    storeProducer: () -> ViewModelStore,
    factoryProducer: () -> ViewModelProvider.Factory,
    extrasProducer: () -> Any?,
): ViewModelLazy<VM> = ViewModelLazy(viewModelClass, storeProducer, factoryProducer)
