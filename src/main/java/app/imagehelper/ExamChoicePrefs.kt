/*
 * Keeps the last subject, grade and semester choice as three int codes in SPManager. Each type's
 * fromValue turns a stored code back into the type.
 */
package app.imagehelper

import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import storage.SPManager

/**
 * 上次选择的科目、年级、学期（选择弹窗的默认值）
 */
object ExamChoicePrefs {

    private const val KEY_SUBJECT = "exam_choice_subject"
    private const val KEY_GRADE = "exam_choice_grade"
    private const val KEY_SEMESTER = "exam_choice_semester"

    // 未保存时为 -1，不对应任何选项
    fun getSavedSubjectType(): ExamSubjectType? = ExamSubjectType.fromValue(SPManager.getInt(KEY_SUBJECT, -1))

    fun getSavedGradeType(): ExamGradeType? = ExamGradeType.fromValue(SPManager.getInt(KEY_GRADE, -1))

    fun getSavedSemesterType(): ExamSemesterType? = ExamSemesterType.fromValue(SPManager.getInt(KEY_SEMESTER, -1))

    /**
     * These three getters return the same values as the getSaved ones.
     */
    fun getSubjectType(): ExamSubjectType? = getSavedSubjectType()

    fun getGradeType(): ExamGradeType? = getSavedGradeType()

    fun getSemesterType(): ExamSemesterType? = getSavedSemesterType()

    fun saveChoice(subject: ExamSubjectType?, grade: ExamGradeType?, semester: ExamSemesterType?) {
        // A null choice writes -1 over any earlier code, so passing null clears only that one
        // value.
        SPManager.putInt(KEY_SUBJECT, subject?.code ?: -1)
        SPManager.putInt(KEY_GRADE, grade?.code ?: -1)
        SPManager.putInt(KEY_SEMESTER, semester?.code ?: -1)
    }
}
