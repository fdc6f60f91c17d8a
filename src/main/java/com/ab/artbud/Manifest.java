/*
 * Holds the custom permission name used for JPush message broadcasts.
 */
package com.ab.artbud;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.ab.artbud.permission.JPUSH_MESSAGE";
    }
}
