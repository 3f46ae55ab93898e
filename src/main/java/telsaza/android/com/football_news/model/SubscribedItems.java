/*
 * Parcelable holder for a single channel id kept as a String. It travels in a one-entry Bundle
 * under the key channel_id, and CREATOR rebuilds it through the package-private constructor.
 */
package telsaza.android.com.football_news.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class SubscribedItems implements Parcelable {
    /**
     * Stored as a String, unlike the int channel_id in ChannelItems and FeedItems, so comparing
     * ids across these types needs a conversion.
     */
    public String channel_id;

    // Empty constructor
    public SubscribedItems() {

    }

    // constructor
    SubscribedItems(String channel_id) {
        // This constructor is package-private, so code outside the model package builds instances
        // through the empty constructor and setChannelId.
        this.channel_id = channel_id;
    }

    public void setChannelId(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getChannelId() {
        return this.channel_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        bundle.putString("channel_id", channel_id);
        dest.writeBundle(bundle);

    }

    public static final Parcelable.Creator<SubscribedItems> CREATOR =
            new Parcelable.Creator<SubscribedItems>() {

                @Override
                public SubscribedItems createFromParcel(Parcel source) {
                    Bundle bundle = source.readBundle();
                    // If the key is absent, getString returns null and the rebuilt item carries a
                    // null id.
                    return new SubscribedItems(bundle.getString("channel_id"));
                }

                @Override
                public SubscribedItems[] newArray(int size) {
                    return new SubscribedItems[size];
                }

            };
}
