/*
 * Provides the charity view-model's class-name string as an injectable key; get and the static
 * getKey return the same value, checked non-null.
 */
package app.feature.shop;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CharityViewModelKeyProvider implements Factory<String> {
    @Override
    public String get() {
        return getKey();
    }

    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(CharityViewModelClassName.getClassName());
    }
}
