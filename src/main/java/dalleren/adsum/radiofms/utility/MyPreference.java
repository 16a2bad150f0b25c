/*
 * Keeps a list of favorite Channel objects and a stored count in the default shared preferences,
 * using one lazily created shared instance. Each change reads the whole list with getFavorites,
 * edits it in memory and writes it all back as JSON with saveFavorites, so the last write wins.
 * Lookups and removals depend on how Channel defines equality.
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

public class MyPreference {

    private static final String FAVORITES = "favorite";
    private int count = 0;
    private SharedPreferences mPreferences;
    private Context context;
    private static MyPreference instance;
    private SharedPreferences.Editor editor;
    /**
     * Returns 1 until setCount has stored a value.
     */
    public int getCount(){
       return mPreferences.getInt("count",1);
    }
    public void setCount(int cnt){
        editor =  mPreferences.edit();
        editor.putInt("count",cnt);
        editor.commit();
    }
    /**
     * With a null context the preferences stay unset, so the other methods need an instance built
     * from a non-null context.
     */
    private MyPreference(Context context) {
        if(context != null){
            mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            this.context = context;
        }
    }

    public static MyPreference getInstance(Context context)
    {
        if (instance == null || instance.context == null)
        {
            instance = new MyPreference(context);
        }
        return instance;
    }

    public void saveFavorites(Context ctx,List<Channel> favorites) {
        Gson gson = new Gson();
        Log.d("LOGG","SAVED REmoved");
        editor =  mPreferences.edit();
        editor.putString(FAVORITES,gson.toJson(favorites));
        // commit writes synchronously, so a getFavorites call that follows sees the new list.
        editor.commit();



    }

    /**
     * Duplicates are not checked, so adding the same channel twice stores it twice.
     */
    public void addFavorite(Context ctx, Channel newChannel) {
        List<Channel> favorites = getFavorites(ctx);
        if (favorites == null)
            favorites = new ArrayList<Channel>();
        favorites.add(newChannel);
        saveFavorites(ctx, favorites);
    }

    public boolean isFavorite(Channel newChannel)
    {
        // Reads through the context kept at construction rather than a passed one.
        List<Channel> favorites = getFavorites(context);

        if(favorites==null)
        {
            return false;
        }
        return favorites.contains(newChannel);
    }

    //remove the favorite from the list of favorite items in preference

    public void removeFavorite(Context ctx,  Channel removeChannel) {
        List<Channel> favorites = getFavorites(ctx);
        if (favorites != null) {
            // Removes only the first matching entry; when nothing matches, the unchanged list is
            // still saved.
            favorites.remove(removeChannel);
            Log.d("favorite lis",favorites.toString());
            saveFavorites(ctx, favorites);
        }
    }

    public ArrayList<Channel> getFavorites(Context ctx) {


        if (!mPreferences.contains(FAVORITES))
        {
            return null;
        }
        Gson gson = new Gson();
        Channel[] favoriteItems = gson.fromJson(mPreferences.getString(FAVORITES,null),Channel[].class);
        return new ArrayList<>(Arrays.asList(favoriteItems));
    }




}
