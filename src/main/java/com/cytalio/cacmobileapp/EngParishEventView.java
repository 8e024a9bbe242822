/*
 * Shows notes fetched from a web endpoint in a two-column grid that grows page by page, plus
 * filters that open other activities. getMoviesFromDB fetches a page on a background thread and
 * appends it to the shared movies list on the main thread. Scrolling to the end asks for the page
 * after the last loaded id, and a swipe refresh rebuilds the list, adapter and scroll listener.
 * requestedId, shared by all fetches, stops the same id being requested twice in a row. The filter
 * spinner only switches which filter input shows; picking a continent or country, or pressing
 * Enter in a text field, starts the matching activity.
 */
package com.cytalio.cacmobileapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EngParishEventView extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    Spinner filterSpinner,countrySpinner, continentSpinner,daySpinner,monthSpinner;
    /**
     * Spinner positions recorded by the selection listeners below. continentInt and countryInt go
     * back to -1 when their placeholder position 0 is picked. monthInt takes the filter spinner's
     * position, and is also set to 0 when the continent or country spinner returns to position 0.
     */
    int dayInt = -1, monthInt = -1, continentInt = -1,countryInt = -1, montheInt = -1;
    private ArrayAdapter<String> adapter2;
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the adapter. A refresh replaces it with a new instance, which is
     * how a fetch still in flight recognises that its page is stale.
     */
    private List<Movie> movies;
    private MoviesAdapter adapter;
    private GridLayoutManager gridLayout;
    private SwipeRefreshLayout swpC;
    /**
     * Last id passed to getMoviesFromDB. -1 means nothing has been requested yet, so the first
     * call with id 0 always goes through.
     */
    private int requestedId = -1;
    EditText nameField,shepherdField;
    private ArrayAdapter<String> adapter3;
    private ArrayAdapter<String> adapter4;
    private ArrayAdapter<String> adapter5;
    private ArrayAdapter<String> adapter6;
    AutoCompleteTextView autoComplete;
    private AutoCompleteTextView regionField;
    ProgressDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_english_parish2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Html.fromHtml lets the title render white and small on the action bar.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'><small>Published Notes</small></font>"));
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        filterSpinner = (Spinner) findViewById(R.id.filta);
        countrySpinner = (Spinner) findViewById(R.id.country);
        continentSpinner = (Spinner) findViewById(R.id.continent);
        daySpinner = (Spinner) findViewById(R.id.day);
        monthSpinner = (Spinner) findViewById(R.id.month);
        nameField = (EditText) findViewById(R.id.named);
        shepherdField  = (EditText) findViewById(R.id.shepherded);
        // The spinners and fields must be looked up first, because the listeners attached here
        // read them when a selection arrives.
        doSpinnerRelatedStuff();

        String[] regs = getResources().getStringArray(R.array.regioner);
        adapter6 = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, regs);
        regionField = (AutoCompleteTextView) findViewById(R.id.regione);
        regionField.setAdapter(adapter6);
        // A threshold of 1 makes region suggestions appear after the first typed character.
        regionField.setThreshold(1);
        regionField.setDropDownBackgroundResource(android.R.drawable.dialog_holo_light_frame);

        // Checkam attaches a key listener to regionField, so it has to run after regionField is
        // looked up just above.
        Checkam();

        // When offline, only the empty view and the dialog appear; the list, adapter and scroll
        // listener are set up later by a successful swipe refresh.
        if (!(isOnline(this))) {
            findViewById(R.id.empti).setVisibility(View.VISIBLE);
            showNoNetworkDialog();
        }else {
            findViewById(R.id.empti).setVisibility(View.GONE);

            movies = new ArrayList<>();
            // The fetch starts before the adapter exists. Its result is delivered on the main
            // thread only after onCreate returns, and by then the adapter is set.
            getMoviesFromDB(0);
            gridLayout = new GridLayoutManager(this,2);
            recyclerView.setLayoutManager(gridLayout);
            adapter = new MoviesAdapter(this, movies);
            recyclerView.setAdapter(adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Load the next page once the last item is fully visible
                    if (!movies.isEmpty() && gridLayout.findLastCompletelyVisibleItemPosition() == movies.size()-1) {
                        // Example: if the last loaded note has id 42, this asks for id=42. Later
                        // scroll callbacks made while still at the end pass 42 again and return
                        // early in getMoviesFromDB, so each page is requested once.
                        getMoviesFromDB(movies.get(movies.size()-1).getId());


                    }
                }
            });
        }

        swpC = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        swpC.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!(isOnline(EngParishEventView.this))) {
                    // The pull indicator is stopped here because no fetch will run to clear it in
                    // onPostExecute.
                    if (swpC.isRefreshing()) {
                        swpC.setRefreshing(false);
                    }
                    findViewById(R.id.empti).setVisibility(View.VISIBLE);
                    showNoNetworkDialog();
                }else {
                    findViewById(R.id.empti).setVisibility(View.GONE);

                    // Resetting to -1 lets the request for id 0 pass the duplicate check, which
                    // would otherwise block it if the first page came back empty.
                    requestedId = -1;
                    // A new list instance makes any fetch still running for the old list drop its
                    // results in onPostExecute.
                    movies = new ArrayList<>();
                    getMoviesFromDB(0);
                    gridLayout = new GridLayoutManager(EngParishEventView.this, 2);
                    recyclerView.setLayoutManager(gridLayout);
                    adapter = new MoviesAdapter(EngParishEventView.this, movies);
                    recyclerView.setAdapter(adapter);
                    // Clearing first keeps a single listener, so each scroll event runs the paging
                    // check once rather than once per refresh.
                    recyclerView.clearOnScrollListeners();
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            if (!movies.isEmpty() && gridLayout.findLastCompletelyVisibleItemPosition() == movies.size() - 1) {
                                getMoviesFromDB(movies.get(movies.size() - 1).getId());


                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * True only when an active network exists and is connected or connecting. With no active
     * network, getActiveNetworkInfo gives null and this returns false.
     */
    private boolean isOnline(Context context) {
        ConnectivityManager cm2 = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo ni2 = cm2.getActiveNetworkInfo();
        return ni2 != null && ni2.isConnectedOrConnecting();
    }



    /**
     * Requests the page that follows lastId and appends it to movies. A call with the same lastId
     * as the previous call returns at once. requestedId only changes here and on refresh, so a
     * page that comes back empty or fails leaves it at that id, and further scrolling at the end
     * sends nothing until a swipe refresh.
     */
    private void getMoviesFromDB(int lastId) {
        if (lastId == requestedId) {
            return;
        }
        requestedId = lastId;
        AsyncTask<Integer, Void, Void> task = new AsyncTask<Integer, Void, Void>() {
            // Captures the list that is current when the call is made, so onPostExecute can tell
            // whether a refresh has swapped in a new one meanwhile.
            private final List<Movie> target = movies;
            // Filled only on the background thread and read in onPostExecute after doInBackground
            // ends, so movies itself is only touched on the main thread.
            private final List<Movie> loaded = new ArrayList<>();

            @Override
            protected Void doInBackground(Integer... params) {
                OkHttpClient client = new OkHttpClient();
                Request.Builder builder = new Request.Builder();

                // The server is queried by id: id=0 for the first page, or id=42 after a page
                // ending with id 42. The reply is parsed as a JSON array of note objects.
                Request request = builder.url("https://www.notes-server.example/note.php?id="+params[0]).build();
                try {
                    Response response = client.newCall(request).execute();
                    String responseString = response.body().string();
                    JSONArray jsonArray = new JSONArray(responseString);
                    JSONObject object = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);
                        // Every listed key must be present. A missing key or a non-integer id
                        // throws JSONException, which ends the loop; the notes parsed before it
                        // stay in loaded.
                        Movie movie = new Movie(object.getInt("id"),
                                object.getString("name"),
                                object.getString("image"),
                                object.getString("shepherd"),
                                object.getString("email"),
                                object.getString("dater"),
                                object.getString("phone"),
                                object.getString("continent"),
                                object.getString("country"),
                                object.getString("message"));
                        loaded.add(movie);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Adds the page only if movies is still the list this task started with, so after
                // a refresh the old page is discarded.
                if (target == movies) {
                    movies.addAll(loaded);
                }
                // Runs even when nothing was added, and clears the refresh indicator that
                // onRefresh left spinning.
                adapter.notifyDataSetChanged();
                if (swpC.isRefreshing()) {
                    swpC.setRefreshing(false);
                }
            }
        };
        // execute runs AsyncTasks one at a time on the shared serial executor, so pages arrive in
        // the order they were requested.
        task.execute(lastId);
    }

    /**
     * Asks the user to enable data and swipe down. The Ok button only dismisses the dialog, so
     * loading resumes through the refresh listener.
     */
    private void showNoNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString message = new SpannableString("No network connection.!\nPlease switch on your Mobile Data or WIFI service and swipe down to refresh.");
        builder.setTitle("Nothing to show!");
        builder.setMessage(message);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.list_menu, menu);
        return true;
    }

    /**
     * The parish event form, which finishes back to this list once the event is sent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // addRec opens EngParishEventReg; any other item goes to the superclass.
        if (item.getItemId() == R.id.addRec) {
            startActivity(new Intent(this, EngParishEventReg.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Up navigation shows the same exit confirmation as Back.
        confirmClose();
        return super.onSupportNavigateUp();
    }

    public void onBackPressed() {

        // Back does not leave the page directly; the user is asked first.
        confirmClose();

    }

    private void confirmClose() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        SpannableString message = new SpannableString("Exit page ?");

        builder.setMessage(message);

        builder.setIcon(R.drawable.ic_warning);


        builder.setTitle("Close!");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Calls the superclass back handling directly, skipping this class's
                // onBackPressed, which would only show the dialog again.
                EngParishEventView.super.onBackPressed();


            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Binds each spinner to its string-array resource with the platform spinner layouts and
     * attaches its selection listener. The selection callbacks run later, once the views are laid
     * out.
     */
    private void doSpinnerRelatedStuff() {
        ArrayAdapter<CharSequence> filterAdapter = ArrayAdapter.createFromResource(this,
                R.array.filtaPPe, android.R.layout.simple_spinner_item);
        filterAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        filterSpinner.setAdapter(filterAdapter);
        filterSpinner.setOnItemSelectedListener(new SemesterSelectedListener2());


        ArrayAdapter<CharSequence> dayAdapter = ArrayAdapter.createFromResource(this,
                R.array.daye_array, android.R.layout.simple_spinner_item);
        dayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        daySpinner.setAdapter(dayAdapter);
        daySpinner.setOnItemSelectedListener(new SemesterSelectedListener5());


        ArrayAdapter<CharSequence> monthAdapter = ArrayAdapter.createFromResource(this,
                R.array.monthe_array, android.R.layout.simple_spinner_item);
        monthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(monthAdapter);
        monthSpinner.setOnItemSelectedListener(new SemesterSelectedListener6());



        ArrayAdapter<CharSequence> continentAdapter =    ArrayAdapter.createFromResource(this,
                R.array.continente_array, android.R.layout.simple_spinner_item);
        continentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        continentSpinner.setAdapter(continentAdapter);
        continentSpinner.setOnItemSelectedListener(new SemesterSelectedListener3());

        ArrayAdapter<CharSequence> countryAdapter = ArrayAdapter.createFromResource(this,
                R.array.country_array, android.R.layout.simple_spinner_item);
        countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(countryAdapter);
        countrySpinner.setOnItemSelectedListener(new SemesterSelectedListener4());

    }
    /**
     * Pressing Enter in the name, shepherd or region field opens Name, Shepherd or Region. The
     * trimmed text goes as "Story" and "phpf" is set to "note".
     */
    public void Checkam() {
        nameField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press

                    String data = nameField.getText().toString().trim();
                    Intent intera = new Intent(EngParishEventView.this, Name.class);
                    intera.putExtra("Story", data);
                    intera.putExtra("phpf","note");

                    startActivity(intera);
                    // Consuming the key-down ends handling of Enter here. The key-up falls through
                    // to return false, so one press starts one activity.
                    return true;
                }
                return false;
            }
        });
        shepherdField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press

                    String data = shepherdField.getText().toString().trim();
                    Intent intera = new Intent(EngParishEventView.this, Shepherd.class);
                    intera.putExtra("Story", data);
                    intera.putExtra("phpf","note");

                    startActivity(intera);
                    return true;
                }
                return false;
            }
        });

        regionField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press

                    String data = regionField.getText().toString().trim();
                    Intent intera = new Intent(EngParishEventView.this, Region.class);
                    intera.putExtra("Story", data);
                    intera.putExtra("phpf","note");

                    startActivity(intera);
                    return true;
                }
                return false;
            }
        });

    }



    private void dothis1() {

    }

    /**
     * Shows the one filter input that matches the chosen filter, hides the rest, and stores the
     * position in monthInt. Position 0 hides all, 1 shows country, 2 continent, 3 and 4 both the
     * region field, 5 name, 6 shepherd and 7 month. Positions above 7 change nothing, and every
     * branch hides the day spinner.
     */
    public class SemesterSelectedListener2 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int pos, long id) {
            if (pos == 0) {
                monthInt = pos ;
                continentSpinner.setVisibility(View.GONE);
                countrySpinner.setVisibility(View.GONE);
                daySpinner.setVisibility(View.GONE);
                monthSpinner.setVisibility(View.GONE);
                nameField.setVisibility(View.GONE);
                shepherdField.setVisibility(View.GONE);
                regionField.setVisibility(View.GONE);
            }else if (pos == 1) {
                monthInt = pos ;
                continentSpinner.setVisibility(View.GONE);
                daySpinner.setVisibility(View.GONE);
                monthSpinner.setVisibility(View.GONE);
                nameField.setVisibility(View.GONE);
                shepherdField.setVisibility(View.GONE);
                regionField.setVisibility(View.GONE);
                countrySpinner.setVisibility(View.VISIBLE);
            }else if (pos == 2) {
                monthInt = pos ;
                daySpinner.setVisibility(View.GONE);
                monthSpinner.setVisibility(View.GONE);
                nameField.setVisibility(View.GONE);
                shepherdField.setVisibility(View.GONE);
                regionField.setVisibility(View.GONE);
                countrySpinner.setVisibility(View.GONE);
                continentSpinner.setVisibility(View.VISIBLE);


            } else if (pos == 3) {
                monthInt = pos ;
                continentSpinner.setVisibility(View.GONE);
                daySpinner.setVisibility(View.GONE);
                monthSpinner.setVisibility(View.GONE);
                nameField.setVisibility(View.GONE);
                shepherdField.setVisibility(View.GONE);
                regionField.setVisibility(View.VISIBLE);
                countrySpinner.setVisibility(View.GONE);

            } else if (pos == 4) {
                monthInt = pos ;
                continentSpinner.setVisibility(View.GONE);
                daySpinner.setVisibility(View.GONE);
                monthSpinner.setVisibility(View.GONE);
                nameField.setVisibility(View.GONE);
                shepherdField.setVisibility(View.GONE);
                regionField.setVisibility(View.VISIBLE);
                countrySpinner.setVisibility(View.GONE);

            } else if (pos == 5) {
                monthInt = pos ;
                continentSpinner.setVisibility(View.GONE);
                daySpinner.setVisibility(View.GONE);
                monthSpinner.setVisibility(View.GONE);
                nameField.setVisibility(View.VISIBLE);
                shepherdField.setVisibility(View.GONE);
                regionField.setVisibility(View.GONE);
                countrySpinner.setVisibility(View.GONE);

            } else if (pos == 6) {
                monthInt = pos ;
                continentSpinner.setVisibility(View.GONE);
                daySpinner.setVisibility(View.GONE);
                monthSpinner.setVisibility(View.GONE);
                nameField.setVisibility(View.GONE);
                shepherdField.setVisibility(View.VISIBLE);
                regionField.setVisibility(View.GONE);
                countrySpinner.setVisibility(View.GONE);

            } else if (pos == 7) {
                monthInt = pos ;
                continentSpinner.setVisibility(View.GONE);
                daySpinner.setVisibility(View.GONE);
                monthSpinner.setVisibility(View.VISIBLE);
                nameField.setVisibility(View.GONE);
                shepherdField.setVisibility(View.GONE);
                regionField.setVisibility(View.GONE);
                countrySpinner.setVisibility(View.GONE);

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }

    public class SemesterSelectedListener3 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int pos, long id) {
            // Position 0 is the placeholder, which the spinner also reports when first shown, so
            // it clears the choice instead of opening Continents.
            if (pos == 0) {
                continentInt = -1;
                monthInt = pos ;
            } else {
                // continentf_array is read in parallel with the spinner entries. The value at the
                // same position goes out as "Story2" beside the shown label as "Story", so the
                // array needs at least as many entries as continente_array.
                String[] arroi = getResources().getStringArray(R.array.continentf_array);
                String chosenSlete2 = arroi[pos];
                Object item = parent.getItemAtPosition(pos);
                String chosenSlete = item.toString();
                continentInt = pos ;
                Intent chortle = new Intent(EngParishEventView.this, Continents.class);
                chortle.putExtra("Story", chosenSlete);
                chortle.putExtra("Story2", chosenSlete2);
                chortle.putExtra("phpf","note");
                startActivity(chortle);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }
    /**
     * Same flow as SemesterSelectedListener3 but for countries: "Story2" is drawn from
     * countryf_array at the selected position, and Countries is opened.
     */
    public class SemesterSelectedListener4 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int pos, long id) {
            if (pos == 0) {
                countryInt = -1;
                monthInt = pos ;
            } else {
                String[] arroi = getResources().getStringArray(R.array.countryf_array);
                String chosenSlete2 = arroi[pos];
                Object item = parent.getItemAtPosition(pos);
                String chosenSlete = item.toString();
                countryInt = pos ;
                Intent chortle = new Intent(EngParishEventView.this, Countries.class);
                // Countries receives the shown label under "Storyie", not "Story" as Continents
                // does.
                chortle.putExtra("Storyie", chosenSlete);
                chortle.putExtra("Story2", chosenSlete2);
                chortle.putExtra("phpf","note");
                startActivity(chortle);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }

    /**
     * Picking any real day reveals the month spinner. Position 0 leaves dayInt at 0 and the month
     * spinner as it was.
     */
    public class SemesterSelectedListener5 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int pos, long id) {
            if (pos == 0) {
                dayInt = -1;
                dayInt = pos ;
            } else {
                Object item = parent.getItemAtPosition(pos);
                String chosenSlete = item.toString();
                dayInt = pos ;
                monthSpinner.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }
    /**
     * Only reacts to the placeholder position 0, leaving montheInt at 0; picking a month changes
     * no state here.
     */
    public class SemesterSelectedListener6 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view,
                                   int pos, long id) {
            if (pos == 0) {
                montheInt = -1;
                montheInt = pos ;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }

    }
}
