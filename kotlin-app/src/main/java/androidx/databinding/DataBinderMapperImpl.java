/*
 * Makes DataBindingUtil find binding classes through the nent.radio.android mapper, added once in
 * the constructor.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil creates: it merges the app's mapper and, through its dependencies,
 * the one of the binding adapters library.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new nent.radio.android.DataBinderMapperImpl());
  }
}
