/*
 * Builds ExoPlayer renderers for a Smooth Streaming source. load creates a RendererBuilder and
 * starts a single manifest fetch that reports back on the looper of the host's main handler. When
 * the manifest arrives, the builder creates video, audio and text renderers that share one
 * allocator, load control, bandwidth meter and manifest fetcher, then passes them to
 * host.onRenderers. DRM or fetch failures go to host.onRenderersError instead. release marks the
 * pending builder cancelled so a result that arrives later is ignored.
 */
package com.longtailvideo.jwplayer.streaming;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.MediaCodecAudioTrackRenderer;
import com.google.android.exoplayer.MediaCodecSelector;
import com.google.android.exoplayer.MediaCodecVideoTrackRenderer;
import com.google.android.exoplayer.TrackRenderer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.chunk.ChunkSampleSource;
import com.google.android.exoplayer.chunk.ChunkSource;
import com.google.android.exoplayer.chunk.FormatEvaluator;
import com.google.android.exoplayer.drm.MediaDrmCallback;
import com.google.android.exoplayer.drm.StreamingDrmSessionManager;
import com.google.android.exoplayer.drm.UnsupportedDrmException;
import com.google.android.exoplayer.smoothstreaming.DefaultSmoothStreamingTrackSelector;
import com.google.android.exoplayer.smoothstreaming.SmoothStreamingChunkSource;
import com.google.android.exoplayer.smoothstreaming.SmoothStreamingManifest;
import com.google.android.exoplayer.smoothstreaming.SmoothStreamingManifestParser;
import com.google.android.exoplayer.text.TextTrackRenderer;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;
import com.google.android.exoplayer.util.ManifestFetcher;
import com.google.android.exoplayer.util.Util;

import java.io.IOException;

public final class SmoothStreamingLoader implements PlayerHost.SourceLoader {
  /**
   * Every buffer budget below is a count of these 64 KiB segments: video 200 × 65,536 = 13,107,200
   * bytes, audio 54 × 65,536 = 3,538,944 bytes, text 2 × 65,536 = 131,072 bytes.
   */
  private static final int BUFFER_SEGMENT_SIZE = 64 * 1024;
  private static final int VIDEO_BUFFER_SEGMENTS = 200;
  private static final int AUDIO_BUFFER_SEGMENTS = 54;
  private static final int TEXT_BUFFER_SEGMENTS = 2;
  /**
   * Passed as the live edge latency to each of the three chunk sources.
   */
  private static final long LIVE_EDGE_LATENCY_MS = 30000;
  /**
   * Used as the allowed joining time for the video renderer.
   */
  private static final long MAX_JOIN_TIME_DEFAULT = 5000;

  private final Context context;
  private final String userAgent;
  private final String manifestUrl;
  private final MediaDrmCallback drmCallback;
  private final int videoScalingMode;
  /**
   * Always true.
   */
  private final boolean allowMultiAudio = true;
  /**
   * The builder for the most recent load; each load replaces it, and release clears it.
   */
  private RendererBuilder callback;

  /**
   * The manifest check ignores case, so ".../Manifest" and ".../MANIFEST" are kept as given, while
   * ".../video.ism" becomes ".../video.ism/Manifest".
   */
  public SmoothStreamingLoader(Context context, String userAgent, String manifestUrl, MediaDrmCallback drmCallback,
                               int videoScalingMode) {
    this.context = context;
    this.userAgent = userAgent;
    // Point the URL at the manifest unless it already does
    this.manifestUrl = Util.toLowerInvariant(manifestUrl).endsWith("/manifest") ? manifestUrl : manifestUrl + "/Manifest";
    this.drmCallback = drmCallback;
    this.videoScalingMode = videoScalingMode;
  }

  @Override
  public final void load(PlayerHost host) {
    callback = new RendererBuilder(context, userAgent, manifestUrl,
            drmCallback, videoScalingMode, allowMultiAudio, host);
    // Fetches the manifest once and delivers onSingleManifest or onSingleManifestError to the
    // builder on the main handler's looper.
    callback.manifestFetcher.singleLoad(callback.host.mainHandler.getLooper(), callback);
  }

  @Override
  public final void release() {
    // Calling release before load, or twice, does nothing. The fetch itself is not stopped; the
    // flag makes both callbacks return early.
    if (callback != null) {
      callback.cancelled = true;
      callback = null;
    }
  }

