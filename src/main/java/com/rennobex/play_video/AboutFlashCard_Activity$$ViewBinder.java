/*
 * Binds the seven views of AboutFlashCard_Activity onto its package-visible fields through
 * ButterKnife's Finder, looking each one up by id in the given source. findRequiredView fails with
 * the quoted field description when an id is absent from the layout, and castView converts each
 * view to the field's declared type.
 */
package com.rennobex.play_video;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class AboutFlashCard_Activity$$ViewBinder<T extends AboutFlashCard_Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Fields are assigned in this order, so a missing id stops binding at that field and
        // leaves the later fields unassigned.
        target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.back = finder.castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.start_ques_ll = finder.castView(finder.findRequiredView(source, R.id.start_ques_ll, "field 'start_ques_ll'"), R.id.start_ques_ll, "field 'start_ques_ll'");
        target.about_txt = finder.castView(finder.findRequiredView(source, R.id.about_txt, "field 'about_txt'"), R.id.about_txt, "field 'about_txt'");
        target.totalques_txt = finder.castView(finder.findRequiredView(source, R.id.totalques_txt, "field 'totalques_txt'"), R.id.totalques_txt, "field 'totalques_txt'");
        target.total_time_txt = finder.castView(finder.findRequiredView(source, R.id.total_time_txt, "field 'total_time_txt'"), R.id.total_time_txt, "field 'total_time_txt'");
        target.desc_ques_txt = finder.castView(finder.findRequiredView(source, R.id.desc_ques_txt, "field 'desc_ques_txt'"), R.id.desc_ques_txt, "field 'desc_ques_txt'");
    }

    /**
     * Nulls the same seven fields so the activity no longer holds its views; listeners set on
     * those views are left as they are.
     */
    public void unbind(T target) {
        target.title = null;
        target.back = null;
        target.start_ques_ll = null;
        target.about_txt = null;
        target.totalques_txt = null;
        target.total_time_txt = null;
        target.desc_ques_txt = null;
    }
}
