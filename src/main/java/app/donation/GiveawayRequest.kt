/*
 * Either part may be left null, and both default to null, so one request can carry one kind or
 * both.
 */
package app.donation

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Body of PATCH user/giveaway: a recurrent or a special giveaway of profits to a charity.
 */
class GiveawayRequest(
    @SerializedName("recurrent")
    val recurrent: Giveaway? = null,
    @SerializedName("special")
    val special: Giveaway? = null
) : BaseModel() {
    /**
     * One charity plus the notify flag.
     */
    class Giveaway(
        @SerializedName("charityId")
        val charityId: String,
        @SerializedName("notify")
        val notify: Boolean
    ) : BaseModel()
}
