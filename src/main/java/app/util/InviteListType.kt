package app.util

/**
 * Pairs each invite list kind with the string stored in its type property.
 */
enum class InviteListType(val type: String) {
    SHOW_MY_INVITEES("my_invitees"),
    SHOW_REGISTERED_FRIENDS("registered_friends"),
    SHOW_PREREGISTERED_FRIENDS("preregistered_friends"),
    SHOW_DELETEDREFERID_INVITEES("deleted_referid_invitees")
}
