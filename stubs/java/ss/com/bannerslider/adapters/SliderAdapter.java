// Stand-in for BannerSlider (not served by the registry): only the members this app calls.
package ss.com.bannerslider.adapters;

import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/** The slides of a {@link ss.com.bannerslider.Slider}: how many, and what each image slide shows. */
public abstract class SliderAdapter {
    public abstract int getItemCount();

    public abstract void onBindImageSlide(int position, ImageSlideViewHolder imageSlideViewHolder);
}
