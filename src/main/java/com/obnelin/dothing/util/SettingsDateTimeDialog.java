/*
 * Date picker dialog that puts the chosen date, formatted yyyy年MM月dd日, into an EditText;
 * SettingsConfirmDateClickListener writes it and SettingsCancelDateClickListener clears the field.
 * showDialog seeds the picker through initPicker, shows the AlertDialog and then calls
 * onDateChanged once. Each later picker change calls onDateChanged again, which refreshes
 * selectedDate and the title. onDateChanged must not run before dialog is assigned, since it sets
 * the title.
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

/**
 * Same flow as DateOnlyPickerDialog, but the confirm button is labelled "设置" and uses the
 * Settings listeners.
 */
public class SettingsDateTimeDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private DatePicker picker;
    private AlertDialog dialog;
    private Activity activity;
    /**
     * Read by SettingsConfirmDateClickListener at click time; it is null until onDateChanged first
     * runs.
     */
    String selectedDate;
    private String date;




    public SettingsDateTimeDialog(Activity context, String date) {
        activity = context;
        this.date = date;
    }

    public void initPicker(DatePicker picker) {
        Calendar cal = Calendar.getInstance();

        if (date != null && !"".equals(date)){
            // A non-empty date must hold 年, 月 and 日; if one is missing, an empty piece reaches
            // Integer.valueOf and throws NumberFormatException.
            cal = parseCalendar(date);
        } else{
            // The defaulted text has no zero padding and only serves as the first title until
            // onDateChanged rewrites it.
            date = cal.get(Calendar.YEAR) +"年" + (cal.get(Calendar.MONTH) + 1) +"月" + cal.get(Calendar.DAY_OF_MONTH) + "日" ;
        }
        picker.init(
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH),

                this);
    }

    public AlertDialog showDialog(EditText editText) {
        LinearLayout dateLayout = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.common_datetime_message, null);
        picker = (DatePicker)dateLayout.findViewById(R.id.datepicker);
        initPicker(picker);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(date)
                .setView(dateLayout)
                .setPositiveButton("设置", new SettingsConfirmDateClickListener(this,editText))
                .setNegativeButton("取消", new SettingsCancelDateClickListener(this,editText))
                .show();

        // Runs after show() has assigned dialog, so setTitle has a target; it fills selectedDate
        // even if the user confirms without touching the picker.
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int i, int i2) {
        // Delegates to onDateChanged, so a time change only refreshes the date text and title.
        onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int i, int i2, int i3) {
        // Values come from the picker field, not the arguments, which is why calls with null and
        // zeros work; the time of day in newCal is discarded by the format.
        Calendar newCal = Calendar.getInstance();
        newCal.set(picker.getYear(),
                picker.getMonth(),
                picker.getDayOfMonth());
        //set date
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        selectedDate = dateFormat.format(newCal.getTime());
        dialog.setTitle(selectedDate);
    }

    //解析“yyyy年MM月dd日”格式的日期
    private Calendar parseCalendar(String dateString ){
        Calendar calendar= Calendar.getInstance();

        // The string is split first at 日, then at 年, then at 月; trim lets Integer.valueOf accept
        // spaced pieces, and padded or unpadded numbers parse alike.
        String subFrontString = cutAround(dateString, "日", "index", "front");
        String subBackString = cutAround(dateString, "日", "index", "back");
        String yearString = cutAround(subFrontString, "年", "index", "front");
        String monthdayString = cutAround(subFrontString, "年", "index", "back");

        String monthString = cutAround(monthdayString, "月", "index", "front");
        String dayString = cutAround(monthdayString, "月", "index", "back");
        // Calendar months start at 0, so the parsed month is reduced by one.
        calendar.set(Integer.valueOf(yearString.trim()), Integer.valueOf(monthString.trim())-1, Integer.valueOf(dayString.trim()));

        return calendar;
    }

    //截取字符
    public static String cutAround(String souce, String str, String mode, String part){
        int subInt = 0;

        // "index" picks the first marker and anything else picks the last.
        if (mode.equalsIgnoreCase("index")){
            subInt = souce.indexOf(str);
        } else {
            subInt = souce.lastIndexOf(str);
        }

        // "front" returns the text before the marker and any other part returns the text after it;
        // the +1 skip works because each marker is one character, and a missing marker yields "".
        if (part.equalsIgnoreCase("front")){
            return subInt!=-1?souce.substring(0, subInt):"";
        }else {
            return subInt!=-1?souce.substring(subInt+1,souce.length()):"";
        }
    }

}
