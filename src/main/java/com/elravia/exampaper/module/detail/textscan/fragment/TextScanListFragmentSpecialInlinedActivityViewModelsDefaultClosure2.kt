/*
 * Returns the host activity's default ViewModelProvider.Factory when invoked, so activity-scoped
 * view models are built by the activity's factory; requireActivity throws if the fragment is
 * detached.
 */
package com.elravia.exampaper.module.detail.textscan.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class TextScanListFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val thisActivityViewModels: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val activity = thisActivityViewModels.requireActivity()
        return activity.defaultViewModelProviderFactory
    }
}
