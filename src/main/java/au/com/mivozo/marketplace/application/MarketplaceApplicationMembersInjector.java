/*
 * Static helpers that write each dependency straight into a field of a MarketplaceApplication
 * instance. Each method takes the instance and one value and stores the value unchanged, with no
 * null check and no other side effect, so a null argument leaves the field null. The fields are
 * assigned directly rather than through setters, so each one must stay visible to this package;
 * making one of them private stops the matching method here from compiling.
 */
package au.com.mivozo.marketplace.application;

import app.analytics.Analytics2;

import au.com.mivozo.marketplace.base.application.WorkScheduler;
import au.com.mivozo.marketplace.common.application.AdobeAnalyticsInitializer;
import au.com.mivozo.marketplace.common.application.AppConfig;
import au.com.mivozo.marketplace.common.data.ipr.IprRepository;

import app.meltatec.MeltaTecSession;

import device.DeviceRepository;

import io.github.inflationx.viewpump.ViewPump;

import repository.TelematicsRepository;

/**
 * Assigns MarketplaceApplication's @Inject fields directly; each setter sets one field, so they may
 * run in any order.
 */
public final class MarketplaceApplicationMembersInjector {
  /**
   * Overwrites whatever ViewPump the field already held, so calling this twice keeps only the
   * second value.
   */
  public static void injectViewPump(MarketplaceApplication instance, ViewPump viewPump) {
    instance.viewPump = viewPump;
  }

  public static void injectConfiguration(MarketplaceApplication instance, AppConfig configuration) {
    instance.configuration = configuration;
  }

  public static void injectMeltaTecRepository(MarketplaceApplication instance, MeltaTecSession meltaTecRepository) {
    instance.meltaTecRepository = meltaTecRepository;
  }

  public static void injectTelematicsRepository(MarketplaceApplication instance, TelematicsRepository telematicsRepository) {
    instance.telematicsRepository = telematicsRepository;
  }

  public static void injectDeviceRepository(MarketplaceApplication instance, DeviceRepository deviceRepository) {
    instance.deviceRepository = deviceRepository;
  }

  /**
   * The value is an Analytics2 although the field is named sessionRepository, so the field's
   * declared type must accept an Analytics2.
   */
  public static void injectSessionRepository(MarketplaceApplication instance, Analytics2 sessionRepository) {
    instance.sessionRepository = sessionRepository;
  }

  /**
   * A WorkScheduler goes into the field named applicationStartupWorkManager; the names differ but
   * the assignment is direct.
   */
  public static void injectApplicationStartupWorkManager(MarketplaceApplication instance, WorkScheduler applicationStartupWorkManager) {
    instance.applicationStartupWorkManager = applicationStartupWorkManager;
  }

  public static void injectAnalyticsComponent(MarketplaceApplication instance, AdobeAnalyticsInitializer analyticsComponent) {
    instance.analyticsComponent = analyticsComponent;
  }

  public static void injectIprRepository(MarketplaceApplication instance, IprRepository iprRepository) {
    instance.iprRepository = iprRepository;
  }
}
