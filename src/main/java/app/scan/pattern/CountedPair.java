package app.scan.pattern;

/**
 * Encapsulates an IntPair class that keeps track of how frequently it is seen.
 */
public final class CountedPair extends IntPair {

    public final PatternCandidate candidate;
    /**
     * Starts at zero. Equality ignores count and candidate, so pairs differing only there compare
     * equal.
     */
    public int count;

    public CountedPair(int firstPe, int secondPe, PatternCandidate candidate) {
        super(firstPe, secondPe);
        this.candidate = candidate;
    }

    public int getCount() {
        return count;
    }

    public PatternCandidate getCandidate() {
        return candidate;
    }

    public void incrementCount() {
        this.count++;
    }
}
