/*
 * Base class for one-dimensional readers that share scratch arrays and static helpers for matching
 * element widths. The static methods adjust a count array where a score is lowest or highest, test
 * whether four widths fit a fixed width ratio, and pick the first pattern close enough to measured
 * counts. The instance arrays are allocated once per reader and handed out by the getters, so
 * callers work in the same buffers across calls.
 */
package app.scan.pattern;

import com.google.zxing.NotFoundException;

import com.google.zxing.oned.OneDReader;

public abstract class PatternReader extends OneDReader {

    public final int[] counts = new int[4];
    public final int[] patterns = new int[8];
    public final float[] scores = new float[4];
    public final float[] distances = new float[4];
    /**
     * Half the length of patterns, so evenCounts and oddCounts hold four entries each.
     */
    public final int[] evenCounts = new int[patterns.length / 2];
    public final int[] oddCounts = new int[patterns.length / 2];

    /**
     * Finds the smallest value in other, taking the first one on ties, and decrements array at
     * that index; other must be at least as long as array.
     */
    public static void decrementAtMin(int[] array, float[] other) {
        int index = 0;
        float value = other[0];
        for (int i = 1; i < array.length; ++i) {
            if (other[i] < value) {
                value = other[i];
                index = i;
            }
        }
        array[index]--;
    }

    /**
     * Mirror of decrementAtMin: increments array where other holds its first largest value.
     */
    public static void incrementAtMax(int[] array, float[] other) {
        int index = 0;
        float value = other[0];
        for (int i = 1; i < array.length; ++i) {
            if (other[i] > value) {
                value = other[i];
                index = i;
            }
        }
        array[index]++;
    }

    // Checks that the first two elements take the expected share of the total width
    // and that no element is ten or more times as wide as another.
    public static boolean isValidRatio(int[] array) {

        int left = array[0] + array[1];
        int right = array[2] + left + array[3];
        // Float division. Widths {3,3,1,1} give 6/8 = 0.75, which is below the accepted range,
        // while {4,4,1,1} give 8/10 = 0.8, which passes.
        float ratio = left / (float)right;

        if (!(ratio >= 0.7916667f && ratio <= 0.89285713f)) {
            return false;
        }

        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (int i : array) {
            if (i > max) {
                max = i;
            }
            if (i < min) {
                min = i;
            }
        }

        // For {4,4,1,1}, max 4 < 10*1 passes; a zero minimum makes every positive maximum fail,
        // since 10*0 = 0.
        return max < 10 * min;
    }

    public static int findBestPattern(int[] counts, int[][] patterns) throws NotFoundException {
        for (int i = 0; i < patterns.length; i++) {
            // Returns the first pattern whose variance is below 0.2 rather than the one with the
            // lowest variance, so the order of patterns decides when several match; 0.45 caps the
            // variance allowed for any single element.
            if (OneDReader.patternMatchVariance(counts, patterns[i], 0.45f) < 0.2f) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    public final int[] getEvenCounts() {
        return evenCounts;
    }

    public final int[] getOddCounts() {
        return oddCounts;
    }

    public final int[] getCounts() {
        return counts;
    }

    public final int[] getPatterns() {
        return patterns;
    }

    public final float[] getScores() {
        return scores;
    }

    public final float[] getDistances() {
        return distances;
    }

}
