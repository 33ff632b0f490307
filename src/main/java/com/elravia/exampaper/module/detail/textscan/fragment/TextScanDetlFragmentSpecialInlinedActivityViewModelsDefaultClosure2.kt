/*
 * Returns the host activity's default ViewModelProvider.Factory for creating activity-scoped view
 * models; requireActivity throws if the fragment is detached.
 */
package com.elravia.exampaper.module.detail.textscan.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class TextScanDetlFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
