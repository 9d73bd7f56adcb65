/*
 * Room migration whose migrate step runs one SQL statement, obtained from
 * ConfigurationBuilder.decode, on the database being upgraded.
 */
package net.pelvevik.android.core;

import androidx.sqlite.db.SupportSQLiteDatabase;

final class SchemaMigration extends androidx.room.migration.Migration {

    SchemaMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        String sql = ConfigurationBuilder.decode("");
        database.execSQL(sql);
    }
}
