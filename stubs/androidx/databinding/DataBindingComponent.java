// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served):
// the component handed to bindings; this app needs none.
package androidx.databinding;

public interface DataBindingComponent {
}
