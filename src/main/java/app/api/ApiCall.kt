/*
 * Wraps suspend API calls so that success becomes Result2.Success and each other outcome is
 * logged, reported to an optional PaymentView and mapped to a Failure or an ApiError subtype
 * chosen by HTTP status. safeApiCall does the work on the given dispatcher, and ApiCall.execute
 * forwards to it with the default Dispatchers.IO. parseError and parseErrorBody turn an
 * HttpException's JSON error body into an ErrorResponse, which supplies both the shown text and
 * the result payload. Every view call switches to Dispatchers.Main, because the catch block runs
 * on the call's dispatcher. The 401 path reads and sets the shared Base.instance.active flag.
 */
package app.api

import app.inject.base.PaymentView
import app.logging.AppLogger
import app.model.base.BaseModel
import app.model.base.ErrorResponse
import app.util.Logger
import com.google.gson.Gson
import ir.mimelin.android.Base
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Runs [call] on [dispatcher] and wraps its outcome in a [Result2].
 * Network errors, HTTP errors (401, 404, 500, 502 and others) and
 * unexpected throwables are reported to [view] and mapped to a result.
 */
suspend fun <T : BaseModel> safeApiCall(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    view: PaymentView?,
    showError: Boolean = true,
    callRequestError: Boolean = false,
    hideLoading: Boolean = true,
    call: suspend () -> T
): Result2<T> = withContext(dispatcher) {
    // Every throwable except cancellation is caught and mapped to a Result2; cancellation is rethrown.
    try {
        // Call the suspend API function
        Result2.Success(call())

    } catch (throwable: Throwable) {
        // Rethrowing cancellation lets a cancelled caller stop normally instead of receiving a
        // failure result and an error on screen.
        if (throwable is CancellationException) throw throwable
        Logger.logDebug("view ==> $view")
        throwable.printStackTrace()
        AppLogger.write("onError :$Unit", false)
        // goBack runs for every caught failure before the type-specific handling below.
        withContext(Dispatchers.Main) { view?.goBack() }
        when (throwable) {
            is SocketTimeoutException -> {
                // SocketTimeoutException is a subclass of IOException, so this branch must stay
                // above the IOException one or timeouts would be handled as plain IO errors.
                if (callRequestError)
                    withContext(Dispatchers.Main) { view?.showErrorWithCode("", "") }
                AppLogger.write(
                    "SocketTimeoutException: ${throwable.localizedMessage}",
                    false
                )
                Result2.Failure(throwable.localizedMessage)
            }

            is IOException -> {
                // Failures in dismissDialog are swallowed so the result is still returned.
                // Non-timeout IO failures map to Failure.
                try {
                    withContext(Dispatchers.Main) { view?.dismissDialog() }
                } catch (ignore: Exception) {
                }
                AppLogger.write(
                    "IOException :${throwable.localizedMessage}",
                    false
                )
                Result2.Failure(throwable.localizedMessage)
            }

            is HttpException -> {
                // Parse error body safely
                val code = throwable.code()
                // Null when the body is missing or is not valid JSON, so the messages below fall
                // back to "error".
                val errorResponse = parseError(throwable)
                when (code) {
                    401 -> {
                        // Only a 401 that finds the flag false sets it to true and hides the
                        // progress; while it stays true, later 401s skip this. With a null view
                        // the let block does not run, so the flag is left unchanged.
                        if (!Base.instance.active) {
                            withContext(Dispatchers.Main) {
                                view?.let {
                                    Base.instance.active = true
                                    it.hideProgress()
                                }
                            }
                        }
                    }
                }

                // For example, status 403 has no own branch and becomes UnknownError(403, body),
                // while 502 becomes NetworkError.
                val result = when (code) {
                    401 -> Result2.ApiError.AuthError(code, errorResponse)
                    404 -> Result2.ApiError.ClientError(code, errorResponse)
                    500 -> Result2.ApiError.ServerError(code, errorResponse)
                    502 -> Result2.ApiError.NetworkError(code, errorResponse)
                    else -> Result2.ApiError.UnknownError(code, errorResponse)
                }
                withContext(Dispatchers.Main) {
                    if (showError)
                        // showError and callRequestError are independent, so both messages can
                        // appear for the same failure.
                        view?.showErrorMessage(errorResponse?.getDescription() ?: "error")
                    if (callRequestError)
                        view?.showErrorWithCode(
                            errorResponse?.getDescription() ?: "error",
                            code.toString()
                        )
                }
                result
            }

            else -> withContext(Dispatchers.Main) {
                view?.showErrorMessage(throwable.message ?: "")
                Result2.Failure(throwable.localizedMessage)
            }
        }
    }
}

/**
 * Entry point the callers use for [safeApiCall]; with no view, failures are only mapped to a
 * result and nothing is shown.
 */
object ApiCall {
    /**
     * Leaves the dispatcher at its Dispatchers.IO default; view defaults to null.
     */
    suspend fun <T : BaseModel> execute(
        view: PaymentView? = null,
        showError: Boolean = true,
        callRequestError: Boolean = false,
        hideLoading: Boolean = true,
        call: suspend () -> T
    ): Result2<T> = safeApiCall(
        view = view,
        showError = showError,
        callRequestError = callRequestError,
        hideLoading = hideLoading,
        call = call
    )
}

fun parseError(exception: HttpException): ErrorResponse? {
    return parseErrorBody(exception)
}

/**
 * string() consumes the error body, so it can be read only once. A null body makes Gson return
 * null, and malformed JSON throws and is caught, which also gives null.
 */
fun parseErrorBody(throwable: HttpException): ErrorResponse? {
    try {
        val gson = Gson()
        val error = gson.fromJson(
            throwable.response()?.errorBody()?.string(),
            ErrorResponse::class.java
        )
        return error
    } catch (ignore: Exception) {

    }
    return null
}
