/*
 * Plays a fixed list of twelve bundled tracks one at a time, showing each track's title and a
 * lyrics page from the app assets, with play/pause, previous, next and a seek bar, plus a banner
 * ad. onCreate takes the starting track number from the static sData, then putarLagu releases any
 * current player, builds a new MediaPlayer for the number held in suara and starts it. It also
 * starts a once-per-second Handler loop that moves the seek bar, refreshes the time labels and
 * advances to the next track near the end. Leaving the screen and switching tracks both go through
 * stopPlaying first, so the old player is released before another is made.
 */
package com.vallatia.ikilagu;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.vallatia.ikilagu.Utils.GDPR;

public class DetailActivity extends AppCompatActivity implements View.OnClickListener {

    public static String judul;
    /**
     * Must be set by the caller before this activity starts, because onCreate reads its name and
     * id_ directly.
     */
    public static DataModel sData;
    boolean ENABLE_ADMOB_BANNER_ADS = true; //if you don't want to show AdMob banner, just change it from "true" to "false"
    private AdView adView;

    /**
     * Current track number, expected in 1..jumlahlagu; putarLagu picks the audio resource, title
     * and lyrics page from it.
     */
    int suara;
    /**
     * Upper bound for the wrap-around in previous, next and nextLagu; it has to match the number
     * of branches in putarLagu.
     */
    int jumlahlagu=12;
    private MediaPlayer mPlayer;
    private Handler mHandler;
    /**
     * The repeating progress task; stopPlaying removes it through this field, so initializeSeekBar
     * stores each new task here before posting it.
     */
    private Runnable mRunnable;

