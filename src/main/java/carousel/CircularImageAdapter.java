/*
 * Feeds images from a CarouselItemSource into a RecyclerView, optionally as a circular carousel.
 * In circular mode the list gets two extra rows: a copy of the last source item at the front and a
 * copy of the first at the end. A CircularIndexer translates adapter rows back to source indices
 * when a row is clicked. Each bound row gets a click handler that reports the source index to the
 * selection listener, plus the shared touch listener.
 */
package carousel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import carouselholder.ImageViewHolder;
import carousellistener.ItemSelectionListener;
import carouseltype.CarouselItemType;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.SelectableRoundedImageView;

public class CircularImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public CarouselItemSource source;
    public ItemSelectionListener selectionListener;
    public boolean circular;
    public View.OnTouchListener touchListener;
    public CircularIndexer indexer;
    public LinearLayout.LayoutParams layoutParams;

    public CircularImageAdapter(CarouselItemSource source, boolean circular,
                                ViewGroup.LayoutParams params,
                                View.OnTouchListener touchListener, CircularIndexer indexer) {
        this.source = source;
        this.circular = circular;
        this.touchListener = touchListener;
        this.indexer = indexer;
        // Only the width and height of the given params are copied into a new
        // LinearLayout.LayoutParams, and this one instance is then given to each image view
        // created.
        this.layoutParams = new LinearLayout.LayoutParams(params.width, params.height);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (!circular) {
            source.bindItem(position, (ImageViewHolder) holder);
        } else {
            // Example with 3 source items: there are 5 rows; row 0 binds source 2, row 4 binds
            // source 0, and rows 1 to 3 bind sources 0 to 2.
            if (position == 0) {
                source.bindItem(indexer.getLastPosition(), (ImageViewHolder) holder);
            } else if (position == getItemCount() - 1) {
                source.bindItem(indexer.getFirstPosition(), (ImageViewHolder) holder);
            } else {

                source.bindItem(position - 1, (ImageViewHolder) holder);
            }

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectionListener != null) {
                    // The position is read at click time rather than captured at bind time, so a
                    // recycled holder reports the row it currently shows.
                    selectionListener.onItemSelected(indexer.toSourcePosition(holder.getAdapterPosition()));
                }
            }
        });
        holder.itemView.setOnTouchListener(touchListener);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CarouselItemType.IMAGE.getValue()) {
            SelectableRoundedImageView view = new SelectableRoundedImageView(parent.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            view.setCornerRadiiDP(8,8,8,8);
            view.setBorderWidthDP(0);
            // Margins are written onto the shared params each time a view is created, from a
            // dimension resource, before the view takes them.
            layoutParams.leftMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xsmall);
            layoutParams.rightMargin = parent.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xsmall);
            layoutParams.topMargin = 0;
            view.setLayoutParams(layoutParams);
            view.setOval(false);
            return new ImageViewHolder(view);
        }
        else {
            return null;
        }
    }

    public void setSelectionListener(ItemSelectionListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public int getItemCount() {
        // In circular mode the last item is shown before the first and the first after the last
        return source.getItemCount() + (circular ? 2 : 0);
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }
}
