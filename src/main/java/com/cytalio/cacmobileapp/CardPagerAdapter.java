/*
 * Builds the pages of a view pager of booklet cards and decides, per page position, whether a
 * card's button opens a booklet PDF or starts a purchase or licence flow. instantiateItem inflates
 * each page, binds its title and text, records its CardView for elevation handling, and attaches a
 * tap handler and a long-press handler keyed on the position. Both handlers turn the position into
 * a preferences name made of a prefix plus the current year, check a locally stored
 * "is_registered" flag, and when it is unset fill the shared fields before calling promptCheckout
 * or offerLicenseOrPurchase. Those two methods read the same fields later, inside asynchronous
 * Firebase callbacks, so the most recent handler to run decides what the dialogs show. A separate
 * path requests READ_PHONE_STATE before asking IdNobles about ownership of the current user's
 * account.
 */
package com.cytalio.cacmobileapp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.cytalio.cacmobileapp.Activities.IdNobles;
import com.cytalio.cacmobileapp.Activities.MyBaseActivity;
import com.cytalio.cacmobileapp.activitys.AdminActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * MAX_ELEVATION_FACTOR, used in instantiateItem, is not declared here or in PagerAdapter, so it
 * comes from the CardAdapter interface along with getBaseElevation and getCardViewAt.
 */
