/*
 * Reports shop, cart, address and payment actions to three analytics back ends at once: AdTrace,
 * Firebase Analytics and Yandex AppMetrica. Each public track method first picks an
 * AnalyticsEvent. It then builds three separate parameter containers, an AdTraceEvent, a
 * BundleBuilder and a HashMap, and fills each with the same key-value pairs through the private
 * String.put extension, which dispatches on the container's type. The fill*Params helpers map a
 * model's fields onto shared keys such as item_name, item_id and content_type, skipping null
 * fields. Every event ends with the origin pair. AdTrace is keyed by the enum's token, while
 * Firebase and AppMetrica receive the enum name in lower case.
 */
package app.util

import com.google.firebase.analytics.FirebaseAnalytics
import com.yandex.metrica.YandexMetrica
import io.adtrace.sdk.AdTrace
import io.adtrace.sdk.AdTraceEvent
import ir.mimelin.android.Base
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName
import ir.mimelin.android.data.model.api.shop.Cart
import ir.mimelin.android.data.model.api.shop.Product
import ir.mimelin.android.data.model.api.shop.Store
import ir.mimelin.android.data.model.api.shop.address.Address
import ir.mimelin.android.data.model.api.transaction.Transaction
import ir.mimelin.android.ui.transactions.transactionResult.PurchaseStatus
import ir.mimelin.android.ui.useful.PurchaseDetailBottomSheet
import api.shop.response.Category
import api.shop.response.ShopType
import api.shop.response.SubCategory
import app.extras.BundleBuilder
import payment.PaymentOptionsResponse

/**
 * A singleton with no mutable state; the only shared value is the FirebaseAnalytics instance, so
 * calls from any screen reuse the same client.
 */
object ShopAnalytics {

    /**
     * Fetched once, when the object is first accessed. Base.get() is passed as the Context that
     * getInstance requires, so it must already be usable before the first track call.
     */
    private val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(Base.get())

    /**
     * The add* helpers only forward to the matching fill*Params method. The any argument must be
     * one of the three container types String.put recognizes, or every write is dropped.
     */
    private fun addProduct(product: Product, any: Any) {
        fillProductParams(product, any)
    }

    private fun addStore(store: Store, any: Any) {
        fillStoreParams(store, any)
    }

    private fun addAddress(address: Address, any: Any) {
        fillAddressParams(address, any)
    }

    private fun addCategory(category: Category, any: Any) {
        fillCategoryParams(category, any)
    }

    private fun addSubcategory(subCategory: SubCategory, any: Any) {
        fillSubcategoryParams(subCategory, any)
    }

    // Adds this string as the value for [key] to an AdTrace event, a Yandex map or a Firebase bundle.
    private fun String.put(any: Any, key: String) {
        val value = this
        // A container of any other type matches no branch, so the pair is discarded without an
        // error. The HashMap cast is unchecked; it holds here because every map passed in is
        // created as HashMap<String, Any>.
        when (any) {
            is AdTraceEvent -> any.addEventParameter(key, value)
            is HashMap<*, *> -> (any as HashMap<String, Any>)[key] = value
            is BundleBuilder -> any.putString(key, value)
        }
    }

