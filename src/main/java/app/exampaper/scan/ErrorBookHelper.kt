/*
 * Builds numbered titles for collected wrong-answer sets and keeps two one-time display flags, all
 * stored through SPManager. Each buildTitle call advances a stored counter for that subject, so
 * every title built for a subject gets the next number.
 */
package app.exampaper.scan

import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import storage.SPManager
import java.text.DecimalFormat

object ErrorBookHelper {

    /**
     * The subject code is appended to this prefix, so each subject has its own counter key.
     */
    private const val prefixKey = "errorc_prefix_"
    private const val guideShownKey = "errorc_guide_showed"
    private const val handwritingShownKey = "errorc_handc_showed"

    /**
     * Pads the counter to at least three digits: 7 becomes "007", while 1234 stays "1234".
     */
    private val indexFormat = DecimalFormat("000")

    /**
     * The grade code is added only when grade is given, and the semester code only when grade is
     * also given, so a semester without a grade is dropped. For example, counter 5 with no grade
     * gives the subject title + "错题收集005".
     */
    fun buildTitle(st: ExamSubjectType, grade: ExamGradeType?, semester: ExamSemesterType?): String {
        val index = nextIndex(st)
        if (grade == null) {
            return "${st.title}错题收集${indexFormat.format(index)}"
        }
        if (semester == null) {
            return "${st.title}错题收集${grade.code}${indexFormat.format(index)}"
        }
        return "${st.title}错题收集${grade.code}${semester.code}${indexFormat.format(index)}"
    }

    private fun nextIndex(st: ExamSubjectType): Int {
        val key = prefixKey + st.code
        val index = SPManager.getInt(key)
        // A stored value of zero or below restarts numbering at 1. Otherwise the stored 3 becomes
        // 4, which is saved before it is returned.
        val nextIndex = if (index <= 0) 1 else index + 1
        SPManager.putInt(key, nextIndex)
        return nextIndex
    }

    /**
     * 是否已显示过引导页
     */
    fun isGuideShown(): Boolean {
        return SPManager.getBoolean(guideShownKey)
    }

    fun isHandwritingShown(): Boolean {
        return SPManager.getBoolean(handwritingShownKey)
    }

    /**
     * 标记已经显示过引导页
     */
    fun markGuideShown() {
        SPManager.putBoolean(guideShownKey, true)
    }

    fun markHandwritingShown() {
        SPManager.putBoolean(handwritingShownKey, true)
    }
}
