/*
 * Abstract type with no members that ties Hilt's ViewModel component to the ViewModel factories
 * entry point under one supertype.
 */
package app.base;

import dagger.hilt.android.components.ViewModelComponent;

import dagger.hilt.internal.GeneratedComponent;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class ReceiverInjectorBase implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
