package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up by name: it merges the app's mapper (and, through its
 * dependencies, the base-adapters library mapper). The app's mapper is named rather than
 * referenced, so MergedDataBinderMapper loads it on the first lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("ir.mimelin.android.DataBinderMapperImpl");
  }
}
