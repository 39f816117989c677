package ir.mimelin.android.ui.income.tabs.invitees.view

import app.invite.UserProfile

/** The invite link that carries [id] (one of the user's invite ids) in place of the phone number. */
fun UserProfile.inviteLink(id: String): String = replacePhoneInReferralLink(id)
