/*
 * Rebuilds an ItemList from a Parcel in the same tagged-field loop as the other creators, stopping
 * at the end position from A5.b_2.M. Id 1 is the version; unlike HolderCreator, id 2 is the name
 * string and id 3 the list, built through Item.CREATOR.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ItemListCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = A5.b_2.M(parcel);
        int version = 0;
        String name = null;
        ArrayList items = null;
        while (parcel.dataPosition() < end) {
            int header = A5.b_2.D(parcel);
            int fieldId = A5.b_2.w(header);
            if (fieldId == 1) {
                version = A5.b_2.F(parcel, header);
            } else if (fieldId == 2) {
                name = A5.b_2.q(parcel, header);
            } else if (fieldId != 3) {
                // Ids other than 1, 2 and 3 go to A5.b_2.L, so unknown fields do not stop the
                // read.
                A5.b_2.L(parcel, header);
            } else {
                items = A5.b_2.u(parcel, header, Item.CREATOR);
            }
        }
        A5.b_2.v(parcel, end);
        return new ItemList(version, name, items);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ItemList[size];
    }
}
