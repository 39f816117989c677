// Stand-in for BannerSlider (not served by the registry): only the members this app calls.
package ss.com.bannerslider.viewholder;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import ss.com.bannerslider.Slider;

/** One image slide: its view is an ImageView. */
public class ImageSlideViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public ImageSlideViewHolder(View itemView) {
        super(itemView);
        this.imageView = (ImageView) itemView;
    }

    /** Shows the image at [url], through the slider's image loading service. */
    public void bindImageSlide(String url) {
        if (url != null) Slider.getImageLoadingService().loadImage(url, imageView);
    }

    public void bindImageSlide(int imageResource) {
        Slider.getImageLoadingService().loadImage(imageResource, imageView);
    }

    public void bindImageSlide(String url, int placeHolder, int errorDrawable) {
        if (url != null) Slider.getImageLoadingService().loadImage(url, placeHolder, errorDrawable, imageView);
    }
}
