/*
 * Wires one row of the event list into its holder. bind finds the five required views by ID in the
 * row view, four text cells and the row layout, and casts each to its field type; unbind nulls the
 * same fields. The holder's constructor calls this through ButterKnife.bind, so the fields are set
 * before setUpView runs.
 */
package com.rennobex.calender.adapters;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class EventListAdapter$CustomViewHolder$$ViewBinder<T extends EventListAdapter.CustomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.firtxtView = finder.castView(finder.findRequiredView(source, R.id.firtxtView, "field 'firtxtView'"), R.id.firtxtView, "field 'firtxtView'");
        target.secTxtView = finder.castView(finder.findRequiredView(source, R.id.secTxtView, "field 'secTxtView'"), R.id.secTxtView, "field 'secTxtView'");
        target.linearLayout = finder.castView(finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'"), R.id.linearLayout, "field 'linearLayout'");
        target.thrxtView = finder.castView(finder.findRequiredView(source, R.id.thrxtView, "field 'thrxtView'"), R.id.thrxtView, "field 'thrxtView'");
        target.fourtxtView = finder.castView(finder.findRequiredView(source, R.id.fourtxtView, "field 'fourtxtView'"), R.id.fourtxtView, "field 'fourtxtView'");
    }

    @Override
    public void unbind(T target) {
        target.firtxtView = null;
        target.secTxtView = null;
        target.linearLayout = null;
        target.thrxtView = null;
        target.fourtxtView = null;
    }
}
