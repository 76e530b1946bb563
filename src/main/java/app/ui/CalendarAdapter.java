/*
 * Grid adapter for a one-month calendar. buildDays produces 49 DayCell items: 7 weekday headers,
 * then a 6 by 7 block for the current month. getView styles each cell as a header, today, an
 * in-month day or a day from a neighbouring month. days, activity and cellHeight must be set
 * before the grid asks for views, since getCount is fixed at 49.
 */
package app.ui;

import android.util.MonthDisplayHelper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldatia.app.ishow.MainActivity;
import com.meldatia.app.ishow.R;

import java.util.ArrayList;
import java.util.Calendar;

import util.StringUtils;

public final class CalendarAdapter extends BaseAdapter {

	public MainActivity activity;
	public int cellHeight;
	public ArrayList days;

	@Override
	public final int getCount() {
		// 7 weekday headers plus 6 weeks of days
		return 49;
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0;
	}

	/**
	 * Monday-first labels match MonthDisplayHelper's week start of 2 (Calendar.MONDAY), so each
	 * column lines up with its header.
	 */
	public static ArrayList buildDays() {

		ArrayList cache = new ArrayList();
		String daysOfTheWeek[] = new String[] {"Mo", "Tu", "We", "Th", "Fr", "Sa", "Su"};
		for(int i = 0; i < 7; i++) {
			String day = daysOfTheWeek[i];
			cache.add(new DayCell(true, day, false, false));
		}

		Calendar mycal = Calendar.getInstance();
		int year = mycal.get(Calendar.YEAR);
		int month = mycal.get(Calendar.MONTH);
		int today = mycal.get(Calendar.DAY_OF_MONTH);

		MonthDisplayHelper monthDisplayHelper = new MonthDisplayHelper(year, month, 2);

		// Cells outside the month carry the neighbouring month's day numbers. Today is marked only
		// inside the current month, so a leading 15 from the previous month is not highlighted
		// when today is the 15th.
		for(int i = 0; i < 6; i++) {
			for(int j = 0; j < 7; j++) {
				int day = monthDisplayHelper.getDayAt(i, j);
				boolean inCurrent = monthDisplayHelper.isWithinCurrentMonth(i, j);

				boolean isToday = inCurrent && day == today;
				cache.add(new DayCell(false, StringUtils.concat("", day), inCurrent, isToday));
			}
		}
		return cache;
	}

	@Override
	public final View getView(int i, View view, ViewGroup parent) {
		TextView label;
		if (view == null) {
			// Height and text size are set only when a view is inflated, and recycled views keep
			// them. Text size is half of cellHeight in pixels by integer division, so 45 gives 22.
			// A cellHeight of 0 keeps the layout's height but gives text size 0.
			view = View.inflate(activity, R.layout.layout_calender_picker_day, null);
			label = view.findViewById(R.id.day_number_text);
			ViewGroup.LayoutParams params = label.getLayoutParams();
			if(this.cellHeight > 0) {
				params.height = this.cellHeight;
			}
			label.setLayoutParams(params);
			label.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.cellHeight / 2);
		} else {
			label = view.findViewById(R.id.day_number_text);
		}

		DayCell day = (DayCell) this.days.get(i);
		label.setText(day.label);

		// Recycled views keep their old colours, so every branch sets both the background and the
		// text colour again.
		if(day.header == true) {
			view.setBackgroundColor(0xff0094ff); // Day Cell Header
			label.setTextColor(0xffffffff);
		} else {
			if(day.today == true) {
				view.setBackgroundResource(R.drawable.layer_circle_blue);
			} else {
				view.setBackgroundColor(0x00000000); // Day Cell Body
			}
			label.setTextColor(0xff7f7f7f);
			if(day.inMonth == true) {
				label.setTextColor(0xffffffff); // current month
			}
		}

		return view;
	}
}
