/*
 * Root type for search list rows, each carrying its integer view type.
 */
package app.inject.search

sealed class ListItem(val viewType: Int)
