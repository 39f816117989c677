package app.base;

import contextfix.ContextChecks;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import generated.GeneratedComponent;

/**
 * Exposes the builders for the activity-retained and service components, and injects Base
 * instances.
 */
public abstract class ViewInjectorBase implements ContextChecks.Check, ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, BaseInjector {
}
