package app.gallanex;

import java.io.IOException;
import java.io.InputStream;

/**
 * View of a byte window within another source, with offsets clamped to the base length.
 */
public final class SliceSource extends DataSource {
  public final DataSource source;
  public final long start;
  public final long end;

  /**
   * Creates a new {@link SliceSource} which serves a subset of {@code source}.
   *
   * @param source base data source
   * @param start starting byte offset for this slice. Will be clamped to the interval {@code [0,
   *     source.getLength()]}.
   * @param end length of this slice, counted from {@code start}; the resulting end offset is
   *     clamped to the interval {@code [0, source.getLength()]}.
   */
  public SliceSource(DataSource source, long start, long end) {
    this.source = source;
    this.start = clampOffset(start);
    // Here end is a length; for example, start 10 and length 5 on a 12-byte base gives end 12 and
    // length 2.
    this.end = clampOffset(this.start + end);
  }

  @Override
  public final long getLength() {
    return end - start;
  }

  @Override
  public final InputStream openRange(long start, long end) throws IOException {
    // Reads always begin at this slice's own start offset.
    long s = clampOffset(this.start);
    // The start argument is ignored; every read begins at the slice start, and the end is clamped
    // to the base length.
    long e = clampOffset(end + s);
    return source.openRange(s, e - s);
  }

  @Override
  public final void close() throws IOException {
    // The wrapped source is not closed here.
  }

  /**
   * Clamps to the range from 0 to the base source length, for example -3 gives 0.
   */
  public final long clampOffset(long offset) {
    if (offset < 0) {
      return 0;
    } else if (offset > source.getLength()) {
      return source.getLength();
    } else {
      return offset;
    }
  }
}
