// Stand-in for the MPG payment library's settings holder (com.pelvolor.mpg.main.Config), which no
// registry serves: only the default that MPGConfig reads.
package com.pelvolor.mpg.main;

import com.pelvolor.mpg.Language;

public final class Config {
    private Config() {
    }

    public static final class Defaults {
        /** The language of the bank's pages when the merchant sets none. */
        public static final Language LANGUAGE = Language.PERSIAN;

        private Defaults() {
        }
    }
}
