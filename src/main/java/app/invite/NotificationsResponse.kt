/*
 * Gson maps the notifications response: a success flag and a list of messages, each with optional
 * info and attachment objects. Gson writes backing fields directly and does not call setters, so a
 * missing or null JSON value leaves a field null. Many getters cover this lazily: on first read
 * they store a default in the field and return it, so later reads see the same value. Fields
 * without such a getter (identifier, info, attachment, attachment title) can still return null.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class NotificationsResponse : BaseModel() {

    @SerializedName("success")
    var isSuccess = false

    @SerializedName("data")
    var data: NotificationsData? = null


    class NotificationsData : Serializable {

        /**
         * The type is non-null, but Gson can still put a JSON null into the field; the getter
         * swaps it for an empty list.
         */
        @SerializedName("messages")
        var messages = arrayListOf<NotificationMessage>()
            get() {
                if(field == null) {
                    field = arrayListOf()
                }
                return field
            }
    }


    class NotificationMessage : Serializable {

        @SerializedName("identifier")
        var identifier: String? = null

        /**
         * A missing time becomes the current time at first read and then stays fixed, so two
         * messages without times get different values depending on when each is first read.
         */
        @SerializedName("time")
        var time: Long? = null
            get() {
                if (field == null) {
                    field = Date().time
                }
                return field
            }

        /**
         * Non-null Booleans like this and isRead stay false when the key is absent.
         */
        @SerializedName("urgent")
        var urgent = false

        @SerializedName("title")
        var title: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }

        @SerializedName("body")
        var body: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }

        @SerializedName("info")
        var info: MessageInfo? = null

        @SerializedName("attachment")
        var attachment: MessageAttachment? = null

        @SerializedName("isRead")
        var isRead = false
    }


    /**
     * Each string property here returns "" instead of null, so callers can compare or show them
     * without null checks.
     */
    class MessageInfo : Serializable {
        @SerializedName("value")
        var value: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }

        @SerializedName("type")
        var type: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }

        @SerializedName("placeholder")
        var placeholder: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }

        @SerializedName("operator")
        var operator: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }
    }


    class MessageAttachment : Serializable {

        @SerializedName("title")
        var title: String? = null

        @SerializedName("url")
        var url: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }

        @SerializedName("type")
        var type: String? = null
            get() {
                if (field == null) {
                    field = ""
                }
                return field
            }

        /**
         * A missing size reads as the Int 0; a parsed value comes back as whatever Number type
         * Gson created.
         */
        @SerializedName("size")
        var size: Number? = null
            get() {
                if (field == null) {
                    field = 0
                }
                return field
            }
    }

}
