/*
 * Holds the app's shared static state: one event bus that screens subscribe to, and lists of
 * sounds and toys. getMixerItems, getChakers and getSimpleSongsList each build their list on the
 * first call and cache it in a static field, so later calls return that same list object.
 * getSimpleSoundLists builds fresh packs on every call. getSimpleSongsList reads its entries from
 * a JSON file through FileUtility, while the other lists come from bundled drawable and raw
 * resources. destroy empties and nulls all of this, and GlobalEvent then stays null until init
 * creates a new bus.
 */
package Data;

import Objects.Chaker;
import Objects.SoundItem;
import Objects.SoundPack;

import Utils.FileUtility;

import android.content.Context;
import android.util.Log;

import com.evdelin.R;

import events.MyEventObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppData {

    /**
     * Shared event bus, such as the one carrying chakerFragment's "chakerSelected" handler.
     * Listeners stay registered until they are removed or destroy drops them all. init replaces
     * it, and destroy sets it to null, so code that may run after destroy has to check it for null
     * first.
     */
    public static MyEventObj GlobalEvent=new MyEventObj();
    /**
     * Cache for getMixerItems; null until its first call and again after destroy.
     */
    public static List<SoundItem> mixerItems;
    /**
     * Cache for getSimpleSongsList; null until its first call and again after destroy.
     */
    public static List<SoundItem> simpleSoundList;

    /**
     * Cache for getChakers; null until its first call and again after destroy.
     */
    public static List<Chaker> toyChakers;
    public static String soundsDataUrl = "http://sounds.example/sounds_data.zip";
    public static long downloadingFileSize = 12112255;


    /**
     * Swaps in a new, empty bus; listeners added to the old instance are no longer reached through
     * GlobalEvent.
     */
    public static void init(){
        GlobalEvent=new MyEventObj();
    }

    /**
     * Removes every listener, empties each cached list that exists, then nulls the fields so the
     * next getter call rebuilds its list. Callers that kept a reference to a cached list still
     * hold that same object, so they see it become empty.
     */
    public static void destroy(){
        GlobalEvent.removeAllListners();


        if(mixerItems!=null){
            mixerItems.clear();
        }

        if(toyChakers!=null){
            toyChakers.clear();
        }

        if(simpleSoundList!=null){
            simpleSoundList.clear();
        }

        mixerItems=null;
        toyChakers=null;
        GlobalEvent=null;
        simpleSoundList=null;
    }


    /**
     * Returns the cached list when present. Otherwise it builds 15 items in the order shown and
     * caches them. Each item pairs a title, an icon drawable, a raw sound resource and a hex color
     * string.
     */
    public static List<SoundItem> getMixerItems(){

        if(mixerItems!=null){
            return mixerItems;
        }

        List<SoundItem> list=new ArrayList<>();
        list.add(new SoundItem("Old alarm" ,R.drawable.effect_sleep_image_icon_01 , R.raw._1 ,"#e74c3c"));
        list.add(new SoundItem("Baby Laugh",R.drawable.effect_sleep_image_icon_02 , R.raw._2 ,"#3498db"));
        list.add(new SoundItem("Train",R.drawable.effect_sleep_image_icon_03 , R.raw._3 ,"#9b59b6"));
        list.add(new SoundItem("TV Noise",R.drawable.effect_sleep_image_icon_04 , R.raw._4 ,"#e74c3c"));
        list.add(new SoundItem("Water drops",R.drawable.effect_sleep_image_icon_05 , R.raw._5 ,"#7f8c8d"));
        list.add(new SoundItem("Heartbeat",R.drawable.effect_sleep_image_icon_06 , R.raw._6 ,"#f5cd79"));
        list.add(new SoundItem("Rain",R.drawable.effect_sleep_image_icon_07 , R.raw._7 ,"#607D8B"));
        list.add(new SoundItem("Phone ringtone",R.drawable.effect_sleep_image_icon_08 , R.raw._8 ,"#ed5f55"));
        list.add(new SoundItem("Shhh",R.drawable.effect_sleep_image_icon_09 , R.raw._9 ,"#5c9ded"));
        list.add(new SoundItem("Bird",R.drawable.effect_sleep_image_icon_10 , R.raw._10 ,"#e74c3c"));
        list.add(new SoundItem("Blender",R.drawable.effect_sleep_image_icon_11 , R.raw._11 ,"#ed5f55"));
        list.add(new SoundItem("Plastic Bag",R.drawable.effect_sleep_image_icon_12 , R.raw._12 ,"#3498db"));
        list.add(new SoundItem("Dryer",R.drawable.effect_sleep_image_icon_13 , R.raw._13 ,"#e74c3c"));
        list.add(new SoundItem("Bus",R.drawable.effect_sleep_image_icon_14 , R.raw._14 ,"#7f8c8d"));
        list.add(new SoundItem("Cordless phone",R.drawable.effect_sleep_image_icon_15 , R.raw._15 ,"#e74c3c"));

        mixerItems=list;

        return list;
    }

    /**
     * Expects a JSON object whose "data" array holds entries with string fields title, song, genre
     * and color. Icon and sound resource ids are passed as 0 because these items carry their sound
     * as songPath, taken from the file, instead of as a raw resource.
     */
    public static List<SoundItem> getSimpleSongsList(Context context){

        if(simpleSoundList!=null){
            return simpleSoundList;
        }


        List<SoundItem> list=new ArrayList<>();

        try {
            String fileResult = FileUtility.loadSongsDataFile("sounds_data", "data.json", context);
            Log.e("tag2", "file result " + fileResult);

            JSONObject o = new JSONObject(fileResult);
            JSONArray array = o.getJSONArray("data");

            // A missing field or a non-object entry throws, which ends the loop; entries added
            // before that point stay in the list.
            for (int i = 0; i < array.length(); i++) {


                JSONObject songObj = array.getJSONObject(i);
                String title = songObj.getString("title");
                String songPath = songObj.getString("song");
                String genre = songObj.getString("genre");
                String color = songObj.getString("color");


                SoundItem soundItem = new SoundItem(title, 0, 0, color,genre);
                soundItem.songPath=songPath;
                list.add(soundItem);
            }

        }catch (Exception ex){
            // Errors are logged and swallowed. The list is cached below even if it is empty or
            // partial, so later calls won't read the file again until destroy clears the cache.
            Log.e("tag2"  ,"error while parsing songs list " + ex.getMessage());
            ex.printStackTrace();
        }

        simpleSoundList=list;

        return list;
    }

    /**
     * Returns the cached toys, or builds five, each with an image, an icon and a raw sound, and
     * caches them.
     */
    public static List<Chaker> getChakers(){

        if(toyChakers!=null){
            return toyChakers;
        }

        List<Chaker> list=new ArrayList<>();

        list.add(new Chaker(R.drawable.shaker1, R.drawable.shaker1_icon, R.raw.toy_1_rattle));
        list.add(new Chaker(R.drawable.shaker2, R.drawable.shaker2_icon, R.raw.toy_2_duck));
        list.add(new Chaker(R.drawable.shaker3, R.drawable.shaker3_icon, R.raw.toy_3_squeeze));
        list.add(new Chaker(R.drawable.shaker4, R.drawable.shaker4_icon, R.raw.toy_4_rattle));
        list.add(new Chaker(R.drawable.shaker5, R.drawable.shaker5_icon, R.raw.toy_5_rattle));

        toyChakers=list;
        return list;
    }

    /**
     * Not cached: each call creates new SoundPack and Chaker objects, so objects from different
     * calls are never the same instances. The Random pack holds the same twelve entries as
     * Animals, but as separate Chaker objects.
     */
    public static  List<SoundPack> getSimpleSoundLists(){
        List<SoundPack> list=new ArrayList<>();

        SoundPack animals=new SoundPack("Animals" ,new ArrayList<Chaker>(),R.drawable.shaker5_icon );
        animals.list.add(new Chaker(R.drawable.c1,R.drawable.cc1,R.raw.tiger_1,"tiger"));
        animals.list.add(new Chaker(R.drawable.c2,R.drawable.cc2,R.raw.monkey_1,"monkey"));
        animals.list.add(new Chaker(R.drawable.c3,R.drawable.cc3,R.raw.elephant_1,"elephant"));
        animals.list.add(new Chaker(R.drawable.c4,R.drawable.cc4,R.raw.frog_1,"frog"));
        animals.list.add(new Chaker(R.drawable.c5,R.drawable.cc5,R.raw.pig_1,"pig"));
        animals.list.add(new Chaker(R.drawable.c6,R.drawable.cc6,R.raw.horse_1,"horse"));
        animals.list.add(new Chaker(R.drawable.c7,R.drawable.cc7,R.raw.cat_1,"cat"));
        animals.list.add(new Chaker(R.drawable.c8,R.drawable.cc8,R.raw.sheep_1,"sheep"));
        animals.list.add(new Chaker(R.drawable.c9,R.drawable.cc9,R.raw.dog_1,"dog"));
        animals.list.add(new Chaker(R.drawable.c10,R.drawable.cc10,R.raw.chicken_1,"chicken"));
        animals.list.add(new Chaker(R.drawable.c11,R.drawable.cc11,R.raw.cow_1,"cow"));
        animals.list.add(new Chaker(R.drawable.c12,R.drawable.cc12,R.raw.lion_1,"lion"));

        SoundPack cars=new SoundPack("Cars" ,new ArrayList<Chaker>(),R.drawable.shaker6_icon );
        cars.list.add(new Chaker(R.drawable.c14,R.drawable.cc14,R.raw.police_car,"police_car"));
        cars.list.add(new Chaker(R.drawable.c15,R.drawable.cc15,R.raw.ambulance,"ambulance"));
        cars.list.add(new Chaker(R.drawable.c16,R.drawable.cc16,R.raw.fire_engine,"fire_engine"));
        cars.list.add(new Chaker(R.drawable.c17,R.drawable.cc17,R.raw.rocket,"rocket"));
        cars.list.add(new Chaker(R.drawable.c18,R.drawable.cc18,R.raw.airplane,"airplane"));
        cars.list.add(new Chaker(R.drawable.c19,R.drawable.cc19,R.raw.helicopter,"helicopter"));
        cars.list.add(new Chaker(R.drawable.c20,R.drawable.cc20,R.raw.train,"train"));
        cars.list.add(new Chaker(R.drawable.c21,R.drawable.cc21,R.raw.car,"car"));
        cars.list.add(new Chaker(R.drawable.c22,R.drawable.cc22,R.raw.motorcycle,"motorcycle"));
        cars.list.add(new Chaker(R.drawable.c23,R.drawable.cc23,R.raw.bicycle,"bicycle"));
        cars.list.add(new Chaker(R.drawable.c24,R.drawable.cc24,R.raw.ship,"ship"));
        cars.list.add(new Chaker(R.drawable.c25,R.drawable.cc25,R.raw.bus,"bus"));

        SoundPack random=new SoundPack("Random" ,new ArrayList<Chaker>(),R.drawable.shaker3_icon );
        random.list.add(new Chaker(R.drawable.c1,R.drawable.cc1,R.raw.tiger_1,"tiger"));
        random.list.add(new Chaker(R.drawable.c2,R.drawable.cc2,R.raw.monkey_1,"monkey"));
        random.list.add(new Chaker(R.drawable.c3,R.drawable.cc3,R.raw.elephant_1,"elephant"));
        random.list.add(new Chaker(R.drawable.c4,R.drawable.cc4,R.raw.frog_1,"frog"));
        random.list.add(new Chaker(R.drawable.c5,R.drawable.cc5,R.raw.pig_1,"pig"));
        random.list.add(new Chaker(R.drawable.c6,R.drawable.cc6,R.raw.horse_1,"horse"));
        random.list.add(new Chaker(R.drawable.c7,R.drawable.cc7,R.raw.cat_1,"cat"));
        random.list.add(new Chaker(R.drawable.c8,R.drawable.cc8,R.raw.sheep_1,"sheep"));
        random.list.add(new Chaker(R.drawable.c9,R.drawable.cc9,R.raw.dog_1,"dog"));
        random.list.add(new Chaker(R.drawable.c10,R.drawable.cc10,R.raw.chicken_1,"chicken"));
        random.list.add(new Chaker(R.drawable.c11,R.drawable.cc11,R.raw.cow_1,"cow"));
        random.list.add(new Chaker(R.drawable.c12,R.drawable.cc12,R.raw.lion_1,"lion"));


        // Result order is Animals, Cars, Random, which is index 0, 1 and 2 for callers that pick a
        // pack by position.
        list.add(animals);
        list.add(cars);
        list.add(random);

        return list;
    }
}
