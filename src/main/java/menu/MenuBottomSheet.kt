/*
 * Both functions build the sheet through createSelectionView and turn its (view, title) callback
 * into a call of onSelect with the view as receiver.
 */
package menu

import android.content.Context
import app.cart2.TitledDialogView
import app.cart2.createSelectionView

/**
 * A menu sheet whose rows are added with addItem; [onSelect] runs on the sheet with the picked
 * row's title.
 */
fun Context.menuBottomSheet(onSelect: TitledDialogView.(String) -> Unit): TitledDialogView =
    createSelectionView { view, title -> view.onSelect(title) }

@JvmName("menuBottomSheetOf")
fun menuBottomSheet(context: Context, onSelect: TitledDialogView.(String) -> Unit): TitledDialogView =
    context.menuBottomSheet(onSelect)
