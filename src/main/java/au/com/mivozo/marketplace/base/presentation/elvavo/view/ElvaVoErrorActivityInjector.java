package au.com.mivozo.marketplace.base.presentation.elvavo.view;

/**
 * Injector for ElvaVoErrorActivity.
 */
public interface ElvaVoErrorActivityInjector {
    /**
     * Implemented by the object from bk() in HiltElvaVoErrorActivity, which casts to this
     * type before calling inject.
     */
    void inject(ElvaVoErrorActivity activity);
}
