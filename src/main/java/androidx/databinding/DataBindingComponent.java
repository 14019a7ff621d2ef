package androidx.databinding;

/**
 * The data binding compiler generates this interface; the app has no instance binding adapters, so
 * it stays empty. ViewDataBinding's and DataBindingUtil's signatures name it.
 */
public interface DataBindingComponent {
}
