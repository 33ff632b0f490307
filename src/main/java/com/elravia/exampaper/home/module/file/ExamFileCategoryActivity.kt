/*
 * Shows the user's documents for one function type, with one ViewPager2 page and tab for each
 * subject in categories. Each page is an ExamFileCategoryFragment that gets the shared
 * CategoryItem for its subject and receives this activity through setCategoryControl. Grade and
 * semester filters picked in a dialog are written onto the current CategoryItem and announced
 * through EventBus with the subject's code. showLoading locks paging, tabs and back navigation
 * until onRefresh unlocks them, while hideLoading and applyCategoryFilter close the screen
 * outright.
 */
package com.elravia.exampaper.home.module.file

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.AppUtils
import com.elravia.exampaper.R
import com.elravia.exampaper.databinding.ExamActivityFileCategoryBinding
import com.elravia.exampaper.home.module.file.event.ExamCategoryCanceled
import com.elravia.exampaper.home.module.file.event.ExamCategoryChanged
import com.elravia.exampaper.home.module.file.widget.ExamFileChooseTypeDialog
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import com.elravia.exampaper.module.detail.errorprint.ExamErrorPrintActivity
import app.util.putEnum
import exam.trailusage.ExamTrailCaseHelper
import resource.ResourceManager
import click.DebouncedClickListener
import event.EventBus

/**
 * Lists the user's documents of one function, with one tab per subject.
 */
class ExamFileCategoryActivity : KiiBaseActivity<ExamActivityFileCategoryBinding>(), ExamFileView {

    companion object {
        const val KEY_DOCUMENT_FUNC = "document_func"
        const val KEY_DOCUMENT_TAB = "document_tab"

        /**
         * The tab extra is stored only when a subject is given. onArgumentsReceived reads it back
         * with getString and ExamSubjectType.valueOf, so it must hold the enum constant's name.
         */
        fun start(context: Context?, functionType: Int, type: ExamSubjectType? = null) {
            val bundle = Bundle()
            bundle.putInt(KEY_DOCUMENT_FUNC, functionType)
            if (type != null) {
                bundle.putEnum(KEY_DOCUMENT_TAB, type)
            }
            AppUtils.startActivityWithExtras(context, ExamFileCategoryActivity::class.java, bundle)
        }
    }

    /**
     * Chooses the title in initViews: 19 to 22 map to four titles, and any other value leaves the
     * layout's default title.
     */
    internal var functionType = 19

    /**
     * Consumed once by onPostRunnable to pick the starting tab, then set to null so later calls
     * leave the pager alone.
     */
    private var selectedSubject: ExamSubjectType? = ExamSubjectType.SHUXUE

    /**
     * The list order is the tab and page order, and the pager and tab positions index straight
     * into it. Each item is passed by reference to its page's fragment, so filter changes made
     * here are seen there.
     */
    internal val categories = mutableListOf<CategoryItem>(
        CategoryItem(ExamSubjectType.SHUXUE),
        CategoryItem(ExamSubjectType.YUWEN),
        CategoryItem(ExamSubjectType.YINYU),
        CategoryItem(ExamSubjectType.WULI),
        CategoryItem(ExamSubjectType.HUAXUE),
        CategoryItem(ExamSubjectType.SHENGWU),
        CategoryItem(ExamSubjectType.DILI),
        CategoryItem(ExamSubjectType.LISHI),
        CategoryItem(ExamSubjectType.ZHENGZHI),
        CategoryItem(ExamSubjectType.KEXUE),
        CategoryItem(ExamSubjectType.OTHER)
    )

    override fun createBinding(inflater: LayoutInflater): ExamActivityFileCategoryBinding {
        return ExamActivityFileCategoryBinding.inflate(inflater)
    }

    override fun getStatusBarView(): View {
        return binding.statusBar
    }

    override fun isImmersive(): Boolean {
        return true
    }

    /**
     * With a null bundle, the let yields null, so no starting tab is selected. With a bundle but
     * no tab extra, the start is SHUXUE. An unknown name makes valueOf throw
     * IllegalArgumentException.
     */
    override fun onArgumentsReceived(bundle: Bundle?) {
        functionType = bundle?.getInt(KEY_DOCUMENT_FUNC, functionType) ?: functionType
        selectedSubject = bundle?.let { args ->
            args.getString(KEY_DOCUMENT_TAB)?.let {
                ExamSubjectType.valueOf(it)
            } ?: ExamSubjectType.SHUXUE
        }
    }

    /**
     * While showLoading has disabled pager input, the back press is swallowed.
     */
    override fun onBackPressed() {
        if (binding.viewPager.isUserInputEnabled) {
            super.onBackPressed()
        }
    }

