package app.sensor;

public final class ConstantsHolder {
}
