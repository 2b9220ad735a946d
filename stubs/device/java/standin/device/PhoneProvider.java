/*
 * Stand-in for the phone: its contacts provider ("com.android.contacts": contacts, raw_contacts,
 * data, a contact's photo) and its media provider ("media": external/images/media, whose rows'
 * files can be opened, and external/images/thumbnails), on an in-memory SQLite database, as the
 * phone's own providers answer the app's queries. Robolectric has neither.
 */
package standin.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class PhoneProvider extends ContentProvider {

    private static final String PHOTO = "vnd.android.cursor.item/photo";
    private static final String NAME = "vnd.android.cursor.item/name";

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        StringBuilder data = new StringBuilder();
        for (int i = 1; i <= 15; i++) {
            data.append(", data").append(i).append(i == 15 ? " blob" : " text");
        }
        db.execSQL("create table raw_contacts (_id integer primary key autoincrement, contact_id integer,"
                + " account_name text, account_type text, sourceid text, deleted integer default 0,"
                + " dirty integer default 0, version integer default 1)");
        // one raw contact a contact, as the phone's aggregator does for people of one name
        db.execSQL("create trigger raw_contacts_new after insert on raw_contacts when new.contact_id is null"
                + " begin update raw_contacts set contact_id = new._id where _id = new._id; end");
        db.execSQL("create table data (_id integer primary key autoincrement, raw_contact_id integer,"
                + " mimetype text, is_primary integer default 0, is_super_primary integer default 0,"
                + " data_version integer default 0" + data + ")");
        db.execSQL("create view data_v as select data.*, raw_contacts.contact_id as contact_id"
                + " from data join raw_contacts on data.raw_contact_id = raw_contacts._id");
        // Only _id, display_name and has_phone_number exist as columns here; the phone's contacts
        // table also offers others, such as photo_id and lookup, which a query here cannot name.
        db.execSQL("create view contacts_v as select contact_id as _id,"
                + " (select data1 from data_v d where d.contact_id = r.contact_id and d.mimetype = '" + NAME + "')"
                + " as display_name, exists (select 1 from data_v d where d.contact_id = r.contact_id"
                + " and d.mimetype = 'vnd.android.cursor.item/phone_v2') as has_phone_number"
                + " from raw_contacts r where deleted = 0 group by contact_id");
        db.execSQL("create table images (_id integer primary key autoincrement, _data text, _display_name text,"
                + " title text, mime_type text, _size integer, width integer, height integer, orientation integer"
                + " default 0, bucket_id text, bucket_display_name text, date_added integer, date_modified integer,"
                + " datetaken integer)");
        // no thumbnails made yet, as on a phone whose gallery has not drawn them
        db.execSQL("create table thumbnails (_id integer primary key autoincrement, _data text, image_id integer,"
                + " kind integer, width integer, height integer)");
        return true;
    }

    /** What a URI names: the table or view to read, the table to write, and the rows of an id in its path. */
    private static String[] target(Uri uri) {
        List<String> p = uri.getPathSegments();
        String path = TextUtils.join("/", p);
        String last = p.isEmpty() ? "" : p.get(p.size() - 1);
        String id = last.matches("\\d+") ? "_id = " + last : null;
        if (path.matches("contacts(/\\d+)?")) {
            return new String[] {"contacts_v", null, id};
        } else if (path.matches("contacts/\\d+/photo")) {
            return new String[] {"data_v", null, "contact_id = " + p.get(1) + " and mimetype = '" + PHOTO + "'"};
        } else if (path.matches("raw_contacts(/\\d+)?")) {
            return new String[] {"raw_contacts", "raw_contacts", id};
        } else if (path.matches("data(/\\d+)?")) {
            return new String[] {"data_v", "data", id};
        } else if (path.matches("external/images/media(/\\d+)?")) {
            return new String[] {"images", "images", id};
        } else if (path.matches("external/images/thumbnails(/\\d+)?")) {
            return new String[] {"thumbnails", "thumbnails", id};
        }
        throw new IllegalArgumentException("unknown uri " + uri);
    }

    private static String where(String rows, String selection) {
        if (rows == null) {
            return selection;
        }
        return TextUtils.isEmpty(selection) ? rows : rows + " and (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] t = target(uri);
        return db.query(t[0], projection, where(t[2], selection), args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(target(uri)[1], "_id", values);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        String[] t = target(uri);
        // Changes only the given columns, whereas the phone's contacts provider also raises
        // version and sets dirty when an app edits a raw contact.
        return db.update(t[1], values, where(t[2], selection), args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        String[] t = target(uri);
        // Removes rows outright; the phone's contacts provider, asked by an app and not a sync
        // adapter, only marks a raw contact deleted = 1.
        return db.delete(t[1], where(t[2], selection), args);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, unlike the phone's contacts and media providers, which return
        // a MIME type for each URI they serve.
        return null;
    }

    /** A gallery row's picture, read from its file on the SD card. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!c.moveToFirst() || c.isNull(0)) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }
}
