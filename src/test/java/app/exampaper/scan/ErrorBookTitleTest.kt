package app.exampaper.scan

import app.imagehelper.ExamChoicePrefs
import com.elravia.exampaper.module.basetool.constant.ExamGradeType
import com.elravia.exampaper.module.basetool.constant.ExamSemesterType
import com.elravia.exampaper.module.basetool.constant.ExamSubjectType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Error-book entries are titled by subject with a running number kept per subject; choices persist. */
@RunWith(RobolectricTestRunner::class)
class ErrorBookTitleTest {

    @Test
    fun titlesNumberEachSubjectOnItsOwn() {
        // The running number outlives each call, so the three maths titles count 001, 002, 003
        // even though the third carries grade and semester codes. Reordering these asserts changes
        // their numbers.
        assertEquals("数学错题收集001", ErrorBookHelper.buildTitle(ExamSubjectType.SHUXUE, null, null))
        assertEquals("数学错题收集002", ErrorBookHelper.buildTitle(ExamSubjectType.SHUXUE, null, null))
        assertEquals("英语错题收集001", ErrorBookHelper.buildTitle(ExamSubjectType.YINYU, null, null))
        // grade and semester codes go between the name and the number
        assertEquals("数学错题收集71003",
            ErrorBookHelper.buildTitle(ExamSubjectType.SHUXUE, ExamGradeType.GRADE_7, ExamSemesterType.SEMESTER_FIRST))
        // This is the first OTHER title, so its running number starts afresh.
        assertEquals("其他错题收集0001", ErrorBookHelper.buildTitle(ExamSubjectType.OTHER, ExamGradeType.OTHER, null))
    }

    @Test
    fun storedCodesMapBackToTheirChoice() {
        // Every entry must survive a round trip through its stored code, so two entries may never
        // share a code.
        for (s in ExamSubjectType.entries) assertEquals(s, ExamSubjectType.fromValue(s.value))
        for (g in ExamGradeType.entries) assertEquals(g, ExamGradeType.fromValue(g.value))
        for (e in ExamSemesterType.entries) assertEquals(e, ExamSemesterType.fromValue(e.value))
        // an unset document (code 0) files under "other"
        assertEquals(ExamSubjectType.OTHER, ExamSubjectType.fromValue(0))
        // Unlike the subject, an unknown semester code has no fallback and comes back null.
        assertNull(ExamSemesterType.fromValue(0))
    }

    @Test
    fun lastChoiceIsOfferedAgain() {
        // A fresh app has nothing saved yet, so the saved getter gives null, not a default.
        assertNull(ExamChoicePrefs.getSavedSubjectType())
        ExamChoicePrefs.saveChoice(ExamSubjectType.WULI, ExamGradeType.GRADE_10, ExamSemesterType.SEMESTER_SECOND)
        assertEquals(ExamSubjectType.WULI, ExamChoicePrefs.getSubjectType())
        assertEquals(ExamGradeType.GRADE_10, ExamChoicePrefs.getSavedGradeType())
        assertEquals(ExamSemesterType.SEMESTER_SECOND, ExamChoicePrefs.getSemesterType())
        // Saving nulls clears the stored choice rather than keeping the last one.
        ExamChoicePrefs.saveChoice(null, null, null)
        assertNull(ExamChoicePrefs.getGradeType())
    }
}
