/*
 * Maps request data of type T to a V, or returns null when this loader does not handle the input.
 */
package app.uri.loader

import coil.request.Options

interface DataLoader<T : Any, out V : Any> {

    fun load(data: T, options: Options): V?
}
