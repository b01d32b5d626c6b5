/*
 * Binds the required videoPlayer view into FullScreenVideoPlayer's youtubePlayerView field and
 * clears that field on unbind; binding fails with the quoted description if the layout lacks that
 * id.
 */
package com.rennobex.agriGuru;

import android.view.View;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class FullScreenVideoPlayer$$ViewBinder<T extends FullScreenVideoPlayer> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.videoPlayer, "field 'youtubePlayerView'");
    target.youtubePlayerView = finder.castView(view, R.id.videoPlayer, "field 'youtubePlayerView'");
  }

  @Override public void unbind(T target) {
    target.youtubePlayerView = null;
  }
}
