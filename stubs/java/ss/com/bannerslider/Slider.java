// Stand-in for BannerSlider (not served by the registry): only the members this app calls.
package ss.com.bannerslider;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import coil.Coil;
import coil.request.ImageRequest;
import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.event.OnSlideClickListener;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

/**
 * A horizontal pager of image slides with dot indicators. Slides snap one at a time and, when an
 * interval is set, move on by themselves (back to the first after the last when looping).
 */
public class Slider extends FrameLayout {
    private static ImageLoadingService imageLoadingService;

    private final RecyclerView pager;
    private final LinearLayout indicators;
    private final LinearLayoutManager layoutManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SliderAdapter adapter;
    private OnSlideClickListener onSlideClickListener;
    private int interval;
    private boolean loopSlides = true;
    private boolean animateIndicators = true;
    private boolean showIndicators = true;
    private int selected = 0;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (adapter == null || interval <= 0) return;
            int count = adapter.getItemCount();
            if (count > 1) {
                int next = selected + 1;
                if (next >= count) next = loopSlides ? 0 : selected;
                if (next != selected) pager.smoothScrollToPosition(next);
            }
            handler.postDelayed(this, interval);
        }
    };

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position != RecyclerView.NO_POSITION) select(position);
                }
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        indicators = new LinearLayout(context);
        indicators.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicators, indicatorParams);
    }

    /** Sets the service that loads every slider's images. */
    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    /** The service set with {@link #init}, or one that loads with Coil. */
    public static ImageLoadingService getImageLoadingService() {
        // With no service set, this stub creates and keeps a Coil-backed loader. BannerSlider's
        // getImageLoadingService instead throws an IllegalStateException until init has been
        // called.
        if (imageLoadingService == null) imageLoadingService = new CoilImageLoadingService();
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        selected = 0;
        pager.setAdapter(new SlidesAdapter());
        buildIndicators();
        restartTimer();
    }

    public SliderAdapter getAdapter() {
        return adapter;
    }

    /** Milliseconds between automatic moves; 0 stops them. */
    public void setInterval(int interval) {
        this.interval = interval;
        restartTimer();
    }

    public void setLoopSlides(boolean loopSlides) {
        this.loopSlides = loopSlides;
    }

    public void setAnimateIndicators(boolean animateIndicators) {
        this.animateIndicators = animateIndicators;
    }

    public void setIndicatorsVisibility(boolean visible) {
        showIndicators = visible;
        indicators.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnSlideClickListener(OnSlideClickListener listener) {
        onSlideClickListener = listener;
    }

    public void setSelectedSlide(int position) {
        pager.scrollToPosition(position);
        select(position);
    }

    public int getSelectedSlidePosition() {
        return selected;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    private void restartTimer() {
        handler.removeCallbacks(advance);
        if (interval > 0 && adapter != null && isAttachedToWindow()) handler.postDelayed(advance, interval);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < indicators.getChildCount(); i++) {
            View dot = indicators.getChildAt(i);
            boolean on = i == position;
            dot.setAlpha(on ? 1f : 0.4f);
            float scale = on ? 1.3f : 1f;
            if (animateIndicators) {
                dot.animate().scaleX(scale).scaleY(scale).setDuration(150).start();
            } else {
                dot.setScaleX(scale);
                dot.setScaleY(scale);
            }
        }
    }

    private void buildIndicators() {
        indicators.removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0xFFFFFFFF);
            dot.setBackground(circle);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicators.addView(dot, lp);
        }
        indicators.setVisibility(showIndicators && count > 1 ? VISIBLE : GONE);
        select(0);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private class SlidesAdapter extends RecyclerView.Adapter<ImageSlideViewHolder> {
        @NonNull
        @Override
        public ImageSlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView image = new ImageView(parent.getContext());
            image.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                    : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new ImageSlideViewHolder(image);
        }

        @Override
        public void onBindViewHolder(@NonNull ImageSlideViewHolder holder, int position) {
            adapter.onBindImageSlide(position, holder);
            holder.itemView.setOnClickListener(v -> {
                if (onSlideClickListener != null) onSlideClickListener.onSlideClick(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }
    }

    /** Loads with Coil when no service was set. */
    private static final class CoilImageLoadingService implements ImageLoadingService {
        @Override
        public void loadImage(String url, ImageView imageView) {
            Context context = imageView.getContext();
            Coil.imageLoader(context).enqueue(new ImageRequest.Builder(context).data(url).target(imageView).build());
        }

        @Override
        public void loadImage(int resource, ImageView imageView) {
            imageView.setImageResource(resource);
        }

        @Override
        public void loadImage(String url, int placeHolder, int errorDrawable, ImageView imageView) {
            Context context = imageView.getContext();
            Coil.imageLoader(context).enqueue(new ImageRequest.Builder(context).data(url)
                    .placeholder(placeHolder).error(errorDrawable).target(imageView).build());
        }
    }
}
