/*
 * Holds the name of the custom JPush message permission as a constant.
 */
package com.dalberix.main;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.dalberix.main.permission.JPUSH_MESSAGE";
    }
}
