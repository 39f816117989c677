/*
 * Records a row match as a pattern index, the counts array, and two ResultPoints at start and end
 * that share the row number as y; equality and hashing use the index alone.
 */
package app.scan.pattern;

import com.google.zxing.ResultPoint;

/**
 * Holds a pattern index, its element counts and the two end points of the match on a row.
 */
public final class PatternCandidate {

    public final int index;
    public final int[] counts;
    public final ResultPoint[] points;

    public PatternCandidate(int index, int[] counts, int start, int end, int rowNumber) {
        this.index = index;
        // Keeps the caller's array itself, so later changes the caller makes to it show through
        // getCounts.
        this.counts = counts;
        points = new ResultPoint[] {
            new ResultPoint(start, rowNumber), new ResultPoint(end, rowNumber)
        };
    }

    public ResultPoint[] getPoints() {
        return points;
    }

    public int[] getCounts() {
        return counts;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public boolean equals(Object o) {
        // Candidates with the same index are equal even when their counts or points differ, so a
        // hash set keeps only one per index.
        if (!(o instanceof PatternCandidate)) {
            return false;
        }
        PatternCandidate that = (PatternCandidate) o;
        return index == that.index;
    }

    @Override
    public int hashCode() {
        return index;
    }
}
