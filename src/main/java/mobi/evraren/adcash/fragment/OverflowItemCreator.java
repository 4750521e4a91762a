/*
 * Rebuilds OverflowDialogFragment.OverflowItem objects and arrays from a parcel; the untyped
 * Parcelable.Creator methods simply delegate to the typed helpers createItem and createItemArray.
 */
package mobi.evraren.adcash.fragment;

import android.os.Parcel;
import android.os.Parcelable;

final class OverflowItemCreator implements Parcelable.Creator {
    public OverflowDialogFragment.OverflowItem createItem(Parcel source) {
        return new OverflowDialogFragment.OverflowItem(source);
    }

    public OverflowDialogFragment.OverflowItem[] createItemArray(int size) {
        return new OverflowDialogFragment.OverflowItem[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createItemArray(size);
    }
}
