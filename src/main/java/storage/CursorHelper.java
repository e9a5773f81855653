/*
 * Closes a cursor when one is given and skips null, for example when a query returned no cursor.
 */
package storage;

import android.database.Cursor;

public final class CursorHelper {
    public static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
