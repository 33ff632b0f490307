/*
 * Writes a language picked in the dialog into the activity's source or target slot, per the source
 * flag, refreshes the shown names, and retranslates only if the value differed.
 */
package com.elravia.exampaper.module.detail.translate

import com.elravia.exampaper.module.basetool.objects.ExamLanguageData
import com.elravia.exampaper.module.basetool.widget.ExamLanSelectDialog

class LanguageSelectHandler(
    val source: Boolean,
    val activity: TextTransDetailActivity
) : ExamLanSelectDialog.LanguageSelectCallback {

    override fun onLanguageSelected(data: ExamLanguageData?) {
        // Compared before assigning, since afterwards the slot always equals data.
        val changed = if (source) {
            activity.sourceLanguage != data
        } else {
            activity.targetLanguage != data
        }
        if (source) {
            activity.sourceLanguage = data
        } else {
            activity.targetLanguage = data
        }
        activity.refreshLanguageNames()
        // Translate again only when the selected language actually changed
        if (changed) {
            activity.startTranslate()
        }
    }
}
