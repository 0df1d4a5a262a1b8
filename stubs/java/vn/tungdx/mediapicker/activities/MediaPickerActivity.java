// Stand-in for the unserved MediaPicker library; the album/camera pick is the device's part: this activity shows nothing and returns the image the run supplies as its start Intent's data Uri (no data = cancelled).
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity extends Activity {

    /** Starts a pick from the album, or from the camera when camera is true; the result comes back to requestCode. */
    public void open(Activity activity, int requestCode, MediaOptions options, boolean camera) {
        activity.startActivityForResult(new Intent(activity, MediaPickerActivity.class)
                .putExtra("options", options)
                .putExtra("camera", camera), requestCode);
    }

    /** The picked items in a pick's result Intent, or null when there are none. */
    @SuppressWarnings("unchecked")
    public static List<MediaItem> getMediaItemSelected(Intent data) {
        return data == null ? null : (List<MediaItem>) data.getSerializableExtra("items");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri picked = getIntent().getData();
        MediaOptions options = (MediaOptions) getIntent().getSerializableExtra("options");
        if (picked != null && (!options.photoOnly || isImage(picked))) {
            try {
                // A camera always writes its photo into the cropped file. The crop keeps the whole photo.
                if (options.croppedFile != null && (options.isCropped || getIntent().getBooleanExtra("camera", false))) {
                    if (!options.croppedFile.getPath().equals(picked.getPath())) {
                        copy(picked, options.croppedFile);
                    }
                    picked = Uri.fromFile(options.croppedFile);
                }
                ArrayList<MediaItem> items = new ArrayList<>();
                items.add(new MediaItem(picked));
                setResult(RESULT_OK, new Intent().putExtra("items", items));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private boolean isImage(Uri uri) {
        String type = "file".equals(uri.getScheme())
                ? MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
                : getContentResolver().getType(uri);
        return type == null || type.startsWith("image/");
    }

    private void copy(Uri from, File to) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
