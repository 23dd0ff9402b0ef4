// Stand-in for the Fragmentation library's SupportFragment (me.yokeyword.fragmentation): a support-library
// Fragment that loads, shows/hides and starts fragments, each tagged by its class name.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    public <T extends SupportFragment> T findChildFragment(Class<T> clz) {
        return clz.cast(getChildFragmentManager().findFragmentByTag(clz.getName()));
    }

    /**
     * Adds all the fragments to the container as children; only the one at showPosition is shown.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            ft.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) {
                ft.hide(fragments[i]);
            }
        }
        ft.commitAllowingStateLoss();
    }

    public void showHideFragment(SupportFragment show, SupportFragment hide) {
        if (show == hide) {
            return;
        }
        getChildFragmentManager().beginTransaction().show(show).hide(hide).commitNowAllowingStateLoss();
    }

    /**
     * Opens the fragment over this one, in the same container; back closes it and shows this one again.
     */
    public void start(SupportFragment fragment) {
        String tag = fragment.getClass().getName();
        getFragmentManager().beginTransaction()
                .add(getId(), fragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Result of a fragment started for a result. Nothing here starts one, so it is only a hook.
     */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }
}
