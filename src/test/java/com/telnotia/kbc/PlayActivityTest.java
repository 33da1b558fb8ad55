/*
 * Plays rounds on the play screen through the Player helper, passing time by idling Robolectric's
 * main looper. It checks what a player sees: the question and options revealed one per second, the
 * two-minute countdown, right and wrong answers marked green and red, and the cheques after the
 * fifth and tenth rungs. It also covers the three lifelines (fifty-fifty, audience poll and phone
 * a friend), the prize ladder, and the home and quit buttons. Each test starts as a player named
 * Mira who has tapped play, and tests that need another round build another Player.
 */
package com.telnotia.kbc;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.telnotia.kbc.SqliteDB.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import nl.dionsegijn.konfetti.KonfettiView;

import static com.telnotia.kbc.Player.dialog;
import static com.telnotia.kbc.Player.idle;
import static com.telnotia.kbc.Player.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 to 11: a round on the play screen, started from the start screen. */
@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    /**
     * These are the views in the order the round reveals them; the reveal test counts how many are
     * visible from the front.
     */
    static final int[] QUESTION_AND_OPTIONS = {R.id.tv_question, R.id.tv_ans_a, R.id.tv_ans_b, R.id.tv_ans_c, R.id.tv_ans_d};
    /**
     * JUnit makes a new instance for each test, so each test gets its own launched start screen.
     */
    Player player = new Player();

    @Before
    public void start() {
        player.play("Mira");
    }

    static int resource(android.graphics.drawable.Drawable drawable) {
        // Robolectric records which resource a drawable came from, so backgrounds and icons can be
        // compared by resource id.
        return shadowOf(drawable).getCreatedFromResId();
    }

    String timer() {
        return player.text(R.id.tv_timer);
    }

    /** Seconds left on a countdown text such as "01 : 59". */
    static int seconds(String text) {
        String[] parts = text.split(" : ");
        // For example, "01 : 59" splits into 01 and 59, giving 1 * 60 + 59 = 119.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    boolean showing(int id) {
        return player.view(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void roundRevealsOnePerSecondThenCountsDown() {
        assertEquals("Question No.1 for  ₹ 5000", player.text(R.id.tv_score_lable));
        int shown = 0;
        // Each pass idles one second, and the loop ends once the timer view is shown, which marks
        // the end of the reveal.
        while (!showing(R.id.tv_timer)) {
            idle(1);
            int now = 0;
            while (now < 5 && showing(QUESTION_AND_OPTIONS[now])) now++;
            for (int i = now; i < 5; i++) assertFalse(showing(QUESTION_AND_OPTIONS[i]));
            // now counts the visible views from the front, and every later view must still be
            // hidden; at most one new view may appear per second.
            assertTrue("more than one view in a second", now - shown <= 1);
            shown = now;
        }
        assertEquals(5, shown);
        assertTrue(player.text(R.id.tv_ans_a).startsWith("A) "));
        assertEquals("02 : 00", timer());
        idle(1);
        assertEquals("01 : 59", timer());
    }

    @Test
    public void rightAnswerSavesThePrizeAndGoesToTheNextRung() {
        player.waitForCountdown();
        TextView right = player.option(true);
        // Tapping an option opens a confirm dialog. Cancel must leave the option enabled with its
        // normal background, so the player can still choose.
        tap(right);
        tap(dialog(), R.id.tv_cancel);
        assertTrue(right.isEnabled());
        assertEquals(R.drawable.selectore_tv_squr, resource(right.getBackground()));

        player.answer(true);
        assertEquals(R.drawable.bg_tv_sqr_sel_green, resource(right.getBackground()));
        // The first rung's prize is saved as the best score as soon as the answer is confirmed,
        // before next is tapped.
        assertEquals("5000", new DatabaseHelper(player.play).getUserHistory().get(0).getScore());
        idle(1.5);
        tap(dialog(), R.id.tv_next);
        player.waitForCountdown();
        assertEquals("Question No.2 for  ₹ 10000", player.text(R.id.tv_score_lable));
    }

    @Test
    public void wrongAnswerShowsTheRightOneAndEndsTheRound() {
        player.waitForCountdown();
        TextView right = player.option(true);
        TextView wrong = player.answer(false);
        // The wrong pick turns red and the right option green, so the player sees which one was
        // right.
        assertEquals(R.drawable.bg_tv_sqr_sel_red, resource(wrong.getBackground()));
        assertEquals(R.drawable.bg_tv_sqr_sel_green, resource(right.getBackground()));
        idle(1.5);
        tap(dialog(), R.id.tv_play_again);
        assertTrue(player.play.isFinishing());
    }

    @Test
    public void chequeAfterTheFifthGoesOnAndAfterTheTenthEnds() {
        player.waitForCountdown();
        // Four right answers reach the fifth rung; the right-answer dialogs are counted before the
        // fifth answer is given.
        for (int i = 0; i < 4; i++) player.answerRightAndGoOn();
        int rightAnswerDialogs = dialogsWith(R.id.tv_next);
        // The fifth right answer shows the cheque with the player's name and confetti. After 1.5
        // seconds it reads 80,000 and one more right-answer dialog has opened.
        player.answer(true);
        assertTrue(showing(R.id.ll_cheque_view));
        assertEquals("Mira", player.text(R.id.tv_username));
        assertTrue(((KonfettiView) player.view(R.id.viewKonfetti)).isActive());
        idle(1.5);
        assertEquals("80,000", player.text(R.id.tv_rupees));
        assertEquals(rightAnswerDialogs + 1, dialogsWith(R.id.tv_next));
        Player.next();
        player.waitForCountdown();
        // The next question is set up once: its countdown runs on after the cheque is gone.
        int left = seconds(timer());
        idle(5);
        // Five seconds later the cheque is hidden and the label shows rung six, and the timer has
        // lost exactly five seconds, so for example 01 : 58 becomes 01 : 53.
        assertFalse(showing(R.id.ll_cheque_view));
        assertEquals("Question No.6 for  ₹ 1,60,000", player.text(R.id.tv_score_lable));
        assertEquals(left - 5, seconds(timer()));

        for (int i = 0; i < 4; i++) player.answerRightAndGoOn();
        player.answer(true);
        assertTrue(showing(R.id.ll_cheque_view));
        // After the tenth rung the cheque shows again, but with no next: the screen is still open
        // at first and finishes within five seconds.
        assertFalse(player.play.isFinishing());
        idle(5);
        assertTrue(player.play.isFinishing());
    }

    @Test
    public void timeOutAfterTwoMinutesEndsTheRound() {
        player.waitForCountdown();
        assertEquals("02 : 00", timer());
        idle(120);
        // At 120 seconds the timer reads 00 : 00 with no dialog showing yet; the time-out dialog
        // opens only one second later.
        assertEquals("00 : 00", timer());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog.isShowing());
        idle(1);
        assertTrue(dialog().isShowing());
        tap(dialog(), R.id.tv_play_again);
        assertTrue(player.play.isFinishing());
    }

    @Test
    public void fiftyFiftyHidesTwoWrongOptionsOncePerRound() {
        player.waitForCountdown();
        TextView right = player.option(true);
        tap(player.view(R.id.tv_fifty));
        int hidden = 0;
        for (int id : QUESTION_AND_OPTIONS) if (!showing(id)) hidden++;
        // Of the five views, two are hidden, and the right option is not one of them.
        assertEquals(2, hidden);
        assertEquals(View.VISIBLE, right.getVisibility());

        player.answerRightAndGoOn();
        tap(player.view(R.id.tv_fifty));
        // A second use in the next question changes nothing: all five views stay shown.
        for (int id : QUESTION_AND_OPTIONS) assertTrue(showing(id));
    }

    @Test
    public void audiencePollGivesTheRightOptionTheLargestShare() {
        player.waitForCountdown();
        // The first character of the option text, such as B in "B) Giraffe", is the label of that
        // option's slice in the poll.
        String letter = player.option(true).getText().subSequence(0, 1).toString();
        tap(player.view(R.id.iv_public));
        PieChart chart = dialog().findViewById(R.id.chart_view);
        List<PieEntry> shares = chart.getData().getDataSet().getValues();
        assertEquals(4, shares.size());
        PieEntry largest = shares.get(0);
        for (PieEntry share : shares) if (share.getValue() > largest.getValue()) largest = share;
        assertEquals(letter, largest.getLabel());
        // After one use, the audience icon shows its disabled drawable.
        assertEquals(R.drawable.iv_pub_dis, resource(((ImageView) player.view(R.id.iv_public)).getDrawable()));
    }

    @Test
    public void phoneAFriendPausesTheCountdownAndTellsTheRightOption() {
        player.waitForCountdown();
        TextView right = player.option(true);
        String answer = friendSays(right);
        tap(player.view(R.id.iv_phone_call));
        Dialog call = dialog();
        // The call runs its own one-minute clock while the round's countdown stays paused. After 5
        // seconds the call reads 00 : 55 and the round's timer is unchanged.
        assertEquals("01 : 00", Player.text(call, R.id.tv_phone_timer));
        String paused = timer();
        idle(5);
        assertEquals(paused, timer());
        assertEquals("00 : 55", Player.text(call, R.id.tv_phone_timer));
        tap(call, R.id.btn);
        assertEquals(answer, Player.text(dialog(), R.id.txt_phoneof_answeare));
        idle(1);
        // The button shows the friend's answer, and one second later the round's countdown has
        // resumed from where it paused.
        assertEquals(seconds(paused) - 1, seconds(timer()));

        // When the minute runs out before the button, the friend answers all the same.
        Player other = new Player();
        other.play("Noor");
        other.waitForCountdown();
        answer = friendSays(other.option(true));
        tap(other.view(R.id.iv_phone_call));
        paused = other.text(R.id.tv_timer);
        // Idling 61 seconds runs past the call's one-minute clock.
        idle(61);
        assertFalse(call.isShowing());
        assertEquals(answer, Player.text(dialog(), R.id.txt_phoneof_answeare));
        // and the countdown goes on.
        idle(1);
        assertEquals(seconds(paused) - 1, seconds(other.text(R.id.tv_timer)));

        // The button in the call's first second ends the call: the friend answers once.
        Player third = new Player();
        third.play("Zoya");
        third.waitForCountdown();
        tap(third.view(R.id.iv_phone_call));
        tap(dialog(), R.id.btn);
        int answers = dialogsWith(R.id.txt_phoneof_answeare);
        idle(61);
        // The answer dialogs are counted after the button, and that count must not grow once the
        // minute has passed.
        assertEquals(answers, dialogsWith(R.id.txt_phoneof_answeare));
    }

    /** What the friend's answer dialog says for a right option shown as, say, "B) Giraffe". */
    static String friendSays(TextView right) {
        // For example, "B) Giraffe" becomes "Answere from your friend is B : Giraffe".
        return "Answere from your friend is " + right.getText().toString().replaceFirst("\\) ", " : ");
    }

    /** How many dialogs holding the view with this id have been shown so far. */
    static int dialogsWith(int id) {
        int count = 0;
        // Robolectric keeps every dialog ever shown in this list, open or closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(id) != null) count++;
        }
        return count;
    }

    @Test
    public void prizeLadderMarksTheCurrentRungAndThoseWon() {
        player.waitForCountdown();
        player.answerRightAndGoOn();
        tap(player.view(R.id.iv_rupee_level1));
        ListView ladder = dialog().findViewById(R.id.lv_rupee_level);
        ListAdapter rungs = ladder.getAdapter();
        assertEquals(14, rungs.getCount());
        // After one right answer the player is on rung two. Row 0, the rung won, is green; row 1,
        // the current rung, is red; and row 2, not yet reached, has the normal background.
        assertEquals(R.drawable.bg_tv_sqr_sel_green, resource(rungs.getView(0, null, ladder).getBackground()));
        assertEquals(R.drawable.bg_tv_sqr_sel_red, resource(rungs.getView(1, null, ladder).getBackground()));
        assertEquals(R.drawable.bg_tv_sqr_normal, resource(rungs.getView(2, null, ladder).getBackground()));
        // A row recycled from position 5, whose text is green, gets white text back.
        View recycled = rungs.getView(6, rungs.getView(5, null, ladder), ladder);
        assertEquals(Color.WHITE, ((TextView) recycled.findViewById(R.id.tv_rupe)).getCurrentTextColor());
    }

    @Test
    public void homeEndsTheRoundAndQuitClosesBothScreens() {
        tap(player.view(R.id.iv_quite));
        // Quit asks first, and cancel leaves the round open.
        tap(dialog(), R.id.tv_cancel);
        assertFalse(player.play.isFinishing());
        tap(player.view(R.id.iv_quite));
        tap(dialog(), R.id.tv_exit);
        assertTrue(player.play.isFinishing());
        // Exit finishes the play screen and also the start screen, through MainActivity.instance.
        assertTrue(player.main.get().isFinishing());

        Player other = new Player();
        other.play("Noor");
        other.waitForCountdown();
        tap(other.view(R.id.iv_home));
        assertTrue(other.play.isFinishing());
        // Home closes only the play screen and leaves the start screen open.
        assertFalse(other.main.get().isFinishing());
        // The countdown ends with the screen: no time-out dialog opens on it.
        int shown = ShadowDialog.getShownDialogs().size();
        // 121 seconds covers the two-minute countdown plus the second before the time-out dialog
        // would open.
        idle(121);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
