// Stand-in for the data binding library's DataBindingComponent (com.android.databinding:library).
package android.databinding;

public interface DataBindingComponent {
}
