/*
 * Holds the name of one custom permission as a string constant.
 */
package com.ixsavel.radio;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "se.mtgradio.ilikeradio.permission.C2D_MESSAGE";
  }
}
