package mobi.evraren.adcash.fragment;

import android.support.v4.app.Fragment;

import mobi.evraren.adcash.core.ManagerRegistry;

/**
 * Base fragment that registers on the shared bus between start and stop when usesEventBus is true.
 */
public abstract class EventBusFragment extends Fragment {

    /**
     * The transaction is committed as soon as the dialog is added.
     */
    protected void showDialogFragment(android.support.v4.app.l dialogFragment, String tag) {
        android.support.v4.app.ah transaction = k().a();
        transaction.a(dialogFragment, tag);
        transaction.b();
    }

    /**
     * True only when a dialog fragment is found under that tag.
     */
    protected boolean isDialogShowing(String tag) {
        Fragment fragment = k().a(tag);
        return fragment instanceof android.support.v4.app.l;
    }

    protected void dismissDialog(String tag) {
        Fragment fragment = k().a(tag);
        if (fragment instanceof android.support.v4.app.l) {
            ((android.support.v4.app.l) fragment).a();
        }
    }

    protected abstract boolean usesEventBus();

    /**
     * Registration and unregistration pair by lifecycle, so a subclass must return the same value
     * from usesEventBus each time.
     */
    @Override
    public void d() {
        super.d();
        if (usesEventBus()) {
            ManagerRegistry.getInstance(i()).register(this);
        }
    }

    @Override
    public void e() {
        super.e();
        if (usesEventBus()) {
            ManagerRegistry.getInstance(i()).unregister(this);
        }
    }
}
