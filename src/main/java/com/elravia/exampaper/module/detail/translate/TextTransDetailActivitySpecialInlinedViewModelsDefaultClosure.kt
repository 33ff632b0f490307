/*
 * Callable that returns the activity's default ViewModel factory when invoked, reading it at call
 * time rather than at construction.
 */
package com.elravia.exampaper.module.detail.translate

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class TextTransDetailActivitySpecialInlinedViewModelsDefaultClosure(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
