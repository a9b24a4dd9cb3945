package app.sensor;

public abstract class NamedConfiguration {
    public final String name;

    public NamedConfiguration(String str) {
        this.name = str;
    }

    /**
     * The int argument is ignored; this just delegates to the name-only constructor.
     */
    public NamedConfiguration(String str, int i) {
        this(str);
    }

    public final String getName() {
        return this.name;
    }
}
