/*
 * Shows a splash image fading in and, once the animation ends, opens MainActivityTorrent and
 * closes itself. The length of the fade_in animation sets how long the splash stays on screen.
 */
package com.selvitia.moviesdownloadapp.mainpac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.selvitia.moviesdownloadapp.R;
import com.selvitia.moviesdownloadapp.org.proninyaroslav.libretorrent.MainActivityTorrent;

public class Splash extends Activity {

    ImageView img_spl;

    private static int Splash_Time_Out=1500;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);

        img_spl=findViewById(R.id.img_spl);
        animate_fade_in(img_spl);
    }

    public void animate_fade_in(final ImageView img_my) {
        Animation a = AnimationUtils.loadAnimation(this,
                R.anim.fade_in);
        img_my.startAnimation(a);

        // The listener is set in the same call as startAnimation, and the animation only ends on
        // later frames, so onAnimationEnd is not missed.
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startActivity(new Intent(Splash.this, MainActivityTorrent.class));
                // finish removes the splash from the back stack, so pressing back on the next
                // screen does not return here.
                finish();

            }
        });
    }
}
