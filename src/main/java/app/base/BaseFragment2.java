package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class BaseFragment2 extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only forwards to the superclass; no setup of its own happens here.
        super.onCreate(savedInstanceState);
    }

    /**
     * Removes in TRANSACTION the panels that a recreated activity got back in CONTAINERS, so the
     * new panels the transaction adds take their place. On a first start there are none.
     */
    protected final void removeRestoredPanels(FragmentTransaction transaction, int... containers) {
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            for (int container : containers) {
                if (restored.getId() == container) {
                    transaction.remove(restored);
                }
            }
        }
    }
}
