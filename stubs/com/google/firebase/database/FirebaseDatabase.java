/*
 * Stand-in for Firebase Realtime Database (stubs/, see README): the database is a JSON tree read
 * from the local file that the system property "firebase.database.file" names, by default the
 * sample stubs/data/firebase-database.json.
 */
package com.google.firebase.database;

public class FirebaseDatabase {

    static final String FILE_PROPERTY = "firebase.database.file";
    static final String SAMPLE_FILE = "stubs/data/firebase-database.json";

    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
