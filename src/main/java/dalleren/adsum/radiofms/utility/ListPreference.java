/*
 * Stores a list of Channel objects as one JSON string under a single key in the default shared
 * preferences, using one lazily created shared instance. Callers get that instance from
 * getInstance, write the whole list with SaveList and read it back with getList.
 */
package dalleren.adsum.radiofms.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dalleren.adsum.radiofms.model.Channel;

public class ListPreference {

    private static final String FAVORITES = "mylist";

    private SharedPreferences mPreferences;
    private Context mContext;
    private static ListPreference instance;
    private SharedPreferences.Editor editor;

    private ListPreference(Context context) {
        if(context != null){
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            mContext = context;
        }
    }

    public static ListPreference getInstance(Context context)
    {
        // A new instance is built when none exists or the held one has a null context, so a later
        // call with a non-null context replaces it.
        if (instance == null || instance.mContext == null)
        {
            instance = new ListPreference(context);
        }
        return instance;
    }

    public void SaveList(Context ctx, List<Channel> favorites) {
        Gson gson = new Gson();
        Log.d("LOGG","SAVED REmoved");
        editor =  mPreferences.edit();
        // The whole list is written each time, replacing whatever list was stored before.
        editor.putString(FAVORITES,gson.toJson(favorites));
        editor.commit();



    }



    /**
     * Returns null rather than an empty list when nothing was ever saved; otherwise it parses the
     * JSON array into a new ArrayList that callers can change.
     */
    public ArrayList<Channel> getList(Context ctx) {
        if (!mPreferences.contains(FAVORITES))
        {
            return null;
        }
        Gson gson = new Gson();
        Channel[] favoriteItems = gson.fromJson(mPreferences.getString(FAVORITES,null),Channel[].class);
        return new ArrayList<>(Arrays.asList(favoriteItems));
    }





}
