/*
 * The constructor is package-private, so only the data binding runtime that finds this class
 * creates it. The single addMapper call is its whole setup.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up by name: it merges the app's mapper (and, through its
 * dependencies, the base-adapters library mapper). The app's mapper is named by its package
 * rather than referenced: MergedDataBinderMapper loads "<package>.DataBinderMapperImpl" on the
 * first lookup that no mapper answers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("ir.mimelin.android");
  }
}
