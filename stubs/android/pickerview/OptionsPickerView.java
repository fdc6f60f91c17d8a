// Stand-in for the picker library's linked two-level picker (e.g. province, then city): the left
// column lists the first-level items, the right one the sub-list of the chosen first-level item.
// The chosen indexes go to the listener (the third level is not used and comes as 0).
package pickerview;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
	public interface OnOptionsSelectListener {
		void onOptionsSelect(int options1, int option2, int options3);
	}

	private ArrayList<T> options1Items;
	private ArrayList<ArrayList<T>> options2Items;
	private boolean linkage;
	private int option1, option2;
	private OnOptionsSelectListener listener;
	private ListView second;

	public OptionsPickerView(Activity activity) {
		super(activity);
	}

	/** With linkage the right column follows the left one; without, it always shows the first sub-list. */
	public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
		this.options1Items = options1Items;
		this.options2Items = options2Items;
		this.linkage = linkage;
	}

	/** Lists do not wrap around; every caller passes false. */
	public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
	}

	public void setSelectOptions(int option1, int option2) {
		this.option1 = option1;
		this.option2 = option2;
	}

	public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
		this.listener = listener;
	}

	private List<T> subList(int index) {
		if (options2Items == null || options2Items.isEmpty()) {
			return null;
		}
		return options2Items.get(linkage ? clamp(index, options2Items.size()) : 0);
	}

	@Override
	void addColumns(LinearLayout row) {
		column(row, options1Items, option1, new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position != option1 && linkage) {
					option2 = 0;
					fill(second, subList(position), 0);
				}
				option1 = position;
			}
		});
		second = column(row, subList(option1), option2, new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				option2 = position;
			}
		});
	}

	@Override
	void submit() {
		if (options1Items == null || options1Items.isEmpty()) {
			return;
		}
		option1 = clamp(option1, options1Items.size());
		List<T> sub = subList(option1);
		option2 = sub == null || sub.isEmpty() ? 0 : clamp(option2, sub.size());
		if (listener != null) {
			listener.onOptionsSelect(option1, option2, 0);
		}
	}
}
