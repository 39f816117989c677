package app.api

/**
 * Holds the list of application-level error codes.
 */
object ErrorCodes {
    /**
     * Returns the list of application-level error codes.
     */
    fun getErrorCodes(): ArrayList<String> {
        // Each call builds a new list, so callers may modify it.
        return arrayListOf("53105", "53106", "55102", "55206")
    }
}
