/*
 * Lets the user request an invoice for one order, choosing company or personal, and submits it to
 * the server. The order number arrives through the extras that start builds and is read back in
 * onArgumentsReceived. invoiceType starts at 0, which shows the type picker, and the two picker
 * buttons set it to 1 or 2 before updateInvoiceViews swaps in the matching form. submitInvoice
 * checks the fields for the chosen type and the email, then calls
 * ExamRemoteManager.createInvoiceOrder. On success it posts MakeInvoiceSuccess and finishes the
 * activity.
 */
package com.elravia.exampaper.home.module.mine

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.dordenia.common.utils.ToastUtils
import com.elravia.exampaper.databinding.ExamActivityMakeInvoiceBinding
import com.elravia.exampaper.usual.rxevent.MakeInvoiceSuccess
import event.EventBus
import click.DebouncedClickListener
import org.json.JSONObject
import exam.remote.ApiCallback
import exam.remote.ExamRemoteManager

class ExamMakeInvoiceActivity : KiiBaseActivity<ExamActivityMakeInvoiceBinding>() {

    companion object {
        const val ARG_ORDER_NO = "args_order_no"

        /**
         * Both arguments may be null; the order number is stored under ARG_ORDER_NO, the same key
         * onArgumentsReceived reads.
         */
        fun start(context: Context?, orderNo: String?) {
            val extras = Bundle()
            extras.putString(ARG_ORDER_NO, orderNo)
            AppUtils.startActivityWithExtras(context, ExamMakeInvoiceActivity::class.java, extras)
        }
    }


    override fun createBinding(inflater: LayoutInflater): ExamActivityMakeInvoiceBinding {
        return ExamActivityMakeInvoiceBinding.inflate(inflater)
    }

    private var orderNo: String? = null
    /**
     * orderNo stays null when the bundle or the key is missing, and that null is passed unchanged
     * to createInvoiceOrder.
     */
    override fun onArgumentsReceived(bundle: Bundle?) {
        orderNo = bundle?.getString(ARG_ORDER_NO)
    }

    override fun initViews() {
        binding.makeInvoiceTitleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                close()
            }
        })
        // The values 1 (company) and 2 (personal) set here are the only ones that
        // updateInvoiceViews and submitInvoice branch on.
        binding.miSelectTypeCompany.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                invoiceType = 1
                updateInvoiceViews()
            }
        })
        binding.miSelectTypePersonal.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                invoiceType = 2
                updateInvoiceViews()
            }
        })
        binding.makeInvoiceButtonView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                submitInvoice()
            }
        })

        // On the first call invoiceType is still 0, so the type picker is shown and the form is
        // hidden.
        updateInvoiceViews()
    }

    override fun isImmersive(): Boolean {
        return true
    }

    override fun getStatusBarView(): View {
        return binding.makeInvoiceStatusBar
    }


    /**
     * 0 means no type has been chosen yet; the code shown only ever changes it to 1 or 2.
     */
    private var invoiceType: Int = 0
    private fun updateInvoiceViews() {
        if (invoiceType == 1) {
            binding.miSelectTypeContainer.visibility = View.GONE
            binding.miMakeInvoiceContainer.visibility = View.VISIBLE
            binding.makeInvoiceTitleView.setText("单位发票")
            binding.miTaitouTitleView.setText("抬头")
            binding.miTaitouEditView.hint = "请输入发票抬头"
            // Only company invoices show the tax-number input; the personal branch hides it.
            binding.miSuihaoInputView.visibility = View.VISIBLE
        } else if (invoiceType == 2) {
            binding.miSelectTypeContainer.visibility = View.GONE
            binding.miMakeInvoiceContainer.visibility = View.VISIBLE
            binding.makeInvoiceTitleView.setText("个人发票")
            binding.miTaitouTitleView.setText("姓名")
            binding.miTaitouEditView.hint = "（选填）"
            binding.miSuihaoInputView.visibility = View.GONE
        } else {
            binding.miSelectTypeContainer.visibility = View.VISIBLE
            binding.miMakeInvoiceContainer.visibility = View.GONE
            binding.makeInvoiceTitleView.setText("选择发票类型")
        }
    }

    private fun submitInvoice() {
        var theName: String? = null
        var theTaxNo: String? = null
        // For a company invoice both fields are required; input that is only whitespace trims to
        // empty and is rejected with a toast.
        if (invoiceType == 1) {
            theName = binding.miTaitouEditView.text?.trim()?.toString()
            if (theName.isNullOrEmpty()) {
                ToastUtils.showToast("请输入正确的发票抬头~")
                return
            }

            theTaxNo = binding.miSuihaoEditView.text?.trim()?.toString()
            if (theTaxNo.isNullOrEmpty()) {
                ToastUtils.showToast("请输入正确的税号~")
                return
            }
        } else if (invoiceType == 2) {
            theName = binding.miTaitouEditView.text?.trim()?.toString()
            if (theName.isNullOrEmpty()) {
                theName = "个人"
            }
            // Personal invoices have no tax number; the name is sent in its place.
            theTaxNo = theName
        }

        // The email check only requires a non-empty value that contains '@', so input such as "a@"
        // passes.
        val theEmail = binding.miEmailEditView.text?.trim()?.toString()
        if (theEmail.isNullOrEmpty() || !theEmail.contains("@")) {
            ToastUtils.showToast("请输入正确的邮箱地址~")
            return
        }

        // On success the activity shows a toast, posts MakeInvoiceSuccess so that subscribers such
        // as the order list can refetch, and closes. On failure it only shows a toast and ignores
        // code and message, so the form stays open for a retry.
        ExamRemoteManager.createInvoiceOrder(orderNo, theName, theTaxNo, theEmail,
                object : ApiCallback<JSONObject> {
                    override fun onSuccess(data: JSONObject) {
                        ToastUtils.showToast("已成功提交申请~")
                        EventBus.post(MakeInvoiceSuccess())
                        close()
                    }

                    override fun onFailure(code: Int, message: String?) {
                        ToastUtils.showToast("提交申请失败~")
                    }
                })
    }

    /**
     * Shared by the back button and the success callback.
     */
    private fun close() {
        this@ExamMakeInvoiceActivity.finish()
    }

}
