/*
 * Stand-in for ImageSelector (com.donkingliang.imageselector): only the members this app calls.
 */
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Intent;

import com.donkingliang.imageselector.ImageSelectorActivity;

import java.util.ArrayList;

/**
 * Opens the system image picker or camera through ImageSelectorActivity. The caller's
 * onActivityResult gets RESULT_OK with SELECT_RESULT (ArrayList of local file paths) and
 * IS_CAMERA_IMAGE (true when the photo was just taken); cancelling gives no data.
 */
public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";
    public static final String IS_CAMERA_IMAGE = "is_camera_image";

    public static ImageSelectorBuilder builder() {
        return new ImageSelectorBuilder();
    }

    public static class ImageSelectorBuilder {

        private boolean onlyTakePhoto = false;
        private boolean useCamera = true;
        private boolean isSingle = false;
        private int maxSelectCount = 0;
        private ArrayList<String> selected;

        /** Goes straight to the camera, without the album. */
        public ImageSelectorBuilder onlyTakePhoto(boolean onlyTakePhoto) {
            this.onlyTakePhoto = onlyTakePhoto;
            return this;
        }

        /** Offers the camera next to the album. */
        public ImageSelectorBuilder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        /** One image only; the result then holds just the new pick. */
        public ImageSelectorBuilder setSingle(boolean isSingle) {
            this.isSingle = isSingle;
            return this;
        }

        /** At most this many paths in a multi-select result; 0 or less means no limit. */
        public ImageSelectorBuilder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /** Already chosen paths; a multi-select result keeps them ahead of the new picks. */
        public ImageSelectorBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        /** The system picker shows its own previews, so this has no further effect here. */
        public ImageSelectorBuilder canPreview(boolean canPreview) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, ImageSelectorActivity.class);
            intent.putExtra(ImageSelectorActivity.KEY_ONLY_TAKE_PHOTO, onlyTakePhoto);
            intent.putExtra(ImageSelectorActivity.KEY_USE_CAMERA, useCamera);
            intent.putExtra(ImageSelectorActivity.KEY_SINGLE, isSingle);
            intent.putExtra(ImageSelectorActivity.KEY_MAX_SELECT_COUNT, maxSelectCount);
            intent.putStringArrayListExtra(ImageSelectorActivity.KEY_SELECTED, selected);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
