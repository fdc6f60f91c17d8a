// Stand-in for the picker library's one-column picker: shows the caller's item list (read when
// show() runs, so items added later are included) and hands the chosen index to the listener.
package pickerview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class SexPickerView<T> extends BasePickerView {
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1);
	}

	private ArrayList<T> items;
	private int selected;
	private OnOptionsSelectListener listener;
	private ListView list;

	public SexPickerView(Activity activity) {
		super(activity);
	}

	public void setPicker(ArrayList<T> items) {
		this.items = items;
	}

	/** A list does not wrap around; every caller passes false. */
	public void setCyclic(boolean cyclic) {
	}

	public void setSelectOptions(int option1) {
		selected = option1;
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	@Override
	void addColumns(LinearLayout row) {
		list = column(row, items, selected, new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selected = position;
			}
		});
	}

	@Override
	void submit() {
		if (items == null || items.isEmpty()) {
			return;
		}
		selected = clamp(selected, items.size());
		if (listener != null) {
			listener.onOptionsSelect(selected);
		}
	}
}
