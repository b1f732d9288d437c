package versions;

public final class VersionInfo {

    /**
     * Reads one version figure from a context-like object, such as the target SDK.
     */
    public interface Extractor {
        String targetSdk(Object context);
    }
}
