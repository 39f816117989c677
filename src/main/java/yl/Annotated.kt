/*
 * Exposes the list of annotations attached to an implementing element.
 */
package yl

interface Annotated {

    val annotations: List<Annotation>

}
