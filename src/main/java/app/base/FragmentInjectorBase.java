/*
 * Abstract type that declares no members of its own. It gathers the Hilt singleton component
 * interface and the activity and activity-retained entry points under one supertype.
 */
package app.base;

import dagger.hilt.components.SingletonComponent;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

import dagger.hilt.internal.GeneratedComponent;

public abstract class FragmentInjectorBase implements SingletonComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
