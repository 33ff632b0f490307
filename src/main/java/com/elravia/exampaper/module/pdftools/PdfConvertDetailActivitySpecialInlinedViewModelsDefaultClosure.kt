/*
 * Hands back the activity's default ViewModelProvider.Factory, as a no-argument function, so the
 * factory is read each time it is invoked.
 */
package com.elravia.exampaper.module.pdftools

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PdfConvertDetailActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
