/*
 * Carries the AttentionFragment to AnchorOfInterestItemViewBinder, whose click handlers cast the
 * listener back to this class to reach the fragment.
 */
package com.branezo.liveapp.ui.attention;

import com.branezo.liveapp.ui.attention.viewbinder.AnchorOfInterestItemViewBinder;

public class AttentionFragmentListener implements AnchorOfInterestItemViewBinder.ActionListener {
    public AttentionFragment fragment;

    public AttentionFragmentListener(AttentionFragment fragment) {
        this.fragment = fragment;
    }
}
