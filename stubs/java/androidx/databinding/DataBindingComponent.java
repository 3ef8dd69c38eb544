// STAND-IN: the data-binding runtime (androidx.databinding) is not served by the registry; this is
// a small working replacement with only the members the bindings call.
package androidx.databinding;

/** The binding adapters' component; the bindings here use none. */
public interface DataBindingComponent {
}
