/*
 * Opens "stations.db" at schema version 1 and wraps its writable database in one DAO session.
 * getInstance builds the provider from AdsHost's application context, and builds it again whenever
 * that context object changes.
 */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.greendao.database.StandardDatabase;

import app.privacy.AdsHost;
import entities.RadioSession;

/**
 * Opens the station database of the application's context and keeps its DAO session.
 */
public final class DatabaseProvider {
    private static DatabaseProvider instance;

    private final Context context;
    private final RadioSession session;

    private DatabaseProvider(Context context) {
        this.context = context;
        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, "stations.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file is first created, and it creates all of the
                // session's tables.
                RadioSession.createAllTables(new StandardDatabase(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // getWritableDatabase opens or creates the file on the calling thread, so the first
        // getInstance call does disk work.
        session = new RadioSession(new StandardDatabase(helper.getWritableDatabase()));
    }

    public static synchronized DatabaseProvider getInstance() {
        // The contexts are compared by identity, so any different context object replaces the
        // cached provider and its session.
        if (instance == null || instance.context != AdsHost.appContext) {
            instance = new DatabaseProvider(AdsHost.appContext);
        }
        return instance;
    }

    public RadioSession getSession() {
        return session;
    }
}
