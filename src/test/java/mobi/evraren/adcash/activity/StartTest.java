/*
 * Logs in as the demo user and checks that the home screen's drawer shows more than three rows,
 * Dashboard among them.
 */
package mobi.evraren.adcash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.adcash.adcashapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mobi.evraren.adcash.TestApp;
import mobi.evraren.adcash.TestServer;

/**
 * The app's start: the launcher's login form, and the demo user's login landing in the home screen
 * with the drawer filled.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void demoLoginOpensHomeWithFilledDrawer() {
        HomeActivity home = TestApp.loginAsDemo().get();
        RecyclerView drawer = (RecyclerView) home.findViewById(R.id.recycler_view_drawer);
        // The drawer can fill only after the login's answers arrive, so the test waits for more
        // than three adapter items before it reads the rows.
        TestServer.await(() -> drawer.getAdapter().getItemCount() > 3);
        // A 600 by 2000 layout makes the RecyclerView bind its rows, so their text can be read.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 600, 2000);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            text.append(TestApp.visibleText(drawer.getChildAt(i)));
        }
        assertTrue(text.toString(), text.toString().contains("Dashboard"));
        assertEquals(HomeActivity.class, home.getClass());
    }
}
