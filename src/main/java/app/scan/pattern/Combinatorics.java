/*
 * Counts integer compositions with binomial coefficients. binomial computes n choose k in int
 * arithmetic. countCombinations walks the elements from left to right. For each value smaller than
 * the current element, it adds the number of ways the remaining terms can make up what is left. It
 * then subtracts completions in which a term exceeds total, or, when orderMatters is set, a group
 * of narrow ones.
 */
package app.scan.pattern;

/**
 * A utility class for combinatorics.
 */
public final class Combinatorics {

    public static int binomial(int n, int k) {
        // n!/(k!(n-k)!), dividing while multiplying to keep the product small
        int minDenom = n - k;
        int maxDenom = k;
        // Makes maxDenom the larger of k and n-k, so the loop multiplies only the factors above it
        // and does the fewest multiplications.
        if (minDenom > maxDenom) {
            minDenom = k;
            maxDenom = n - k;
        }
        int nck = 1;
        int j = 1;
        // Multiplies n downward while dividing by 1, 2, 3 in turn; each division is exact because
        // a product of j consecutive integers is divisible by j!. For binomial(5,2): 5/1=5, then
        // 5*4/2=10, the loop stops at i=3, and the result is 10.
        for (int i = n; i > maxDenom; i--) {
            nck *= i;
            if (j <= minDenom) {
                nck /= j;
                j++;
            }
        }
        // Divides by any j up to minDenom that the first loop did not reach.
        for (; j <= minDenom; j++) {
            nck /= j;
        }
        return nck;
    }

    public static int countCombinations(int[] numbers, int total, boolean orderMatters) {
        // sum starts as the total of all elements and shrinks by each element's value as the outer
        // loop moves past it.
        int sum = 0;
        for (int i : numbers) {
            sum += i;
        }
        int last = numbers.length - 1;
        int countCombinations = 0;
        int narrowMask = 0;
        // The last element is never iterated, because once the earlier elements are fixed, its
        // value is whatever remains of sum.
        for (int k = 0; k < last; ++k) {
            int bit = 1 << k;
            // narrowMask keeps a bit for each element that has not moved past value 1; it is zero
            // only when the current element is tried above 1 and every earlier element was larger
            // than 1.
            narrowMask |= bit;
            int ni = 1;
            while (ni < numbers[k]) {
                // Fixes the current element at ni, which leaves smallerProblemSize to split among
                // the termsLeft-1 later elements.
                int smallerProblemSize = sum - ni;
                int termsLeft = numbers.length - k;
                int termsRemaining = termsLeft - 2;
                // C(m-1, r-1) counts the ways to write m as r positive parts. Example: numbers
                // {2,2} with a large total gives sum 4; ni=1 leaves m=3 with r=1, so C(2,0)=1, and
                // the function returns 1.
                int thisTerm = binomial(smallerProblemSize - 1, termsRemaining);
                if (orderMatters && narrowMask == 0) {
                    int rest = termsLeft - 1;
                    if (smallerProblemSize - rest >= rest) {
                        // Removes completions in which every one of the r remaining parts is at
                        // least 2, which number C(m-r-1, r-1); such completions exist only when m
                        // >= 2r, which is what the condition tests.
                        thisTerm -= binomial(smallerProblemSize - termsLeft, termsRemaining);
                    }
                }
                // exclude combinations in which a remaining element would be larger than total
                if (termsLeft - 1 > 1) {
                    int adjustment = 0;
                    // When more than one term remains, this counts completions whose next term
                    // takes an invalid value above total, from the largest possible value m-(r-1)
                    // down to total+1; each such value leaves m-invalid to split among the other
                    // r-1 terms.
                    for (int invalidTerm = smallerProblemSize - termsRemaining; invalidTerm > total; invalidTerm--) {
                        adjustment += binomial(smallerProblemSize - invalidTerm - 1, termsLeft - 3);
                    }
                    // last - k equals the number of remaining terms, so multiplying by it counts
                    // the invalid value in each of those positions.
                    thisTerm -= adjustment * (last - k);
                } else if (smallerProblemSize > total) {
                    // we have numbers left over to distribute,
                    // but nowhere to put them
                    thisTerm -= 1;
                }
                countCombinations += thisTerm;
                ni++;
                // Clearing the bit after the first pass lets narrowMask reach zero for later
                // values of this element and for later elements.
                narrowMask &= ~bit;
            }
            // ni ends at numbers[k] when that value is at least 1, so this removes the current
            // element's value before the next element works within what remains.
            sum -= ni;
        }
        return countCombinations;
    }

}
