/*
 * Abstract type with no members that joins Hilt's service component with the Firebase service
 * injector and three dialog injector interfaces, so one type carries all of their contracts.
 */
package app.base;

import dagger.hilt.android.components.ServiceComponent;

import dialogs.AlertDialogInjector;
import dialogs.BottomSheetInjector;
import dialogs.ConfirmDialogInjector;

import app.inject.service.FirebaseServiceInjector;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ServiceInjectorBase implements ServiceComponent, GeneratedComponent, FirebaseServiceInjector, AlertDialogInjector, BottomSheetInjector, ConfirmDialogInjector {
}
