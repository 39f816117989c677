package utils

import app.util.toSpannable

/** A price in rials with thousands separators, as styleable text ("1500000" -> "1,500,000"). */
fun formatPriceSpannable(price: String): CharSequence = price.toSpannable()

/** The label of a total price: the amount with thousands separators. */
fun formatPriceLabel(price: String): CharSequence = price.toSpannable()
