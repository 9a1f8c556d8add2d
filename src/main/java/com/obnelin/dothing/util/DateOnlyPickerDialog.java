/*
 * Shows a date-only picker in an AlertDialog and writes the chosen date into an EditText.
 * showDialog inflates the layout and seeds the picker through initPicker, using the constructor's
 * date string or today. It then builds the dialog and calls onDateChanged once so that
 * selectedDate and the title match the picker. Later picker changes rerun onDateChanged; the
 * confirm listener copies selectedDate and the cancel listener clears the field.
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

public class DateOnlyPickerDialog implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {
    private DatePicker picker;
    private AlertDialog dialog;
    private Activity activity;
    /**
     * Package-private so ConfirmDateClickListener can read it; it stays null until the first
     * onDateChanged call.
     */
    String selectedDate;
    /**
     * Initial date text; when null or empty, initPicker replaces it with today's unpadded date,
     * which becomes the first dialog title.
     */
    private String date;




    public DateOnlyPickerDialog(Activity context,String date) {
        activity = context;
        this.date = date;
    }

    public void initPicker(DatePicker picker) {
        Calendar cal = Calendar.getInstance();

        // A non-empty string must contain 年, 月 and 日; if one is missing, cutAround yields an empty
        // piece and Integer.valueOf throws NumberFormatException out of this method.
        if (date != null && !"".equals(date)){
            cal = parseCalendar(date);
        } else{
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
                .setPositiveButton("确定", new ConfirmDateClickListener(this,editText))
                .setNegativeButton("取消", new CancelDateClickListener(this,editText))
                .show();

        // Must come after dialog is assigned, because onDateChanged calls dialog.setTitle; it also
        // swaps the unpadded initial title for the padded format.
        onDateChanged(null, 0, 0, 0);
        return dialog;
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int i, int i2) {
        onDateChanged(null, 0, 0, 0);
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int i, int i2, int i3) {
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

        String subFrontString = cutAround(dateString, "日", "index", "front");
        String subBackString = cutAround(dateString, "日", "index", "back");
        String yearString = cutAround(subFrontString,"年", "index", "front");
        String monthdayString = cutAround(subFrontString, "年", "index", "back");

        String monthString = cutAround(monthdayString, "月", "index", "front");
        String dayString = cutAround(monthdayString, "月", "index", "back");
        calendar.set(Integer.valueOf(yearString.trim()), Integer.valueOf(monthString.trim())-1, Integer.valueOf(dayString.trim()));
        return calendar;
    }

    //截取字符
    public static String cutAround(String souce, String str, String mode, String part){
        // Mode "index" splits at the first marker and any other mode at the last; part "front"
        // keeps the text before the marker and any other part keeps the text after it. The
        // subInt+1 step assumes a one-character marker, and a missing marker gives "". For
        // example, cutAround("ab日cd","日","index","back") returns "cd".
        int subInt = 0;

        if (mode.equalsIgnoreCase("index")){
            subInt = souce.indexOf(str);
        } else {
            subInt = souce.lastIndexOf(str);
        }

        if (part.equalsIgnoreCase("front")){
            return subInt!=-1?souce.substring(0, subInt):"";
        }else {
            return subInt!=-1?souce.substring(subInt+1,souce.length()):"";
        }
    }
}
