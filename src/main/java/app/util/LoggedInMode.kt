/*
 * Login modes, each paired with an integer type from 0 to 2.
 */
package app.util

enum class LoggedInMode(val type: Int) {
    LOGGED_IN_MODE_LOGGED_OUT(0), LOGGED_IN_MODE_GUEST(1), LOGGED_IN_MODE_SERVER(2)
}
