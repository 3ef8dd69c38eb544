// STAND-IN: the data-binding runtime (androidx.databinding) is not served by the registry; this is
// a small working replacement with only the members the bindings call.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A layout's binding: holds its root and the views it names. */
public abstract class ViewDataBinding {
    private final View root;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        // The component and the field count are ignored, unlike the library, which keeps both.
        this.root = root;
    }

    /** The included layouts of a binding (none of the bindings here has any). */
    protected static class IncludedLayouts {
    }

    public View getRoot() {
        return root;
    }

    /** Puts the root in slot 0 and each view whose id is in idToIndex in its slot. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray idToIndex) {
        Object[] bindings = new Object[numBindings];
        bindings[0] = root;
        if (idToIndex != null) {
            mapViews(root, bindings, idToIndex);
        }
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray idToIndex) {
        int index = idToIndex.get(view.getId(), -1);
        if (index > 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, idToIndex);
            }
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
                (DataBindingComponent) bindingComponent);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind(view, layoutId, (DataBindingComponent) bindingComponent);
    }

    protected void setRootTag(View view) {
        // The library stores the binding under a dedicated tag key; here the binding takes the
        // view's plain tag.
        view.setTag(this);
    }

    /** Runs the pending bindings on the main thread. */
    protected void requestRebind() {
        // Each call posts again, whereas the library skips posting while a rebind is already
        // pending.
        new Handler(Looper.getMainLooper()).post(this::executePendingBindings);
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected abstract void executeBindings();

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);
}
