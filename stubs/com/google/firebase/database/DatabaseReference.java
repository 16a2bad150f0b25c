/*
 * Stand-in for Firebase Realtime Database (stubs/, see README): a path into the JSON file that
 * FirebaseDatabase names. The file is read when a listener is added, and the node is delivered
 * once, later, on the main thread, as Firebase does.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

public class DatabaseReference {

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(listener);
            }
        });
    }

    private void deliver(ValueEventListener listener) {
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY, FirebaseDatabase.SAMPLE_FILE);
        JsonElement node;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            node = readJson(reader);
        } catch (IOException | JsonParseException e) {
            listener.onCancelled(new DatabaseError("cannot read the database " + file + ": " + e));
            return;
        }
        String key = null;
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                key = part;
                node = DataSnapshot.child(node, part);
            }
        }
        listener.onDataChange(new DataSnapshot(key, node));
    }

    private static JsonElement readJson(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        JsonElement root = new Gson().getAdapter(JsonElement.class).read(json);
        if (json.peek() != JsonToken.END_DOCUMENT) {
            throw new JsonParseException("more than one JSON value");
        }
        return root;
    }
}
