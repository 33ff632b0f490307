/*
 * Returns the view model store of the activity hosting the given fragment, so whatever resolves
 * against it is kept at activity scope; invoking it before the fragment is attached throws,
 * because requireActivity needs a host.
 */
package com.elravia.exampaper.module.detail.docdetail.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ExamDetailListFragmentSpecialInlinedActivityViewModelsDefaultClosure(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }

}
