/*
 * Runs a soundboard screen with two separate players: a list of clip titles where each tap plays
 * one short clip, and six toggle buttons that loop one background beat at a time. Tapping a row
 * uses its position as an index into the sounds array and starts a new MediaPlayer, replacing a
 * clip that is still playing. Each beat click first calls stopBeats, which releases the beat
 * player and resets all six buttons. It then starts the chosen beat unless that beat's flag shows
 * it was already on, so a second click on the same button stops it. A seek bar sets the volume of
 * the current beat, onPause releases both players, and the options menu opens a store page.
 */
package solrotec.de.ytp_masseffect;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Six toggles whose checked state and text color are set by code to show which beat, if any,
     * is looping.
     */
    ToggleButton beat1, beat2, beat3, beat4, beat5, beat6;
    SeekBar volume;
    /**
     * Holds the looping beat; it is null whenever no beat plays, because every stop path releases
     * it and sets it to null.
     */
    MediaPlayer beatPlayer;

    /**
     * At most one flag is true, and it belongs to the beat looping in beatPlayer; onClick reads it
     * to decide between starting and stopping that beat.
     */
    boolean beat1Playing, beat2Playing, beat3Playing, beat4Playing, beat5Playing, beat6Playing;

    /**
     * Indexed by list position, so it must keep the same length and order as text: the row showing
     * text[i] plays sounds[i]. Both arrays hold 32 entries.
     */
    int[] sounds = {
            R.raw.aboutmeandme, R.raw.areyouaman, R.raw.auuuuh, R.raw.bangokay,
            R.raw.battletitts, R.raw.breastinyourhands, R.raw.buttimportant, R.raw.cameontheifaces,
            R.raw.damright, R.raw.dancinginthestreets, R.raw.dicktator, R.raw.doublenice,
            R.raw.dragqueen, R.raw.flattered, R.raw.fuckemall, R.raw.fuckyourmother,
            R.raw.g_string, R.raw.getonthebed,R.raw.grabthatass, R.raw.hellyeah,
            R.raw.hereforwar, R.raw.ifuckyousoon, R.raw.internetallday, R.raw.killabitch,
            R.raw.listentoyourballs, R.raw.livelikeaqueen, R.raw.nice, R.raw.shakethatass,
            R.raw.shootupdrugs, R.raw.steak, R.raw.valuebalass, R.raw.whatthefuck,};


    /**
     * Row labels handed to EigenerAdapter; entry i labels the clip in sounds[i].
     */
    String[] text = {"About me and me", "Are you a man", "Auuuuh", "Bang okay?", "Battletitts",
            "Breast in your hands", "Butt important", "Came on their faces", "Damn right",
            "Dancing in the streets", "Dicktator", "Double nice", "Drag queen", "Flattered",
            "Fuck email", "Fuck your mother", "G-string", "Get on the bed", "Grab that ass",
            "Hell yeah", "Here for war", "I fuck you soon", "Internet all day", "Kill a bitch",
            "Listen to your balls", "Live like a queen", "Nice", "Shake that ass", "Shoot up drugs",
            "Steak", "Valuable ass", "What the fuck",
    };

    /**
     * Null until the first list click. Replaced on every list click, and set to null once a clip
     * completes or the activity pauses.
     */
    MediaPlayer myPlayer;

    /**
     * Connects the six beat toggles to onClick, the seek bar to the beat volume, and the title
     * list to clip playback.
     */
    @Override  protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main );

        beat1 = findViewById(R.id.tbBeat1);
        beat2 = findViewById(R.id.tbBeat2);
        beat3 = findViewById(R.id.tbBeat3);
        beat4 = findViewById(R.id.tbBeat4);
        beat5 = findViewById(R.id.tbBeat5);
        beat6 = findViewById(R.id.tbBeat6);

        beat1.setOnClickListener(this);
        beat2.setOnClickListener(this);
        beat3.setOnClickListener(this);
        beat4.setOnClickListener(this);
        beat5.setOnClickListener(this);
        beat6.setOnClickListener(this);

        volume = findViewById(R.id.volume);
        volume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the beat player that exists when the bar moves is changed; the clip player
                // keeps its own volume.
                if (beatPlayer != null)
                {
                    // Progress is scaled by a tenth on both channels: progress 5 gives 0.5, and
                    // progress 10 gives full volume 1.0.
                    beatPlayer.setVolume(progress * 0.1f, progress * 0.1f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The adapter gets the same text array whose indices the click handler uses to pick a
        // clip.
        final ListAdapter meinEigenerAdapter = new EigenerAdapter(this, R.layout.list_item, text);
        ListView liste = findViewById(R.id.Spalte1Liste);
        liste.setAdapter(meinEigenerAdapter);
        liste.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A clip that is still sounding is stopped and released first, so a new tap
                // replaces it instead of playing over it.
                if (myPlayer !=null && myPlayer.isPlaying())
                {
                    myPlayer.stop();
                    myPlayer.release();
                    myPlayer = null;
                }
                // The position picks the raw resource: tapping the third row, labelled Auuuuh,
                // plays R.raw.auuuuh.
                myPlayer = MediaPlayer.create(getApplication().getApplicationContext(), sounds[position]);
                myPlayer.start();
                // When a clip ends on its own, its player is released and cleared, so neither the
                // next tap nor onPause finds a player to stop.
                myPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override public void onCompletion(MediaPlayer mediaPlayer)
                    {
                        myPlayer.stop();
                        if(myPlayer !=null)
                        {
                            myPlayer.release();
                            myPlayer = null;
                        }
                    }
                });
            }
        });
    }


    /**
     * Releases both players when the activity leaves the foreground, so no sound keeps playing,
     * and shows and flags every beat as idle. The next click creates new players.
     */
    protected void onPause() {
        super.onPause();
        if (myPlayer != null)
        {
            myPlayer.stop();
            myPlayer.release();
            myPlayer = null;
        }
        if (beatPlayer != null)
        {
            beatPlayer.stop();
            beatPlayer.release();
            beatPlayer = null;
            // beatPlayer is already null at this point, so this call only resets the six buttons
            // to unchecked with the idle color.
            stopBeats();
            beat1Playing = false; beat2Playing = false; beat3Playing = false; beat4Playing = false; beat5Playing = false; beat6Playing = false;
        }
    }

    /**
     * Handles the six beat toggles with the same steps in each case. Trace: with nothing playing,
     * a click on beat 1 runs stopBeats, finds the flag false, starts beat1 looping and flips
     * beat1Playing to true. A click on beat 2 releases beat1, starts beat2 and clears
     * beat1Playing. A second click on beat 2 finds its flag true, so nothing starts, the flag
     * flips back to false, and the beats stay silent.
     */
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tbBeat1:
                // Runs before the flag check so the previous beat, whichever button started it, is
                // released and every button shows idle; setChecked then overrides the checked
                // state the ToggleButton set for itself on the click.
                stopBeats();
                if(beat1Playing != true)
                {
                    // Looping keeps the beat going until another click, stopBeats or onPause
                    // releases it.
                    beatPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beat1);
                    beatPlayer.setLooping(true);
                    beatPlayer.start();
                    beat1.setChecked(true);
                    beat1.setTextColor(Color.parseColor("#22cc77"));
                    // Clearing the other flags keeps at most one flag true, so a later click on
                    // the previous button starts its beat again instead of treating it as still
                    // playing.
                    beat2Playing = false; beat3Playing = false; beat4Playing = false; beat5Playing = false; beat6Playing = false;
                }
                // Flips the flag: it becomes true after a start and false after a click that only
                // stopped this beat.
                if (beat1Playing) {beat1Playing = false;} else {beat1Playing = true;}
                break;

            // Same steps as beat 1, using beat2 and its flag; the four cases that follow repeat
            // this for beats 3 to 6.
            case R.id.tbBeat2:
                stopBeats();
                if(beat2Playing != true)
                {
                    beatPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beat2);
                    beatPlayer.setLooping(true);
                    beatPlayer.start();
                    beat2.setChecked(true);
                    beat2.setTextColor(Color.parseColor("#22cc77"));
                    beat1Playing = false; beat3Playing = false; beat4Playing = false; beat5Playing = false; beat6Playing = false;
                }
                if (beat2Playing) {beat2Playing = false;} else {beat2Playing = true;}
                break;

            case R.id.tbBeat3:
                stopBeats();
                if(beat3Playing != true)
                {
                    beatPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beat3);
                    beatPlayer.setLooping(true);
                    beatPlayer.start();
                    beat3.setChecked(true);
                    beat3.setTextColor(Color.parseColor("#22cc77"));
                    beat1Playing = false; beat2Playing = false; beat4Playing = false; beat5Playing = false; beat6Playing = false;
                }
                if (beat3Playing) {beat3Playing = false;} else {beat3Playing = true;}
                break;

            case R.id.tbBeat4:
                stopBeats();
                if(beat4Playing != true)
                {
                    beatPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beat4);
                    beatPlayer.setLooping(true);
                    beatPlayer.start();
                    beat4.setChecked(true);
                    beat4.setTextColor(Color.parseColor("#22cc77"));
                    beat1Playing = false; beat2Playing = false; beat3Playing = false; beat5Playing = false; beat6Playing = false;
                }
                if (beat4Playing) {beat4Playing = false;} else {beat4Playing = true;}
                break;

            case R.id.tbBeat5:
                stopBeats();
                if(beat5Playing != true)
                {
                    beatPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beat5);
                    beatPlayer.setLooping(true);
                    beatPlayer.start();
                    beat5.setChecked(true);
                    beat5.setTextColor(Color.parseColor("#22cc77"));
                    beat1Playing = false; beat2Playing = false; beat3Playing = false; beat4Playing = false; beat6Playing = false;
                }
                if (beat5Playing) {beat5Playing = false;} else {beat5Playing = true;}
                break;

            case R.id.tbBeat6:
                stopBeats();
                if(beat6Playing != true)
                {
                    beatPlayer = MediaPlayer.create(getApplicationContext(), R.raw.beat6);
                    beatPlayer.setLooping(true);
                    beatPlayer.start();
                    beat6.setChecked(true);
                    beat6.setTextColor(Color.parseColor("#22cc77"));
                    beat1Playing = false; beat2Playing = false; beat3Playing = false; beat4Playing = false; beat5Playing = false;
                }
                if (beat6Playing) {beat6Playing = false;} else {beat6Playing = true;}
                break;
        }
    }

    /**
     * Releases the beat player if one exists and shows every toggle unchecked with the idle text
     * color. It leaves the playing flags alone, so callers must set them.
     */
    public void stopBeats()
    {
        if (beatPlayer != null)
        {
            beatPlayer.stop();
            beatPlayer.release();
            beatPlayer = null;
        }

        beat1.setTextColor(Color.parseColor("#ffffff"));
        beat2.setTextColor(Color.parseColor("#ffffff"));
        beat3.setTextColor(Color.parseColor("#ffffff"));
        beat4.setTextColor(Color.parseColor("#ffffff"));
        beat5.setTextColor(Color.parseColor("#ffffff"));
        beat6.setTextColor(Color.parseColor("#ffffff"));
        beat1.setChecked(false);
        beat2.setChecked(false);
        beat3.setChecked(false);
        beat4.setChecked(false);
        beat5.setChecked(false);
        beat6.setChecked(false);
    }

    /**
     * Returning true lets the inflated menu be shown.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Set to true once the store item is handled; any other item takes its result from the
        // superclass.
        boolean zurueckgabe = false;
        switch(item.getItemId())
        {
            case R.id.bWeitereApps:
                // Opens the store page with any app that handles VIEW for this URI, else in the
                // store app through its market URI.
                try {
                    startActivity
                            (new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
                }
                catch (ActivityNotFoundException anf) {
                    startActivity
                            (new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://dev?id=YOUR_DEVELOPER_ID")));
                }
                zurueckgabe = true;
                break;
            default:
                zurueckgabe = super.onOptionsItemSelected(item);
        }
        return zurueckgabe;
    }
}
