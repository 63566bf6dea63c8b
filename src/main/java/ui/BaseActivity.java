/*
 * The shared superclass of the app's screens; getActionBarHost exposes the support action bar so
 * subclasses don't call getSupportActionBar themselves.
 */
package ui;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's base activity: an AppCompatActivity. Its action bar is the support action bar; the
 * fragment manager is getSupportFragmentManager().
 */
public class BaseActivity extends AppCompatActivity {

    /** The support action bar of the screen's theme, e.g. for setTitle(); null with a NoActionBar theme. */
    public ActionBar getActionBarHost() {
        return getSupportActionBar();
    }
}
