/*
 * Hosts the invite screen: a Hilt entry point that only sets the activity_invite layout as its
 * content.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R

@AndroidEntryPoint
class InviteActivity : Hilt_InviteActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
    }
}
