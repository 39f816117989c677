/*
 * Sealed root type that storeDiff compares, so its subclasses stay within this module.
 */
package shop.showcase.adapter

sealed class ShopShowCaseMarker
