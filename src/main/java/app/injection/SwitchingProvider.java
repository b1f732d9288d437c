package app.injection;

import java.util.Objects;

public final class SwitchingProvider implements Provider {

    public final Lazy source;
    public final Object argument;
    public final int id;

    public SwitchingProvider(Lazy sourceProvider, Lazy argumentProvider) {
        this.id = 2;
        this.source = sourceProvider;
        this.argument = argumentProvider;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                ConfigSource configSource = (ConfigSource) this.source.get();
                return new InstanceProvider<>(configSource, ProviderModule.configDefaults);
            case 1:
                ClockSource clockSource = (ClockSource) this.source.get();
                return new InstanceProvider<>(clockSource, ProviderModule.clockDefaults);
            default:
                HttpClientSource httpClientSource = (HttpClientSource) this.source.get();
                ClientConfig clientConfig = ProviderModule.clientConfig;
                Objects.requireNonNull(clientConfig, "Cannot return null from a non-@Nullable @Provides method");
                return new BoundProvider(httpClientSource, clientConfig);
        }
    }

    public SwitchingProvider(Object obj, Lazy sourceProvider, int i) {
        this.id = i;
        this.argument = obj;
        this.source = sourceProvider;
    }
}
