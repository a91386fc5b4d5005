/*
 * Finds the activity's collection list view in a root view, assigns it to the activity's field,
 * and clears it again on unbind. The one-argument constructor uses the window's decor view as the
 * root, and a view that is missing or of the wrong type makes the lookup fail.
 */
package com.talbedex.kunlun.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talbedex.kunlun.R;

public class StudyCollectionListActivity_ViewBinding implements Unbinder {
    private StudyCollectionListActivity target;

    @UiThread
    public StudyCollectionListActivity_ViewBinding(StudyCollectionListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyCollectionListActivity_ViewBinding(StudyCollectionListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_study_collection_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyCollectionListActivity target = this.target;
        // Calling unbind a second time throws, because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
