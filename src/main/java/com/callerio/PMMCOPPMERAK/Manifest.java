/*
 * Holds the maps-receive permission name as a string constant.
 */
package com.callerio.PMMCOPPMERAK;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE = "com.callerio.PMMC.permission.MAPS_RECEIVE";
    }
}
