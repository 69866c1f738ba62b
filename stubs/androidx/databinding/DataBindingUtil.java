// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served).
// Its map from layout to binding class stands in for the one the data binding compiler writes.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alravik.android.news.R;
import com.alravik.android.news.databinding.SubscriptionSelectionViewBindingImpl;

public class DataBindingUtil {
    private DataBindingUtil() {
    }

    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    /**
     * Inflates the layout and binds it; attached to a parent, the view bound is the one added.
     */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean attached = parent != null && attachToParent;
        int children = attached ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        return (T) bind(bindingComponent, attached ? parent.getChildAt(children) : view, layoutId);
    }

    static ViewDataBinding bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        if (layoutId == R.layout.subscription_selection_view) {
            return new SubscriptionSelectionViewBindingImpl(bindingComponent, root);
        }
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }
}
