/*
 * Shows the news and announcements screen: a custom action bar titled for news, a back button that
 * closes the screen, and a list filled by NoticeBoardTask. onCreate sets up the bar, finds the
 * list view and hands it together with the activity to a new NoticeBoardTask, which it executes
 * once each time the activity is created.
 */
package fenleto.android.sacredheartyercaud;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.tasks.NoticeBoardTask;

public class News_Announcements_Activity extends AppCompatActivity {
    /**
     * Found in onCreate and passed to NoticeBoardTask, which fills it.
     */
    ListView listView;

    static {
        String[] theArray = {"Admissions for Standard ONE and TWO is open from the THIRD WEEK OF JANUARY."};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_listview);

        ActionBar actionBar= getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));

        // The custom actionbar layout replaces the default bar content; the title and back button
        // found below belong to it.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        ((Toolbar)getSupportActionBar().getCustomView().getParent()).setContentInsetsAbsolute(0, 0);

        TextView screen_title_txt = (TextView) findViewById(R.id.actionbar_text);
        Typeface customFont_bold = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        screen_title_txt.setTypeface(customFont_bold);
        screen_title_txt.setText("NEWS AND ANNOUNCEMENTS");

        ImageButton back_btn = (ImageButton) findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be looked up after setContentView, because the task receives this view directly.
        listView = (ListView)findViewById(R.id.list);

        // A new task runs on every onCreate, so a recreated activity loads the list again.
        NoticeBoardTask task = new NoticeBoardTask(this, listView);
        task.execute();
    }
}
