/*
 * Holds Compose lambdas as single shared instances for the invitees screen: a 16dp spacer for
 * lazy-list items, and black-tinted leading and trailing icons drawn from drawable resources.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ir.mimelin.android.R

object InviteesComposableSingletons {

    /**
     * Declared with LazyItemScope as receiver so it can be passed directly as a lazy list item's
     * content.
     */
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(16.dp))
    }
    val leadingIconLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(id = R.drawable.new_invite_dark), contentDescription = "", tint = colorResource(id = R.color.black))
    }
    val trailingIconLambda: @Composable () -> Unit = {
        Icon(painter = painterResource(id = R.drawable.ic_arrow_left), contentDescription = "", tint = colorResource(id = R.color.black))
    }

}
