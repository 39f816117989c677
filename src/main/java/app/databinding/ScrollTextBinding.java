/*
 * Holds a button, a scroll view and two text views as final references, set once by the
 * constructor from views that a subclass looks up.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollTextBinding extends ViewDataBinding {

    @NonNull
    public final Button confirmButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView messageView;

    public ScrollTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             Button confirmButton, ScrollView scrollView, TextView titleView,
                             TextView messageView) {
        // The local field count goes to ViewDataBinding unchanged; ScrollTextBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.messageView = messageView;
    }

}
