package app.feature.shop;

public final class CharityViewModelKeyProvider implements el.a_2 {

    /**
     * Key is computed from the class name supplied by CharityViewModelClassName.
     */
    public static String getKey() {
        return x9.b_2.c(CharityViewModelClassName.getClassName());
    }
}
