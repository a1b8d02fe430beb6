/*
 * A Parcelable creator that rebuilds PagerSlidingTabStrip.SavedState from a parcel and allocates
 * typed arrays of it when saved view state is restored.
 */
package com.jd.lib.qa.widget.hottabs;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PagerSlidingTabStrip.SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PagerSlidingTabStrip.SavedState[size];
    }
}
