/*
 * Makes a LearnComponentLayout's root a RecyclerView row and passes bound components to that
 * layout.
 */
package app.learn.ui

import androidx.recyclerview.widget.RecyclerView
import app.learn.view.LearnComponentLayout
import learn.IncomeLearnResponse

class LearnComponentViewHolder(val ui: LearnComponentLayout) : RecyclerView.ViewHolder(ui.root){

    fun bind(data: IncomeLearnResponse.LearnComponent) {
        ui.bindComponent(data)
    }
}
