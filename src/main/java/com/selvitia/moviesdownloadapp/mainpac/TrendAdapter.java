/*
 * Lists TrendingTorrent entries by title in a RecyclerView, reusing the top_layout row and its
 * view ids. Tapping a row's image sends the entry's magnet link to any app that handles it through
 * an ACTION_VIEW intent, and shows a toast if none is installed. Rows read straight from the
 * caller's list with no filtering, so the count and positions match that list.
 */
package com.selvitia.moviesdownloadapp.mainpac;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvitia.moviesdownloadapp.R;
import com.selvitia.moviesdownloadapp.mainpac.trendmodel.TrendingTorrent;

import java.util.List;

public class TrendAdapter extends RecyclerView.Adapter<TrendAdapter.PostViewHolder> {


    private Context context;
    private List<TrendingTorrent> items;
    String[] images;
    List<String> url;

    public TrendAdapter(Context context,List<TrendingTorrent> items){
        this.context=context;
        this.items=items;

    }

    @NonNull
    @Override
    public PostViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches each row itself.
        View itemview= LayoutInflater.from(context).inflate(R.layout.top_layout,viewGroup,false);
        return new PostViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull PostViewHolder postViewHolder, final int i) {

        final TrendingTorrent item = items.get(i);
        postViewHolder.movie_name.setText(item.getTitle());
        postViewHolder.imgs.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The link is looked up when the click happens, using the position captured when
                // the row was bound.
                String magnet=items.get(i).getMagnetLink();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(magnet));
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException anf) {
                    Toast.makeText(context, "Team Example:  No bittorent client installed in system.", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PostViewHolder extends RecyclerView.ViewHolder{

        ImageView imgs;
        TextView movie_name;

        public PostViewHolder(@NonNull View itemView) {
            super(itemView);

            movie_name=itemView.findViewById(R.id.movie_nam);
            imgs=itemView.findViewById(R.id.imgs);

        }
    }
}
