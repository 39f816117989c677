/*
 * Models the outcome of a call as a sealed hierarchy with loading, failure, success and typed
 * API-error cases. Covariant T plus Nothing in every non-success case lets any of them be used as
 * a Result2 of any type.
 */
package app.api

import app.model.base.ErrorResponse

sealed class Result2<out T>() {
    object Loading : Result2<Nothing>()
    data class Failure(val error: String?) : Result2<Nothing>()
    data class Success<out T>(val result: T) : Result2<T>() {
        // Callers read the success value under these names too.
        val value: T get() = result
        val data: T get() = result
    }

    /**
     * Subclasses add no fields and only tag the category, so callers match on the type and read
     * code and error here.
     */
    sealed class ApiError(val code: Int?, val error: ErrorResponse?) : Result2<Nothing>() {
        class ClientError(code: Int?, error: ErrorResponse?) : ApiError(code, error)
        class ServerError(code: Int?, error: ErrorResponse?) : ApiError(code, error)
        class NetworkError(code: Int?, error: ErrorResponse?) : ApiError(code, error)
        class AuthError(code: Int?, error: ErrorResponse?) : ApiError(code, error)
        class UnknownError(code: Int?, error: ErrorResponse?) : ApiError(code, error)
    }
}
