package ir.mimelin.android.ui.vitrin.flight.self
