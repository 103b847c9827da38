package com.dravevel.zipManager;

/**
 * Resource ids used by the extension.
 */
public final class R {
    private R() {
        // private constructor to increase privacy
    }


    public static final class style {
        private style() {
        } // empty private constructor

        public static final int Theme_Transparent = 0x7f0f0118;
    }
}
