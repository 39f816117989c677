/*
 * Supplies the rows of the stacked-card home-screen widget set up by StackWidgetDestCardProvider.
 * The system binds to this service with the adapter intent and asks onGetViewFactory for a
 * factory. The factory loads the cards returned by mDataManager.getByOwnership(false) into an
 * in-memory list, both on creation and on every data-change notification. For each position it
 * builds a card view showing the owner name and the dash-formatted number as rendered bitmaps,
 * plus the bank's Persian name and logo. It also attaches a fill-in intent holding the card id,
 * which completes the provider's click template.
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
open class StackWidgetDestCardService : Hilt_StackWidgetDestCardService() {

    private lateinit var gson: Gson

    @Inject
    lateinit var mDataManager: UserSession

    override fun onCreate() {
        super.onCreate()
    }

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        // The widget id in the incoming intent is not read, so every widget instance gets a
        // factory over the same ownership query.
        return DestCardViewsFactory(applicationContext, intent)
    }

    /**
     * This is the factory that will provide data to the collection widget.
     */
    inner class DestCardViewsFactory internal constructor
        (private val mContext: Context, intent: Intent) : RemoteViewsFactory {
        private val cards: ArrayList<DebitCard> = arrayListOf()


        override fun onCreate() {
            cards.clear()
            cards.addAll(mDataManager.getByOwnership(false))
            gson = Gson()
        }

        // Runs after notifyAppWidgetViewDataChanged; the list is replaced wholesale rather than
        // diffed.
        override fun onDataSetChanged() {
            cards.clear()
            cards.addAll(mDataManager.getByOwnership(false))
        }

        override fun onDestroy() {
            cards.clear()
        }

        override fun getCount(): Int {
            return cards.size
        }

        override fun getViewAt(position: Int): RemoteViews? {
            // An empty list returns null here instead of failing on the index.
            if (cards.size == 0) {
                return null
            }

            val cardView =
                RemoteViews(mContext.packageName, R.layout.widget_card_card)
            cardView.setImageViewBitmap(
                R.id.top_text, renderTextBitmap(
                    mContext, cards[position].ownerName,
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
            cardView.setTextViewText(
                R.id.bank_name,
                cards[position].getPersianName()
            )
            // Banks without a known logo yield null, and the layout's own image stays in place.
            DebitCard.getLogoByBankName(cards[position].bankName)?.let {
                cardView.setImageViewResource(
                    R.id.bank_logo, it
                )
            }
            val extras = Bundle()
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

        // Ids are positions, so after a reload the same id names whichever card now sits at that
        // index.
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun hasStableIds(): Boolean {
            return true
        }
    }
}
