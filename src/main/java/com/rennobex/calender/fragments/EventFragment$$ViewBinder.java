/*
 * Wires the event fragment's RecyclerView into its field by ID, failing if the layout lacks that
 * view or it is not a RecyclerView, and sets the field back to null on unbind.
 */
package com.rennobex.calender.fragments;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class EventFragment$$ViewBinder<T extends EventFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
