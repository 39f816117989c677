package com.pelvolor.mpg;

/**
 * This enumeration is used for determining the language of the MPGService.
 * It can be assigned to {@link MPGConfig} which represents MPG service config generally.
 * <p>
 * <p>
 * For more information about each item, refer to MPG implementation guide.
 */
public enum Language {
    /**
     * Used as the fallback only if Config.Defaults.LANGUAGE is set to it; a null passed to
     * MPGConfig.setLanguage restores that default.
     */
    PERSIAN,
    ENGLISH
}
