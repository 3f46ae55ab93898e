/*
 * Turns the server's JSON "feed" array into FeedItems lists and writes some of those items to the
 * app database through MyApplication.db. The paged overload merges a page into the caller's list.
 * The table overload builds a fresh list and can refill the whatshot table. The one-argument
 * overload returns and stores only the items the database does not report as known. parseAds maps
 * a Facebook NativeAd into the same FeedItems shape, so an ad can sit in a feed list. In every
 * overload a JSONException stops parsing, and the list as built up to that point is returned.
 */
package telsaza.android.com.football_news.utility.feeds;

import android.util.Log;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telsaza.android.com.football_news.MyApplication;
import telsaza.android.com.football_news.model.FeedItems;

public class FeedParser {

    /**
     * Returns itemss. That is a new list when page 0 brings items; otherwise it is the caller's
     * list, changed in place, so callers should keep the returned reference. itemss must be
     * non-null unless a non-empty page 0 replaces it, because check_list calls size() on it. New
     * ids on page 1 are each inserted at index 0, so their order is reversed: feed [a,b,c] merged
     * into [x] gives [a,x], then [b,a,x], then [c,b,a,x]. Page 0 and pages 2 and up append in feed
     * order.
     */
    public static ArrayList<FeedItems> parseFeeds(String type,JSONObject response, ArrayList<FeedItems> itemss, int page) {

        try {
            JSONArray feedArray = response.getJSONArray("feed");
            // Only a non-empty page 0 starts a fresh list, and for the feeds type, which is stored
            // below, clears the feeds table. An empty first page keeps both the stored rows and
            // the old list.
            if(feedArray.length() != 0 && page == 0){
                if(type.equalsIgnoreCase("feeds")){
                    MyApplication.db.clearFeedsTable();
                }
                itemss = new ArrayList<>();
            }

            for (int i = 0; i < feedArray.length(); i++) {

                JSONObject feedObj = (JSONObject) feedArray.get(i);
                // Each item is stamped with the parse time in milliseconds, stored as a decimal
                // string in inserted_date.
                Long current = System.currentTimeMillis();

                FeedItems item = new FeedItems();

                item.setId(feedObj.getString("id"));
                item.setChannel_id(feedObj.getInt("channel_id"));
                item.setName(feedObj.getString("channel_name"));
                item.setTitle(feedObj.getString("title"));
                item.setPhoto(feedObj.getString("thumbnail"));
                item.setChannelPhoto(feedObj.getString("channel_image"));
                item.setContent(feedObj.getString("content"));
                item.setCategory(feedObj.getString("category"));
                item.setDate(feedObj.getString("date"));
                item.setType(feedObj.getString("type"));
                item.setSource(feedObj.getString("source"));
                item.setInserted_date(String.valueOf(current));
                // liked arrives as a number; any positive value counts as liked, and zero or a
                // negative value does not.
                if (feedObj.getInt("liked") > 0) {
                    item.setLiked(true);
                } else {
                    item.setLiked(false);
                }
                item.setPeople_like(feedObj.getInt("people_like"));
                item.setComments(feedObj.getInt("comments"));

                // An id already in the list, compared ignoring case, replaces every matching entry
                // where it stands, so a refreshed item keeps its position instead of being added
                // twice.
                if (check_list(itemss, feedObj.getString("id"))) {
                    for (int k = 0; k < itemss.size(); k++) {
                        if (itemss.get(k).id.equalsIgnoreCase(feedObj.getString("id"))) {
                            itemss.set(k, item);
                        }
                    }
                } else {
                    if(page == 1){
                        itemss.add(0, item);
                    } else {
                        itemss.add(item);
                    }

                }

                // Only the "feeds" type is stored, and addFeedItems runs only when checkFeedStatus
                // returns false for this id. That check runs for both new and replaced list
                // entries.
                if(type.equalsIgnoreCase("feeds")){
                    if(!MyApplication.db.checkFeedStatus(feedObj.getString("id"))){
                       MyApplication.db.addFeedItems(item);
                    }
                }

            }

        } catch (JSONException e) {
            Log.e("json error", String.valueOf(e));
        }
        return itemss;
    }

    /**
     * The call-to-action text goes into source, which RenderAds reads back with getSource as the
     * button label. The cover image URL becomes photo and the icon URL becomes channel photo. The
     * id is empty and the category is "ads".
     */
    public static FeedItems parseAds(NativeAd nativeAd){
        FeedItems adItems = new FeedItems();

        String titleForAd = nativeAd.getAdTitle();
        String coverImage = nativeAd.getAdCoverImage().getUrl();
        String iconForAd = nativeAd.getAdIcon().getUrl();
        nativeAd.getAdSocialContext();
        String titleForAdButton = nativeAd.getAdCallToAction();
        String textForAdBody = nativeAd.getAdBody();
        nativeAd.getAdStarRating();

        adItems.setId("");
        adItems.setChannel_id(0);
        adItems.setName("Sponsored ads");
        adItems.setTitle(titleForAd);
        adItems.setPhoto(coverImage);
        adItems.setChannelPhoto(iconForAd);
        adItems.setContent(textForAdBody);
        adItems.setCategory("ads");
        // The date is the current time in milliseconds as a string, the same numeric form that
        // RenderFeeds and HtmlRenderer pass to Long.valueOf for TimeAgo.
        adItems.setDate(String.valueOf(System.currentTimeMillis()));
        adItems.setType("");
        adItems.setSource(titleForAdButton);
        adItems.setInserted_date("");
        adItems.setLiked(false);
        adItems.setPeople_like(0);
        adItems.setComments(0);

        return adItems;
    }

