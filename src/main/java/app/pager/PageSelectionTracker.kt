/*
 * Turns pager scroll callbacks into a pair of adjacent pages and the fraction between them.
 * onPageScrolled reports the pair through updateOffset, then calls onPageReset for pages the pair
 * has moved away from, comparing against the pair saved on the previous call. Subclasses supply
 * pageCount and both hooks.
 */
package app.pager

abstract class PageSelectionTracker {

    private var selectedPosition = -1
    private var nextPosition = -1



    abstract fun onPageReset(position: Int)


    abstract val pageCount: Int

    fun onPageScrolled(position: Int, positionOffset: Float) {

        var newPosition = position + positionOffset

        val lastPageIndex = pageCount - 1f

        // Landing exactly on the last page would make the pair (last, last + 1), so the value is
        // nudged down. With 4 pages, position 3 and offset 0, 3.0 becomes 2.9999, giving the pair
        // (2, 3).
        if (newPosition == lastPageIndex) {
            newPosition = lastPageIndex -
                    0.0001f
        }

        val selectedPosition = newPosition.toInt()
        val nextPosition = selectedPosition + 1

        when {
            // Returns without saving anything when there is no next page, for example with only
            // one page, or when the truncated position is -1.
            nextPosition > lastPageIndex || selectedPosition == -1 -> {
                return
            }
        }

        // This is the fractional part, for example 1.25 gives 0.25.
        val offset = newPosition % 1

        updateOffset(selectedPosition, nextPosition, offset)

        if (this.selectedPosition != -1) {

            // Moving forward resets each page from the old selected page up to, but not including,
            // the new one, so going from 1 to 3 resets pages 1 and 2.
            if (selectedPosition > this.selectedPosition) {
                for (index in this.selectedPosition until selectedPosition) {
                    onPageReset(index)
                }
            }

            // Moving back resets the old next page and then the range from the new next page + 1
            // up to it. For next 4 to 2, this calls onPageReset(4), then 3 and 4.
            if (nextPosition < this.nextPosition) {
                onPageReset(this.nextPosition)
                for (index in nextPosition + 1..this.nextPosition) {
                    onPageReset(index)
                }
            }

        }

        // The pair is saved only after updateOffset and the resets, so the comparisons above
        // always use the previous call's pair.
        this.selectedPosition = selectedPosition
        this.nextPosition = nextPosition

    }

    abstract fun updateOffset(
        selectedPosition: Int,
        nextPosition: Int,
        positionOffset: Float
    )

}
