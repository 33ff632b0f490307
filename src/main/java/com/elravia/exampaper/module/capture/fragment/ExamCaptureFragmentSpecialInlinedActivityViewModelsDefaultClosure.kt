/*
 * Returns the host activity's ViewModelStore so view models are shared at activity scope, and
 * throws if the fragment is detached.
 */
package com.elravia.exampaper.module.capture.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ExamCaptureFragmentSpecialInlinedActivityViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
