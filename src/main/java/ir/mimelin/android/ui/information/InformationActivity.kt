package ir.mimelin.android.ui.information

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import dagger.hilt.android.AndroidEntryPoint
import ir.mimelin.android.R
import org.jetbrains.anko.linearLayout

@AndroidEntryPoint
class InformationActivity : Hilt_InformationActivity(){
    private val navHostFragment = NavHostFragment.create(R.navigation.info)
    private lateinit var fragmentContainerView: FragmentContainerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        FragmentContainerView(this)
            .apply {
                // A fixed id: the fragment transaction below, and fragments restored when the
                // activity is recreated, find this container by id.
                id = R.id.fragmentContainer
            }
            .also {
                fragmentContainerView = it
            }

        setContentView(linearLayout {
            // -1 is MATCH_PARENT, so the container fills the layout in both directions.
            addView(fragmentContainerView, LinearLayout.LayoutParams(-1, -1))
        })

        // Setting the host as primary navigation fragment lets it receive back presses for the
        // info graph. A recreated activity keeps its restored host and back stack.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(fragmentContainerView.id, navHostFragment)
                .setPrimaryNavigationFragment(navHostFragment)
                .commit()
        }
    }
}
