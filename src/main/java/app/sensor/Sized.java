package app.sensor;

/**
 * Interface for components that can report their size.
 */
public interface Sized {
  int size();
}
