/*
 * Exposes a channel of nullable address actions for consumers to receive from.
 */
package app.address2

interface AddressActionsSource {
    val actions: kotlinx.coroutines.channels.Channel<AddressAction?>
}
