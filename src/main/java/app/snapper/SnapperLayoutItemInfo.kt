package app.snapper

/**
 * Information regarding an item within the layout.
 */
abstract class SnapperLayoutItemInfo {
    abstract val index: Int
    abstract val offset: Int
    abstract val size: Int

    /**
     * Prints only the three layout values, so two items at the same place print the same.
     */
    override fun toString(): String {
        return "SnapperLayoutItemInfo(index=$index, offset=$offset, size=$size)"
    }
}
