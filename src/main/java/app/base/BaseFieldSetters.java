/*
 * Static helpers that write a CompositeDisposable, a UserSession and a SchedulerProvider straight
 * into the matching fields of an existing Base instance. An injector can use them to fill those
 * fields after the object is constructed.
 */
package app.base;

import app.data.UserSession;

import io.reactivex.disposables.CompositeDisposable;

import ir.mimelin.android.Base;

import app.util.SchedulerProvider;

public final class BaseFieldSetters {

    public static void setCompositeDisposable(Base instance, CompositeDisposable compositeDisposable) {
        instance.compositeDisposable = compositeDisposable;
    }

    public static void setDataManager(Base instance, UserSession dataManager) {
        instance.dataManager = dataManager;
    }

    public static void setSchedulerProvider(Base instance, SchedulerProvider schedulerProvider) {
        instance.schedulerProvider = schedulerProvider;
    }
}
