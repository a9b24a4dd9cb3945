package app.sensor;

import services.Session;

/**
 * Supplies the current Session to code that depends on this interface.
 */
public interface SessionSource {

    Session getSession();
}
