package carousellistener;

/**
 * Told the source position of a tapped carousel item (carousel.CircularImageAdapter); written from
 * that caller.
 */
public interface ItemSelectionListener {
    void onItemSelected(int position);
}
