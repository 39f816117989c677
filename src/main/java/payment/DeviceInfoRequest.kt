/*
 * Gson-serialized device description where only imei is required, while os, ver and env take fixed
 * defaults and bank defaults to null.
 */
package payment

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

class DeviceInfoRequest(

    @SerializedName("imei")
    private var imei: String,
    @SerializedName("os")
    private var os: String = "ANDROID",
    @SerializedName("ver")
    private var ver: String = "5.6.1",
    @SerializedName("env")
    private var env: String = "release",
    @SerializedName("bank")
    private var bank: String? = null

) : BaseModel()
