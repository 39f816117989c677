package app.gallanex;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Random-access byte source; ranges are given as a start offset and a length.
 */
public abstract class DataSource implements Closeable {

  /** Gets the length of this data source. */
  public abstract long getLength();

  /**
   * Opens an input stream over part of this data source.
   *
   * @param start byte offset to begin reading from
   * @param end number of bytes to read
   */
  public abstract InputStream openRange(long start, long end)
      throws IOException;

  /** Opens an input stream over the whole data source. */
  public final synchronized InputStream openStream() throws IOException {
    // Synchronized, so concurrent whole-stream opens see a consistent length.
    return openRange(0, getLength());
  }
}
