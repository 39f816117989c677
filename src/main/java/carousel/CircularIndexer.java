/*
 * Maps between adapter rows and source indices for CircularImageAdapter, reading the same item
 * source. Its circular flag is separate from the adapter's, and the mappings assume both agree.
 * nextPosition and toSourcePosition read the adapter's count, so setAdapter must be called before
 * either is used.
 */
package carousel;

public class CircularIndexer {
    public CarouselItemSource source;
    public boolean circular;
    public CircularImageAdapter adapter;

    public CircularIndexer(CarouselItemSource source, boolean circular) {
        this.source = source;
        this.circular = circular;
    }

    public void setAdapter(CircularImageAdapter adapter) {
        this.adapter = adapter;
    }

    public int getFirstPosition() {
        return 0;
    }

    public int getLastPosition() {
        return source.getItemCount() - 1;
    }

    public int nextPosition(int position) {
        // With 5 rows, row 3 gives 4. Row 4 wraps to 1 in circular mode, skipping the copy at row
        // 0, and to 0 otherwise.
        if (position < adapter.getItemCount() - 1) {
            return position + 1;
        } else if (circular) {
            // When a circular indexer reaches its end, the next bound position will be the
            // first position
            return 1;
        } else {
            return 0;
        }
    }

    public int previousPosition(int position) {
        if (!circular) {
            return position;
        }

        // An in-range source index becomes its row by adding one; any other value gives row 1.
        if (position >= 0 && position < source.getItemCount()) {
            return position + 1;
        } else {
            return 1;
        }
    }

    public int toSourcePosition(int position) {
        if (circular) {
            if (position == 0) {
                return adapter.getItemCount() - 3; // Last position from source
            } else if (position == adapter.getItemCount() - 1) {
                return 0; // First position from source
            } else {
                return position - 1;
            }
        } else {
            return position;
        }
    }

    public void setCircular(boolean circular) {
        this.circular = circular;
    }
}
