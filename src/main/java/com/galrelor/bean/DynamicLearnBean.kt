/*
 * Holds a page of articles with page and total counts. Each Article doubles as a list item whose
 * type selects the layout in a multi-type adapter. An Article can be sent through a Parcel
 * together with its nested ShareBody. In each class the Parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
package com.galrelor.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

class DynamicLearnBean {
    var articals: ArrayList<Article>? = null
    var pageSum: Int = 0
    var total: Int = 0

    class Article() : MultiItemEntity, Parcelable {
        var id: String? = null
        var likeSum: String? = null
        var title: String? = null
        var profileUrl: String? = null
        var content: String? = null
        /**
         * Defaults to 1, so an article that never gets a type is shown with the layout registered
         * for item type 1.
         */
        var type = 1
        var updateTime: String? = null
        var shareBody: ShareBody? = null
        var mylike = 0

        /**
         * Reads type on every access, so changing type later changes the view type the adapter
         * sees.
         */
        override val itemType: Int get() = type

        class ShareBody() : Parcelable {
            var shareUrl: String? = null
            var shareTitle: String? = null
            var shareSubtitle: String? = null

            /**
             * Reads the three strings in the same order writeToParcel writes them. Reordering
             * either side would shift every later value into the wrong field.
             */
            constructor(parcel: Parcel) : this() {
                shareUrl = parcel.readString()
                shareTitle = parcel.readString()
                shareSubtitle = parcel.readString()
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(shareUrl)
                parcel.writeString(shareTitle)
                parcel.writeString(shareSubtitle)
            }


            /**
             * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on ShareBody.
             * That field is what Android looks up when it unparcels the class.
             */
            companion object CREATOR : Parcelable.Creator<ShareBody> {
                override fun createFromParcel(parcel: Parcel): ShareBody {
                    return ShareBody(parcel)
                }

                override fun newArray(size: Int): Array<ShareBody?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * 0 declares that the parcel holds no special objects such as file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }


        }

        /**
         * Mirrors writeToParcel: five strings, then type as an int, updateTime, the nested
         * ShareBody, and finally mylike.
         */
        constructor(parcel: Parcel) : this() {
            id = parcel.readString()
            likeSum = parcel.readString()
            title = parcel.readString()
            profileUrl = parcel.readString()
            content = parcel.readString()
            type = parcel.readInt()
            updateTime = parcel.readString()
            // ShareBody's class loader lets the nested object's class be resolved. A shareBody
            // written as null reads back as null.
            shareBody = parcel.readParcelable(ShareBody::class.java.classLoader)
            mylike = parcel.readInt()

        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(likeSum)
            parcel.writeString(title)
            parcel.writeString(profileUrl)
            parcel.writeString(content)
            parcel.writeInt(type)
            parcel.writeString(updateTime)
            // Writes the nested object's class name and then its fields through
            // ShareBody.writeToParcel. A null shareBody is written as a null marker.
            parcel.writeParcelable(shareBody, flags)
            parcel.writeInt(mylike)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Article> {
            override fun createFromParcel(parcel: Parcel): Article {
                return Article(parcel)
            }

            override fun newArray(size: Int): Array<Article?> {
                return arrayOfNulls(size)
            }
        }

    }
}
