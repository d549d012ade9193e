/*
 * Wraps a Bundle as a Parcelable. Writing is delegated to BundleResponseCreator, and an instance
 * of it serves as the static CREATOR field used when reading the parcel back.
 */
package app.transport

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.parcel.BaseParcelable

/**
 * BundleResponse
 *
 * Parcelable wrapper around a response bundle.
 */
class BundleResponse(val responseBundle: Bundle) : BaseParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BundleResponse> = BundleResponseCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        BundleResponseCreator.write(this, dest, flags)
    }

}
