/*
 * Four visibility levels that a Callable reports through its visibility property.
 */
package yl

enum class Visibility {
    PUBLIC, PROTECTED, INTERNAL, PRIVATE
}
