/*
 * Dagger factory that builds a MetricRecorder from a FlowSource and a MetricsReporter and reads
 * both providers on every get call.
 */
package app.sensor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PairFactory implements Factory {
  public final Provider<FlowSource> flowSourceProvider;

  public final Provider<MetricsReporter> metricsReporterProvider;

  public PairFactory(Provider<FlowSource> flowSourceProvider, Provider<MetricsReporter> metricsReporterProvider) {
    this.flowSourceProvider = flowSourceProvider;
    this.metricsReporterProvider = metricsReporterProvider;
  }

  @Override
  public final Object get() {
    // Each call makes a new MetricRecorder, and nothing is cached here.
    return new MetricRecorder(flowSourceProvider.get(), metricsReporterProvider.get());
  }
}
