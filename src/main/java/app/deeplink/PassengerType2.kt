/*
 * Maps a passenger title among its short booking form, its gender word and its Persian label.
 */
package app.deeplink

/**
 * A passenger's title: [value] is the short form the booking sends ("Mr"/"Ms"), [completeValue]
 * the gender saved with a passenger's information ("male"/"female"), [namePersian] the label that
 * SexualityView draws.
 */
enum class PassengerType2(val value: String, val completeValue: String, val namePersian: String) {
    MR("Mr", "male", "آقا"),
    MS("Ms", "female", "خانم");

    /**
     * from ignores case and accepts either form: "male" and "mr" both give MR, while null or "x"
     * gives null.
     */
    companion object {
        /** The title whose short or complete form is [title]; null for anything else. */
        fun from(title: String?): PassengerType2? =
            values().firstOrNull { it.value.equals(title, true) || it.completeValue.equals(title, true) }
    }
}
