/*
 * Base for fragments that show or dismiss dialog fragments by tag. Subclasses opt in through
 * usesEventBus to being registered with ManagerRegistry from onStart to onStop.
 */
package mobi.evraren.adcash.fragment;

import android.support.v4.app.Fragment;

import mobi.evraren.adcash.core.ManagerRegistry;

public abstract class EventBusFragment extends Fragment {

    protected void showDialogFragment(android.support.v4.app.DialogFragment dialogFragment, String tag) {
        android.support.v4.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.add(dialogFragment, tag);
        // Allowing state loss lets a dialog be shown even after state was saved. The cost is that
        // such a dialog may be missing when the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    protected boolean isDialogShowing(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        // True whenever a DialogFragment is attached under the tag, whether or not it is on
        // screen. No fragment under the tag gives false.
        return fragment instanceof android.support.v4.app.DialogFragment;
    }

    protected void dismissDialog(String tag) {
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof android.support.v4.app.DialogFragment) {
            ((android.support.v4.app.DialogFragment) fragment).dismiss();
        }
    }

    protected abstract boolean usesEventBus();

    @Override
    public void onStart() {
        super.onStart();
        // Registration and unregistration read the same flag, so a subclass must return a constant
        // value to keep them paired.
        if (usesEventBus()) {
            ManagerRegistry.getInstance(getActivity()).register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (usesEventBus()) {
            ManagerRegistry.getInstance(getActivity()).unregister(this);
        }
    }
}
