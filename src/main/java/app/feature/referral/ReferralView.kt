/*
 * View contract for referral screens. It has four display callbacks, and each one receives a list
 * of invitees, referred persons, preregistered friends or registered items.
 */
package app.feature.referral

import app.inject.base.PaymentView
import app.invite.InviteesResponse
import app.invite.UserPreregisterFriends
import app.invite.ReferredPersonsResponse
import app.invite.UserRegisterFriendsByPreregisterResponse

/**
 * View contract.
 */
interface ReferralView : PaymentView {
    fun showReferralInfo(response: ArrayList<InviteesResponse.Invitee>)

    /**
     * This is the only callback that takes a read-only List instead of an ArrayList.
     */
    fun showReferredPersons(referredPersons: List<ReferredPersonsResponse.ReferredPerson>)

    fun showReferralStats(response: ArrayList<UserPreregisterFriends.FriendsItem>)

    fun showReferralHistory(response: ArrayList<UserRegisterFriendsByPreregisterResponse.RegisteredItem>)
}
