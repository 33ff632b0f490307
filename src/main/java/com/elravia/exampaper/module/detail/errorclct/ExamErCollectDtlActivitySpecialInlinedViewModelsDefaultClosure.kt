package com.elravia.exampaper.module.detail.errorclct

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Supplies the activity's default ViewModel factory to the viewModels delegate.
 */
class ExamErCollectDtlActivitySpecialInlinedViewModelsDefaultClosure(
        private val thisViewModels: ComponentActivity,
) : Function0<ViewModelProvider.Factory> {

    /**
     * The factory is read each time the delegate calls this, not when this object is built.
     */
    override fun invoke(): ViewModelProvider.Factory = thisViewModels.defaultViewModelProviderFactory

}
