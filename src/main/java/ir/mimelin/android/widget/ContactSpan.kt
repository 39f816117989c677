/*
 * A chip view for one contact, with a 32dp-tall rounded background, an avatar on the left and a
 * single-line name to its right, ellipsized at 120dp. The deleting flag sets a target, and onDraw
 * steps animProgress toward 1 while deleting is true and toward 0 otherwise, redrawing until it
 * arrives. As the progress grows, the background blends from the init color toward the state color
 * and a circle and a rotating close icon fade in over the avatar. textPaint and backgroundPaint
 * live in the companion, so every chip shares them.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import app.cart2.AvatarDrawable
import helper.ContactsHelper
import ir.mimelin.android.R
import app.util.AndroidUtilities
import app.util.Logger
import app.util.getColorCompat
import app.util.intDpToPxCeil

class ContactSpan(context: Context, val contact: ContactsHelper.Contact) : View(context) {
    private val logTag = "ContactSpan"

    private val bounds = RectF()
    // start/end pairs of red, green, blue and alpha for the background animation
    private val colorComponents = IntArray(8)

    private val closeIcon : Drawable

    val avatarDrawable: AvatarDrawable
    val uid: Int
    val key: String
    private val nameLayout: StaticLayout

    /**
     * This is the pixel width of the name's line, rounded up, and onMeasure adds it to 57dp of
     * fixed space.
     */
    private var nameWidth = 0
    /**
     * This cancels the line's left offset, so the text starts exactly at the point onDraw
     * translates to.
     */
    private var nameOffsetX = 0F
    private var animProgress = 0F
    private var deleting = false
    private var animStartTime: Long = 0

    init {
        Logger.logDebug("$logTag, contact is $contact")
        closeIcon = resources.getDrawable(R.drawable.ic_close)
        // textPaint is shared, so this size applies to every chip and is in place before the name
        // is ellipsized and laid out.
        textPaint.textSize = AndroidUtilities.dpToPxInt(14).toFloat()
        avatarDrawable = AvatarDrawable().apply {
            setTextSize(AndroidUtilities.dpToPxInt(12))
            updateInitials(contact.firstName, contact.lastName)
        }
        uid = contact.contactId
        key = contact.id

        val maxNameWidth = intDpToPxCeil(120)
        Logger.logDebug("$logTag, maxNameWidth is $maxNameWidth")

        // The first name is used when it is not empty; otherwise the last name is used, and a null
        // gives an empty name.
        var name = ""
        if (!TextUtils.isEmpty(contact.firstName)) {
            name = contact.firstName ?: ""
        } else {
            name = contact.lastName ?: ""
        }

        // Newlines are turned into spaces so the name stays on one line.
        name = name.replace('\n', ' ')
        val ellipsizedName = TextUtils.ellipsize(name, textPaint, maxNameWidth.toFloat(), TextUtils.TruncateAt.END)
        Logger.logDebug("$logTag, name is $ellipsizedName")

        nameLayout = StaticLayout(ellipsizedName, textPaint, 1000, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false)
        if (nameLayout.lineCount > 0) {
            nameWidth = Math.ceil(nameLayout.getLineWidth(0).toDouble()).toInt()
            nameOffsetX = -nameLayout.getLineLeft(0)
        }

        updateColors()
    }

    /**
     * This clears deleting and restarts the clock so onDraw eases progress back to 0, and it does
     * nothing if deleting is already false.
     */
    fun startHide() {
        if (!deleting) {
            return
        }
        deleting = false
        animStartTime = System.currentTimeMillis()
        invalidate()
    }

    /**
     * This sets deleting and restarts the clock so onDraw eases progress up to 1, and it does
     * nothing if deleting is already true.
     */
    fun startShow() {
        if (deleting) {
            return
        }
        deleting = true
        animStartTime = System.currentTimeMillis()
        invalidate()
    }

    fun updateColors() {
        val initColor = getColorCompat(context, R.color.init_text_color)
        val stateColor = getColorCompat(context, R.color.state_color)
        val textColor = getColorCompat(context, R.color.main_text_color)

        colorComponents[0] = Color.red(initColor)
        colorComponents[1] = Color.red(stateColor)
        colorComponents[2] = Color.green(initColor)
        colorComponents[3] = Color.green(stateColor)
        colorComponents[4] = Color.blue(initColor)
        colorComponents[5] = Color.blue(stateColor)
        colorComponents[6] = Color.alpha(initColor)
        colorComponents[7] = Color.alpha(stateColor)

        textPaint.color = textColor
        closeIcon.colorFilter = PorterDuffColorFilter(-0x1, PorterDuff.Mode.MULTIPLY)
        backgroundPaint.color = initColor
        avatarDrawable.backgroundColor = getColorCompat(context, R.color.state_color_light)
    }

    protected override fun onDraw(canvas: Canvas) {
        // The step runs only while progress has not reached the target for the current flag, and
        // invalidate schedules the next frame.
        if (deleting && animProgress != 1.0f || !deleting && animProgress != 0.0f) {
            var dt = System.currentTimeMillis() - animStartTime

            // dt is measured from animStartTime and capped at 17ms, with negative values also
            // becoming 17. After the first 17ms each frame therefore adds 17/120 ≈ 0.142, so a
            // full run takes at least 8 frames.
            if (dt < 0 || dt > 17) {
                dt = 17
            }
            if (deleting) {
                animProgress += dt / 120.0f

                if (animProgress >= 1.0f) {
                    animProgress = 1.0f
                }
            } else {
                animProgress -= dt / 120.0f

                if (animProgress < 0.0f) {
                    animProgress = 0.0f
                }
            }
            invalidate()
        }

        canvas.save()

        bounds.set(0f, 0f, measuredWidth.toFloat(), AndroidUtilities.dpToPxInt(32).toFloat())
        // Each channel is start + (end − start) × progress, so red going from 200 to 100 at
        // progress 0.5 gives 150.
        backgroundPaint.color = Color.argb(
            colorComponents[6] + ((colorComponents[7] - colorComponents[6]) * animProgress).toInt(),
            colorComponents[0] + ((colorComponents[1] - colorComponents[0]) * animProgress).toInt(),
            colorComponents[2] + ((colorComponents[3] - colorComponents[2]) * animProgress).toInt(),
            colorComponents[4] + ((colorComponents[5] - colorComponents[4]) * animProgress).toInt()
        )

        canvas.drawRoundRect(bounds, AndroidUtilities.dpToPxInt(16).toFloat(), AndroidUtilities.dpToPxInt(16).toFloat(), backgroundPaint)
        avatarDrawable.setBounds(0, 0, intDpToPxCeil(32), intDpToPxCeil(32))
        avatarDrawable.draw(canvas)

        // The circle uses the avatar's own color with its alpha scaled by progress, so progress
        // 0.5 on an opaque color gives alpha 127.
        if (animProgress != 0.0f) {
            val color = avatarDrawable.backgroundColor
            val a = Color.alpha(color) / 255.0f
            backgroundPaint.color = color
            backgroundPaint.alpha = (255 * animProgress * a).toInt()
            canvas.drawCircle(
                AndroidUtilities.dpToPxInt(16).toFloat(),
                AndroidUtilities.dpToPxInt(16).toFloat(),
                AndroidUtilities.dpToPxInt(16).toFloat(),
                backgroundPaint)
            // The inner save and restore keep the rotation on the icon only, so it does not affect
            // the name.
            canvas.save()
            // The icon turns from 45° at progress 0 to 0° at 1 around the avatar center at 16dp,
            // 16dp.
            canvas.rotate(45 * (1.0f - animProgress), AndroidUtilities.dpToPxInt(16).toFloat(), AndroidUtilities.dpToPxInt(16).toFloat())
            closeIcon.setBounds(AndroidUtilities.dpToPxInt(11), AndroidUtilities.dpToPxInt(11), AndroidUtilities.dpToPxInt(21), AndroidUtilities.dpToPxInt(21))
            closeIcon.alpha = (255 * animProgress).toInt()
            closeIcon.draw(canvas)
            canvas.restore()
        }

        // The name starts 41dp from the left, past the 32dp avatar, and 8dp from the top, and the
        // outer restore undoes this move.
        canvas.translate(nameOffsetX + AndroidUtilities.dpToPxInt(41), AndroidUtilities.dpToPxInt(8).toFloat())
        nameLayout.draw(canvas)

        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's specs are ignored; the width is 41dp before the name plus 16dp after it
        // plus nameWidth, and the height is always 32dp.
        setMeasuredDimension(AndroidUtilities.dpToPxInt(57) + nameWidth, AndroidUtilities.dpToPxInt(32))
    }

    /**
     * This flips the flag without restarting the clock or invalidating, so the change shows from
     * the next draw onward.
     */
    fun setDeleting(value: Boolean) {
        deleting = value
    }

    fun isDeleting(): Boolean {
        return deleting
    }

    /**
     * These paints are shared by all chips, so updateColors and onDraw each reset the colors
     * before using them.
     */
    companion object {
        private val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
        private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    }
}
