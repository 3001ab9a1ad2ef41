/*
 * Empty interface with no methods, so it places no requirements on implementers.
 */
package com.android.collagephoto.other.tasks;

public interface TaskCallback {
}
