/*
 * Shows a grid of toys plus one large toy image. Tapping the image plays that toy's sound through
 * a MediaPlayerManager and spins the image while the sound plays. A selection in the grid reaches
 * the fragment as a "chakerSelected" event on AppData.GlobalEvent; the fragment then swaps the
 * shown toy and stops playback. The auto button turns on a mode in which the player's finish
 * callback starts the sound again, so the toy keeps playing until auto is switched off or the
 * fragment is hidden. The toy list has to be supplied through getInstance or setList before the
 * view is created.
 */
package Fragments;

import Adapters.MediaPlayerManager;
import Adapters.chakersListAdapter;

import Data.AppData;

import Objects.Chaker;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evdelin.R;

import events.Event;
import events.EventHandler;
import events.Listner;

import java.util.List;

public class chakerFragment extends Fragment {
    RecyclerView recyclerView;
    chakersListAdapter adapter;
    ImageView toy;
    ImageView auto;
    /**
     * The toy shown and played; only updateChaker assigns it.
     */
    Chaker currentChaker;
    List<Chaker> list;
    MediaPlayerManager player;
    Listner itemSelectedListner;
    /**
     * Read by the player's finish callback to decide between replaying and resetting the toy. It
     * is a field, so it survives view recreation, and it is forced false when the fragment is
     * hidden.
     */
    boolean autoActive = false;
    public boolean loop = false;
    /**
     * The list is kept in a field rather than the arguments Bundle, so it exists only on instances
     * made by this method or given it through setList.
     */
    public static chakerFragment getInstance(List<Chaker> list){
        chakerFragment fragment=new chakerFragment();
        fragment.setList(list);
        return fragment;
    }


