package app.verb;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class TargetSdkVersion implements versions.VersionInfo.Extractor {

    public static final TargetSdkVersion INSTANCE = new TargetSdkVersion();

    @Override
    public String targetSdk(Object context) {
        String str;
        // The argument must be a Context, or the cast throws ClassCastException. Without
        // application info the result is empty text, not null.
        ApplicationInfo applicationInfo = ((Context) context).getApplicationInfo();
        if (applicationInfo != null) {
            str = String.valueOf(applicationInfo.targetSdkVersion);
            return str;
        }
        str = "";
        return str;
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder().append(s);
    }
}
