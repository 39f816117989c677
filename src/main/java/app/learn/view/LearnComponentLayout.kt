/*
 * A Ui whose content is filled from one LearnComponent through bindComponent.
 */
package app.learn.view

import learn.IncomeLearnResponse
import splitties.views.dsl.core.Ui

interface LearnComponentLayout : Ui {
    fun bindComponent(learnComponent: IncomeLearnResponse.LearnComponent)
}
