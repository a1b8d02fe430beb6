/*
 * A Parcelable creator that rebuilds TagGroup.SavedState from a parcel and allocates typed arrays
 * of it when saved state is restored.
 */
package com.jd.lib.qa.widget.hottabs;

import android.os.Parcel;
import android.os.Parcelable;

final class TagGroupStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new TagGroup.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TagGroup.SavedState[size];
    }
}
