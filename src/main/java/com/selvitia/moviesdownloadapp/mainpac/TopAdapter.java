/*
 * Lists TopTorrent entries by title in a RecyclerView and lets the user narrow them with a
 * title-prefix filter. Tapping a row's image hands its magnet link to an installed torrent app
 * through ACTION_VIEW. The full list lives in items and the shown list in searchitems. The Filter
 * builds a new shown list from items in the background, and publishResults swaps it in and
 * redraws. Binding, item count and clicks all read searchitems, so row positions refer to the
 * filtered list.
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
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvitia.moviesdownloadapp.R;
import com.selvitia.moviesdownloadapp.mainpac.top_search.TopTorrent;

import java.util.ArrayList;
import java.util.List;

public class TopAdapter extends RecyclerView.Adapter<TopAdapter.PostViewHolder> implements Filterable {


    private Context context;
    private List<TopTorrent> items;
    /**
     * The list the rows currently show, replaced as a whole by each filter result rather than
     * changed by this adapter.
     */
    private List<TopTorrent> searchitems;
    String[] images;
    List<String> url;

    public TopAdapter(Context context,List<TopTorrent> items,String Cid){
        this.context=context;
        this.items=items;
        // Both fields start as the same list; filtering reads from items and stores its result in
        // searchitems, which the rows show.
        this.searchitems=items;
        this.CId=Cid;

    }

    @NonNull
    @Override
    public TopAdapter.PostViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemview= LayoutInflater.from(context).inflate(R.layout.top_layout,viewGroup,false);
        return new TopAdapter.PostViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull TopAdapter.PostViewHolder postViewHolder, final int i) {

        final TopTorrent item = searchitems.get(i);
        postViewHolder.movie_name.setText(item.getTitle());
        postViewHolder.imgs.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The magnet link is read from searchitems at click time, so the captured position
                // must still index the filtered list the row was bound from.
                String magnet=searchitems.get(i).getMagnetLink();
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
        return searchitems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            // Runs on the main thread after performFiltering. Replacing searchitems and then
            // notifying redraws every row from the new list.
            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {

                searchitems = (List<TopTorrent>)filterResults.values;
                notifyDataSetChanged();

            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                List<TopTorrent> filteredArray = new ArrayList<>();
                // If items is null, it is rebuilt as a copy of the list currently shown before the
                // filter runs.
                if(items==null){
                    items=new ArrayList<TopTorrent>(searchitems); }
                if (constraint == null || constraint.length()==0) {
                    results.count = items.size();
                    results.values = items;
                } else
                {

                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < items.size(); i++)
                    {

                        if (items.get(i).getTitle().toLowerCase().startsWith(constraint.toString()))

                        {

                            filteredArray.add(items.get(i));
                        }

                    }

                    results.count = filteredArray.size();
                    results.values = filteredArray;
                }




                return results;
            }
        };
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row's place in the shown list, not
        // the torrent itself.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so rows are not recycled
        return position;
    }
    String CId;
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
