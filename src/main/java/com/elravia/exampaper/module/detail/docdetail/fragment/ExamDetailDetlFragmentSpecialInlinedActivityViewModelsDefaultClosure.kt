/*
 * Returns the hosting activity's ViewModelStore, so ViewModels created from it are shared with the
 * activity and its other fragments. requireActivity throws if the fragment is not attached.
 */
package com.elravia.exampaper.module.detail.docdetail.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the ViewModelStore of the fragment's hosting activity
 */
class ExamDetailDetlFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
