package app.ui

/**
 * Интерфейс-маркер поверх [ViewBackgroundHelper] без собственных членов.
 */
interface BackgroundViewHost : ViewBackgroundHelper
