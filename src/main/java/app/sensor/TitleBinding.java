package app.sensor;

public final class TitleBinding extends BaseConfig {
    /**
     * Takes no arguments and always passes 0 to the BaseConfig constructor.
     */
    public TitleBinding() {
        super(0);
    }
}
