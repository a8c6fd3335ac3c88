/*
 * Holds the maps-receive permission name as a string constant.
 */
package com.miratia.menchies;

public final class Manifest {
  public static final class permission {
    public static final String MAPS_RECEIVE="com.miratia.demo.permission.MAPS_RECEIVE";
  }
}
