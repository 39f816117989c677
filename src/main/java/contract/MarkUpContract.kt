package contract

import app.markup.MarkupResponse
import kotlinx.coroutines.flow.StateFlow

/** Guide markups of a bill type. */
interface MarkUpContract {
    fun markUpsState(): StateFlow<java.util.ArrayList<MarkupResponse.MarkupItem>?>
}
