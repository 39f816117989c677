/*
 * Builds FrameLayout, LinearLayout and RelativeLayout params from sizes and margins, most of them
 * given in dp. Sizes go through toLayoutSize, which leaves negative values (the MATCH_PARENT and
 * WRAP_CONTENT markers) unchanged and converts the rest with floatDpToPxCeil. Margins go through
 * floatDpToPxCeil or intDpToPxCeil, depending on their type. The createFrameParamsPx and
 * createLinearParamsPxGravity variants take pixels and do no conversion. Many overloads differ
 * only in Int versus Float arguments, or in which of gravity, weight and margins they set.
 */
package app.deeplink

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import app.util.floatDpToPxCeil
import app.util.intDpToPxCeil

object LayoutParamsFactory {
    /**
     * Java sees these through static getters; the const vals below hold the same values and are
     * inlined at compile time.
     */
    @JvmStatic
    val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
    @JvmStatic
    val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT
    const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
    const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT

    /** Frame params in pixels; a fraction of a pixel rounds up, the negative markers pass through. */
    fun createFrameParamsPx(width: Int, height: Float) = FrameLayout.LayoutParams(
        width,
        if (height < 0f) height.toInt() else kotlin.math.ceil(height).toInt()
    )

    /**
     * Every value is in pixels; nothing passes through toLayoutSize or dp conversion.
     */
    fun createFrameParamsPx(
        width: Int,
        height: Int,
        marginStart: Int = 0,
        marginTop: Int = 0,
        marginEnd: Int = 0,
        marginBottom: Int = 0
    ) = FrameLayout.LayoutParams(width, height).apply {
        // The this. prefix picks the params' property over the same-named parameter; topMargin and
        // bottomMargin need no prefix because their parameter names differ. Start and end are
        // relative margins, resolved by layout direction.
        this.marginStart = marginStart
        topMargin = marginTop
        this.marginEnd = marginEnd
        bottomMargin = marginBottom
    }

    /**
     * Both dimensions go through toLayoutSize, e.g. (MATCH_PARENT, 48f) keeps -1 as the width and
     * converts 48 dp to pixels, rounding up.
     */
    fun createFrameParamsSized(width: Int, height: Float) = FrameLayout.LayoutParams(
        toLayoutSize(width.toFloat()),
        toLayoutSize(height)
    )

    /**
     * A single margin value is used for all four sides.
     */
    @JvmStatic
    fun createFrameParams(
        width: Int,
        height: Float,
        gravity: Int,
        margin: Float = 0f
    ) = FrameLayout.LayoutParams(
        toLayoutSize(width.toFloat()),
        toLayoutSize(height),
        gravity
    ).apply {
        // The one dp margin is converted on each access, so all four sides get the same rounded-up
        // pixel count.
        setMargins(margin.floatDpToPxCeil, margin.floatDpToPxCeil, margin.floatDpToPxCeil, margin.floatDpToPxCeil)
    }

    /**
     * Margins are Float dp in the left, top, right, bottom order that setMargins takes.
     */
    @JvmStatic
    fun createFrameParamsMargins(
        width: Int,
        height: Float,
        gravity: Int = 0,
        leftMargin: Float = 0f,
        topMargin: Float = 0f,
        rightMargin: Float = 0f,
        bottomMargin: Float = 0f
    ) = FrameLayout.LayoutParams(
        toLayoutSize(width.toFloat()),
        toLayoutSize(height),
        gravity
    ).apply {
        // Each side is rounded up on its own, so a 0.5 dp margin never becomes zero pixels unless
        // the conversion yields zero.
        setMargins(
            leftMargin.floatDpToPxCeil,
            topMargin.floatDpToPxCeil,
            rightMargin.floatDpToPxCeil,
            bottomMargin.floatDpToPxCeil
        )
    }

    /** [createFrameParamsMargins] with a whole-number height (or a size marker). */
    @JvmStatic
    fun createFrameParamsMargins(
        width: Int,
        height: Int,
        gravity: Int = 0,
        leftMargin: Float = 0f,
        topMargin: Float = 0f,
        rightMargin: Float = 0f,
        bottomMargin: Float = 0f
    ) = createFrameParamsMargins(width, height.toFloat(), gravity, leftMargin, topMargin, rightMargin, bottomMargin)

    /**
     * Sets gravity but no margins; both sizes are converted from dp unless negative.
     */
    fun createFrameParamsGravity(width: Int, height: Int, gravity: Int): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(
            toLayoutSize(width.toFloat()),
            toLayoutSize(height.toFloat()),
            gravity
        )

    /**
     * Float width and height allow fractional dp sizes; the Int margins go through intDpToPxCeil.
     */
    fun createLinearParamsWithMargins(
        width: Float,
        height: Float,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) = LinearLayout.LayoutParams(
        toLayoutSize(width),
        toLayoutSize(height)
    ).apply {
        setMargins(
            leftMargin.intDpToPxCeil(),
            topMargin.intDpToPxCeil(),
            rightMargin.intDpToPxCeil(),
            bottomMargin.intDpToPxCeil()
        )
    }

