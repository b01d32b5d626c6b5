// Stand-in for the JW Player SDK's ExoPlayer host: takes the renderers a SourceLoader builds (or its
// error) and keeps the selected track per renderer (0 by default, as in ExoPlayer). The stand-in
// renderers decode nothing, so they expose no tracks.
package com.longtailvideo.jwplayer.streaming;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;
import com.google.android.exoplayer.text.TextRenderer;
import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.util.PlayerControl;

public class PlayerHost implements BandwidthMeter.EventListener, StreamingDrmSessionManager.EventListener,
        ChunkSampleSource.EventListener, MediaCodecVideoTrackRenderer.EventListener,
        MediaCodecAudioTrackRenderer.EventListener, TextRenderer {
    public final Handler mainHandler;
    public final PlayerControl playerControl = new PlayerControl();
    public TrackRenderer[] renderers;
    public Exception rendererError;
    private final int[] selectedTracks = new int[4];

    public PlayerHost(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    public Looper getPlaybackLooper() {
        return mainHandler.getLooper();
    }

    public void onRenderers(TrackRenderer[] renderers, BandwidthMeter bandwidthMeter) {
        this.renderers = renderers;
    }

    public void onRenderersError(Exception e) {
        rendererError = e;
    }

    public int getTrackCount(int rendererIndex) {
        return 0;
    }

    public MediaFormat getTrackFormat(int rendererIndex, int trackIndex) {
        throw new IndexOutOfBoundsException("No track " + trackIndex + " in renderer " + rendererIndex);
    }

    public void setSelectedTrack(int rendererIndex, int trackIndex) {
        selectedTracks[rendererIndex] = trackIndex;
    }

    public int getSelectedTrack(int rendererIndex) {
        return selectedTracks[rendererIndex];
    }

    public void selectTextTrack(int index) {
        setSelectedTrack(2, index);
    }

    public interface SourceLoader {
        void load(PlayerHost host);

        void release();
    }
}
