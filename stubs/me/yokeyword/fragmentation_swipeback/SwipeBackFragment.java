// Stand-in for the Fragmentation library's SwipeBackFragment (me.yokeyword.fragmentation_swipeback).
package me.yokeyword.fragmentation_swipeback;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {
    /** How far the fragment below moves along while this one is swiped away (0..1). No caller attaches a
     *  swipe-back view, so no swipe gesture is offered and the value has no effect. */
    public void setParallaxOffset(float offset) {
    }
}
