/*
 * The nine accessors search the receiver view and its children anew on each read and throw
 * NullPointerException when the id is absent. Seven are TextViews, img_brand is an ImageView and
 * card_person is a plain View, so a layout that puts another class under one of these ids fails
 * the cast on read.
 */
package kotlinx.android.synthetic.main.price_info_flight_ticket.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import ir.mimelin.android.R

// View accessors of layout price_info_flight_ticket, looked up under the view it was inflated into.

val View.txt_title: TextView get() = findViewById<TextView>(R.id.txt_title)!!

val View.img_brand: ImageView get() = findViewById<ImageView>(R.id.img_brand)!!

val View.txt_sub_title: TextView get() = findViewById<TextView>(R.id.txt_sub_title)!!

val View.txt_date: TextView get() = findViewById<TextView>(R.id.txt_date)!!

val View.txt_adult: TextView get() = findViewById<TextView>(R.id.txt_adult)!!

val View.txt_child: TextView get() = findViewById<TextView>(R.id.txt_child)!!

val View.txt_new_born: TextView get() = findViewById<TextView>(R.id.txt_new_born)!!

val View.order_number: TextView get() = findViewById<TextView>(R.id.order_number)!!

val View.card_person: View get() = findViewById<View>(R.id.card_person)!!
