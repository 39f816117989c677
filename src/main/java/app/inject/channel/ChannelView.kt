/*
 * Builds the channel screen's view tree in code: a vertical root holding the title toolbar, a
 * divider and a weighted frame. The frame stacks the message list, a top divider, an empty state
 * and a looping loading animation. The list, loading view and empty state are public so their
 * visibility and contents can be driven from outside. At construction the animation plays and the
 * empty state is hidden.
 */
package app.inject.channel

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.EmptyStateView2
import app.ui.ScreenView
import app.ui.appBarLayoutUi
import app.ui.core.ViewHost
import app.ui.core.wrapCtxIfNeeded
import app.ui.createDividerView
import app.ui.createFromHost
import app.util.getDividerHeight
import app.util.hide
import app.view.tree.DimensionUtils
import app.view.tree.ViewBackgrounds
import channel.model.Channel
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import ir.mimelin.android.R
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.recyclerview.R as RecyclerViewR

class ChannelView(override val ctx: Context, channel: Channel?) : ViewHost {

    /**
     * Declared without a value and assigned in init, which runs after the property initializers
     * above, so every child view already exists when the tree is assembled.
     */
    override val root: LinearLayout

    //  region: Toolbar

    private val appBar: ScreenView = appBarLayoutUi(R.string.empty_string) {
        // A channel without a title, or no channel at all, gets an empty title.
        setTitle(channel?.title ?: "")
    }

    //  region: Tab (Messages) -> RecyclerView

    val messageList: RecyclerView = (
        (ctx.wrapCtxIfNeeded(0).getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(RecyclerViewR.layout.recyclerview_with_scrollbars, null, false) as RecyclerView
        ).apply {
            // stackFromEnd makes a list shorter than the screen sit at the bottom, while
            // reverseLayout false keeps adapter order running top to bottom.
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false).apply {
                stackFromEnd = true
                reverseLayout = false
            }
        }

    //  region: Loading

    val loadingView: LottieAnimationView = LottieAnimationView(ctx).apply {
        // Loops from the moment of construction, so loading stays visible until hidden from
        // outside.
        setAnimation(R.raw.loading_table)
        repeatCount = LottieDrawable.INFINITE
        playAnimation()
    }

    //  region: Empty State

    val emptyState: EmptyStateView2 = createFromHost(R.drawable.state_empty_person).apply {
        // Starts hidden so only the list and the loading view are seen at first.
        root.hide()
    }

    /** Scaffold: rootLayout */
    init {
        root = ctx.verticalLayout {
            ViewBackgrounds.setBackgroundColorResource(this, R.color.fillColorInverse)

            // Forces right-to-left layout for the whole screen regardless of device locale.
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            //  region: Toolbar
            addView(
                appBar.root,
                lParams {
                    width = matchParent
                    height = wrapContent
                }
            )
            //  endregion: Toolbar

            addView(createDividerView(), lParams(matchParent, context.getDividerHeight()))

            //  region: Tab
            addView(
                frameLayout {
                    //  region: Tab (Messages)
                    addView(
                        messageList,
                        lParams {
                            width = matchParent
                            height = matchParent
                        },
                    )

                    // Added after the list, and later FrameLayout children draw above earlier
                    // ones, so this divider covers the list's top edge. The empty state and
                    // loading view that follow stack above it in turn.
                    addView(
                        createDividerView(),
                        lParams {
                            width = matchParent
                            height = context.getDividerHeight()

                            gravity = Gravity.TOP
                        },
                    )
                    //  endregion: Tab (Messages)

                    //  region: Empty State
                    addView(
                        emptyState.root,
                        lParams(gravity = Gravity.CENTER),
                    )
                    //  endregion: Empty State

                    //  region: Loading
                    addView(
                        loadingView,
                        lParams(
                            DimensionUtils.dpToPx(context, 120),
                            DimensionUtils.dpToPx(context, 120),
                            gravity = Gravity.CENTER
                        ),
                    )
                    //  endregion: Loading
                },
                lParams {
                    width = matchParent
                    // Zero height with weight 1 lets the frame take all the height left under the
                    // toolbar and divider.
                    height = 0

                    weight = 1.0f
                }
            )
            //  endregion: Tab
        }
    }
    /** endregion: rootLayout */
}
