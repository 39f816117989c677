/*
 * Contract with a single query, read after a profile refresh completes.
 */
package profile

/**
 * Tells whether the last profile refresh brought a different user than the stored one.
 */
interface UserProfileSource {
    fun isProfileChanged(): Boolean
}
