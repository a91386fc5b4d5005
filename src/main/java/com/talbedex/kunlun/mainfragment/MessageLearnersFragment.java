/*
 * Reuses the learners tab unchanged and adds only SayHell, which forwards straight to
 * refreshMessageState.
 */
package com.talbedex.kunlun.mainfragment;

import com.talbedex.kunlun.aatest.LearnersFragment;

/**
 * The learners tab under its older name (hosted by LearnerNewMessageActivity); its checked-in
 * binding fills the fields it inherits.
 */
public class MessageLearnersFragment extends LearnersFragment {

    /**
     * Called when a chat message arrives.
     */
    public void SayHell() {
        refreshMessageState();
    }
}
