// Stand-in for the unserved MediaPicker library: what a pick may return and where the photo is saved.
package vn.tungdx.mediapicker;

import java.io.File;
import java.io.Serializable;

public class MediaOptions implements Serializable {
    public final boolean photoOnly;
    public final boolean saveToFile;
    public final File file;

    private MediaOptions(a_2 builder) {
        photoOnly = builder.photoOnly;
        saveToFile = builder.saveToFile;
        file = builder.file;
    }

    public static class a_2 {
        private boolean photoOnly;
        private boolean saveToFile;
        private File file;

        /** Photos only. */
        public a_2 a() {
            photoOnly = true;
            return this;
        }

        /** Whether a photo picked from the album is also saved into the file given to a(File). */
        public a_2 a(boolean saveToFile) {
            this.saveToFile = saveToFile;
            return this;
        }

        /** The file the photo is saved into. */
        public a_2 a(File file) {
            this.file = file;
            return this;
        }

        public MediaOptions b() {
            return new MediaOptions(this);
        }
    }
}
