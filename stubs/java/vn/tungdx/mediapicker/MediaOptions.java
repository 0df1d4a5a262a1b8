// Stand-in for the unserved MediaPicker library: what a pick may return and where the photo is saved.
package vn.tungdx.mediapicker;

import java.io.File;
import java.io.Serializable;

public class MediaOptions implements Serializable {
    public final boolean photoOnly;
    public final boolean isCropped;
    public final File croppedFile;

    private MediaOptions(Builder builder) {
        photoOnly = builder.photoOnly;
        isCropped = builder.isCropped;
        croppedFile = builder.croppedFile;
    }

    public static class Builder {
        private boolean photoOnly;
        private boolean isCropped;
        private File croppedFile;

        /** Photos only. */
        public Builder selectPhoto() {
            photoOnly = true;
            return this;
        }

        /** Whether a photo picked from the album is cropped into the file given to setCroppedFile. */
        public Builder setIsCropped(boolean isCropped) {
            this.isCropped = isCropped;
            return this;
        }

        /** The file the cropped photo is saved into. */
        public Builder setCroppedFile(File croppedFile) {
            this.croppedFile = croppedFile;
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(this);
        }
    }
}
