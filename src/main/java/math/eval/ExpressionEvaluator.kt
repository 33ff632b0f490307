/*
 * Evaluates by recursive descent. parseSum handles + and -, and calls parseProduct for * and /.
 * parseProduct calls parseFactor for signs, brackets and numbers. All of them share one read
 * position.
 */
package math.eval

/**
 * 口算题的四则运算求值：+ - * /、括号、小数与负号，按先乘除后加减；式子不合法时抛出 IllegalArgumentException
 */
object ExpressionEvaluator {

    fun evaluate(expr: String): Double {
        val parser = Parser(expr.filterNot { it.isWhitespace() })
        val value = parser.parseSum()
        // Input left over after a complete expression is an error: "2)" parses 2, stops at ')' and
        // throws.
        require(parser.pos == parser.text.length) { "unexpected '${parser.text.getOrNull(parser.pos)}' in $expr" }
        return value
    }

    private class Parser(val text: String) {
        var pos = 0

        /**
         * Loops left to right, so "8-3-2" is (8-3)-2 = 3. "2+3*4" gives 14, because the right side
         * of + is read by parseProduct.
         */
        fun parseSum(): Double {
            var value = parseProduct()
            while (pos < text.length && (text[pos] == '+' || text[pos] == '-')) {
                val op = text[pos++]
                val rhs = parseProduct()
                value = if (op == '+') value + rhs else value - rhs
            }
            return value
        }

        fun parseProduct(): Double {
            var value = parseFactor()
            while (pos < text.length && (text[pos] == '*' || text[pos] == '/')) {
                val op = text[pos++]
                val rhs = parseFactor()
                // A zero divisor throws whether it is written as 0 or computed, as in 1/(2-2).
                if (op == '/') require(rhs != 0.0) { "division by zero" }
                value = if (op == '*') value * rhs else value / rhs
            }
            return value
        }

        fun parseFactor(): Double {
            require(pos < text.length) { "expression ends early" }
            // A leading sign applies to the next factor only, so "-(1+2)*3" is (-3)*3 = -9. Empty
            // input or input ending after an operator throws here.
            return when (text[pos]) {
                '-' -> { pos++; -parseFactor() }
                '+' -> { pos++; parseFactor() }
                '(' -> {
                    pos++
                    val value = parseSum()
                    require(pos < text.length && text[pos] == ')') { "missing ')'" }
                    pos++
                    value
                }
                else -> parseNumber()
            }
        }

        fun parseNumber(): Double {
            val start = pos
            while (pos < text.length && (text[pos].isDigit() || text[pos] == '.')) pos++
            require(pos > start) { "number expected at $start" }
            // Digits and dots are read as one run and then parsed, so "1.2.3" or a lone "." throws
            // bad number.
            return text.substring(start, pos).toDoubleOrNull() ?: throw IllegalArgumentException("bad number")
        }
    }
}
