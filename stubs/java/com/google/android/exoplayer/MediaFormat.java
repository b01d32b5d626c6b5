// Stand-in for ExoPlayer v1's MediaFormat (the format of one track); only text formats are made here.
package com.google.android.exoplayer;

public class MediaFormat {
    public final String trackId;
    public final String mimeType;
    public final String language;

    private MediaFormat(String trackId, String mimeType, String language) {
        this.trackId = trackId;
        this.mimeType = mimeType;
        this.language = language;
    }

    public static MediaFormat createTextFormat(String trackId, String mimeType, int bitrate, long durationUs,
            String language) {
        return new MediaFormat(trackId, mimeType, language);
    }
}
