/*
 * Exposes an SQLite database of robot records, settings, users, user apps, favorites and tokens to
 * other apps through the Android content resolver. A static UriMatcher turns each incoming URI
 * into an integer code. The query, insert, delete and update methods each switch on that code to
 * pick a table and, for per-row URIs, a filter built from the URI's last path segment. The query
 * method also maps the code to a table number, which checkColumns uses to reject projection
 * columns the table does not list. The database helper is built in onCreate, which the platform
 * runs before the other callbacks. Insert, delete and update calls that reach the end of their
 * switch notify observers of the URI.
 */
package com.fpt.robot.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.fpt.robot.utils.Logs;

import java.util.Arrays;
import java.util.HashSet;

public class RobotInfoContentProvider extends ContentProvider
{
    /**
     * Fragments that follow the robottoken base path. The insert variants get an extra "insert/"
     * prefix, so "robottoken/user/x" and "robottoken/insert/user/x" resolve to different codes.
     */
    static final String TOKEN_USER_PATH = "user/";
    static final String TOKEN_APP_PATH = "app/";
    static final String TOKEN_INSERT_USER_PATH = "insert/" + TOKEN_USER_PATH;
    static final String TOKEN_INSERT_APP_PATH = "insert/" + TOKEN_APP_PATH;
    
    static final String TOKEN_NORMAL_SETTING_KEY = "robot_normal_user_token";
    static final String TOKEN_SUPER_SETTING_KEY = "robot_super_user_token";
    static final String NAME_NORMAL_SETTING_KEY = "robot_normal_user_name";
    static final String NAME_SUPER_SETTING_KEY = "robot_super_user_name";
    
    // database
    private RobotInfoDatabaseHelper   database;

    // Used for the UriMatcher
    private static final int          ROBOTINFOS = 10;
    /**
     * Match codes returned by sURIMatcher and used only as switch labels below. Only their
     * distinctness matters, not their numeric values.
     */
    private static final int          ROBOTINFO_ID = 20;
    private static final int          ROBOTINFO_ADDRESS = 21;
    private static final int          ROBOTSETTING = 25;
    private static final int          ROBOTSETTING_ID = 30;
    
    private static final int          ROBOTUSER_ID = 36;
    private static final int          ROBOTUSERS = 35;
    private static final int          ROBOTUSER_NAME = 37;
    
    private static final int          ROBOTAPPS = 40;
    private static final int          ROBOTAPPS_ID = 41;
    private static final int          ROBOTAPPS_PACK = 42;
    
    private static final int          ROBOTFAVS = 50;
    private static final int          ROBOTFAV_ID = 51;
    private static final int          ROBOTFAV_ADDR = 52;
    
    private static final int          ROBOTAPPS_TOKEN = 60;
    private static final int          ROBOTUSER_TOKEN = 61;
    private static final int          ROBOTAPPS_INSERT_TOKEN = 62;
    private static final int          ROBOTUSER_INSERT_TOKEN = 63;
    
    private static final int          ROBOTACCESS_TOKEN = 70;

    /**
     * Must equal the authority this provider is registered under; otherwise the resolver never
     * routes these URIs here.
     */
    private static final String       AUTHORITY     = "com.fpt.robot.contentprovider";

    private static final String       BASE_PATH_APP = "robotapps";
    private static final String       BASE_PATH_USER = "robotusers";
    private static final String       BASE_PATH_INFO = "robotinfos";
    private static final String       BASE_PATH_SETTING = "robotsetting";
    private static final String       BASE_PATH_FAV = "robotfavorite";
    private static final String       BASE_PATH_TOKEN = "robottoken";
    private static final String       BASE_PATH_ACCESS_TOKEN = "robotaccesstoken";

