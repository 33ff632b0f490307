/*
 * Turns a producer of ViewModelStoreOwner into a producer of that owner's ViewModelStore, calling
 * the owner producer again on each invoke.
 */
package com.elravia.exampaper.home.module.file

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ExamFileCategoryFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: Function0<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerProducer.invoke().viewModelStore
    }
}
