/*
 * Abstract type with no members that merges a flag provider, Hilt's activity-retained and service
 * builder entry points, and BaseInjector. Any implementation must therefore also provide
 * inject(Base).
 */
package app.base;

import app.flags.ContextChecks;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewInjectorBase implements ContextChecks.FlagProvider, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent, BaseInjector {
}
