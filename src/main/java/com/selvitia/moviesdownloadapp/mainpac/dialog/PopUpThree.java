/*
 * A reminder dialog with no title bar, laid out from pop_up_three, offering remind and never-show
 * images. Never-show writes true under the key pref_pop3 through a TinyDB created from the
 * activity; remind only closes the dialog. This class writes the flag but never reads it back.
 */
package com.selvitia.moviesdownloadapp.mainpac.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.selvitia.moviesdownloadapp.R;
import com.selvitia.moviesdownloadapp.mainpac.TinyDB;

public class PopUpThree extends Dialog implements View.OnClickListener {

    public Activity activity;
    public ImageView img_remind, img_never_show;
    public String id;
    public String cat;
    TinyDB tinyDB;

    public PopUpThree(Activity activity) {
        super(activity);
        this.activity = activity;
        // The store is created at construction, before onCreate, so it is available when the first
        // click arrives.
        tinyDB = new TinyDB(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.pop_up_three);


        img_remind = findViewById(R.id.img_remind);
        img_never_show = findViewById(R.id.img_never_show);

        img_remind.setOnClickListener(this);
        img_never_show.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_never_show:
                // remember that this pop-up should no longer be shown
                tinyDB.putBoolean("pref_pop3", true);
                dismiss();
                break;

            case R.id.img_remind:
                dismiss();
                break;

            default:
                break;
        }

        // Because of this final dismiss, any click closes the dialog, whichever branch of the
        // switch ran.
        dismiss();
    }


}
