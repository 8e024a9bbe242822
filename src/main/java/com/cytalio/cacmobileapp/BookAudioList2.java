/*
 * Shows a paged, three-column grid of records fetched as JSON from a remote endpoint, plus
 * spinners and text fields that open other screens for filtered searches. onCreateView looks up
 * the views and, when a network is available, starts a first fetch with id 0. It then attaches a
 * scroll listener that asks for more using the id of the last loaded record, and swipe-to-refresh
 * rebuilds the list, layout manager and adapter the same way. getMoviesFromDB runs an AsyncTask
 * that collects a page off the main thread and appends it in onPostExecute, while the loading flag
 * keeps the scroll listener from starting overlapping requests. The first spinner switches which
 * search inputs are visible; pressing enter in a text field, or picking a non-first item in two of
 * the spinners, starts another activity with the chosen text and a fixed "play" extra.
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
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

public class BookAudioList2 extends Fragment {

    private static final String TAG = "MainActivity";
    /**
     * Refresh container; its spinner is stopped in onPostExecute after any fetch, and at once when
     * a refresh finds no network.
     */
    private SwipeRefreshLayout swpC;
    ProgressDialog progressBar;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayout;
    private MoviesAdapterP adapter;
    /**
     * Backing list shared with the adapter. A refresh replaces it with a new list, so the adapter
     * is recreated at the same time to point at the new object.
     */
    private List<Movie> movies;
    /**
     * True from the start of getMoviesFromDB until its onPostExecute; while it is set the scroll
     * listener starts no new fetch, so scrolling runs one page request at a time.
     */
    private boolean loading;
    Spinner x9;
    Spinner x10;
    Spinner x11;
    Spinner x2;
    Spinner x3;
    EditText x4;
    EditText x5;
    EditText xt;
    AutoCompleteTextView autoComplete;
    private AutoCompleteTextView x6;
    private ArrayAdapter<String> adapter6;
    TextView student_Id;
    /**
     * Selection state written by the spinner listeners, where -1 stands for position 0 being
     * selected.
     */
    int dayInt = -1;
    int monthInt = -1;
    int continentInt = -1;
    int countryInt = -1;
    int montheInt = -1;
    private AdView mAdView;
    private ArrayAdapter<String> adapter2;
    private ArrayAdapter<String> adapter3;
    private ArrayAdapter<String> adapter4;
    private ArrayAdapter<String> adapter5;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_english_parish2, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

        mAdView = (AdView) rootView.findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        x9 = (Spinner) rootView.findViewById(R.id.filta);
        x11 = (Spinner) rootView.findViewById(R.id.country);
        x10 = (Spinner) rootView.findViewById(R.id.continent);
        x2 = (Spinner) rootView.findViewById(R.id.day);
        x3 = (Spinner) rootView.findViewById(R.id.month);
        x4 = (EditText) rootView.findViewById(R.id.named);
        x5 = (EditText) rootView.findViewById(R.id.shepherded);
        xt = (EditText) rootView.findViewById(R.id.town);
        x6 = (AutoCompleteTextView) rootView.findViewById(R.id.regione);
        // Must run after the findViewById calls above, because it sets adapters on those spinners
        // and the listener on x9 changes the visibility of x10, x11, x2, x3, x4, x5, xt and x6.
        doSpinnerRelatedStuff();

            x5.setHint("search title here...");

        String[] countries2 = this.getResources().getStringArray(R.array.regioner);
        adapter6 = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, countries2);
        x6.setAdapter(adapter6);
        // Suggestions from the regioner array appear only after three characters are typed.
        x6.setThreshold(3);
        x6.setDropDownBackgroundResource(android.R.drawable.dialog_holo_light_frame);

        // Needs x4, x5, x6 and xt already assigned, since it attaches a key listener to each.
        Checkam();
        x5.setVisibility(View.VISIBLE);

        // When offline, no list, layout manager or adapter is created here, so movies and adapter
        // stay null until a refresh succeeds.
        if (!isOnline(getActivity())) {
            rootView.findViewById(R.id.empti).setVisibility(View.VISIBLE);
            showNoNetworkDialog();
        } else {
            rootView.findViewById(R.id.empti).setVisibility(View.GONE);
            movies = new ArrayList<>();
            // The fetch starts before the adapter exists. This works because onPostExecute runs on
            // the main thread only after onCreateView has returned, by which time the adapter
            // below is set.
            getMoviesFromDB(0);
            gridLayout = new GridLayoutManager(getActivity(), 3);
            recyclerView.setLayoutManager(gridLayout);
            adapter = new MoviesAdapterP(getActivity(), movies);
            recyclerView.setAdapter(adapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Fetches the next page once the last item is fully visible. For example, with
                    // 30 records loaded, position 29 coming fully into view requests with the id
                    // of movies.get(29). No request is made while one is in flight or while the
                    // list is empty.
                    if (!loading && !movies.isEmpty() && gridLayout.findLastCompletelyVisibleItemPosition() == movies.size() - 1) {
                        getMoviesFromDB(movies.get(movies.size() - 1).getId());
                    }
                }
            });
        }

        swpC = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        swpC.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                        // Offline refresh: no fetch will run, so the refreshing spinner has to be
                        // stopped here.
                        if (!isOnline(getActivity())) {
                            if (swpC.isRefreshing()) {
                                swpC.setRefreshing(false);
                            }
                            rootView.findViewById(R.id.empti).setVisibility(View.VISIBLE);
                            showNoNetworkDialog();
                        } else {
                            rootView.findViewById(R.id.empti).setVisibility(View.GONE);
                            // A fresh list, layout manager and adapter make the reloaded first
                            // page replace the old records instead of being appended to them.
                            movies = new ArrayList<>();
                            getMoviesFromDB(0);
                            gridLayout = new GridLayoutManager(getActivity(), 3);
                            recyclerView.setLayoutManager(gridLayout);
                            adapter = new MoviesAdapterP(getActivity(), movies);
                            recyclerView.setAdapter(adapter);

                            // Drops the earlier paging listener so that each refresh does not add
                            // another one.
                            recyclerView.clearOnScrollListeners();
                            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    if (!loading && !movies.isEmpty() && gridLayout.findLastCompletelyVisibleItemPosition() == movies.size() - 1) {
                                        getMoviesFromDB(movies.get(movies.size() - 1).getId());
                                    }
                                }
                            });
                        }
                    }
                }
        );

        return rootView;
    }

    /**
     * Reports only whether an active network is connected or connecting; it does not check that
     * the server can be reached.
     */
    private boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // null when there is no active network
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    /**
     * Loads records for the given id and appends them to movies. Callers pass 0 for the first load
     * and the last loaded record's id when paging.
     */
    private void getMoviesFromDB(int id) {
        loading = true;
        new AsyncTask<Integer, Void, Void>() {
            private final List<Movie> page = new ArrayList<>();

            @Override
            protected Void doInBackground(Integer... integers) {
                OkHttpClient client = new OkHttpClient();
                // The int id is sent as the query parameter of the request.
                Request request = new Request.Builder()
                        .url("https://www.sermon-archive.example/play.php?id=" + integers[0])
                        .build();
                try {
                    Response response = client.newCall(request).execute();
                    // The body is parsed as a JSON array of objects. Every field read below is
                    // required, so an object missing one throws JSONException and ends the loop,
                    // keeping the records parsed before it in page.
                    JSONArray jsonArray = new JSONArray(response.body().string());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Movie model = new Movie(object.getInt("id"), object.getString("name"),
                                object.getString("image"), object.getString("shepherd"),
                                object.getString("email"), object.getString("dater"),
                                object.getString("phone"), object.getString("continent"),
                                object.getString("country"), object.getString("message"));

                        // The page is collected on the background thread and added to the list,
                        // with the adapter told about it, in onPostExecute.
                        page.add(model);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On a network or parse failure the task still returns normally, so onPostExecute
                // runs with whatever was collected and clears loading.
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread, so the shared list is changed and the adapter notified
                // on the thread the RecyclerView reads from.
                movies.addAll(page);
                // Cleared before notifying, so the next scroll to the end can request another
                // page.
                loading = false;
                adapter.notifyDataSetChanged();
                if (swpC.isRefreshing()) {
                    swpC.setRefreshing(false);
                }
            }
        }.execute(id);
    }

    /**
     * Only informs the user; Ok just cancels the dialog, and recovery goes through
     * swipe-to-refresh.
     */
    private void showNoNetworkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        SpannableString s = new SpannableString("No network connection.!\nPlease turn on internet data, then swipe down to refresh.");
        builder.setTitle("Nothing to show!");
        builder.setMessage(s)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();

    }

    /**
     * Binds each spinner to its string-array resource with the standard spinner layouts and
     * attaches its selection listener. x9 drives which inputs are shown, x10 and x11 open other
     * screens, and x2 and x3 record selections.
     */
    private void doSpinnerRelatedStuff() {
        ArrayAdapter aa9 = ArrayAdapter.createFromResource(getActivity(), R.array.filtaeb2, android.R.layout.simple_spinner_item);
        aa9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        x9.setAdapter(aa9);
        x9.setOnItemSelectedListener(new SemesterSelectedListener2());

        ArrayAdapter aa8 = ArrayAdapter.createFromResource(getActivity(), R.array.day_array, android.R.layout.simple_spinner_item);
        aa8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        x2.setAdapter(aa8);
        x2.setOnItemSelectedListener(new SemesterSelectedListener5());

        ArrayAdapter aa4 = ArrayAdapter.createFromResource(getActivity(), R.array.busy_array, android.R.layout.simple_spinner_item);
        aa4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        x3.setAdapter(aa4);
        x3.setOnItemSelectedListener(new SemesterSelectedListener6());

        ArrayAdapter aa5 = ArrayAdapter.createFromResource(getActivity(), R.array.continente_array, android.R.layout.simple_spinner_item);
        aa5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        x10.setAdapter(aa5);
        x10.setOnItemSelectedListener(new SemesterSelectedListener3());

        ArrayAdapter aa6 = ArrayAdapter.createFromResource(getActivity(), R.array.country_array, android.R.layout.simple_spinner_item);
        aa6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        x11.setAdapter(aa6);
        x11.setOnItemSelectedListener(new SemesterSelectedListener4());

    }

    /**
     * Stores the position chosen in x2 in dayInt, mapping position 0 to -1; for example, position
     * 4 gives dayInt 4.
     */
    public class SemesterSelectedListener5 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (i == 0) {
                dayInt = -1;
            } else {
                dayInt = i;
            }
        }

        @Override
        public void onNothingSelected(AdapterView adapterView) {

        }
    }

    /**
     * Resets montheInt to -1 when position 0 of x3 is chosen; other positions leave it unchanged.
     */
    public class SemesterSelectedListener6 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (i == 0) {
                montheInt = -1;
            }
        }

        @Override
        public void onNothingSelected(AdapterView adapterView) {

        }
    }

    /**
     * For any position but 0, opens Continents with the trimmed item text under "Story" and "play"
     * under "phpf"; position 0 only resets continentInt. The initial selection a spinner reports
     * is position 0, so no screen opens when the fragment first appears.
     */
    public class SemesterSelectedListener3 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (i == 0) {
                continentInt = -1;
            } else {
                String[] mCharacteristic = getResources().getStringArray(R.array.continente_array);
                String charpest = mCharacteristic[i];
                // The extra is taken from the adapter's item at that position, trimmed.
                String storing = adapterView.getItemAtPosition(i).toString().trim();
                Intent it = new Intent(getActivity(), Continents.class);
                it.putExtra("Story", storing);
                it.putExtra("phpf", "play");
                startActivity(it);

            }
        }

        @Override
        public void onNothingSelected(AdapterView adapterView) {

        }
    }

    /**
     * Same pattern as the continent listener for x11, but it opens Countries and puts the item
     * text under "Storyie".
     */
    public class SemesterSelectedListener4 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (i == 0) {
                countryInt = -1;
            } else {
                String[] mCharacteristic2 = getResources().getStringArray(R.array.country_array);
                String charpest2 = mCharacteristic2[i];
                String storing = adapterView.getItemAtPosition(i).toString().trim();
                Intent it = new Intent(getActivity(), Countries.class);
                it.putExtra("Storyie", storing);
                it.putExtra("phpf", "play");
                startActivity(it);
            }
        }

        @Override
        public void onNothingSelected(AdapterView adapterView) {

        }
    }

    /**
     * Switches the search inputs by the position of x9 and stores that position in monthInt.
     * Positions 0 and 1 show only x5, 2 shows only x4 and 3 shows only x3, and every branch hides
     * x10, x11, x2, xt and x6. Positions above 3 change neither visibility nor monthInt.
     */
    public class SemesterSelectedListener2 implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            if (i == 0) {

                monthInt = i;

                x10.setVisibility(View.GONE);
                x11.setVisibility(View.GONE);
                x2.setVisibility(View.GONE);
                x3.setVisibility(View.GONE);
                x4.setVisibility(View.GONE);
                x5.setVisibility(View.VISIBLE);
                xt.setVisibility(View.GONE);
                x6.setVisibility(View.GONE);


            } else if (i == 1) {
                monthInt = i;

                x10.setVisibility(View.GONE);
                x2.setVisibility(View.GONE);
                x3.setVisibility(View.GONE);
                x4.setVisibility(View.GONE);
                x5.setVisibility(View.VISIBLE);
                xt.setVisibility(View.GONE);
                x6.setVisibility(View.GONE);
                x11.setVisibility(View.GONE);
            } else if (i == 2) {
                monthInt = i;

                x10.setVisibility(View.GONE);
                x2.setVisibility(View.GONE);
                x3.setVisibility(View.GONE);
                x4.setVisibility(View.VISIBLE);
                x5.setVisibility(View.GONE);
                xt.setVisibility(View.GONE);
                x6.setVisibility(View.GONE);
                x11.setVisibility(View.GONE);

            } else if (i == 3) {
                monthInt = i;

                x10.setVisibility(View.GONE);
                x2.setVisibility(View.GONE);
                x3.setVisibility(View.VISIBLE);
                x4.setVisibility(View.GONE);
                x5.setVisibility(View.GONE);
                xt.setVisibility(View.GONE);
                x6.setVisibility(View.GONE);
                x11.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView adapterView) {

        }
    }

    /**
     * Attaches enter-key handlers to x4, x5, x6 and xt. Each reads the trimmed text and starts its
     * target activity with that text and "phpf" set to "play"; x6 uses the "Storyie" key, the
     * others "Story". Returning true consumes the enter press, while every other key returns false
     * so it reaches the field as usual.
     */
    public void Checkam() {

        x4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    String storing = x4.getText().toString().trim();
                    Intent it = new Intent(getActivity(), NameP.class);
                    it.putExtra("Story", storing);
                    it.putExtra("phpf", "play");
                    startActivity(it);

                    return true;
                }
                return false;
            }
        });

        x5.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    String storing = x5.getText().toString().trim();
                    Intent it = new Intent(getActivity(), ShepherdP.class);
                    it.putExtra("Story", storing);
                    it.putExtra("phpf", "play");
                    startActivity(it);

                    return true;
                }
                return false;
            }
        });

        x6.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    String storing = x6.getText().toString().trim();
                    Intent it = new Intent(getActivity(), CountriesP.class);
                    it.putExtra("Storyie", storing);
                    it.putExtra("phpf", "play");
                    startActivity(it);

                    return true;
                }
                return false;
            }
        });

        xt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    String storing = xt.getText().toString().trim();
                    Intent it = new Intent(getActivity(), Region.class);
                    it.putExtra("Story", storing);
                    it.putExtra("phpf", "play");
                    startActivity(it);

                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc(); // Request a garbage collection
        // Destroying this fragment also finishes its host activity, so getActivity() must still
        // return that activity at this point.
        getActivity().finish();
    }

}
