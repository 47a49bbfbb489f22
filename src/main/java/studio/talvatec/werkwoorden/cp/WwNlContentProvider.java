/*
 * Exposes four SQLite tables through content URIs under one authority, mapping each URI to a table
 * through a static UriMatcher. Every operation first matches the URI to an integer code, then
 * switches on that code to pick the table. A "/#" URI narrows the operation to the row whose _id
 * is the last path segment. Queries check the requested projection against a per-table column list
 * before they run, and the returned cursor watches the query URI. Insert, update and delete call
 * notifyChange on the URI they were given, and all database access goes through the helper
 * obtained in onCreate.
 */
package studio.talvatec.werkwoorden.cp;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

import com.talvatec.werkwoorden.data.WwNlDatabaseHelper;

public class WwNlContentProvider extends ContentProvider {

    /**
     * Set in onCreate and used by every read and write. Android calls onCreate before the other
     * provider methods, so the field is set by the time they run.
     */
    private WwNlDatabaseHelper dbHelper;

    /**
     * The path segments here must match the ones registered with uriMatcher below. Segment and
     * table names differ for two of them: "werkwoorden" maps to table "werkwoord" and
     * "woordsoorten" to "woordsoort", while "vervoeging" and "vertaling" match their tables.
     */
    public static final Uri werkwoordenUri = Uri.parse("content://studio.talvatec.werkwoorden.contentprovider/werkwoorden");
    public static final Uri vervoegingUri = Uri.parse("content://studio.talvatec.werkwoorden.contentprovider/vervoeging");
    public static final Uri vertalingUri = Uri.parse("content://studio.talvatec.werkwoorden.contentprovider/vertaling");
    public static final Uri woordsoortenUri = Uri.parse("content://studio.talvatec.werkwoorden.contentprovider/woordsoorten");

    /**
     * Match codes returned by uriMatcher. Each collection code has an _ID partner for single-row
     * URIs, and only their distinctness matters because the methods switch on them.
     */
    private static final int WERKWOORDEN = 10;
    private static final int WERKWOORDEN_ID = 20;
    private static final int VERVOEGING = 30;
    private static final int VERVOEGING_ID = 40;
    private static final int VERTALING = 50;
    private static final int VERTALING_ID = 60;
    private static final int WOORDSOORTEN = 70;
    private static final int WOORDSOORTEN_ID = 80;

