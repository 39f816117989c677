// Stand-in for BannerSlider (not served by the registry): only the members this app calls.
package ss.com.bannerslider.event;

/** Told which slide was clicked. */
public interface OnSlideClickListener {
    void onSlideClick(int position);
}
