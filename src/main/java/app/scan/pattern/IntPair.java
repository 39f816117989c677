/*
 * Immutable pair of ints with value equality: equals accepts any IntPair, subclasses included,
 * whose first and second match, and hashCode XORs the two.
 */
package app.scan.pattern;

/**
 * Encapsulates a pair of integers.
 */
public class IntPair {

    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof IntPair) {
            return first == ((IntPair) other).first && second == ((IntPair) other).second;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR gives (a,b) and (b,a) the same hash, for example (3,5) and (5,3) both give 6, while
        // equals still tells them apart.
        return first ^ second;
    }

    @Override
    public final String toString() {
        return first + "(" + second + ')';
    }
}
