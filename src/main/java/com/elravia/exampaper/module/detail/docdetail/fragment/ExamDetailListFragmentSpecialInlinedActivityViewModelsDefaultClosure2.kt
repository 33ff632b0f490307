/*
 * Returns the default view model factory of the activity hosting the given fragment, pairing with
 * the store supplier beside it; invoking it before attachment throws, since requireActivity needs
 * a host.
 */
package com.elravia.exampaper.module.detail.docdetail.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ExamDetailListFragmentSpecialInlinedActivityViewModelsDefaultClosure2(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
