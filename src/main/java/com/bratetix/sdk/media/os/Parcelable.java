package com.bratetix.sdk.media.os;

/**
 * An object that writes itself into a {@link Parcel}; the SDK's own counterpart of android.os.Parcelable,
 * used for the messages exchanged with its native engines.
 */
public interface Parcelable {
    int describeContents();

    void writeToParcel(Parcel dest, int flags);

    /**
     * Builds objects back from a parcel, in the order their writeToParcel wrote them.
     */
    interface Creator<T> {
        T createFromParcel(Parcel source);

        T[] newArray(int size);
    }
}
