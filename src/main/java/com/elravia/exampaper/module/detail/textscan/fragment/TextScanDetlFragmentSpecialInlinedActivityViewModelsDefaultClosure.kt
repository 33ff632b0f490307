/*
 * Returns the host activity's ViewModelStore for activity-scoped view models; requireActivity
 * throws if the fragment is detached.
 */
package com.elravia.exampaper.module.detail.textscan.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class TextScanDetlFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
