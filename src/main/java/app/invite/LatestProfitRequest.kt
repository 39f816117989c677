/*
 * Builds a string query map from optional page and number, leaving out any key whose value is
 * null.
 */
package app.invite

data class LatestProfitRequest(
    @JvmField val page: Int? = null,
    @JvmField val number: Int? = null
){
    fun toQueryMap(): Map<String, String> {
        return HashMap<String, String>().apply {
            if (page != null) this["page"] = page.toString()
            if (number != null) this["number"] = number.toString()
        }
    }

}
