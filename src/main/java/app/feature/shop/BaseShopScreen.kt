/*
 * Marker contract that adds no members to those of ScreenState.
 */
package app.feature.shop

interface BaseShopScreen : ScreenState {
}
