package app.model.base

import java.io.Serializable

/**
 * Superclass of the Gson models, so any response or request can be passed in a Bundle or an
 * Intent and be bound where a model is expected (safeApiCall, ApiObserver).
 */
open class BaseModel : Serializable
