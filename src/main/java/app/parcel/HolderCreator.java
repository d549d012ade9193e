/*
 * Rebuilds a Holder from a Parcel, reading tagged fields until the end position from A5.b_2.M. Id
 * 1 is the version, id 2 a list of ItemList built through ItemList.CREATOR, and id 3 the name
 * string; other ids go to A5.b_2.L. Absent fields stay zero or null.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class HolderCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = A5.b_2.M(parcel);
        int version = 0;
        ArrayList items = null;
        String name = null;
        // Each branch advances dataPosition; otherwise the loop never ends, and a duplicate id
        // keeps only its last value.
        while (parcel.dataPosition() < end) {
            int header = A5.b_2.D(parcel);
            int fieldId = A5.b_2.w(header);
            if (fieldId == 1) {
                version = A5.b_2.F(parcel, header);
            } else if (fieldId == 2) {
                items = A5.b_2.u(parcel, header, ItemList.CREATOR);
            } else if (fieldId != 3) {
                A5.b_2.L(parcel, header);
            } else {
                name = A5.b_2.q(parcel, header);
            }
        }
        A5.b_2.v(parcel, end);
        return new Holder(version, items, name);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Holder[size];
    }
}
