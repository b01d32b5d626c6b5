/*
 * Assigns the title text and back icon of PlanYourWeekActivity from the given source by id, and
 * nulls both in unbind.
 */
package com.rennobex.knowledge;

import android.view.View;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class PlanYourWeekActivity$$ViewBinder<T extends com.rennobex.knowledge.PlanYourWeekActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // If either id is missing from source, findRequiredView fails the bind and reports the
        // quoted field name.
        View view;
        // Both ids are the app's own; back names its R in full.
        view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title, "field 'titleText'");
        view = finder.findRequiredView(source, com.rennobex.chaptervitamins.R.id.back, "field 'back'");
        target.back = finder.castView(view, com.rennobex.chaptervitamins.R.id.back, "field 'back'");
    }

    @Override
    public void unbind(T target) {
        target.titleText = null;
        target.back = null;
    }
}
