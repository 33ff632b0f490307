/*
 * Supplies one fixed Fragment as a no-argument function, returning the same instance on every
 * call.
 */
package com.elravia.exampaper.home.module.file

import androidx.fragment.app.Fragment

class ExamFileCategoryFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
