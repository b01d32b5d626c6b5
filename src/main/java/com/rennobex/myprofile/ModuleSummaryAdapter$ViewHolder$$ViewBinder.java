/*
 * Binds the four TextView fields of a ModuleSummaryAdapter row holder to the views found by
 * resource id in the given source, and sets them back to null on unbind.
 */
package com.rennobex.myprofile;

import butterknife.ButterKnife;

import com.rennobex.chaptervitamins.R;

public class ModuleSummaryAdapter$ViewHolder$$ViewBinder<T extends ModuleSummaryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws, citing the quoted field description, when the id is not in the
        // inflated row; castView then casts the found view to the field's type.
        target.moduleTxtView = finder.castView(finder.findRequiredView(source, R.id.moduleTxtView, "field 'moduleTxtView'"), R.id.moduleTxtView, "field 'moduleTxtView'");
        target.satusTxtView = finder.castView(finder.findRequiredView(source, R.id.satusTxtView, "field 'satusTxtView'"), R.id.satusTxtView, "field 'satusTxtView'");
        target.comTxtView = finder.castView(finder.findRequiredView(source, R.id.comTxtView, "field 'comTxtView'"), R.id.comTxtView, "field 'comTxtView'");
        target.accTxtView = finder.castView(finder.findRequiredView(source, R.id.accTxtView, "field 'accTxtView'"), R.id.accTxtView, "field 'accTxtView'");
    }

    /**
     * Nulling the fields means the holder no longer keeps the row's views reachable.
     */
    public void unbind(T target) {
        target.moduleTxtView = null;
        target.satusTxtView = null;
        target.comTxtView = null;
        target.accTxtView = null;
    }
}
