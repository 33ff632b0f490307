/*
 * Returns the activity's ViewModelStore on every call, as a no-argument function, so the store is
 * read lazily.
 */
package com.elravia.exampaper.module.pdftools

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PdfConvertDetailActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
