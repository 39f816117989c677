/*
 * Declares the category, sub-category and info operations a shop presenter adds to transaction
 * handling.
 */
package app.shop2

import app.presenter.base.TransactionPresenter

interface ShopPresenter<V : ShopView> : TransactionPresenter<V> {
    fun loadByTypeAndId(type: String, id: String)

    fun selectCategory(categoryId: String, tagId: String?)

    fun selectSubCategory(subCategoryId: String?)
}
