// Stand-in for the unserved MediaPicker library: one picked item.
package vn.tungdx.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Serializable;

public class MediaItem implements Serializable {
    private final String uri;

    public MediaItem(Uri uri) {
        this.uri = uri.toString();
    }

    /** The picked file's path, or null when the item's Uri does not lead to one. */
    public String getPathCropped(Context context) {
        Uri u = Uri.parse(uri);
        if ("file".equals(u.getScheme())) {
            return u.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(u, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
