package app.base;

import android.os.Bundle;

public class BaseFragment2 extends a.k.b.e_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only forwards to the superclass; no setup of its own happens here.
        super.onCreate(savedInstanceState);
    }
}
