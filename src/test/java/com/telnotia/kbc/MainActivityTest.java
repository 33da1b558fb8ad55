/*
 * Drives the start screen through the Player helper under Robolectric. Launching from the manifest
 * copies the database and shows an empty history. Tapping play stores the entered name and an id,
 * and the same name gets the same id again. Ending a round with home lists the player with the
 * prize won.
 */
package com.telnotia.kbc;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotia.kbc.Activity.MainActivity;
import com.telnotia.kbc.Activity.MyApplication;
import com.telnotia.kbc.Utils.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1, 2 and 12: the start screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startCopiesTheDatabaseAndShowsTheStartScreen() {
        MainActivity activity = new Player().main.get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // A non-empty file at the database path shows that createDB ran during onCreate.
        assertTrue(activity.getDatabasePath("netd_kbc_a").length() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_name).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_play).getVisibility());
        // A fresh install has no players, so the history list starts with no rows.
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_history)).getAdapter().getCount());
    }

    @Test
    public void playRegistersThePlayerAndOpensTheRound() {
        Player player = new Player();
        player.play("Asha");
        assertEquals("Hello Asha", player.text(R.id.tv_user));
        // TinyDB reads the app's default preferences, so the play screen's context sees what the
        // start screen wrote.
        TinyDB tinyDB = new TinyDB(player.play);
        assertEquals("Asha", tinyDB.getString("user_name"));
        long id = tinyDB.getLong("user_id");
        assertNotEquals(0, id);

        player.play.finish();
        // Resumes the start screen as going back to it would, before the second play.
        player.main.resume();
        player.play("Asha");
        // Playing again with the same name must store the same id, not a new one.
        assertEquals(id, new TinyDB(player.play).getLong("user_id"));
    }

    @Test
    public void historyShowsTheBestScoreWhenTheRoundEnds() {
        Player player = new Player();
        player.play("Ravi");
        player.waitForCountdown();
        // One right answer wins the first rung, 5000. Home then ends the round, and the start
        // screen's onResume reloads the history with that score.
        player.answerRightAndGoOn();
        Player.tap(player.view(R.id.iv_home));
        assertTrue(player.play.isFinishing());
        player.main.resume();

        ListView list = player.main.get().findViewById(R.id.lv_history);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ravi", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5000", ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
    }
}
