/*
 * Row and text lookups shared by the home tests. row waits until the row is bound instead of
 * idling for a fixed time.
 */
package com.talbedex.kunlun.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbedex.kunlun.AppTestBase;

/** Looks up feed rows and their texts for the home tests. */
abstract class HomeTestBase extends AppTestBase {
    /** The row at pos, scrolled into view and bound. */
    View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        // waitFor polls until the holder exists, so a row that never binds fails with this label
        // rather than a NullPointerException.
        waitFor("row " + pos, () -> rv.findViewHolderForAdapterPosition(pos) != null);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(View parent, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
