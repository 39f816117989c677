/*
 * Wraps each row's data with the view-type number an adapter switches on: 1 for a specification,
 * and 2 and 3 for the two rows that carry no data.
 */
package app.shop.gallery

import ir.mimelin.android.data.model.api.shop.Specification

/**
 * A row of the product's specification list: a specification, or one of the two button rows
 * (each a single shared instance). viewType is what SpecificationAdapter builds the row from.
 */
sealed class DataItem<T>(val data: T, val viewType: Int) {

    class SpecificationItem(specification: Specification) : DataItem<Specification>(specification, typeId()) {
        companion object {
            fun typeId(): Int = 1
        }
    }

    /**
     * The private constructor plus a single instance means every use of this row is the same
     * object, carrying Unit. SpacerItem works the same way.
     */
    class DividerItem private constructor() : DataItem<Unit>(Unit, 2) {
        companion object {
            val instance = DividerItem()
        }
    }

    class SpacerItem private constructor() : DataItem<Unit>(Unit, 3) {
        companion object {
            val instance = SpacerItem()
        }
    }
}
