/*
 * A confirmation dialog with no title bar, laid out from pop_up_add_torrent, that holds a single
 * magnet string passed in by its creator. Confirming hands that string and the activity to the
 * shared Callingwebservices_Report instance. The asynchronous result returns through an anonymous
 * ResponseChecker and ends as a toast. The request is enqueued before the dialog closes, so the
 * reply comes after dismissal, and the toast is shown on the activity rather than on the dialog.
 */
package com.selvitia.moviesdownloadapp.mainpac.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvitia.moviesdownloadapp.R;
import com.selvitia.moviesdownloadapp.mainpac.ret.Callingwebservices_Report;
import com.selvitia.moviesdownloadapp.mainpac.ret.ResponseChecker;

/**
 * Confirming posts the magnet link to get_links.php under the field name magnet; either button
 * closes the dialog.
 */
public class DialogAddTorrent extends Dialog implements View.OnClickListener {

    public Activity activity;
    public ImageView img_report_cancel,img_report;
    public String magnet;

    /**
     * The activity serves as the dialog's context and is kept for postMyTorrent's toasts; magnet
     * is stored as given, with no check.
     */
    public DialogAddTorrent(Activity activity, String magnet) {
        super(activity);
        this.activity = activity;
        this.magnet = magnet;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this call
        // has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.pop_up_add_torrent);


        // Both ids must exist in pop_up_add_torrent; otherwise findViewById returns null and
        // setting the listener below throws.
        img_report_cancel = findViewById(R.id.img_report_cancel);
        img_report = findViewById(R.id.img_report);

        img_report_cancel.setOnClickListener(this);
        img_report.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_report:
                postMyTorrent(magnet,activity);
                dismiss();
                break;

            case R.id.img_report_cancel:
                dismiss();
                break;

            default:
                break;
        }

        // Because of this trailing dismiss, any click closes the dialog, including a view id that
        // the switch does not list.
        dismiss();
    }

    /**
     * magnet is sent as the magnet value; context is used only for the toasts.
     */
    public void postMyTorrent(String magnet, final Context context)
    {
        Callingwebservices_Report.getInstance().postMyTorrent(context,magnet, new ResponseChecker() {
            @Override
            public void onSuccess(Object response) {

                // Only the success toast is guarded: an exception thrown here is printed and
                // swallowed, while the toast in onFail is left unguarded.
                try {
                    Toast.makeText(context, "Post SuccessFully", Toast.LENGTH_SHORT).show();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFail(Object response) {
                Toast.makeText(context, "Could not connect to database", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
