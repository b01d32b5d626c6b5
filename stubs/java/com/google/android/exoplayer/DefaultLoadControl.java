// Stand-in for ExoPlayer v1's DefaultLoadControl (buffering policy over one allocator).
package com.google.android.exoplayer;

import com.google.android.exoplayer.upstream.DefaultAllocator;

public class DefaultLoadControl {
    public DefaultLoadControl(DefaultAllocator allocator) {
    }
}
