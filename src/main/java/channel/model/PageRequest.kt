/*
 * Defines a paging request body that names a page and how many items it holds, compared by value.
 */
package channel.model

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

class PageRequest(
        @SerializedName("page")
        var page: Int,

        @SerializedName("numberInPage")
        var numberInPage: Int) : BaseModel() {

    override fun equals(`object`: Any?): Boolean = when {
        this === `object` -> true
        `object` !is PageRequest -> false
        page != `object`.page -> false
        numberInPage != `object`.numberInPage -> false
        else -> true
    }

    /**
     * Both fields are plain Ints, so page 2 with 10 items per page hashes to 31 times 2 plus 10,
     * which is 72.
     */
    override fun hashCode(): Int {

        var result = page
        result = 31 * result + numberInPage
        return result
    }

    override fun toString(): String = "PageRequest(page=$page, numberInPage=$numberInPage)"
}
