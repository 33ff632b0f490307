package httpsecurity

import java.util.regex.Pattern

class ContentDisposition internal constructor(
    /** The disposition type, like `form-data`.  */
    @get:JvmName("type")
    val type: String?,
    /** Alternating name and value components (strings `name1, value1, name2, value2, ...`).  */
    private val parameterNamesAndValues: Array<String?>
) {
    /**
     * Returns the parameter named [name] in the Content-Disposition header.
     */
    fun getParameter(name: String): String? {
        // Names sit at even indices and their values at the next odd index; names compare
        // case-insensitively and the first match wins.
        parameterNamesAndValues.forEachIndexed { i, s ->
            if (i %2 == 0 && s.equals(name, true)) {
                return parameterNamesAndValues[i + 1]
            }
        }
        return null
    }

    companion object {
        /** Matches a token.  */
        private const val TOKEN_PATTERN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)"

        /**
         * Matches a quoted string.
         */
        private const val QUOTED_PATTERN = "\"([^\"]*)\""

        /**
         * Matches the leading disposition type followed by `;`.
         */
        private val TYPE_PATTERN = Pattern.compile("$TOKEN_PATTERN;")

        /**
         * Matches key=value pairs, where the value is either a token or a quoted string.
         */
        private val PARAMETER_PATTERN = Pattern.compile(
            ";\\s*(?:$TOKEN_PATTERN=(?:$TOKEN_PATTERN|$QUOTED_PATTERN))?"
        )

        /**
         * Returns a content disposition for a Content-Disposition `header`.
         */
        @JvmName("get")
        @JvmStatic
        fun parseHeader(header: String): ContentDisposition{
            var position: Int
            val typeMatcher = TYPE_PATTERN.matcher(header)
            // The type must be followed directly by ';', so a header holding only a bare type is
            // rejected.
            if (!typeMatcher.lookingAt()) throw IllegalArgumentException("No type found for: " +
                    "\"" + header + "\"")

            val type = typeMatcher.group(1)?.lowercase()
            // Step back onto the ';' so the parameter pattern, which starts with ';', consumes it.
            // For "form-data; name=\"f\"" the match ends at 10 and position becomes 9.
            position = typeMatcher.end() - 1

            val parameters = mutableListOf<String?>()
            val parameterMatcher = PARAMETER_PATTERN.matcher(header)
            // Each match consumes at least one ';', so the loop ends. Any text between parameters
            // that does not start with ';' throws.
            while (position < header.length) {
                parameterMatcher.region(position, header.length)
                if (!parameterMatcher.lookingAt()) {
                    throw IllegalArgumentException("Parameter is not formatted correctly: " +
                            "\"" + header.substring(position) + "\" for: \"" + header + "\"")
                }
                val key = parameterMatcher.group(1)
                if (key == null) {
                    // A bare separator without a parameter name: skip it.
                    position = parameterMatcher.end()
                    continue
                }

                // Group 2 holds a token value and group 3 a quoted one; exactly one is set once a
                // key matched. A token like 'abc' loses its single quotes, while '' is kept as is.
                var value = parameterMatcher.group(2)

                // If the value is a quoted string without any escaped characters, extract the content
                if (value == null) {
                    // The parameter uses quoted string.
                    value = parameterMatcher.group(3)
                } else if (value.startsWith("'") && value.endsWith("'") && value.length > 2) {
                    // The value is wrapped in single quotes.
                    value = value.substring(1, value.length - 1)
                }
                parameters.add(key)
                parameters.add(value)
                position = parameterMatcher.end()
            }

            return ContentDisposition(type, parameters.toTypedArray())
        }

        /**
         * Returns null instead of throwing for any malformed header.
         */
        @JvmName("parse")
        @JvmStatic
        fun parseHeaderOrNull(header: String) = runCatching { parseHeader(header)}.getOrNull()
    }
}
