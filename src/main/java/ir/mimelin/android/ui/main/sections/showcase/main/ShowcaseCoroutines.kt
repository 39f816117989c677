/*
 * Wraps single calls to showcase helpers as suspend function objects, each bound to one
 * MainShowcaseFragment, so they can be handed to flow collectors and lifecycle launchers as plain
 * values. Most pass their value on unchanged. The created one runs two steps in order, the resumed
 * one collects a flow itself, and the label one skips missing roles.
 */
package ir.mimelin.android.ui.main.sections.showcase.main

import app.content.ContentResponse
import app.invite.MyRoleResponse
import app.markup.MarkupResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Shows the markup sheet for each markups pair the view model emits.
 */
class ShowMarkupSheetCoroutine(
    private val fragment: MainShowcaseFragment,
) : suspend (Pair<String, ArrayList<MarkupResponse.MarkupItem>>) -> Unit {
    override suspend fun invoke(pair: Pair<String, ArrayList<MarkupResponse.MarkupItem>>) {
        showMarkupSheet(fragment, pair)
    }
}

/**
 * Adds the showcase banner (the first element with a picture) to the list.
 */
class ImageItemCollector(
    private val fragment: MainShowcaseFragment,
) : suspend (ContentResponse.Data?) -> Unit {
    override suspend fun invoke(content: ContentResponse.Data?) {
        collectImageItem(fragment, content)
    }
}

/**
 * Once created: fills the fixed showcase items, then keeps adding the slider carousel as it
 * arrives.
 */
class ShowcaseCreatedCoroutine(
    private val fragment: MainShowcaseFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // setUpShowcaseAdapter finishes before collectSortFlow starts; if collectSortFlow suspends
        // while collecting, nothing after it in this block runs until it ends.
        setUpShowcaseAdapter(fragment)
        collectSortFlow(fragment)
    }
}

/**
 * While resumed: the wallet item follows the user profile.
 */
class ShowcaseResumedCoroutine(
    private val fragment: MainShowcaseFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an updateWalletItem call that is still suspended when the next
        // errorFlow value arrives, so only the newest value finishes updating.
        fragment.mViewModel.errorFlow.collectLatest { updateWalletItem(fragment, it) }
    }
}

/**
 * Names the showcase after the user's role (its Persian name), when one is known.
 */
class ShowcaseLabelCollector(
    private val fragment: MainShowcaseFragment,
) : suspend (MyRoleResponse.Data.Role?) -> Unit {
    override suspend fun invoke(role: MyRoleResponse.Data.Role?) {
        // A null role, or any null step of the chain, leaves the item's name as it was.
        role?.dynamic?.userRole?.persian?.let { fragment.updateItemName(it) }
    }
}
