package ir.mimelin.android.ui.information

import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import app.util.ViewIds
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
                // The generated id lets the fragment transaction below find this container by id.
                // It is kept across recreation so restored fragments find the same container.
                id = savedInstanceState?.getInt(KEY_CONTAINER_ID, 0)?.takeIf { it != 0 }
                    ?: ViewIds.generateViewId()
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

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_CONTAINER_ID, fragmentContainerView.id)
    }

    private companion object {
        const val KEY_CONTAINER_ID = "information_container_id"
    }
}
