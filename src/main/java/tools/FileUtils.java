package tools;

import android.content.Context;

import java.io.File;

public class FileUtils {
    /** Where the file of a url is kept: the app's files, under the url's hash and last name. */
    public static String getDownloadPath(Context context, String url) {
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        File dir = new File(context.getFilesDir(), "download");
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + name).getPath();
    }

    public static boolean isDownloaded(Context context, String url) {
        return url != null && new File(getDownloadPath(context, url)).exists();
    }
}
