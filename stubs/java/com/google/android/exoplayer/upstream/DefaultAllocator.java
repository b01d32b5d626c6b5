// Stand-in for ExoPlayer v1's DefaultAllocator (hands out buffers of one size).
package com.google.android.exoplayer.upstream;

public class DefaultAllocator {
    public DefaultAllocator(int individualAllocationSize) {
    }
}
