/*
 * Shows a title-less dialog pinned to the top end corner of the screen that lists campaign
 * statuses from a CampaignStatusAdapter. onCreate builds the adapter first, and onCreateDialog
 * then attaches it to the list. The list's width is set to its widest row, measured off-screen, so
 * the dialog wraps its content instead of spanning the screen. Menu key presses inside the dialog
 * are handed to CampaignStatusKeyListener.
 */
package mobi.evraren.adcash.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.adcash.adcashapp.R;

import mobi.evraren.adcash.payment.CampaignStatusAdapter;

public class CampaignStatusDialogFragment extends android.support.v4.app.DialogFragment {
    private ListView listView;

    private CampaignStatusAdapter statusAdapter;

    /**
     * Measures every row with no size limit and returns the largest measured width in pixels; an
     * empty adapter gives 0. The previous row view is passed back as the convert view so the
     * adapter may reuse it, and the throwaway FrameLayout only serves as the parent for inflation.
     */
    private int measureMaxWidth(Context context, Adapter adapter) {
        FrameLayout frameLayout = new FrameLayout(context);
        View v = null;
        int maxWidth = 0;
        for (int step = 0; step < adapter.getCount(); step++) {
            v = adapter.getView(step, v, frameLayout);
            v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = v.getMeasuredWidth();
            if (width > maxWidth) {
                maxWidth = width;
            }
        }
        return maxWidth;
    }

    public static CampaignStatusDialogFragment newInstance() {
        return new CampaignStatusDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        statusAdapter = new CampaignStatusAdapter(this.getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws, so this
        // order has to stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setGravity(Gravity.TOP|Gravity.END);
        dialog.setOnKeyListener(new CampaignStatusKeyListener(this));
        dialog.setContentView(R.layout.campaigns_status_dialog_fragment);

        this.listView = (ListView) dialog.findViewById(R.id.list_campaign_statuses);
        this.listView.setAdapter(statusAdapter);
        // Set the width of the dialog/list so it doesn't span the whole screen but is properly wrapped inside.
        this.listView.getLayoutParams().width = measureMaxWidth(this.getActivity(), this.statusAdapter);

        return dialog;
    }
}