    public chakerFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_chaker, container, false);
    }

    public void setList(List<Chaker> list) {
        this.list = list;
    }

    /**
     * Lays the toys out in a five-column grid; recyclerView must already be found before this
     * runs.
     */
    public void fillItems() {
        adapter = new chakersListAdapter(list);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 5);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Turns the manager's loop flag off; in auto mode the repetition comes from the finish
        // callback below instead.
        player = MediaPlayerManager.getchaker_player(getContext());
        player.loop = false;

        // When a sound ends, auto mode starts it again, which also restarts the spin; otherwise
        // the toy is put back in its rest pose.
        player.playerFinished = new Listner("", new EventHandler() {
            @Override
            public void callback(Event event) {
                if (autoActive)
                    play();
                else
                    finishAnimation();

            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        auto = view.findViewById(R.id.auto);


        // Switching auto on tints the button and starts playing at once. Switching it off only
        // greys the button: the current sound plays to its end, and the finish callback then
        // resets the toy.
        auto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                autoActive = !autoActive;
                if (autoActive) {
                    Drawable wrappedDrawable = DrawableCompat.wrap(getContext().getResources().getDrawable(R.drawable.rounded_conrner_shape));
                    DrawableCompat.setTint(wrappedDrawable, getContext().getResources().getColor(R.color.colorAccent));

                    view.setBackground(wrappedDrawable);
                    play();
                } else {
                    Drawable wrappedDrawable = DrawableCompat.wrap(getContext().getResources().getDrawable(R.drawable.rounded_conrner_shape));
                    DrawableCompat.setTint(wrappedDrawable, getContext().getResources().getColor(R.color.colorDisabled));

                    view.setBackground(wrappedDrawable);

                }
            }
        });


        // Restores the button tint from autoActive, which may already be true if the view is being
        // recreated.
        if (autoActive) {
            Drawable wrappedDrawable = DrawableCompat.wrap(getContext().getResources().getDrawable(R.drawable.rounded_conrner_shape));
            DrawableCompat.setTint(wrappedDrawable, getContext().getResources().getColor(R.color.colorAccent));

            auto.setBackground(wrappedDrawable);
        } else {
            Drawable wrappedDrawable = DrawableCompat.wrap(getContext().getResources().getDrawable(R.drawable.rounded_conrner_shape));
            DrawableCompat.setTint(wrappedDrawable, getContext().getResources().getColor(R.color.colorDisabled));

            auto.setBackground(wrappedDrawable);

        }

        toy = view.findViewById(R.id.toy);

        fillItems();



        // The handle is kept so onDestroy can remove this listener; otherwise the bus would keep
        // calling into a destroyed fragment. The adapter check skips events that arrive before
        // fillItems has run.
        itemSelectedListner = AppData.GlobalEvent.addEventListner("chakerSelected", new EventHandler() {
            @Override
            public void callback(Event event) {
                if (adapter != null) {
                    updateChaker(currentChaker, adapter.selectedChaker, false);
                    player.stop();
                }
            }
        });

        toy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                play();
            }
        });


        // Shows the adapter's current selection on open, only when there are toys, and passes
        // false so nothing plays until the user acts.
        if (list != null && list.size() > 0)
            updateChaker(currentChaker, adapter.selectedChaker, false);


    }

    /**
     * Cancels any view animation and sets every transform and alpha changed elsewhere back to its
     * neutral value.
     */
    void finishAnimation() {
        Log.e("tag2", "chaker finish animation");
        toy.clearAnimation();
        toy.setRotationX(0f);
        toy.setRotationY(0f);
        toy.setRotation(0f);
        toy.setAlpha(1f);
        toy.setScaleX(1f);
        toy.setScaleY(1f);


    }

    void play() {
        player.setSong(currentChaker);
        animateToy();
    }

    void animateToy() {

        animateToy2();

    }


    /**
     * rotationY is reset to 0 first because rotationY(1440f) animates to an absolute angle;
     * without the reset, a second call would start at 1440 and not move. 1440 degrees over 2000 ms
     * is four turns, two per second. Each run that ends while the sound is playing calls this
     * method again, so the spin lasts as long as the sound.
     */
    void animateToy2() {
        toy.clearAnimation();

        toy.setRotationY(0f);
        toy.setRotationX(0f);
        toy.setAlpha(1f);


        toy.animate().rotationY(1440f).setDuration(2000).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // keep spinning while the sound is still playing
                if (player.player.isPlaying())
                    animateToy2();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();
    }

    /**
     * Flips the new image in from -90 degrees on the X axis and from transparent, over 200 ms.
     * setListener(null) matters because a ViewPropertyAnimator keeps its last listener: without
     * it, the end of this flip would run the spin listener and restart the spin while a sound is
     * playing.
     */
    void updateChaker(Chaker old, Chaker newChaker, boolean autoPlay) {
        currentChaker = newChaker;

        toy.clearAnimation();
        toy.setAlpha(0f);
        toy.setRotationX(-90f);
        toy.setImageResource(currentChaker.chakerImage);

        toy.animate().alpha(1f).rotationX(0f).setDuration(200).setListener(null).start();

        if (autoPlay) {
            play();
        }
    }

    @Override
    public void onDestroy() {
        // AppData.destroy sets GlobalEvent to null, so the stop and the listener removal run only
        // while the bus still exists.
        if (AppData.GlobalEvent != null) {
            if (player != null && player.player.isPlaying()) {
                player.stop();
            }
            AppData.GlobalEvent.removeEventListner(itemSelectedListner);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        // When hidden, auto mode is turned off so the finish callback stops replaying. The current
        // sound is not stopped here. auto is null-checked because this hint can arrive before
        // onViewCreated has found the button.
        if (!isVisibleToUser) {
            if (autoActive) {
                autoActive = false;
                if (auto != null) {
                    Drawable wrappedDrawable = DrawableCompat.wrap(getContext().getResources().getDrawable(R.drawable.rounded_conrner_shape));
                    DrawableCompat.setTint(wrappedDrawable, getContext().getResources().getColor(R.color.colorDisabled));

                    auto.setBackground(wrappedDrawable);
                }
            }
        }


        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
