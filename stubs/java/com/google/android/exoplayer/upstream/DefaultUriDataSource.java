// Stand-in for ExoPlayer v1's DefaultUriDataSource (reads file, asset or http URIs).
package com.google.android.exoplayer.upstream;

import android.content.Context;

public class DefaultUriDataSource implements DataSource {
    public DefaultUriDataSource(Context context, TransferListener listener, String userAgent) {
    }
}
