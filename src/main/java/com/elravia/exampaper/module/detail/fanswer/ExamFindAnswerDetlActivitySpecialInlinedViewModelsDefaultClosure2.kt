/*
 * Supplies the given activity's ViewModelStore each time it is invoked, as a function object
 * returning ViewModelStore.
 */
package com.elravia.exampaper.module.detail.fanswer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ExamFindAnswerDetlActivitySpecialInlinedViewModelsDefaultClosure2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
