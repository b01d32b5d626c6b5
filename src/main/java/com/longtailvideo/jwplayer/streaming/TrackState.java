/*
 * Holds the track lists and the selected track per type for one stream, and reports each change to
 * JavaScript through the bridge. Each report is a triggerEvent call carrying the streamId, the
 * list serialized as JSON, and an index. The static helpers read track formats from the host.
 * onTracksLoaded builds the caption list from text formats, and selectTrack updates both the host
 * and selectedTracks.
 */
package com.longtailvideo.jwplayer.streaming;

import com.google.android.exoplayer.MediaFormat;
import com.longtailvideo.jwplayer.core.PlayerBridge;
import com.longtailvideo.jwplayer.json.JsonSerializable;
import com.longtailvideo.jwplayer.media.adaptive.QualityLevel;
import com.longtailvideo.jwplayer.media.audio.AudioTrack;
import com.longtailvideo.jwplayer.media.captions.Caption;
import com.longtailvideo.jwplayer.media.captions.CaptionType;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public final class TrackState {
  /**
   * These type constants index selectedTracks and are passed to the host as track types.
   */
  public static int TYPE_VIDEO = 0;
  public static int TYPE_AUDIO = 1;
  public static int TYPE_TEXT = 2;
  public static int NO_TRACK = -1;

  public boolean initialized = false;
  public LinkedList<QualityLevel> qualityLevels = new LinkedList<>();
  public LinkedList<AudioTrack> audioTracks = new LinkedList<>();
  public LinkedList<Caption> captions = new LinkedList<>();
  /**
   * One slot per type, all starting at NO_TRACK (-1).
   */
  public int[] selectedTracks = new int[]{NO_TRACK, NO_TRACK, NO_TRACK};

  public boolean subtitlesReady = false;

  public String streamId;

  public PlayerHost host;
  public PlayerBridge playerBridge;

  public TrackState(PlayerHost host, PlayerBridge playerBridge, String streamId) {
    this.host = host;
    this.playerBridge = playerBridge;
    this.streamId = streamId;
  }

  public static MediaFormat[] getVideoFormats(PlayerHost host) {
    // The array is sized from the host's track count, so it is empty when the count is 0.
    MediaFormat[] formats = new MediaFormat[host.getTrackCount(TYPE_VIDEO)];
    for (int i = 0; i < formats.length; i++) {
      formats[i] = host.getTrackFormat(TYPE_VIDEO, i);
    }
    return formats;
  }

  public static MediaFormat[] getAudioFormats(PlayerHost host) {
    MediaFormat[] formats = new MediaFormat[host.getTrackCount(TYPE_AUDIO)];
    for (int i = 0; i < formats.length; i++) {
      formats[i] = host.getTrackFormat(TYPE_AUDIO, i);
    }
    return formats;
  }

  public static MediaFormat[] getTextFormats(PlayerHost host) {
    MediaFormat[] formats = new MediaFormat[host.getTrackCount(TYPE_TEXT)];
    for (int i = 0; i < formats.length; i++) {
      formats[i] = host.getTrackFormat(TYPE_TEXT, i);
    }
    return formats;
  }

  public final void selectTrack(int type, int index) {
    if (type == TYPE_VIDEO) {
      // For video, index is a position in qualityLevels and is mapped to the stream's track index.
      // If position 2 holds a level with track index 5, the host and selectedTracks get 5, while
      // JavaScript is sent 2.
      int qIndex = qualityLevels.get(index).getTrackIndex();
      host.setSelectedTrack(TYPE_VIDEO, qIndex);
      selectedTracks[TYPE_VIDEO] = qIndex;
      playerBridge.executeJavascript("triggerEvent('qualityChanged', '" + streamId + "', " + toJsonArray(qualityLevels) + ", " + index + ");");
    } else if (type == TYPE_AUDIO) {
      // Audio indices go to the host unchanged.
      host.setSelectedTrack(TYPE_AUDIO, index);
      selectedTracks[TYPE_AUDIO] = index;
      playerBridge.executeJavascript("triggerEvent('audioTrackChange', '" + streamId + "', " + toJsonArray(audioTracks) + ", " + index + ");");
    } else if (type == TYPE_TEXT) {
      // Caption indices are shifted by one; -1 means no caption track
      int tIndex = index - 1;
      // Index 0 gives -1, which selects no caption track, and JavaScript gets tIndex + 1, the
      // original index.
      host.selectTextTrack(tIndex);
      selectedTracks[TYPE_TEXT] = tIndex;
      playerBridge.executeJavascript("triggerEvent('subtitlesTrackChanged', '" + streamId + "', " + toJsonArray(captions) + ", " + (tIndex + 1) + ");");
    }
  }

  public final void onTracksLoaded(MediaFormat[] textTracks) {
    // The host's current text selection is read first, so the caption at that position is marked
    // default.
    selectedTracks[TYPE_TEXT] = host.getSelectedTrack(TYPE_TEXT);

    // Captions are appended without clearing the list, so each call adds entries.
    for (int i = 0; i < textTracks.length; i++) {
      MediaFormat format = textTracks[i];
      Caption cap = new Caption();
      cap.setDefault(i == selectedTracks[TYPE_TEXT]);
      cap.setKind(CaptionType.CAPTIONS);
      cap.setLabel(format.language);
      captions.add(cap);
    }

    // With 0 or 1 captions, JavaScript is not told and text track 0 is selected on the host, so
    // subtitlesReady stays false.
    if (captions.size() > 1) {
      notifySubtitles(captions, selectedTracks[TYPE_TEXT]);
    } else {
      host.setSelectedTrack(TYPE_TEXT, 0);
    }
  }

  public final void notifySubtitles(List<Caption> captions, int index) {
    subtitlesReady = true;
    // The index is shifted by one, so a host selection of -1 is sent as 0 and 1 is sent as 2.
    playerBridge.executeJavascript("triggerEvent('subtitlesTracks', '" + streamId + "', " + toJsonArray(captions) + ", " + (index + 1) + ");");
  }

  /**
   * Each element's toJson result is added in list order; an empty list gives an empty array.
   */
  public static JSONArray toJsonArray(List<? extends JsonSerializable> list) {
    JSONArray array = new JSONArray();
    for (JsonSerializable object : list) {
      array.put(object.toJson());
    }
    return array;
  }
}
