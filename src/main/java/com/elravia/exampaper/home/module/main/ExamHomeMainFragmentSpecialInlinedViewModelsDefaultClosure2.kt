package com.elravia.exampaper.home.module.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

/**
 * Supplies the view model store of the owner returned by [ownerProducer] each time it is invoked.
 */
class ExamHomeMainFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStore> {
    /**
     * ownerProducer is called again on every invoke, so the store always comes from the owner it
     * returns at that moment.
     */
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
