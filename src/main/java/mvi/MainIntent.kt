package mvi

/**
 * What the main screen's pages ask of its view model besides its [app.action.Action2] events
 * (the profile tab's log-out is [app.action.Action2.BackAction]).
 */
sealed interface MainIntent {
    /** The learn page's cards, asked for while none are loaded. */
    object GetLearnComponents : MainIntent
}
