package payto.viewmodel;

import dq.d_2;
import dq.g;

public final class PayToLinkedAccountAndPayIdViewModelNameProvider implements d_2<String> {
    /**
     * Delegates to PayToLinkedAccountAndPayIdViewModelName, so the name string is defined in one
     * place only.
     */
    public static String getClassName() {
        String provide = g.d(PayToLinkedAccountAndPayIdViewModelName.getClassName());
        return provide;
    }
}
