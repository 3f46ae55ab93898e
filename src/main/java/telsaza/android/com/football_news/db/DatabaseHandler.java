/*
 * Keeps the app's local SQLite data in one SQLiteOpenHelper subclass: channels, feed items in four
 * tables of the same shape (feed, favourite, search and whatshot), radio stations, the user row
 * and notifications. The add methods copy a ChannelItems or FeedItems object column by column into
 * ContentValues. The read methods rebuild fresh objects from SELECT * cursors by column position,
 * and those positions follow the column order in the create statements, so schema strings and
 * readers must change together. Every method gets the helper's shared database through
 * getWritableDatabase. Each clear method and deleteFavourite also close it, and the next call
 * reopens it.
 */
package telsaza.android.com.football_news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import telsaza.android.com.football_news.model.ChannelItems;
import telsaza.android.com.football_news.model.FeedItems;
import telsaza.android.com.football_news.model.SubscribedItems;

/**
 * Android opens the file lazily on the first getWritableDatabase call. It runs onCreate when the
 * file has no schema yet and onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Changing this file name makes the helper start a new empty database rather than migrate the
     * old file.
     */
    private static final String DATABASE_NAME = "channel_plus2.db";
    /**
     * Raising this number makes onUpgrade run on existing installs, which drops every table and
     * loses cached feeds, favourites, the user row and notifications. For example, a stored
     * version of 3 gives onUpgrade(db, 3, 4), then onCreate. Lowering it reaches
     * SQLiteOpenHelper's default onDowngrade, which throws.
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * Table names are concatenated straight into SQL. Callers also pass them as plain strings to
     * clearTable and the update methods for comments and likes.
     */
    public static final String CHANNEL_TABLE = "channel_table";
    public static final String USER_TABLE = "user_table";
    public static final String FEED_TABLE = "feed_table";
    public static final String FAVOURITE_TABLE = "favourite_table";
    public static final String SEARCH_TABLE = "search_table";
    public static final String RADIO_TABLE = "radio_table";
    public static final String WHATSHOT_TABLE = "whatshot_table";
    public static final String NOTIFY_TABLE = "notify_table";


    /**
     * COLUMN_ID's value "channel_id" is the same string as FEED_CHANNEL_ID, so the literal
     * "channel_id" in the queries below names the right column in both the channel table and the
     * feed tables.
     */
    public static final String COLUMN_ID = "channel_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_SUBSCRIBERS = "subscribers";
    public static final String COLUMN_USERNAME = "username";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_AVATAR = "avatar";

    public static final String COLUMN_PHOTO = "photo";
    public static final String COLUMN_WEBSITE = "website";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_CATEGORY = "category";
    /**
     * SUBSCRIBED holds an int flag; checkChannelSubscription, getSubscribedChannelItems and
     * getSubscribedChannelcount treat exactly 1 as subscribed and any other value as not.
     */
    public static final String SUBSCRIBED = "subscribed";
    public static final String REGISTER_SOURCE = "source";

    /**
     * COUNTRY is a column in both the channel and radio tables; the channel queries compare it
     * against an upper-cased argument.
     */
    public static final String COUNTRY = "country";

    /**
     * Radio table columns; only station_id is queried directly, by checkRadioStationStatus.
     */
    public static final String STATION_TITLE = "station_title";
    public static final String STATION_DESCRIPTION = "station_description";
    public static final String STATION_IMAGE = "station_image";
    public static final String STATION_URL = "station_url";
    public static final String STATION_ID = "station_id";

    /**
     * Columns shared by the four feed-shaped tables. FEED_TITLE, FEED_TYPE, FEED_PHOTO,
     * FEED_CATEGORY and FEED_SOURCE carry the same strings as the matching channel and user
     * constants, which works because they live in different tables.
     */
    public static final String FEED_ID = "feed_id";
    public static final String FEED_CHANNEL_ID = "channel_id";
    public static final String FEED_TITLE = "title";
    public static final String FEED_CHANNEL = "channel";
    public static final String FEED_DATE = "feed_date";
    public static final String FEED_TYPE = "type";
    public static final String FEED_CHANNEL_PHOTO = "channel_photo";
    public static final String FEED_PHOTO = "photo";
    public static final String FEED_CONTENT = "content";
    public static final String FEED_CATEGORY = "category";
    public static final String FEED_SOURCE = "source";
    public static final String DATE_INSERTED = "date_inserted";
    /**
     * The liked column is text holding the result of String.valueOf on a boolean, so "true" or
     * "false".
     */
    public static final String FEED_LIKE = "liked";
    public static final String FEED_PEOPLE_LIKE = "people_like";
    public static final String FEED_COMMENTS = "comments";

    /**
     * NOTIFY_DATE names the column notify_id, declared long. The seen column is text:
     * updateUnseenNotifyItems looks for the string "0" and writes "1".
     */
    public static final String NOTIFY_TITLE = "notify_title";
    public static final String NOTIFY_DATE = "notify_id";
    public static final String NOTIFY_SEEN = "notify_seen";

    /**
     * Feed, favourite, search and whatshot use identical column lists in identical order, so one
     * set of positional indexes 0 to 14 reads any of them. Each primary key (feed_id, channel_id,
     * station_id, username, notify_title) allows one row per key, which the insert conflict modes
     * below rely on.
     */
    private final String
    CREATE_NOTIFY_TABLE = "create table "+NOTIFY_TABLE+"("
            +NOTIFY_TITLE+" text not null PRIMARY KEY, "
            +NOTIFY_DATE+" long not null, "
            +NOTIFY_SEEN+" text not null );",

    CREATE_USER_TABLE = "create table "+USER_TABLE+"("
            +COLUMN_USERNAME+" text not null PRIMARY KEY, "
            +COLUMN_NAME+" text not null, "
            +COLUMN_AVATAR+" text not null, "
            +REGISTER_SOURCE+" text not null );",

    CREATE_CHANNEL_TABLE= "create table "+CHANNEL_TABLE+"("
    +COLUMN_ID+" int not null PRIMARY KEY, "
    +COLUMN_TITLE+" text not null, "
    +COLUMN_DESCRIPTION+" text not null, "
    +COLUMN_SUBSCRIBERS+" int not null, "
    +COLUMN_PHOTO+" text not null, "
    +COLUMN_WEBSITE+" text not null, "
    +COLUMN_TYPE+" text not null, "
    +SUBSCRIBED+" int not null, "
    +COLUMN_CATEGORY+" text not null, "
    +COUNTRY+" text not null );",

    CREATE_RADIO_TABLE= "create table "+RADIO_TABLE+"("
            +STATION_ID+" int not null PRIMARY KEY, "
            +STATION_TITLE+" text not null, "
            +STATION_DESCRIPTION+" text not null, "
            +STATION_IMAGE+" text not null, "
            +STATION_URL+" text not null, "
            +COUNTRY+" text not null );",

    CREATE_FEED_TABLE = "create table "+ FEED_TABLE +"("
            +FEED_ID +" text not null PRIMARY KEY, "
            +FEED_CHANNEL_ID +" integer not null, "
            +FEED_TITLE +" text not null, "
            +FEED_CHANNEL +" text not null, "
            +FEED_DATE +" long not null, "
            +FEED_TYPE +" text not null, "
            +FEED_CHANNEL_PHOTO+" text not null, "
            +FEED_PHOTO +" text not null, "
            +FEED_CONTENT +" text not null, "
            +FEED_CATEGORY +" int not null, "
            +FEED_SOURCE +" text not null, "
            +DATE_INSERTED +" long not null,"
            +FEED_LIKE+" text not null, "
            +FEED_PEOPLE_LIKE +" int not null, "
            +FEED_COMMENTS +" int not null );",

    CREATE_FAVOURITE_TABLE = "create table "+ FAVOURITE_TABLE +"("
            +FEED_ID +" text not null PRIMARY KEY, "
            +FEED_CHANNEL_ID +" integer not null, "
            +FEED_TITLE +" text not null, "
            +FEED_CHANNEL +" text not null, "
            +FEED_DATE +" long not null, "
            +FEED_TYPE +" text not null, "
            +FEED_CHANNEL_PHOTO+" text not null, "
            +FEED_PHOTO +" text not null, "
            +FEED_CONTENT +" text not null, "
            +FEED_CATEGORY +" int not null, "
            +FEED_SOURCE +" text not null, "
            +DATE_INSERTED +" long not null,"
            +FEED_LIKE+" text not null, "
            +FEED_PEOPLE_LIKE +" int not null, "
            +FEED_COMMENTS +" int not null );",

    CREATE_SEARCH_TABLE = "create table "+ SEARCH_TABLE +"("
            +FEED_ID +" text not null PRIMARY KEY, "
            +FEED_CHANNEL_ID +" integer not null, "
            +FEED_TITLE +" text not null, "
            +FEED_CHANNEL +" text not null, "
            +FEED_DATE +" long not null, "
            +FEED_TYPE +" text not null, "
            +FEED_CHANNEL_PHOTO+" text not null, "
            +FEED_PHOTO +" text not null, "
            +FEED_CONTENT +" text not null, "
            +FEED_CATEGORY +" int not null, "
            +FEED_SOURCE +" text not null, "
            +DATE_INSERTED +" long not null,"
            +FEED_LIKE+" text not null, "
            +FEED_PEOPLE_LIKE +" int not null, "
            +FEED_COMMENTS +" int not null );",

    CREATE_WHATSHOT_TABLE = "create table "+ WHATSHOT_TABLE +"("
            +FEED_ID +" text not null PRIMARY KEY, "
            +FEED_CHANNEL_ID +" integer not null, "
            +FEED_TITLE +" text not null, "
            +FEED_CHANNEL +" text not null, "
            +FEED_DATE +" long not null, "
            +FEED_TYPE +" text not null, "
            +FEED_CHANNEL_PHOTO+" text not null, "
            +FEED_PHOTO +" text not null, "
            +FEED_CONTENT +" text not null, "
            +FEED_CATEGORY +" int not null, "
            +FEED_SOURCE +" text not null, "
            +DATE_INSERTED +" long not null,"
            +FEED_LIKE+" text not null, "
            +FEED_PEOPLE_LIKE +" int not null, "
            +FEED_COMMENTS +" int not null );";

    Context context;

    /**
     * The null cursor factory makes rawQuery return the default SQLite-backed cursors.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The helper runs onCreate inside a transaction, so if any statement fails none of the
        // tables are kept. No table refers to another, so the order of these statements does not
        // matter.
        db.execSQL(CREATE_CHANNEL_TABLE);
        db.execSQL(CREATE_FEED_TABLE);
        db.execSQL(CREATE_FAVOURITE_TABLE);
        db.execSQL(CREATE_SEARCH_TABLE);
        db.execSQL(CREATE_WHATSHOT_TABLE);
        db.execSQL(CREATE_USER_TABLE);
        db.execSQL(CREATE_RADIO_TABLE);
        db.execSQL(CREATE_NOTIFY_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Ignores both version numbers and rebuilds from scratch. IF EXISTS keeps the drop from
        // failing when an older schema lacked one of these tables, and onCreate then recreates all
        // eight.
        db.execSQL("DROP TABLE IF EXISTS " + CHANNEL_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + FEED_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + FAVOURITE_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + SEARCH_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + WHATSHOT_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + RADIO_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + NOTIFY_TABLE);
        onCreate(db);
    }

    /**
     * Counts the cursor's rows: any row in the user table means logged in, so true comes back as
     * soon as one user row exists.
     */
    public Boolean getLoginStatus(){
        Boolean login = false;
        String selectQuery = "SELECT * FROM "+USER_TABLE;
        SQLiteDatabase dbs = this.getWritableDatabase();
        Cursor cursor = dbs.rawQuery(selectQuery,null);
        if(cursor.getCount() > 0){
            login = true;
        }
        cursor.close();
        return login;
    }

    /**
     * After this, getLoginStatus returns false and getUserDetail returns "" for every key until a
     * user row is inserted again.
     */
    public void clearUserTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(USER_TABLE, null, null);
        db.close();
    }

    /**
     * CONFLICT_ABORT means a channel_id already in the table fails the insert with a constraint
     * exception out of insertWithOnConflict instead of replacing the row. Callers reloading
     * channels can use checkChannelStatus or clearChannelsTable first.
     */
    public void addChannelItems(ChannelItems items){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues val = new ContentValues();

        val.put(COLUMN_ID,items.getChannelId());
        val.put(COLUMN_TITLE,items.getTitle());
        val.put(COLUMN_DESCRIPTION,items.getDescription());
        val.put(COLUMN_SUBSCRIBERS,items.getSubscribers());
        val.put(COLUMN_PHOTO,items.getPhoto());
        val.put(COLUMN_WEBSITE,items.getWebsite());
        val.put(COLUMN_TYPE,items.getType());
        val.put(SUBSCRIBED,items.getSubscribed());
        val.put(COLUMN_CATEGORY,items.getCategory());
        val.put(COUNTRY,items.getCountry());

        db.insertWithOnConflict(CHANNEL_TABLE, null, val, SQLiteDatabase.CONFLICT_ABORT);
    }

    /**
     * CONFLICT_IGNORE skips the row when its feed_id is already stored, keeping the old row's
     * liked flag and counts. A null in any not-null column makes SQLite skip the row silently as
     * well. Both dates go in as Long, so they sort and aggregate as numbers.
     */
    public void addWhatshotItems(FeedItems items){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues val = new ContentValues();

        val.put(FEED_ID, items.getId());
        val.put(FEED_CHANNEL_ID,items.getChannel_id());
        val.put(FEED_TITLE,items.getTitle());
        val.put(FEED_CHANNEL,items.getName());
        val.put(FEED_DATE,Long.valueOf(items.getDate()));
        val.put(FEED_TYPE,items.getType());
        val.put(FEED_CHANNEL_PHOTO,items.getChannelPhoto());
        val.put(FEED_PHOTO,items.getPhoto());
        val.put(FEED_CONTENT,items.getContent());
        val.put(FEED_CATEGORY,items.getCategory());
        val.put(FEED_SOURCE,items.getSource());
        val.put(DATE_INSERTED,Long.valueOf(items.getInserted_date()));
        val.put(FEED_LIKE,String.valueOf(items.getLiked()));
        val.put(FEED_PEOPLE_LIKE,items.getPeople_like());
        val.put(FEED_COMMENTS,items.getComments());

        db.insertWithOnConflict(WHATSHOT_TABLE, null, val, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Same column copy as the other feed inserts, into the main feed table. That table alone backs
     * checkFeedStatus, searchAllFeedItems and the minimum and maximum date queries.
     */
    public void addFeedItems(FeedItems items){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues val = new ContentValues();

        val.put(FEED_ID, items.getId());
        val.put(FEED_CHANNEL_ID,items.getChannel_id());
        val.put(FEED_TITLE,items.getTitle());
        val.put(FEED_CHANNEL,items.getName());
        val.put(FEED_DATE,Long.valueOf(items.getDate()));
        val.put(FEED_TYPE,items.getType());
        val.put(FEED_CHANNEL_PHOTO,items.getChannelPhoto());
        val.put(FEED_PHOTO,items.getPhoto());
        val.put(FEED_CONTENT,items.getContent());
        val.put(FEED_CATEGORY,items.getCategory());
        val.put(FEED_SOURCE,items.getSource());
        val.put(DATE_INSERTED,Long.valueOf(items.getInserted_date()));
        val.put(FEED_LIKE,String.valueOf(items.getLiked()));
        val.put(FEED_PEOPLE_LIKE,items.getPeople_like());
        val.put(FEED_COMMENTS,items.getComments());

        db.insertWithOnConflict(FEED_TABLE, null, val, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * A second favourite of the same feed_id is ignored, so the table holds at most one row per
     * item; checkFavouriteStatus reports whether it is there.
     */
    public void addFavouriteItem(FeedItems items){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues val = new ContentValues();

        val.put(FEED_ID, items.getId());
        val.put(FEED_CHANNEL_ID,items.getChannel_id());
        val.put(FEED_TITLE,items.getTitle());
        val.put(FEED_CHANNEL,items.getName());
        val.put(FEED_DATE,Long.valueOf(items.getDate()));
        val.put(FEED_TYPE,items.getType());
        val.put(FEED_CHANNEL_PHOTO,items.getChannelPhoto());
        val.put(FEED_PHOTO,items.getPhoto());
        val.put(FEED_CONTENT,items.getContent());
        val.put(FEED_CATEGORY,items.getCategory());
        val.put(FEED_SOURCE,items.getSource());
        val.put(DATE_INSERTED,Long.valueOf(items.getInserted_date()));
        val.put(FEED_LIKE,String.valueOf(items.getLiked()));
        val.put(FEED_PEOPLE_LIKE,items.getPeople_like());
        val.put(FEED_COMMENTS,items.getComments());

        db.insertWithOnConflict(FAVOURITE_TABLE, null, val, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Fills the search table with CONFLICT_IGNORE; clearSearchTable empties it before a new result
     * set.
     */
    public void addSearchItem(FeedItems items){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues val = new ContentValues();

        val.put(FEED_ID, items.getId());
        val.put(FEED_CHANNEL_ID,items.getChannel_id());
        val.put(FEED_TITLE,items.getTitle());
        val.put(FEED_CHANNEL,items.getName());
        val.put(FEED_DATE,Long.valueOf(items.getDate()));
        val.put(FEED_TYPE,items.getType());
        val.put(FEED_CHANNEL_PHOTO,items.getChannelPhoto());
        val.put(FEED_PHOTO,items.getPhoto());
        val.put(FEED_CONTENT,items.getContent());
        val.put(FEED_CATEGORY,items.getCategory());
        val.put(FEED_SOURCE,items.getSource());
        val.put(DATE_INSERTED,Long.valueOf(items.getInserted_date()));
        val.put(FEED_LIKE,String.valueOf(items.getLiked()));
        val.put(FEED_PEOPLE_LIKE,items.getPeople_like());
        val.put(FEED_COMMENTS,items.getComments());

        db.insertWithOnConflict(SEARCH_TABLE, null, val, SQLiteDatabase.CONFLICT_IGNORE);
    }
    
    /**
     * No ORDER BY, so SQL does not fix the row order. An empty table makes moveToFirst false and
     * returns an empty list.
     */
    public ArrayList<FeedItems> getAllFeedItems(){
        ArrayList<FeedItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+FEED_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do{
                FeedItems items1 = new FeedItems();

                // Indexes follow CREATE_FEED_TABLE: 0 feed_id, 1 channel_id, 2 title, 3 channel
                // (which goes to setName), 4 feed_date, 5 type, 6 channel_photo, 7 photo, 8
                // content, 9 category, 10 source, 11 date_inserted, 12 liked, 13 people_like, 14
                // comments.
                items1.setId(cursor.getString(0));
                items1.setChannel_id(cursor.getInt(1));
                items1.setTitle(cursor.getString(2));
                items1.setName(cursor.getString(3));
                // The stored number comes back as its decimal string, for example 1500000000
                // becomes "1500000000"; date_inserted at index 11 is handled the same way.
                items1.setDate(String.valueOf(cursor.getLong(4)));
                items1.setType(cursor.getString(5));
                items1.setChannelPhoto(cursor.getString(6));
                items1.setPhoto(cursor.getString(7));
                items1.setContent(cursor.getString(8));
                // getString returns the category column's stored value as text, for example an
                // integer 3 becomes "3".
                items1.setCategory(cursor.getString(9));
                items1.setSource(cursor.getString(10));
                items1.setInserted_date(String.valueOf(cursor.getLong(11)));
                // Boolean.valueOf(String) yields true only for "true" ignoring case, and false for
                // anything else, null included.
                items1.setLiked(Boolean.valueOf(cursor.getString(12)));
                items1.setPeople_like(cursor.getInt(13));
                items1.setComments(cursor.getInt(14));

                items.add(items1);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * Reads the whatshot table with the same positional mapping as the feed reader, unordered.
     */
    public ArrayList<FeedItems> getAllWhatshotItems(){
        ArrayList<FeedItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+WHATSHOT_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do{
                FeedItems items1 = new FeedItems();

                items1.setId(cursor.getString(0));
                items1.setChannel_id(cursor.getInt(1));
                items1.setTitle(cursor.getString(2));
                items1.setName(cursor.getString(3));
                items1.setDate(String.valueOf(cursor.getLong(4)));
                items1.setType(cursor.getString(5));
                items1.setChannelPhoto(cursor.getString(6));
                items1.setPhoto(cursor.getString(7));
                items1.setContent(cursor.getString(8));
                items1.setCategory(cursor.getString(9));
                items1.setSource(cursor.getString(10));
                items1.setInserted_date(String.valueOf(cursor.getLong(11)));
                items1.setLiked(Boolean.valueOf(cursor.getString(12)));
                items1.setPeople_like(cursor.getInt(13));
                items1.setComments(cursor.getInt(14));

                items.add(items1);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * The id is bound as text, for example 12 becomes "12". SQLite applies the column's integer
     * affinity to the bound value, so it matches the stored integer 12.
     */
    public ArrayList<FeedItems> getAllFeedItems(int id){
        ArrayList<FeedItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+FEED_TABLE+" WHERE channel_id = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if(cursor.moveToFirst()){
            do{
                FeedItems items1 = new FeedItems();

                items1.setId(cursor.getString(0));
                items1.setChannel_id(cursor.getInt(1));
                items1.setTitle(cursor.getString(2));
                items1.setName(cursor.getString(3));
                items1.setDate(String.valueOf(cursor.getLong(4)));
                items1.setType(cursor.getString(5));
                items1.setChannelPhoto(cursor.getString(6));
                items1.setPhoto(cursor.getString(7));
                items1.setContent(cursor.getString(8));
                items1.setCategory(cursor.getString(9));
                items1.setSource(cursor.getString(10));
                items1.setInserted_date(String.valueOf(cursor.getLong(11)));
                items1.setLiked(Boolean.valueOf(cursor.getString(12)));
                items1.setPeople_like(cursor.getInt(13));
                items1.setComments(cursor.getInt(14));

                items.add(items1);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * True when the main feed table already has a row with this feed_id; a callable check before
     * addFeedItems, whose insert would otherwise be ignored.
     */
    public Boolean checkFeedStatus(String feed_id){
        String selectQuery = "SELECT * FROM "+FEED_TABLE+" WHERE feed_id = ? ;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{feed_id});
        Boolean status = cursor.moveToFirst() ? true : false;
        cursor.close();
        return status;
    }

    /**
     * Reads the search table in stored order, same column mapping as the feed reader.
     */
    public ArrayList<FeedItems> getAllSearchItems(){
        ArrayList<FeedItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+SEARCH_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do{
                FeedItems items1 = new FeedItems();

                items1.setId(cursor.getString(0));
                items1.setChannel_id(cursor.getInt(1));
                items1.setTitle(cursor.getString(2));
                items1.setName(cursor.getString(3));
                items1.setDate(String.valueOf(cursor.getLong(4)));
                items1.setType(cursor.getString(5));
                items1.setChannelPhoto(cursor.getString(6));
                items1.setPhoto(cursor.getString(7));
                items1.setContent(cursor.getString(8));
                items1.setCategory(cursor.getString(9));
                items1.setSource(cursor.getString(10));
                items1.setInserted_date(String.valueOf(cursor.getLong(11)));
                items1.setLiked(Boolean.valueOf(cursor.getString(12)));
                items1.setPeople_like(cursor.getInt(13));
                items1.setComments(cursor.getInt(14));

                items.add(items1);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * True when the favourite table holds this feed_id, matching what addFavouriteItem and
     * deleteFavourite maintain.
     */
    public Boolean checkFavouriteStatus(String feed_id){
        String selectQuery = "SELECT * FROM "+FAVOURITE_TABLE+" WHERE feed_id = ? ;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{feed_id});
        Boolean status = cursor.moveToFirst() ? true : false;
        cursor.close();
        return status;
    }

    /**
     * Existence test by primary key; the int id is bound as text and compared numerically through
     * the column's affinity.
     */
    public Boolean checkChannelStatus(int channel_id){
        String selectQuery = "SELECT * FROM "+CHANNEL_TABLE+" WHERE channel_id = ? ;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(channel_id)});
        Boolean status = cursor.moveToFirst() ? true : false;
        cursor.close();
        return status;
    }

    /**
     * Same existence test as checkChannelStatus, on the radio table's station_id.
     */
    public Boolean checkRadioStationStatus(int station_id){
        String selectQuery = "SELECT * FROM "+RADIO_TABLE+" WHERE station_id = ? ;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(station_id)});
        Boolean status = cursor.moveToFirst() ? true : false;
        cursor.close();
        return status;
    }

    /**
     * Index 7 is the subscribed column in CREATE_CHANNEL_TABLE. A channel that is not stored, or
     * whose flag is anything but 1, gives false.
     */
    public Boolean checkChannelSubscription(int channel_id){
        Boolean check = false;
        String selectQuery = "SELECT * FROM "+CHANNEL_TABLE+" WHERE channel_id = ? ;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(channel_id)});
        if(cursor.moveToFirst()){
            if(cursor.getInt(7) == 1)
                check = true;
        }
        cursor.close();
        return check;
    }

    /**
     * The only feed-table reader that sorts: newest feed_date first, numeric because the inserts
     * store dates as Long.
     */
    public ArrayList<FeedItems> getAllFavouriteItems() {
        ArrayList<FeedItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+FAVOURITE_TABLE+" ORDER BY "+FEED_DATE+" DESC;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do{
                FeedItems items1 = new FeedItems();

                items1.setId(cursor.getString(0));
                items1.setChannel_id(cursor.getInt(1));
                items1.setTitle(cursor.getString(2));
                items1.setName(cursor.getString(3));
                items1.setDate(String.valueOf(cursor.getLong(4)));
                items1.setType(cursor.getString(5));
                items1.setChannelPhoto(cursor.getString(6));
                items1.setPhoto(cursor.getString(7));
                items1.setContent(cursor.getString(8));
                items1.setCategory(cursor.getString(9));
                items1.setSource(cursor.getString(10));
                items1.setInserted_date(String.valueOf(cursor.getLong(11)));
                items1.setLiked(Boolean.valueOf(cursor.getString(12)));
                items1.setPeople_like(cursor.getInt(13));
                items1.setComments(cursor.getInt(14));

                items.add(items1);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * Counts rows by running SELECT * and taking the cursor's row count.
     */
    public int getFavouritesCount() {
        String selectQuery = "SELECT * FROM "+FAVOURITE_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    /**
     * Same row count as getFavouritesCount, for the channel table.
     */
    public int getChannelsCount() {
        String selectQuery = "SELECT * FROM "+CHANNEL_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Channel indexes follow CREATE_CHANNEL_TABLE: 0 channel_id, 1 title, 2 description, 3
     * subscribers, 4 photo, 5 website, 6 type, 7 subscribed, 8 category, 9 country.
     */
    public ArrayList<ChannelItems> getAllChannelItems() {
        ArrayList<ChannelItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+CHANNEL_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do{
                ChannelItems items1 = new ChannelItems();

                items1.setChannelId(cursor.getInt(0));
                items1.setTitle(cursor.getString(1));
                items1.setDescription(cursor.getString(2));
                items1.setSubscribers(cursor.getInt(3));
                items1.setPhoto(cursor.getString(4));
                items1.setWebsite(cursor.getString(5));
                items1.setType(cursor.getString(6));
                items1.setSubscribed(cursor.getInt(7));
                items1.setCategory(cursor.getString(8));
                items1.setCountry(cursor.getString(9));

                items.add(items1);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * Loads every feed row newest first and filters in Java, keeping a row when its title (index
     * 2) or content (index 8) contains the search text. Both sides are lower-cased with the
     * default locale, so "Derby" matches "derby day". An empty search text matches every row.
     */
    public ArrayList<FeedItems> searchAllFeedItems(String searchText){
        ArrayList<FeedItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+FEED_TABLE+" ORDER BY "+FEED_DATE+" DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            do{
                if(cursor.getString(2).toLowerCase().contains(searchText.toLowerCase()) ||
                        cursor.getString(8).toLowerCase().contains(searchText.toLowerCase())) {
                    FeedItems items1 = new FeedItems();

                    items1.setId(cursor.getString(0));
                    items1.setChannel_id(cursor.getInt(1));
                    items1.setTitle(cursor.getString(2));
                    items1.setName(cursor.getString(3));
                    items1.setDate(String.valueOf(cursor.getLong(4)));
                    items1.setType(cursor.getString(5));
                    items1.setChannelPhoto(cursor.getString(6));
                    items1.setPhoto(cursor.getString(7));
                    items1.setContent(cursor.getString(8));
                    items1.setCategory(cursor.getString(9));
                    items1.setSource(cursor.getString(10));
                    items1.setInserted_date(String.valueOf(cursor.getLong(11)));
                    items1.setLiked(Boolean.valueOf(cursor.getString(12)));
                    items1.setPeople_like(cursor.getInt(13));
                    items1.setComments(cursor.getInt(14));

                    items.add(items1);
                }
            }while(cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * Deletes by feed_id; an id not in the table deletes nothing.
     */
    public void deleteFavourite(String id){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(FAVOURITE_TABLE, FEED_ID + " = ?", new String[]{id});
        db.close();
    }

    public void clearFavouriteTable(){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(FAVOURITE_TABLE, null, null);
        db.close();
    }

    /**
     * The name goes into the DELETE statement as is, so it should be one of the table constants
     * above.
     */
    public void clearTable(String table_name){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(table_name, null, null);
        db.close();
    }

    /**
     * Empties the whatshot table and closes the shared connection, as the other clear methods do.
     */
    public void clearWhatshotTable(){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(WHATSHOT_TABLE, null, null);
        db.close();
    }

    /**
     * Empties the main feed table. Afterwards the minimum and maximum date queries see no rows.
     */
    public void clearFeedsTable(){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(FEED_TABLE, null, null);
        db.close();
    }

    /**
     * Removing all channels also removes every subscription flag, since those live in the same
     * rows.
     */
    public void clearChannelsTable(){

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(CHANNEL_TABLE, null, null);
        db.close();
    }

    /**
     * Empties the radio table, so checkRadioStationStatus returns false for every id until
     * stations are added again.
     */
    public void clearRadioTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(RADIO_TABLE, null, null);
        db.close();
    }

    /**
     * Empties the search table, typically before addSearchItem fills it with a new result set.
     */
    public void clearSearchTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(SEARCH_TABLE, null, null);
        db.close();
    }

    /**
     * Sets the subscribed flag for one channel and returns how many rows changed: 1 when the
     * channel is stored, 0 otherwise, and no row is inserted. For example, updateChannel(7, 1)
     * makes checkChannelSubscription(7) true.
     */
    public int updateChannel(int id, int subscribed) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SUBSCRIBED, subscribed);

        // updating row
        return db.update(CHANNEL_TABLE, values, COLUMN_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * The first parameter is a table name, one of the four feed-shaped tables. Only that table's
     * row with the matching feed_id gets the new comment count, and the return is the number of
     * rows changed.
     */
    public int updateComment(String channel,String id, int count) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FEED_COMMENTS, count);

        // updating row
        return db.update(channel, values, FEED_ID + " = ?",
                new String[]{id});
    }

    /**
     * Overwrites people_like in the named feed-shaped table for one feed_id; returns 0 when no row
     * has that id.
     */
    public int updateLikes(String channel, String id, int count) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FEED_PEOPLE_LIKE, count);

        // updating row
        return db.update(channel, values, FEED_ID + " = ?",
                new String[]{id});
    }

    /**
     * Writes the flag with String.valueOf, giving "true" or "false", the same text the readers
     * parse with Boolean.valueOf.
     */
    public int updateLiked(String channel,String id, Boolean count) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(FEED_LIKE, String.valueOf(count));

        // updating row
        return db.update(channel, values, FEED_ID + " = ?",
                new String[]{id});
    }

    /**
     * Only the channel id is filled in, read as text from the int column, for example 42 becomes
     * "42". The flag is bound as "1" and matched numerically through the column's affinity.
     */
    public ArrayList<SubscribedItems> getSubscribedChannelItems(){
        ArrayList<SubscribedItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+CHANNEL_TABLE+" WHERE "+SUBSCRIBED+" = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,new String[]{"1"});
        if(cursor.moveToFirst()){
            do{
                SubscribedItems items1 = new SubscribedItems();
                items1.setChannelId(cursor.getString(0));
                items.add(items1);
            }while(cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * MAX over an empty table still returns one row holding NULL, so moveToFirst succeeds. The
     * result then comes from getLong on NULL, which is 0 for SQLite-backed cursors, not null.
     */
    public Long getMaximumDate(){
        Long newDate = null;
        String selectQuery = "SELECT MAX("+FEED_DATE+") FROM "+FEED_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            newDate = cursor.getLong(0);
        }
        cursor.close();
        return newDate;
    }

    /**
     * Mirrors getMaximumDate with MIN, including the single NULL row when the feed table is empty.
     */
    public Long getMinimumDate(){
        Long newDate = null;
        String selectQuery = "SELECT MIN("+FEED_DATE+") FROM "+FEED_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,null);
        if(cursor.moveToFirst()){
            newDate = cursor.getLong(0);
        }
        cursor.close();
        return newDate;
    }

    /**
     * A channel with no stored feeds makes MAX return a NULL row, so the result follows the same
     * NULL rule as getMaximumDate.
     */
    public Long getMaximumChannelDate(int channel_id){
        Long newDate = null;
        String selectQuery = "SELECT MAX("+FEED_DATE+") FROM "+FEED_TABLE+" WHERE "+FEED_CHANNEL_ID+" = ? ;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(channel_id)});
        if(cursor.moveToFirst()){
            newDate = cursor.getLong(0);
        }
        cursor.close();
        return newDate;
    }

    /**
     * Same as getMaximumChannelDate but takes the oldest feed_date of that channel.
     */
    public Long getMinimumChannelDate(int channel_id){
        Long newDate = null;
        String selectQuery = "SELECT MIN("+FEED_DATE+") FROM "+FEED_TABLE+" WHERE "+FEED_CHANNEL_ID+" = ? ;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(channel_id)});
        if(cursor.moveToFirst()){
            newDate = cursor.getLong(0);
        }
        cursor.close();
        return newDate;
    }
    /**
     * Reads only the first user row. The key must be exactly "username", "name", "avatar" or
     * "source", matching columns 0 to 3. Any other key, or an empty table, returns "".
     */
    public String getUserDetail(String detail){
        String detail_ = "";
        String selectQuery = "SELECT * FROM "+USER_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            switch (detail){
                case "username":
                    detail_ = cursor.getString(0);
                    break;
                case "name":
                    detail_ = cursor.getString(1);
                    break;
                case "avatar":
                    detail_ = cursor.getString(2);
                    break;
                case "source":
                    detail_ = cursor.getString(3);
                    break;
            }

        }
        cursor.close();
        return detail_;
    }

    /**
     * Filters all channels in Java on title (index 1) or category (index 8) containing the name,
     * comparing lower-cased strings. An empty name matches every channel; the order is
     * unspecified.
     */
    public ArrayList<ChannelItems> searchAllChannelItems(String name) {
        ArrayList<ChannelItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+ CHANNEL_TABLE;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                if(cursor.getString(1).toLowerCase().contains(name.toLowerCase()) ||
                        cursor.getString(8).toLowerCase().contains(name.toLowerCase())) {
                    ChannelItems items1 = new ChannelItems();
                    items1.setChannelId(cursor.getInt(0));
                    items1.setTitle(cursor.getString(1));
                    items1.setDescription(cursor.getString(2));
                    items1.setSubscribers(cursor.getInt(3));
                    items1.setPhoto(cursor.getString(4));
                    items1.setWebsite(cursor.getString(5));
                    items1.setType(cursor.getString(6));
                    items1.setSubscribed(cursor.getInt(7));
                    items1.setCategory(cursor.getString(8));
                    items1.setCountry(cursor.getString(9));

                    items.add(items1);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * Text equality in SQLite is case-sensitive by default, so the category must match the stored
     * value exactly.
     */
    public ArrayList<ChannelItems> getAllChannelItems(String category) {
        ArrayList<ChannelItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+ CHANNEL_TABLE+" WHERE "+COLUMN_CATEGORY+" = ?;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{category});
        if (cursor.moveToFirst()) {
            do {
                ChannelItems items1 = new ChannelItems();
                items1.setChannelId(cursor.getInt(0));
                items1.setTitle(cursor.getString(1));
                items1.setDescription(cursor.getString(2));
                items1.setSubscribers(cursor.getInt(3));
                items1.setPhoto(cursor.getString(4));
                items1.setWebsite(cursor.getString(5));
                items1.setType(cursor.getString(6));
                items1.setSubscribed(cursor.getInt(7));
                items1.setCategory(cursor.getString(8));
                items1.setCountry(cursor.getString(9));

                items.add(items1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * The argument is upper-cased with the default locale before the exact match, so "gb" finds
     * rows stored as "GB" but not "Gb".
     */
    public ArrayList<ChannelItems> getAllChannelItems2(String country) {
        ArrayList<ChannelItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+ CHANNEL_TABLE+" WHERE "+COUNTRY+" = ?;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{country.toUpperCase()});
        if (cursor.moveToFirst()) {
            do {
                ChannelItems items1 = new ChannelItems();
                items1.setChannelId(cursor.getInt(0));
                items1.setTitle(cursor.getString(1));
                items1.setDescription(cursor.getString(2));
                items1.setSubscribers(cursor.getInt(3));
                items1.setPhoto(cursor.getString(4));
                items1.setWebsite(cursor.getString(5));
                items1.setType(cursor.getString(6));
                items1.setSubscribed(cursor.getInt(7));
                items1.setCategory(cursor.getString(8));
                items1.setCountry(cursor.getString(9));

                items.add(items1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    public ArrayList<ChannelItems> getAllChannelItems(String country, String category) {
        ArrayList<ChannelItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+ CHANNEL_TABLE+" WHERE "+COLUMN_CATEGORY+" = ? AND "
                +COUNTRY+" = ?;";
        SQLiteDatabase db = this.getWritableDatabase();
        // The binding order, category then country, follows the placeholders in the WHERE clause,
        // not the method's (country, category) parameter order.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{category,country.toUpperCase()});
        if (cursor.moveToFirst()) {
            do {
                ChannelItems items1 = new ChannelItems();
                items1.setChannelId(cursor.getInt(0));
                items1.setTitle(cursor.getString(1));
                items1.setDescription(cursor.getString(2));
                items1.setSubscribers(cursor.getInt(3));
                items1.setPhoto(cursor.getString(4));
                items1.setWebsite(cursor.getString(5));
                items1.setType(cursor.getString(6));
                items1.setSubscribed(cursor.getInt(7));
                items1.setCategory(cursor.getString(8));
                items1.setCountry(cursor.getString(9));

                items.add(items1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return items;
    }

    /**
     * Counts channels whose subscribed flag equals 1, by the cursor's row count.
     */
    public int getSubscribedChannelcount() {
        ArrayList<SubscribedItems> items = new ArrayList<>();
        String selectQuery = "SELECT * FROM "+CHANNEL_TABLE+" WHERE "+SUBSCRIBED+" = ?;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery,new String[]{"1"});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Deletes by the title primary key, so at most one row goes. Unlike the clear methods, this
     * one leaves the connection open.
     */
    public void deleteNotifyItem(String title) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(NOTIFY_TABLE, NOTIFY_TITLE+ " " +"= ?", new String[]{title});
    }

    /**
     * Finds rows whose seen text is "0" and updates each one by its title (column 0, the primary
     * key) to "1", one UPDATE per row. Rows holding any other seen value are left alone, and an
     * empty result does nothing.
     */
    public void updateUnseenNotifyItems() {
        String selectQuery = "SELECT * FROM "+ NOTIFY_TABLE +" WHERE "+NOTIFY_SEEN+" = ?;";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(0)});
        if (cursor.moveToFirst()) {
            do {
                ContentValues values = new ContentValues();
                values.put(NOTIFY_SEEN, String.valueOf(1));
                db.update(NOTIFY_TABLE, values, NOTIFY_TITLE + " = ?",
                        new String[]{cursor.getString(0)});
            } while (cursor.moveToNext());
        }
        cursor.close();

    }

    /**
     * Empties the notification table and closes the shared connection, as the other clear methods
     * do.
     */
    public void clearNotifyTable(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(NOTIFY_TABLE, null, null);
        db.close();
    }

}
