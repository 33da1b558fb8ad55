/*
 * Checks DatabaseHelper against the bundled question database under Robolectric. Each round must
 * draw fourteen questions, one per question_type rung and in rung order, and the key must point at
 * the right option after the shuffle. Registering a name again must give back its first id. The
 * kept score must be the highest one given, compared by numeric value even with commas in it.
 */
package com.telnotia.kbc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telnotia.kbc.Pojo.Pojo_History;
import com.telnotia.kbc.Pojo.Pojo_QuestionAns;
import com.telnotia.kbc.SqliteDB.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The bundled database as DatabaseHelper copies and reads it. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    DatabaseHelper helper;

    @Before
    public void copy() {
        // Runs before each test so that the file copied into the database path exists when the raw
        // queries below open it.
        helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        helper.createDB();
    }

    @Test
    public void oneQuestionPerRungWithTheKeyOnTheRightOption() {
        // Opening the file read-only, beside the helper, lets the test compare against the rows as
        // they are stored rather than as getQuestions shapes them.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("netd_kbc_a").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Many rounds, so that every slot the shuffle can give the right option is met.
        for (int round = 0; round < 40; round++) {
            ArrayList<Pojo_QuestionAns> questions = helper.getQuestions();
            assertEquals(14, questions.size());
            for (int i = 0; i < 14; i++) {
                Pojo_QuestionAns q = questions.get(i);
                Cursor cur = db.rawQuery("SELECT option_a, option_b, option_c, option_d, answer, question_type FROM questions WHERE question = ?",
                        new String[]{q.getQuestion()});
                cur.moveToFirst();
                // Column 5 is question_type, so the i-th question in the list must come from rung
                // i + 1.
                assertEquals(i + 1, cur.getInt(5));
                String[] shown = {q.getAns_a(), q.getAns_b(), q.getAns_c(), q.getAns_d()};
                // answer is the 1-based column of the right option in the row, and ans_key is its
                // 1-based slot after the shuffle. For example, answer 3 reads option_c, and if
                // that text was shown in slot B, ans_key must be 2.
                assertEquals(cur.getString(cur.getInt(4) - 1), shown[q.getAns_key() - 1]);
                cur.close();
            }
        }
        db.close();
    }

    @Test
    public void aNameKeepsItsIdAndItsBestScore() {
        long asha = helper.InsertUserdata("Asha", "0");
        long ravi = helper.InsertUserdata("Ravi", "0");
        assertNotEquals(asha, ravi);
        // Registering Asha a second time returns her first id rather than making a new row.
        assertEquals(asha, helper.InsertUserdata("Asha", "0"));

        helper.UpdateUserScoredata(asha, "1,60,000");
        helper.UpdateUserScoredata(asha, "5000");
        // Registering Asha again with 5000 leaves her best of 1,60,000 untouched, as does the
        // earlier lower update.
        helper.InsertUserdata("Asha", "5000");
        helper.UpdateUserScoredata(ravi, "10000");
        helper.UpdateUserScoredata(ravi, "20,000");

        ArrayList<Pojo_History> history = helper.getUserHistory();
        // Two names give two rows, however many times each was registered or scored.
        assertEquals(2, history.size());
        assertEquals("Asha", history.get(0).getName());
        assertEquals("1,60,000", history.get(0).getScore());
        assertEquals(ravi, history.get(1).getId());
        assertEquals("20,000", history.get(1).getScore());
    }
}
