// Stand-in for BannerSlider (not served by the registry): only the members this app calls.
package ss.com.bannerslider;

import android.widget.ImageView;

/** Loads slide images; set once with {@link Slider#init}. */
public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);

    void loadImage(int resource, ImageView imageView);

    void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView);
}
