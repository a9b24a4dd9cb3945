package app.carbon;

import dq.d_2;

public final class CarbonEmissionViewModelName implements d_2<String> {
    public static String getViewModelName() {
        // Reuses the class-name string, so both stay in step.
        return dq.g.d(CarbonEmissionViewModelClassName.getClassName());
    }
}
