package app.inject.search

/** The search screen's rows (history, stores, categories, products) stand under this name too. */
typealias SearchItem = ListItem
