// Stand-in for the picker library's date picker: year, month and day columns (years within the
// range set by setRange, days following the chosen month), starting at the time set by setTime;
// the chosen day goes to the listener as text "yyyy-MM-dd".
package pickerview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
	/** Which fields the picker offers. */
	public enum Type {
		YEAR_MONTH_DAY
	}

	public interface OnTimeSelectListener {
		void onTimeSelect(String date);
	}

	private final Type type;
	private int startYear = 1900, endYear = 2100;
	private int year, month, day; // month 1..12
	private OnTimeSelectListener listener;
	private ListView dayList;

	public TimePickerView(Activity activity, Type type) {
		super(activity);
		this.type = type;
		setTime(new Date());
	}

	public void setRange(int startYear, int endYear) {
		this.startYear = startYear;
		this.endYear = endYear;
	}

	public void setTime(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	/** Lists do not wrap around; the caller passes false. */
	public void setCyclic(boolean cyclic) {
	}

	/** Whether the back key closes the picker. */
	public void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	public void setOnTimeSelectListener(OnTimeSelectListener listener) {
		this.listener = listener;
	}

	private static List<String> numbers(int from, int to) {
		List<String> l = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			l.add(String.valueOf(i));
		}
		return l;
	}

	private int daysInMonth() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private void refillDays() {
		day = Math.min(day, daysInMonth());
		fill(dayList, numbers(1, daysInMonth()), day - 1);
	}

	@Override
	void addColumns(LinearLayout row) {
		year = Math.max(startYear, Math.min(endYear, year));
		column(row, numbers(startYear, endYear), year - startYear, new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				year = startYear + position;
				refillDays();
			}
		});
		column(row, numbers(1, 12), month - 1, new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				month = position + 1;
				refillDays();
			}
		});
		dayList = column(row, numbers(1, daysInMonth()), day - 1, new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				day = position + 1;
			}
		});
	}

	@Override
	void submit() {
		if (listener != null && type == Type.YEAR_MONTH_DAY) {
			listener.onTimeSelect(String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
		}
	}
}
