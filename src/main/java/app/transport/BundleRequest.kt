/*
 * Wraps a Bundle as a Parcelable. Writing to a parcel is delegated to BundleRequestCreator, and an
 * instance of it is exposed as the static CREATOR field that Parcelable requires.
 */
package app.transport

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.parcel.BaseParcelable

/**
 * BundleRequest
 *
 * Parcelable wrapper around a request bundle.
 */
class BundleRequest(val requestBundle: Bundle) : BaseParcelable() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BundleRequest> = BundleRequestCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        BundleRequestCreator.write(this, dest, flags)
    }

}
