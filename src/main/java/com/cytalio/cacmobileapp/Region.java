/*
 * An activity that shows a two-column grid of items fetched from a server, keeping only items
 * whose message contains the search text passed in the "Story" extra. When online, onCreate starts
 * the first fetch with id 0. A scroll listener then fetches the next page, keyed by the last shown
 * item's id, once the last item is fully visible. Pull-to-refresh discards the list and rebuilds
 * the layout manager, adapter and listener. The isLoading flag is set by getMoviesFromDB and
 * cleared in onPostExecute, so the scroll listeners do not start another page while one is
 * pending. Back and up navigation go through a confirmation dialog.
 */
package com.cytalio.cacmobileapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Region extends AppCompatActivity {


    AutoCompleteTextView autoComplete;
    /**
     * Backing list shared by the adapter and the scroll listener; it is null if onCreate ran
     * offline, and each online refresh replaces it.
     */
    private List<Movie> movies;
    private RecyclerView recyclerView;
    private static final String TAG = "MainActivity";
    private MoviesAdapter adapter;
    private SwipeRefreshLayout swpC;
    /**
     * Kept as a field because the scroll listeners read it at scroll time, and a refresh swaps in
     * a new instance.
     */
    private GridLayoutManager gridLayout;
    /**
     * Only the scroll listeners check this flag; a refresh calls getMoviesFromDB(0) whether or not
     * a fetch is pending.
     */
    private boolean isLoading;
    TextView what;
    ProgressBar loadingBar;
    ProgressDialog progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_english_parish2);

        getSupportActionBar().hide();
        String Petitioner = getIntent().getStringExtra("Story");

        LinearLayout gone = findViewById(R.id.fitt);
        gone.setVisibility(View.GONE);


        recyclerView = findViewById(R.id.recyclerview);


        what = findViewById(R.id.what);
        what.setVisibility(View.VISIBLE);
        AdView main = findViewById(R.id.adView);
        main.setVisibility(View.GONE);
        // For a "Story" of "lagos" the header reads "Filter results for LAGOS :".
        String say = "Filter results for "+Petitioner.toUpperCase()+" :";
        what.setText(say);

        loadingBar = findViewById(R.id.loadingBar);

       // Offline at start, no list, adapter or scroll listener is created; only the empty view and
       // dialog are shown, and a later refresh does the setup.
       if (!isOnline(this)) {
           findViewById(R.id.empti).setVisibility(View.VISIBLE);
           showNoNetworkDialog();

        } else {
           findViewById(R.id.empti).setVisibility(View.GONE);
           loadingBar.setVisibility(View.VISIBLE);

           // The list must exist before the fetch starts, because the task captures this instance
           // as the list it fills.
           movies = new ArrayList<>();
           getMoviesFromDB(0);


           gridLayout = new GridLayoutManager(this, 2);

           recyclerView.setLayoutManager(gridLayout);

           //RecyclerView implement adapter
           adapter = new MoviesAdapter(this, movies);

           recyclerView.setAdapter(adapter);

           recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
               @Override
               public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                   // With 10 items loaded, the last fully visible position 9 equals size - 1, so
                   // the next request is sent with the id of item 9.
                   if (!isLoading && gridLayout.findLastCompletelyVisibleItemPosition() == movies.size() - 1) {
                       //End of list
                       getMoviesFromDB(movies.get(movies.size() - 1).getId());

                   }
               }
           });
       }


        swpC = findViewById(R.id.swipeContainer);

        swpC.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // No fetch is started on this path, so the refresh spinner is stopped here;
                // otherwise onPostExecute would stop it.
                if (!isOnline(Region.this)) {

                    if (swpC.isRefreshing()) {
                        swpC.setRefreshing(false);
                    }
                    // no network
                    findViewById(R.id.empti).setVisibility(View.VISIBLE);

                    showNoNetworkDialog();

                } else {
                    findViewById(R.id.empti).setVisibility(View.GONE);

                    // Refresh builds a new list, layout manager and adapter. Listeners added by
                    // earlier setups are removed first; the new one reads the current gridLayout and
                    // movies fields.
                    movies = new ArrayList<>();
                    getMoviesFromDB(0);
                    gridLayout = new GridLayoutManager(Region.this, 2);

                    recyclerView.setLayoutManager(gridLayout);

                    //RecyclerView implement adapter
                    adapter = new MoviesAdapter(Region.this, movies);

                    recyclerView.setAdapter(adapter);

                    recyclerView.clearOnScrollListeners();
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            if (!isLoading && gridLayout.findLastCompletelyVisibleItemPosition() == movies.size() - 1) {
                                //End of list
                                getMoviesFromDB(movies.get(movies.size() - 1).getId());
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Counts a connection that is still being set up as online; with no active network the info is
     * null and the result is false.
     */
    private boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * index is sent to the server as the id query parameter, 0 for the first page and the last
     * shown item's id for later pages.
     */
    private void getMoviesFromDB(final int index) {

        String petitioner = getIntent().getStringExtra("Story");


        // Set on the UI thread before the task starts, so a scroll event arriving before the
        // background work begins cannot request the same page twice.
        isLoading = true;
        new AsyncTask<Integer, Void, Void>() {

            // Captures the list current at request time, so a page that finishes after a refresh
            // goes into the list it was requested for, not into the new one.
            private final List<Movie> target = movies;
            // Filled only on the background thread and read in onPostExecute, which runs after
            // doInBackground returns.
            private final List<Movie> fetched = new ArrayList<>();

            @Override
            protected Void doInBackground(Integer... params) {

                OkHttpClient httpClient = new OkHttpClient();
                // The "phpf" extra names the server script; with "x" and index 0 the request goes
                // to x.php?id=0.
                String Key = getIntent().getStringExtra("phpf");
                Request request = new Request.Builder().url(
                        "https://www.app-server.example/" + Key + ".php?id=" + params[0]).build();
                try {

                    Response response = httpClient.newCall(request).execute();
                    // The body must be a JSON array of objects that each have all ten fields read
                    // below; a missing field throws JSONException and ends the loop, but items
                    // added before it are still shown.
                    JSONArray array = new JSONArray(response.body().string());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                            Movie movie = new Movie(

                                    object.getInt("id"),
                                    object.getString("name"),
                                    object.getString("image"),
                                    object.getString("shepherd"),
                                    object.getString("email"),
                                    object.getString("dater"),
                                    object.getString("phone"),
                                    object.getString("continent"),
                                    object.getString("country"),
                                    object.getString("message"));

                            // Matching is case-insensitive and treats backticks as apostrophes;
                            // the message "Pray for `Lagos`" becomes "PRAY FOR 'LAGOS'", which
                            // contains "LAGOS", so the item is kept.
                            String use = object.getString("message");
                            String pent = use.replace("`", "'");
                            String tome = pent.toUpperCase().trim();
                            String petition = getIntent().getStringExtra("Story").toUpperCase().trim();
                            if (tome.contains(petition)  || tome.contentEquals(petition)){
                            fetched.add(movie);}
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the UI thread, so the list the adapter reads changes only here and is
                // followed at once by notifyDataSetChanged.
                target.addAll(fetched);
                isLoading = false;
                adapter.notifyDataSetChanged();
                loadingBar.setVisibility(View.GONE);

                if (swpC.isRefreshing()) {
                    swpC.setRefreshing(false);
                }
            }
        }.execute(index);



    }



    /**
     * Shown whenever a load or refresh finds no network; the Ok button only closes the dialog.
     */
    private void showNoNetworkDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString message = new SpannableString("No network connection.!\nPlease switch on your Mobile Data or WIFI service and swipe down to refresh.");
        builder.setTitle("Nothing to show!");
        builder.setMessage(message);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /**
     * show() does not wait for the user, so the superclass up handling runs right after the dialog
     * appears.
     */
    public boolean onSupportNavigateUp(){
        confirmClose();
        return super.onSupportNavigateUp();
    }

    /**
     * Does not call the superclass, so Back leaves the screen only through the dialog's Yes
     * button.
     */
    public void onBackPressed(){
        confirmClose();
    }

    private void confirmClose(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString message = new SpannableString("Abort Filter?");
        builder.setMessage(message);
        // add the buttons
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Calls the superclass method directly; calling this class's onBackPressed would
                // just open the dialog again.
                Region.super.onBackPressed();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void dothis1(){
    }



    private void cannotBeFound(){
        String seat = getIntent().getStringExtra("Story");

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString message = new SpannableString("Sorry! currently, "+seat+" cannot be found in the country filter index on the list!");
        builder.setMessage(message);
        builder.setIcon(R.drawable.ic_warning);
        builder.setTitle("Country Filter");

        builder.setPositiveButton("Go back", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Region.super.onBackPressed();
            }
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();

    }


}
