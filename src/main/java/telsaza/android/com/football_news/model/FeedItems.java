/*
 * Data holder for one feed entry, combining article fields (title, photo, content, dates, type,
 * category, source) with its channel's id, name and photo and the like and comment counts. It
 * travels as a Parcelable. writeToParcel stores every field in one Bundle under its field name,
 * and CREATOR reads them back by the same names into the fifteen-argument constructor. The key
 * strings and the constructor's argument order are the two things that must stay in step when
 * fields change.
 */
package telsaza.android.com.football_news.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class FeedItems implements Parcelable {
    public String id;
    public int channel_id;
    public String channel;
    public String title;
    public String photo;
    public String channel_photo;
    public String content;
    public String date;
    public String type;
    public String category;
    public String source;
    public String inserted_date;
    /**
     * Declared as a boxed Boolean, so it can be null while on the object. However, writeToParcel
     * unboxes it when writing.
     */
    public Boolean liked;
    public int people_like;
    public int comments;


    public FeedItems() {
    }

    /**
     * The parameter order puts content before channel_photo, unlike the field declaration order.
     * CREATOR follows this constructor order, and so must any other positional caller.
     */
    public FeedItems(String id, int channel_id, String channel, String title, String photo, String content, String channel_photo, String date, String type, String category,
                     String source, String inserted_date, Boolean liked, int people_like, int comments) {
        this.id = id;
        this.channel_id = channel_id;
        this.channel = channel;
        this.title = title;
        this.photo = photo;
        this.channel_photo = channel_photo;
        this.content = content;
        this.date = date;
        this.type = type;
        this.category = category;
        this.source = source;
        this.inserted_date = inserted_date;
        this.liked = liked;
        this.people_like = people_like;
        this.comments = comments;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public int getChannel_id() {
        return this.channel_id;
    }

    /**
     * setName and getName read and write the channel field; there is no separate name field.
     */
    public void setName(String channel) {
        this.channel = channel;
    }

    public String getName() {
        return this.channel;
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

    public void setChannelPhoto(String channel_photo) {
        this.channel_photo = channel_photo;
    }

    public String getChannelPhoto() {
        return this.channel_photo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return this.date;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return this.category;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSource() {
        return this.source;
    }

    public void setInserted_date(String inserted_date) {
        this.inserted_date = inserted_date;
    }

    public String getInserted_date() {
        return this.inserted_date;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public Boolean getLiked() {
        return this.liked;
    }

    public void setPeople_like(int people_like) {
        this.people_like = people_like;
    }

    public int getPeople_like() {
        return this.people_like;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getComments() {
        return this.comments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keys are read back by name, so the order of the puts does not matter.
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("channel_id", channel_id);
        bundle.putString("channel", channel);
        bundle.putString("title", title);
        bundle.putString("photo", photo);
        bundle.putString("content", content);
        bundle.putString("channel_photo", channel_photo);
        bundle.putString("date", date);
        bundle.putString("type", type);
        bundle.putString("category", category);
        bundle.putString("source", source);
        bundle.putString("inserted_date", inserted_date);
        // putBoolean takes a primitive, so liked is unboxed here and a null value throws
        // NullPointerException. Reading it back always yields true or false, and false if the key
        // is absent.
        bundle.putBoolean("liked", liked);
        bundle.putInt("people_like", people_like);
        bundle.putInt("comments", comments);


        // All fifteen values travel as one nested Bundle, matching the single readBundle in
        // createFromParcel.
        dest.writeBundle(bundle);

    }

    public static final Parcelable.Creator<FeedItems> CREATOR =
            new Parcelable.Creator<FeedItems>() {

                @Override
                public FeedItems createFromParcel(Parcel source) {
                    Bundle bundle = source.readBundle();
                    // Arguments follow the constructor order, with content sixth and channel_photo
                    // seventh. Both are Strings, so swapping them would compile but mix the two
                    // values.
                    return new FeedItems(bundle.getString("id"), bundle.getInt("channel_id"), bundle.getString("channel"),
                            bundle.getString("title"), bundle.getString("photo"), bundle.getString("content"),
                            bundle.getString("channel_photo"), bundle.getString("date"), bundle.getString("type"),
                            bundle.getString("category"), bundle.getString("source"), bundle.getString("inserted_date"),
                            bundle.getBoolean("liked"), bundle.getInt("people_like"), bundle.getInt("comments"));
                }

                @Override
                public FeedItems[] newArray(int size) {
                    // Returns an array of nulls of the requested size.
                    return new FeedItems[size];
                }

            };
}
