package convert

import com.elravia.exampaper.R
import com.elravia.exampaper.module.basetool.constant.ExamConvertType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Routing of each function id (jobs.md §0) to its conversion, title, icon and image modes. */
class ExamConvertTypeResolverTest {

    // every id offered on the home tab, the tools tab and the capture strip
    private val offered = listOf(21, 22, 5, 26, 13, 3, 16, 24, 30, 23, 4, 19, 20, 18, 17, 14, 15, 25)

    /**
     * The sweep covers 0..31, so every id absent from the map must resolve to null. resolve and
     * getConvertType must agree for each id.
     */
    @Test
    fun conversionFunctionsRouteToTheirConvertType() {
        // 13 and 6 share IMG2WORD, and 14 and 7 share IMG2EXCEL. PDF2IMAGE and PDF2LMAGE are
        // separate constants on separate ids.
        val expected = mapOf(
            6 to ExamConvertType.IMG2WORD, 7 to ExamConvertType.IMG2EXCEL,
            8 to ExamConvertType.PDF2WORD, 9 to ExamConvertType.PDF2EXCEL, 10 to ExamConvertType.PDF2IMAGE,
            11 to ExamConvertType.PDF2LMAGE, 12 to ExamConvertType.PDF2PPTX,
            13 to ExamConvertType.IMG2WORD, 14 to ExamConvertType.IMG2EXCEL, 15 to ExamConvertType.IMG2PPTX,
        )
        for (id in 0..31) {
            assertEquals("function $id", expected[id], ExamConvertTypeResolver.resolve(id))
            assertEquals("function $id", expected[id], ExamConvertTypeResolver.getConvertType(id))
        }
        // the id the PDF tools screen reports for each type maps back to that type
        assertEquals(".docx", ExamConvertTypeResolver.resolve(13)?.fileExtension)
        // A type's fileExtension carries the leading dot.
        assertEquals(".pptx", ExamConvertTypeResolver.resolve(15)?.fileExtension)
    }

    @Test
    fun everyOfferedFunctionHasItsOwnTitleAndIcon() {
        // Titles of offered ids are pairwise distinct, and none equals the title returned for the
        // unknown id 99.
        val titles = offered.map { ExamConvertTypeResolver.getTitle(it) }
        assertEquals(titles.size, titles.toSet().size)
        assertFalse(titles.contains(ExamConvertTypeResolver.getTitle(99)))
        val icons = offered.map { ExamConvertTypeResolver.getIconRes(it) }
        assertEquals(icons.size, icons.toSet().size)
        // exam_func_more is the fallback icon for unknown ids, so no offered id may use it.
        assertFalse(icons.contains(R.mipmap.exam_func_more))
        assertEquals(R.mipmap.exam_func_more, ExamConvertTypeResolver.getIconRes(99))
        assertEquals("试卷还原", ExamConvertTypeResolver.getTitle(4))
        assertEquals("作业批改", ExamConvertTypeResolver.getTitle(5))
        assertEquals("错题打印", ExamConvertTypeResolver.getTitle(22))
        // the capture strip's short names are distinct too
        val names = offered.map { ExamConvertTypeResolver.getTypeName(it) }
        assertEquals(names.size, names.toSet().size)
    }

    /**
     * isSupportedType is true here only for the ids in colour mode. A null id is accepted and
     * gives false.
     */
    @Test
    fun imageModesByFunction() {
        // paper and notes photos get print colour / print black versions and the filter tabs
        for (id in listOf(1, 16, 19, 20)) {
            assertTrue(ExamConvertTypeResolver.isColorMode(id))
            assertFalse(ExamConvertTypeResolver.isBlackWhite(id))
            assertTrue(ExamConvertTypeResolver.isSupportedType(id))
        }
        // paper restore keeps one black-and-white result
        assertTrue(ExamConvertTypeResolver.isBlackWhite(4))
        assertFalse(ExamConvertTypeResolver.isColorMode(4))
        for (id in listOf(2, 3, 5, 17, 21, 23, 30)) {
            assertFalse(ExamConvertTypeResolver.isColorMode(id) || ExamConvertTypeResolver.isBlackWhite(id))
            assertFalse(ExamConvertTypeResolver.isSupportedType(id))
        }
        assertFalse(ExamConvertTypeResolver.isSupportedType(null))
        // only papers and notes are filed by subject at the crop step
        assertTrue(ExamConvertTypeResolver.isSubjectRequired(19) && ExamConvertTypeResolver.isSubjectRequired(20))
        assertFalse(ExamConvertTypeResolver.isSubjectRequired(21) || ExamConvertTypeResolver.isSubjectRequired(30))
        // Papers (19) and notes (20) must get different prefixes.
        assertNotEquals(ExamConvertTypeResolver.getTypePrefix(19), ExamConvertTypeResolver.getTypePrefix(20))
    }
}
