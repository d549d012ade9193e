/*
 * Rebuilds a Container from a Parcel by reading tagged fields up to the end position from
 * A5.b_2.M. Field 1 gives the version, field 2 a nested Parcel, and field 3 a Holder read through
 * Holder.CREATOR; any other id goes to A5.b_2.L. A field missing from the parcel leaves its
 * default of zero or null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ContainerCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = A5.b_2.M(parcel);
        int version = 0;
        Parcel parcelData = null;
        Holder holder = null;
        // The loop is driven by dataPosition, so every branch must move past its field; fields may
        // arrive in any order, and a repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = A5.b_2.D(parcel);
            int fieldId = A5.b_2.w(header);
            if (fieldId == 1) {
                version = A5.b_2.F(parcel, header);
            } else if (fieldId == 2) {
                parcelData = A5.b_2.n(parcel, header);
            } else if (fieldId != 3) {
                A5.b_2.L(parcel, header);
            } else {
                holder = (Holder) A5.b_2.p(parcel, header, Holder.CREATOR);
            }
        }
        A5.b_2.v(parcel, end);
        return new Container(version, parcelData, holder);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Container[size];
    }
}
