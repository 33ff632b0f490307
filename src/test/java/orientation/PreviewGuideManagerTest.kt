/*
 * Checks that PreviewGuideManager offers a mode's guide until it is marked as shown, and that
 * modes without a guide return none.
 */
package orientation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreviewGuideManagerTest {

    @Test
    fun guideShowsUntilMarkedThenStaysHidden() {
        assertTrue(PreviewGuideManager.hasGuide(23))
        val guide = PreviewGuideManager.getGuideInfo(23)!!
        assertTrue(guide.isValid)
        // desc and description give the same text.
        assertEquals(guide.desc, guide.description)

        // Marking mode 23 hides only its own guide; mode 26 keeps its guide.
        PreviewGuideManager.markGuideShown(23)
        assertFalse(PreviewGuideManager.hasGuide(23))
        assertTrue(PreviewGuideManager.hasGuide(26))
    }

    @Test
    fun modeWithoutGuideHasNone() {
        assertFalse(PreviewGuideManager.hasGuide(8))
        assertNull(PreviewGuideManager.getGuideInfo(8))
    }
}
