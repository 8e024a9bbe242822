/*
 * Fills the same card layout as MoviesAdapter from a list of Movie records, stripping English and
 * French labels from each scraped field and loading the image with Glide. Here the name has no
 * "by: " prefix, and the cleaned continent follows the cleaned genre directly. Tapping a card's
 * image checks connectivity through isOnline and then either shows a toast or opens LoginActivity.
 */
package com.cytalio.cacmobileapp;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cytalio.cacmobileapp.Activities.LoginActivity;

import java.util.List;

public class MoviesAdapterP extends RecyclerView.Adapter<MoviesAdapterP.ViewHolder> {


    /**
     * Context for colours, Glide, the connectivity service, toasts and starting LoginActivity.
     */
    private Context context;
    /**
     * Kept by reference, not copied; getItemCount and binding read it as it currently is.
     */
    private List<Movie> movies;
    public static final String EXTRA_MESSAGE = "com.seegrace.lets.matdesign.MESSAGE";
    public static final String EXTRA_MESSAGER = "com.seegrace.lets.matdesign.MESSAGE";

    public MoviesAdapterP(Context context, List<Movie> moviesList) {
        this.context = context;
        this.movies = moviesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only so layout params apply; RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // strip the field labels from the scraped values
        StringBuilder sb5 = new StringBuilder().append(movies.get(position).getMovieGenre().replace("Country", "").replace("Pays de l’événement", "").replace("Nationality", "").replace("Pays : ", "").replace("Event", "").replace(" of ", "").replace(" : ", ""));
        // Continent is cleaned the same way, then appended straight after the cleaned genre with
        // no separator.
        String sb601 = movies.get(position).getMovieContinent().replace("Continent de l’événement", "").replace(" of ", "").replace("Continent", "").replace("Event", "").replace(" : ", "");
        StringBuilder sb51 = sb5.append(sb601);
        // Order matters: the full name labels are listed before the bare "Name", so for example
        // "Business Name : Bakery" reduces to "Bakery" rather than leaving "Business  : Bakery".
        String ss3 = movies.get(position).getMovieName().replace("Event Title : ", "").replace("Group Name : ", "").replace("Business Name : ", "").replace("Nom du Groupe : ", "").replace("Nom du commerce : ", "").replace("Name", "").replace("Titre de l’événement : ", "").replace("Nom de l’Artiste : ", "").replace("Nom de la Paroisse : ", "").replace("Nom de Paroisse : ", "").replace("Parish ", "").replace("Artist ", "").replace("Artiste ", "");
        StringBuilder sb11 = new StringBuilder().append(ss3);
        holder.movieName.setText(sb11.toString());

        holder.movieGenre.setText(sb51.toString());

        // Drops bullets and newlines so the phone text sits on one line.
        String myphone = movies.get(position).getMoviePhone().replace("\n\t- ", "").replace("\n\n", "").replace("\n", "").trim();
        // Only text containing a colon is split; the part after "Last Updated : " is shown, and if
        // that marker is absent the single split element means the whole text is shown instead.
        if (myphone.contains(":")) {
            String[] teal = myphone.split("Last Updated : ");
            String str40 = teal[0];
            String str41 = teal.length > 1 ? teal[1] : myphone;
            holder.movieTie.setText(str41);
        } else {
            holder.movieTie.setText(myphone);
        }
        // Replacements run in order and act on every occurrence, so "none" or "*" inside a real
        // value is removed too; the two harvest-title labels are shortened, not dropped.
        String str50 = movies.get(position).getMovieShepherd().replace("none", "").replace("*", "").replace("Group Name : ", "").replace("Parish Name : ", "").replace("Owner’s Name : ", "").replace("Nom de la Paroisse : ", "").replace("Nom du Leader : ", "").replace("Leader’s Name : ", "").replace("Nom du Groupe : ", "").replace("Nom du détenteur : ", "").replace("Nom du Chargé : ", "").replace("Thème de la fête des moissons : ", "Thème : ").replace("Title of Harvest : ", "Theme : ").replace("Shepherd-in-Charge : ", "").replace("Nom de Pastoureau : ", "").replace("FB Page de son : ", "").replace("FB Page : ", "");
        holder.movieShepherd.setText(str50.trim());

        // Visibility and colour are set in both branches because holders are reused across rows.
        if (holder.movieShepherd.getText().toString().contentEquals("") || holder.movieShepherd.getText().toString().contentEquals(" ")) {
            holder.movieShepherd.setVisibility(View.GONE);
            holder.movieGenre.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            holder.movieShepherd.setVisibility(View.VISIBLE);
            holder.movieGenre.setTextColor(ContextCompat.getColor(context, R.color.green_300));
        }

        holder.movieName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        holder.movieShepherd.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeh);
        requestOptions.error(R.drawable.placeh);

        // Uses placeh as both placeholder and error image, requests a half-size thumbnail
        // alongside the full image, and caches source and transformed images on disk.
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(movies.get(position).getImageLink()).thumbnail(0.5f).apply(requestOptions.placeholder(R.drawable.placeh).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.placeh)).into(holder.imageView);
    }


    @Override
    public int getItemCount() {
        // Tracks the shared list's current size.
        return movies.size();
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * online.
     */
    private boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return (info != null && info.isConnectedOrConnecting());
    }

    public void viewMe() {

    }

    /**
     * Holds the card's views and listens for taps on the image only.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView movieName, movieTie, movieShepherd, movieGenre;
        public ImageView imageView;

        public ViewHolder(final View view) {

            super(view);
            movieName = (TextView) view.findViewById(R.id.moviename);
            imageView = (ImageView) view.findViewById(R.id.image);
            movieGenre = (TextView) view.findViewById(R.id.genre);
            movieTie = (TextView) view.findViewById(R.id.tie);
            movieShepherd = (TextView) view.findViewById(R.id.shepherd);
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            String MOVIENAMESCRAPE = movies.get(position).getMovieName().toUpperCase();
            String MOVIESHEPHERDSCRAPE = movies.get(position).getMovieShepherd();
            String MOVIEEMAILSCRAPE = movies.get(position).getMovieEmail();
            String MOVIEDATESCRAPE = movies.get(position).getMovieDate();
            String MOVIEPHONESCRAPE = movies.get(position).getMoviePhone();
            String MOVIEGENRESCRAPE = movies.get(position).getMovieGenre();
            String MOVIECONTINENTSCRAPE = movies.get(position).getMovieContinent();
            String MOVIEMESSAGESCRAPE = movies.get(position).getMovieMessage();


            String str30 = movies.get(position).getMovieShepherd().toUpperCase();

            String str31 = movies.get(position).getMovieDate().toLowerCase();

            String str32 = movies.get(position).getMovieMessage();

            String str33 = movies.get(position).getMovieName().toUpperCase().replace("'", "`").trim();

            String str34 = movies.get(position).getMovieGenre();

            String str35 = movies.get(position).getMovieContinent();

            String str370 = movies.get(position).getMovieEmail();

            String str371 = movies.get(position).getMoviePhone();


            // Without a network only a toast is shown. With one, LoginActivity opens as the chat
            // sign-in (type "start", which it reads) and no row data is passed.
            if (!isOnline(context)) {
                Toast.makeText(context, "Please enable mobile data or WIFI", Toast.LENGTH_LONG).show();
            } else {
                Intent in = new Intent(context, LoginActivity.class).putExtra("type", "start");
                context.startActivity(in);
            }
        }
    }
}
