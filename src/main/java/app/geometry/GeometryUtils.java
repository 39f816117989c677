package app.geometry;

/**
 * Some geometric utilities.
 */
public final class GeometryUtils {

  /**
   * @return distance between point (x1,y1) and (x2,y2)
   */
  public static float distance(float x1, float y1, float x2, float y2) {
    // Differences are taken as floats and widened to double only inside hypot, which avoids
    // overflow in the squares.
    float xDiff = x2 - x1;
    float yDiff = y2 - y1;
    return (float) Math.hypot(xDiff, yDiff);
  }

    /**
     * Distance from point (x1,y1) to the furthest corner of the rectangle spanned by (x2,y2) and (x3,y3).
     */
    public static float maxDistance(float x1, float y1, float x2, float y2, float x3, float y3) {
        // Corners are (x2,y2), (x3,y2), (x3,y3) and (x2,y3); the order does not matter to max.
        return max(distance(x1, y1, x2, y2), distance(x1, y1, x3, y2),
                distance(x1, y1, x3, y3), distance(x1, y1, x2, y3));
    }

  /**
   * @param x value to check
   * @param maxNonInclusive limit to compare against
   * @param overlap amount added to {@code x} before comparing
   * @return true if {@code x + overlap} is at least {@code maxNonInclusive}
   */
  public static boolean isWithin(float x, float maxNonInclusive, float overlap) {
    // Example: x=9, overlap=1, max=10 gives true, since 10 >= 10.
    return x + overlap >= maxNonInclusive;
  }

  /**
   * Linear interpolation between {@code a} and {@code b}.
   */
  public static float lerp(float a, float b, float t) {
    // t=0 gives a, t=1 gives b; t outside 0..1 extrapolates.
    return (1.0F - t) * a + t * b;
  }

  public static float max(float x1, float x2, float x3, float x4) {
    float maxVal = x1;
    // Only a strict win keeps x1; on ties a later argument is returned, with the same value.
    if (!(x1 > x2 && x1 > x3 && x1 > x4)) {
      if (x2 > x3 && x2 > x4) {
        maxVal = x2;
      } else if (x3 > x4) {
        maxVal = x3;
      } else {
        maxVal = x4;
      }
    }
    return maxVal;
  }
}