    @BindView(R.id.seekBar)
    SeekBar sb;
    @BindView(R.id.imageButton)
    ImageButton imageButton;
    @BindView(R.id.btn_prev)
    ImageButton btn_prev;
    @BindView(R.id.btn_next)
    ImageButton btn_next;
    @BindView(R.id.txtDurasi)
    TextView txtDurasi;
    @BindView(R.id.txtCurrentDurasi)
    TextView txtCurrentDurasi;
    @BindView(R.id.txt_nama_huruf)
    TextView txt_nama_huruf;
    @BindView(R.id.weblirik)
    WebView wv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);


        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.app_name));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Releases the player before finishing so audio does not keep playing after the
                // screen closes.
                stopPlaying();
                finish();
            }
        });

        loadBannerAd();

        getIntent();

        // This title shows only until putarLagu replaces it with the chosen track's own title at
        // the end of onCreate.
        judul = sData.name;
        suara = sData.id_;

        txt_nama_huruf.setText(judul);

        mHandler= new Handler();

        imageButton.setOnClickListener(this);
        // Playback starts at the end of onCreate, so the button begins with the pause icon.
        imageButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);

        btn_prev.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is in whole seconds (see initializeSeekBar), so it is scaled to
                // milliseconds; the fromUser check ignores the updates the progress task makes,
                // which would otherwise seek the player back to the start of each second.
                if (mPlayer!=null && fromUser){
                    mPlayer.seekTo(progress*1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        putarLagu();

    }

    @Override
    public void onClick(View view) {
        // Toggles playback and shows the icon for the action the next tap will perform: play while
        // paused, pause while playing.
        if(view == imageButton){
            if(mPlayer.isPlaying()){
                if (mPlayer!=null){
                    mPlayer.pause();
                    imageButton.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                }
            }else{
                if (mPlayer!=null){
                    mPlayer.start();
                    imageButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);

                }
            }
        }else if (view==btn_prev){
            //Tombol Previous
            if(!mPlayer.isPlaying()){
                // putarLagu always starts the new track playing, so a play icon left from a paused
                // state is switched back to pause.
                imageButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
            }

            // Wraps around: suara 1 becomes jumlahlagu (12); otherwise it steps down by one, e.g.
            // 5 becomes 4.
            if(suara<=1){
                suara=jumlahlagu;
                putarLagu();
            }else if (suara>1 && suara<=jumlahlagu){
                suara--;
                putarLagu();
            }
        }else if (view==btn_next){
            //Tombol Next
            if(!mPlayer.isPlaying()){
                imageButton.setImageResource(R.drawable.ic_pause_circle_outline_black_24dp);
            }

            // Wraps around the other way: suara 12 becomes 1; otherwise it steps up by one, e.g. 5
            // becomes 6.
            if(suara>=jumlahlagu){
                suara=1;
                putarLagu();
            }else if (suara>=1 && suara<jumlahlagu){
                suara++;
                putarLagu();
            }
        }
    }

    private void putarLagu() {
        // Releases the previous player and cancels its progress task before the new one is
        // created.
        stopPlaying();
        if (suara==1){
            mPlayer = MediaPlayer.create(this, R.raw.adela1);
            txt_nama_huruf.setText("1. Salah Apa Aku");
            wv.loadUrl("file:///android_asset/lirik1.html");
        }else if (suara==2){
            mPlayer = MediaPlayer.create(this, R.raw.adela2);
            txt_nama_huruf.setText("2. Balungan Kere");
            wv.loadUrl("file:///android_asset/lirik2.html");
        }else if (suara==3){
            mPlayer = MediaPlayer.create(this, R.raw.adela3);
            txt_nama_huruf.setText("3. Pamer Bojo/Cendol Dawet");
            wv.loadUrl("file:///android_asset/lirik3.html");
        }else if (suara==4){
            mPlayer = MediaPlayer.create(this, R.raw.adela4);
            txt_nama_huruf.setText("4. Satu Hati Sampai Mati");
            wv.loadUrl("file:///android_asset/lirik4.html");
        }else if (suara==5){
            mPlayer = MediaPlayer.create(this, R.raw.adela5);
            txt_nama_huruf.setText("5. Ngelabur Langit");
            wv.loadUrl("file:///android_asset/lirik5.html");
        }else if (suara==6){
            mPlayer = MediaPlayer.create(this, R.raw.adela6);
            txt_nama_huruf.setText("6. Mundur Alon Alon");
            wv.loadUrl("file:///android_asset/lirik6.html");
        }else if (suara==7){
            mPlayer = MediaPlayer.create(this, R.raw.adela7);
            txt_nama_huruf.setText("7. Terdiam Sepi");
            wv.loadUrl("file:///android_asset/lirik7.html");
        }else if (suara==8){
            mPlayer = MediaPlayer.create(this, R.raw.adela8);
            txt_nama_huruf.setText("8. Gede Roso");
            wv.loadUrl("file:///android_asset/lirik8.html");
        }else if (suara==9){
            mPlayer = MediaPlayer.create(this, R.raw.adela9);
            txt_nama_huruf.setText("Kartonyono Medot Janji");
            wv.loadUrl("file:///android_asset/lirik9.html");
        }else if (suara==10){
            mPlayer = MediaPlayer.create(this, R.raw.adela10);
            txt_nama_huruf.setText("Demi Kowe");
            wv.loadUrl("file:///android_asset/lirik10.html");
        }else if (suara==11){
            mPlayer = MediaPlayer.create(this, R.raw.adela11);
            txt_nama_huruf.setText("Cidro");
            wv.loadUrl("file:///android_asset/lirik11.html");
        }else if (suara==12){
            mPlayer = MediaPlayer.create(this, R.raw.adela12);
            txt_nama_huruf.setText("Wegah Kelangan");
            wv.loadUrl("file:///android_asset/lirik12.html");
        }

        // Starting, reading stats and setting up the seek bar all use mPlayer, so they rely on one
        // branch above having created it.
        mPlayer.start();
        getAudioStats();
        initializeSeekBar();
    }

    @Override
    public void onBackPressed() {

        stopPlaying();
        finish();
    }

    @Override
    protected void onDestroy() {
        // A rotation or the system closing the screen skips back and the arrow, so release here too.
        stopPlaying();
        super.onDestroy();
    }

    protected void stopPlaying(){

        // Does nothing when no player exists, so the back button, the arrow and onDestroy can each
        // call it in any order.
        if (mPlayer!=null){
            mPlayer.stop();
            sb.setProgress(mPlayer.getDuration());
            mPlayer.release();
            // Nulling the field makes a progress task that still fires skip its work.
            mPlayer = null;

            if (mHandler!=null){
                mHandler.removeCallbacks(mRunnable);
            }
        }

    }

    protected void getAudioStats(){

        // Both values are in milliseconds and are shown through milliSecondsToTimer.
        long duration = mPlayer.getDuration();
        long currentDurasi = mPlayer.getCurrentPosition();

        txtCurrentDurasi.setText(""+milliSecondsToTimer(currentDurasi));
        txtDurasi.setText(""+milliSecondsToTimer(duration));

    }

    protected void initializeSeekBar(){
        // The bar works in whole seconds, so a 215,400 ms track gives a max of 215.
        sb.setMax(mPlayer.getDuration()/1000);

        mRunnable=new Runnable() {
            @Override
            public void run() {

                // The player may have been released between posts, so each tick checks it first.
                if(mPlayer!=null){
                    int mCurrentPosition = mPlayer.getCurrentPosition()/1000;
                    sb.setProgress(mCurrentPosition);

                    getAudioStats();
                    // Switches track once the position reaches the last whole second; for a
                    // 215,400 ms track that is 215 - 1 = 214 s.
                    if ((mPlayer.getDuration()/1000-1)<=mCurrentPosition){
                        nextLagu();
                    }
                }

                mHandler.postDelayed(mRunnable,1000);
            }
        };
        mHandler.postDelayed(mRunnable,1000);
    }

    /**
     * Same wrap-around as the Next button, without touching the icon; called from the progress
     * task when a track ends.
     */
    private void nextLagu(){
        if(suara>=jumlahlagu){
            suara=1;
            putarLagu();
        }else if (suara>=1 && suara<jumlahlagu){
            suara++;
            putarLagu();
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds with integer division and remainders,
     * showing hours only when non-zero and seconds always as two digits; e.g. 83,000 ms gives 0 h,
     * 1 min, 23 s and returns "1:23".
     */
    public String milliSecondsToTimer(long milliseconds) {

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Add hours if there
        String finalTimerString = "";
        String hoursString = "";

        if (hours > 0) {
            hoursString = hours + ":";
        }

        String minutesString = (minutes < 10) ? "" + minutes : "" + minutes;

        // Prepending 0 to seconds if it is one digit
        String secondsString = (seconds < 10) ? "0" + seconds : "" + seconds;

        finalTimerString = hoursString + minutesString + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * With the flag off it only logs; otherwise the request carries the extras bundle from
     * GDPR.getBundleAd, and the listener sets the view GONE when loading fails and VISIBLE once an
     * ad arrives.
     */
    public void loadBannerAd() {
        if(ENABLE_ADMOB_BANNER_ADS) {
            adView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, GDPR.getBundleAd(this)).build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onAdClosed() {

                }
            });
        }else{
            Log.d("AdMob", "AdMob Banner is Disabled");
        }
    }

}
