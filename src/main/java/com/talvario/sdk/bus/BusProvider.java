/*
 * Gives the whole process one shared ThreadedBus, created when the class loads, through
 * getInstance().
 */
package com.talvario.sdk.bus;

import com.squareup.otto.Bus;

public class BusProvider {
  private BusProvider() {
  }

  private static final ThreadedBus bus = new ThreadedBus();

  public static Bus getInstance() {
    return bus;
  }

}
