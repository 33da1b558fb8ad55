/*
 * Serves quiz questions and score history from a prebuilt SQLite file shipped in the app's assets.
 * createDB must run before any query: it copies the asset into the databases folder when no
 * openable file is there. Each query method opens its own read-write handle through openDB, keeps
 * it in the shared db field and closes it before returning. getQuestions draws one random question
 * per level and reorders its options, while the history methods read rows, insert them or raise
 * per-user best scores.
 */
package com.telnotia.kbc.SqliteDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.telnotia.kbc.Pojo.Pojo_History;
import com.telnotia.kbc.Pojo.Pojo_QuestionAns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class DatabaseHelper extends SQLiteOpenHelper {

    static String DB_PATH;
    /**
     * Used both as the asset name to copy from and as the database file name in the databases
     * folder.
     */
    static String DB_NAME = "netd_kbc_a";
    /**
     * Handle opened by openDB and closed by each query method before it returns; close() also
     * closes it.
     */
    SQLiteDatabase db;
    private final Context mContext;
    private ArrayList<Pojo_QuestionAns> question_db_arry;

    public DatabaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        this.mContext = context;
        // DB_PATH is static and every new helper rebuilds it from the app's own databases folder.
        DB_PATH = mContext.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * When checkDB finds no openable file, getReadableDatabase first creates an empty database
     * file at the target path, and copyDB then overwrites it with the asset. Any copy failure is
     * rethrown as an Error, so startup stops instead of going on with the empty file.
     */
    public void createDB() {
        boolean dbExist = checkDB();
        if (!dbExist) {
            this.getReadableDatabase();
            try {
                copyDB();
            } catch (Exception e) {
                throw new Error("Error copying DB");
            }
        }
    }

    /**
     * Streams the asset in 1 KB chunks; read returns -1 at the end, which stops the loop.
     */
    private void copyDB()
            throws IOException {
        InputStream dbInput = mContext.getAssets().open(DB_NAME);
        String outFile = DB_PATH + DB_NAME;
        OutputStream dbOutput = new FileOutputStream(outFile);
        Log.e("Database", "New database is being copied to device!");
        byte[] buffer = new byte[1024];
        int length;
        while ((length = dbInput.read(buffer)) > 0) {
            dbOutput.write(buffer, 0, length);
        }
        dbOutput.flush();
        dbOutput.close();
        dbInput.close();
        Log.e("Database", "New database has been copied to device!");
    }

    /**
     * Returns false when the databases folder was missing, in which case it is created, or when
     * the file cannot be opened read-write. Returns true only after a successful open, and that
     * handle is closed again at once.
     */
    private boolean checkDB() {
        boolean result = false;

        if (!(new File(DB_PATH)).exists()) {
            (new File(DB_PATH)).mkdir();
        } else {
            SQLiteDatabase check;
            try {
                check = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
                        SQLiteDatabase.OPEN_READWRITE);
            } catch (Exception e) {
                return result;
            }
            if (check != null)
                check.close();
            result = check != null;
        }
        return result;
    }

    public void openDB() {
        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        if (db != null)
            db.close();
        super.close();
    }

    /**
     * The schema comes from the copied asset, so the create and upgrade hooks do nothing and the
     * version stays 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<Pojo_QuestionAns> getQuestions() {
        ArrayList<Pojo_QuestionAns> ary = new ArrayList<>();
        openDB();
        Cursor cur = null;
        // Runs one query per level from 1 to 14. A level with no rows adds nothing, so the list
        // can hold fewer than 14 questions.
        for (int i = 1; i <= 14; i++) {
            cur = db.rawQuery("SELECT * FROM questions Where question_type ="+i+" Order By Random() limit 1", null);
            if (cur.moveToFirst()) {
                // Columns are read by position: 0 is the id, 1 the question, 2 to 5 the four
                // options, and 6 the 1-based index of the correct option.
                int id = Integer.parseInt(cur.getString(0));
                String que = cur.getString(1).trim();
                String a = cur.getString(2).trim();
                String b = cur.getString(3).trim();
                String c = cur.getString(4).trim();
                String d = cur.getString(5).trim();
                int key = Integer.parseInt(cur.getString(6));
                ArrayList<Integer> numbers = new ArrayList<Integer>();
                for (int j = 1; j <= 4; j++) {
                    numbers.add(j);
                }

                // Shuffling 1 to 4 and finding where the key lands picks one of four fixed layouts
                // for that key. In every branch the last argument is the 1-based slot that now
                // holds the option the key named. For example, key 1 at index 0 gives d, a, b, c
                // with 2, since a sits second. A key outside 1 to 4 matches no branch, and the
                // question is dropped.
                Collections.shuffle(numbers);
                if (numbers.get(0).equals(key)) {
                    if (key == 1) {
                        ary.add(new Pojo_QuestionAns(id, que, d, a, b, c, 2));
                    } else if (key == 2) {
                        ary.add(new Pojo_QuestionAns(id, que, c, d, b, a, 3));
                    } else if (key == 3) {
                        ary.add(new Pojo_QuestionAns(id, que, b, d, a, c, 4));
                    } else if (key == 4) {
                        ary.add(new Pojo_QuestionAns(id, que, d, a, c, b, 1));
                    }
                } else if (numbers.get(1).equals(key)) {
                    if (key == 1) {
                        ary.add(new Pojo_QuestionAns(id, que, c, d, b, a, 4));
                    } else if (key == 2) {
                        ary.add(new Pojo_QuestionAns(id, que, b, d, a, c, 1));
                    } else if (key == 3) {
                        ary.add(new Pojo_QuestionAns(id, que, a, c, d, b, 2));
                    } else if (key == 4) {
                        ary.add(new Pojo_QuestionAns(id, que, c, b, d, a, 3));
                    }
                } else if (numbers.get(2).equals(key)) {
                    if (key == 1) {
                        ary.add(new Pojo_QuestionAns(id, que, c, b, a, d, 3));
                    } else if (key == 2) {
                        ary.add(new Pojo_QuestionAns(id, que, d, a, c, b, 4));
                    } else if (key == 3) {
                        ary.add(new Pojo_QuestionAns(id, que, b, c, a, d, 2));
                    } else if (key == 4) {
                        ary.add(new Pojo_QuestionAns(id, que, d, a, c, b, 1));
                    }
                } else if (numbers.get(3).equals(key)) {
                    if (key == 1) {
                        ary.add(new Pojo_QuestionAns(id, que, d, a, c, b, 2));
                    } else if (key == 2) {
                        ary.add(new Pojo_QuestionAns(id, que, a, c, b, d, 3));
                    } else if (key == 3) {
                        ary.add(new Pojo_QuestionAns(id, que, b, a, d, c, 4));
                    } else if (key == 4) {
                        ary.add(new Pojo_QuestionAns(id, que, d, b, a, c, 1));
                    }
                }
            }
            cur.close();
        }
        db.close();
        return ary;
    }

    //GET USER HISTORY
    public ArrayList<Pojo_History> getUserHistory() {
        ArrayList<Pojo_History> ary_his = new ArrayList<>();
        openDB();
        // Reads every history row in table order, and an empty table gives an empty list. Column 0
        // must parse as an int, column 1 is trimmed, and the score in column 2 is kept as stored
        // text.
        Cursor cur = db.rawQuery("SELECT * FROM history", null);
        if (cur.moveToFirst()) {
            while (!cur.isAfterLast()) {
                ary_his.add(new Pojo_History(Integer.parseInt(cur.getString(0)), cur.getString(1).trim(), cur.getString(2)));
                cur.moveToNext();
            }
        }

        cur.close();
        db.close();
        return ary_his;
    }

    //InsertUserdata
    public long InsertUserdata(String name, String score) {
        // Looks the user up by name. An existing user keeps one row: its user_id is returned, and
        // its score is replaced only by a higher one. A new name gets a fresh row, and the method
        // returns insert's row id, or -1 if the insert fails.
        openDB();
        long lastinsert_id = 0;
        String s = "SELECT * FROM history where user_name = ?";
        Log.e("data", "query --" + s);
        Cursor cur = db.rawQuery(s, new String[]{name});
        if (cur.getCount() > 0) {
            Log.e("data", "count --" + cur.getCount());
            if (cur.moveToFirst()) {
                Log.e("Current user name ", "data-->" + cur.getString(cur.getColumnIndex("user_name")));
                ContentValues con = new ContentValues();
                con.put("score", score);
                lastinsert_id = cur.getInt(cur.getColumnIndex("user_id"));

                // Commas are removed from the stored score before parsing, but the new score is
                // parsed as is, so it must be plain digits. A stored "1,500" against a new "2000"
                // compares 1500 < 2000 and updates.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex("score")).replace(",", "")) < Integer.parseInt(score)) {
                    db.update("history", con, "user_name = ?", new String[]{name});
                }
            }
        } else {
            ContentValues con = new ContentValues();
            con.put("user_name", name);
            con.put("score", score);
            lastinsert_id=db.insert("history", null, con);
        }
        cur.close();
        close();
        return lastinsert_id;
    }

    //Update User score History
    public void UpdateUserScoredata(long user_id, String score) {
        // Matches the row by user_id rather than by name; an id with no row leaves the table
        // unchanged.
        openDB();
        String s = "SELECT * FROM history where user_id =" + user_id;
        Cursor cur = db.rawQuery(s, null);
        if (cur.getCount() > 0) {
            if (cur.moveToFirst()) {

                ContentValues con = new ContentValues();
                con.put("score", score);
                // Commas are stripped from both scores only for the comparison, so "1,000" compares
                // as 1000 but is stored as "1,000".
                if (Integer.parseInt(cur.getString(cur.getColumnIndex("score")).replace(",", "")) < Integer.parseInt(score.replace(",", ""))) {
                    db.update("history", con, "user_id =" + user_id, null);
                }
            }
        }
        cur.close();
        close();


    }
}
