package app.inject.service;

import ir.mimelin.android.service.AppFirebaseMessagingService;

/**
 * Hilt's entry point of the push service: fills its injected fields (the service component
 * implements it).
 */
public interface FirebaseServiceInjector {
    void inject(AppFirebaseMessagingService service);
}
