package com.telnotia.kbc.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.telnotia.kbc.Adapter.HistoryAdapter;
import com.telnotia.kbc.R;
import com.telnotia.kbc.SqliteDB.DatabaseHelper;
import com.telnotia.kbc.Utils.TinyDB;

/**
 * Start screen: copies the question database on first start, registers the player by name and
 * lists every player's best score.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so PlayActivity's quit can close this screen too.
     */
    public static MainActivity instance;

    EditText et_name;
    ListView lv_history;
    TinyDB spdb;
    DatabaseHelper db_helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = this;

        spdb = new TinyDB(MainActivity.this);
        db_helper = new DatabaseHelper(this);
        db_helper.createDB();

        et_name = findViewById(R.id.et_name);
        lv_history = findViewById(R.id.lv_history);
        Button btn_play = findViewById(R.id.btn_play);

        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An existing name gets its old id back, so its best score stays with it.
                String name = et_name.getText().toString();
                spdb.putString("user_name", name);
                spdb.putLong("user_id", db_helper.InsertUserdata(name, "0"));
                startActivity(new Intent(MainActivity.this, PlayActivity.class));
            }
        });
    }

    /**
     * Reloads the history each time the screen shows, so a round's score appears when it ends.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lv_history.setAdapter(new HistoryAdapter(db_helper.getUserHistory(), MainActivity.this));
    }
}