    override fun initViews() {
        binding.titleBack.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                exitActivity()
            }
        })
        binding.getypeView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                showChooseTypeDialog()
            }
        })
        // Posts ExamCategoryCanceled for the visible subject. This handler does not unlock the
        // screen itself; that happens only when onRefresh is called.
        binding.cancelView.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                val currentItem = binding.viewPager.currentItem
                val item = categories.getOrNull(currentItem) ?: return
                updateGradeText()
                EventBus.post(ExamCategoryCanceled(item.subjectType.code))
            }
        })
        when (functionType) {
            19 -> binding.titleView.setText("我的试卷")
            20 -> binding.titleView.setText("我的笔记")
            21 -> binding.titleView.setText("我的错题")
            22 -> binding.titleView.setText("错题打印")
        }

        binding.viewPager.adapter = FileCategoryPagerAdapter(this@ExamFileCategoryActivity)
        // A limit equal to the page count keeps every subject page that has been created attached
        // rather than recycled.
        binding.viewPager.setOffscreenPageLimit(categories.size)
        TabLayoutMediator(binding.tabView, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateGradeText()
            }
        })

        updateGradeText()
    }

    override fun onPostRunnable() {
        selectedSubject?.let {
            // falls back to the first tab when the subject is not listed
            val targetIndex = categories.indexOfFirst { item -> item.subjectType == selectedSubject }.coerceAtLeast(0)
            // Example: a SHUXUE extra gives index 0; a subject that is missing from categories
            // gives -1, which is raised to 0.
            binding.viewPager.setCurrentItem(targetIndex)
            selectedSubject = null
        }
    }

    /**
     * Puts the screen into a locked state. Back is hidden and both swiping and tab touches are
     * disabled, so the page and its subject cannot change while work runs. Only the cancel button
     * stays usable; onRefresh reverses each of these steps.
     */
    override fun showLoading() {
        binding.titleBack.visibility = View.INVISIBLE
        binding.viewPager.isUserInputEnabled = false
        binding.tabView.setDisableTouch(true)
        binding.cancelView.visibility = View.VISIBLE
        binding.getypeView.visibility = View.GONE
    }

    override fun hideLoading() {
        exitActivity(true)
    }

    /**
     * Records a trial use for the current function type before opening the error-print screen with
     * the chosen subject and document ids. It then force-finishes, even while the screen is
     * locked.
     */
    override fun applyCategoryFilter(subjectType: ExamSubjectType, docIds: List<String>) {
        ExamTrailCaseHelper.recordTrailUse(functionType)
        ExamErrorPrintActivity.launch(this@ExamFileCategoryActivity, subjectType, docIds)
        exitActivity(true)
    }

    override fun onRefresh() {
        binding.titleBack.visibility = View.VISIBLE
        binding.viewPager.isUserInputEnabled = true

        binding.tabView.setDisableTouch(false)
        binding.cancelView.visibility = View.GONE
        binding.getypeView.visibility = View.VISIBLE
    }

    /**
     * A plain exit is refused while pager input is disabled, that is, after showLoading. Passing
     * force = true bypasses the check.
     */
    fun exitActivity(force: Boolean = false) {
        if (!binding.viewPager.isUserInputEnabled && !force) {
            return
        }
        finish()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        val tabView = TextView(this@ExamFileCategoryActivity)
        val normalTextColor = ResourceManager.getColor2(R.color.project_primary_text_color)
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // The first matching state wins: selected tabs use the primary text color, and every other
        // tab falls through to the empty state set and gets #7C8BA2.
        tabView.setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf()),
                intArrayOf(
                    normalTextColor,
                    Color.parseColor("#7C8BA2")
                )
            )
        )
        tabView.text = categories.getOrNull(position)?.subjectType?.displayName.toString()
        tabView.gravity = Gravity.CENTER
        tabView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tab.customView = tabView
    }

    /**
     * Example: grade null gives "全部年级", even if a semester is set. Grade set with semester null
     * gives the grade name alone. Both set gives "grade semester" joined by a space.
     */
    @SuppressLint("SetTextI18n")
    internal fun updateGradeText() {
        val currentItem = binding.viewPager.currentItem
        val item = categories.getOrNull(currentItem)
        if (item?.gradeType == null) {
            binding.getypeView.text = "全部年级"
        } else if (item.semesterType == null) {
            binding.getypeView.text = item.gradeType?.displayName.toString()
        } else {
            binding.getypeView.text = "${item.gradeType?.displayName} ${item.semesterType?.displayName}"
        }
    }

    internal fun showChooseTypeDialog() {
        val currentItem = binding.viewPager.currentItem
        val item = categories.getOrNull(currentItem)
        val dialog = ExamFileChooseTypeDialog()
        // The dialog opens prefilled with the visible subject's current filter, or with nulls if
        // there is no item.
        dialog.setCurrentValue(item?.gradeType, item?.semesterType)
        dialog.setCallback(object : ExamFileChooseTypeDialog.Callback {
            override fun onConfirm(gradeType: ExamGradeType?, semesterType: ExamSemesterType?) {
                // The current item is read again at confirm time, so the filter lands on whichever
                // page is visible when the dialog is confirmed.
                val currentItem = binding.viewPager.currentItem
                val item = categories.getOrNull(currentItem) ?: return
                item.gradeType = gradeType
                item.semesterType = semesterType
                item.enabled = true
                updateGradeText()
                EventBus.post(ExamCategoryChanged(item.subjectType.code))
            }
        })
        dialog.show(supportFragmentManager, "choose_gs")
    }

    /**
     * A null gradeType means no grade filter, and updateGradeText then shows "全部年级". confirm sets
     * enabled back to true.
     */
    class CategoryItem(val subjectType: ExamSubjectType) {
        var gradeType: ExamGradeType? = null
        var semesterType: ExamSemesterType? = null

        var enabled: Boolean = true
    }

    inner class FileCategoryPagerAdapter(fa: FragmentActivity) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int {
            return categories.size
        }

        /**
         * The fragment gets the same CategoryItem instance, not a copy, plus the activity's
         * functionType as it stands when the page is created.
         */
        override fun createFragment(position: Int): Fragment {
            val item = categories[position]
            val fragment = ExamFileCategoryFragment()
            fragment.setFunctionAndType(functionType, item)
            fragment.setCategoryControl(this@ExamFileCategoryActivity)
            return fragment
        }
    }
}
