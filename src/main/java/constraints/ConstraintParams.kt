package constraints

import androidx.constraintlayout.widget.ConstraintLayout

/** Layout params of a ConstraintLayout child, [width] by [height] (px or a MATCH/WRAP marker). */
fun createConstraintParams(width: Int, height: Int) = ConstraintLayout.LayoutParams(width, height)
