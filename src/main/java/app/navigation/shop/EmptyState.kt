/*
 * A marker type for empty-state views, adding nothing to ViewHost.
 */
package app.navigation.shop

import app.ui.core.ViewHost

interface EmptyState : ViewHost