    /**
     * No margins, gravity or weight; only the two sizes.
     */
    fun createLinearParamsSized(width: Int, height: Int) = LinearLayout.LayoutParams(
        toLayoutSize(width.toFloat()),
        toLayoutSize(height.toFloat())
    )

    /**
     * The weight goes to the constructor, so the parent LinearLayout shares its leftover space by
     * it.
     */
    fun createLinearParamsWeight(width: Int, height: Int, weight: Float) = LinearLayout.LayoutParams(
        toLayoutSize(width.toFloat()),
        toLayoutSize(height.toFloat()),
        weight
    )

    /**
     * Int sizes with Float dp margins, converted by floatDpToPxCeil.
     */
    fun createLinearParamsDpMargins(
        width: Int,
        height: Int,
        leftMargin: Float = 0f,
        topMargin: Float = 0f,
        rightMargin: Float = 0f,
        bottomMargin: Float = 0f
    ) = LinearLayout.LayoutParams(
        toLayoutSize(width.toFloat()),
        toLayoutSize(height.toFloat())
    ).apply {
        setMargins(
            leftMargin.floatDpToPxCeil,
            topMargin.floatDpToPxCeil,
            rightMargin.floatDpToPxCeil,
            bottomMargin.floatDpToPxCeil
        )
    }

    /**
     * LinearLayout.LayoutParams has no gravity constructor argument, so gravity is set on the
     * built params.
     */
    fun createLinearParamsGravityWeight(width: Int, height: Int, weight: Float, gravity: Int) =
        LinearLayout.LayoutParams(
            toLayoutSize(width.toFloat()),
            toLayoutSize(height.toFloat()),
            weight
        ).apply {
            this.gravity = gravity
        }

    /** Linear params with a dp height (a fraction rounds up) and left, top and right dp margins. */
    fun createLinearParamsWeightMargins(width: Int, height: Float, leftMargin: Int, topMargin: Int, rightMargin: Int) =
        LinearLayout.LayoutParams(
            toLayoutSize(width.toFloat()),
            toLayoutSize(height)
        ).apply {
            // The bottom margin is fixed at 0; callers cannot set it here.
            setMargins(leftMargin.intDpToPxCeil, topMargin.intDpToPxCeil, rightMargin.intDpToPxCeil, 0)
        }

    /**
     * Weight, gravity and four dp margins in one call; createLinearParamsFullGravity forwards here
     * with weight 0f.
     */
    fun createLinearParamsFull(
        width: Int,
        height: Int,
        weight: Float,
        gravity: Int,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) = LinearLayout.LayoutParams(
        toLayoutSize(width.toFloat()),
        toLayoutSize(height.toFloat()),
        weight
    ).apply {
        setMargins(
            leftMargin.intDpToPxCeil(),
            topMargin.intDpToPxCeil(),
            rightMargin.intDpToPxCeil(),
            bottomMargin.intDpToPxCeil()
        )
        this.gravity = gravity
    }

    /** Linear params in pixels (the negative markers pass through) with a gravity. */
    fun createLinearParamsPxGravity(width: Int, height: Int, gravity: Int) =
        LinearLayout.LayoutParams(width, height).apply {
            // Width and height are used unchanged, so positive values are pixels.
            this.gravity = gravity
        }

    /** Linear params with a gravity and relative margins in dp. */
    fun createLinearParamsDpMarginsGravity(
        width: Int,
        height: Int,
        gravity: Int,
        marginTop: Float = 0f,
        marginStart: Float = 0f,
        marginEnd: Float = 0f,
        marginBottom: Float = 0f
    ) = LinearLayout.LayoutParams(
        toLayoutSize(width.toFloat()),
        toLayoutSize(height.toFloat())
    ).apply {
        // Start and end are relative margins; top and bottom are plain.
        this.gravity = gravity
        topMargin = marginTop.floatDpToPxCeil
        this.marginStart = marginStart.floatDpToPxCeil
        this.marginEnd = marginEnd.floatDpToPxCeil
        bottomMargin = marginBottom.floatDpToPxCeil
    }

    /**
     * Gravity only; margins stay 0 and weight stays at the constructor's default.
     */
    fun createLinearParamsGravity(width: Int, height: Int, gravity: Int) =
        LinearLayout.LayoutParams(
            toLayoutSize(width.toFloat()),
            toLayoutSize(height.toFloat())
        ).apply {
            this.gravity = gravity
        }

