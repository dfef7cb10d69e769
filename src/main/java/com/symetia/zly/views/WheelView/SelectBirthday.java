package com.symetia.zly.views.WheelView;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symetia.zly.R;
import com.symetia.zly.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A date popup: a title, a day picker that starts at the given "yyyy-MM-dd" day, and btn_submit,
 * whose click the caller sets. Reading the picked day (getAge) closes the popup. It holds its
 * PopupWindow rather than being one: android-all's hidden showAtLocation(IBinder, ..) would make a
 * call with findViewById(..)'s generic result ambiguous.
 */
public class SelectBirthday {
    public View btn_submit;
    private final PopupWindow popup;
    private final DatePicker picker;

    public SelectBirthday(Activity activity, String startDay, String title) {
        View view = LayoutInflater.from(activity).inflate(R.layout.select_birthday, null);
        popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView) view.findViewById(R.id.select_birthday_title)).setText(title);
        picker = (DatePicker) view.findViewById(R.id.select_birthday_picker);
        btn_submit = view.findViewById(R.id.btn_submit);
        Calendar start = Calendar.getInstance();
        Date day = StringUtil.getDateTime(startDay, "yyyy-MM-dd");
        if (day != null) {
            start.setTime(day);
        }
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    /** The picked day as "yyyy-MM-dd", or "0000" when it is after today; closes the popup. */
    public String getAge() {
        String day = getAge(0);
        return day.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) > 0 ? "0000" : day;
    }

    /** The picked day as "yyyy-MM-dd", whichever day it is (the argument is not used); closes the popup. */
    public String getAge(int any) {
        picker.clearFocus();
        popup.dismiss();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
