/*
 * Maps each field kind to the string key the server uses and to the row-type number an adapter
 * builds from. Both are unique across the kinds, so a lookup by either finds at most one kind.
 */
package app.shop.holder

/**
 * The kinds of a product's special (required) field, by the viewType key the server gives each
 * field; order is the row type that RequireFieldAdapter builds the field's row from. The last
 * kinds are the form's own rows (its buttons, dividers and the empty row of an unknown kind).
 */
enum class FieldType(val value: String, val order: Int) {
    Text("text", 1),
    LongText("longText", 2),
    Time("time", 3),
    Date("date", 4),
    Number("number", 5),
    Phone("phone", 6),
    Mobile("mobile", 7),
    Email("email", 8),
    List("list", 9),
    City("city", 10),
    Province("province", 11),
    RadioGroup("radioGroup", 12),
    SwitchButton("switch", 13),
    ChipGroup("chipGroup", 14),
    CheckList("checkList", 15),
    Header("header", 16),
    File("file", 17),
    ConfirmButton("confirmButton", 18),
    CancelButton("cancelButton", 19),
    Divider("divider", 20),
    Space("space", 21),
    EmptyRow("emptyRow", 22);

    companion object {
        /**
         * An exact, case-sensitive match; an unknown key gives null.
         */
        fun fromValue(value: String): FieldType? = values().firstOrNull { it.value == value }

        /**
         * The same lookup as fromValue.
         */
        fun fromKey(key: String): FieldType? = fromValue(key)

        /**
         * Unknown numbers fall back to EmptyRow, so an adapter always gets a kind: 13 gives
         * SwitchButton, and 0 gives EmptyRow.
         */
        fun fromViewType(viewType: Int): FieldType = values().firstOrNull { it.order == viewType } ?: EmptyRow
    }
}