    /**
     * Same as createLinearParamsFull without a weight argument.
     */
    fun createLinearParamsGravityMargins(
        width: Int,
        height: Int,
        gravity: Int = 0,
        leftMargin: Int = 0,
        topMargin: Int = 0,
        rightMargin: Int = 0,
        bottomMargin: Int = 0
    ) = LinearLayout.LayoutParams(
        toLayoutSize(width.toFloat()),
        toLayoutSize(height.toFloat())
    ).apply {
        setMargins(
            leftMargin.intDpToPxCeil(),
            topMargin.intDpToPxCeil(),
            rightMargin.intDpToPxCeil(),
            bottomMargin.intDpToPxCeil()
        )
        this.gravity = gravity
    }

    /**
     * A negative alignParent, or a negative alignRelative or anchorRelative, means that no rule is
     * added; the public wrappers pass -1 for this.
     */
    private fun createRelativeParams(
        width: Float,
        height: Float,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int,
        alignParent: Int,
        alignRelative: Int,
        anchorRelative: Int
    ) = RelativeLayout.LayoutParams(
        toLayoutSize(width),
        toLayoutSize(height)
    ).apply {
        // addRule with one argument adds the verb as a rule relative to the parent.
        if (alignParent >= 0) addRule(alignParent)
        // Both the verb and the anchor view id must be non-negative for the sibling rule to be
        // added.
        if (alignRelative >= 0 && anchorRelative >= 0) addRule(alignRelative, anchorRelative)
        // Margins are set field by field as left and right, not start and end, each converted from
        // dp.
        this.leftMargin = leftMargin.intDpToPxCeil()
        this.topMargin = topMargin.intDpToPxCeil()
        this.rightMargin = rightMargin.intDpToPxCeil()
        this.bottomMargin = bottomMargin.intDpToPxCeil()
    }

    /**
     * No rules and all four margins 0.
     */
    fun createRelativeParamsSized(width: Int, height: Int) =
        createRelativeParams(width.toFloat(), height.toFloat(), 0, 0, 0, 0, -1, -1, -1)

    /**
     * Adds only the parent-alignment rule; -1 for the sibling verb and anchor always skips that
     * rule.
     */
    fun createRelativeParamsAligned(
        width: Int,
        height: Int,
        leftMargin: Int,
        topMargin: Int,
        rightMargin: Int,
        bottomMargin: Int,
        alignParent: Int
    ) = createRelativeParams(
        width.toFloat(),
        height.toFloat(),
        leftMargin,
        topMargin,
        rightMargin,
        bottomMargin,
        alignParent,
        -1,
        -1
    )

    // Negative sizes are the MATCH_PARENT / WRAP_CONTENT markers and are passed through unconverted
    fun toLayoutSize(size: Float) = if (size < 0f) size.toInt() else size.floatDpToPxCeil

    /** [createFrameParamsSized] with a whole-number height (or a size marker). */
    @JvmName("createFrameParamsSizedInt")
    fun createFrameParamsSized(width: Int, height: Int) = createFrameParamsSized(width, height.toFloat())

    /** Frame params with a gravity and margins in dp, named left, top, right and bottom. */
    fun createFrameParamsWithMargins(
        width: Int,
        height: Int,
        gravity: Int = 0,
        left: Int = 0,
        top: Int = 0,
        right: Int = 0,
        bottom: Int = 0
    ) = FrameLayout.LayoutParams(
        toLayoutSize(width.toFloat()),
        toLayoutSize(height.toFloat()),
        gravity
    ).apply {
        // Margins are Int dp, rounded up to pixels one side at a time.
        setMargins(left.intDpToPxCeil(), top.intDpToPxCeil(), right.intDpToPxCeil(), bottom.intDpToPxCeil())
    }

    /** [createLinearParamsFull] without a weight: a gravity and margins in dp named left, top, right and bottom. */
    @JvmName("createLinearParamsFullGravity")
    fun createLinearParamsFull(
        width: Int,
        height: Int,
        gravity: Int,
        left: Int = 0,
        top: Int = 0,
        right: Int = 0,
        bottom: Int = 0
    ) = createLinearParamsFull(width, height, 0f, gravity, left, top, right, bottom)

    /** [createLinearParamsSized] under the short name ErrorSheet calls. */
    fun linear(width: Int, height: Int) = createLinearParamsSized(width, height)

    /** [MATCH_PARENT], called as a function. */
    fun matchParent() = MATCH_PARENT

    /** [WRAP_CONTENT], called as a function. */
    fun wrapContent() = WRAP_CONTENT

    /**
     * Linear params with a gravity and start, top and end margins in dp, the form FavoriteItemCard
     * calls under this name (its rows and header are linear layouts).
     */
    fun createRelativeParamsAligned(width: Int, height: Int, gravity: Int, startMargin: Int = 0, topMargin: Int = 0, endMargin: Int = 0) =
        createLinearParamsDpMarginsGravity(width, height, gravity, topMargin.toFloat(), startMargin.toFloat(), endMargin.toFloat())
}
