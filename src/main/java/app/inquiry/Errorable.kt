package app.inquiry

/**
 * One answer of a view-model flow: the [result] when the request succeeded, else the [error]
 * message; both null before any answer.
 */
class Errorable<T>(val result: T? = null, val error: String? = null)
