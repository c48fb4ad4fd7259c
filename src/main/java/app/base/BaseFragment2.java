package app.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class BaseFragment2 extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only forwards to the superclass; no setup of its own happens here.
        super.onCreate(savedInstanceState);
    }
}
