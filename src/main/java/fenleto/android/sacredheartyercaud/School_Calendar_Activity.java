/*
 * Shows one month at a time as a grid whose first row holds week-day labels, followed by blank
 * cells and then the days; days matching an entry in EventListTask.eventDates are drawn red with
 * white text. The field month always holds the first of the shown month, and MonthAdapter derives
 * every cell from it. The previous and next buttons move month and call showMonth to redraw. A tap
 * on a day formats that date and hands it to CalendarEventsTask.
 */
package fenleto.android.sacredheartyercaud;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import fenleto.android.sacredheartyercaud.tasks.CalendarEventsTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * School calendar: a month grid in which the days that have events (EventListTask.eventDates) are
 * marked. Tapping a day runs CalendarEventsTask, which lists that day's events in R.id.text.
 */
public class School_Calendar_Activity extends AppCompatActivity {

    /**
     * Indexed by grid positions 0 to 6, in the Sunday-to-Saturday order that offset assumes when
     * it counts from Calendar.SUNDAY.
     */
    static final String[] WEEK_DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /** First day of the month shown. */
    Calendar month;
    TextView monthTitle;
    GridView grid;
    MonthAdapter monthAdapter;
    /**
     * The same pattern, with English month names, that EventListTask and CalendarEventsTask parse
     * after turning '-' into ' ', for example "2014-Aug-05".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MMM-dd", Locale.ENGLISH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_calendar);

        // EventListTask shows this dialog and opens this screen when the events have loaded.
        if (EventListTask.progressDialog != null && EventListTask.progressDialog.isShowing())
            EventListTask.progressDialog.dismiss();

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#001E53")));
        // setDisplayOptions replaces all display options at once, so only the custom layout set
        // next is shown.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar);
        // The custom view's parent is the Toolbar; clearing its content insets lets the custom bar
        // fill the full width.
        Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);

        TextView title = (TextView) findViewById(R.id.actionbar_text);
        title.setTypeface(Typeface.createFromAsset(getAssets(), "asap_bold.otf"));
        title.setText("SCHOOL CALENDAR");
        ImageButton back = (ImageButton) findViewById(R.id.back_btn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        month = Calendar.getInstance();
        // Day 1 is required, because MonthAdapter.offset reads this date's week day to place the
        // first day in the grid.
        month.set(Calendar.DAY_OF_MONTH, 1);

        monthTitle = (TextView) findViewById(R.id.calendar_month);
        grid = (GridView) findViewById(R.id.calendar_grid);
        monthAdapter = new MonthAdapter();
        grid.setAdapter(monthAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // A tap on a label or blank cell gives day 0 and is ignored; isEnabled also marks
                // those cells as disabled.
                int day = monthAdapter.getDay(position);
                if (day > 0) {
                    // A copy gets the day, so that month keeps day 1; setting the day on month
                    // itself would shift the grid offset.
                    Calendar selected = (Calendar) month.clone();
                    selected.set(Calendar.DAY_OF_MONTH, day);
                    new CalendarEventsTask(School_Calendar_Activity.this,
                            dateFormat.format(selected.getTime())).execute();
                }
            }
        });

        findViewById(R.id.calendar_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving by whole months from day 1 always lands on day 1 of the new month, so
                // month keeps its first-of-month rule.
                month.add(Calendar.MONTH, -1);
                showMonth();
            }
        });
        findViewById(R.id.calendar_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                showMonth();
            }
        });

        showMonth();
    }

    void showMonth() {
        // The title uses the device's default locale, for example "August 2014" in English, while
        // dateFormat is fixed to English.
        monthTitle.setText(new SimpleDateFormat("MMMM yyyy").format(month.getTime()));
        // The grid then asks the adapter again for getCount and every cell, so the cell count and
        // offset follow the new month.
        monthAdapter.notifyDataSetChanged();
    }

    /** True when an event of EventListTask falls on the given day of the month shown. */
    boolean hasEvent(int day) {
        // Before EventListTask has loaded any dates, no day is marked.
        if (EventListTask.eventDates == null)
            return false;
        Calendar c = Calendar.getInstance();
        // Each call walks the whole list and reuses one Calendar, and getView calls it once per
        // visible day cell.
        for (Date date : EventListTask.eventDates) {
            c.setTime(date);
            if (c.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                    && c.get(Calendar.MONTH) == month.get(Calendar.MONTH)
                    && c.get(Calendar.DAY_OF_MONTH) == day)
                return true;
        }
        return false;
    }

    /**
     * Seven week-day labels, then blank cells up to the month's first week day, then the days.
     */
    class MonthAdapter extends BaseAdapter {

        int offset() {
            // Calendar.SUNDAY is 1, so a month starting on Sunday gives 7 (labels only), and one
            // starting on Wednesday (DAY_OF_WEEK 4) gives 10: seven labels and three blanks.
            return 7 + month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        }

        /** The day of the month at a position, or 0 for a label or blank cell. */
        int getDay(int position) {
            // With offset 10, position 10 maps to day 1 and position 9 to 0; label positions
            // always give 0 because offset is at least 7.
            int day = position - offset() + 1;
            return day > 0 ? day : 0;
        }

        @Override
        public int getCount() {
            // A 31-day month starting on Wednesday has 10 + 31 = 41 cells, so the last row may be
            // only partly filled.
            return offset() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public Object getItem(int position) {
            return getDay(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return getDay(position) > 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = new TextView(School_Calendar_Activity.this);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, 16, 0, 16);
            cell.setTextColor(Color.BLACK);
            int day = getDay(position);
            // Positions from 7 upward with day 0 match neither branch and stay as empty blank
            // cells.
            if (position < 7) {
                cell.setText(WEEK_DAYS[position]);
                cell.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (day > 0) {
                cell.setText("" + day);
                // Days with events are marked.
                if (hasEvent(day)) {
                    cell.setBackgroundColor(Color.parseColor("#E7464E"));
                    cell.setTextColor(Color.WHITE);
                }
            }
            return cell;
        }
    }
}
