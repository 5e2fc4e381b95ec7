package androidx.databinding;

/**
 * The component that carries instance binding adapters. The app declares none, so it has no
 * members; bindings receive null.
 */
public interface DataBindingComponent {
}