    /**
     * Returns true if any item's id equals id, ignoring case. It returns false for an empty list
     * or a null id, and skips items whose id is null. The loop keeps scanning after a match, but
     * the result is the same.
     */
    private static boolean check_list(ArrayList<FeedItems> data, String id) {
        Boolean check = false;
        if (data.size() > 0 && id != null) {
            for (FeedItems fd : data) {
                if (fd.getId() != null) {
                    if (fd.getId().equalsIgnoreCase(id)) {
                        check = true;
                    }
                }
            }
        }
        return check;
    }

    /**
     * Always returns a new list in response order, and an empty list for a null response. The
     * whatshot table is cleared only when the array has items, so an empty response keeps the
     * stored rows. With any other table name the items are only parsed, never stored.
     */
    public static ArrayList<FeedItems> parseFeeds(JSONObject response, String table){


        ArrayList<FeedItems> itemss = new ArrayList<>();
        if(response != null) {

            try {
                JSONArray feedArray = response.getJSONArray("feed");
                if(feedArray.length() > 0){
                    if(table.equalsIgnoreCase("whatshot_table")){
                        MyApplication.db.clearWhatshotTable();
                    }
                }
                for (int i = 0; i < feedArray.length(); i++) {

                    JSONObject feedObj = (JSONObject) feedArray.get(i);
                    Long current = System.currentTimeMillis();

                    FeedItems item = new FeedItems();

                    item.setId(feedObj.getString("id"));
                    item.setChannel_id(feedObj.getInt("channel_id"));
                    item.setName(feedObj.getString("channel_name"));
                    item.setTitle(feedObj.getString("title"));
                    item.setPhoto(feedObj.getString("thumbnail"));
                    item.setChannelPhoto(feedObj.getString("channel_image"));
                    item.setContent(feedObj.getString("content"));
                    item.setCategory(feedObj.getString("category"));
                    item.setDate(feedObj.getString("date"));
                    item.setType(feedObj.getString("type"));
                    item.setSource(feedObj.getString("source"));
                    item.setInserted_date(String.valueOf(current));
                    if (feedObj.getInt("liked") > 0) {
                        item.setLiked(true);
                    } else {
                        item.setLiked(false);
                    }
                    item.setPeople_like(feedObj.getInt("people_like"));
                    item.setComments(feedObj.getInt("comments"));
                    itemss.add(item);

                    if(table.equalsIgnoreCase("whatshot_table")){
                        // Each parsed item is added to the freshly cleared whatshot table, with no
                        // check for an existing id.
                        MyApplication.db.addWhatshotItems(item);
                    }
                }

            } catch (JSONException e) {
                Log.e("json error", String.valueOf(e));
            }

        }

        return itemss;
    }

    /**
     * The returned list holds only the items stored during this call. Ids for which
     * checkFeedStatus returns true are neither returned nor built.
     */
    public static ArrayList<FeedItems> parseFeeds(JSONObject response){


        ArrayList<FeedItems> itemss = new ArrayList<>();
        if(response != null) {

            try {
                if(response.getJSONArray("feed") != null){
                    JSONArray feedArray = response.getJSONArray("feed");
                    for (int i = 0; i < feedArray.length(); i++) {

                        JSONObject feedObj = (JSONObject) feedArray.get(i);
                        // Checked before building the item, so already-known entries cost only one
                        // lookup. Adding each new item right away means a repeated id later in the
                        // same array is seen as known.
                        if(!MyApplication.db.checkFeedStatus(feedObj.getString("id"))){
                            Long current = System.currentTimeMillis();

                            FeedItems item = new FeedItems();

                            item.setId(feedObj.getString("id"));
                            item.setChannel_id(feedObj.getInt("channel_id"));
                            item.setName(feedObj.getString("channel_name"));
                            item.setTitle(feedObj.getString("title"));
                            item.setPhoto(feedObj.getString("thumbnail"));
                            item.setChannelPhoto(feedObj.getString("channel_image"));
                            item.setContent(feedObj.getString("content"));
                            item.setCategory(feedObj.getString("category"));
                            item.setDate(feedObj.getString("date"));
                            item.setType(feedObj.getString("type"));
                            item.setSource(feedObj.getString("source"));
                            item.setInserted_date(String.valueOf(current));
                            if (feedObj.getInt("liked") > 0) {
                                item.setLiked(true);
                            } else {
                                item.setLiked(false);
                            }
                            item.setPeople_like(feedObj.getInt("people_like"));
                            item.setComments(feedObj.getInt("comments"));
                            itemss.add(item);

                            MyApplication.db.addFeedItems(item);

                        }
                    }
                }
            } catch (JSONException e) {
                Log.e("json error", String.valueOf(e));
            }

        }
        return itemss;
    }

}
