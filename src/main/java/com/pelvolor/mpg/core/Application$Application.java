package com.pelvolor.mpg.core;

public final class Application$Application {
    private static final int cacheSeedA;
    private static final int cacheSeedB;
    private static final Object[] cachedObjects;
    private static final Class[] classCache;
    private static final int[] cachedHashes;
    private static final short[] classIndexTable;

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
