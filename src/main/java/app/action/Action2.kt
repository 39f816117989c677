/*
 * Defines a closed set of actions as a sealed interface, so a `when` over Action2 can be
 * exhaustive without an else branch. Actions that carry data are classes holding constructor
 * values, and actions without data are singleton objects that can be matched by identity.
 */
package app.action

import api.shop.response.ShopType

sealed interface Action2 {
    class ShowMessageAction: Action2 {
        /**
         * This is mutable and null until it is assigned after construction, unlike the other
         * payloads, which are fixed in the constructor.
         */
        var value : String? = null
    }

    class OpenProductTypeAction(val productType: ShopType): Action2
    class OpenMarkupAction(val markupKey: String): Action2
    object LoadHomeAction: Action2
    class OpenUrlAction(val url:String): Action2
    class RefreshAction(val refresh: Boolean = false): Action2
    /**
     * isIncremented carries the direction of the cart change, and colorId stays null when no color
     * is passed.
     */
    class AddToCartAction(val productId : String , val isIncremented : Boolean , val colorId : String? = null): Action2
    object ShowCartAction: Action2
    object ShowCheckoutAction: Action2
    object ClearCartAction: Action2
    object ShowSearchAction: Action2
    object ShowCategoriesAction: Action2

    object ShowProfileAction: Action2

    object ShowSettingsAction: Action2

    object CloseAction: Action2

    object BackAction: Action2

    object ShowFavoritesAction: Action2

    object ShowWalletAction: Action2

    object ShowLoyaltyAction: Action2

    object ShowAddressesAction: Action2

    object ShowCampaignsAction: Action2

    object ShowHelpAction: Action2

    object ShowBrandsAction: Action2

    object ShowOrdersAction: Action2

    object ShowNotificationsAction: Action2

    object LogoutAction: Action2

}
