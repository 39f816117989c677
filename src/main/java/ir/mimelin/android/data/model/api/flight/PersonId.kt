package ir.mimelin.android.data.model.api.flight

import java.io.Serializable

/**
 * The passengers chosen for a refund (their passenger ids), handed from ListOfPersonFragment to
 * PayWayFragment as a navigation argument.
 */
data class PersonId(val personId: ArrayList<String>? = arrayListOf()) : Serializable
