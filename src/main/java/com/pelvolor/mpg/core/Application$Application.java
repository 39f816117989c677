package com.pelvolor.mpg.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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
            throw rethrow(e);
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
            throw rethrow(e);
        }
    }

    public static void invokeVoid(int methodId, Object arg) {
        try {
            setFieldValue(null, methodId, arg);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Resolves a constructor by its encoded id and hands it to the native side together with a
    // one-letter-per-parameter signature.
    public static void invokeConstructor(Object receiver, int memberId, Object[] parameterValues) {
        var decodedId = ((memberId - 1613715865 ^ cacheSeedA) - -113568095 ^ 0x1cca11d9) - cacheSeedB;
        var classId = decodedId >>> 16;
        var memberIndex = decodedId & 0xffff;
        var objectClass = loadClass(memberIndex, classId);
        Constructor object = (Constructor) cachedObjects[memberIndex];
        if (object == null) {
            var memberHash = cachedHashes[memberIndex];
            for (Constructor candidate : objectClass.getDeclaredConstructors()) {
                var hash = classId * 31 + 40;
                var parameterTypes = candidate.getParameterTypes();
                for (var i = 0; i < parameterTypes.length; i += 1) {
                    var parameterType = parameterTypes[i];
                    if (i != 0) {
                        hash = hash * 31 + 44;
                    }
                    hash = hash * 31 + parameterType.getName().hashCode();
                }
                if (memberHash == ((hash * 31 + 41) * 31 + classId)) {
                    candidate.setAccessible(true);
                    cachedObjects[memberIndex] = candidate;
                    object = candidate;
                    break;
                }
            }
        }
        if (object == null) {
            throw new NoSuchMethodError(Integer.toString(memberIndex));
        }
        var signatureBuilder = new StringBuilder();
        var parameterTypes = object.getParameterTypes();
        for (var i = 0; i < parameterTypes.length; i += 1) {
            signatureBuilder.append(
                    parameterTypes[i] == boolean.class ? 'Z' :
                    parameterTypes[i] == byte.class ? 'B' :
                    parameterTypes[i] == char.class ? 'C' :
                    parameterTypes[i] == double.class ? 'D' :
                    parameterTypes[i] == float.class ? 'F' :
                    parameterTypes[i] == int.class ? 'I' :
                    parameterTypes[i] == long.class ? 'J' :
                    parameterTypes[i] == short.class ? 'S' : 'L');
        }
        LibApplication.c(receiver, object, signatureBuilder.toString(), parameterValues);
    }

    public static Object getStaticField(int fieldId) {
        return getField(null, fieldId);
    }

    // Methods are matched by a hash over class id, name, parameter type names and return type name.
    private static Method findMethod(int methodId) {
        var decodedId = ((methodId - 1613715865 ^ cacheSeedA) - -113568095 ^ 0x1cca11d9) - cacheSeedB;
        var classId = decodedId >>> 16;
        var methodIndex = decodedId & 0xffff;
        var methodObject = (Method) cachedObjects[methodIndex];
        if (methodObject != null) {
            return methodObject;
        }
        Class objectClass = loadClass(methodIndex, classId);
        var methodHash = cachedHashes[methodIndex];
        for (Class currentClass = objectClass; currentClass != null; currentClass = currentClass.getSuperclass()) {
            Method[] declaredMethods;
            if (currentClass.isInterface()) {
                declaredMethods = currentClass.getMethods();
            } else {
                declaredMethods = currentClass.getDeclaredMethods();
            }
            var declaredLength = declaredMethods.length;
            for (var declaredIndex = 0; declaredIndex < declaredLength; declaredIndex += 1) {
                var candidate = declaredMethods[declaredIndex];
                var hash = (classId * 31 + candidate.getName().hashCode()) * 31 + 40;
                var parameterTypes = candidate.getParameterTypes();
                for (var parameterIndex = 0; parameterIndex < parameterTypes.length; parameterIndex += 1) {
                    var parameterType = parameterTypes[parameterIndex];
                    if (parameterIndex != 0) {
                        hash = hash * 31 + 44;
                    }
                    hash = hash * 31 + parameterType.getName().hashCode();
                }
                if (methodHash == ((hash * 31 + 41) * 31 + candidate.getReturnType().getName().hashCode()) * 31 + classId) {
                    candidate.setAccessible(true);
                    cachedObjects[methodIndex] = candidate;
                    return candidate;
                }
            }
        }
        for (Class currentClass = objectClass; currentClass != null; currentClass = currentClass.getSuperclass()) {
            Class[] interfaces = currentClass.getInterfaces();
            var interfaceCount = interfaces.length;
            for (var i = 0; i < interfaceCount; i += 1) {
                for (Method candidate : interfaces[i].getMethods()) {
                    var hash = (classId * 31 + candidate.getName().hashCode()) * 31 + 40;
                    var parameterTypes = candidate.getParameterTypes();
                    for (var parameterIndex = 0; parameterIndex < parameterTypes.length; parameterIndex += 1) {
                        var parameterType = parameterTypes[parameterIndex];
                        if (parameterIndex != 0) {
                            hash = hash * 31 + 44;
                        }
                        hash = hash * 31 + parameterType.getName().hashCode();
                    }
                    if (methodHash == ((hash * 31 + 41) * 31 + candidate.getReturnType().getName().hashCode()) * 31 + classId) {
                        candidate.setAccessible(true);
                        cachedObjects[methodIndex] = candidate;
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    private static Field findField(int fieldId) throws Throwable {
        var decodedId = ((fieldId - 1613715865 ^ cacheSeedA) - -113568095 ^ 0x1cca11d9) - cacheSeedB;
        var classId = decodedId >>> 16;
        var fieldIndex = decodedId & 0xffff;
        Class objectClass = loadClass(fieldIndex, classId);
        var fieldObject = (Field) cachedObjects[fieldIndex];
        if (fieldObject != null) {
            return fieldObject;
        }
        var fieldHash = cachedHashes[fieldIndex];
        for (Class currentClass = objectClass; currentClass != null; currentClass = currentClass.getSuperclass()) {
            for (Field candidate : currentClass.getDeclaredFields()) {
                var hash = (classId * 31 + candidate.getName().hashCode()) * 31 + 58;
                hash = hash * 31 + candidate.getType().getName().hashCode();
                if (fieldHash == hash * 31 + classId) {
                    candidate.setAccessible(true);
                    cachedObjects[fieldIndex] = candidate;
                    return candidate;
                }
            }
        }
        return null;
    }

    public static Object getField(Object receiver, int fieldId) {
        try {
            var field = findField(fieldId);
            if (field == null) {
                throw new NoSuchFieldError(Integer.toString(fieldId));
            }
            return field.get(receiver);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static Object invokeMethod(int methodId, Object[] parameterValues) {
        try {
            try {
                var method = findMethod(methodId);
                if (method == null) {
                    throw new NoSuchMethodError(Integer.toString(methodId));
                }
                return method.invoke(null, parameterValues);
            } catch (InvocationTargetException throwable) {
                throw throwable.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        cacheSeedA = Integer.parseInt(Application.decryptString(""));
        cacheSeedB = Integer.parseInt(Application.decryptString(""));
        int n = 1684;
        cachedObjects = new Object[n];
        classCache = new Class[253];
        cachedHashes = new int[n];
        int n1 = 0;
        char[] stringChars = Application.decryptString("")
                .toCharArray();
        // Each int is packed from two chars: the first gives the low 16 bits, the second the high 16 bits.
        for (int n2 = 0; n2 < 1684; n2++) {
            int n3 = n2 * 2;
            char c = stringChars[n3];
            cachedHashes[n2] = stringChars[n3 + 1] << 16 | c;
        }
        classIndexTable = new short[1684];
        char[] stringChars2 = Application.decryptString("")
                .toCharArray();
        for (; n1 < 1684; n1++) {
            classIndexTable[n1] = (short) stringChars2[n1];
        }
    }
}
