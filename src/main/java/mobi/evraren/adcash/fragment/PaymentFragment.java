/*
 * Hosts two child fragments, FundsFragment and PaymentMethodsFragment, in two containers of the
 * payment layout. After the activity is created, addChildFragments adds whichever child the child
 * fragment manager doesn't already hold under its tag, so recreated children aren't added twice.
 * Activity results received here are forwarded to each attached child that isn't being removed,
 * which is how results delivered to this parent reach PaymentMethodsFragment.
 */
package mobi.evraren.adcash.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adcash.adcashapp.R;

import java.util.List;

public class PaymentFragment extends EventBusFragment {
    private static final String fundsTag = PaymentFragment.class.getPackage().getName() + ".FRAGMENT_TAG_FUNDS";
    private static final String paymentMethodsTag = PaymentFragment.class.getPackage().getName() + ".FRAGMENT_TAG_PAYMENT_METHODS";

    private void addChildFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment fundsFragment = fragmentManager.findFragmentByTag(fundsTag);
        Fragment paymentMethodsFragment = fragmentManager.findFragmentByTag(paymentMethodsTag);
        // Left null until a child is missing, so one transaction covers both adds and nothing is
        // committed when both children already exist.
        FragmentTransaction transaction = null;

        if (fundsFragment == null) {
            transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container_funds_fragment, FundsFragment.newInstance(), fundsTag);
        }

        if (paymentMethodsFragment == null) {
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }

            transaction.add(R.id.container_payment_methods_fragment, PaymentMethodsFragment.newInstance(), paymentMethodsTag);
        }

        if (transaction != null) {
            transaction.commit();
        }
    }

    public static PaymentFragment newInstance() {
        return new PaymentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.payment_fragment, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Pass the result down to child fragments
        FragmentManager fragmentManager = getChildFragmentManager();
        if (fragmentManager == null) return;

        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null || fragments.size() == 0) return;

        for (Fragment fragment: fragments) {
            if ((fragment != null) &&
                (!fragment.isDetached()) &&
                (!fragment.isRemoving())){
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns false, unlike PaymentMethodsFragment, which returns true.
     */
    @Override
    protected boolean usesEventBus() {
        return false;
    }

    /**
     * Runs on every activity creation, including after recreation; the tag lookups keep it from
     * duplicating children.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        addChildFragments();
    }
}
