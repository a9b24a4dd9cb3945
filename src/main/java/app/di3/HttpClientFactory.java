/*
 * Although named for an HTTP client, every method here works with ViewPump: the value built by
 * CalligraphyModule.provideHttpClient is a ViewPump and is returned as one.
 */
package app.di3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import io.github.inflationx.viewpump.ViewPump;


public final class HttpClientFactory implements Factory<ViewPump> {

  private final CalligraphyModule module;

  public HttpClientFactory(CalligraphyModule module) {
    this.module = module;
  }

  /**
   * Nothing is cached; each call asks the module again.
   */
  @Override
  public ViewPump get() {
    return provideHttpClient(module);
  }

  public static HttpClientFactory create(CalligraphyModule module) {
    return new HttpClientFactory(module);
  }
    /**
     * Supplied by CalligraphyModule.provideHttpClient with no other inputs. The result goes
     * through Preconditions.checkNotNullFromProvides.
     */
    public static ViewPump provideHttpClient(CalligraphyModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideHttpClient());
    }
}
