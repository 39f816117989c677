package ir.mimelin.android.ui.income.tabs.invitees.view

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InviteActivity : Hilt_InviteActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131558444)
    }
}
