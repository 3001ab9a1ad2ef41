/*
 * Records every callback with the thread it ran on, using latches to hold a task inside run() so
 * that cancellation can be timed. started opens when any task enters run(), and each task's
 * release lets that run() finish.
 */
package com.android.collagephoto.other.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** Background tasks: in order off the main thread, then finished or cancelled on it. */
@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {
  private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
  private final CountDownLatch started = new CountDownLatch(1);

  private class Recorder extends Task {
    final String name;
    final CountDownLatch release;

    Recorder(String name, CountDownLatch release) {
      this.name = name;
      this.release = release;
    }

    private String where() {
      return Looper.myLooper() == Looper.getMainLooper() ? " on main" : " off main";
    }

    @Override public void run() {
      started.countDown();
      try {
        release.await();
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
      calls.add(name + " run" + where());
    }

    @Override public void onFinished() {
      calls.add(name + " finished" + where());
    }

    @Override public void onCancelled(Boolean result) {
      calls.add(name + " cancelled " + result + where());
    }

    @Override public void onAborted() {
      calls.add(name + " aborted" + where());
    }
  }

  @Test public void runsInOrderThenFinishesOnTheMainThread() throws Exception {
    TaskQueue queue = new TaskQueue();
    // Latches of zero release at once; a's run is expected before b's, so tasks of one queue run
    // one after the other in the order given.
    queue.execute(new Recorder("a", new CountDownLatch(0)), new Recorder("b", new CountDownLatch(0)));
    queue.get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("a run off main", "b run off main", "a finished on main", "b finished on main"), calls);
  }

  @Test public void cancellingAbortsThenCancelsEachTask() throws Exception {
    CountDownLatch release = new CountDownLatch(1);
    TaskQueue queue = new TaskQueue();
    queue.execute(new Recorder("a", release));
    started.await();
    // cancel(false) does not interrupt the blocked run(), which still completes after release;
    // onAborted and then onCancelled(true) follow on the main thread, and onFinished never does.
    queue.cancel(false);
    release.countDown();
    // Polls up to 500 times with 10 ms between for the three expected calls.
    for (int i = 0; i < 500 && calls.size() < 3; i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(Arrays.asList("a run off main", "a aborted on main", "a cancelled true on main"), calls);
  }

  @Test public void cancellingBeforeItStartsRunsNoTaskAndDoesNotCrash() throws Exception {
    CountDownLatch release = new CountDownLatch(1);
    TaskQueue first = new TaskQueue();
    first.execute(new Recorder("a", release));
    started.await();
    TaskQueue queue = new TaskQueue();
    // b can stay unstarted only if it waits behind a, so the two queues share one worker; once b
    // is cancelled, none of its callbacks is expected, not even onAborted.
    queue.execute(new Recorder("b", new CountDownLatch(0)));
    queue.cancel(false);
    release.countDown();
    first.get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("a run off main", "a finished on main"), calls);
  }
}
