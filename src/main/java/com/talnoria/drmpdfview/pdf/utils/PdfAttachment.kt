/*
 * Holds one PDF attachment's metadata, with each property mapped by Moshi to the JSON key in its
 * annotation, and passes it between Android components as a Parcel. writeToParcel and the Parcel
 * constructor must stay in lockstep, because fields are written and read back in one fixed order
 * with no names. Each nullable Boolean or Long is preceded by an int flag, 0 for null and 1 for
 * present. CREATOR rebuilds instances through that constructor.
 */
package com.talnoria.drmpdfview.pdf.utils

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class PdfAttachment(
    @Json(name = "title")
    val title: String,
    @Json(name = "title_link")
    val titleLink: String?,
    @Json(name = "title_link_download")
    val titleLinkDownload: Boolean?,
    @Json(name = "description")
    val description: String?,
    @Json(name = "type")
    val type: String? = null,
    @Json(name = "drm_file_size")
    val size: Long,
    @Json(name = "enc_key")
    val encKey: String,
    @Json(name = "enc_init_vector")
    val encInitVector: String = "example_drm_iv16",
    @Json(name = "enc_type")
    val encType: String?,
    @Json(name = "drm_file_url")
    val drmFileUrl: String,
    @Json(name = "updated_at")
    val updatedAt: String,
    @Json(name = "resized_image_url")
    val thumbnailUrl: String? = null,
    @Json(name = "resized_image_width")
    val thumbnailWidth: Long? = null,
    @Json(name = "resized_image_height")
    val thumbnailHeight: Long? = null,
    @Json(name = "id")
    val id: Long = -1L
): Parcelable {
    /**
     * Always returns drmFileUrl, so url and drmFileUrl cannot differ.
     */
    val url: String
        get() = drmFileUrl

    val attachmentType: String
        get() = "pdf"

    /**
     * Reads the values in writeToParcel's exact order; the !! calls throw a NullPointerException
     * if title, encKey, encInitVector, drmFileUrl or updatedAt comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(titleLink)
        // A nullable value becomes a flag and then the value, so true is written as 1 then 1,
        // false as 1 then 0, and null as a single 0 with nothing after it.
        if (titleLinkDownload == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeInt(if (titleLinkDownload) 1 else 0)
        }
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeLong(size)
        parcel.writeString(encKey)
        parcel.writeString(encInitVector)
        parcel.writeString(encType)
        parcel.writeString(drmFileUrl)
        parcel.writeString(updatedAt)
        parcel.writeString(thumbnailUrl)
        if (thumbnailWidth == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeLong(thumbnailWidth)
        }
        if (thumbnailHeight == null) parcel.writeInt(0) else {
            parcel.writeInt(1); parcel.writeLong(thumbnailHeight)
        }
        parcel.writeLong(id)
    }

    /**
     * Returns 0 because no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PdfAttachment> {
        override fun createFromParcel(parcel: Parcel): PdfAttachment {
            return PdfAttachment(parcel)
        }

        /**
         * Gives the framework an array of nulls of the requested size to fill.
         */
        override fun newArray(size: Int): Array<PdfAttachment?> {
            return arrayOfNulls(size)
        }
    }

}
