/*
 * Feeds the rows of the stacked-card widget that StackWidgetOriginCardProvider binds to this
 * service. The system calls onGetViewFactory and drives the returned factory. The factory keeps an
 * in-memory list of the cards returned by mDataManager.getByOwnership(true), filled on creation
 * and refilled on each data-change notification. Each row shows the card's Persian bank name and
 * its dash-formatted number as rendered bitmaps, a fixed origin-card label and the bank logo. Each
 * row also carries a fill-in intent with the card id, which the provider's click template
 * completes into an item-click broadcast.
 */
package ir.mimelin.android.ui.widgets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.data.UserSession
import app.util.AppHelpers
import app.util.getColorCompat
import app.util.renderTextBitmap
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import ir.mimelin.android.data.database.repository.debitcard.DebitCard
import javax.inject.Inject

/**
 * This is the service that provides the factory to be bound to the collection service.
 */
@AndroidEntryPoint
open class StackWidgetOriginCardService : Hilt_StackWidgetOriginCardService() {

    private lateinit var gson: Gson

    @Inject
    lateinit var mDataManager: UserSession

    override fun onCreate() {
        super.onCreate()
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The incoming intent is not passed on, so every widget instance shares the same ownership
        // query.
        return OriginCardViewsFactory(applicationContext)
    }

    /**
     * This is the factory that will provide data to the collection widget.
     */
    inner class OriginCardViewsFactory internal constructor(private val mContext: Context) :
        RemoteViewsFactory {
        private val cards: ArrayList<DebitCard> = arrayListOf()

        override fun onCreate() {
            cards.clear()
            cards.addAll(mDataManager.getByOwnership(true))
            gson = Gson()
        }

        /**
         * Called after the provider's notifyAppWidgetViewDataChanged; the whole list is replaced
         * from a fresh query.
         */
        override fun onDataSetChanged() {
            cards.clear()
            cards.addAll(mDataManager.getByOwnership(true))
        }

        override fun onDestroy() {
            cards.clear()
        }

        override fun getCount(): Int {
            return cards.size
        }

        override fun getViewAt(position: Int): RemoteViews? {
            // An empty list returns null rather than failing on the index.
            if (cards.size == 0) {
                return null
            }

            val cardView =
                RemoteViews(mContext.packageName, R.layout.widget_card_card)
            cardView.setImageViewBitmap(
                R.id.top_text, renderTextBitmap(
                    mContext, cards[position].getPersianName(),
                    210, 50, 16, mContext.getColorCompat(R.color.color_on_surface),
                    R.font.play_bold, gravity = Gravity.CENTER_VERTICAL
                )
            )
            cardView.setImageViewBitmap(
                R.id.card_number, renderTextBitmap(
                    mContext, AppHelpers.formatCardNumberDashes(cards[position].cardNumber),
                    250, 50, 19, mContext.getColorCompat(R.color.color_on_surface),
                    R.font.regular, Gravity.CENTER
                )
            )
            // Every row carries the same fixed label here, unlike the other widget, which shows
            // the bank name.
            cardView.setTextViewText(
                R.id.bank_name,
                mContext.getString(R.string.origin_card)
            )
            // An unknown bank name yields null, leaving the layout's default logo.
            DebitCard.getLogoByBankName(cards[position].bankName)?.let {
                cardView.setImageViewResource(
                    R.id.bank_logo, it
                )
            }
            val extras = Bundle()
            // The key is the provider's EXTRA_ITEM string, the one its onReceive reads to get the
            // tapped card's id.
            extras.putString(
                StackWidgetOriginCardProvider.getExtraItemKey(), cards[position].id
            )
            val fillInIntent = Intent()
            fillInIntent.putExtras(extras)
            cardView.setOnClickFillInIntent(R.id.card_view, fillInIntent)
            return cardView
        }

        override fun getLoadingView(): RemoteViews? {
            return null
        }

        override fun getViewTypeCount(): Int {
            return 1
        }

        override fun getItemId(position: Int): Long {
            // Ids are positions, so after a reload an id refers to whichever card now occupies
            // that index.
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
