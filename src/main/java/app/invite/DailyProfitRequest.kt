/*
 * Builds request parameters from optional day and number, putting in only those that are not null.
 */
package app.invite

data class DailyProfitRequest(
    private val day: Int? = null,
    private val number: Int? = null
) {
    fun toMap(): Map<String, String> {
        val data = hashMapOf<String, String>()
        day?.let { data["day"] = it.toString() }
        number?.let { data["number"] = it.toString() }
        return data
    }
}
