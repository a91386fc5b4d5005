package com.talbedex.kunlun;

/**
 * The older name of the learning-report popup; the dialog is fragment.HomeDialogFragment.
 */
public class HomeDialogFragment extends com.talbedex.kunlun.fragment.HomeDialogFragment {
}
