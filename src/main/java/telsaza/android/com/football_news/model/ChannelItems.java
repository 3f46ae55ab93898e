/*
 * Plain data holder for one channel, with public fields plus getters and setters, that can pass
 * between Android components as a Parcelable. writeToParcel packs every field into one Bundle
 * under its own field name. CREATOR reads that Bundle back and rebuilds the object through the
 * ten-argument constructor. The key strings in the two methods must match exactly, because a
 * missing key reads back as 0 or null rather than failing.
 */
package telsaza.android.com.football_news.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class ChannelItems implements Parcelable {
    public int channel_id;
    public String title;
    public String photo;
    public String description;
    public int subscribers;
    public int subscribed;
    public String website;
    public String category;
    public String type;
    public String country;

    public ChannelItems() {
    }

    /**
     * CREATOR passes arguments in this order. Adding a field means updating this constructor,
     * writeToParcel and createFromParcel together.
     */
    public ChannelItems(int channel_id, String title, String photo, String description, int subscribers, int subscribed, String website, String category, String type, String country) {

        this.channel_id = channel_id;
        this.title = title;
        this.photo = photo;
        this.description = description;
        this.subscribers = subscribers;
        this.subscribed = subscribed;
        this.website = website;
        this.category = category;
        this.type = type;
        this.country = country;
    }

    public void setChannelId(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getChannelId() {
        return this.channel_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return this.photo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setSubscribers(int subscribers) {
        this.subscribers = subscribers;
    }

    public int getSubscribers() {
        return this.subscribers;
    }

    public void setSubscribed(int subscribed) {
        this.subscribed = subscribed;
    }

    public int getSubscribed() {
        return this.subscribed;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return this.category;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry() {
        return this.country;
    }

    /**
     * Returns 0 because the Bundle carries only strings and ints, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values go in by key name, so their order here need not match the constructor; only the
        // keys have to agree with createFromParcel.
        Bundle bundle = new Bundle();
        bundle.putString("description", description);
        bundle.putString("title", title);
        bundle.putString("photo", photo);
        bundle.putInt("channel_id", channel_id);
        bundle.putInt("subscribers", subscribers);
        bundle.putInt("subscribed", subscribed);
        bundle.putString("website", website);
        bundle.putString("category", category);
        bundle.putString("type", type);
        bundle.putString("country", country);
        dest.writeBundle(bundle);

    }

    /**
     * The Parcelable contract looks up this static field by the exact name CREATOR to rebuild
     * instances.
     */
    public static final Parcelable.Creator<ChannelItems> CREATOR =
            new Parcelable.Creator<ChannelItems>() {

                @Override
                public ChannelItems createFromParcel(Parcel source) {
                    // Reads the single Bundle written by writeToParcel. For example, if
                    // "subscribers" were absent, getInt would return 0 and the count would
                    // silently become zero.
                    Bundle bundle = source.readBundle();
                    return new ChannelItems(bundle.getInt("channel_id"), bundle.getString("title"), bundle.getString("photo"), bundle.getString("description"), bundle.getInt("subscribers"),
                            bundle.getInt("subscribed"), bundle.getString("website"), bundle.getString("category"), bundle.getString("type"), bundle.getString("country"));
                }

                @Override
                public ChannelItems[] newArray(int size) {
                    // Returns an array of nulls of the requested size for the caller to fill.
                    return new ChannelItems[size];
                }

            };
}
