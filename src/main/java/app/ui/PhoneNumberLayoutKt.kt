/*
 * Creates a new PhoneNumberLayoutImpl on each call, built with the receiving host's ctx.
 */
package app.ui

import app.ui.core.ViewHost

fun ViewHost.createPhoneNumberLayout(): PhoneNumberLayout = PhoneNumberLayoutImpl(this.ctx)
