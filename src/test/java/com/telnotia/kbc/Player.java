package com.telnotia.kbc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.telnotia.kbc.Activity.MainActivity;
import com.telnotia.kbc.Activity.PlayActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: drives the app as a player does, from the launcher into a round. */
public class Player {
    public final ActivityController<MainActivity> main;
    public PlayActivity play;

    /** Starts the app from the manifest's launcher intent, as Android does. */
    public Player() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** Enters the name, taps play and opens the round that the tap starts. */
    public PlayActivity play(String name) {
        MainActivity activity = main.get();
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        tap(activity.findViewById(R.id.btn_play));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        main.pause();
        play = Robolectric.buildActivity(PlayActivity.class, started).setup().get();
        return play;
    }

    public static void idle(double seconds) {
        ShadowLooper.idleMainLooper((long) (seconds * 1000), TimeUnit.MILLISECONDS);
    }

    /** Waits, a tenth of a second at a time, until the countdown has started and the options take taps. */
    public void waitForCountdown() {
        for (int i = 0; i < 150 && !view(R.id.tv_ans_a).isEnabled(); i++) idle(0.1);
    }

    /** Taps a view the way a finger does: only a shown, enabled view takes it. */
    public static void tap(View view) {
        shadowOf(view).checkedPerformClick();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static void tap(Dialog dialog, int id) {
        tap(dialog.findViewById(id));
    }

    public <T extends View> T view(int id) {
        return play.findViewById(id);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The option that the database holds as right for the question shown, found by its text. */
    public TextView option(boolean right) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                play.getDatabasePath("netd_kbc_a").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cur = db.rawQuery("SELECT option_a, option_b, option_c, option_d, answer FROM questions WHERE question = ?",
                new String[]{text(R.id.tv_question)});
        cur.moveToFirst();
        String answer = cur.getString(cur.getInt(4) - 1);
        cur.close();
        db.close();
        for (int id : new int[]{R.id.tv_ans_a, R.id.tv_ans_b, R.id.tv_ans_c, R.id.tv_ans_d}) {
            TextView option = view(id);
            if (option.getText().toString().substring(3).equals(answer) == right) return option;
        }
        throw new AssertionError("no such option");
    }

    /** Picks an option and confirms it with yes. */
    public TextView answer(boolean right) {
        TextView option = option(right);
        tap(option);
        tap(dialog(), R.id.tv_yes);
        return option;
    }

    /** Answers right, waits for the right-answer dialogs, takes their next and waits for the countdown. */
    public void answerRightAndGoOn() {
        answer(true);
        idle(1.5);
        next();
        waitForCountdown();
    }

    /** Takes next on every right-answer dialog that is open. */
    public static void next() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_next) != null) tap(dialog, R.id.tv_next);
        }
    }
}
