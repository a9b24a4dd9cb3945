package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

/** Entry point that injects {@link AchievementsActivity}. */
public interface AchievementsActivitySubcomponent {

  /** Injector for {@link AchievementsActivity}. */
  void inject(AchievementsActivity instance);
}
