/*
 * Feeds a RecyclerView with one header row followed by either the menu items (mode 1) or the
 * account list (any other mode). Position 0 is always the header, and getItemCount,
 * getItemViewType and bindItem all subtract that row before indexing the active list. View types
 * are ItemType ordinals, which buildViewHolder maps back to a layout and a holder. setAccounts
 * sorts the accounts and inserts section labels, and each mode change also sets the header's
 * expanded flag, which decides its arrow icon.
 */
package mobi.evraren.adcash.drawer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adcash.adcashapp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ee.fentalix.scrolls.ErrorLogger;
import mobi.evraren.adcash.account.AccountBase;
import mobi.evraren.adcash.account.PartyRole;
import mobi.evraren.adcash.drawer.item.AccountItem;
import mobi.evraren.adcash.drawer.item.DrawerItem;
import mobi.evraren.adcash.drawer.item.HeaderItem;
import mobi.evraren.adcash.drawer.item.ItemType;
import mobi.evraren.adcash.drawer.item.LabelItem;
import mobi.evraren.adcash.drawer.item.MenuItem;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerViewHolder> {

    private static final ErrorLogger LOG = ErrorLogger.forClass(DrawerAdapter.class);

    // 1 shows the menu items, 2 shows the accounts
    private int viewMode = 1;

    /**
     * The one header object is shown in both modes; updateAccount and the mode setters change it
     * in place rather than replacing it.
     */
    private HeaderItem headerItem = new HeaderItem();
    private List<MenuItem> menuItems = new ArrayList<>();
    /**
     * Account rows plus the label rows that setAccounts inserts, rebuilt from scratch on each
     * setAccounts call.
     */
    private List<DrawerItem> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        int dataSetSize;
        if (viewMode == 1) {
            dataSetSize = menuItems.size();
        } else {
            dataSetSize = items.size();
        }
        return dataSetSize + 1;//+1 because of the header
    }

    /**
     * Returns the ItemType ordinal, which buildViewHolder matches back to a layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerItem.getType().ordinal();
        } else {
            // Shift past the header, e.g. adapter position 3 is index 2 in the active list.
            position -= 1;
            int type;
            if (viewMode == 1) {
                type = menuItems.get(position).getType().ordinal();
            } else {
                type = items.get(position).getType().ordinal();
            }

            return type;
        }
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * The list holds only AccountItems when it is sorted, so LabelItem.compareTo never runs here;
     * the labels are added after sorting.
     */
    public void setAccounts(Context context, List<AccountItem> accounts) {
        items.clear();
        items.addAll(accounts);
        Collections.sort(items);
        boolean hasPublishers = false;
        boolean hasAdvertisers = false;
        int publisherStartIndex = 0;
        // Walks the leading run of advertisers and stops at the first row with another role.
        // publisherStartIndex ends as the length of that run. hasPublishers ends true only when
        // the row that stopped the loop is a publisher, and false when every row is an advertiser.
        // hasAdvertisers stays true once any advertiser is seen.
        for (DrawerItem drawerItem : items) {
            if (drawerItem instanceof AccountItem) {
                if (((AccountItem) drawerItem).getAccount().getRole() == PartyRole.PUBLISHER) {
                    hasPublishers = true;
                } else {
                    hasPublishers = false;
                }

                if (!hasAdvertisers) {
                    if (((AccountItem) drawerItem).getAccount().getRole() == PartyRole.ADVERTISER) {
                        hasAdvertisers = true;
                    } else {
                        hasAdvertisers = false;
                    }
                }
                if (((AccountItem) drawerItem).getAccount().getRole() == PartyRole.ADVERTISER) {
                    publisherStartIndex++;
                } else {
                    break;
                }
            }
        }

        // The publisher label has to go in before the advertiser label, because inserting at 0
        // first would shift the run by one. For example, [A, A, P, P] gives index 2, which yields
        // [A, A, label, P, P] and then [label, A, A, label, P, P].
        if (hasPublishers) {
            items.add(publisherStartIndex,
                    new LabelItem(context.getString(R.string.text_publisher_accounts)));
        }

        if (hasAdvertisers) {
            items.add(0, new LabelItem(context.getString(R.string.text_advertiser_accounts)));
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DrawerViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void addMenuItem(MenuItem item) {
        menuItems.add(item);
        notifyDataSetChanged();
    }

    /**
     * Has to pick the same item that getItemViewType picks for a position; otherwise the holder
     * receives an item of another type and its generic bind throws ClassCastException.
     */
    public void bindItem(DrawerViewHolder holder, int position) {
        DrawerItem item;
        if (position == 0) {
            item = headerItem;
        } else {
            position -= 1;
            if (viewMode == 1) {
                item = menuItems.get(position);
            } else {
                item = items.get(position);
            }
        }
        holder.bind(item);
    }

    /**
     * Compares the header account by reference. updateUI forces notifyDataSetChanged() even when the reference is
     * unchanged.
     */
    public void updateAccount(AccountBase account, boolean updateUI) {
        // headerItem.updateAccount runs first, so the new account is stored even when updateUI
        // alone would trigger the refresh.
        if (headerItem.updateAccount(account) || updateUI) {
            notifyDataSetChanged();
        }
    }

    /**
     * Maps an ItemType ordinal to its layout and holder class; any other value is logged and null
     * is returned.
     */
    public DrawerViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        DrawerViewHolder holder;
        if (viewType == ItemType.HEADER.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drawer_header_item, parent, false);
            holder = new HeaderViewHolder<>(view);
        } else if (viewType == ItemType.MENU.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drawer_menu_item, parent, false);
            holder = new MenuViewHolder<>(view);
        } else if (viewType == ItemType.ACCOUNT.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drawer_account_item, parent, false);
            holder = new AccountViewHolder<>(view);
        } else if (viewType == ItemType.LABEL.ordinal()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.drawer_label_item, parent, false);
            holder = new LabelViewHolder<>(view);
        } else {
            LOG.error("onCreateViewHolder() called with an unknown viewType, returning null and crashing");
            holder = null;
        }

        return holder;
    }

    /**
     * Unlike toggleViewMode, this does not call notifyDataSetChanged(). The header is expanded only in mode 2.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        headerItem.setExpanded(viewMode == 2);
    }

    public void toggleViewMode() {
        // Any mode other than 1 switches back to 1.
        if (viewMode == 1) {
            viewMode = 2;
            headerItem.setExpanded(true);
        } else {
            viewMode = 1;
            headerItem.setExpanded(false);
        }

        notifyDataSetChanged();
    }

    public int getViewMode() {
        return viewMode;
    }

    public void clearMenuItems() {
        menuItems.clear();
        notifyDataSetChanged();
    }
}
