/*
 * Returns the host activity's default ViewModel factory, which goes with the store closure and
 * throws if the fragment is detached.
 */
package com.elravia.exampaper.module.capture.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ExamCaptureFragmentSpecialInlinedActivityViewModelsDefaultClosure2(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
