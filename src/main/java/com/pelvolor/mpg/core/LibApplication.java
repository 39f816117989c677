/*
 * Declares three static native entry points whose implementations come from native code, each
 * taking or returning plain Object.
 */
package com.pelvolor.mpg.core;

public class LibApplication {
    public static native void c(Object clientId, Object publicKey, Object privateKey, Object context);
    public static native Object a(Object input);
    public static native void u();
}
