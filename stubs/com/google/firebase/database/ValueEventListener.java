/*
 * Stand-in for Firebase Realtime Database (stubs/, see README): receives a node's snapshot.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
