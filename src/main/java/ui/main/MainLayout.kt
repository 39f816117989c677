/*
 * Adds the bottom navigation bar and the fragment container of the main screen to what ViewHost
 * already exposes.
 */
package ui.main

import androidx.fragment.app.FragmentContainerView
import app.ui.core.ViewHost
import com.google.android.material.bottomnavigation.BottomNavigationView

interface MainLayout : ViewHost {
    val bottomNavigation: BottomNavigationView
    val fragmentContainer: FragmentContainerView
}
