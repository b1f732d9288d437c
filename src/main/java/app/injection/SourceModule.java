package app.injection;

public final class SourceModule implements Provider<SourceHandle> {

    public final Lazy<SourceBundle> sourceProvider;

    public SourceModule(Modules.SourceSetup module, Lazy<SourceBundle> lazy) {
        this.sourceProvider = lazy;
    }

    @Override
    public final SourceHandle get() {
        return sourceProvider.get().handle;
    }
}
