/*
 * Lists the five academic sections with icons and opens the detail screen for the tapped one.
 * onCreate styles the action bar like the other screens and binds the titles and icons to the
 * ListView through MethodologyAdapter. The item listener turns the tapped position into an
 * "academic" extra for Academics_House_System_Activity, which uses it to choose its title and the
 * server type it fetches.
 */
package fenleto.android.sacredheartyercaud;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.adapters.MethodologyAdapter;

public class Academics_Activity extends AppCompatActivity {

    ListView listView;
    /**
     * Order matters: the click listener maps by position, so index 0 must stay the teaching entry
     * and index 4 the sports entry.
     */
    String[] titles = {"Methodology Of Teaching", "House System", "Senior Literary System",
            "Junior Literary System", "Sports and Drills"};
    /**
     * Parallel to titles: icons[i] is the drawable shown for titles[i], so both arrays must keep
     * the same order and length.
     */
    Integer[] icons={R.drawable.academic_icon_teaching, R.drawable.academic_icon_house_system,
            R.drawable.academic_icon_senior_literary_association,
            R.drawable.academic_icon_junior_literary_association, R.drawable.academic_icon_sports};

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_academics);

        androidx.appcompat.app.ActionBar abar=getSupportActionBar();

        abar.setDisplayShowTitleEnabled(false);

        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#001E53"));


        abar.setBackgroundDrawable(colorDrawable);

        // Passing only DISPLAY_SHOW_CUSTOM replaces every other display flag, so the bar shows
        // just the custom layout.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);

        View view = abar.getCustomView();

        // Zeroing the Toolbar's absolute content insets lets the custom layout use the full bar
        // width.
        Toolbar parent =(Toolbar) view.getParent();

        parent.setContentInsetsAbsolute(0,0);

        TextView textview = (TextView) findViewById(R.id.actionbar_text);

        Typeface myfont = Typeface.createFromAsset(this.getAssets(),
                "asap_bold.otf");

        textview.setTypeface(myfont);

        textview.setText("ACADEMICS");

        ImageButton back = (ImageButton) findViewById(R.id.back_btn);
        back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );

        MethodologyAdapter methodologyAdapter = new MethodologyAdapter(this,titles, icons);

        listView = (ListView)findViewById(R.id.list);

        listView.setAdapter(methodologyAdapter);

        // Position i picks the extra: 0 teaching, 1 house, 2 senior, 3 junior, 4 sports. The
        // detail screen sends "senior" to the server as type literary and the other four
        // unchanged, so tapping row 2 fetches get_information?type=literary.
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                        // The checks are separate ifs, but i matches at most one, so a tap on rows
                        // 0 to 4 starts exactly one activity and any other position starts none.
                        if(i==0)
                        {
                            Intent intent = new Intent(Academics_Activity.this,
                                    Academics_House_System_Activity.class);
                            intent.putExtra("academic", "teaching");
                            startActivity(intent);
                        }

                        if(i==1)
                        {
                            Intent intent = new Intent(Academics_Activity.this,
                                    Academics_House_System_Activity.class);

                            intent.putExtra("academic", "house");
                            startActivity(intent);
                        }

                        if(i==2)
                        {
                            Intent intent = new Intent(Academics_Activity.this,
                                    Academics_House_System_Activity.class);

                            intent.putExtra("academic", "senior");

                            startActivity(intent);
                        }

                        if(i==3)
                        {
                            Intent intent = new Intent(Academics_Activity.this,
                                    Academics_House_System_Activity.class);

                            intent.putExtra("academic", "junior");

                            startActivity(intent);
                        }

                        if(i==4)
                        {
                            Intent intent = new Intent(Academics_Activity.this,
                                    Academics_House_System_Activity.class);

                            intent.putExtra("academic", "sports");

                            startActivity(intent);
                        }
                    }
                }
        );
    }
}
