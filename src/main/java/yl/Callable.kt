/*
 * Declares a reflective callable that can be invoked by position or by a keyed map, and reports
 * its name, parameters, return type, visibility and modifier flags.
 */
package yl

interface Callable<R> : Annotated {

    fun call(vararg args: Any?): R

    fun callBy(args: Map<Any, Any?>): R

    val name: String

    val parameters: List<Any>

    val returnType: ReturnType

    val typeParameters: List<Any>

    val visibility: Visibility

    val isAbstract: Boolean

    val isFinal: Boolean

    val isOpen: Boolean

    val isSuspend: Boolean

}
