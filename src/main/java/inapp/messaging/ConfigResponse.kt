/*
 * Models a Gson-parsed configuration reply: a success flag plus a data block with version-check
 * details, server time info, an RSA public key and a landing URL. It also supplies the fixed
 * request headers that identify this app build. Every property is either private or has a private
 * setter, so outside code can only read what Gson filled in.
 */
package inapp.messaging

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import ir.mimelin.android.Base
import ir.mimelin.android.R
import java.io.Serializable

class ConfigResponse : BaseModel() {

  @SerializedName("success")
  var isSuccess: Boolean = false
    private set

  @SerializedName("data")
  var data: ConfigData? = null
    private set

  companion object {
    /**
     * Builds a new map on each call. The distribution channel is read from a string resource
     * through Base.getInstance(), so that instance must exist before this runs; the other three
     * values are constants.
     */
    fun buildHeaders(): Map<String, String> {
      val headers: MutableMap<String, String> = HashMap()
      headers["bundleId"] = "ir.mimelin.android"
      headers["distributionChannel"] = Base.getInstance().getString(R.string.distribution_channel)
      headers["buildNumber"] = "561"
      headers["version"] = "5.6.1"
      return headers
    }
  }

  /**
   * Being an inner class, each instance holds a reference to the enclosing ConfigResponse.
   */
  inner class ConfigData : Serializable {
    @SerializedName("versionCheck")
    var versionCheck: VersionCheck? = null
      private set

    @SerializedName("serverInfo")
    private var serverInfo: ServerInfo? = null

    @SerializedName("keys")
    var keys: Keys? = null
      private set

    @SerializedName("landingUrl")
    private var landingUrl: String? = null
  }

  inner class VersionCheck : Serializable {
    @SerializedName("update")
    var update: Boolean? = null
      private set

    @SerializedName("deprecation")
    var deprecation: Boolean? = null
      private set

    @SerializedName("message")
    var message: String? = null
      private set

    @SerializedName("url")
    var url: String? = null
      private set

    @SerializedName("uri")
    var uri: String? = null
      private set
  }

  inner class ServerInfo : Serializable {
    @SerializedName("time")
    private var time: String? = null

    @SerializedName("timeZone")
    private var timeZone: String? = null
  }

  inner class Keys : Serializable {
    @SerializedName("rsa")
    var rsa: RsaKey? = null
      private set
  }

  inner class RsaKey : Serializable {
    /**
     * Maps the JSON key "public" onto publicKey.
     */
    @SerializedName("public")
    var publicKey: String? = null
      private set
  }
}
