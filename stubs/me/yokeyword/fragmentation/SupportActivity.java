// Stand-in for the Fragmentation library's SupportActivity (me.yokeyword.fragmentation): an AppCompatActivity
// that loads root fragments (tagged by class name) and routes every back press through onBackPressedSupport().
package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {
    private boolean backDispatching;

    public <T extends SupportFragment> T findFragment(Class<T> clz) {
        return clz.cast(getSupportFragmentManager().findFragmentByTag(clz.getName()));
    }

    public void loadRootFragment(int containerId, SupportFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (backDispatching) {
            // asked for from inside onBackPressedSupport: the plain back (pop a started fragment, else finish)
            super.onBackPressed();
            return;
        }
        backDispatching = true;
        try {
            onBackPressedSupport();
        } finally {
            backDispatching = false;
        }
    }

    /**
     * Every back press arrives here; by default it closes the top started fragment, else the activity.
     */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
