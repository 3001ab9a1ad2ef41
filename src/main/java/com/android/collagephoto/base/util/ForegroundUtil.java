/*
 * Reports whether the app's package is missing from the foreground, using the running process list
 * on Lollipop and later and the top running task before that. The result starts as true and is
 * only ever cleared on a match. Any exception is printed and leaves it true, so a failure counts
 * as background.
 */
package com.android.collagephoto.base.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class ForegroundUtil {

    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_ZERO = 0;

    public static boolean isAppInBackground(Context context) {
        // Because of this default, a null process list (which throws on iteration) or any other
        // failure below is reported as background.
        boolean isInBackground = true;
        try {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                    // Only processes at foreground importance are checked. One process can host
                    // several packages, so pkgList is scanned for this app's package name.
                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        for (String activeProcess : processInfo.pkgList) {
                            if (activeProcess.equals(context.getPackageName())) {
                                // The loops keep going after a match, but the flag only ever moves
                                // from true to false.
                                isInBackground = false;
                            }
                        }
                    }
                }
            } else {
                // The first in the list of running tasks is the foreground task.
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                // If the task list comes back empty, get(0) throws and the catch leaves the result
                // true.
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                if (componentInfo.getPackageName().equals(context.getPackageName())) {
                    isInBackground = false;
                }
            }


        }
        catch (Exception e){
            e.printStackTrace();
        }
        return isInBackground;
    }
}
