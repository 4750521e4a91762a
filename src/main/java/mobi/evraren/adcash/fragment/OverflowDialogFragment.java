/*
 * Shows a title-less menu dialog anchored to the top end of the window, listing OverflowItem key
 * and label pairs. newInstance stores the items as a parcelable array in the arguments. onCreate
 * reads them back into an OverflowAdapter. onCreateDialog attaches that adapter to the list and
 * sets the list's width to that of its widest row. With no items the adapter stays null, and the
 * dialog shows its layout without a list adapter.
 */
package mobi.evraren.adcash.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.adcash.adcashapp.R;

import java.util.Arrays;

import mobi.evraren.adcash.payment.OverflowAdapter;

public class OverflowDialogFragment extends DialogFragment {

	/**
	 * Menu entry made of a numeric key and a label. writeToParcel writes the int and then the
	 * string, and readFromParcel must read them back in that same order.
	 */
	public static class OverflowItem implements Parcelable {
		private int itemKey;
		private String label;

		public OverflowItem(int itemKey, String label) {
			this.itemKey = itemKey;
			this.label = label;
		}

		OverflowItem(Parcel in) {
			readFromParcel(in);
		}

		public int getItemKey() {
			return itemKey;
		}

		public String getLabel() {
			return label;
		}

		private void readFromParcel(Parcel in) {
			this.itemKey = in.readInt();
			this.label = in.readString();
		}

		public static final Parcelable.Creator<OverflowItem> CREATOR = new OverflowItemCreator();

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(itemKey);
			dest.writeString(label);
		}
	}

	public static OverflowDialogFragment newInstance(OverflowItem... items) {
		OverflowDialogFragment frag = new OverflowDialogFragment();
		Bundle bundle = new Bundle();

		// Null varargs leave the key out of the arguments, so onCreate then reads a null array and
		// builds no adapter.
		if(items != null) {
			bundle.putParcelableArray(ITEMS_ARG_KEY, items);
		}

		frag.setArguments(bundle);
		return frag;
	}

	private static final String ITEMS_ARG_KEY = OverflowDialogFragment.class.getPackage().getName() + ".ARG_ITEMS";

	private OverflowAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		Parcelable[] itemArr = args.getParcelableArray(ITEMS_ARG_KEY);
		if(itemArr != null) {
			// Copied rather than cast: after the arguments are restored from a parcel, the array
			// comes back as a Parcelable[].
			OverflowItem[] items = Arrays.copyOf(itemArr, itemArr.length, OverflowItem[].class);

			adapter = new OverflowAdapter(getActivity(), items);
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// A window feature must be requested before setContentView, which is why this call comes
		// first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP | Gravity.END);

		dialog.setContentView(R.layout.overflow_dialog_fragment);

		if (adapter != null) {
			ListView listOverflow = (ListView) dialog.findViewById(R.id.list_overflow);
			listOverflow.setAdapter(adapter);

			ViewGroup.LayoutParams layoutParams = listOverflow.getLayoutParams();
			// Setting the width to the widest measured row keeps the list as narrow as its longest
			// label.
			layoutParams.width = measureMaxWidth(getActivity(), adapter);
		}

		return dialog;
	}

	/**
	 * Measures every row with an UNSPECIFIED spec so each reports its natural width, and returns
	 * the largest; an empty adapter gives 0. One row view is passed back as the convertView to cut
	 * allocations. The throwaway FrameLayout serves as the parent that getView may inflate
	 * against.
	 */
	private int measureMaxWidth(Context context, Adapter adapter) {
		FrameLayout frame = new FrameLayout(context);
		int max = 0;
		View view = null;

		for (int i = 0, count = adapter.getCount(); i < count; i++) {
			view = adapter.getView(i, view, frame);
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int width = view.getMeasuredWidth();
			if (width > max) max = width;
		}

		return max;
	}
}
