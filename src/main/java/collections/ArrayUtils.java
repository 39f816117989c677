/*
 * Wraps the array as a fixed-size List backed by that same array, so writes through either one
 * show in the other.
 */
package collections;

import java.util.Arrays;
import java.util.List;

public class ArrayUtils {
    public static <T> List<T> toList(T[] array) {

        return Arrays.asList(array);
    }
}
