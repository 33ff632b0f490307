/*
 * Callable that returns the activity's ViewModelStore when invoked, so the store is looked up only
 * at call time.
 */
package com.elravia.exampaper.module.detail.translate

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class TextTransDetailActivitySpecialInlinedViewModelsDefaultClosure2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
