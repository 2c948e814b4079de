/*
 * Collects a user, a site name and a link from three text fields and, on the button, checks the
 * last two and posts all three through GetSite's service without blocking. Only a successful HTTP
 * answer closes the screen. Any other answer, or a call that never gets one, shows a toast and
 * leaves the form filled so it can be sent again.
 */
package com.selvitia.moviesdownloadapp.mainpac;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvitia.moviesdownloadapp.R;
import com.selvitia.moviesdownloadapp.mainpac.Interface.GetSite;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the user's name, a site's name and its link to get_record.php, which adds the site to the
 * sites list; closes once the site is added.
 */
public class AddSiteActivity extends AppCompatActivity {

    EditText edt_user, edt_site_name, edt_link;
    Button btn_send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_site);

        edt_user = findViewById(R.id.edt_user);
        edt_site_name = findViewById(R.id.edt_site_name);
        edt_link = findViewById(R.id.edt_link);
        btn_send = findViewById(R.id.btn_send);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSite();
            }
        });
    }

    /**
     * The site name is checked before the link, so with both empty only the name field shows an
     * error and nothing is sent. The user field is trimmed but never checked, so it is sent as
     * typed.
     */
    private void sendSite() {
        String siteName = edt_site_name.getText().toString().trim();
        String link = edt_link.getText().toString().trim();
        if (siteName.isEmpty()) {
            edt_site_name.setError("Enter the site's name");
            return;
        }
        if (link.isEmpty()) {
            edt_link.setError("Enter the site's link");
            return;
        }

        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callback back on it, so the toasts and finish() may touch the UI directly.
        GetSite.getService().addSite(edt_user.getText().toString().trim(), siteName, link)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // isSuccessful is true only for 2xx codes. A 4xx or 5xx answer takes the
                        // else branch and keeps the activity open.
                        if (response.isSuccessful()) {
                            Toast.makeText(AddSiteActivity.this, "Site added", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(AddSiteActivity.this, "Could not add the site", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Reached when no HTTP answer came at all, such as a lost connection. The
                        // typed values stay in place for another try.
                        Toast.makeText(AddSiteActivity.this, "Could not add the site", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
