/*
 * Shows a home feed made of three parts: a pager of eight fixed booklet cards, a three-column grid
 * of the latest posts, and a list of videos. The posts and videos are filled live from the
 * realtime database. onCreateView finds the views and builds the pager. Only when a network is
 * active does it also start the video listener and check a saved flag that asks for a scroll down
 * to the video list. Posts are also loaded again on every onStart. Each database listener is kept
 * in a field, so onStop drops the posts listener and onDestroyView drops the videos listener. Two
 * buttons launch other installed apps by explicit component and offer a store download dialog when
 * those apps are missing.
 */
package com.cytalio.cacmobileapp;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.cytalio.cacmobileapp.Models.Post;
import com.cytalio.cacmobileapp.adapters.PostAdapter;
import com.cytalio.cacmobileapp.broadcast.NotificationAdapter;
import com.google.android.gms.ads.AdView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;


public class BookAudioListAudioFB_Base extends Fragment{
    private static final String TAG = MainActivity.class.getSimpleName();
    private int scrollPosition = 200;

    /**
     * Converts density-independent pixels to pixels using the screen density, e.g. 8 dp at density
     * 2.0 gives 16.0 px.
     */
    public static float dpToPixels(int dp, Context context) {
        return (float) (dp * (context.getResources().getDisplayMetrics().density));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_fb, container, false);
        mAdView = (AdView)view.findViewById(R.id.adView);
        mAdView.setVisibility(View.GONE);
        scrollView = view.findViewById(R.id.holdm);
        mAuth = FirebaseAuth.getInstance();
        currentUser = mAuth.getCurrentUser();
        postRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        recyclerNotify = (RecyclerView)view.findViewById(R.id.recycler_notify);
        firebaseDatabase = FirebaseDatabase.getInstance();
        databaseReference = firebaseDatabase.getReference();
        mViewPager2 = (ViewPager) view.findViewById(R.id.viewPager);
        // Booklet cards are built whatever the connectivity, since they come only from local
        // resources.
        loadBooklets();
        view.findViewById(R.id.addpost).setOnClickListener((view1)-> {
            check4Social();
        });
        view.findViewById(R.id.topic_name).setOnClickListener((view2)-> {
            pastBooklets();
        });
        // When offline, only the dialog is shown and the empty-state view stays visible. The video
        // list and the feed scroll are not set up, though onStart still registers the posts
        // listener.
        if (!isOnline(getActivity())) {
            showNoNetworkDialog();
        } else {
            view.findViewById(R.id.empti).setVisibility(View.GONE);
            loadPosts();
            initContentViewNotify();
            newFeedsNotification();
        }
        return view;
    }
    /**
     * Called from onCreateView when online and from every onStart. Each call replaces the
     * listener registered by the previous one.
     */
    private void loadPosts() {
        postRecyclerView.setHasFixedSize(false);
        // Three columns, so the 27-post limit below fills at most nine rows.
        gridLayout = new GridLayoutManager(getActivity(),3);
        gridLayout.setReverseLayout(true);
        postRecyclerView.setLayoutManager(gridLayout);
        postRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // Unregisters the previous query's listener so repeated calls do not stack listeners that
        // each rebuild the adapter.
        if (recentPosts != null && postsListener != null) {
            recentPosts.removeEventListener(postsListener);
        }
        // With no explicit ordering, the query orders by key, so this returns the 27 children with
        // the greatest keys in ascending key order.
        recentPosts = databaseReference.child("Posts").limitToLast(27);
        postsListener = recentPosts.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A new list and a new adapter are built on every change, so the grid is redrawn
                // from scratch each time the posts change.
                postList = new ArrayList<>();
                for(DataSnapshot postDS:dataSnapshot.getChildren()){
                    Post posts = postDS.getValue(Post.class);
                    postList.add(posts);
                }
                postAdapter = new PostAdapter(getActivity(),postList);
                postRecyclerView.setAdapter(postAdapter);
                postRecyclerView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            }

            // Read errors are ignored, and the grid keeps whatever it last showed.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    /**
     * Consumes a one-shot flag from private preferences. If the flag equals "there_is_new", it
     * scrolls to the video list. In every case it then resets the flag to an empty string, so the
     * scroll happens at most once per flag.
     */
    private void newFeedsNotification() {
        SharedPreferences prefs = getContext().getSharedPreferences(Cons.APP_PREFERENCE,Context.MODE_PRIVATE);
        String check = prefs.getString(Cons.SCROLL_TO_FEEDS,"");
        if (check.equals("there_is_new")){
            // Posted to the scroll view's queue so the offsets are read after layout; before
            // layout, getTop returns 0 for every view.
            scrollView.post(() -> scrollToView(scrollView,recyclerNotify));
            System.out.println(check);
        }
        prefs.edit().putString(Cons.SCROLL_TO_FEEDS,"").apply();
    }
    /**
     * Scrolls only vertically, to the target's top offset summed across its ancestors.
     */
    private void scrollToView(final NestedScrollView scrollViewParent, final RecyclerView view) {
        // Get deepChild Offset
        Point childOffset = new Point();
        getDeepChildOffset(scrollViewParent, view.getParent(), view, childOffset);
        // Scroll to child.
        scrollViewParent.smoothScrollTo(0, childOffset.y);
    }

    /**
     * Walks up from child, adding each view's left and top to accumulatedOffset until the next
     * parent is mainParent. The result is the child's position inside mainParent's content. E.g. a
     * list at top 300 inside a layout at top 40, which sits directly in the scroll view, yields y
     * = 340. child must be a descendant of mainParent, because each parent on the way is cast to
     * ViewGroup.
     */
    private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {
        final ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }

    private void initContentViewNotify() {
        initNotifyRecyclerView();
    }

    /**
     * Sets up the vertical video list and a listener on the first 100 children of Videos, those
     * with the lowest keys, and rebuilds the list's adapter on each change.
     */
    private void initNotifyRecyclerView() {
        recyclerNotify.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,true);
        layoutManager.setStackFromEnd(true);
        recyclerNotify.setLayoutManager(layoutManager);
        ((SimpleItemAnimator) this.recyclerNotify.getItemAnimator()).setSupportsChangeAnimations(false);
        vid_reference = databaseReference.child("Videos").limitToFirst(100);
        // keepSynced keeps this query's data cached locally and updated even while no listener is
        // attached.
        vid_reference.keepSynced(true);
        videosListener = vid_reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                modalClassList = new ArrayList<>();
                for(DataSnapshot postDS:dataSnapshot.getChildren()){
                    Post posts = postDS.getValue(Post.class);
                    modalClassList.add(posts);
                }
                notifyAdapter = new NotificationAdapter(getActivity(),modalClassList);
                recyclerNotify.setAdapter(notifyAdapter);
                notifyAdapter.notifyDataSetChanged();
            }
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }


    AutoCompleteTextView autoComplete;
    private List<Post> postList;
    private List<Post> modalClassList;
    private PostAdapter postAdapter;
    private NotificationAdapter notifyAdapter;
    private GridLayoutManager gridLayout;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerNotify;
    private  RecyclerView postRecyclerView;
    private SwipeRefreshLayout swpC;

    private ViewPager mViewPager2;
    private CardPagerAdapterMain mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private CardFragmentPagerAdapter mFragmentCardAdapter;
    private ShadowTransformer mFragmentCardShadowTransformer;

    // Shimmer Layout
    private ShimmerFrameLayout mShimmerViewContainer;

    // Fire DB
    Query vid_reference,recentPosts;
    /**
     * Stored so the lifecycle callbacks can remove exactly the registered instance. Each is set to
     * null once removed, so later checks skip it.
     */
    ValueEventListener postsListener, videosListener;
    FirebaseAuth mAuth;
    DatabaseReference databaseReference;
    FirebaseDatabase firebaseDatabase;
    ProgressDialog progressBar;
    TextView student_Id;

    // Fire DB
    FirebaseUser currentUser;


    ProgressDialog pd;
    int dayInt = -1, monthInt = -1,continentInt=-1, countryInt=-1,montheInt=-1 ;
    EditText xt, x4, x5;
    Spinner x2,x3,x9,x11,x10;
    private ArrayAdapter<String> adapter2, adapter3, adapter4, adapter5, adapter6;
    private AutoCompleteTextView x6;
    private AdView mAdView;
    NestedScrollView scrollView;


    @Override
    public void onStart() {
        super.onStart();
        // Registers the posts listener again after onStop removed it. On the first start, this
        // replaces the one set in onCreateView.
        loadPosts();

    }

    @Override
    public void onStop() {
        // Posts stop updating while the fragment is stopped.
        if (recentPosts != null && postsListener != null) {
            recentPosts.removeEventListener(postsListener);
            postsListener = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The videos listener lives from view creation until the view is destroyed, unlike the
        // posts listener, which follows start and stop.
        if (vid_reference != null && videosListener != null) {
            vid_reference.removeEventListener(videosListener);
            videosListener = null;
        }
        super.onDestroyView();
    }



    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    public void onButtonPressed(Uri uri) {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only requests a garbage collection; the runtime may ignore the request.
        System.gc();
        // Destroying this fragment also finishes the host activity.
        getActivity().finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns true when an active network exists and is connected or still connecting. With no
     * active network, getActiveNetworkInfo returns null and the result is false.
     */
    private boolean isOnline(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = cm.getActiveNetworkInfo();
        return nInfo != null && nInfo.isConnectedOrConnecting();
    }

    /**
     * Fills the pager with eight fixed cards built from local string and image resources, each
     * tagged with the same date label from CardItem2.
     */
    private void loadBooklets() {
        String currentDate = CardItem2.getCurrentDateFormatted();
        // The host activity must be a MainActivity, or this cast throws.
        mCardAdapter = new CardPagerAdapterMain((MainActivity)getActivity());
        mCardAdapter.addCardItem(new CardItem2(R.string.title_1, R.string.text_1,R.drawable.photo4),currentDate);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_2, R.string.text_2,R.drawable.photo2),currentDate);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_3, R.string.text_3,R.drawable.hydee_swiss),currentDate);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_4, R.string.text_4,R.drawable.photo5),currentDate);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_5, R.string.text_5,R.drawable.photo1),currentDate);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_6, R.string.text_6,R.mipmap.nav1),currentDate);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_7, R.string.text_7,R.drawable.photo2),currentDate);
        mCardAdapter.addCardItem(new CardItem2(R.string.title_8, R.string.text_8,R.mipmap.nav1),currentDate);

        // Base elevation of 8 dp, converted to pixels for the current screen.
        mFragmentCardAdapter = new CardFragmentPagerAdapter(getActivity().getSupportFragmentManager(),
                dpToPixels(8, getActivity()));

        mCardShadowTransformer = new ShadowTransformer(mViewPager2, mCardAdapter);
        mFragmentCardShadowTransformer = new ShadowTransformer(mViewPager2, mFragmentCardAdapter);

        mViewPager2.setAdapter(mCardAdapter);
        mViewPager2.setPageTransformer(false, mCardShadowTransformer);
        // Keeps three pages on each side of the current one alive, so nearby cards are not
        // recreated while swiping.
        mViewPager2.setOffscreenPageLimit(3);
        mCardShadowTransformer.enableScaling(true);
        mFragmentCardShadowTransformer.enableScaling(true);
    }


    /**
     * During January, shows an informational dialog instead of launching. In any other month, it
     * launches the other app.
     */
    private void check4Social() {
        Calendar calender = Calendar.getInstance();
        String dateToday = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH).format(calender.getTime());
        // In the English pattern, the day takes two digits, then a dash at index 2, three month
        // letters at 3–5 and a dash at 6. The time part has no dash, so this substring is the
        // three-letter month.
        String month = dateToday.substring(dateToday.indexOf("-")+1,dateToday.lastIndexOf("-"));
        if (month.contains("Jan")){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            SpannableString spannableString = new SpannableString("This a different app different from CAC Mobile and with an individual ownership!"+"\n\n"+"One Fold, One Shepherd!");
            // Setting Alert Dialog Title
            alertDialogBuilder.setTitle("Out Soon! (Feb)");
            // Setting Alert Dialog Message
            alertDialogBuilder.setMessage(spannableString);
            alertDialogBuilder.setPositiveButton("Ok Great!",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,int which) {
                    dialog.cancel();
                }
            });
            alertDialogBuilder.create().show();
        }else{
            launchSocial();
        }
    }

    private  void showNoNetworkDialog() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(getActivity());
        SpannableString spannableString = new SpannableString("No network connection.!"+"\n"+"Please turn on internet data, so you can see recent data/feeds.");
        // Setting Alert Dialog Title
        alertDialogBuilder.setTitle("Nothing to show!");
        // Setting Alert Dialog Message
        alertDialogBuilder.setMessage(spannableString);
        alertDialogBuilder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int which) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Starts another app's launcher activity by explicit package and class name, passing the extra
     * "notifier" with value "is_cacmobile".
     */
    private void launchSocial() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        try {
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("notifier","is_cacmobile");
            i.setComponent(new ComponentName("com.cytalio.cacsocial","com.cytalio.cacsocial.main.main.MainActivity"));
            (getActivity()).startActivity(i);
        } catch (Exception e) {
            // Only a failure whose text contains ActivityNotFound, compared in lower case, leads
            // to the download dialog. Any other exception is swallowed with no feedback.
            if(e.toString().toLowerCase().contains("ActivityNotFound".toLowerCase())){
                goDownload(getActivity(),"com.cytalio.cacsocial");
            }
        }
    }

    /**
     * Uses the same launch pattern as launchSocial for a different package, without extras. A
     * missing app shows a toast before the download dialog.
     */
    private void pastBooklets() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        try {
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.setComponent(new ComponentName("com.oritstudios.cacgo","com.oritstudios.cacgo.ui.splash.SplashScreenActivity"));
            (getActivity()).startActivity(i);
        } catch (Exception e) {
            if(e.toString().toLowerCase().contains("ActivityNotFound".toLowerCase())){
                Toast.makeText(getActivity(),"Please ensure that you have the CAC Social App installed, then check your internet connection",Toast.LENGTH_SHORT).show();
                goDownload(getActivity(),"com.oritstudios.cacgo");
            }
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, only by its buttons. "No" just
     * closes it.
     */
    public void goDownload(final Context context, final String appPackageName) {
        new AlertDialog.Builder(context)
                .setMessage("You can download from the Android PlayStore")
                .setCancelable(false)
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            //Start Google Play activity
                            Intent rateIntent = rateIntentForUrl("market://details", appPackageName);
                            context.startActivity(rateIntent);
                        } catch (ActivityNotFoundException e) {
                            // Fall back to the Play Store web page
                            Intent rateIntent = rateIntentForUrl("https://play.google.com/store/apps/details", appPackageName);
                            context.startActivity(rateIntent);
                        }
                    }
                })
                .setNegativeButton("No", null)
                .create().show();
    }

    private Intent rateIntentForUrl(String url, String appPackageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, appPackageName)));
        // NO_HISTORY keeps the store screen out of the back stack once it is left. NEW_DOCUMENT
        // with MULTIPLE_TASK opens it as its own task entry each time.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);

        return intent;
    }

}
