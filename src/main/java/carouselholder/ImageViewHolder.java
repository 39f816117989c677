package carouselholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The holder of a carousel image (carousel.CircularImageAdapter creates it around its image view,
 * carousel.CarouselItemSource binds it); written from those callers.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {
    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}
