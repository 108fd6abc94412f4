/*
 * Exposes one permission name as a constant in a nested permission class.
 */
package com.garnozo.fakephoto;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.garnozo.fakephoto.permission.C2D_MESSAGE";
    }
}