    /**
     * Public base URIs that clients build requests from. For example, CONTENT_URI with "/5"
     * appended addresses the robotinfo row whose _id is 5.
     */
    public static final Uri           CONTENT_URI_ACCESS_TOKEN   = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_ACCESS_TOKEN);
    public static final Uri           CONTENT_URI_TOKEN   = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_TOKEN);
    public static final Uri           CONTENT_URI_APP   = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_APP);
    public static final Uri           CONTENT_URI_USER  = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_USER);
    public static final Uri           CONTENT_URI_SETTING = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_SETTING);
    public static final Uri           CONTENT_URI       = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_INFO);
    public static final Uri           CONTENT_URI_FAV   = Uri.parse("content://" + AUTHORITY + "/" + BASE_PATH_FAV);

    /**
     * NO_MATCH makes match() return -1 for any unregistered URI. Such a URI reaches the default
     * branch of each switch and throws IllegalArgumentException.
     */
    private static final UriMatcher   sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static
    {
        // "#" matches one all-digit segment and "*" matches any one segment. Because the "#" entry
        // for robotinfos is added before the "*" entry, "robotinfos/5" gives ROBOTINFO_ID and
        // "robotinfos/lab" gives ROBOTINFO_ADDRESS.
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_INFO, ROBOTINFOS);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_INFO + "/#", ROBOTINFO_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_INFO + "/*", ROBOTINFO_ADDRESS);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_SETTING, ROBOTSETTING);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_SETTING + "/*", ROBOTSETTING_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_USER, ROBOTUSERS);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_USER + "/*", ROBOTUSER_NAME);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_USER + "/#", ROBOTUSER_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_APP, ROBOTAPPS);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_APP + "/#", ROBOTAPPS_ID);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_APP + "/*", ROBOTAPPS_PACK);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_FAV, ROBOTFAVS);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_FAV + "/*", ROBOTFAV_ADDR);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_FAV + "/#", ROBOTFAV_ID);
        // The trailing "*" captures the single segment after the fixed prefix. For example,
        // "robottoken/app/pkg" gives ROBOTAPPS_TOKEN with "pkg" as the last segment.
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_TOKEN + "/" + TOKEN_APP_PATH + "*", ROBOTAPPS_TOKEN);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_TOKEN + "/" + TOKEN_USER_PATH + "*", ROBOTUSER_TOKEN);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_TOKEN + "/" + TOKEN_INSERT_APP_PATH + "*", ROBOTAPPS_INSERT_TOKEN);
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_TOKEN + "/" + TOKEN_INSERT_USER_PATH + "*", ROBOTUSER_INSERT_TOKEN);
        // Only the bare base path is registered for access tokens, so their rows are addressed by
        // the caller's selection rather than by the URI.
        sURIMatcher.addURI(AUTHORITY, BASE_PATH_ACCESS_TOKEN, ROBOTACCESS_TOKEN);
    }
    

    /**
     * Only constructs the helper; each method opens the database on demand through
     * getWritableDatabase. Returning true tells the platform the provider loaded.
     */
    @Override
    public boolean onCreate()
    {
        this.database = new RobotInfoDatabaseHelper(getContext());
        return true;
    }

    /**
     * Adds a URI-derived WHERE fragment to the builder and checks the projection. It then runs the
     * query with the caller's selection, which SQLiteQueryBuilder joins to that fragment with AND.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        // Using SQLiteQueryBuilder instead of query() method
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

        // Yields -1 when the URI is not registered.
        int uriType = sURIMatcher.match(uri);
        // table_type tells checkColumns which column list to use: 0 robotinfo, 1 robotsetting, 2
        // robotuser, 3 robotuserapp, 4 favorites, 5 robottoken. The defaults here serve the
        // robotinfo cases.
        int table_type = 0;
        String table_name = "robotinfo";
        switch (uriType)
        {
        case ROBOTINFOS:
            table_type = 0;
            queryBuilder.appendWhere("_id>0");
            break;
        case ROBOTINFO_ID:
            // The "#" pattern guarantees the segment is all digits. For example, "robotinfos/5"
            // adds "_id=5".
            queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
            break;
        case ROBOTINFO_ADDRESS:
            // appendWhereEscapeString adds the segment as a quoted SQL string literal, so
            // "robotinfos/lab" becomes address='lab'.
            queryBuilder.appendWhere("address=");
            queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
            break;
        case ROBOTSETTING:
            table_name = "robotsetting";
            table_type = 1;
            break;
        // Setting rows are looked up by their name column, taken from the segment.
        case ROBOTSETTING_ID:
            table_name = "robotsetting";
            table_type = 1;
            queryBuilder.appendWhere("name=");
            queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
            break;
        case ROBOTUSERS:
            table_type = 2;
            table_name = "robotuser";
            queryBuilder.appendWhere("user_id>0");
            break;
        case ROBOTUSER_ID:
            table_type = 2;
            table_name = "robotuser";
            // Same digit guarantee as ROBOTINFO_ID: "robotusers/3" filters user_id=3 when this
            // code is the one matched.
            queryBuilder.appendWhere("user_id=" + uri.getLastPathSegment());
            break;
        case ROBOTUSER_NAME:
            table_type = 2;
            table_name = "robotuser";
            queryBuilder.appendWhere("user_name=");
            queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
            break;
        case ROBOTAPPS:
            table_type = 3;
            table_name = "robotuserapp";
            queryBuilder.appendWhere("_id>0");
            break;
        case ROBOTAPPS_ID:
            table_name = "robotuserapp";
            queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
            table_type = 3;
            break;
        case ROBOTAPPS_PACK:
            table_name = "robotuserapp";
            queryBuilder.appendWhere("package_name=");
            queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
            table_type = 3;
            break;
        // Reading an app token URI returns the robotuserapp row for that package name, the same
        // filter as ROBOTAPPS_PACK.
        case ROBOTAPPS_TOKEN:
            table_name = "robotuserapp";
            queryBuilder.appendWhere("package_name=");
            queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
            table_type = 3;
            break;
        // Reading a user token URI returns the robotuser row whose user_name equals the segment.
        case ROBOTUSER_TOKEN:
            table_name = "robotuser";
            queryBuilder.appendWhere("user_name=");
            queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
            table_type = 2;
            break;
        // Only the favorites list is readable here; ROBOTFAV_ADDR and ROBOTFAV_ID reach the
        // default branch.
        case ROBOTFAVS:
            table_name = RobotFavoriteTable.TABLE_NAME;
            queryBuilder.appendWhere(RobotFavoriteTable.COLUMN_ID  + ">0");
            table_type = 4;
            break;
        // No URI filter is added, so the caller's selection alone decides which token rows return.
        case ROBOTACCESS_TOKEN:
            table_type = 5;
            table_name = "robottoken";
            break;
        // Also reached by registered codes this switch does not list, such as the two insert-token
        // codes.
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // If the 'query' does not specify a column to use, the all columns will be returned.
        checkColumns(projection, table_type);
        // Must be set before query() runs, because the builder takes its FROM clause from it.
        queryBuilder.setTables(table_name);
        // A writable handle is also used for reads.
        SQLiteDatabase db = database.getWritableDatabase();
        Logs.logInfo("CP " + uri.toString() + " " + uriType + " " + selection + " " + selectionArgs);
        // Group-by and having are passed as null, so rows come back ungrouped in the caller's
        // sortOrder.
        Cursor cursor = queryBuilder.query(db, projection, selection, selectionArgs, null,
                null, sortOrder);
        // Make sure that potential listeners are getting notified
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        // The cursor carries the notification URI set above, so a notifyChange on that URI tells
        // the cursor's observers the data changed.
        return cursor;
    }

    /**
     * Returns null for every URI.
     */
    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    /**
     * Inserts values into the table chosen by the code. It returns a relative URI of the form
     * "type/id" that has no scheme or authority. For example, a robotusers insert that creates row
     * 7 returns "robotusers/7". SQLiteDatabase.insert returns -1 on failure, which then appears as
     * "type/-1".
     */
    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        long id = 0;
        // The prefix for the robotinfo case, which leaves it unchanged.
        String type = "robotinfos";
        switch (uriType)
        {
        case ROBOTINFOS:
            id = sqlDB.insert("robotinfo", null, values);
            break;
        case ROBOTSETTING:
            type = "robotsetting";
            id = sqlDB.insert("robotsetting", null, values);
            break;
        // Both favorites URI forms insert the same way. The address segment is not read, and
        // values supply the whole row.
        case ROBOTFAV_ADDR:
        case ROBOTFAVS:
            type = "robotfavorite";
            id = sqlDB.insert(RobotFavoriteTable.TABLE_NAME, null, values);
            break;
        case ROBOTACCESS_TOKEN:
            type = "robotaccesstoken";
            id = sqlDB.insert("robottoken", null, values);
            break;
        case ROBOTUSERS:
            type = "robotusers";
            id = sqlDB.insert("robotuser", null, values);
            break;
        case ROBOTAPPS:
            type = "robotapps";
            id = sqlDB.insert("robotuserapp", null, values);
            break;
        // Does not touch the database or notify observers. It derives a token from the user name
        // in the URI and the "password" entry in values, then returns "robotusers/<token>".
        case ROBOTUSER_TOKEN:
            {
                type = "robotusers";
                String user_name = uri.getLastPathSegment();
                String pass_word = values.getAsString("password");
                String token = RobotContentProviderUtils.getToken(user_name, pass_word);
                return Uri.parse(type + "/" + token);
            }
        // Also leaves the database untouched. It derives a token from the package name in the URI
        // and the "user_name" entry in values, then returns "robottoken/<token>".
        case ROBOTAPPS_TOKEN:
            {
                type = "robottoken";
                String pack_name = uri.getLastPathSegment();
                String user_token = values.getAsString("user_name");
                String token = RobotContentProviderUtils.getToken(pack_name, user_token);
                return Uri.parse(type + "/" + token);
            }
        // Stores values as a new robotuser row. It returns "robottoken/" followed by the new row
        // id rather than a token.
        case ROBOTUSER_INSERT_TOKEN:
            {
                type = "robottoken";
                String insert_user_token = uri.getLastPathSegment();
                id = sqlDB.insert("robotuser", null, values);
                break;
            }
        // Stores values as a new robotuserapp row and returns "robottoken/" followed by the row
        // id.
        case ROBOTAPPS_INSERT_TOKEN:
            {
                type = "robottoken";
                String insert_app_token = uri.getLastPathSegment();
                id = sqlDB.insert("robotuserapp", null, values);
                break;
            }
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Runs only for cases that broke out of the switch, so the two token-derivation cases
        // above never notify.
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.parse(type + "/" + id);
    }

    /**
     * List URIs pass the caller's selection straight through, while per-row URIs filter on the
     * last segment. The method returns how many rows were removed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        int rowsDeleted = 0;
        switch (uriType)
        {
        case ROBOTINFOS:
            // With a null selection, SQLiteDatabase.delete removes every row of the table.
            rowsDeleted = sqlDB.delete("robotinfo", selection, selectionArgs);
            break;
        case ROBOTINFO_ID:
            String id = uri.getLastPathSegment();
            // Without a selection, the id is bound as a parameter. With one, it is placed ahead of
            // the caller's clause: "robotinfos/5" plus "name=?" deletes where "_id=5 and name=?".
            if (TextUtils.isEmpty(selection))
            {
                rowsDeleted = sqlDB.delete("robotinfo", "_id=?", new String[] {id});
            }
            else
            {
                rowsDeleted = sqlDB.delete("robotinfo",
                        "_id=" + id + " and " + selection,
                        selectionArgs);
            }
            break;
        case ROBOTSETTING:
            rowsDeleted = sqlDB.delete("robotsetting", selection, selectionArgs);
            break;
        case ROBOTUSERS:
            rowsDeleted = sqlDB.delete("robotuser", selection, selectionArgs);
            break;
        case ROBOTUSER_ID:
            String user_id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection))
            {
                rowsDeleted = sqlDB.delete("robotuser", "user_id=?", new String[] {user_id});
            }
            else
            {
                rowsDeleted = sqlDB.delete("robotuser",
                        "user_id=" + user_id + " and " + selection,
                        selectionArgs);
            }
            break;
        // The caller's selection and arguments are not used; only the user_name from the URI
        // filters.
        case ROBOTUSER_NAME:
            String user_name = uri.getLastPathSegment();
            rowsDeleted = sqlDB.delete("robotuser", "user_name=?", new String[] {user_name});
            break;
        case ROBOTAPPS:
            rowsDeleted = sqlDB.delete("robotuserapp", selection, selectionArgs);
            break;
        case ROBOTAPPS_ID:
            String apps_id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection))
            {
                rowsDeleted = sqlDB.delete("robotuserapp", "_id=?", new String[] {apps_id});
            }
            else
            {
                rowsDeleted = sqlDB.delete("robotuserapp",
                        "_id=" + apps_id + " and " + selection,
                        selectionArgs);
            }
            break;
        // Removes every app row with this package name, ignoring any caller selection.
        case ROBOTAPPS_PACK:
            String apps_pack = uri.getLastPathSegment();
            rowsDeleted = sqlDB.delete("robotuserapp", "package_name=?", new String[] {apps_pack});
            break;
        // Filters on the favorites address column, using the segment as a bound parameter.
        case ROBOTFAV_ADDR:
            String fav_addr = uri.getLastPathSegment();
            rowsDeleted = sqlDB.delete(RobotFavoriteTable.TABLE_NAME, RobotFavoriteTable.COLUMN_ROBOT_ADDRESS + "=?", new String[] {fav_addr});
            break;
        case ROBOTACCESS_TOKEN:
            rowsDeleted = sqlDB.delete("robottoken", selection, selectionArgs);
            break;
        // Deletes by the user_token column, whereas query and update on this URI filter by
        // user_name.
        case ROBOTUSER_TOKEN:
            {
                String user_token = uri.getLastPathSegment();
                rowsDeleted = sqlDB.delete("robotuser", "user_token=?",
                        new String[] {user_token});
                break;
            }
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Observers of the exact URI are told even when rowsDeleted is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;

    }

    /**
     * Routes like delete and returns the count of changed rows. Several per-row cases only run
     * when selection is empty; given a selection, they change nothing and return 0, yet observers
     * are still notified.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs)
    {

        int uriType = sURIMatcher.match(uri);
        SQLiteDatabase sqlDB = database.getWritableDatabase();
        int rowsUpdated = 0;
        switch (uriType)
        {
        case ROBOTINFOS:
            rowsUpdated = sqlDB.update("robotinfo",
                    values,
                    selection,
                    selectionArgs);
            break;
        case ROBOTINFO_ID:
            String id = uri.getLastPathSegment();
            // With no selection, the WHERE is just "_id=<segment>"; with one, the caller's clause
            // is ANDed after it.
            if (TextUtils.isEmpty(selection))
            {
                rowsUpdated = sqlDB.update("robotinfo",
                        values,
                        "_id=" + id,
                        null);
            }
            else
            {
                rowsUpdated = sqlDB.update("robotinfo",
                        values,
                        "_id=" + id
                                + " and "
                                + selection,
                        selectionArgs);
            }
            break;
        // Updates by address only when the caller passes no selection.
        case ROBOTINFO_ADDRESS:
            String address = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection))
            {
                rowsUpdated = sqlDB.update("robotinfo",
                        values,
                        "address=?",
                        new String[] {address});
            }
            break;
        case ROBOTSETTING:
            rowsUpdated = sqlDB.update("robotsetting", values, selection,
                    selectionArgs);
            break;
        case ROBOTSETTING_ID:
            // This id is the variable declared in the ROBOTINFO_ID case. All cases of a Java
            // switch share one scope, so it can be reused here once assigned.
            id = uri.getLastPathSegment();
            rowsUpdated = sqlDB.update("robotsetting",
                    values,
                    "name=?",
                    new String[] {id});
            break;
        case ROBOTUSERS:
            rowsUpdated = sqlDB.update("robotuser", values, selection, selectionArgs);
            break;
        case ROBOTUSER_ID:
            String user_id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection))
            {
                rowsUpdated = sqlDB.update("robotuser",
                        values,
                        "user_id=" + user_id,
                        null);
            }
            else
            {
                rowsUpdated = sqlDB.update("robotuser",
                        values,
                        "user_id=" + user_id
                                + " and "
                                + selection,
                        selectionArgs);
            }
            break;
        // Updates by name only when the caller passes no selection.
        case ROBOTUSER_NAME:
            String user_name = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection))
            {
                rowsUpdated = sqlDB.update("robotuser",
                        values,
                        "user_name=?",
                        new String[] {user_name});
            }
            break;
        // The segment is compared with user_name, so a token URI updates the robotuser row of that
        // name.
        case ROBOTUSER_TOKEN:
            String user_token = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection))
            {
                rowsUpdated = sqlDB.update("robotuser",
                        values,
                        "user_name=?",
                        new String[] {user_token});
            }
            break;
        case ROBOTAPPS:
            rowsUpdated = sqlDB.update("robotuserapp", values, selection, selectionArgs);
            break;
        case ROBOTAPPS_ID:
            String apps_id = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection))
            {
                rowsUpdated = sqlDB.update("robotuserapp",
                        values,
                        "_id=" + apps_id,
                        null);
            }
            else
            {
                rowsUpdated = sqlDB.update("robotuserapp",
                        values,
                        "_id=" + apps_id
                                + " and "
                                + selection,
                        selectionArgs);
            }
            break;
        // Same package_name filter as ROBOTAPPS_PACK, and also skipped when a selection is given.
        case ROBOTAPPS_TOKEN:
            String app_token = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection))
            {
                rowsUpdated = sqlDB.update("robotuserapp",
                        values,
                        "package_name=?",
                        new String[] {app_token});
            }
            break;
        case ROBOTAPPS_PACK:
            String apps_pack = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection))
            {
                rowsUpdated = sqlDB.update("robotuserapp",
                        values,
                        "package_name=?",
                        new String[] {apps_pack});
            }
            break;
        // Filters on the favorites address column, and only when the caller passes no selection.
        case ROBOTFAV_ADDR:
            String fav_addr = uri.getLastPathSegment();
            if (TextUtils.isEmpty(selection))
            {
                rowsUpdated = sqlDB.update(RobotFavoriteTable.TABLE_NAME,
                        values,
                        RobotFavoriteTable.COLUMN_ROBOT_ADDRESS + "=?",
                        new String[] {fav_addr});
            }
            break;
        // Runs only when a selection is given; with an empty one, no token row changes and 0 is
        // returned.
        case ROBOTACCESS_TOKEN:
            if (!TextUtils.isEmpty(selection))
            {
                rowsUpdated = sqlDB.update("robottoken",
                        values,
                        selection,
                        selectionArgs);
            }
            break;
        default:
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        // Observers are told even when nothing changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }

    /**
     * Compares the requested projection with the column list of the table picked by number and
     * throws on any name the list lacks. For example, a projection naming "_id" and "x" against
     * table 0 fails unless RobotInfoTable lists both.
     */
    private void checkColumns(String[] projection, int table)
    {
        String[] available = null;
        if (table == 0)
            available = RobotInfoTable.getListColumns();
        else if (table == 1)
            available = RobotSettingTable.getListColumns();
        else if (table == 2)
            available = RobotUserTable.getListColumns();
        else if (table == 3)
            available = RobotUserAppTable.getListColumns();
        else if (table == 4)
            available = RobotFavoriteTable.getListColumns();
        else if (table == 5)
            available = RobotTokenTable.getListColumns();
        // A null projection skips the check, and the query then returns all columns.
        if (projection != null)
        {
            // Using sets means order and duplicate names in the projection do not affect the
            // check.
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            // Check if all columns which are requested are available
            if (!availableColumns.containsAll(requestedColumns))
            {
                throw new IllegalArgumentException("Unknown columns in projection");
            }
        }
    }

}
