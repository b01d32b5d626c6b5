// Stand-in for ExoPlayer v1's DataSource (reads media data).
package com.google.android.exoplayer.upstream;

public interface DataSource {
}