    /**
     * Same three-step shape as every other track method. The AdTraceEvent is sent from inside its
     * own apply block, so trackEvent must stay after the parameter writes or the token would go
     * out without them. Firebase and AppMetrica each get a fresh container filled identically.
     */
    fun trackAddAddress(address: Address) {
        // The local named clickOnProduct holds whichever event the method reports, here
        // ADD_ADDRESS, not only product clicks.
        val clickOnProduct = AnalyticsEvent.ADD_ADDRESS
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addAddress(address = address, any = this)
            // The origin pair is written after the entity fields, so it is the last key added to
            // each container.
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addAddress(address = address, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addAddress(address = address, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Address deletion carries the same city and province keys as adding or editing; only the
     * event differs.
     */
    fun trackDeleteAddress(address: Address) {
        val clickOnProduct = AnalyticsEvent.DELETE_ADDRESS
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addAddress(address = address, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addAddress(address = address, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addAddress(address = address, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Reports EDIT_ADDRESS with the address as it is passed in, so callers should pass the edited
     * values if the new city and province are wanted.
     */
    fun trackEditAddress(address: Address) {
        val clickOnProduct = AnalyticsEvent.EDIT_ADDRESS
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addAddress(address = address, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addAddress(address = address, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addAddress(address = address, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * A true incremented reports ADD_TO_CART and false reports REMOVE_FROM_CART; the product keys
     * are identical either way and no quantity is sent.
     */
    fun trackCartChange(product: Product, incremented: Boolean) {
        val clickOnProduct = if (incremented) {
            AnalyticsEvent.ADD_TO_CART
        } else {
            AnalyticsEvent.REMOVE_FROM_CART
        }
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Sends the product's name, id, content type and whole-number price under CLICK_ON_PRODUCT.
     */
    fun trackProductClick(product: Product) {
        val clickOnProduct = AnalyticsEvent.CLICK_ON_PRODUCT
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Carries only the origin pair; no search text is attached to any of the three events.
     */
    fun trackSearch() {
        val clickOnProduct = AnalyticsEvent.SEARCH
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Shares the product key set used by trackProductClick; only the event token and name differ.
     */
    fun trackShareProduct(product: Product) {
        val clickOnProduct = AnalyticsEvent.SHARE_PRODUCT
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * A true isLike reports LIKE_PRODUCT and false reports UNLIKE_PRODUCT, with the same product
     * keys.
     */
    fun trackLikeChange(product: Product, isLike: Boolean) {
        val clickOnProduct = if (isLike) {
            AnalyticsEvent.LIKE_PRODUCT
        } else {
            AnalyticsEvent.UNLIKE_PRODUCT
        }
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Image clicks are told apart from plain product clicks only by the event,
     * CLICK_ON_PRODUCT_IMAGE.
     */
    fun trackProductImageClick(product: Product) {
        val clickOnProduct = AnalyticsEvent.CLICK_ON_PRODUCT_IMAGE
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Reports PRODUCT_MORE_DESCRIPTION with the full product key set.
     */
    fun trackProductMoreDescription(product: Product) {
        val clickOnProduct = AnalyticsEvent.PRODUCT_MORE_DESCRIPTION
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Reports PRODUCT_MORE_DETAILS with the full product key set.
     */
    fun trackProductMoreDetails(product: Product) {
        val clickOnProduct = AnalyticsEvent.PRODUCT_MORE_DETAILS
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addProduct(product = product, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Store events add item_category from persianCategory on top of the name, id and content type
     * keys that products also use.
     */
    fun trackStoreClick(store: Store) {
        val clickOnProduct = AnalyticsEvent.CLICK_ON_STORE
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addStore(store = store, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addStore(store = store, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addStore(store = store, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Same store keys as trackStoreClick under SHARE_STORE.
     */
    fun trackShareStore(store: Store) {
        val clickOnProduct = AnalyticsEvent.SHARE_STORE
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addStore(store = store, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addStore(store = store, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addStore(store = store, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Categories get name, id and content type only; there is no price or category key.
     */
    fun trackShareCategory(category: Category) {
        val clickOnProduct = AnalyticsEvent.SHARE_CATEGORY
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addCategory(category = category, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addCategory(category = category, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addCategory(category = category, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Reports CLICK_ON_CATEGORY with the category keys from fillCategoryParams.
     */
    fun trackCategoryClick(category: Category) {
        val clickOnProduct = AnalyticsEvent.CLICK_ON_CATEGORY
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addCategory(category = category, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addCategory(category = category, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addCategory(category = category, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Sends subcategory keys under CLICK_ON_SUBCATEGORY, the same event trackSubcategoryItemClick
     * uses.
     */
    fun trackSubcategoryClick(subCategory: SubCategory) {
        val clickOnProduct = AnalyticsEvent.CLICK_ON_SUBCATEGORY
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addSubcategory(subCategory = subCategory, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addSubcategory(subCategory = subCategory, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addSubcategory(subCategory = subCategory, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    fun trackSubcategoryItemClick(valueName: ValueName, productType: String) {
        // Nothing is sent when the value is blank. For example "  " trims to empty, so the method
        // returns before any container is built. The name is not checked.
        if (valueName.value.trim().isEmpty()) return
        val clickOnProduct = AnalyticsEvent.CLICK_ON_SUBCATEGORY
        // The keys are written straight from the arguments rather than through a fill helper, but
        // they match the names used for products: item_name, item_id, content_type.
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            valueName.name.put(
                this,
                "item_name"
            )
            valueName.value.put(
                this, "item_id"
            )
            productType.put(
                this, "content_type"
            )
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        // The Firebase branch calls putString directly, which has the same effect as going through
        // String.put with a BundleBuilder.
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            putString(
                "item_name",
                valueName.name
            )
            putString(
                "item_id",
                valueName.value
            )
            putString(
                "content_type",
                productType
            )
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            valueName.name.put(
                this,
                "item_name"
            )
            valueName.value.put(
                this, "item_id"
            )
            productType.put(
                this, "content_type"
            )
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Uses the store key set, including item_category, under VIEW_ALL_STORE_PRODUCTS.
     */
    fun trackViewAllStoreProducts(store: Store) {
        val clickOnProduct = AnalyticsEvent.VIEW_ALL_STORE_PRODUCTS
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addStore(store = store, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addStore(store = store, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addStore(store = store, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Cart page views carry only the origin pair; cart contents are not attached.
     */
    fun trackViewCartPage() {
        val clickOnProduct = AnalyticsEvent.VIEW_CART_PAGE
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Checkout step events from here to trackNextToKindOfPayment all send only the origin pair.
     */
    fun trackNextToShippingPage() {
        val clickOnProduct = AnalyticsEvent.NEXT_TO_SHIPPING_PAGE
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Reports NEXT_TO_PAYMENT_PAGE with no extra keys.
     */
    fun trackNextToPaymentPage() {
        val clickOnProduct = AnalyticsEvent.NEXT_TO_PAYMENT_PAGE
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Reports NEXT_TO_KIND_OF_PAYMENT with no extra keys.
     */
    fun trackNextToKindOfPayment() {
        val clickOnProduct = AnalyticsEvent.NEXT_TO_KIND_OF_PAYMENT
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Builds one payment_type label for the gateway step and sends it with the item names, price
     * and, for internet payments, the gateway name.
     */
    fun trackPaymentGateway(
        names: String?,
        paymentUrlResponse: PaymentOptionsResponse,
        mPaymentGetModel: PurchaseDetailBottomSheet.PaymentGetWayModel
    ) {
        val clickOnProduct = AnalyticsEvent.NEXT_TO_PAYMENT_GETWAY
        // A wallet payment with sufficient credit is reported as "Wallet". Otherwise a
        // non-internet payment is "InApp" and an internet payment is "Internet".
        val paymentType = when {
            // Only an explicit true for isSufficientCredit picks Wallet. A wallet payment whose
            // credit flag is false or null falls through to the next checks, so it becomes InApp
            // when it is not an internet payment and Internet otherwise.
            mPaymentGetModel.paymentInfo.isWalletPayment && paymentUrlResponse.data?.isSufficientCredit == true -> "Wallet"
            !mPaymentGetModel.paymentInfo.isInternetPayment -> "InApp"
            else -> "Internet"
        }
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            // A null names skips the items key entirely rather than writing an empty value.
            names?.put(this, "items")
            // The price is converted with toInt and then integer-divided by 10, so 125009 becomes
            // 12500. The resulting text is what all three back ends receive under price.
            paymentUrlResponse.data?.price?.toInt()?.div(10).toString().put(this, "price")
            paymentType.put(this@apply, "payment_type")
            // item_name is written only for internet payments. Wallet and in-app events carry no
            // gateway name.
            if (mPaymentGetModel.paymentInfo.isInternetPayment) {
                mPaymentGetModel.paymentInfo.itemName.put(this@apply, "item_name")
            }
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            names?.put(this, "items")
            paymentUrlResponse.data?.price?.toInt()?.div(10).toString().put(this, "price")
            paymentType.put(this@apply, "payment_type")
            if (mPaymentGetModel.paymentInfo.isInternetPayment) {
                mPaymentGetModel.paymentInfo.itemName.put(this@apply, "item_name")
            }
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            names?.put(this, "items")
            paymentUrlResponse.data?.price?.toInt()?.div(10).toString().put(this, "price")
            paymentType.put(this@apply, "payment_type")
            if (mPaymentGetModel.paymentInfo.isInternetPayment) {
                mPaymentGetModel.paymentInfo.itemName.put(this@apply, "item_name")
            }
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Maps the transaction state key to an event. The success and unsuccessful types from
     * PurchaseState pick their own events, and any other non-null key counts as WAITING_PAYMENT. A
     * null state or null key returns before anything is sent.
     */
    fun trackPaymentResult(transaction: Transaction) {
        val clickOnProduct = when (transaction.state?.key) {
            PurchaseStatus.PurchaseState.SuccessState.type -> {
                AnalyticsEvent.SUCCESSFUL_PAYMENT
            }
            PurchaseStatus.PurchaseState.UnsuccessState.type -> {
                AnalyticsEvent.UNSUCCESSFUL_PAYMENT
            }
            null -> return
            else -> {
                AnalyticsEvent.WAITING_PAYMENT
            }
        }
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            // The identifier is written unconditionally. The price key is added only when
            // priceToman is non-null.
            transaction.identifier.put(this, "transaction_id")
            transaction.priceToman?.put(this, "price")
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            transaction.identifier.put(this, "transaction_id")
            transaction.priceToman?.put(this, "price")
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            transaction.identifier.put(this, "transaction_id")
            transaction.priceToman?.put(this, "price")
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Reports MY_PURCHASE with only the origin pair.
     */
    fun trackMyPurchase() {
        val clickOnProduct = AnalyticsEvent.MY_PURCHASE
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * The caller supplies name and id as plain strings, and content_type comes from the ShopType's
     * type. This lets any shop element be reported without a model object.
     */
    fun trackShopElementClick(title: String, id: String, productType: ShopType) {
        val clickOnProduct = AnalyticsEvent.CLICK_SHOP_ELEMENT
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            title.put(this, "item_name")
            id.put(this, "item_id")
            productType.type.put(this, "content_type")
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            title.put(this, "item_name")
            id.put(this, "item_id")
            productType.type.put(this, "content_type")
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            title.put(this, "item_name")
            id.put(this, "item_id")
            productType.type.put(this, "content_type")
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Like trackShopElementClick, but the second key is query instead of item_id.
     */
    fun trackShopTag(title: String, query: String, productType: ShopType) {
        val clickOnProduct = AnalyticsEvent.SHOP_TAG
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            title.put(this, "item_name")
            query.put(this, "query")
            productType.type.put(this, "content_type")
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            title.put(this, "item_name")
            query.put(this, "query")
            productType.type.put(this, "content_type")
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            title.put(this, "item_name")
            query.put(this, "query")
            productType.type.put(this, "content_type")
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Banner clicks use the store key set under CLICK_ON_STORE_BANNER.
     */
    fun trackStoreBannerClick(store: Store) {
        val clickOnProduct = AnalyticsEvent.CLICK_ON_STORE_BANNER
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            addStore(store = store, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            addStore(store = store, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            addStore(store = store, any = this)
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * The cart id goes under item_id and the shop title under item_name. Either is skipped when
     * null, so an event may carry only the origin pair.
     */
    fun trackDeleteSellerProduct(cart: Cart) {
        val clickOnProduct = AnalyticsEvent.DELETE_SELLER_PRODUCT
        AdTraceEvent(clickOnProduct.adTraceKey).apply {
            cart.cartId?.put(this, "item_id")
            cart.shopTitle?.put(this, "item_name")
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
            AdTrace.trackEvent(this)
        }
        analytics.logEvent(clickOnProduct.getName(), BundleBuilder().apply {
            cart.cartId?.put(this, "item_id")
            cart.shopTitle?.put(this, "item_name")
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        }.bundle)
        YandexMetrica.reportEvent(clickOnProduct.getName(), HashMap<String, Any>().apply {
            cart.cartId?.put(this, "item_id")
            cart.shopTitle?.put(this, "item_name")
            ORIGIN_VALUE.put(this, ORIGIN_KEYWORD)
        })
    }

    /**
     * Each null product field is skipped, so a product with only a title yields just item_name.
     */
    private fun fillProductParams(product: Product, any: Any) {
        product.title?.put(any, "item_name")
        product.id?.put(any, "item_id")
        product.productType?.put(any, "content_type")
        // The price goes through toLong before becoming text, so the value is sent as a whole
        // number. It is omitted when price is null.
        product.price?.toLong()?.let { it.toString().put(any, "price") }
    }

    /**
     * Adds item_category, which the other fill helpers do not write. Null fields are skipped one
     * by one.
     */
    private fun fillStoreParams(store: Store, any: Any) {
        store.title?.put(any, "item_name")
        store.shopId?.put(any, "item_id")
        store.productType?.put(any, "content_type")
        store.persianCategory?.put(any, "item_category")
    }

    /**
     * Writes the same three keys as the subcategory helper, so category and subcategory events are
     * told apart only by their event.
     */
    private fun fillCategoryParams(category: Category, any: Any) {
        category.title?.put(any, "item_name")
        category.id?.put(any, "item_id")
        category.productType?.put(any, "content_type")

    }

    /**
     * Writes title, id and productType under the same keys as categories, each only when non-null.
     */
    private fun fillSubcategoryParams(subcategory: SubCategory, any: Any) {
        subcategory.title?.put(any, "item_name")
        subcategory.id?.put(any, "item_id")
        subcategory.productType?.put(any, "content_type")
    }

    /**
     * Only the English names are sent. A missing city or province, or a missing English name,
     * drops just that key and keeps the other.
     */
    private fun fillAddressParams(address: Address, any: Any) {
        address.city?.nameEn?.let { it.put(any, "city") }
        address.province?.nameEn?.let { it.put(any, "province") }
    }

    /**
     * Written as the last pair of every event, by every track method and every container, so each
     * report carries the same origin value.
     */
    private const val ORIGIN_KEYWORD = "origin"
    private const val ORIGIN_VALUE = "myket"

    /**
     * Each constant carries the token AdTrace needs to build an AdTraceEvent. Its name, through
     * getName, is the event name for Firebase and AppMetrica, so renaming a constant changes the
     * name those two back ends receive.
     */
    enum class AnalyticsEvent(val adTraceKey: String) {
        CLICK_ON_PRODUCT(
            "3er8ql"
        ),
        SHARE_PRODUCT(
            "9puz49"
        ),
        CLICK_ON_PRODUCT_IMAGE(
            "f2ynkh"
        ),
        PRODUCT_MORE_DESCRIPTION(
            "keaj9p"
        ),
        PRODUCT_MORE_DETAILS(
            "owy210"
        ),
        CLICK_ON_STORE(
            "2wtzzz"
        ),
        SHARE_STORE(
            "wt3a0y"
        ),
        CLICK_ON_CATEGORY(
            "bf2eq4"
        ),
        SHARE_CATEGORY(
            "f0e1bp"
        ),
        CLICK_ON_SUBCATEGORY(
            "xu1i08"
        ),
        SHOP_TAG(
            "w68hsj"
        ),
        CLICK_SHOP_ELEMENT(
            "fpr6p9"
        ),
        ADD_TO_CART(
            "1e93bh"
        ),
        REMOVE_FROM_CART(
            "f4s7qx"
        ),
        VIEW_CART_PAGE(
            "ihihe8"
        ),
        SUCCESSFUL_PAYMENT(
            "c1r0em"
        ),
        UNSUCCESSFUL_PAYMENT(
            "2ah5cr"
        ),
        WAITING_PAYMENT(
            "6ifmyc"
        ),
        DELETE_SELLER_PRODUCT(
            "yq1f07"
        ),
        NEXT_TO_SHIPPING_PAGE(
            "135p70"
        ),
        ADD_ADDRESS(
            "f0jglb"
        ),
        EDIT_ADDRESS(
            "2q3ge8"
        ),
        DELETE_ADDRESS(
            "t0kxib"
        ),
        NEXT_TO_PAYMENT_PAGE(
            "81dobv"
        ),
        NEXT_TO_KIND_OF_PAYMENT(
            "cfvo8g"
        ),
        NEXT_TO_PAYMENT_GETWAY(
            "0sgw76"
        ),
        VIEW_ALL_STORE_PRODUCTS(
            "4zxr89"
        ),
        CLICK_ON_STORE_BANNER(
            "l62fyx"
        ),
        SEARCH(
            "3mhb12"
        ),
        MY_PURCHASE(
            "oo9oyz"
        ),
        SHARE_SUBCATEGORY(
            "yrff5i"
        ),
        LIKE_PRODUCT(
            "qj0kxj"
        ),
        UNLIKE_PRODUCT(
            "pmsy8y"
        );

        /**
         * Lower-cases the constant name. For example, ADD_TO_CART becomes add_to_cart, which is
         * passed to both logEvent and reportEvent.
         */
        fun getName() = name.lowercase()
    }
}

// The gateway and transaction values under the names the tracking code reads.
private val PurchaseDetailBottomSheet.PaymentGetWayModel.paymentInfo: PaymentOptionsResponse.PayWay get() = paymentGateway
/**
 * Together with the properties below, these give ShopAnalytics the read-only names it uses. Each
 * getter reads the underlying value again on every access rather than storing it.
 */
private val PaymentOptionsResponse.PayWay.isWalletPayment: Boolean get() = isWallet
private val PaymentOptionsResponse.PayWay.isInternetPayment: Boolean get() = isInternetPayWay
private val PaymentOptionsResponse.PayWay.itemName: String get() = name
/**
 * Calls getPriceToman on every access. A null result makes trackPaymentResult leave out the price
 * key.
 */
private val Transaction.priceToman: String? get() = getPriceToman()
