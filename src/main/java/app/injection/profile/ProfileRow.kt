/*
 * Models the two kinds of profile list rows; each carries its own view-type constant, which the
 * adapter uses to choose a holder.
 */
package app.injection.profile

import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel

sealed class ProfileRow(val type: Int) {


    class ProfileRowItem(val data: ProfileRowModel) :
            ProfileRow(CONTENT) {

        companion object {
            const val CONTENT = 0
        }
    }

    class VersionRowItem(val appVersion: String) :
        ProfileRow(VERSION) {

        companion object {
            const val VERSION = 1
        }
    }



}
