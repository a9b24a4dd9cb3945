/*
 * Implements AudioSpyFactory by wrapping each given AudioStateSource in a new
 * DelegatingRecordSource, with one new instance per create call.
 */
package app.sensor;

public final class DelegatingRecordSourceFactory implements AudioSpyFactory {

    public final EmptyHolder2 factory;

    public DelegatingRecordSourceFactory(EmptyHolder2 factory) {
        this.factory = factory;
    }

    @Override
    public final DelegatingRecordSource create(AudioStateSource audioStateSource) {
        return new DelegatingRecordSource(audioStateSource);
    }

}
