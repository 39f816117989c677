package carouseltype;

/**
 * The view types of carousel.CircularImageAdapter, written from that caller. The adapter keeps
 * RecyclerView's default view type (0) for every item, so IMAGE is 0.
 */
public enum CarouselItemType {
    IMAGE(0);

    private final int value;

    CarouselItemType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
