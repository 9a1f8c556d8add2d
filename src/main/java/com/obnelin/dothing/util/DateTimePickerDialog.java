/*
 * Builds an AlertDialog holding a date picker and a 24-hour time picker. They start from a text
 * laid out as year, marker, month, marker, day, marker, space, hour:minute, or from the current
 * time when that text is null or empty. Each picker change reformats the chosen moment into
 * selectedText and the dialog title. The positive button copies selectedText into the given
 * EditText through TimeConfirmListener. show2 is the entry point: onDateChanged reads the
 * datePicker, timePicker and dialog fields, which only show2 sets.
 */
package com.obnelin.dothing.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.obnelin.dothing.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickerDialog
    implements android.widget.DatePicker.OnDateChangedListener, android.widget.TimePicker.OnTimeChangedListener
{

    public DateTimePickerDialog(Activity activity, String dateTime)
    {
        this.activity = activity;
        initialValue = dateTime;
    }

    public void initPickers(DatePicker picker, TimePicker timer)
    {
        Calendar c = Calendar.getInstance();
        if(initialValue != null && !"".equals(initialValue))
        {
            // parseDateTime needs every marker and the colon to be present; a missing one leaves
            // an empty part, and Integer.valueOf then throws NumberFormatException.
            c = parseDateTime(initialValue);
        } else
        {
            // This text only feeds the first title and is not zero-padded (9:05 becomes "9:5");
            // onDateChanged replaces it once the dialog is shown.
            initialValue = (new StringBuilder(String.valueOf(c.get(Calendar.YEAR))))
                .append("\u5E74").append(c.get(Calendar.MONTH) + 1).append("\u6708")
                .append(c.get(Calendar.DAY_OF_MONTH)).append("\u65E5 ")
                .append(c.get(Calendar.HOUR_OF_DAY)).append(":")
                .append(c.get(Calendar.MINUTE)).toString();
        }
        // init also registers this object as the date-change listener.
        picker.init(c
                .get(Calendar.YEAR), c.get(Calendar.MONTH), c
                .get(Calendar.DAY_OF_MONTH), this);
        timer.setCurrentHour(Integer.valueOf(c
                .get(Calendar.HOUR_OF_DAY)));
        timer.setCurrentMinute(Integer.valueOf(c
                .get(Calendar.MINUTE)));
    }

    public android.app.AlertDialog show2(EditText editText)
    {
        LinearLayout ll = (LinearLayout)activity.getLayoutInflater()
            .inflate(R.layout.common_datetime, null);
        datePicker = (DatePicker)ll.findViewById(R.id.datepicker);
        timePicker = (TimePicker)ll.findViewById(R.id.timepicker);
        initPickers(datePicker, timePicker);
        timePicker.setIs24HourView(Boolean.valueOf(true));
        // Registered after initPickers, so setting the starting hour and minute cannot reach
        // onDateChanged while dialog is still null.
        timePicker.setOnTimeChangedListener(this);
        dialog = (new android.app.AlertDialog.Builder(activity))
            .setTitle(initialValue)
            .setView(ll)
            .setPositiveButton("\u8BBE\u7F6E", new TimeConfirmListener(this, editText))
            .setNegativeButton("\u53D6\u6D88", new ClearTextClickListener(this, editText))
            .show();
        // The arguments are ignored; this call fills selectedText and the title from the pickers,
        // so confirming without touching them still yields a value.
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute)
    {
        onDateChanged(null, 0, 0, 0);
    }

    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        Calendar calendar = Calendar.getInstance();
        // Values are read back from the pickers rather than from the callback arguments, which is
        // why the time listener can forward a call with dummy arguments.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker
                .getDayOfMonth(), timePicker.getCurrentHour().intValue(), timePicker
                .getCurrentMinute().intValue());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy\u5E74MM\u6708dd\u65E5 HH:mm");
        selectedText = dateFormat.format(calendar.getTime());
        dialog.setTitle(selectedText);
    }

    private Calendar parseDateTime(String dateTime)
    {
        Calendar calendar = Calendar.getInstance();
        // Splits at the first day marker into date and time, then splits the date at the year and
        // month markers and the time at the colon. The time part keeps its leading space, which
        // trim removes, so " 09:30" gives hour 9 and minute 30.
        String datePart = extractPart(dateTime, "\u65E5", "index", "front");
        String timePart = extractPart(dateTime, "\u65E5", "index", "back");
        String yearStr = extractPart(datePart, "\u5E74", "index", "front");
        String monthDayPart = extractPart(datePart, "\u5E74", "index", "back");
        String monthStr = extractPart(monthDayPart, "\u6708", "index", "front");
        String dayStr = extractPart(monthDayPart, "\u6708", "index", "back");
        String hourStr = extractPart(timePart, ":", "index", "front");
        String minuteStr = extractPart(timePart, ":", "index", "back");
        // Calendar months are zero-based, hence the minus one; seconds and milliseconds keep the
        // current time's values.
        calendar.set(Integer.valueOf(yearStr.trim()).intValue(), Integer.valueOf(monthStr.trim()).intValue() - 1, Integer.valueOf(dayStr.trim()).intValue(), Integer.valueOf(hourStr.trim()).intValue(), Integer.valueOf(minuteStr.trim()).intValue());
        return calendar;
    }

    /**
     * Finds the first occurrence of str ("index") or otherwise the last one. It returns the text
     * before it ("front") or, for any other frontback, the text after it. extractPart("12:34",
     * ":", "index", "front") gives "12"; an absent str gives "" either way.
     */
    public static String extractPart(String dateTime, String str, String indfrontback, String frontback)
    {
        int i;
        if(indfrontback.equalsIgnoreCase("index"))
            i = dateTime.indexOf(str);
        else
            i = dateTime.lastIndexOf(str);
        if(frontback.equalsIgnoreCase("front"))
        {
            if(i != -1)
                return dateTime.substring(0, i);
        } else
        if(i != -1)
            return dateTime.substring(i + 1, dateTime.length());
        return "";
    }

    private Activity activity;
    private AlertDialog dialog;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private String initialValue;
    /**
     * Package-private so TimeConfirmListener can read it; it stays null until onDateChanged first
     * runs.
     */
    String selectedText;
}
