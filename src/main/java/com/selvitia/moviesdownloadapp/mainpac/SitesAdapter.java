/*
 * Adapts a list of WebRecord entries to RecyclerView rows, each showing the site's icon and its
 * name. Tapping the icon starts WebActivity with the site's URL passed in the "name" extra. The
 * adapter keeps the caller's list rather than a copy, so changes to that list appear only after
 * the caller notifies the adapter.
 */
package com.selvitia.moviesdownloadapp.mainpac;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvitia.moviesdownloadapp.R;
import com.selvitia.moviesdownloadapp.mainpac.sitesretro.WebRecord;
import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

public class SitesAdapter extends RecyclerView.Adapter<SitesAdapter.PostViewHolder> {


    private Context context;
    private List<WebRecord> items;
    String[] images;
    List<String> url;

    public class PostViewHolder extends RecyclerView.ViewHolder{
        ImageView imgs;
        TextView name_site;

        public PostViewHolder(@NonNull View itemView) {
            super(itemView);

            imgs=itemView.findViewById(R.id.imgs);
            name_site=itemView.findViewById(R.id.name_site);

        }
    }

    public SitesAdapter(Context context,List<WebRecord> items){
         this.context=context;
         this.items=items;

    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemview= LayoutInflater.from(context).inflate(R.layout.sitesadapter,viewGroup,false);
        return new PostViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull final PostViewHolder postViewHolder, final int i) {

        final WebRecord item = items.get(i);
         // Picasso fetches the icon in the background and sets it on the ImageView when it
         // arrives, so the row is shown before its image.
         Picasso.get().load(item.getWebIcon()).into(postViewHolder.imgs);
        url= Collections.singletonList(item.getWebUrl());
        postViewHolder.name_site.setText(item.getWebName());

        // The listener captures the bind position i and reads the URL from items when the click
        // happens, not when the row is bound.
        postViewHolder.imgs.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,WebActivity.class);
                intent.putExtra("name",items.get(i).getWebUrl());

                context.startActivity(intent);

            }
        });


    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
