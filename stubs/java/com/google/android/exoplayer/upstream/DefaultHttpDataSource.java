// Stand-in for ExoPlayer v1's DefaultHttpDataSource (HTTP reads with a user agent).
package com.google.android.exoplayer.upstream;

import com.google.android.exoplayer.util.Predicate;

public class DefaultHttpDataSource implements DataSource {
    public DefaultHttpDataSource(String userAgent, Predicate<String> contentTypePredicate) {
    }
}
