// Stand-in for the picker library's shared part (used by OptionsPickerView, SexPickerView and
// TimePickerView): a dialog at the bottom of the screen with a 取消 / 确定 bar over the picker's
// columns, each column a single-choice list. The columns are built when show() runs, so they
// reflect the caller's lists as they are then.
package pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

abstract class BasePickerView {
	/** True while the picker is on screen; callers also set and clear it themselves. */
	public boolean isShowing;

	final Activity activity;
	boolean cancelable = true;
	private Dialog dialog;

	BasePickerView(Activity activity) {
		this.activity = activity;
	}

	/** Adds this picker's columns to the row under the button bar. */
	abstract void addColumns(LinearLayout row);

	/** Called when 确定 is pressed, before the dialog closes. */
	abstract void submit();

	public void show() {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		LinearLayout bar = new LinearLayout(activity);
		bar.addView(button("取消", new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		}), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		bar.addView(button("确定", new View.OnClickListener() {
			public void onClick(View v) {
				submit();
				dismiss();
			}
		}), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		root.addView(bar);
		LinearLayout row = new LinearLayout(activity);
		addColumns(row);
		root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(220)));

		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		dialog.setCancelable(cancelable);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				isShowing = false;
			}
		});
		Window w = dialog.getWindow();
		if (w != null) {
			w.setGravity(Gravity.BOTTOM);
			w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		dialog.show();
		isShowing = true;
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		isShowing = false;
	}

	private Button button(String text, View.OnClickListener l) {
		Button b = new Button(activity);
		b.setText(text);
		b.setOnClickListener(l);
		return b;
	}

	int dp(int v) {
		return (int) (v * activity.getResources().getDisplayMetrics().density);
	}

	/** A single-choice list column holding the items' texts, with `checked` selected. */
	ListView column(LinearLayout row, List<?> items, int checked, AdapterView.OnItemClickListener l) {
		ListView list = new ListView(activity);
		list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		fill(list, items, checked);
		list.setOnItemClickListener(l);
		row.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		return list;
	}

	void fill(ListView list, List<?> items, int checked) {
		List<String> texts = new ArrayList<String>();
		if (items != null) {
			for (Object o : items) {
				texts.add(text(o));
			}
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, texts));
		if (!texts.isEmpty()) {
			int i = clamp(checked, texts.size());
			list.setItemChecked(i, true);
			list.setSelection(i);
		}
	}

	static int clamp(int i, int size) {
		return i < 0 ? 0 : i >= size ? size - 1 : i;
	}

	/** The text shown for an item: its getPickerViewText() if it has one, else toString(). */
	static String text(Object o) {
		if (o == null) {
			return "";
		}
		try {
			Method m = o.getClass().getMethod("getPickerViewText");
			Object t = m.invoke(o);
			return t == null ? "" : t.toString();
		} catch (Exception e) {
			return o.toString();
		}
	}
}
