/*
 * Shows an arc menu of seven facility icons and opens Facilities_Class_Room_Activity with a
 * "facility" extra chosen by which icon was tapped. onCreate styles the action bar and then hands
 * the icon array to addFacilityIcons. That method adds one ImageView per icon and maps the icon's
 * array index to the extra string.
 */
package fenleto.android.sacredheartyercaud;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.capricorn.ArcMenu;

public class Facilities_Activity extends AppCompatActivity
{
    /**
     * Order matters: an icon's index here selects its case in the click switch, so reordering
     * icons without reordering the cases sends the wrong extra.
     */
    private static final int[] facilityIcons = new int[]
    {
            R.drawable.class_rooms,
            R.drawable.dormitories,
            R.drawable.refectory,
            R.drawable.sports_games,
            R.drawable.school_band,
            R.drawable.music,
            R.drawable.library,
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Adds the icons to the menu in array order, each with its own click listener bound to that
     * icon's index.
     */
    private void addFacilityIcons(ArcMenu menu, int[] icons)
    {
        for(int i = 0, length = icons.length; i < length; ++i)
        {
            ImageView item = new ImageView(this);
            item.setImageResource(icons[i]);

            // The anonymous listener can only capture a final local, and the loop variable
            // changes, so each listener keeps its own copy of the index.
            final int index = i;
            menu.addItem(item, new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = null;
                    // These strings are the values Facilities_Class_Room_Activity compares
                    // against. Index 3 sends "dancing", which that screen shows as sports and
                    // games.
                    switch(index)
                    {
                        case 0:
                            intent = new Intent(Facilities_Activity.this, Facilities_Class_Room_Activity.class);
                            intent.putExtra("facility", "classroom");
                            break;
                        case 1:
                            intent = new Intent(Facilities_Activity.this, Facilities_Class_Room_Activity.class);
                            intent.putExtra("facility", "dormitory");
                            break;
                        case 2:
                            intent = new Intent(Facilities_Activity.this, Facilities_Class_Room_Activity.class);
                            intent.putExtra("facility", "refectory");
                            break;
                        case 3:
                            intent = new Intent(Facilities_Activity.this, Facilities_Class_Room_Activity.class);
                            intent.putExtra("facility", "dancing");
                            break;
                        case 4:
                            intent = new Intent(Facilities_Activity.this, Facilities_Class_Room_Activity.class);
                            intent.putExtra("facility", "band");
                            break;
                        case 5:
                            intent = new Intent(Facilities_Activity.this, Facilities_Class_Room_Activity.class);
                            intent.putExtra("facility", "music");
                            break;
                        case 6:
                            intent = new Intent(Facilities_Activity.this, Facilities_Class_Room_Activity.class);
                            intent.putExtra("facility", "library");
                            break;
                    }
                    // intent stays null only for an index above 6, which happens only if more
                    // icons than cases are added.
                    if(intent != null)
                        startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cocurricular);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        Toolbar parent =(Toolbar)actionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0,0);//to remove extra start padding

        TextView title = (TextView) findViewById(R.id.actionbar_text);
        Typeface tf = Typeface.createFromAsset(getAssets(), "asap_bold.otf");
        title.setTypeface(tf);
        title.setText("FACILITIES");
        ImageButton back = (ImageButton)findViewById(R.id.back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The icons go into the ArcMenu declared in the cocurricular layout.
        addFacilityIcons((ArcMenu) findViewById(R.id.arc_menu_2), facilityIcons);
    }
}
