/*
 * Finds the package that owns the app's resources by asking which package a known string resource
 * belongs to. If that resource cannot be found, it falls back to the context's own package name.
 */
package app.resource;

import android.content.Context;
import android.content.res.Resources;

import com.velsavel.profile.picture.border.all.social.media.content.R;

public final class ResourcePackageHelper {
    public static String resolvePackageName(Context context) {
        String resourcePackageName;
        try {
            resourcePackageName = context.getResources().getResourcePackageName(R.string.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException e) {
            resourcePackageName = context.getPackageName();
        }
        return resourcePackageName;
    }
}
