/*
 * Base activity that the app's screens extend for shared helpers: unit conversion, sharing
 * intents, store and web links, media scanning, folder creation and storage permission handling.
 * onCreate builds the task queue, the preferences helper and a 55 dp toolbar height before a
 * subclass sets its own layout. Storage permission requests use code 222.
 * onRequestPermissionsResult checks that code and camera code 111, and shows a MessageDialog when
 * the grant is missing. postCallback and postNoOpCallback wrap listeners in messages sent to the
 * handler field.
 */
package com.android.collagephoto.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import collage.editor.photomaker.R;

import com.afollestad.materialdialogs.b;
import com.afollestad.materialdialogs.f;
import com.android.collagephoto.other.AppConstants;
import com.android.collagephoto.other.PrefsHelper;
import com.android.collagephoto.other.tasks.TaskCallback;
import com.android.collagephoto.other.tasks.TaskListener;
import com.android.collagephoto.other.tasks.TaskQueue;
import com.google.android.gms.ads.AdView;

import java.io.File;

public class BaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
  private static final String TAG = BaseActivity.class.getSimpleName();
  private PrefsHelper dataHelper;
  public TaskQueue taskQueue;
  public int toolbarHeight;
  private AdView adView;
  public final int defaultWidth = 100, defaultHeight = 200;


  /**
   * Rounds up, so a nonzero dp never maps to fewer pixels than its exact size; for example, 10 dp
   * at density 2.625 gives 26.25 and returns 27.
   */
  public int dpToPx(float dp) {
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    return (int) Math.ceil(dp * displayMetrics.density);
  }

  public void attachActionSource(TaskCallback callback) {
    postCallback(new TaskListener() {
    });
  }


  /**
   * The message uses code 0 and carries the listener as its object, so it is handled on the thread
   * that owns the handler's looper.
   */
  public void postCallback(TaskListener listener) {
    handler.sendMessage(handler.obtainMessage(0, listener));
  }


  public void openMarketPage(String packageName) {
    // Any failure to launch is swallowed without a log, such as no installed app handling the
    // market scheme.
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri
              .parse("market://details?id=" + packageName)));
    } catch (Exception e) {

    }

  }


  public void openDeveloperPage() {
    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri
              .parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
    } catch (Exception e1) {
      Log.e(TAG, "nextApplicationOther : " + e1.getMessage());
    }

  }

  /**
   * EXTRA_TEXT is AppConstants.playStoreUrl followed by text, and a chooser is shown on every
   * call.
   */
  public void shareText(String subject, String text) {

    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    intent.putExtra(Intent.EXTRA_TEXT, AppConstants.playStoreUrl + text);
    startActivity(Intent.createChooser(intent, "Share link!"));
  }

  public void shareImage(String path, String subject, String text) {
    try {
      File shareFile = new File(path);
      // The extension is everything after the last dot, so "a.b.jpg" gives "jpg"; with no dot,
      // lastIndexOf returns -1 and the whole name is used.
      String extension =
              shareFile.getName().substring(shareFile.getName().lastIndexOf(".") + 1);
      // getMimeTypeFromExtension returns null for an unknown extension, which leaves the intent
      // without a type.
      String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
      Intent shareIntent = new Intent(Intent.ACTION_SEND);

      shareIntent.setType(mimetype);
      shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
      shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
      shareIntent.putExtra(Intent.EXTRA_TEXT, text);
      startActivity(Intent.createChooser(shareIntent, "Share using"));
    } catch (Exception e) {
      // Any exception during the share, including a bad path, is logged and the share is skipped.
      Log.e("", "shareImageAndText error = " + e.toString());
    }
  }

  public void openWebPage(String webpage) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + webpage));
    startActivity(intent);
  }


  public void postNoOpCallback() {
    postCallback(new NoOpCallback());
  }

  /**
   * Asks the media scanner to index this one path so the gallery reflects a new or deleted file;
   * the mime type and completion callback are left null.
   */
  public void scanMediaFile(String path) {
    MediaScannerConnection.scanFile(getApplicationContext(), new String[] {
                    path
            },
            null, null);
  }

  public static class MessageDialog extends DialogFragment {
    /**
     * The message is kept in the arguments bundle rather than a field, so it survives the system
     * recreating the fragment.
     */
    public static MessageDialog newInstance(String message) {
      MessageDialog dialog = new MessageDialog();
      Bundle args = new Bundle();
      args.putString("message", message);
      dialog.setArguments(args);
      return dialog;
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
      return new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString("message"))
              .setPositiveButton(android.R.string.ok, new OkClickListener())
              .create();
    }

    class OkClickListener implements DialogInterface.OnClickListener {
      @Override public void onClick(DialogInterface dialog, int which) {
        // Clicking OK only closes the dialog; nothing else runs.
        dismiss();
      }
    }
  }

  class DismissDialogListener implements f.j {
    @Override public void a(f dialog, b which) {
      dialog.dismiss();
    }
  }

  /**
   * Request code 222 must match the storage case in onRequestPermissionsResult.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public void requestStoragePermission() {
    // Explain the request first when the user already denied it once
    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
      final Activity activity = this;
      new f.a(this).c(R.string.request_permission_storage)
              .d(R.string.ok)
              .e(R.string.cancel)
              .a(new f.j() {
                @Override public void a(f dialog, b which) {
                  ActivityCompat.requestPermissions(activity, new String[] {
                          Manifest.permission.READ_EXTERNAL_STORAGE
                  },
                          222);
                }
              })
              .b(new DismissDialogListener())
              .c();
    } else {
      // A first request, or one where no rationale is needed, goes straight to the system prompt.
      ActivityCompat.requestPermissions(this, new String[] {
              Manifest.permission.READ_EXTERNAL_STORAGE
      },
              222);
    }
  }

  public void showToast(String text) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
  }

  public void createFolder(String path) {
    // path is appended to the external storage root as a plain string, so it must start with a
    // separator, for example "/DCIM/PHOTO_COLLAGE/"; mkdirs also creates missing parent folders.
    File f = new File(Environment.getExternalStorageDirectory() + path);
    if (!f.isDirectory()) {
      f.mkdirs();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    taskQueue = new TaskQueue();
    dataHelper = new PrefsHelper(this);
    // Converts 55 dp to pixels and truncates the result; at density 2.75 this gives 151.25, which
    // is stored as 151.
    toolbarHeight =
            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 55, getResources()
                    .getDisplayMetrics());
  }

  @Override protected void onDestroy() {
    if (adView != null) {
      adView.c();
    }
    super.onDestroy();
  }

  @Override public void onRequestPermissionsResult(int requestCode,
                                                   String[] permissions,
                                                   int[] grantResults) {
    switch (requestCode) {
      // camera permission
      case 111:
        // A length other than one also covers the empty result that arrives when the request is
        // interrupted, so that case shows the explanation too.
        if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
          MessageDialog.newInstance(getString(R.string.request_permission_camera))
                  .show(getFragmentManager(), "dialog");
        }
        break;
      // storage permission
      case 222:
        if (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
          MessageDialog.newInstance(getString(R.string.request_permission_storage))
                  .show(getFragmentManager(), "dialog");
        }
        break;
      default:
        // Codes other than 111 and 222 are left to the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        break;
    }
  }

  class MainHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    }
  }

  /**
   * Created while the activity is constructed on the main thread, so messages from postCallback
   * are handled on the main thread.
   */
  final Handler handler = new MainHandler();

  class NoOpCallback implements TaskListener {

  }
}
