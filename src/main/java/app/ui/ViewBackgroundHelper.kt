package app.ui

/**
 * Marker for a view host that manages its view's background; BackgroundViewHost extends it with no
 * members of its own.
 */
interface ViewBackgroundHelper
