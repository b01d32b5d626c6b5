/*
 * Binds the five row views of a TrendAdapter view holder from its item view by id, and clears them
 * in unbind. The holder calls bind in its constructor, so every inflated row must hold all five
 * ids.
 */
package com.rennobex.knowledge.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class TrendAdapter$CustomViewHolder$$ViewBinder<T extends TrendAdapter.CustomViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.readMoreTxt, "field 'readMoreTxt'");
        target.readMoreTxt = finder.castView(view, R.id.readMoreTxt, "field 'readMoreTxt'");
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
        target.readMoreTxt = null;
        target.likeImageView = null;
        target.dislikeImgView = null;
        target.shareImgView = null;
        target.countTextView = null;
    }
}
