/*
 * Shows a list of Movie records as cards in a RecyclerView, stripping English and French field
 * labels from each scraped value before display. onCreateViewHolder inflates the card layout,
 * ViewHolder caches its views, and onBindViewHolder fills them from the record at the bound
 * position and loads its image with Glide. Tapping a card's image composes a story from the same
 * record and opens ParishViewer with it, the raw fields and the image link as extras. A popup menu
 * listener builds a shorter plain-text summary for ParishViewer under EXTRA_MESSAGE.
 */
package com.cytalio.cacmobileapp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MoviesAdapter extends RecyclerView.Adapter<MoviesAdapter.ViewHolder> {


    /**
     * Used for colour lookups, Glide requests and starting ParishViewer from click handlers.
     */
    private Context context;
    /**
     * Held by reference, not copied, so the item count and every bind read the caller's current
     * list.
     */
    private List<Movie> movies;
    /**
     * Intent extra key for the summary that the popup menu's favourite action sends to
     * ParishViewer.
     */
    public static final String EXTRA_MESSAGE = "com.seegrace.lets.matdesign.MESSAGE";
    public static final String EXTRA_MESSAGER = "com.seegrace.lets.matdesign.MESSAGE";

    public MoviesAdapter(Context context, List<Movie> moviesList) {
        this.context = context;
        this.movies = moviesList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card itself; passing parent still
        // lets the card's root layout params be applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // strip the field labels from the scraped values
        String str1 = movies.get(position).getMovieGenre().replace("Country","").replace("Pays de l’événement","").replace("Nationality","").replace("Pays : ","").replace("Event","").replace(" of ","").replace(" : ","");
        // Each replace removes every occurrence anywhere in the value, not just a leading label.
        // Genre and continent are joined with a comma, e.g. "Country : Ghana" and "Continent :
        // Africa" become "Ghana, Africa".
        StringBuilder sbr = new StringBuilder().append(str1);
        String str2 = movies.get(position).getMovieContinent().replace("Continent de l’événement","").replace(" of ","").replace("Continent","").replace("Event","").replace(" : ","");
        sbr.append(", ").append(str2);
        String str21 = sbr.toString();
        String str20 = "by: ";
        StringBuilder sb2 = new StringBuilder().append(str20);
        // The full labels come before the bare "Name" so they are removed whole; e.g. "Group Name
        // : Choir" loses its label and the card reads "by: Choir".
        String str3 = movies.get(position).getMovieName().replace("Event Title : ","").replace("Group Name : ","").replace("Business Name : ","").replace("Nom du Groupe : ","").replace("Nom du commerce : ","").replace("Name","").replace("Titre de l’événement : ","").replace("Nom de l’Artiste : ","").replace("Nom de la Paroisse : ","").replace("Nom de Paroisse : ","").replace("Parish ","").replace("Artist ","").replace("Artiste ","");
        sb2.append(str3);
        String str31 = sb2.toString();
        holder.movieName.setText(str31);

        holder.movieGenre.setText(str21);

        // Flattens the phone text onto one line by dropping tab-dash bullets and newlines before
        // trimming.
        String myphone = movies.get(position).getMoviePhone().replace("\n\t- ","").replace("\n\n","").replace("\n","").trim();
        // Text without any colon is shown as is.
        if(myphone.contains(":")){
            // Shows only the text after the "Last Updated : " marker; without the marker split
            // yields one element and the whole flattened text is shown, and with two markers only
            // the part between them is shown.
            String [] teal = myphone.split("Last Updated : ");
            String str40 = teal[0];
            String str41 = teal.length > 1 ? teal[1] : myphone;
            holder.movieTie.setText(str41);
        }else {
            holder.movieTie.setText(myphone);
        }
        // Removes labels, asterisks and the word "none" wherever they appear, but shortens the
        // harvest-title labels to "Thème : " or "Theme : " instead of dropping them.
        String str50 = movies.get(position).getMovieShepherd().replace("none","").replace("*","").replace("Group Name : ","").replace("Parish Name : ","").replace("Owner’s Name : ","").replace("Nom de la Paroisse : ","").replace("Nom du Leader : ","").replace("Leader’s Name : ","").replace("Nom du Groupe : ","").replace("Nom du détenteur : ","").replace("Nom du Chargé : ","").replace("Thème de la fête des moissons : ","Thème : ").replace("Title of Harvest : ","Theme : ").replace("Shepherd-in-Charge : ","").replace("Nom de Pastoureau : ","").replace("FB Page de son : ","").replace("FB Page : ","");
        holder.movieShepherd.setText(str50.trim());

        // Both branches set visibility and colour because cards are recycled; without the else
        // branch a card hidden once would stay hidden for a later row that has a shepherd value.
        // After the trim above, a value made only of labels gives empty text and hides the row.
        if (holder.movieShepherd.getText().toString().contentEquals("") || holder.movieShepherd.getText().toString().contentEquals(" ")){
            holder.movieShepherd.setVisibility(View.GONE);
            holder.movieGenre.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            holder.movieShepherd.setVisibility(View.VISIBLE);
            holder.movieGenre.setTextColor(ContextCompat.getColor(context, R.color.green_300));
        }

        // Fixed colours are reapplied on every bind for the same recycling reason.
        holder.movieName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        holder.movieShepherd.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));

        // The placeholder drawable is shown while loading and also when the load fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.placeh);
        requestOptions.error(R.drawable.placeh);

        // Requests a half-size thumbnail alongside the full image and caches both source and
        // transformed images on disk; into() on a recycled ImageView replaces the request left
        // from its previous row.
        Glide.with(context).setDefaultRequestOptions(requestOptions).load(movies.get(position).getImageLink()).thumbnail(0.5f).apply(requestOptions.placeholder(R.drawable.placeh).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.placeh)).into(holder.imageView);

    }



    @Override
    public int getItemCount() {
        // Follows the current size of the shared list.
        return movies.size();
    }

    /**
     * On click listener for popup menu items
     */
    class MenuClickListener implements PopupMenu.OnMenuItemClickListener {

        /**
         * Row position fixed when the menu was built, used to read the record when an item is
         * chosen.
         */
        Integer pos;
        public MenuClickListener(int position) {
            pos = position;
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int i = menuItem.getItemId();
            if (i == R.id.action_favourite) {

                // The summary uses the raw, uncleaned fields: upper-cased name, shepherd and phone
                // separated by blank lines, then email and continent after their inline labels on
                // one tab-separated line, and the date last.
                StringBuilder sbo = new StringBuilder().append("\n");
                String str10 = movies.get(pos).getMovieName().toUpperCase();
                StringBuilder sbo20 = sbo.append(str10).append("\n");
                String str101 = "\n";
                StringBuilder sbo21 = sbo20.append(str101);
                String str11 = movies.get(pos).getMovieShepherd();
                StringBuilder sbo22 = sbo21.append(str11).append("\n");
                StringBuilder sbo23 = sbo22.append(str101);
                String str12 = movies.get(pos).getMoviePhone();
                StringBuilder sbo24 = sbo23.append(str12).append("\n");
                String str102 = "\nRegion : ";
                StringBuilder sbo25 = sbo24.append(str102);
                String str13 = movies.get(pos).getMovieEmail();
                StringBuilder sbo26 = sbo25.append(str13);
                String str103 = "\t\t\t";
                StringBuilder sbo27 = sbo26.append(str103);
                String str104 = "Tel : ";
                StringBuilder sbo28 = sbo27.append(str104);
                String str14 = movies.get(pos).getMovieContinent();
                StringBuilder sbo29 = sbo28.append(str14);
                String str105 = "\n\n\n";
                StringBuilder sbo30 = sbo29.append(str105);
                String str15 = movies.get(pos).getMovieDate();

                StringBuilder sbo34 = sbo30.append(str15);
                String str16 = sbo34.toString();

                Intent in = new Intent(context,ParishViewer.class);
                in.putExtra(EXTRA_MESSAGE,str16);
                context.startActivity(in);

            } else if (i == R.id.action_watch) {
             viewMe();
            }
            // Returns false after either action, so PopupMenu is told the click was not consumed.
            return false;
        }
    }

    // show popup menu for the item at the given position
    private void showPopupMenu(View view, int position) {
        // inflate menu
        PopupMenu popup = new PopupMenu(context, view);
        // Items come from menu_context, and the listener is bound to this row's position before
        // the menu shows.
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_context, popup.getMenu());
        popup.setOnMenuItemClickListener(new MenuClickListener(position));
        popup.show();
    }
     public void viewMe(){

    }

    /**
     * Caches the card's views; only the image is clickable, and the holder itself handles that
     * click.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView movieName,movieTie, movieShepherd, movieGenre;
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
            // Read at click time, so a recycled card opens the row it currently shows.
            int position = getAdapterPosition();
            String MOVIENAMESCRAPE = movies.get(position).getMovieName().toUpperCase();
            String MOVIESHEPHERDSCRAPE = movies.get(position).getMovieShepherd();
            String MOVIEEMAILSCRAPE = movies.get(position).getMovieEmail();
            String MOVIEDATESCRAPE = movies.get(position).getMovieDate();
            String MOVIEPHONESCRAPE = movies.get(position).getMoviePhone();
            String MOVIEGENRESCRAPE = movies.get(position).getMovieGenre();
            String MOVIECONTINENTSCRAPE = movies.get(position).getMovieContinent();
            String MOVIEMESSAGESCRAPE = movies.get(position).getMovieMessage();


            // Story layout: shepherd upper-cased as the title, date lower-cased as the category,
            // the indented message, then "written by" with the upper-cased name, genre and
            // continent, and finally email and phone on one tab-separated line. Values here are
            // raw, not label-stripped as on the card.
            StringBuilder sb4 = new StringBuilder().append("Note Title : ");
            String str30 = movies.get(position).getMovieShepherd().toUpperCase();
            StringBuilder sb4z = sb4.append(str30).append("\nCategory Thread : ");
            String str31 = movies.get(position).getMovieDate().toLowerCase();
            StringBuilder sb4z1 = sb4z.append(str31).append("\n\n\t\t");
            String str32 = movies.get(position).getMovieMessage();
            StringBuilder sb4z2 = sb4z1.append(str32).append("\n\n\nwritten by ");

            // Apostrophes in the name become backticks before trimming.
            String str33 = movies.get(position).getMovieName().toUpperCase().replace("'","`").trim();
            StringBuilder sb4z3 = sb4z2.append(str33).append("\nfrom ");
            String str34 = movies.get(position).getMovieGenre();
            StringBuilder sb4ze = sb4z3.append(str34).append(", ");
            String str35 = movies.get(position).getMovieContinent();
            StringBuilder sb4a = sb4ze.append(str35).append(".\n\t- ");

            String str370 = movies.get(position).getMovieEmail();
            StringBuilder sb4a1 = sb4a.append(str370).append("\t");
            String str371 = movies.get(position).getMoviePhone();
            StringBuilder sb4z7 = sb4a1.append(str371);
            String str36 = sb4z7.toString();

            // Besides the composed story, each raw field goes under its own key; the numbers do
            // not follow field order (Story3 is the date, Story4 the phone, Story5 the email), so
            // the receiver has to use these exact keys.
            Intent in = new Intent(context,ParishViewer.class);
            in.putExtra("Story",str36);
            in.putExtra("Story1",MOVIENAMESCRAPE);
            in.putExtra("Story2",MOVIESHEPHERDSCRAPE);
            in.putExtra("Story5",MOVIEEMAILSCRAPE);
            in.putExtra("Story3",MOVIEDATESCRAPE);
            in.putExtra("Story4",MOVIEPHONESCRAPE);
            in.putExtra("Story6",MOVIEGENRESCRAPE);
            in.putExtra("Story7",MOVIECONTINENTSCRAPE);
            in.putExtra("Story8",MOVIEMESSAGESCRAPE);
            in.putExtra("Image",movies.get(position).getImageLink());
            context.startActivity(in);
        }
    }
}
