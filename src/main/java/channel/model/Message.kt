/*
 * Defines a Gson-mapped message model with nested info, attachment and attachment dimension
 * classes, each compared by value. Every class checks all of its fields in equals and folds the
 * same fields into hashCode, so equal objects hash alike. Nested objects are compared and hashed
 * through their own overrides, so Message equality reaches down to the dimension's width and
 * height. All fields are nullable vars, and a JSON key absent from the input leaves its field
 * null.
 */
package channel.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

class Message constructor(
        @SerializedName("attachment")
        var attachment: Attachment? = null,

        @SerializedName("signature")
        var signature: String? = null,

        @SerializedName("isEdited")
        var isEdited: Boolean? = null,

        @SerializedName("time")
        var time: Long? = null,

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("title")
        var title: String? = null,

        @SerializedName("body")
        var body: String? = null,

        @SerializedName("channelId")
        var channelId: String? = null,

        @SerializedName("info")
        var info: Info? = null) : BaseModel() {

    /**
     * A null field counts as equal only to null. Fields are checked in constructor order, and the
     * first one that differs ends the comparison with false.
     */
    override fun equals(`object`: Any?): Boolean = when {
        this === `object` -> true
        `object` !is Message -> false
        attachment != `object`.attachment -> false
        signature != `object`.signature -> false
        isEdited != `object`.isEdited -> false
        time != `object`.time -> false
        id != `object`.id -> false
        title != `object`.title -> false
        body != `object`.body -> false
        channelId != `object`.channelId -> false
        info != `object`.info -> false
        else -> true
    }

    /**
     * Folds each field in the same order as equals, using the 31 multiplier, and a null field adds
     * 0. Because the fields are mutable vars, changing one after the object is stored in a hash
     * set or used as a map key changes its hash and hides it there.
     */
    override fun hashCode(): Int {

        var result = attachment?.hashCode() ?: 0
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + (isEdited?.hashCode() ?: 0)
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + (channelId?.hashCode() ?: 0)
        result = 31 * result + (info?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested values print through their own toString, so info and attachment appear as Info(...)
     * and Attachment(...) text.
     */
    override fun toString(): String = "Message(attachment=$attachment, signature=$signature, isEdited=$isEdited, time=$time, id=$id, title=$title, body=$body, channelId=$channelId, info=$info)"


    /**
     * Holds extra typed data for a message as four nullable strings.
     */
    class Info(
            @SerializedName("type")
            var type: String? = null,

            @SerializedName("value")
            var value: String? = null,

            @SerializedName("placeholder")
            var placeholder: String? = null,

            @SerializedName("operator")
            var operator: String? = null) : BaseModel() {

        override fun equals(`object`: Any?): Boolean = when {
            this === `object` -> true
            `object` !is Info -> false
            type != `object`.type -> false
            value != `object`.value -> false
            placeholder != `object`.placeholder -> false
            operator != `object`.operator -> false
            else -> true
        }

        /**
         * For example, with only type set and the other three fields null, the result is
         * type.hashCode() times 31 cubed, with Int overflow wrapping.
         */
        override fun hashCode(): Int {

            var result = type?.hashCode() ?: 0
            result = 31 * result + (value?.hashCode() ?: 0)
            result = 31 * result + (placeholder?.hashCode() ?: 0)
            result = 31 * result + (operator?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "Info(type=$type, value=$value, placeholder=$placeholder, operator=$operator)"
    }


    /**
     * Describes a file or media attached to a message: size is a nullable Int and dimension is a
     * nested width and height pair.
     */
    class Attachment(
            @SerializedName("thumbnail")
            var thumbnail: String? = null,

            @SerializedName("size")
            var size: Int? = null,

            @SerializedName("link")
            var link: String? = null,

            @SerializedName("type")
            var type: String? = null,

            @SerializedName("contentType")
            var contentType: String? = null,

            @SerializedName("dimension")
            var dimension: Dimension? = null) : BaseModel() {

        /**
         * Dimension is compared through Dimension.equals, so two attachments holding separate but
         * equal dimension objects are equal.
         */
        override fun equals(`object`: Any?): Boolean = when {
            this === `object` -> true
            `object` !is Attachment -> false
            thumbnail != `object`.thumbnail -> false
            size != `object`.size -> false
            link != `object`.link -> false
            type != `object`.type -> false
            contentType != `object`.contentType -> false
            dimension != `object`.dimension -> false
            else -> true
        }

        override fun hashCode(): Int {

            var result = thumbnail?.hashCode() ?: 0
            result = 31 * result + (size?.hashCode() ?: 0)
            result = 31 * result + (link?.hashCode() ?: 0)
            result = 31 * result + (type?.hashCode() ?: 0)
            result = 31 * result + (contentType?.hashCode() ?: 0)
            result = 31 * result + (dimension?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String = "Attachment(thumbnail=$thumbnail, size=$size, link=$link, type=$type, contentType=$contentType, dimension=$dimension)"


        /**
         * Holds a width and height pair, either of which may be null when it is absent from the
         * JSON.
         */
        class Dimension(
                @SerializedName("width")
                var width: Int? = null,

                @SerializedName("height")
                var height: Int? = null) : BaseModel() {

            override fun equals(`object`: Any?): Boolean = when {
                this === `object` -> true
                `object` !is Dimension -> false
                width != `object`.width -> false
                height != `object`.height -> false
                else -> true
            }

            /**
             * An Int hashes to its own value, so width 2 and height 3 give 31 times 2 plus 3,
             * which is 65. A null width with height 3 gives 3.
             */
            override fun hashCode(): Int {

                var result = width?.hashCode() ?: 0
                result = 31 * result + (height?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String = "Dimension(width=$width, height=$height)"
        }
    }
}
