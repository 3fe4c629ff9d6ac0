/*
 * Builds the six-tile home menu and sends each tile's tap to the matching screen. The constructor
 * fills a fixed list of title, icon and colour entries. getView binds one entry to a reused or
 * newly inflated tile and attaches a click listener chosen by position, so the list order and the
 * switch cases must stay matched. The two login tiles read stored credentials from the default
 * shared preferences to choose between a sign-in screen and the logged-in menu.
 */
package fenleto.android.sacredheartyercaud.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import fenleto.android.sacredheartyercaud.Admission_Procedure_Activity;
import fenleto.android.sacredheartyercaud.Facilities_Activity;
import fenleto.android.sacredheartyercaud.FacultiesList_Activity;
import fenleto.android.sacredheartyercaud.Faculties_Signin_Signup_Tab_Activity;
import fenleto.android.sacredheartyercaud.Faculty_Menu_Activity;
import fenleto.android.sacredheartyercaud.Parents_Menu_Activity;
import fenleto.android.sacredheartyercaud.Parents_Signin_Signup_Tab_Activity;
import fenleto.android.sacredheartyercaud.R;
import fenleto.android.sacredheartyercaud.Theme_Song_Activity;
import fenleto.android.sacredheartyercaud.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuAdapter2 extends BaseAdapter {
    /**
     * Assigned on every getView call and read later by the parent-login click branch.
     */
    SharedPreferences preferences;
    /**
     * Public and mutable; the click switch relies on each entry keeping the position it was given
     * in the constructor.
     */
    public List<HomeMenuItem> items = new ArrayList<HomeMenuItem>();
    private Context context ;
    private LayoutInflater inflater;

    public HomeMenuAdapter2(Context context) {

             inflater = LayoutInflater.from(context);
             this.context=context;

            // Order matters: positions 0 to 5 here are cases 0 to 5 in the click switch below.
            items.add(new HomeMenuItem("FACILITIES", R.drawable.icon_facilities, Color.rgb(221, 172, 43)));
                            items.add(new HomeMenuItem("ADMISSION PROCEDURE", R.drawable.ic_admission_procedure, Color.rgb(231, 70, 78)));
                items.add(new HomeMenuItem("SCHOOL SONG", R.drawable.ic_school_song, Color.rgb(5, 149, 140)));
        items.add(new HomeMenuItem("FACULTIES", R.drawable.ic_faculties, Color.rgb(157, 75, 211)));
        items.add(new HomeMenuItem("PARENT LOGIN", R.drawable.ic_parent_login, Color.rgb(29, 138, 207)));
                        items.add(new HomeMenuItem("FACULTY LOGIN", R.drawable.ic_faculty_login, Color.rgb(39, 166, 99)));
                    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int i) {

        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View v = view;
        ImageButton picture;
        TextView name;

        if (v == null) {
            // Inflated against the parent without being attached, so the parent's layout
            // parameters apply.
            v = inflater.inflate(R.layout.activity_imagepageradapter, viewGroup, false);
            // The child views are stored as tags on the tile, keyed by their own ids, so a
            // recycled tile skips findViewById.
            v.setTag(R.id.menu_icon, v.findViewById(R.id.menu_icon));
            v.setTag(R.id.menu_text, v.findViewById(R.id.menu_text));
        }

        picture = (ImageButton) v.getTag(R.id.menu_icon);
        name = (TextView) v.getTag(R.id.menu_text);

        // getItem returns Object, hence the cast.
        HomeMenuItem item = (HomeMenuItem) getItem(position);

        picture.setBackgroundColor(item.color);
        picture.setImageResource(item.iconRes);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
          // A new listener replaces any left on a recycled tile, and the captured final position
          // makes each tile open its own screen.
          picture.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {

                  Intent intent = null;
                  // Cases map to list positions; any position outside 0 to 5 returns without
                  // starting an activity.
                  switch(position) {
                      case 0: intent = new Intent(context, Facilities_Activity.class);
                          break;
                      case 1: intent = new Intent(context, Admission_Procedure_Activity.class);
                          break;
                      case 2: intent = new Intent(context, Theme_Song_Activity.class);
                          break;
                      case 3:intent = new Intent(context, FacultiesList_Activity.class);
                          break;
                      case 4:
                          String parentUsername = preferences.getString(AppConstants.PARENT_USERNAME, null);
                          String parentPassword = preferences.getString(AppConstants.PARENT_PASSWORD, null);
                          // Sign-in is chosen only when both values are missing. If either is
                          // stored, for example a username with no password, the parents' menu
                          // opens.
                          if (parentUsername == null && parentPassword == null) {
                              // If no login is stored then show login screen
                              intent = new Intent(context, Parents_Signin_Signup_Tab_Activity.class);

                          } else {
                              // Else start with main screen
                              intent = new Intent(context, Parents_Menu_Activity.class);
                          }
                          break;

                      case 5:
                          // Reads the same default preferences already held in the field, through
                          // a fresh lookup.
                          SharedPreferences facultyLoginPrefs = PreferenceManager.getDefaultSharedPreferences(context);

                          String facultyUsername = facultyLoginPrefs.getString(AppConstants.FACULTY_USERNAME, null);
                          String facultyPassword = facultyLoginPrefs.getString(AppConstants.FACULTY_PASSWORD, null);
                          // Same rule as the parent tile: if both faculty values are absent the
                          // sign-in screen opens, otherwise the faculty menu does.
                          if (facultyUsername == null && facultyPassword == null) {
                              // If no login is stored then show login screen
                              intent = new Intent(context, Faculties_Signin_Signup_Tab_Activity.class);

                          } else {
                              // Else start with main screen
                              intent = new Intent(context, Faculty_Menu_Activity.class);
                          }
                          break;
                      default:
                          return;
                  }
                  // The intent is built and started from the adapter's context, not from the
                  // tapped view.
                  context.startActivity(intent);

              }
          });
               name.setText(item.title);
        // The font is loaded from assets again on every bind.
        Typeface typeFace=Typeface.createFromAsset(context.getAssets(),
                "asap_bold.otf");
        name.setTypeface(typeFace);
        return v;
    }

    private class HomeMenuItem {
        final String title;

        final int iconRes;
        final int color;

        HomeMenuItem(String title, int iconRes, int color) {
            this.title = title;
            this.iconRes = iconRes;
            this.color = color;
        }
    }
}
