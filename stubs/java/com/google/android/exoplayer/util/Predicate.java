// Stand-in for ExoPlayer v1's Predicate (a test on a value; only passed as null here).
package com.google.android.exoplayer.util;

public interface Predicate<T> {
}
