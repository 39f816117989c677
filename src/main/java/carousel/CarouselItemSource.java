/*
 * Abstract data source for a carousel: an item count plus binding by source index.
 */
package carousel;

import carouselholder.ImageViewHolder;

public abstract class CarouselItemSource {
    public abstract int getItemCount();

    public abstract void bindItem(int position, ImageViewHolder viewHolder);

}