public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private static final String DEBUG_TAG = "NetworkStatusExample";
    public static final String EXTRA_MESSAGE = "com.id.ccchpad.MESSAGE";
    /**
     * Overwritten by every tap or long press with the flag read from that card's preferences file;
     * it carries no meaning between clicks.
     */
    boolean isRegistered = false;
    /**
     * book, amnt, amnt2, named and shared are per-click scratch fields written by the handlers
     * just before a dialog method is called; the dialogs read shared and named.
     */
    private  String book = "";
    private String amnt = "";
    private String amnt2 = "";
    /**
     * Holds the card's preferences file name, e.g. "ss" plus pref_season; the same string is
     * matched against the "purchased" field in Firebase, passed as the "pref" extra and used as
     * the PDF file name.
     */
    private String shared = "";
    private String named = "";
    /**
     * For a four-digit year Y, instantiateItem sets pref_season to Y followed by "a" and
     * pay_window to Y followed by " (Jan-Dec)"; both stay empty until the first page is
     * instantiated.
     */
    private String pref_season = "", pay_window = "";
    private String isThisOwner = "";

    /**
     * mData and mViews are parallel lists of equal length; an entry in mViews is null while its
     * page is not instantiated.
     */
    private List<CardItem> mData;
    private List<CardView> mViews;
    /**
     * Zero until the first page is instantiated, then fixed to that card's elevation from the
     * layout.
     */
    private float mBaseElevation;
    private Context context;
    private  IdNobles idNobles;
    /**
     * Reassigned by bind for every inflated page, so it only points at the right button between
     * bind and the listener setup that follows it.
     */
    Button btn;
    Intent startIntent;
    private FirebaseAuth mAuth;
    private DatabaseReference rootReference;
    private FirebaseUser currentFirebaseUser;
    private DatabaseReference ref;
    private String currentUser;
    private MyBaseActivity myBaseActivity;

    /**
     * The BookActivity is kept as a plain Context, and later cast to Activity and to
     * MyBaseActivity by the dialog and permission code.
     */
    public CardPagerAdapter(BookActivity context) {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        this.context = context;
        idNobles = IdNobles.getInstance(context);
    }

    /**
     * True only when an active network exists and is connected or connecting; no active network
     * gives false rather than an exception.
     */
    private boolean isOnline(Context activity) {
        ConnectivityManager connMgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * A null placeholder is added with each item so that mViews.set(position, ...) in
     * instantiateItem always has a slot at that index.
     */
    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        // Returns null for a page that was never instantiated or was destroyed, and throws for a
        // position at or beyond getCount().
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated with attachToRoot false and then added by hand, so the returned object is the
        // page view itself, which isViewFromObject compares by identity.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);

        container.addView(view);
        // Must come before the listener setup below, because bind is what points btn at this
        // page's launch button.
        bind(mData.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Captured from the first card only; every later page reuses that base value, and a layout
        // elevation of 0 would cause it to be read again for each page.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // With a base of 4 and a factor of, say, 8 the maximum would be 32; the maximum is set so
        // the card can be raised above its base without a new layout.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        // Replaces the null placeholder from addCardItem so getCardViewAt can return this page's
        // card.
        mViews.set(position, cardView);

        // The database root and user id are refreshed on every page instantiation; promptCheckout
        // and offerLicenseOrPurchase build their queries from these fields.
        rootReference = FirebaseDatabase.getInstance().getReference();


        mAuth = FirebaseAuth.getInstance();
        currentFirebaseUser = mAuth.getCurrentUser();
        // Needs a signed-in user, since FirebaseAuth.getCurrentUser returns null when nobody is
        // signed in.
        currentUser = currentFirebaseUser.getUid().toString();



        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat mdformat = new SimpleDateFormat("MMM", Locale.ENGLISH);
        // Locale.ENGLISH keeps the year in Latin digits whatever the device locale, so the
        // preference file names and PDF URLs stay the same across devices.
        SimpleDateFormat yyformat = new SimpleDateFormat("yyyy", Locale.ENGLISH);
        String strDate =  mdformat.format(calendar.getTime());
        String yyDate =  yyformat.format(calendar.getTime());
        // With a year Y, pref_season becomes Y plus "a", which every card prefix below is joined
        // to.
        pref_season = yyDate + "a";
        pay_window = yyDate + " (Jan-Dec)";



        // Each position 0 to 8 has its own prefix, title and amount; any position above 8 falls
        // into the final else branch. If the card's preferences file already records is_registered
        // the PDF opens straight away, and otherwise the checkout flow starts.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(position == 0)
                {
                    // Position 0, for example, gives shared = "lwy" + pref_season, which names
                    // both the preferences file and the PDF.
                    shared = "lwy"+pref_season;
                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);

                    // The flag defaults to false, so a preferences file that has never been
                    // written leads to checkout rather than to the PDF.
                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){
                        // The URL is the fixed base plus shared plus ".pdf", so the preference
                        // name and the stored file name must match exactly.
                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");
                    }
                    else{
                        book = "history1";
                        amnt = "1";
                        amnt2 = "300";
                        named = "ÌWÉ OMÍYÈ NÁÁ";
                        // promptCheckout reads shared and named inside an asynchronous callback,
                        // so these fields have to be set before the call.
                        promptCheckout();
                    }

                }
                else  if(position == 1)
                {
                    shared = "lw"+pref_season;
                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);

                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");
                    }
                    else{
                        book = "history2";
                        amnt = "1";
                        amnt2 = "300";
                        named = "LIVING WATER DAILY DEVOTION";
                        promptCheckout();
                    }

                }
                else  if(position == 2)
                {

                    // Position 2 uses the "ss" prefix, and each branch from here to position 8
                    // uses the amount "200" instead of "300".
                    shared = "ss"+pref_season;
                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);

                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");
                    }
                    else{
                        book = "english";
                        amnt = "1";
                        amnt2 = "200";
                        named = "ENG ADULTS SS PAMPHLET";
                        promptCheckout();
                    }

                }
                else  if(position == 3)
                {
                    shared = "ssy"+pref_season;
                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);

                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");
                    }
                    else{
                        book = "yoruba";
                        amnt = "1";
                        amnt2 = "200";
                        named = "YOR ADULTS SS PAMPHLET";
                       promptCheckout();
                    }

                }

                else  if(position == 4)
                {
                    shared = "tss"+pref_season;
                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);

                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");
                    }
                    else{
                        book = "teacher";
                        amnt = "1";
                        amnt2 = "200";
                        named = "ENG TEACHERS SS PAMPHLET";
                        promptCheckout();
                    }

                }
                else  if(position == 5)
                {
                    shared = "tssy"+pref_season;
                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);

                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");
                    }
                    else{
                        book = "yteacher";
                        amnt = "1";
                        amnt2 = "200";
                        named = "YOR TEACHERS SS PAMPHLET";
                        promptCheckout();
                    }

                }
                else  if(position == 6)
                {
                    shared = "ss_teens"+pref_season;
                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);

                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");
                    }
                    else{
                        book = "ss-teens";
                        amnt = "1";
                        amnt2 = "200";
                        named = "TEENS SS PAMPHLET";
                        promptCheckout();
                    }

                }
                else  if(position == 7)
                {
                    shared = "ssy_teens"+pref_season;
                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);

                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");
                    }
                    else{
                        book = "ss-teens-yoruba";
                        amnt = "1";
                        amnt2 = "200";
                        named = "YOR TEENS SS PAMPHLET";
                        promptCheckout();
                    }

                }
                else  if(position == 8)
                {
                    shared = "ss_kids"+pref_season;
                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);

                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");
                    }
                    else{
                        book = "ss_kids";
                        amnt = "1";
                        amnt2 = "200";
                        named = "CHILDREN SS PAMPHLET";
                        promptCheckout();
                    }

                }
                else
                {
                    // Covers position 9 and also any larger position, so extra cards added beyond
                    // ten would all map to this booklet.
                    shared = "ssy_kids"+pref_season;
                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);

                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");
                    }
                    else{
                        book = "ssY_kids-yoruba";
                        amnt = "1";
                        amnt2 = "200";
                        named = "YOR CHILDREN SS PAMPHLET";
                        promptCheckout();
                    }

                }


            }
        });

        // This local variable shadows the currentUser String field for the rest of the method; it
        // holds the FirebaseUser so its email can be compared.
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String currentUserEmail = currentUser.getEmail();
        // Uses exact, case-sensitive matches against three fixed addresses; for any other account
        // admin_mode keeps the visibility set in the layout, although its click listener is
        // attached either way.
        if (currentUserEmail.contentEquals("admin.one@mail.example") || currentUserEmail.contentEquals("admin.two@mail.example") || currentUserEmail.contentEquals("admin.three@mail.example")) {


            view.findViewById(R.id.admin_mode).setVisibility(View.VISIBLE);

        }
        view.findViewById(R.id.admin_mode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adminPortal();
            }
        });


        // Mirrors the tap handler's position-to-booklet mapping, but an unregistered card leads to
        // offerLicenseOrPurchase instead of promptCheckout.
        view.findViewById(R.id.admin_btn).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {




                Intent intent = new Intent(context, History2.class);
                intent.putExtra("crisis", "pdf_local");

                if(position == 0)
                {

                    // Reads the same preferences file as the tap handler for position 0, so
                    // registering through either path unlocks both.
                    shared = "lwy"+pref_season;


                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);
                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){


                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");

                    }
                    else{

                        book = "history1";
                        amnt = "1";
                        amnt2 = "300";
                        named = "ÌWÉ OMÍYÈ NÁÁ";
                        // offerLicenseOrPurchase queries Firebase with the shared value set just
                        // above, so the assignments must come first.
                        offerLicenseOrPurchase();
                    }

                }
                else  if(position == 1)
                {


                    shared = "lw"+pref_season;
                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);
                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){

                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");

                    }
                    else{

                        book = "history2";
                        amnt = "1";
                        amnt2 = "300";
                        named = "LIVING WATER DAILY DEVOTION";
                        offerLicenseOrPurchase();
                    }


                }
                else  if(position == 2)
                {

                    // From position 2 on, the mapping repeats the tap handler's prefixes and
                    // titles one for one.
                    shared = "ss"+pref_season;

                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);
                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){

                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");

                    }
                    else{

                        book = "english";
                        amnt = "1";
                        amnt2 = "200";
                        named = "ENG ADULTS SS PAMPHLET";
                        offerLicenseOrPurchase();
                    }



                }
                else  if(position == 3)
                {

                    shared = "ssy"+pref_season;

                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);
                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){

                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");

                    }
                    else{

                        book = "yoruba";
                        amnt = "1";
                        amnt2 = "200";
                        named = "YOR ADULTS SS PAMPHLET";
                        offerLicenseOrPurchase();
                    }



                }

                else  if(position == 4)
                {

                    shared = "tss"+pref_season;

                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);
                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){

                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");

                    }
                    else{

                        book = "teacher";
                        amnt = "1";
                        amnt2 = "200";
                        named = "ENG TEACHERS SS PAMPHLET";
                        offerLicenseOrPurchase();
                    }



                }
                else  if(position == 5)
                {

                    shared = "tssy"+pref_season;

                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);
                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){

                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");

                    }
                    else{

                        book = "yteacher";
                        amnt = "1";
                        amnt2 = "200";
                        named = "YOR TEACHERS SS PAMPHLET";
                        offerLicenseOrPurchase();
                    }



                }
                else  if(position == 6)
                {

                    shared = "ss_teens"+pref_season;

                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);
                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){

                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");

                    }
                    else{

                        book = "ss-teens";
                        amnt = "1";
                        amnt2 = "200";
                        named = "TEENS SS PAMPHLET";
                        offerLicenseOrPurchase();
                    }



                }
                else  if(position == 7)
                {

                    shared = "ssy_teens"+pref_season;

                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);
                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){

                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");

                    }
                    else{

                        book = "ss-teens-yoruba";
                        amnt = "1";
                        amnt2 = "200";
                        named = "YOR TEENS SS PAMPHLET";
                        offerLicenseOrPurchase();
                    }



                }
                else  if(position == 8)
                {

                    shared = "ss_kids"+pref_season;

                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);
                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){

                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");

                    }
                    else{

                        book = "ss_kids";
                        amnt = "1";
                        amnt2 = "200";
                        named = "CHILDREN SS PAMPHLET";
                        offerLicenseOrPurchase();
                    }



                }
                else
                {

                    // As in the tap handler, every position above 8 lands here.
                    shared = "ssy_kids"+pref_season;

                    SharedPreferences prefs = context.getSharedPreferences(
                            shared, Context.MODE_PRIVATE);
                    isRegistered = prefs.getBoolean("is_registered", false);

                    if(isRegistered){

                        PdfTools.showPDFUrl(context, "https://booklets.storage.example/"+shared+".pdf");

                    }
                    else{

                        book = "ssY_kids-yoruba";
                        amnt = "1";
                        amnt2 = "200";
                        named = "YOR CHILDREN SS PAMPHLET";
                        offerLicenseOrPurchase();
                    }


                }


                // Returning true consumes the long press, so no ordinary click is delivered to the
                // same view afterwards.
                return true;
            }
        });



        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page view that instantiateItem returned as the key object.
        container.removeView((View) object);
        // Clearing the slot keeps getCardViewAt in step with the pages that are actually attached.
        mViews.set(position, null);
    }

    /**
     * Shows a two-item list; picking "Old" (index 1) starts AdminActivity with the current user's
     * uid and display name, and picking "New" starts nothing.
     */
    private void adminPortal() {

        final CharSequence[] items = {"New", "Old"};

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Admin Portal");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {



                Activity activity = (Activity) context;

                if (item == 1)
                {
                    // Reads the signed-in user again at click time, so the extras reflect whoever
                    // is signed in when the item is chosen.
                    context.startActivity(new Intent(context, AdminActivity.class)
                            .putExtra("user_id", FirebaseAuth.getInstance().getCurrentUser().getUid())
                            .putExtra(Cons.USER_NAME, FirebaseAuth.getInstance().getCurrentUser().getDisplayName())
                    );
                }

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the inflated view itself as the page key.
        return (view == object);
    }

    /**
     * Fills the page's title and body from the CardItem and stores its launch button in btn for
     * the listener setup that follows.
     */
    private void bind(CardItem item, View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        btn =  view.findViewById(R.id.launch);
        titleTextView.setText(item.getTitle());
        contentTextView.setText(item.getText());
    }


    /**
     * Looks once for any entry under Parameters/<uid>/Books whose "purchased" child equals shared.
     * A match means the booklet is already recorded for this user and is handed to
     * IdNobles.Alertie; no match shows a one-item checkout dialog.
     */
    private void promptCheckout(){

        rootReference.child("Parameters").child(currentUser).child("Books").orderByChild("purchased").equalTo(shared).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // orderByChild with equalTo yields an empty snapshot with a null value when no
                // child matches, so a non-null value means at least one matching record.
                if(dataSnapshot.getValue() != null) {
                    idNobles.Alertie(shared);
                } else {
                    final CharSequence[] items = {"Proceed To Checkout"};

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("You currently do not have access to "+named+". Please proceed to purchase it.");
                    builder.setIcon(R.drawable.ic_spons);
                    builder.setItems(items, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int item) {

                            Activity activity = (Activity) context;

                            if (item == 0)
                            {
                                // Checkout opens in-app billing only when the "sales_session"
                                // value is exactly "in"; a null or any other value shows the
                                // closed-payment-window dialog instead.
                                String sales = idNobles.getSalesReady("sales_session");

                                if(sales != null && sales.contentEquals("in")){
                                    // Passes the preference name and display title so the billing
                                    // screen knows which booklet to unlock.
                                    context.startActivity(new Intent(context, InAppBillingActivity2.class)
                                            .putExtra("pref", shared)
                                            .putExtra("name", named));
                                }
                                else{
                                    payWindow();
                                }
                            }
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }

            }

            // A failed or denied query gives no feedback, so the tap appears to do nothing.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


    }

    /**
     * Runs the same purchased-record query as promptCheckout; when no record matches it explains
     * manual bank payment and offers three buttons: Yes sends the user to the home screen, Later
     * closes the dialog, and Use License opens licence entry when sales are open.
     */
    private void offerLicenseOrPurchase(){

        rootReference.child("Parameters").child(currentUser).child("Books").orderByChild("purchased").equalTo(shared).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.getValue() != null) {
                    idNobles.Alertie(shared);
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("This option requires that you make the payment through your Bank App or USSD code associated with your Banking Institution.\n\nBut if you've already made the transfer successfully, Click 'Use License' to unlock the Book with a license key\n\n Minimize APP ?");
                    builder.setTitle("NOT RECOMMENDED!");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                            // ACTION_MAIN with CATEGORY_HOME brings up the launcher, leaving this
                            // app in the background so the user can switch to a banking app.
                            Intent startMain = new Intent(Intent.ACTION_MAIN);
                            startMain.addCategory(Intent.CATEGORY_HOME);
                            // NEW_TASK lets the home intent start from the stored context even
                            // when it is not treated as an activity.
                            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(startMain);
                        }
                    });

                    builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling simply closes the dialog and leaves every field
                            // unchanged.
                            dialog.cancel();
                        }
                    });

                    builder.setNegativeButton("Use License", new DialogInterface.OnClickListener() {

                        @Override

                        public void onClick(DialogInterface dialog,int id) {


                            // Uses the same "in" gate as promptCheckout, so licence entry is also
                            // unavailable while the payment window is closed.
                            String sales = idNobles.getSalesReady("sales_session");

                            if(sales != null && sales.contentEquals("in")){


                                // Kept in a field rather than a local variable, and carries the
                                // same "pref" and "name" extras as the billing screen.
                                startIntent = new Intent(context, HymnMpES.class);
                                startIntent.putExtra("pref", shared);
                                startIntent.putExtra("name", named);
                                context.startActivity(startIntent);
                            }
                            else{
                                payWindow();

                            }
                        }
                    });


                    AlertDialog alert = builder.create();
                    alert.show();

                }

            }

            // As in promptCheckout, a failed query shows nothing.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * The message includes pay_window, which is set in instantiateItem, and setCancelable(false)
     * means only OK can close the dialog.
     */
    public void payWindow(){
        MaterialAlertDialogBuilder dialog =   new MaterialAlertDialogBuilder(context);
        dialog.setTitle("\uD83D\uDCB3 Payment Window Alert");
        dialog.setMessage("Sorry, the payment window for the booklets of "+pay_window + " session is currently closed. Please check back later.\n\nThanks!");
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shows a non-cancelable notice that the booklet is not linked to this account; only OK closes
     * it.
     */
    public void baraHO(){
        MaterialAlertDialogBuilder dialog =   new MaterialAlertDialogBuilder(context);
        dialog.setTitle("Identity Crisis");
        dialog.setMessage("Sorry, looks like this booklet wasn't purchased from this system" +
                "Please check with the Support team to resolve this, if you think it's an error.\n\nThanks!");
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * A dismissible notice that the booklet is not available yet; Dismiss cancels the dialog.
     */
    private void showBookUnavailableDialog(){
        AlertDialog.Builder adb=new AlertDialog.Builder(context);

        adb.setMessage("This book is not yet available at this time.\n\nPlease check back shortly. Thanks! \n\n- Admin.");

        adb.setNeutralButton("Dismiss", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog ad = adb.create();
        ad.show();
    }

    /**
     * Asks IdNobles about the owner only when READ_PHONE_STATE is already granted; otherwise the
     * request path runs and the check waits for onRequestPermissionsResult. It uses currentUser,
     * which is set only once a page has been instantiated.
     */
    public void loadIMEI() {
        // Check if the READ_PHONE_STATE permission is already available.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            // READ_PHONE_STATE permission has not been granted.
            requestReadPhoneStatePermission();
        } else {
            // READ_PHONE_STATE permission is already been granted.
            isThisOwner = idNobles.isThisRealOwner(currentUser);

        }

    }


    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 0;

    /**
     * The casts require the context to be a MyBaseActivity, since ActivityCompat needs an Activity
     * to show the system permission prompt.
     */
    private void requestReadPhoneStatePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale((MyBaseActivity) context, Manifest.permission.READ_PHONE_STATE)) {
            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            new AlertDialog.Builder(context)
                    .setTitle("Permission Request")
                    .setMessage(context.getString(R.string.permission_read_phone_state_rationale))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        // Tapping yes sends the same request as the direct branch below, with the
                        // same request code.
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            //re-request
                            ActivityCompat.requestPermissions((MyBaseActivity) context,
                                    new String[]{Manifest.permission.READ_PHONE_STATE},
                                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                        }
                    })
                    .setIcon(R.drawable.ic_warning)
                    .show();

        } else {
            // READ_PHONE_STATE permission has not been granted yet. Request it directly.
            ActivityCompat.requestPermissions((MyBaseActivity) context, new String[]{Manifest.permission.READ_PHONE_STATE},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
        }
    }


    /**
     * A PagerAdapter gets no permission callbacks from the framework, so this runs only when the
     * hosting activity passes its results on.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Success needs exactly one result and that result granted; a cancelled request comes back
        // with empty arrays and takes the else branch.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_PHONE_STATE) {
            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // READ_PHONE_STATE permission has been granted, check the owner
                isThisOwner = idNobles.isThisRealOwner(currentUser);
            } else {
                // A denial leaves isThisOwner at its previous value, which is the empty string if
                // no check has run yet.
                alertAlert(context.getString(R.string.permissions_not_granted_read_phone_state));
            }
        }
    }

    /**
     * Shows a non-cancelable message whose button has an empty handler, so pressing it only closes
     * the dialog.
     */
    private void alertAlert(String msg) {
        new AlertDialog.Builder(context)
                .setTitle("Permission Request")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                })
                .setIcon(R.drawable.ic_warning)
                .show();
    }

}
