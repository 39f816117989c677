/*
 * find returns null both when the fragment has no view and when the id is not found, where
 * requireView() would throw instead.
 */
package kotlinx.android.synthetic.main.fragment_verify_identity_info;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Looks a view up in the fragment's view, or gives null once the view is gone (as the synthetic
 * accessors did, which the countdown's ticks rely on).
 */
final class ViewLookup {
    /**
     * There are no instances; only the static find is used.
     */
    private ViewLookup() {
    }

    static <T extends View> T find(Fragment fragment, int id) {
        View root = fragment.getView();
        return root == null ? null : root.<T>findViewById(id);
    }
}
