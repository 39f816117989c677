/*
 * Loading screen UI contract, just a ViewHost.
 */
package loading

import app.ui.core.ViewHost

interface LoadingUi : ViewHost
