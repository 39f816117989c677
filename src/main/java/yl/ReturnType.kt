/*
 * Marker for a callable's return type that carries only its annotations.
 */
package yl

interface ReturnType : Annotated {

}
