/*
 * Base activity that gives subclasses pixel conversion, aspect-preserving bitmap scaling, media
 * scanning, centred toasts, a background task runner and handling of camera and storage permission
 * results. onCreate builds a fresh TaskQueue and computes a 55 dp toolbar height. onDestroy calls
 * c() on the banner view when one is set. A denied permission is answered with a dialog fragment
 * that shows the matching string and closes on OK.
 */
package com.android.collagephoto.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Toast;

import collage.editor.photomaker.R;

import com.android.collagephoto.other.tasks.TaskQueue;
import com.google.android.gms.ads.AdView;

public class BaseActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    public int toolbarHeight;
    public final int sizeSmall = 100;
    public final int sizeLarge = 200;
    /**
     * Created in the constructor, so it binds to the looper of the thread that constructs the
     * activity.
     */
    final Handler handler;
    public TaskQueue taskRunner;
    private AdView adView;

    public BaseActivity() {
        handler = new UiHandler();
    }

    /**
     * Rounds up, so any positive fraction becomes at least one pixel. For example, 10 dp at
     * density 1.5 gives 15, and 1 dp at 0.75 gives 1.
     */
    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) Math.ceil(dp * density);
    }

    /**
     * Fits the longer side to newSize and keeps the aspect ratio, truncating with integer maths.
     * 600x1200 with newSize 300 gives 600*300/1200 = 150 wide by 300. 1200x600 gives ratio 0.25,
     * so 300x150. A square becomes newSize on both sides.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int newSize) {

        float ratio;
        int newHei;

        // ratio and newHei are used only by the landscape branch.
        ratio = (float) newSize / bitmap.getWidth();
        newHei = (int) (bitmap.getHeight() * ratio);

        if (bitmap.getWidth() < bitmap.getHeight()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * newSize / bitmap.getHeight(), newSize, true);
        } else if (bitmap.getWidth() > bitmap.getHeight()) {
            bitmap = Bitmap.createScaledBitmap(bitmap, newSize, newHei, true);
        } else {
            bitmap = Bitmap.createScaledBitmap(bitmap, newSize, newSize, true);
        }

        return bitmap;
    }

    public void scanFile(String path) {
        // Asks the media scanner to index the file so the media store picks it up. No MIME types
        // or completion callback are passed.
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
    }

    public void showToast(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        // Gravity moves the toast to the screen centre, and the default offsets are halved.
        toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
        toast.show();
    }


    /**
     * Only forwards to Handler's default handling.
     */
    class UiHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskRunner = new TaskQueue();
        // 55 dp converted to pixels for the current display density.
        toolbarHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.c();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only codes 111 and 222 are answered here; any other code goes to the superclass.
        switch (requestCode) {
            // Camera permission request
            case 111:
                // Exactly one result is expected. An empty result, which the platform delivers
                // when the request is interrupted, also counts as a denial.
                if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    MessageDialogFragment
                            .newInstance(getString(R.string.request_permission_camera))
                            .show(getFragmentManager(), "dialog");
                }
                break;

            // Storage permission request
            case 222:
                if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    MessageDialogFragment
                            .newInstance(getString(R.string.request_permission_storage))
                            .show(getFragmentManager(), "dialog");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }


    /**
     * Public, static and created through newInstance so the framework can recreate it. The message
     * travels in the arguments Bundle, which survives recreation.
     */
    public static class MessageDialogFragment extends DialogFragment {

        public static MessageDialogFragment newInstance(String message) {
            MessageDialogFragment fragment = new MessageDialogFragment();
            Bundle args = new Bundle();
            args.putString("message", message);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(getArguments().getString("message"))
                    .setPositiveButton(android.R.string.ok, new OkClickListener())
                    .create();
        }

        class OkClickListener implements DialogInterface.OnClickListener {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Dismisses through the outer fragment reference that the inner class holds.
                MessageDialogFragment.this.dismiss();
            }
        }
    }
}
