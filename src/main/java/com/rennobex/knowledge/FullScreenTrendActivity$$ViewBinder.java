/*
 * Fills the six view fields of FullScreenTrendActivity from its layout by id, and clears them
 * again. bind looks up each id in source, casts the view to the field's declared type and assigns
 * it; unbind sets the same six fields to null.
 */
package com.rennobex.knowledge;

import android.view.View;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class FullScreenTrendActivity$$ViewBinder<T extends com.rennobex.knowledge.FullScreenTrendActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
        target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.back = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.likeImageView, "field 'likeImageView'");
        target.likeImageView = finder.castView(view, R.id.likeImageView, "field 'likeImageView'");
        view = finder.findRequiredView(source, R.id.dislikeImgView, "field 'dislikeImgView'");
        target.dislikeImgView = finder.castView(view, R.id.dislikeImgView, "field 'dislikeImgView'");
        view = finder.findRequiredView(source, R.id.shareImgView, "field 'shareImgView'");
        target.shareImgView = finder.castView(view, R.id.shareImgView, "field 'shareImgView'");
        view = finder.findRequiredView(source, R.id.countTextView, "field 'countTextView'");
        target.countTextView = finder.castView(view, R.id.countTextView, "field 'countTextView'");
    }

    @Override
    public void unbind(T target) {
        target.toolbarTitle = null;
        target.back = null;
        target.likeImageView = null;
        target.dislikeImgView = null;
        target.shareImgView = null;
        target.countTextView = null;
    }
}
