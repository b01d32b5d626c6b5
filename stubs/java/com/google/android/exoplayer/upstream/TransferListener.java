// Stand-in for ExoPlayer v1's TransferListener (told of data transfers).
package com.google.android.exoplayer.upstream;

public interface TransferListener {
}
