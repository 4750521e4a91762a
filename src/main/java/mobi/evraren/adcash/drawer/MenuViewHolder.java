/*
 * Binds a menu row with an optional top divider, an optional icon and a label, plus a click
 * listener that posts the item's id.
 */
package mobi.evraren.adcash.drawer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adcash.adcashapp.R;

import mobi.evraren.adcash.drawer.item.MenuItem;

public class MenuViewHolder<T extends MenuItem> extends DrawerViewHolder<T> {
    /**
     * Package-visible so MenuClickListener can reach the ManagerRegistry through it.
     */
    Context context;
    private View containerView;
    private View topDivider;
    private ImageView iconView;
    private TextView labelText;

    protected MenuViewHolder(View view) {
        super(view);
        this.context = view.getContext();
        containerView = view.findViewById(R.id.container_menu_item);
        topDivider = view.findViewById(R.id.view_menu_top_divider);
        iconView = (ImageView) view.findViewById(R.id.image_menu_icon);
        labelText = (TextView) view.findViewById(R.id.text_menu_label);
    }

    @Override
    protected void bind(T menuItem) {
        // INVISIBLE rather than GONE keeps the space the divider takes in the layout.
        topDivider.setVisibility(menuItem.hasTopDivider() ? View.VISIBLE : View.INVISIBLE);
        // An icon resource of 0 means no icon, so a recycled row drops the image it showed before.
        if (menuItem.getIconRes() != 0) {
            iconView.setImageResource(menuItem.getIconRes());
        } else {
            iconView.setImageDrawable(null);
        }
        labelText.setText(menuItem.getLabel());
        containerView.setOnClickListener(new MenuClickListener(this, menuItem));
    }
}
