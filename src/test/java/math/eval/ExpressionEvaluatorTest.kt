/*
 * Checks ExpressionEvaluator's operator precedence, brackets, associativity and rejection of bad
 * input.
 */
package math.eval

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ExpressionEvaluatorTest {

    @Test
    fun multiplicationAndDivisionBindTighterThanAdditionAndBracketsFirst() {
        assertEquals(14.0, ExpressionEvaluator.evaluate("2+3*4"), 1e-9)
        assertEquals(20.0, ExpressionEvaluator.evaluate("(2+3)*4"), 1e-9)
        assertEquals(2.5, ExpressionEvaluator.evaluate("10/4"), 1e-9)
        // A leading minus is read as a negative number.
        assertEquals(-1.5, ExpressionEvaluator.evaluate("-3/2"), 1e-9)
        // 8-4-3 gives 1 only with left-to-right evaluation, as (8-4)-3; grouping from the right
        // would give 7.
        assertEquals(1.0, ExpressionEvaluator.evaluate("8-4-3"), 1e-9)
    }

    @Test
    fun malformedExpressionsAreRefused() {
        // Each input must throw IllegalArgumentException, division by zero included.
        for (bad in listOf("", "3+", "(1+2", "4/0", "2x3")) {
            assertThrows(IllegalArgumentException::class.java) { ExpressionEvaluator.evaluate(bad) }
        }
    }
}
