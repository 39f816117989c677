/*
 * Item contract with id, logo URL and title; extends Serializable.
 */
package app.uimodel

import java.io.Serializable

interface TitledLogoItem : Serializable{
    val itemId:String
    val logoUrl:String
    val title:String
}
