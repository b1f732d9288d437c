/*
 * Supplies the app's target SDK level as text to Firebase's platform-info version extraction
 * through one shared instance, and offers a helper that starts a StringBuilder with a given
 * string.
 */
package app.verb;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class TargetSdkVersion implements LibraryVersionComponent.VersionExtractor<Context> {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final TargetSdkVersion INSTANCE = new TargetSdkVersion();

    @Override
    public String extract(Context context) {
        // Without application info the result is empty text, not null.
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            return String.valueOf(applicationInfo.targetSdkVersion);
        }
        return "";
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder().append(s);
    }
}
