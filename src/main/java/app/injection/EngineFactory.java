package app.injection;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class EngineFactory<T> implements Provider {

    public final Lazy<EngineContext> contextProvider;

    public final Lazy<EngineSettings> settingsProvider;

    public final Lazy<EngineScheduler> schedulerProvider;

    public final Lazy<EngineLogger> loggerProvider;

    public final Lazy<ResultHandler<T>> resultHandlerProvider;

    public final Lazy<EngineCache> cacheProvider;

    public final Lazy<EngineStore> storeProvider;

    public final Lazy<EngineReporter> reporterProvider;

    public final Lazy<EngineTimer> timerProvider;

    public final Lazy<EngineRetryPolicy> retryPolicyProvider;

    public final Lazy<EngineMonitor> monitorProvider;

    @Override
    public final Object get() {
        EngineContext engineContext = ((EngineContextFactory) this.contextProvider).get();
        EngineSettings engineSettings = ((EngineSettingsModule) this.settingsProvider).provideSettings();
        EngineScheduler engineScheduler = this.schedulerProvider.get();
        EngineLogger engineLogger = ((EngineLoggerFactory) this.loggerProvider).get();
        ResultHandler resultHandler = ((ResultHandlerFactory) this.resultHandlerProvider).get();
        EngineCache engineCache = this.cacheProvider.get();
        EngineStore engineStore = this.storeProvider.get();
        EngineReporter engineReporter = ((EngineReporterFactory) this.reporterProvider).get();
        EngineTimer engineTimer = ((EngineTimerFactory) this.timerProvider).get();

        ClientConfig clientConfig = ProviderModule.clientConfig;
        ClientConfig nonNullConfig = Objects.requireNonNull(clientConfig, "Cannot return null from a non-@Nullable @Provides method");

        EngineRetryPolicy engineRetryPolicy = ((EngineRetryPolicyFactory) this.retryPolicyProvider).get();
        EngineMonitor engineMonitor = this.monitorProvider.get();

        return new Engine<>(
                engineContext, engineSettings, engineScheduler, engineLogger, resultHandler, engineCache,
                engineStore, engineReporter, engineTimer,
                nonNullConfig,
                engineRetryPolicy,
                engineMonitor);
    }

    public EngineFactory(Lazy<EngineContext> contextProvider, Lazy<EngineSettings> settingsProvider, Lazy<EngineScheduler> schedulerProvider,
                         Lazy<EngineLogger> loggerProvider, Lazy<ResultHandler<T>> resultHandlerProvider, Lazy<EngineCache> cacheProvider,
                         Lazy<EngineStore> storeProvider, Lazy<EngineReporter> reporterProvider,
                         Lazy<EngineTimer> timerProvider, Lazy<Executor> executorProvider,
                         Lazy<EngineRetryPolicy> retryPolicyProvider, Lazy<EngineMonitor> monitorProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.schedulerProvider = schedulerProvider;
        this.loggerProvider = loggerProvider;
        this.resultHandlerProvider = resultHandlerProvider;
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
        this.reporterProvider = reporterProvider;
        this.timerProvider = timerProvider;
        this.retryPolicyProvider = retryPolicyProvider;
        this.monitorProvider = monitorProvider;
    }
}
