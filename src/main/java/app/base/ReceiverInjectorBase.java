package app.base;

import components.ViewModelComponent;

import generated.GeneratedComponent;

import lifecycle.ViewModelHolder;

/**
 * ViewModel-level component that also serves as the provider for ViewModelHolder.
 */
public abstract class ReceiverInjectorBase implements ViewModelComponent, ViewModelHolder.Provider, GeneratedComponent {
}
