/*
 * Pairs a message with player progress, playing state and time-label flows, which start at 0,
 * false and "00:00", plus lifecycle references that are assigned later.
 */
package ir.mimelin.android.ui.messaging.channel.self

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import channel.model.Message

@Keep
data class MessageWithFlow(
    val message: Message,
    val playerProgressFlow: MutableStateFlow<Int> = MutableStateFlow(0),
    val isPlayingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false),
    val timeStrFlow: MutableStateFlow<String> = MutableStateFlow("00:00"),
    var lifecycleScope: LifecycleCoroutineScope? = null,
    var lifecycle: Lifecycle? = null
)
