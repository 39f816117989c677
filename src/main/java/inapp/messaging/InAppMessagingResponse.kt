/*
 * Models the Gson-parsed in-app messaging reply as a list of messages. Each message carries
 * display fields plus the user's show-later or never-show choice and the time of that choice.
 * shouldShow combines these to decide whether the message is displayed now.
 */
package inapp.messaging

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class InAppMessagingResponse(
  @SerializedName("data") val data: Data? = null,
  @SerializedName("success") private val isSuccess: Boolean? = null,
  @SerializedName("info") private val info: String? = null
) : BaseModel() {

  data class Data(

    @SerializedName("inAppMessages") val inAppMessages: List<InAppMessagesItem>? = null

  ) : BaseModel() {

    data class InAppMessagesItem(
      @SerializedName("color") val color: String? = null,
      @SerializedName("section") val section: String? = null,
      @SerializedName("text") val text: String? = null,
      @SerializedName("id") val id: String? = null,
      @SerializedName("title") val title: String? = null,
      @SerializedName("type") private val type: String? = null,
      @SerializedName("url") val url: String? = null,
      @SerializedName("enabled") private val enabled: Boolean? = null,
      @SerializedName("picture") val picture: String? = null,
      @SerializedName("isShowLater") var isShowLater: Boolean = false,
      @SerializedName("neverShow") var neverShow: Boolean = false,
      @SerializedName("actionTimestamp") var actionTimeStamp: Long = System.currentTimeMillis()
    ) : BaseModel() {
      // A "show later" message reappears once 48 days have passed since the action; otherwise neverShow hides it
      fun shouldShow(): Boolean {
        var isTimeLimitExpired = false

        if (this.isShowLater) {
          // Each step uses integer division and truncates, so 47 days 23 hours counts as 47 days
          // and the message stays hidden. A choice made 50 days ago gives 4,320,000 s, then 1,200
          // h, then 50 days, so the message shows again.
          val timeDiffInSec = (System.currentTimeMillis() - actionTimeStamp) / 1000
          val timeDiffInHour = timeDiffInSec / 60 / 60
          val timeDiffInDay = timeDiffInHour / 24

          isTimeLimitExpired = timeDiffInDay >= 48
        }

        // isShowLater takes precedence over neverShow: when both are true, only the elapsed time
        // decides. A future timestamp gives a negative difference, which keeps the message hidden.
        return if (this.isShowLater) isTimeLimitExpired else !this.neverShow
      }
    }
  }

}
