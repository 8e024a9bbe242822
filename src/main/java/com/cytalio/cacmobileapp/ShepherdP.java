/*
 * Shows the same page-by-page filtered grid as Shepherd, drawn by MoviesAdapterP, and matches the
 * "shepherd" field through the shared Shepherd.holds. onCreate checks the network, loads cursor 0,
 * and lets a scroll listener ask for the page after the last shown entry's id once that entry is
 * fully visible. Loads run on AsyncTasks whose matches are appended on the main thread before the
 * adapter redraws. Instead of counting running loads, getMoviesFromDB drops any nonzero cursor
 * equal to the one last asked for, so repeated scroll events at the same end start one request.
 * Refresh rebuilds the list, adapter, layout manager and scroll listener, then restarts from
 * cursor 0.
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

public class ShepherdP extends AppCompatActivity{
    private RecyclerView recyclerView;
    private MoviesAdapterP adapter;
    /**
     * The list the adapter draws. It stays null without a network until a refresh creates it. A
     * refresh replaces it rather than clearing it, so a late page goes to the old list.
     */
    private List<Movie> movies;
    private GridLayoutManager gridLayout;
    private SwipeRefreshLayout swpC;
    /**
     * Cursor of the most recent request. Its start value of -1 matches no request, so the first
     * call passes. Refresh does not reset it, and needs no reset because cursor 0 is never
     * dropped.
     */
    private int lastOffset = -1;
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
        String wha="Filter results for "+answer.toUpperCase()+" :";
        what.setText(wha);

        loadingBar=findViewById(R.id.loadingBar);



        // With no network, no list or adapter is created. The empty view and a dialog are shown,
        // and only a swipe refresh rebuilds everything.
        if (!isOnline(ShepherdP.this)) {
            findViewById(R.id.empti).setVisibility( View.VISIBLE );
            showNoNetworkDialog();
        }else{
            findViewById(R.id.empti).setVisibility( View.GONE );
            loadingBar.setVisibility(View.VISIBLE);
            movies = new ArrayList<>();
            // Starts before the adapter exists. That order works because onPostExecute is posted
            // to the main thread and runs only after onCreate returns.
            getMoviesFromDB(0);


            gridLayout=new GridLayoutManager(ShepherdP.this,2);
            recyclerView.setLayoutManager(gridLayout);
            adapter = new MoviesAdapterP(this, movies );
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // The isEmpty test matters. With no entries, size() - 1 is -1, which equals
                    // the NO_POSITION that findLastCompletelyVisibleItemPosition returns when
                    // nothing is shown, and get(-1) would throw. Repeats of the same cursor are
                    // dropped in getMoviesFromDB rather than here.
                    if (!movies.isEmpty() && gridLayout.findLastCompletelyVisibleItemPosition() == movies.size() - 1) {
                        getMoviesFromDB(movies.get(movies.size() - 1).getId());
                    }
                }
            });
        }


        swpC =  findViewById(R.id.swipeContainer);
        swpC.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Offline, no load will end the spinner that the swipe started, so it is stopped
                // here.
                if (!isOnline(ShepherdP.this)) {
                    if (swpC.isRefreshing()) {
                        swpC.setRefreshing(false);
                    }
                    findViewById(R.id.empti).setVisibility( View.VISIBLE );
                    showNoNetworkDialog();
                }else{
                    findViewById(R.id.empti).setVisibility( View.GONE );
                    // A new list, so a load still in flight appends to the discarded one and not
                    // to the refreshed view.
                    ShepherdP.this.movies = new ArrayList<>();
                    getMoviesFromDB(0);
                    ShepherdP.this.gridLayout=new GridLayoutManager(ShepherdP.this,2);
                    recyclerView.setLayoutManager(ShepherdP.this.gridLayout);
                    adapter = new MoviesAdapterP(ShepherdP.this, movies);
                    recyclerView.setAdapter(ShepherdP.this.adapter);

                    // The old listener is removed before the new one is added, so only one
                    // listener pages after each refresh.
                    recyclerView.clearOnScrollListeners();
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                            if (!ShepherdP.this.movies.isEmpty() && ShepherdP.this.gridLayout.findLastCompletelyVisibleItemPosition() == ShepherdP.this.movies.size() - 1) {
                                getMoviesFromDB(ShepherdP.this.movies.get(movies.size() - 1).getId());
                            }
                        }
                    });
                }
            }
        });

    }
    /**
     * Returns true when the active network is connected or connecting. A null getActiveNetworkInfo
     * means no network and counts as offline.
     */
    private boolean isOnline(Context ctx) {
        ConnectivityManager cm =
                (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void getMoviesFromDB(int offset){
        // A scroll event with the same cursor as the last request returns at once. After asking
        // for id=12, every further event at that end is dropped until new entries change the last
        // id. Cursor 0 always passes, so first loads and refreshes run.
        if (offset != 0 && offset == lastOffset) {
            return;
        }
        // Recorded before the task starts, so scroll events arriving while it runs are already
        // dropped.
        lastOffset = offset;
        // Captured now so the page goes to the list that was current when it was asked for, even
        // if a refresh swaps the field first.
        final List<Movie> target = movies;
        String choice=getIntent().getStringExtra("Story");
        class GetMovies extends AsyncTask<Integer, Void, Void> {
            private final List<Movie> found = new ArrayList<>();

            @Override
            protected Void doInBackground(Integer... params) {

                OkHttpClient client = new OkHttpClient();

                // The script name comes from the "phpf" extra and the cursor becomes the id
                // parameter: phpf "x" with cursor 12 requests x.php?id=12.
                String re=getIntent().getStringExtra("phpf");
                Request request = new Request.Builder()
                        .url( "https://www.app-backend.example/"+re+".php" + "?id=" + params[0])
                        .build();

                try {
                    // A synchronous call, allowed because doInBackground runs off the main thread.
                    Response response = client.newCall(request).execute();

                    // The body must be one JSON array whose elements carry every field read below.
                    // A missing field throws JSONException and stops the loop.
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


                        // The entry is built before this test, so it is built even when the filter
                        // drops it. keeps lets NameP and CountriesP choose the field.
                        if(keeps(movieObject)){
                            found.add(movie);
                        }



                    }

                } catch (IOException e) {
                    // On an IOException or JSONException the method returns normally, so matches
                    // found before the error are still delivered in onPostExecute.
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread. It appends to the captured list, which is shown only if
                // it is still the adapter's list.
                target.addAll(found);
                adapter.notifyDataSetChanged();
                loadingBar.setVisibility(View.GONE);

                // Ends the swipe spinner after a refresh, or after any load that finishes first.
                if(swpC.isRefreshing()){
                    swpC.setRefreshing(false);
                }

            }


        }
        GetMovies gm = new GetMovies();
        // execute passes the cursor to doInBackground as params[0].
        gm.execute(offset);
    }

    /**
     * Whether an entry passes the filter: its "shepherd" field holds the "Story" text (see
     * Shepherd.holds). NameP and CountriesP override this to filter on another field.
     */
    protected boolean keeps(JSONObject movieObject) throws JSONException {
        return Shepherd.holds(movieObject.getString("shepherd"), getIntent());
    }

    private void showNoNetworkDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder( ShepherdP.this );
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
        // confirmClose only shows the dialog and returns, so the superclass navigation runs at
        // once without waiting for the answer.
        confirmClose();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed()
    {
        // super is not called. Leaving happens only through the dialog's Yes button.
        confirmClose();
    }

    private void dothis1(){}
    private void confirmClose(){
        AlertDialog.Builder dialog = new AlertDialog.Builder( ShepherdP.this );
        SpannableString ineedthis =new SpannableString ("Abort Filter ?");
        dialog.setMessage( ineedthis );
        dialog.setPositiveButton( "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // ShepherdP.super reaches the inherited back handling, which skips the override
                // that would show this dialog again.
                ShepherdP.super.onBackPressed();
            }
        } );
        dialog.setNegativeButton( "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Only dismisses the dialog and stays on the filter screen.
                dialogInterface.cancel();
            }
        } );

        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }


    private void cannotBeFound(){
        String answer = getIntent().getStringExtra("Story");

        AlertDialog.Builder c=new AlertDialog.Builder( ShepherdP.this );
        SpannableString wish = new SpannableString( "Sorry! currently, "+ answer+" cannot be found in the country filter index on the list!" );
        c.setMessage( wish );
        c.setIcon( R.drawable.ic_warning);
        c.setTitle( "Country Filter" );
        c.setPositiveButton( "Go back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ShepherdP.super.onBackPressed();
            }
        } );

        AlertDialog alertDialog = c.create();
        alertDialog.show();
    }


}
