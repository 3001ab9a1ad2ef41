/*
 * Runs a batch of Task objects one after another on an AsyncTask background thread. When the batch
 * finishes or is cancelled, each task is notified on the main thread. The tasks array is filled
 * only when doInBackground starts.
 */
package com.android.collagephoto.other.tasks;

import android.os.AsyncTask;

public class TaskQueue extends AsyncTask<Task, Void, Boolean> {

    Task[] tasks = {};

    protected Boolean runTasks(Task... tasks) {
        // This field is set only once doInBackground begins; a queue cancelled before then has no task to tell.
        this.tasks = tasks;
        for (Task task : tasks)
            task.run();

        // Always true when reached. A task that throws stops the remaining tasks before this line.
        return true;
    }

    protected void onTasksFinished(Boolean result) {
        for (Task task : tasks)
            task.onFinished();
    }

    protected void onTasksCancelled(Boolean result) {
        super.onCancelled(result);
        for (Task task : tasks) task.onCancelled(result);
    }

    @Override
    protected Boolean doInBackground(Task... params) {
        return runTasks(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Also reached through super.onCancelled in onTasksCancelled, so on cancellation each task
        // gets onAborted first and then onCancelled(result).
        for (Task task : tasks) task.onAborted();
    }

    @Override
    protected void onCancelled(Boolean result) {
        onTasksCancelled(result);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onTasksFinished(result);
    }
}
