/*
 * Base callback for observed API responses. On success it optionally calls goBack and then hands
 * the value to onResult, which subclasses override. On failure it maps errors much as safeApiCall
 * does, but it calls the view directly on the current thread. For 400, 403, 404 and 500 it reads
 * the error body once and extracts the description and the error code with Gson. The constructor
 * flags decide whether goBack, showErrorMessage and showErrorWithCode run, and a 401 shares the
 * Base.instance.active flag with safeApiCall.
 */
package app.api

import android.app.Activity
import app.inject.base.PaymentView
import app.logging.AppLogger
import app.model.base.BaseModel
import app.model.base.ErrorResponse
import app.observer.BaseObserver
import app.util.Logger
import com.google.gson.Gson
import ir.mimelin.android.Base
import ir.mimelin.android.R
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

/**
 * Observer class for API network calls, extends BaseObserver.
 * Used to handle success and error states for a BaseModel response.
 */
abstract class ApiObserver<T : BaseModel?>(
    private val view: PaymentView?,
    private val showError: Boolean = true,
    private val callRequestError: Boolean = false,
    private val hideLoading: Boolean = true
) : BaseObserver<T>() {

    override fun onStart() {
    }

    override fun onFailure(t: Throwable) {
        t.printStackTrace()
        AppLogger.write("onError :$Unit", false)
        Logger.logDebug("view ===> $view")
        // If the view is a finishing Activity, nothing is dismissed or shown; the failure is only
        // printed and logged.
        if (view is Activity && view.isFinishing) return
        if (hideLoading) view?.goBack()
        if (t is HttpException) {
            val responseBody = t.response()?.errorBody()
            // Statuses not listed here, such as 502 or a missing response, take the empty else
            // branch and show nothing.
            when (t.response()?.code()) {
                401 -> {
                    view?.showResWarning(R.string.warning_please_try_again)
                    if (!Base.instance.active) {
                        view?.let {
                            Base.instance.active = true
                            it.hideProgress()
                        }
                    }
                }

                400, 403, 404, 500 -> {
                    // The body is read into off once and reused by both parsers, because the
                    // stream cannot be read a second time.
                    val off = responseBody?.string()
                    val errorMessage = parseErrorMessage(off)
                    val code = parseErrorCode(off)
                    if (showError) view?.showErrorMessage(errorMessage)
                    if (callRequestError) view?.showErrorWithCode(
                        errorMessage,
                        code
                    )
                }

                else -> {}
            }
        } else if (t is SocketTimeoutException) {
            // This check must stay before the IOException branch, since a timeout is also an
            // IOException.
            if (callRequestError)
                view?.showErrorWithCode("", "")
            AppLogger.write("SocketTimeoutException: ${t.localizedMessage}", false)
        } else if (t is IOException) {
            view?.dismissDialog()
            AppLogger.write("IOException :${t.localizedMessage}", false)
        } else {
            // Generic error
            view?.showErrorMessage(t.message ?: "")
        }
    }

    /**
     * Returns an empty string when the body is null or unparsable, or when it has no error field.
     */
    fun parseErrorCode(responseBody: String?): String {
        var code = ""
        try {
            val message = Gson().fromJson(responseBody, ErrorResponse::class.java)
            AppLogger.write("getErrorCode: ${message?.getError()}", false)
            code = message?.getError() ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return code
    }

    fun parseErrorMessage(responseBody: String?): String {
        var error = "error"
        try {
            val message = Gson().fromJson(responseBody, ErrorResponse::class.java)
            AppLogger.write("getErrorMessage: ${message?.getDescription()}", false)
            // A null body makes Gson return null, so "error" is returned. If parsing throws, the
            // exception's message becomes the text shown.
            error = message?.getDescription() ?: return error
        } catch (e: Exception) {
            e.printStackTrace()
            error = e.message ?: return error
        }

        return error
    }


    open fun onResult(result: T?) {}

    /**
     * goBack runs before onResult, so the subclass receives the value after the loading view is
     * dismissed.
     */
    override fun onSuccess(t: T?) {
        if (hideLoading) view?.goBack()
        onResult(t)
    }

    companion object
}
