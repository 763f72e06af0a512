/*
 * Checks and requests Android runtime permissions for a FragmentActivity. requestPermission
 * collects the missing permissions and may first show a rationale dialog; request() then attaches
 * a fresh RequestFragment holding the list and the CallBack. The fragment asks the system in
 * onCreate, turns the answer into one call of hasPermission or lossPermission, and detaches
 * itself.
 */
package com.alrilia.repair.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions. The result of a request comes back through {@link CallBack}, so the
 * calling activity needs no onRequestPermissionsResult: a small headless fragment receives it.
 */
public class PermissionUtil {

    private static final String FRAGMENT_TAG = "PermissionUtil";
    /**
     * Lets the fragment ignore permission results that carry any other request code.
     */
    private static final int REQUEST_CODE = 0x5101;

    public interface CallBack {
        void hasPermission();

        void lossPermission();
    }

    public static boolean checkPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Calls back at once when every permission is already granted. Otherwise asks for the missing
     * ones, showing the rationale first when the system says one is due.
     */
    public static void requestPermission(final FragmentActivity activity, String rationale, final CallBack callBack,
                                         String... permissions) {
        final List<String> missing = new ArrayList<>();
        // Set when the system says a rationale is due for any one of the missing permissions; a
        // single true is enough to show the dialog for the whole batch.
        boolean showRationale = false;
        for (String permission : permissions) {
            if (!checkPermission(activity, permission)) {
                missing.add(permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    showRationale = true;
                }
            }
        }
        // Also reached when no permissions are passed at all: the loop adds nothing, so the
        // callback hears hasPermission without any system prompt.
        if (missing.isEmpty()) {
            callBack.hasPermission();
            return;
        }
        if (showRationale) {
            new AlertDialog.Builder(activity)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // missing is final and captured, so the request covers exactly the
                            // permissions found missing before the dialog was shown.
                            request(activity, missing, callBack);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining the rationale reports loss without asking the system.
                            callBack.lossPermission();
                        }
                    })
                    .show();
        } else {
            request(activity, missing, callBack);
        }
    }

    private static void request(FragmentActivity activity, List<String> permissions, CallBack callBack) {
        RequestFragment fragment = new RequestFragment();
        // Handed over as plain fields, not fragment arguments, so they live only in this fragment
        // instance.
        fragment.permissions = permissions.toArray(new String[0]);
        fragment.callBack = callBack;
        // Committing with state loss allowed means a request made after the activity saved its
        // state does not throw; the fragment has no view, so it is added by tag only.
        activity.getSupportFragmentManager().beginTransaction()
                .add(fragment, FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Asks for the permissions once it is created, reports the result and removes itself.
     */
    public static class RequestFragment extends Fragment {
        private String[] permissions;
        private CallBack callBack;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a caller: nothing to report to.
                removeSelf();
                return;
            }
            // The fragment's own request, so the system routes the answer back to this fragment's
            // onRequestPermissionsResult rather than to the activity.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // Starts false for an empty result array, which the system can deliver when the
            // request is interrupted, so that case counts as denied; one denied entry also denies
            // the batch, e.g. camera granted and storage denied gives lossPermission.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                callBack.hasPermission();
            } else {
                callBack.lossPermission();
            }
            removeSelf();
        }

        private void removeSelf() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
