/*
 * Factory contract turning an AudioStateSource into a DelegatingRecordSource.
 */
package app.sensor;

public interface AudioSpyFactory {

    DelegatingRecordSource create(AudioStateSource audioStateSource);

}
