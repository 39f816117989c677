package app.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.mimelin.android.widget.splitties.TabUiImp
import app.ui.core.ViewHost

/**
 * Интерфейс представления таб-контейнера: вкладки с фрагментами,
 * вложенный ViewPager2 и FAB.
 */
interface TabHostView : ViewHost {

    fun getFragment(position: Int): Fragment

    /**
     * Добавляет вкладку с заголовком из строкового ресурса.
     *
     * @param iconDrawable resId иконки вкладки.
     */
    fun addTab(
        fragment: Fragment,
        @StringRes title: Int,
        hasFab: Boolean = false,
        @DrawableRes iconDrawable: Int? = null
    )

    /**
     * Добавляет вкладку с заголовком-строкой.
     *
     * @param direction направление расположения иконки и заголовка.
     */
    fun addTab(
        fragment: Fragment,
        title: String,
        hasFab: Boolean = false,
        @DrawableRes iconDrawable: Int? = null,
        direction: TabUiImp.FragmentWithIcon.DIRECTION = TabUiImp.FragmentWithIcon.DIRECTION.VERTICAL
    )

    val tabController: ScreenView

    /**
     * Устанавливает заголовок через [tabController].
     *
     * @param title заголовок
     */
    fun setTabTitle(title: String) = tabController.setTitle(title)

    /**
     * ViewPager2, содержащийся внутри таб-контейнера.
     */
    val viewPager: ViewPager2

    /**
     * FAB контейнера.
     */
    val fab: FloatingActionButton

    /**
     * Переключает viewPager на вкладку, если индекс в пределах адаптера.
     *
     * @param index индекс вкладки.
     */
    fun scrollToTab(index: Int) {
        // The adapter is read once so the null check and itemCount use the same instance.
        val pagerAdapter =
            viewPager.adapter
        if (pagerAdapter != null) {
            val itemCount =
                pagerAdapter.itemCount
            // An index equal to or beyond itemCount is ignored, and so is a missing adapter; in
            // those cases the current page stays unchanged.
            if (itemCount > index)
                viewPager.currentItem = index
        }
    }

    fun clearTabs()

    fun hideTabs()
}
