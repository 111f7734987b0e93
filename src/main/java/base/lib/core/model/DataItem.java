/*
 * Wraps one JSONObject as a string-keyed record: values come out through opt lookups with caller
 * defaults, go in through put, leave as a URL query string, and cross intents as JSON text. The
 * object given to the constructor is held as is, so changes made through put are seen by anyone
 * else holding that JSONObject.
 */
package base.lib.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

// Keys to values, read from one JSON object; travels in intents as a Parcelable.
public class DataItem implements Parcelable {
    private final JSONObject values;

    public DataItem() {
        this(new JSONObject());
    }

    public DataItem(JSONObject values) {
        this.values = values;
    }

    // A nested array or object comes back as its JSON text.
    public String getValue(String key, String defaultValue) {
        return values.optString(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getValue(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return values.optBoolean(key, defaultValue);
    }

    /**
     * A null value removes the key, and a NaN or infinite number makes JSONObject throw; that
     * failure is rethrown unchecked, with the key as its message.
     */
    public void put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    /**
     * Joins every key, in the object's iteration order, as key=value separated by '&', with both
     * sides UTF-8 URL-encoded; {"q":"a b","n":2} gives q=a+b&n=2, and an empty object gives "".
     */
    public String toQueryString() {
        StringBuilder query = new StringBuilder();
        try {
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (query.length() > 0) query.append('&');
                query.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(values.optString(key), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch only satisfies the checked
            // exception.
            throw new IllegalStateException(e);
        }
        return query.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(values.toString());
    }

    public static final Creator<DataItem> CREATOR = new Creator<DataItem>() {
        @Override
        public DataItem createFromParcel(Parcel source) {
            try {
                // Reverses writeToParcel by parsing the one string it wrote; text that does not
                // parse becomes an IllegalArgumentException.
                return new DataItem(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public DataItem[] newArray(int size) {
            return new DataItem[size];
        }
    };
}
