package net.pelvevik.android.core;

import p2.c_2;

final class SchemaMigration extends j2.b_2 {

    SchemaMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(c_2 database) {
        String sql = ConfigurationBuilder.decode("");
        database.J(sql);
    }
}
