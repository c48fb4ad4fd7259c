/*
 * Selection listener for MainV2Activity's album adapter that holds the activity; it declares no
 * methods of its own.
 */
package app.ui.listener;

import com.cydatra.ycmr.UIMain.MainV2Activity;

public class MainV2Bridge implements MainV2Activity.AlbumAdapter.SelectionListener {
    public final MainV2Activity activity;

    public MainV2Bridge(MainV2Activity act) {
        this.activity = act;
    }
}
