/*
 * Mutable vitrin row entry: every field is a var with a default, so it can be built empty and
 * filled in later.
 */
package app.uimodel

data class VitrinRowItemModel(
        var id:Int = 0,
        var iconBackgroundColor:Int = 0,
        var iconTitleColor:Int = 0,
        var iconResId:Int? = null,
        var iconColorResId:Int = 0,
        var title:String = "",
        var key:String = "",
        var isSoon:Boolean = false
){
    companion object
}
