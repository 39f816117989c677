package com.pelvolor.mpg.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class Application$Application {
    private static final int cacheSeedA;
    private static final int cacheSeedB;
    private static final Object[] cachedObjects;
    private static final Class[] classCache;
    private static final int[] cachedHashes;
    private static final short[] classIndexTable;

    public static Object resolveObject(int id) {
        var hash = id - 1613715865;

        hash ^= cacheSeedA;
        hash -= -113568095;
        hash ^= 0x1cca11d9;
        hash -= cacheSeedB;

        var classIndex = hash >>> 16;
        var methodIndex = hash & 0xFFFF;

        var clazz = loadClass(methodIndex, classIndex);
        return LibApplication.fromClass(clazz);
    }

    public static void setFieldValue(Object instance, int id, Object value) throws Throwable {
        var field = findField(id);
        if (field == null) {
            throw new NoSuchFieldError(Integer.toString(id));
        }

        field.set(instance, value);
    }

    public static Object createInstance(int id, Object[] args) {
        try {
            int hash = id - 1613715865;

            try {
                hash ^= cacheSeedA;
                hash -= -113568095;
                hash ^= 0x1cca11d9;
                hash -= cacheSeedB;

                var methodId = hash & 0xFFFF;
                var hashValue = hash >>> 16;
                var clazz = loadClass(methodId, hashValue);

                var constructor = (Constructor) cachedObjects[methodId];

                if (constructor == null) {
                    var expectedHash = cachedHashes[methodId];

                    // Find the declared constructor whose parameter-type signature hash matches the expected one
                    for (var ctor : clazz.getDeclaredConstructors()) {
                        var extracted1 = hashValue * 31 + 40;
                        var parameterTypes = ctor.getParameterTypes();

                        for (var idx = 0; idx < parameterTypes.length; idx++) {
                            var paramType = parameterTypes[idx];

                            if (idx != 0) {
                                extracted1 = extracted1 * 31 + 44;
                            }

                            extracted1 = extracted1 * 31 + paramType.getName().hashCode();
                        }

                        var extracted2 = (extracted1 * 31 + 41) * 31 + hashValue;
                        if (expectedHash == extracted2) {
                            ctor.setAccessible(true);
                            cachedObjects[methodId] = ctor;
                            constructor = ctor;
                            break;
                        }
                    }
                }

                if (constructor == null) {
                    throw new NoSuchMethodError(Integer.toString(methodId));
                }

                return constructor.newInstance(args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    private static Class loadClass(int methodId, int hashValue) {
        var slot = (classIndexTable[methodId] & 0xFFFF) + hashValue;
        var index = slot % 253;
        var cache = classCache;
        var cached = cache[index];
        return cached != null ? cached : (cache[index] = resolveClass(index));
    }

    public static Object invokeMethod(Object instance, int methodId, Object[] args) {
        try {
            try {
                var method = findMethod(methodId);

                if (method == null) {
                    throw new NoSuchMethodError(Integer.toString(methodId));
                }

                return method.invoke(instance, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable e) {
            throw rethrow$(e);
        }
    }

    static {
        cacheSeedA = Integer.parseInt(Application.decryptString(""));
        cacheSeedB = Integer.parseInt(Application.decryptString(""));
        var totalMethods = 1684;
        cachedObjects = new Object[totalMethods];
        classCache = new Class[253];
        cachedHashes = new int[totalMethods];
    }
}
