/*
 * Reads the photos screen's arguments from its navigation Bundle: the media array under "images"
 * and the index of the tapped item under "position". The array is required and is copied into a
 * new Element[].
 */
package app.navigation.shop2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import ir.mimelin.android.data.model.api.element.Element;

/**
 * The product's photos screen arguments (Safe Args' ProductsPhotosFragmentArgs): the product's
 * media ("images", as ProductFragmentDirections puts them) and the one tapped.
 */
public class ProductsPhotosFragmentArgs implements NavArgs {
    @NonNull
    private final Element[] data;
    private final int position;

    private ProductsPhotosFragmentArgs(@NonNull Element[] data, int position) {
        this.data = data;
        this.position = position;
    }

    @NonNull
    public static ProductsPhotosFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(ProductsPhotosFragmentArgs.class.getClassLoader());
        // Read as Object[] and then copied, so the cast does not depend on the array's runtime
        // component type. System.arraycopy throws ArrayStoreException if any element is not an
        // Element.
        Object[] images = (Object[]) bundle.getSerializable("images");
        // A missing key and a stored null both reach this check.
        if (images == null) {
            throw new IllegalArgumentException("Argument \"images\" is marked as non-null but was passed a null value.");
        }
        Element[] data = new Element[images.length];
        System.arraycopy(images, 0, data, 0, images.length);
        // getInt returns 0 when "position" is absent, so the first item is shown then.
        return new ProductsPhotosFragmentArgs(data, bundle.getInt("position"));
    }

    @NonNull
    public Element[] getData() {
        return data;
    }

    public int getPosition() {
        return position;
    }
}