    /**
     * Unregistered URIs yield NO_MATCH, which falls to each method's default branch. The "#"
     * wildcard accepts only digits, so the segment spliced into the "_id=" clauses elsewhere is a
     * number; for example, "werkwoorden/12" gives code 20 and segment "12".
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI("studio.talvatec.werkwoorden.contentprovider", "werkwoorden", WERKWOORDEN);
        uriMatcher.addURI("studio.talvatec.werkwoorden.contentprovider","werkwoorden/#", WERKWOORDEN_ID);
        uriMatcher.addURI("studio.talvatec.werkwoorden.contentprovider", "vervoeging", VERVOEGING);
        uriMatcher.addURI("studio.talvatec.werkwoorden.contentprovider","vervoeging/#", VERVOEGING_ID);
        uriMatcher.addURI("studio.talvatec.werkwoorden.contentprovider", "vertaling", VERTALING);
        uriMatcher.addURI("studio.talvatec.werkwoorden.contentprovider","vertaling/#", VERTALING_ID);
        uriMatcher.addURI("studio.talvatec.werkwoorden.contentprovider", "woordsoorten", WOORDSOORTEN);
        uriMatcher.addURI("studio.talvatec.werkwoorden.contentprovider","woordsoorten/#", WOORDSOORTEN_ID);
    }

    /**
     * Rejects a projection that names any column outside the list by throwing
     * IllegalArgumentException. A null projection skips the check, and the query then returns all
     * columns. Because both sides become sets, duplicate or reordered names pass. The three
     * sibling checks below follow the same pattern with their own column lists.
     */
    private void checkVertalingProjection(String[] projection) {
        String[] available = { "_id", "infinitief", "prefix", "volgnr", "inf_context", "inf_vertaald", "taal" };
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("Unknown columns in projection Vertaling");
            }
        }
    }

    private void checkVervoegingProjection(String[] projection) {
        String[] available = { "_id", "infinitief", "prefix", "volgnr", "persoon", "tijd", "ww_vorm" };
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("Unknown columns in projection Vervoeging");
            }
        }
    }

    private void checkWerkwoordenProjection(String[] projection) {
        String[] available = { "_id", "infinitief", "prefix", "volgnr", "type", "vlaams", "engels",
                "gbhvo", "wederk", "hebben", "zijn", "toep", "voorz", "nl_omschr", "lgklemtoon",
                "stkl", "strkgrp" };
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("Unknown columns in projection Werkwoorden");
            }
        }
    }

    private void checkWoordsoortenProjection(String[] projection) {
        String[] available = { "_id", "woord", "woordsrt", "woordsoortalt1", "woordsoortalt2", "enkelvoud" };
        if (projection != null) {
            HashSet<String> requestedColumns = new HashSet<String>(Arrays.asList(projection));
            HashSet<String> availableColumns = new HashSet<String>(Arrays.asList(available));
            if (!availableColumns.containsAll(requestedColumns)) {
                throw new IllegalArgumentException("Unknown columns in projection Woordsoorten");
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // The match code chooses the table below. NO_MATCH reaches the default branch and throws,
        // so nothing is deleted.
        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsDeleted = 0;

        switch (uriType) {

            case WERKWOORDEN:
                // A null or empty selection on a collection URI is passed straight to SQLite,
                // which then deletes every row in the table and returns that count.
                rowsDeleted = db.delete("werkwoord", selection, selectionArgs);
                break;
            // The four single-row codes share one branch. The id comes from the URI, and the
            // nested switches only choose the table.
            case WERKWOORDEN_ID:
            case VERTALING_ID:
            case VERVOEGING_ID:
            case WOORDSOORTEN_ID:
                String lastpathSegment = uri.getLastPathSegment();
                // With no caller selection the id clause stands alone, and selectionArgs are
                // dropped because the clause has no placeholders.
                if (TextUtils.isEmpty(selection)) {
                    switch (uriType) {
                        case WERKWOORDEN_ID:
                            rowsDeleted = db.delete("werkwoord", "_id=" + lastpathSegment, null);
                            break;
                        case VERTALING_ID:
                            rowsDeleted = db.delete("vertaling", "_id=" + lastpathSegment, null);
                            break;
                        case VERVOEGING_ID:
                            rowsDeleted = db.delete("vervoeging", "_id=" + lastpathSegment, null);
                            break;
                        case WOORDSOORTEN_ID:
                            rowsDeleted = db.delete("woordsoort", "_id=" + lastpathSegment, null);
                            break;
                    }
                } else {
                    // The caller's selection is joined in parentheses after the id clause. For
                    // "vertaling/7" with selection "taal=?" the clause becomes "_id=7 and (taal=?)",
                    // and selectionArgs fill its placeholders.
                    switch (uriType) {
                        case WERKWOORDEN_ID:
                            rowsDeleted = db.delete("werkwoord", "_id=" + lastpathSegment + " and (" + selection + ")", selectionArgs);
                            break;
                        case VERTALING_ID:
                            rowsDeleted = db.delete("vertaling", "_id=" + lastpathSegment + " and (" + selection + ")", selectionArgs);
                            break;
                        case VERVOEGING_ID:
                            rowsDeleted = db.delete("vervoeging", "_id=" + lastpathSegment + " and (" + selection + ")", selectionArgs);
                            break;
                        case WOORDSOORTEN_ID:
                            rowsDeleted = db.delete("woordsoort", "_id=" + lastpathSegment + " and (" + selection + ")", selectionArgs);
                            break;
                    }
                }
                break;
            case VERTALING:
                rowsDeleted = db.delete("vertaling", selection, selectionArgs);
                break;
            case VERVOEGING:
                rowsDeleted = db.delete("vervoeging", selection, selectionArgs);
                break;
            case WOORDSOORTEN:
                rowsDeleted = db.delete("woordsoort", selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Delete failed of URI: " + uri);
        }
        // Fires on the exact URI given, even when no rows matched, so observers of that URI hear
        // of a change whatever the count.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every URI, so no MIME type is reported for any of the tables.
        return null;
    }

    /**
     * Only collection URIs accept inserts; an "/#" URI falls through to the exception. db.insert
     * returns -1 when the row is not written, and that -1 then ends the returned Uri. For
     * example, a failed insert into "werkwoorden" returns werkwoordenUri + "/-1".
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {

        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id;

        switch (uriType) {

            case WERKWOORDEN:
                // The change is announced on the incoming URI, and the row URI is then built from
                // the class constant. The notification fires even when insert returned -1.
                id = db.insert("werkwoord", null, contentValues);
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(werkwoordenUri, id);
            case VERTALING:
                id = db.insert("vertaling", null, contentValues);
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(vertalingUri, id);
            case VERVOEGING:
                id = db.insert("vervoeging", null, contentValues);
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(vervoegingUri, id);
            case WOORDSOORTEN:
                id = db.insert("woordsoort", null, contentValues);
                getContext().getContentResolver().notifyChange(uri, null);
                return ContentUris.withAppendedId(woordsoortenUri, id);
            default:
                throw new IllegalArgumentException("Insert failed of URI: " + uri);
        }
    }

    @Override
    public boolean onCreate() {
        // No database call is made here; each provider method asks the helper for a writable
        // database when it runs.
        dbHelper = WwNlDatabaseHelper.getInstance(getContext());
        return false;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        // The match code is used in two passes. The first pass sets the table and checks the
        // projection, and the second adds the id restriction or rejects the URI. An unmatched URI
        // passes the first switch untouched and throws in the second, so no query runs without a
        // table.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int uriType = uriMatcher.match(uri);

        switch (uriType) {

            case WERKWOORDEN:
            case WERKWOORDEN_ID:
                queryBuilder.setTables("werkwoord");
                checkWerkwoordenProjection(projection);
                break;
            case VERTALING:
            case VERTALING_ID:
                queryBuilder.setTables("vertaling");
                checkVertalingProjection(projection);
                break;
            case VERVOEGING:
            case VERVOEGING_ID:
                queryBuilder.setTables("vervoeging");
                checkVervoegingProjection(projection);
                break;
            case WOORDSOORTEN:
            case WOORDSOORTEN_ID:
                queryBuilder.setTables("woordsoort");
                checkWoordsoortenProjection(projection);
                break;
            default:
                break;
        }

        switch (uriType) {

            case WERKWOORDEN_ID:
            case VERTALING_ID:
            case VERVOEGING_ID:
            case WOORDSOORTEN_ID:
                // SQLiteQueryBuilder joins this term with AND to the caller's selection. For
                // example, "vervoeging/3" with selection "tijd=?" reads rows where _id=3 and tijd
                // equals the first selection argument.
                queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                break;
            case WERKWOORDEN:
            case VERTALING:
            case VERVOEGING:
            case WOORDSOORTEN:
                break;
            default:
                throw new IllegalArgumentException("Query failed of URI: " + uri);
        }

        // The writable database also serves reads. groupBy and having are passed as null, so
        // sortOrder is the only extra clause forwarded.
        Cursor cursor = queryBuilder.query(dbHelper.getWritableDatabase(),
                projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for change notifications on the query URI. When insert, update or
        // delete calls notifyChange on that URI, the cursor's observers learn that they should
        // reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {

        int uriType = uriMatcher.match(uri);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int rowsUpdated = 0;
        // Read for every URI but used only in the _ID branches. For a collection URI it holds the
        // collection name and is ignored.
        String lastpathSegment = uri.getLastPathSegment();

        switch (uriType) {

            case WERKWOORDEN:
                // As with delete, a null or empty selection on a collection URI updates every row
                // in the table.
                rowsUpdated = db.update("werkwoord",
                        contentValues,
                        selection,
                        selectionArgs);
                break;
            case WERKWOORDEN_ID:
                // Same combination as in delete. "werkwoorden/4" with no selection updates only
                // _id=4. With selection "type=?" the clause becomes "_id=4 and (type=?)", and
                // selectionArgs fill it.
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update("werkwoord",
                            contentValues,
                            "_id=" + lastpathSegment,
                            null);
                } else {
                    rowsUpdated = db.update("werkwoord",
                            contentValues,
                            "_id=" + lastpathSegment + " and (" + selection + ")",
                            selectionArgs);
                }
                break;
            case VERTALING:
                rowsUpdated = db.update("vertaling",
                        contentValues,
                        selection,
                        selectionArgs);
                break;
            case VERTALING_ID:
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update("vertaling",
                            contentValues,
                            "_id=" + lastpathSegment,
                            null);
                } else {
                    rowsUpdated = db.update("vertaling",
                            contentValues,
                            "_id=" + lastpathSegment + " and (" + selection + ")",
                            selectionArgs);
                }
                break;
            case VERVOEGING:
                rowsUpdated = db.update("vervoeging",
                        contentValues,
                        selection,
                        selectionArgs);
                break;
            case VERVOEGING_ID:
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update("vervoeging",
                            contentValues,
                            "_id=" + lastpathSegment,
                            null);
                } else {
                    rowsUpdated = db.update("vervoeging",
                            contentValues,
                            "_id=" + lastpathSegment + " and (" + selection + ")",
                            selectionArgs);
                }
                break;
            case WOORDSOORTEN:
                rowsUpdated = db.update("woordsoort",
                        contentValues,
                        selection,
                        selectionArgs);
                break;
            case WOORDSOORTEN_ID:
                if (TextUtils.isEmpty(selection)) {
                    rowsUpdated = db.update("woordsoort",
                            contentValues,
                            "_id=" + lastpathSegment,
                            null);
                } else {
                    rowsUpdated = db.update("woordsoort",
                            contentValues,
                            "_id=" + lastpathSegment + " and (" + selection + ")",
                            selectionArgs);
                }
                break;
            default:
                throw new IllegalArgumentException("Update failed of URI: " + uri);
        }
        // Runs after any of the eight branches, even when rowsUpdated is 0; unmatched URIs have
        // already thrown.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }
}
