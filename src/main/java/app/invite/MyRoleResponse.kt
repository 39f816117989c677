/*
 * Gson model of a role response: a success flag, info text and nested data holding a trial flag
 * and a role whose dynamic part gives the user's role, the upper role, discount, profit and
 * withdrawal flags, and score progress. Every property has a default, so each class gets a
 * no-argument constructor that Gson can use, and keys missing from the JSON keep those defaults.
 */
package app.invite

import app.model.base.BaseModel
import com.google.gson.annotations.SerializedName

data class MyRoleResponse(
    @SerializedName("success") var isSuccess: Boolean = false,
    @SerializedName("data")    var data: Data? = null,
    @SerializedName("info")    var info: String = ""
) : BaseModel() {

    data class Data(
        @SerializedName("role") var role: Role? = null,
        @SerializedName("trial") var isTrial: Boolean = false
    ) {

        data class Role(

            @SerializedName("dynamic") var dynamic: Dynamic? = null
        ) {

            data class Dynamic(
                @SerializedName("userRole") var userRole: UserRole? = null,
                @SerializedName("upperRole") var upperRole: UserRole? = null,
                @SerializedName("discount") var discount: Boolean = false,
                @SerializedName("profit") var porofit: Boolean = false,
                @SerializedName("maxReferIds") var maxReferIds: Number = 0,
                @SerializedName("withdrawal") var withdrawal: Boolean = false,
                @SerializedName("score") var score: Number = 0,
                @SerializedName("progressPercentage") var progressPercentage: Int = 0,
                @SerializedName("lastModification") var lastModification : Number = 0,
                @SerializedName("lastScores") var lastScores: List<Any?> = emptyList()
            ) : BaseModel() {

                override fun toString(): String {
                    return "Dynamic(userRole=$userRole, upperRole=$upperRole, discount=$discount, porofit=$porofit, maxReferIds=$maxReferIds, withdrawal=$withdrawal, score=$score, progressPercentage=$progressPercentage, lastModification=$lastModification, lastScores=$lastScores)"
                }

                /**
                 * One shape serves both userRole and upperRole.
                 */
                data class UserRole(
                    @SerializedName("name") var name: String = "",
                    @SerializedName("persian") var persian: String = "",
                    @SerializedName("motto") var motto: String = "",
                    @SerializedName("logo") var logo: String = "",
                    @SerializedName("description") var description: String = ""
                ) : BaseModel() {
                    override fun toString(): String {
                        return "UserRole(name=$name, persian=$persian, motto=$motto, logo=$logo, description=$description)"
                    }

                }
            }
        }
    }
}
