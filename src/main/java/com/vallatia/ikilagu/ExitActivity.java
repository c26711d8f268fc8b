/*
 * Exit screen that offers share, rate and exit actions beneath a native ad. onCreate requests one
 * native ad with the nativeid string; once it loads it is placed in the template view and its
 * container is shown, and on failure the container is hidden. Share and rate both point to the
 * same store link, and exit closes this screen and MainActivity together.
 */
package com.vallatia.ikilagu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class ExitActivity extends AppCompatActivity {

    private Button share, exit, rate;
    private RelativeLayout iklannative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);


        share = findViewById(R.id.id_cancel);
        exit = findViewById(R.id.id_exit);
        rate = findViewById(R.id.id_rate);

        iklannative = findViewById(R.id.iklannative);

        // The loaded-ad callback fills the TemplateView using default styles, while the AdListener
        // only toggles the surrounding iklannative container.
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.nativeid))
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();

                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);

                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        iklannative.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        iklannative.setVisibility(View.VISIBLE);

                    }


                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
        share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The share button, id_cancel in the layout, sends a plain-text share of the store link.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.shareit)+"https://play.google.com/store/apps/details?id="+"com.example.musicapp");
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }

        });
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // Relies on MainActivity.fa referring to a live MainActivity; finishing both
                // closes this screen and the one beneath it.
                MainActivity.fa.finish();
            }

        });
        rate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the same store link that the share button sends, through gotoUrl.
                gotoUrl("https://play.google.com/store/apps/details?id="+"com.example.musicapp");
            }
        });
    }

    /**
     * Hands the parsed URI to whichever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no app can handle it.
     */
    void gotoUrl(String s) {
        Uri uri = Uri.parse(s);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

}