  /**
   * Receives the single manifest load and builds all renderers from it.
   */
  static final private class RendererBuilder
          implements ManifestFetcher.ManifestCallback<SmoothStreamingManifest> {
    private final Context context;
    private final String userAgent;
    private final MediaDrmCallback drmCallback;
    /**
     * One fetcher is shared by all three chunk sources, so they read the same manifest.
     */
    final ManifestFetcher<SmoothStreamingManifest> manifestFetcher;
    final PlayerHost host;
    /**
     * Checked first in both callbacks; set only by release.
     */
    boolean cancelled;
    private final int videoScalingMode;
    private final boolean allowMultiAudio;

    public RendererBuilder(Context context, String userAgent, String url,
                           MediaDrmCallback drmCallback,
                           int videoScalingMode, boolean allowMultiAudio, PlayerHost host) {
      this.context = context;
      this.userAgent = userAgent;
      this.drmCallback = drmCallback;
      this.videoScalingMode = videoScalingMode;
      this.allowMultiAudio = allowMultiAudio;
      this.host = host;

      SmoothStreamingManifestParser smoothStreamingManifestParser = new SmoothStreamingManifestParser();
      // The manifest is downloaded over HTTP with the same user agent as the media requests.
      manifestFetcher = new ManifestFetcher<>(url, new DefaultHttpDataSource(userAgent, null),
              smoothStreamingManifestParser);
    }

    @Override
    public final void onSingleManifest(SmoothStreamingManifest manifest) {
      if (cancelled) {
        return;
      }

      Handler mainHandler = host.mainHandler;
      // One allocator and load control serve all three sample sources, so their buffers draw from
      // a single pool.
      DefaultAllocator allocator = new DefaultAllocator(BUFFER_SEGMENT_SIZE);
      DefaultLoadControl loadControl = new DefaultLoadControl(allocator);
      // Events from the bandwidth meter go to the host on the main handler. It also drives the
      // video format evaluator and is handed to the host with the renderers.
      DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter(mainHandler, host);

      StreamingDrmSessionManager drmSessionManager = null;
      // A DRM session is needed only when the manifest has a protection element. Below API 18
      // (JELLY_BEAN_MR2) an unsupported-scheme error is reported and no renderers are built.
      if (manifest.protectionElement != null) {
        if (Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
          host.onRenderersError(new UnsupportedDrmException(UnsupportedDrmException.REASON_UNSUPPORTED_SCHEME));
          return;
        } else {
          try {
            // Uses the scheme UUID from the manifest and the host's playback looper. The same
            // manager is given to the video and audio renderers, and it stays null for clear
            // content.
            drmSessionManager =
                    new StreamingDrmSessionManager(manifest.protectionElement.uuid, host.getPlaybackLooper(),
                        drmCallback, null, mainHandler, host);
          } catch (UnsupportedDrmException e) {
            host.onRenderersError(e);
            return;
          }
        }
      }

      // Build the video renderer.
      DataSource videoDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
      // Only video gets an adaptive evaluator, which picks among video formats by measured
      // bandwidth; audio and text pass null.
      ChunkSource videoChunkSource = new SmoothStreamingChunkSource(manifestFetcher,
              DefaultSmoothStreamingTrackSelector.newVideoInstance( context, true, false, allowMultiAudio), videoDataSource,
              new FormatEvaluator.AdaptiveEvaluator(bandwidthMeter), LIVE_EDGE_LATENCY_MS);
      // The trailing 0, 1 and 2 on the three sample sources match the renderer slots they fill
      // below and TrackState's type constants.
      ChunkSampleSource videoSampleSource = new ChunkSampleSource(videoChunkSource, loadControl,
              VIDEO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, host,
              0);
      // Applies the caller's scaling mode and the 5000 ms joining time, and decrypts through the
      // session manager when one exists.
      TrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(context, videoSampleSource,
          MediaCodecSelector.DEFAULT, videoScalingMode, MAX_JOIN_TIME_DEFAULT,
          drmSessionManager, true, mainHandler, host, 50);

      // Build the audio renderer.
      DataSource audioDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
      ChunkSource audioChunkSource = new SmoothStreamingChunkSource(manifestFetcher,
              DefaultSmoothStreamingTrackSelector.newAudioInstance(), audioDataSource, null, LIVE_EDGE_LATENCY_MS);
      ChunkSampleSource audioSampleSource = new ChunkSampleSource(audioChunkSource, loadControl,
              AUDIO_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, host,
              1);
      // Audio plays on STREAM_MUSIC, with output shaped by the device's reported audio
      // capabilities.
      MediaCodecAudioTrackRenderer audioRenderer =
          new MediaCodecAudioTrackRenderer(audioSampleSource, MediaCodecSelector.DEFAULT, drmSessionManager, true,
              mainHandler, host, AudioCapabilities.getCapabilities(context), AudioManager.STREAM_MUSIC);

      // Build the text renderer.
      DataSource textDataSource = new DefaultUriDataSource(context, bandwidthMeter, userAgent);
      ChunkSource textChunkSource = new SmoothStreamingChunkSource(manifestFetcher,
              DefaultSmoothStreamingTrackSelector.newTextInstance(), textDataSource, null, LIVE_EDGE_LATENCY_MS);
      ChunkSampleSource textSampleSource = new ChunkSampleSource(textChunkSource, loadControl,
              TEXT_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, host,
              2);
      // Text cues are delivered to the host on the main looper.
      TrackRenderer textRenderer =
          new TextTrackRenderer(textSampleSource, host, mainHandler.getLooper());

      // Invoke the callback.
      TrackRenderer[] renderers = new TrackRenderer[4];
      // The array has four slots, but only indices 0 to 2 are filled; index 3 stays null.
      renderers[0] = videoRenderer;
      renderers[1] = audioRenderer;
      renderers[2] = textRenderer;
      // Hands all renderers and the shared bandwidth meter to the host in one call.
      host.onRenderers(renderers, bandwidthMeter);
    }

    @Override
    public final void onSingleManifestError(IOException e) {
      if (cancelled) {
        return;
      }

      // A fetch failure is reported only while the load is still current.
      host.onRenderersError(e);
    }
  }
}
