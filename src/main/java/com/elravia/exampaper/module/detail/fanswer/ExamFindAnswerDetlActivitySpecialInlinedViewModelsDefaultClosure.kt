/*
 * Supplies the given activity's default ViewModel factory each time it is invoked, as a function
 * object returning ViewModelProvider.Factory.
 */
package com.elravia.exampaper.module.detail.fanswer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ExamFindAnswerDetlActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
