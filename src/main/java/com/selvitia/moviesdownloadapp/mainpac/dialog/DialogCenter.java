/*
 * A confirmation dialog with no title bar, laid out from center_pop_up_lay, that carries an id and
 * a category string from its creator. Confirming sends both to report.php through the shared
 * Callingwebservices_Report instance; cancelling only closes the dialog. The request is enqueued
 * before the dialog is dismissed, so its reply comes after the dialog has closed, and the result
 * toasts are shown on the activity.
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

public class DialogCenter extends Dialog implements View.OnClickListener {

    public Activity activity;
    public ImageView img_report_cancel, img_report;
    public String id;
    public String cat;

    /**
     * id and cat are stored unchecked and become the id and category form fields of the report
     * request.
     */
    public DialogCenter(Activity activity, String id, String cat) {
        super(activity);
        this.activity = activity;
        this.id = id;
        this.cat = cat;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.center_pop_up_lay);


        // If center_pop_up_lay lacks either id, findViewById returns null and the
        // setOnClickListener call below throws.
        img_report_cancel = findViewById(R.id.img_report_cancel);
        img_report = findViewById(R.id.img_report);

        img_report_cancel.setOnClickListener(this);
        img_report.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_report:
                postMyReport(id, cat, activity);
                dismiss();
                break;

            case R.id.img_report_cancel:
                dismiss();
                break;

            default:
                break;
        }

        // This trailing dismiss closes the dialog on any click, whichever branch of the switch
        // ran.
        dismiss();
    }

    public void postMyReport(String id, String cat, final Context context) {
        // The success toast appears only for a 2xx response; the other toasts come from
        // Callingwebservices_Report or from onFail below.
        Callingwebservices_Report.getInstance().postMyReport(context, id, cat, new ResponseChecker() {
            @Override
            public void onSuccess(Object response) {

                try {
                    Toast.makeText(context, "Report SuccessFully", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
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
