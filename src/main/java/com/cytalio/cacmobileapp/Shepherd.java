/*
 * Shows a two-column grid of entries fetched page by page from a backend script, keeping only
 * those whose "shepherd" field matches the filter text passed in the "Story" extra. onCreate
 * checks the network, starts the first load with cursor 0, and adds a scroll listener that asks
 * for the next page once the last entry is fully visible, using that entry's id as the cursor.
 * Each load runs on an AsyncTask and hands its matches back on the main thread, where they are
 * appended and the adapter redraws. A pull-to-refresh swaps in a fresh list, adapter and layout
 * manager and starts again from cursor 0. The loadsRunning counter stops scrolling from starting a
 * load while another is in flight, and Back or Up asks for confirmation before leaving.
 */
package com.cytalio.cacmobileapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class Shepherd extends AppCompatActivity{
    private RecyclerView recyclerView;
    private MoviesAdapter adapter;
    /**
     * The list the adapter draws. It stays null if onCreate finds no network, until a refresh
     * creates it. A refresh replaces this list rather than clearing it.
     */
    private List<Movie> movies;
    /**
     * Kept as a field so the scroll listener can ask for the last fully visible position. It is
     * replaced together with the adapter on refresh.
     */
    private GridLayoutManager gridLayout;
    private SwipeRefreshLayout swpC;
    /**
     * Number of loads started but not yet delivered. getMoviesFromDB raises it before execute and
     * onPostExecute lowers it, both on the main thread, so no lock is needed. The scroll listeners
     * start a page only when it is 0.
     */
    private int loadsRunning;
    ProgressBar loadingBar;
    TextView what;
    ProgressDialog progressBar;
    AutoCompleteTextView autoComplete;
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_english_parish2);
        getSupportActionBar().hide();

        AdView av=findViewById(R.id.adView);
        av.setVisibility(View.GONE);
        String answer = getIntent().getStringExtra("Story");
        LinearLayout ll=findViewById(R.id.fitt);
        ll.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

        what=findViewById(R.id.what);
        what.setVisibility(View.VISIBLE);
        // Shows the filter text in upper case: for example, Story "paul" gives "Filter results for
        // PAUL :". The extra must be present for toUpperCase to run.
        String wha="Filter results for "+answer.toUpperCase()+" :";
        what.setText(wha);

        loadingBar=findViewById(R.id.loadingBar);



        // With no network, no list or adapter is created. The empty view and a dialog are shown,
        // and only a swipe refresh rebuilds everything.
        if (!isOnline(Shepherd.this)) {
            findViewById(R.id.empti).setVisibility( View.VISIBLE );
            showNoNetworkDialog();
        }else{
            findViewById(R.id.empti).setVisibility( View.GONE );
            loadingBar.setVisibility(View.VISIBLE);
            movies = new ArrayList<>();
            // The load starts before the adapter exists. onPostExecute, which calls
            // adapter.notifyDataSetChanged, is posted to the main thread and so cannot run until
            // onCreate has returned.
            getMoviesFromDB(0);


            gridLayout=new GridLayoutManager(Shepherd.this,2);
            recyclerView.setLayoutManager(gridLayout);
            adapter = new MoviesAdapter(this, movies );
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // Runs on every scroll event. The last entry's id becomes the cursor: if ids
                    // 3, 7 and 12 are shown, the next request carries id=12. The loadsRunning test
                    // stops a burst of scroll events from asking for the same page many times.
                    if (loadsRunning == 0 && gridLayout.findLastCompletelyVisibleItemPosition() == movies.size() - 1) {
                        getMoviesFromDB(movies.get(movies.size() - 1).getId());
                    }
                }
            });
        }


        swpC =  findViewById(R.id.swipeContainer);
        swpC.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Offline, no load will run to end the spinner that the swipe started, so it is
                // stopped here.
                if (!isOnline(Shepherd.this)) {
                    if (swpC.isRefreshing()) {
                        swpC.setRefreshing(false);
                    }
                    findViewById(R.id.empti).setVisibility( View.VISIBLE );
                    showNoNetworkDialog();
                }else{
                    findViewById(R.id.empti).setVisibility( View.GONE );
                    // A new list rather than a cleared one: a load still in flight appends to the
                    // list it captured, so its page lands in the discarded list and not in the new
                    // view.
                    Shepherd.this.movies = new ArrayList<>();
                    getMoviesFromDB(0);
                    Shepherd.this.gridLayout=new GridLayoutManager(Shepherd.this,2);
                    recyclerView.setLayoutManager(Shepherd.this.gridLayout);
                    adapter = new MoviesAdapter(Shepherd.this, movies);
                    recyclerView.setAdapter(Shepherd.this.adapter);
                    // The old listener is removed before the new one is added, so only one
                    // listener pages after each refresh.
                    recyclerView.clearOnScrollListeners();

                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                            if (loadsRunning == 0 && Shepherd.this.gridLayout.findLastCompletelyVisibleItemPosition() == Shepherd.this.movies.size() - 1) {
                                getMoviesFromDB(Shepherd.this.movies.get(movies.size() - 1).getId());
                            }
                        }
                    });
                }
            }
        });

    }
    /**
     * Returns true when the active network is connected or connecting. getActiveNetworkInfo
     * returns null when there is none, which counts as offline.
     */
    private boolean isOnline(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Starts one background page load for the given cursor, 0 for the first page. The current list
     * is captured as target first, so results go to the list that was current when the load was
     * asked for.
     */
    private void getMoviesFromDB(int offset){
        String choice=getIntent().getStringExtra("Story");
        final List<Movie> target = movies;
        class GetMovies extends AsyncTask<Integer, Void, Void> {
            private final List<Movie> fetched = new ArrayList<>();

            @Override
            protected Void doInBackground(Integer... params) {

                OkHttpClient client = new OkHttpClient();

                // The script name comes from the "phpf" extra and the cursor becomes the id query
                // parameter: phpf "x" with cursor 12 requests x.php?id=12 on the backend host.
                String re=getIntent().getStringExtra("phpf");
                Request request = new Request.Builder()
                        .url( "https://www.app-backend.example/"+re+".php" + "?id=" + params[0])
                        .build();

                try {
                    // The call runs synchronously, which is allowed because doInBackground runs
                    // off the main thread.
                    Response response = client.newCall(request).execute();

                    // The whole body is parsed as one JSON array. Each element must carry every
                    // field read below, or getInt or getString throws JSONException and ends the
                    // loop.
                    JSONArray movieArray = new JSONArray(response.body().string());

                    for (int i = 0; i < movieArray.length(); i++) {
                        JSONObject movieObject = movieArray.getJSONObject(i);

                        Movie movie = new Movie(
                                movieObject.getInt("id"),
                                movieObject.getString("name"),
                                movieObject.getString("image"),
                                movieObject.getString("shepherd"),
                                movieObject.getString("email"),
                                movieObject.getString("dater"),
                                movieObject.getString("phone"),
                                movieObject.getString("continent"),
                                movieObject.getString("country"),
                                movieObject.getString("message"));


                            // The entry is built before the filter check, so a missing field
                            // throws even for entries the filter would drop. keeps decides per
                            // entry, which lets subclasses filter on another field.
                            if(keeps(movieObject)){
                                fetched.add(movie);
                            }



                    }

                } catch (IOException e) {
                    // After an IOException or JSONException the method returns normally, so
                    // entries matched before the error stay in fetched and onPostExecute still
                    // runs and lowers loadsRunning.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after doInBackground. It appends to the captured list,
                // which the adapter shows only if that list is still the current one.
                target.addAll(fetched);
                // The counter is lowered before the redraw, so the scroll listener can start the
                // next page as soon as this one is shown.
                loadsRunning--;
                adapter.notifyDataSetChanged();
                loadingBar.setVisibility(View.GONE);

                // Ends the swipe spinner after a refresh. A scroll-started load that finishes
                // first also ends it.
                if(swpC.isRefreshing()){
                    swpC.setRefreshing(false);
                }

            }


        }
        GetMovies gm = new GetMovies();
        // Raised on the main thread before execute, so a scroll event arriving before the task
        // starts already sees the load as running.
        loadsRunning++;
        // execute passes the cursor to doInBackground as params[0].
        gm.execute(offset);
    }

    /**
     * Whether an entry passes the filter: its "shepherd" field holds the "Story" text. The twins
     * that filter on another field (Name, Countries, Continents) override this.
     */
    protected boolean keeps(JSONObject movieObject) throws JSONException {
        return holds(movieObject.getString("shepherd"), getIntent());
    }

    /**
     * Whether value holds the "Story" text, or the "Story2" text (the same choice under its French
     * name) when the caller passes one. The match ignores case and surrounding spaces. For
     * example, shepherd " abc def " with Story "def" becomes "ABC DEF", which contains "DEF".
     */
    static boolean holds(String value, Intent intent) {
        String spiral = value.toUpperCase().trim();
        // Story2 is optional, and when it is null only the second test is skipped. Story itself
        // must be present.
        String other = intent.getStringExtra("Story2");
        return spiral.contains(intent.getStringExtra("Story").toUpperCase().trim())
                || (other != null && spiral.contains(other.toUpperCase().trim()));
    }

    private void showNoNetworkDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder( Shepherd.this );
        // The message points the user to a swipe down, the only path here that retries the load.
        SpannableString message = new SpannableString ("No network connection.!\nPlease switch on your Mobile Data or WIFI service and swipe down to refresh.");

        dialog.setTitle( "Nothing to show!");
        dialog.setMessage( message );
        dialog.setPositiveButton( "Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();

            }
        } );

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // confirmClose only shows the dialog and returns, so the superclass call runs without waiting
        // for the answer.
        confirmClose();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed()
    {
       // super is not called here. Leaving happens only through the dialog's Yes button.
       confirmClose();
    }

    private void dothis1(){}
    private void confirmClose(){
        AlertDialog.Builder dialog = new AlertDialog.Builder( Shepherd.this );
        SpannableString ineedthis =new SpannableString ("Abort Filter ?");
        dialog.setMessage( ineedthis );
        dialog.setPositiveButton( "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Shepherd.super reaches the inherited back handling, which skips the override
                // above that would show this dialog again.
                Shepherd.super.onBackPressed();
            }
        } );
        dialog.setNegativeButton( "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only dismisses the dialog, leaving the filter screen open.
                dialogInterface.cancel();
            }
        } );

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }


    private void cannotBeFound(){
        String answer = getIntent().getStringExtra("Story");

        AlertDialog.Builder c=new AlertDialog.Builder( Shepherd.this );
        SpannableString wish = new SpannableString( "Sorry! currently, "+ answer+" cannot be found in the country filter index on the list!" );
        c.setMessage( wish );
        c.setIcon( R.drawable.ic_warning);
        c.setTitle( "Country Filter" );
        c.setPositiveButton( "Go back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Shepherd.super.onBackPressed();
            }
        } );

        AlertDialog alertDialog = c.create();
        alertDialog.show();
    }


}
