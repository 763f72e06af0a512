/*
 * Stand-in for ImageSelector (com.donkingliang.imageselector): only the members this app calls.
 */
package com.donkingliang.imageselector;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.donkingliang.imageselector.utils.ImageSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Invisible activity behind ImageSelector.builder().start(): it asks the system for an image
 * (ACTION_GET_CONTENT, image/*) or a photo (ACTION_IMAGE_CAPTURE), copies what comes back into
 * files under the app's pictures folder, and returns their paths as ImageSelector.SELECT_RESULT.
 */
public class ImageSelectorActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public static final String KEY_ONLY_TAKE_PHOTO = "only_take_photo";
    public static final String KEY_USE_CAMERA = "use_camera";
    public static final String KEY_SINGLE = "single";
    public static final String KEY_MAX_SELECT_COUNT = "max_select_count";
    public static final String KEY_SELECTED = "selected";

    private static final String STATE_CAMERA_URI = "camera_uri";
    private static final int REQUEST_ALBUM = 1;
    private static final int REQUEST_CAMERA = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;

    private Uri cameraUri;
    private int fileCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The system request is already running; its result comes to onActivityResult.
            cameraUri = savedInstanceState.getParcelable(STATE_CAMERA_URI);
            return;
        }
        if (getIntent().getBooleanExtra(KEY_ONLY_TAKE_PHOTO, false)) {
            if (needsCameraPermission()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        REQUEST_CAMERA_PERMISSION);
            } else {
                openCamera();
            }
        } else {
            // This hands picking to the system picker, while the library's own activity shows its
            // own grid of the device's images to choose from.
            openAlbum();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_CAMERA_URI, cameraUri);
    }

    /** Only when the app declares CAMERA is the camera intent refused without the grant. */
    private boolean needsCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    if (Manifest.permission.CAMERA.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            cancel();
        }
    }

    private void openCamera() {
        try {
            startActivityForResult(createCameraIntent(), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            cancel();
        }
    }

    private void openAlbum() {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        boolean single = getIntent().getBooleanExtra(KEY_SINGLE, false);
        if (!single && getIntent().getIntExtra(KEY_MAX_SELECT_COUNT, 0) != 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent request = pick;
        if (getIntent().getBooleanExtra(KEY_USE_CAMERA, true) && !needsCameraPermission()) {
            request = Intent.createChooser(pick, "选择图片");
            request.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{createCameraIntent()});
        }
        try {
            startActivityForResult(request, REQUEST_ALBUM);
        } catch (ActivityNotFoundException e) {
            cancel();
        }
    }

    /**
     * The camera writes into a new MediaStore entry when one can be made (the photo then also
     * stays in the gallery); otherwise it returns only a thumbnail in the "data" extra.
     */
    private Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            cameraUri = null;
        }
        if (cameraUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            deleteCameraEntry();
            cancel();
            return;
        }
        List<Uri> picked = new ArrayList<>();
        if (requestCode == REQUEST_ALBUM && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    if (clip.getItemAt(i).getUri() != null) {
                        picked.add(clip.getItemAt(i).getUri());
                    }
                }
            } else if (data.getData() != null) {
                picked.add(data.getData());
            }
        }

        ArrayList<String> paths = new ArrayList<>();
        boolean isCamera = picked.isEmpty();
        if (isCamera) {
            // The camera (alone, or chosen from the album chooser) returns no picked uri.
            String path = saveCameraShot(data);
            if (path != null) {
                paths.add(path);
            }
        } else {
            deleteCameraEntry();
            for (Uri uri : picked) {
                // The library returns the chosen images' own file paths; this stub returns paths
                // to copies in the app's pictures folder, and nothing here deletes those copies
                // later.
                String path = copyToFile(uri);
                if (path != null) {
                    paths.add(path);
                }
            }
            // The library limits the count and keeps earlier choices inside its grid; here the
            // system picker cannot set a limit, so keepSelected adds the earlier choices first and
            // drops any extra picks afterwards.
            if (!getIntent().getBooleanExtra(KEY_SINGLE, false)) {
                paths = keepSelected(paths);
            }
        }
        if (paths.isEmpty()) {
            cancel();
            return;
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(ImageSelector.SELECT_RESULT, paths);
        result.putExtra(ImageSelector.IS_CAMERA_IMAGE, isCamera);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The already selected paths first, then the new ones, cut to the maximum count. */
    private ArrayList<String> keepSelected(ArrayList<String> newPaths) {
        ArrayList<String> all = new ArrayList<>();
        ArrayList<String> selected = getIntent().getStringArrayListExtra(KEY_SELECTED);
        if (selected != null) {
            all.addAll(selected);
        }
        all.addAll(newPaths);
        int max = getIntent().getIntExtra(KEY_MAX_SELECT_COUNT, 0);
        if (max > 0 && all.size() > max) {
            return new ArrayList<>(all.subList(0, max));
        }
        return all;
    }

    private String saveCameraShot(Intent data) {
        String path = null;
        if (cameraUri != null) {
            path = copyToFile(cameraUri);
            if (path == null) {
                deleteCameraEntry();
            }
        }
        if (path == null && data != null && data.getExtras() != null
                && data.getExtras().get("data") instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File file = newFile("jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                path = file.getAbsolutePath();
            } catch (IOException e) {
                file.delete();
            }
        }
        return path;
    }

    /** Copies the uri's bytes to a new file; null when nothing could be read. */
    private String copyToFile(Uri uri) {
        String extension = null;
        try {
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        } catch (RuntimeException e) {
            // No type known: saved as jpg.
        }
        File file = newFile(extension == null ? "jpg" : extension);
        long size = 0;
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in != null) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    size += n;
                }
            }
        } catch (IOException | SecurityException e) {
            size = 0;
        }
        if (size == 0) {
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }

    private File newFile(String extension) {
        File base = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File dir = new File(base != null ? base : getFilesDir(), "imageselector");
        dir.mkdirs();
        return new File(dir, "IMG_" + System.currentTimeMillis() + "_" + (fileCount++) + "." + extension);
    }

    private void deleteCameraEntry() {
        if (cameraUri != null) {
            try {
                getContentResolver().delete(cameraUri, null, null);
            } catch (RuntimeException e) {
                // Already gone or not ours to delete.
            }
            cameraUri = null;
        }
    }

    private void cancel() {
        setResult(RESULT_CANCELED);
        finish();
    }
}
