/*
 * Builds a Context wrapper around a context found through reflection, for callers that have no
 * Context of their own. createAppContext calls a static no-argument method on a class named by a
 * decrypted string. If that returns null, it calls findActivityContext. That method reads an
 * object array held in a field of a field of the main thread, then returns the result of a method
 * called on the first entry whose class matches another decrypted class name. Every class, field
 * and method name comes from Application.decryptString, so a name that does not resolve surfaces
 * as one of the declared reflection exceptions.
 */
package com.pelvolor.mpg.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A plain ContextWrapper: the constructor sets the given context as the base that the inherited
 * Context calls delegate to.
 */
public class Application$Application$BuildConfig extends ContextWrapper {
    public Application$Application$BuildConfig(Context base) {
        super(base);
    }

    /**
     * Looks up a context through reflection and wraps it; falls back to
     * {@link #findActivityContext()} when the first lookup yields null.
     */
    public static Context createAppContext() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {

        Class<?> activityThreadClazz = Class.forName(Application.decryptString(""));

        // Passing null as the parameter types selects the overload that takes no arguments.
        Method currentApplication = activityThreadClazz.getDeclaredMethod(Application.decryptString(""), null);

        // The null receiver invokes the method as static, and a null result sends control to the
        // fallback search below.
        Context app = (Context) currentApplication.invoke(null, null);

        if (app == null) app = findActivityContext();

        // The wrapper is built with whatever app holds, which stays null when neither lookup finds
        // a context.
        return new Application$Application$BuildConfig(app);
    }

    /**
     * Reads an object array from the main thread through reflection and returns the context
     * of the first matching entry at odd indices, or null when none matches.
     */
    private static Context findActivityContext() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException, NoSuchMethodException, InvocationTargetException {
        // The main looper's thread is used so the search reads state held by that thread rather
        // than by the calling thread.
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();

        Class<?> targetActivityClass = Class.forName(Application.decryptString(""));

        Class<? extends Thread> threadClass = mainThread.getClass();
        Field threadLocalsField = threadClass.getDeclaredField(Application.decryptString(""));

        // setAccessible is needed before get, because the declared field need not be public.
        threadLocalsField.setAccessible(true);
        Object threadLocals = threadLocalsField.get(mainThread);

        Field arrayListField = threadLocals.getClass().getDeclaredField(Application.decryptString(""));
        arrayListField.setAccessible(true);
        Object[] arrayList = (Object[]) arrayListField.get(threadLocals);

        // Starting at 1 and stepping by 2 visits only odd slots, for example 1, 3 and 5 in an
        // array of length 6. The class check uses ==, so subclasses of the target class do not
        // match.
        for (int index = 1; index < arrayList.length; index += 2) {
            Object activityClientRecord = arrayList[index];

            if (activityClientRecord != null && activityClientRecord.getClass() == targetActivityClass) {

                Method getActivity = targetActivityClass.getDeclaredMethod(Application.decryptString(""));

                // The first matching entry ends the loop, and later matches are never examined.
                return (Context) getActivity.invoke(activityClientRecord);
            }
        }

        // Reached when no odd slot holds an object whose class is exactly the target class.
        return null;
    }


}
