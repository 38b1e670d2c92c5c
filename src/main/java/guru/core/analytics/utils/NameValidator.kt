/*
 * Checks names against a letters, digits and underscore rule; an empty name passes.
 */
package guru.core.analytics.utils

object NameValidator {
    private val NON_ALPHANUMERIC = Regex("[^a-zA-Z0-9_]")

    fun isValidName(name: String): Boolean =
        !NON_ALPHANUMERIC.containsMatchIn(name)

    fun isAsciiLetter(c: Char): Boolean =
        c in 'a'..'z' || c in 'A'..'Z'
}
