/*
 * Function object that, each time it is invoked, returns the wrapped activity's ViewModelStore,
 * letting the caller keep ViewModels scoped to that activity.
 */
package com.elravia.exampaper.module.detail.errorclct

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's ViewModelStore to the viewModels delegate.
 */
class ExamErCollectDtlActivitySpecialInlinedViewModelsDefaultClosure2(
        private val thisViewModels: ComponentActivity,
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = thisViewModels.viewModelStore

}
