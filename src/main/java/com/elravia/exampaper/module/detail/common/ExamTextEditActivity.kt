/*
 * Lets the user edit one string and hand it back to the caller. The text arrives under
 * ARG_EDIT_TEXT, either through start, which expects no result, or through TextEditContract, which
 * reads the edited string back from the same key. Confirming returns RESULT_OK with the current
 * text. The back button, the title back view and a confirmed leave dialog all go through
 * closeEditor without an intent, which gives RESULT_CANCELED. originalText comes from the
 * arguments and is later compared with the field to decide whether leaving needs confirmation.
 */
package com.elravia.exampaper.module.detail.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContract
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.databinding.ExamActivityTextEditBinding
import com.elravia.exampaper.usual.widget.ExamUsualImageDialog
import click.DebouncedClickListener

class ExamTextEditActivity : KiiBaseActivity<ExamActivityTextEditBinding>() {
    companion object {
        fun start(from: Context?, text: String?) {
            AppUtils.startActivityWithExtras(from, ExamTextEditActivity::class.java, Bundle().apply {
                putString(ARG_EDIT_TEXT, text)
            })
        }

        const val ARG_EDIT_TEXT = "args_edit_text"
    }

    /**
     * ARG_EDIT_TEXT carries both the text sent in and the text read back, so the editor must
     * return its result under that key.
     */
    class TextEditContract : ActivityResultContract<String?, String?>() {
        override fun createIntent(context: Context, input: String?): Intent {
            return Intent(context, ExamTextEditActivity::class.java).apply {
                putExtra(ARG_EDIT_TEXT, input)
            }
        }

        /**
         * Any non-OK result, or an OK result without an intent, yields null, so a caller cannot
         * tell a cancel from a returned null extra.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String? {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                return intent.getStringExtra(ARG_EDIT_TEXT)
            }
            return null
        }
    }

    private var originalText: String? = null
    override fun createBinding(inflater: LayoutInflater): ExamActivityTextEditBinding {
        return ExamActivityTextEditBinding.inflate(inflater)
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun onArgumentsReceived(args: Bundle?) {
        originalText = args?.getString(ARG_EDIT_TEXT)
    }

    override fun onBackPressed() {
        confirmExit()
    }

    override fun initViews() {
        binding.textEditTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                confirmExit()
            }
        })
        binding.textEditConfirmView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(view: View?) {
                // The text is returned even when it is unchanged, and the caller decides what to
                // do with it.
                val text = binding.textEditEditView.text?.toString()
                closeEditor(Intent().apply {
                    putExtra(ARG_EDIT_TEXT, text)
                })
            }
        })

        binding.textEditEditView.setText(originalText)
    }

    /**
     * A null intent means cancel; for example, confirmExit calls this with no argument, so the
     * caller's contract parses null.
     */
    private fun closeEditor(intent: Intent? = null) {
        if (intent != null) {
            setResult(Activity.RESULT_OK, intent)
        } else {
            setResult(Activity.RESULT_CANCELED)
        }
        finish()
    }

    private fun confirmExit() {
        val modifiedText = binding.textEditEditView.text?.toString()
        // This is plain string equality. If nothing changed, the editor closes at once as
        // cancelled; otherwise the dialog asks first, and only its confirm callback closes the
        // editor.
        if (originalText == modifiedText) {
            closeEditor()
            return
        }

        ExamUsualImageDialog().apply {
            setContentString("编辑内容未保存，是否离开？")
            setCancelString("取消")
            setConfirmString("离开")
            setContentGravity(Gravity.CENTER)
            setOnDialogCallback(object : ExamUsualImageDialog.ImageDialogCallback {
                override fun onConfirm(fromUser: Boolean) {
                    closeEditor()
                }
            })
        }.show(supportFragmentManager, "confirm_da")
    }

    override fun getStatusBarView(): View {
        return binding.textEditStatusBar
    }

    override fun getNavigationBarColor(): Int? {
        return Color.WHITE
    }
}
