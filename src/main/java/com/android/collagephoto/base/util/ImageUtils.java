/*
 * Bitmap and file helpers: scaling a bitmap down to fit a square bound or to exact dimensions,
 * resolving the save folder on external storage, and deleting files or folder trees. resizeToFit
 * gets its target sizes from calculateScaleOptions and turns them into a matrix scale. deletePath
 * drops empty input before handing off to deleteRecursively.
 */
package com.android.collagephoto.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;
import android.text.TextUtils;

import collage.editor.photomaker.R;

import com.android.collagephoto.base.AppConstants;

import java.io.File;

public class ImageUtils {

    private static final int[] ATTRS = new int[] {
            R.attr.actionBarSize
    };

    /**
     * Images already within the bound still go through createBitmap, but with an unscaled matrix.
     * Larger images shrink so that their longer side equals dimension.
     */
    public static Bitmap resizeToFit(Bitmap bitmap, int dimension) {
        Matrix matrix = new Matrix();
        if (bitmap.getWidth() > dimension || bitmap.getHeight() > dimension) {
            BitmapFactory.Options scaleOptions = calculateScaleOptions(bitmap.getWidth(),
                    bitmap.getHeight(), dimension);
            // Factors come from the rounded target sizes, so X and Y can differ slightly. For
            // example, 1000x500 with dimension 300 targets 300x150, which gives 0.3 on both axes.
            float scaleX = (float) scaleOptions.outWidth / (float) bitmap.getWidth();
            float scaleY = (float) scaleOptions.outHeight / (float) bitmap.getHeight();
            matrix.postScale(scaleX, scaleY);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
    }

    /**
     * Stretches to exactly newWidth by newHeight without keeping the aspect ratio, and height
     * comes before width in the parameters. For example, 200x100 with newHeight 50 and newWidth 50
     * scales by 0.25 and 0.5. Null input returns null, and filtering is off.
     */
    public static Bitmap scaleBitmap(Bitmap bgimage, int newHeight, int newWidth) {
        if (bgimage == null) {
            return bgimage;
        }
        int width=bgimage.getWidth();
        int height=bgimage.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);
        bgimage = Bitmap.createBitmap(bgimage, 0, 0, width, height, matrix, false);
        return bgimage;
    }



    /**
     * Only outWidth and outHeight are filled; the Options object just carries the pair. The longer
     * side becomes dimension, a square uses its width, and each side rounds half up. For example,
     * 800x1200 with dimension 600 gives scale 0.5, so 400x600.
     */
    private static BitmapFactory.Options calculateScaleOptions(int originalWidth,
                                                               int originalHeight,
                                                               int dimension) {
        final float scale;
        if (originalWidth > originalHeight) {
            scale = (float) dimension / (float) originalWidth;
        } else if (originalHeight > originalWidth) {
            scale = (float) dimension / (float) originalHeight;
        } else {
            scale = (float) dimension / (float) originalWidth;
        }

        final BitmapFactory.Options scaleOptions = new BitmapFactory.Options();
        scaleOptions.outWidth = (int) (originalWidth * scale + 0.5f);
        scaleOptions.outHeight = (int) (originalHeight * scale + 0.5f);
        return scaleOptions;
    }

    public static String getStoragePath (){
        // mkdir creates only the last folder level, and its result is not checked. The returned
        // path is rebuilt from the same parts rather than read from the File.
        File mediaStorageDir  = new File(Environment.getExternalStorageDirectory()+AppConstants.SAVE_DIR);
        if (! mediaStorageDir.exists()){
            mediaStorageDir.mkdir();
        }
            return Environment.getExternalStorageDirectory()+AppConstants.SAVE_DIR;
    }
    /**
     * Depth-first: children are removed before their folder, because File.delete fails on a
     * non-empty directory. A file that is not writable is skipped along with everything inside it.
     * A null listFiles result skips the children.
     */
    public static void deleteRecursively(final File file) {
        if (file != null && file.canWrite() && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File child : files) {
                        deleteRecursively(child);
                    }
                }
            }

            file.delete();
        }
    }

    /**
     * Null or empty paths are ignored.
     */
    public static void deletePath(String path){
        if (!TextUtils.isEmpty(path))
            deleteRecursively(new File(path));
    }
}
