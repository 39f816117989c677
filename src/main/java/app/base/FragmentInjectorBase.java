package app.base;

import components.ApplicationComponent;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

import generated.GeneratedComponent;

/**
 * Application-level component that also serves as the entry point for building activity and
 * activity-retained components.
 */
public abstract class FragmentInjectorBase implements ApplicationComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, ActivityRetainedComponentManager.ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
