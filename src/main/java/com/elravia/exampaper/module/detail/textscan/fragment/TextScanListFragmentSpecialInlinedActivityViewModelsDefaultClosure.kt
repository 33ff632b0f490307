/*
 * Returns the host activity's ViewModelStore when invoked, so view models live in activity scope;
 * requireActivity throws if the fragment is detached.
 */
package com.elravia.exampaper.module.detail.textscan.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class TextScanListFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val thisActivityViewModels: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val activity = thisActivityViewModels.requireActivity()
        return activity.viewModelStore
    }
}
