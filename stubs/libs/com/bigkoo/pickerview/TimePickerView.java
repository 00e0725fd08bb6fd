// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from the app's callers.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date/time picker: a bottom dialog with one LoopView per field turned on by setType (year, month,
 * day, hour, minute, second, left to right). The wheels open on the current time; 确定 hands the
 * chosen Date to the listener. Fields without a wheel take month 1, day 1 and 0:00:00 (a missing
 * year wheel takes the current year).
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** Collects the settings; the type, the year range and the text size change what is shown. */
    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private int startYear = 1900;
        private int endYear = 2100;
        private int contentSize = 18;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Six flags: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setRange(int startYear, int endYear) {
            this.startYear = startYear;
            this.endYear = endYear;
            return this;
        }

        /** Accepted; the wheels show bare numbers. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            return this;
        }

        /** Accepted; the wheels show bare numbers. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Accepted; the wheels keep their own divider colour. */
        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setContentSize(int size) {
            this.contentSize = size;
            return this;
        }

        /** Accepted; the dialog's own dim stands for the outer mask. */
        public Builder setBackgroundId(int color) {
            return this;
        }

        /** Accepted; the picker always shows as a dialog. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    /** Value of item 0 on each wheel; the year wheel starts at startYear instead. */
    private static final int[] FIRST = {0, 1, 1, 0, 0, 0};
    private static final int[] LAST = {0, 12, 31, 23, 59, 59};

    private final OnTimeSelectListener listener;
    private final int startYear;
    /** One wheel per field, null where setType turned the field off. */
    private final LoopView[] wheels = new LoopView[6];
    private final Dialog dialog;

    private TimePickerView(Builder builder) {
        listener = builder.listener;
        startYear = builder.startYear;
        Context context = builder.context;
        Calendar now = Calendar.getInstance();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) {
                continue;
            }
            LoopView wheel = new LoopView(context);
            wheel.setNotLoop();
            wheel.setTextSize(builder.contentSize);
            int first = i == 0 ? builder.startYear : FIRST[i];
            int last = i == 0 ? builder.endYear : LAST[i];
            wheel.setItems(numbers(first, last, i == 0 ? "%d" : "%02d"));
            int current = now.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            wheel.setInitPosition(current - first);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        // The day wheel follows the month length of the chosen year and month.
        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                refreshDays();
            }
        };
        if (wheels[0] != null) {
            wheels[0].setListener(monthChanged);
        }
        if (wheels[1] != null) {
            wheels[1].setListener(monthChanged);
        }
        refreshDays();

        dialog = OptionsPickerView.makeDialog(context, "", row, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTimeSelect(chosenTime().getTime(), v);
                dismiss();
            }
        });
    }

    private static List<String> numbers(int first, int last, String format) {
        List<String> list = new ArrayList<>();
        for (int n = first; n <= last; n++) {
            list.add(String.format(Locale.US, format, n));
        }
        return list;
    }

    private int value(int field) {
        if (wheels[field] == null) {
            return field == 0 ? Calendar.getInstance().get(Calendar.YEAR) : FIRST[field];
        }
        return (field == 0 ? startYear : FIRST[field]) + wheels[field].getSelectedItem();
    }

    private void refreshDays() {
        if (wheels[2] == null) {
            return;
        }
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(value(0), value(1) - 1, 1);
        // setItems keeps the picked day, or the last one when the month is shorter.
        wheels[2].setItems(numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d"));
    }

    private Calendar chosenTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(value(0), value(1) - 1, value(2), value(3), value(4), value(5));
        return calendar;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
