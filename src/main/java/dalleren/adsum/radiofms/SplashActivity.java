/*
 * Shows the splash layout and, after SPLASH_TIME_OUT milliseconds, reads the Firebase Realtime
 * Database "station" node once. It turns each child into a Channel, serializes the list with Gson
 * into the "Data" extra, and starts HomeActivity. Channel fields are filled by position rather
 * than by key: a grandchild's value goes into the first of image, link and name whose getter still
 * returns an empty string. Later grandchildren are ignored. If the read is cancelled, the error is
 * only logged, so HomeActivity is never started.
 */
package dalleren.adsum.radiofms;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import dalleren.adsum.radiofms.model.Channel;

public class SplashActivity extends AppCompatActivity {

    List<Channel> channelList = new ArrayList<>();
    /**
     * Delay in milliseconds before the database query begins.
     */
    private static int SPLASH_TIME_OUT = 1000;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initcomnets();
    }


    private void initcomnets() {
        try {

            setContentView(R.layout.activity_splash);

            // The Handler is created on the main thread, so the query is issued from the main
            // looper after the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mFirebaseInstance = FirebaseDatabase.getInstance();
                    // get reference to 'station' node
                    mFirebaseDatabase = mFirebaseInstance.getReference("station");

                    // Fires once, with the current data: it fills channelList and starts
                    // HomeActivity.
                    mFirebaseDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                                Log.d("data", dataSnapshot.toString());
                                //geting fields value one by one
                                Channel channelObj = new Channel();

                                for (DataSnapshot childDataSnapshot : userSnapshot.getChildren()) {

                                    // Example: grandchildren "a", "b", "c", "d" give image "a",
                                    // link "b" and name "c", and "d" is skipped. An empty value
                                    // leaves its field empty, so the next grandchild fills that
                                    // same field.
                                    if (channelObj.getImage().equalsIgnoreCase("")) {

                                        channelObj.setImage(childDataSnapshot.getValue().toString());

                                    } else if (channelObj.getLink().equalsIgnoreCase("")) {
                                        channelObj.setLink(childDataSnapshot.getValue().toString());

                                    } else if (channelObj.getName().equalsIgnoreCase("")) {
                                        channelObj.setName(childDataSnapshot.getValue().toString());

                                    }

                                    Log.d("data", dataSnapshot.toString());
                                }
                                channelList.add(channelObj);


                            }

                            Intent i = new Intent(SplashActivity.this, HomeActivity.class);
                            // Sent as JSON, which HomeActivity parses back with a TypeToken for
                            // List<Channel>.
                            i.putExtra("Data", new Gson().toJson(channelList));
                            startActivity(i);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Log.d("error", databaseError.toString());
                        }
                    });

                }
            }, SPLASH_TIME_OUT);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
