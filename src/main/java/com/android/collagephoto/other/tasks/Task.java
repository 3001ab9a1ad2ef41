/*
 * Base class for TaskQueue work: subclasses must supply run(), and the three callbacks do nothing
 * unless overridden.
 */
package com.android.collagephoto.other.tasks;

/**
 * One unit of work for TaskQueue: run() on the background thread, then onFinished() on the main
 * thread; a cancelled queue calls onAborted(), then onCancelled(result).
 */
public abstract class Task {

    public abstract void run();

    public void onFinished() {
    }

    public void onCancelled(Boolean result) {
    }

    public void onAborted() {
    }
}
