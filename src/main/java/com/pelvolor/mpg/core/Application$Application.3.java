package com.pelvolor.mpg.core;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class Application$Application {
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
    var decodedId = ((memberId - 1613715865 ^ cacheSeed1) - -113568095 ^ 0x1cca11d9) - cacheSeed2;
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
    var decodedId = ((methodId - 1613715865 ^ cacheSeed1) - -113568095 ^ 0x1cca11d9) - cacheSeed2;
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
    var decodedId = ((fieldId - 1613715865 ^ cacheSeed1) - -113568095 ^ 0x1cca11d9) - cacheSeed2;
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
    cacheSeed1 = Integer.parseInt(Application.decryptString(""));
    cacheSeed2 = Integer.parseInt(Application.decryptString(""));
    cachedObjects = new Object[1684];
    cachedHashes = new int[1684];
  }

  private static final int cacheSeed1;

  private static final int cacheSeed2;

  private static final Object[] cachedObjects;

  private static final int[] cachedHashes;
}
