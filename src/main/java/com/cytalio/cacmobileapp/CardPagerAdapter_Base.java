/*
 * Backs a swipeable pager of book cards. Each CardItem added through addCardItem is inflated on
 * demand into a card showing its title, text and launch button, and the card's CardView is kept by
 * position so getCardViewAt can return it. Tapping the launch button reads an is_registered flag
 * from a SharedPreferences file chosen by the card's position. When the flag is set, the book's
 * PDF opens; otherwise the handler records the book's details in shared fields and shows a
 * purchase or not-available dialog. A long press on the admin button does the same lookup but ends
 * in a bank-transfer dialog, whose "Use License" choice opens an activity picked from the recorded
 * book key.
 */
package com.cytalio.cacmobileapp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter_Base extends PagerAdapter implements CardAdapter {
    /**
     * Book key written by the click handlers just before a dialog is shown; ussdCode's "Use
     * License" button maps it to an activity, so it reflects whichever card was pressed last.
     */
    private String book  ="";
    private String amnt  ="";
    private String amnt2 ="";
    /**
     * Name of the SharedPreferences file for the pending book, passed to checkout as the "pref"
     * extra.
     */
    private String shared ="";
    /**
     * Display name of the pending book, used in the checkout dialog title and passed as the "name"
     * extra.
     */
    private String named ="";
    /**
     * Overwritten on every press from the tapped card's preferences file; it is false when the
     * file has no is_registered key.
     */
    boolean isRegistered=false;
    /**
     * Parallel to mData, with one slot per item. A slot holds null whenever that card is not
     * currently instantiated.
     */
    private List<CardView> mViews;
    private List<CardItem> mData;
    /**
     * Stays 0 until the first card is inflated; instantiateItem then copies that card's elevation
     * into it.
     */
    private float mBaseElevation;
    /**
     * Launch button of the view most recently passed to bind. It is only meaningful immediately
     * after bind, before another card is instantiated.
     */
    Button btn;
    private Context context;
    Intent startIntent;
    public static final String EXTRA_MESSAGE = "com.id.ccchpad.MESSAGE";
    private static final String DEBUG_TAG = "NetworkStatusExample";


    /**
     * The context is used to read preferences, build dialogs and start activities. Requiring a
     * BookActivity guarantees that it is an activity, which dothis1 relies on when it casts the
     * context to Activity.
     */
    public CardPagerAdapter_Base(BookActivity  context) {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
        this.context = context;

    }

    private boolean isOnline(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Appends a null view slot alongside the item so that mViews and mData always have the same
     * size and share indexes.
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
        // Returns null for a position that has not been instantiated yet or whose card has been
        // destroyed.
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflates with attachToRoot false and then adds the view explicitly, so the pager's
        // container receives it exactly once.
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);

        container.addView(view);
        // Must run before the button listener is attached below, because bind is what points btn
        // at this card's launch button.
        bind(mData.get(position), view);

        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // The first card inflated sets the base elevation and later cards reuse it. For example, a
        // base of 4 gives each card a maximum of four times MAX_ELEVATION_FACTOR.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        // Fills the slot reserved by addCardItem so getCardViewAt can return this card.
        mViews.set(position, cardView);

        // The listener captures this card's final position, so each button always handles the book
        // at its own index, whichever card btn points to later.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View and) {

                // Prepared for every press but only started for positions 5 and above when
                // registered; the "crisis" extra rides along with the "pdf_url" extra added there.
                Intent panty=new Intent(context, History2.class);
                panty.putExtra("crisis", "pdf_local");
                // Positions 0 to 4 follow one pattern. If registered, the PDF opens through
                // PdfTools; if not, the fields are set and the checkout dialog is shown. For
                // example, an unregistered press on card 1 sets book to history2 and shared to
                // idpjLW6, and the dialog title names LIVING WATER DAILY DEVOTION.
                if(position==0) {

                    SharedPreferences preferences = context.getSharedPreferences("idpj6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context,"https://docs-storage.example/lwy2022a.pdf");

                    }else {
                        book="history1";
                        amnt="1";
                        amnt2="300";
                        shared="idpj6";
                        named="ÌWÉ OMÍYÈ NÁÁ";

                        // Called only after all five fields are assigned, because the dialog reads
                        // named and shared when it is built and when checkout is chosen.
                        dothis1();
                    }
                }
                else if (position==1){
                    SharedPreferences preferences = context.getSharedPreferences("idpjLW6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context,"https://docs-storage.example/lw2022a.pdf");

                    }else {
                        book="history2";
                        amnt="1";
                        amnt2="300";
                        shared="idpjLW6";
                        named="LIVING WATER DAILY DEVOTION";

                        dothis1();
                    }
                }else  if (position==2){
                    SharedPreferences preferences = context.getSharedPreferences("ss2022a", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);
                    if(isRegistered){
                        PdfTools.showPDFUrl(context,"https://docs-storage.example/ss2022a.pdf");
                    }else {
                        book="english";
                        amnt="1";
                        amnt2="200";
                        shared="ss2022a";
                        named="ENG SS PAMPHLET";

                        dothis1();
                    }
                }
                else if (position==3){
                    SharedPreferences preferences = context.getSharedPreferences("idpjYS6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);
                    if(isRegistered){
                        PdfTools.showPDFUrl(context,"https://docs-storage.example/ssy2022a.pdf");

                    }else {
                        book="yoruba";
                        amnt="1";
                        amnt2="200";
                        shared="idpjYS6";
                        named="YOR SS PAMPHLET";

                        dothis1();
                    }
                }
                else if (position==4){
                    SharedPreferences preferences = context.getSharedPreferences("idpjTF6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);
                    if(isRegistered){
                        PdfTools.showPDFUrl(context,"https://docs-storage.example/tss2022a.pdf");

                    }else {
                        book="teacher";
                        amnt="1";
                        amnt2="200";
                        shared="idpjTF6";
                        named="TEACHERS SS PAMPHLET";

                        dothis1();
                    }
                }

                else if (position==5){
                    SharedPreferences preferences = context.getSharedPreferences("idpjIG6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);
                    if(isRegistered){
                        panty.putExtra("pdf_url", "https://docs-storage.example/ssi2022a.pdf");
                        context.startActivity(panty);
                    }else {
                        book="igbo";
                        amnt="1";
                        amnt2="200";
                        shared="idpjIG6";
                        named="IGBO SS PAMPHLET";

                        dothis12();
                    }
                }
                else if (position==6){
                    SharedPreferences preferences = context.getSharedPreferences("idpjTF6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);
                    if(isRegistered){
                        panty.putExtra("pdf_url", "http://www.files-host.example/wpi-xdid/iwe-s/nhjk-gt/sst2022a.pdf");
                        context.startActivity(panty);
                    }else {
                        book="tiv";
                        amnt="1";
                        amnt2="200";
                        shared="idpjTF6";
                        named="TIV SS PAMPHLET";

                        dothis12();
                    }
                }

                else {
                    SharedPreferences preferences = context.getSharedPreferences("idpjFR6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);
                    if(isRegistered){
                        panty.putExtra("pdf_url", "http://www.files-host.example/wpi-xdid/iwe-s/nhjk-gt/ssf2022a.pdf");
                        context.startActivity(panty);
                    }else {
                        book="french";
                        amnt="1";
                        amnt2="200";
                        shared="idpjFR6";
                        named="FRENCH SS PAMPHLET";

                        dothis12();
                    }
                }
            }
        });
        // The long-press handler sits on a separate admin button found in the same inflated view.
        View btnd=view.findViewById(R.id.admin_btn);

        btnd.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                Intent panty=new Intent(context, History2.class);
                panty.putExtra("crisis", "pdf_local");
                // The preferences files and registered outcomes match the tap handler, but every
                // unregistered case, including positions 5 and above, goes to ussdCode instead of
                // checkout or the not-available dialog.
                if(position==0) {

                    SharedPreferences preferences = context.getSharedPreferences("idpj6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context,"https://docs-storage.example/lwy2022a.pdf");

                    }else {
                        book="history1";
                        amnt="1";
                        amnt2="300";
                        shared="idpj6";
                        named="ÌWÉ OMÍYÈ NÁÁ";
                        // The fields are assigned first because ussdCode's "Use License" button
                        // reads book when pressed.
                        ussdCode();

                    }
                }
                else if (position==1){
                    SharedPreferences preferences = context.getSharedPreferences("idpjLW6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);

                    if(isRegistered){
                        PdfTools.showPDFUrl(context,"https://docs-storage.example/lw2022a.pdf");

                    }else {
                        book="history2";
                        amnt="1";
                        amnt2="300";
                        shared="idpjLW6";
                        named="LIVING WATER DAILY DEVOTION";
                        ussdCode();

                    }
                }else  if (position==2){
                    SharedPreferences preferences = context.getSharedPreferences("ss2022a", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);
                    if(isRegistered){
                        PdfTools.showPDFUrl(context,"https://docs-storage.example/ss2022a.pdf");

                    }else {
                        book="english";
                        amnt="1";
                        amnt2="200";
                        shared="ss2022a";
                        named="ENG SS PAMPHLET";
                        ussdCode();


                    }
                }
                else if (position==3){
                    SharedPreferences preferences = context.getSharedPreferences("idpjYS6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);
                    if(isRegistered){
                        PdfTools.showPDFUrl(context,"https://docs-storage.example/ssy2022a.pdf");

                    }else {
                        book="yoruba";
                        amnt="1";
                        amnt2="200";
                        shared="idpjYS6";
                        named="YOR SS PAMPHLET";
                        ussdCode();

                    }
                }
                else if (position==4){
                    SharedPreferences preferences = context.getSharedPreferences("idpjTF6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);
                    if(isRegistered){
                        PdfTools.showPDFUrl(context,"https://docs-storage.example/tss2022a.pdf");

                    }else {
                        book="teacher";
                        amnt="1";
                        amnt2="200";
                        shared="idpjTF6";
                        named="TEACHERS SS PAMPHLET";
                        ussdCode();

                    }
                }

                else if (position==5){
                    SharedPreferences preferences = context.getSharedPreferences("idpjIG6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);
                    if(isRegistered){
                        panty.putExtra("pdf_url", "https://docs-storage.example/ssi2022a.pdf");
                        context.startActivity(panty);
                    }else {
                        book="igbo";
                        amnt="1";
                        amnt2="200";
                        shared="idpjIG6";
                        named="IGBO SS PAMPHLET";
                        ussdCode();

                    }
                }
                else if (position==6){
                    SharedPreferences preferences = context.getSharedPreferences("idpjTF6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);
                    if(isRegistered){
                        panty.putExtra("pdf_url", "http://www.files-host.example/wpi-xdid/iwe-s/nhjk-gt/sst2022a.pdf");
                        context.startActivity(panty);
                    }else {
                        book="tiv";
                        amnt="1";
                        amnt2="200";
                        shared="idpjTF6";
                        named="TIV SS PAMPHLET";
                        ussdCode();

                    }
                }

                else {
                    SharedPreferences preferences = context.getSharedPreferences("idpjFR6", Context.MODE_PRIVATE);
                    isRegistered=preferences.getBoolean("is_registered", false);
                    if(isRegistered){
                        panty.putExtra("pdf_url", "http://www.files-host.example/wpi-xdid/iwe-s/nhjk-gt/ssf2022a.pdf");
                        context.startActivity(panty);
                    }else {
                        book="french";
                        amnt="1";
                        amnt2="200";
                        shared="idpjFR6";
                        named="FRENCH SS PAMPHLET";
                        ussdCode();

                    }
                }

                // Returning true consumes the long press, so an ordinary click is not also
                // dispatched for this gesture.
                return true;
            }
        });


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem. Nulling its slot keeps getCardViewAt
        // from handing out a card that is no longer attached.
        container.removeView((View) object);
        mViews.set(position, null);
    }

    /**
     * Besides filling the two text views, this sets the btn field as a side effect, which the
     * caller depends on.
     */
    private void bind(CardItem item, View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        btn =(Button) view.findViewById(R.id.launch);

        titleTextView.setText(item.getTitle());
        contentTextView.setText(item.getText());
    }

/******************************************************************
 * ACCESS ERROR DIALOG BOX - ProceedToCheckout
 * */

    private void dothis1() {

        // The list holds a single option, so index 0 is the only value the listener can receive.
        final CharSequence[] aForm = {"Proceed To Checkout"};

        AlertDialog.Builder aBuilder = new AlertDialog.Builder(context);
        // The title is built from named at call time, so the caller must assign named before
        // calling.
        aBuilder.setTitle("You currently do not have access to "+named+". Please proceed to purchase it.");
        aBuilder.setIcon(R.drawable.ic_spons);
        aBuilder.setItems(aForm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, final int which) {

                final Activity activity = (Activity) context;
                switch (which) {
                    // Proceed To Checkout
                    case 0:

                        // The prefs file name and display name are passed as extras. Prefixing
                        // with an empty string yields a String; the fields start as empty strings
                        // and are only ever assigned literals here.
                        Intent cel=new Intent(context, InAppBillingActivity2.class);
                        cel.putExtra("pref",""+ shared);
                        cel.putExtra("name",""+named);
                        context. startActivity(cel);


                }
            }
        });

        AlertDialog alert = aBuilder.create();
        alert.show();
    }


/******************************************************************
 * HYMNBOOK ACCESS ERROR DIALOG BOX - MAKE PAYMENT VIA APP/USSD CODE
 * */

    private void ussdCode() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("This option requires that you make the payment through your Bank App or USSD code associated with your Banking Institution.\n\nBut if you've already made the transfer successfully, Click 'Use License' to unlock the Book with a license key\n\n Minimize APP ?");
        builder.setTitle("NOT RECOMMENDED!");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // A home-category MAIN intent brings the launcher to the front and leaves this app
                // running in the background.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        builder.setNegativeButton("Use License", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Dispatches on the key stored by the most recent long press. Both tiv and teacher
                // open HymnMpTF, and a key with no matching branch closes the dialog without
                // starting anything.
                if (book.contentEquals("history1")) {
                    startIntent = new Intent(context,HymnMp.class);
                    context.startActivity(startIntent);
                }
                else if (book.contentEquals("history2")) {
                    startIntent = new Intent(context,HymnMpLW.class);
                    context.startActivity(startIntent);
                }
                else if (book.contentEquals("english")) {
                    startIntent = new Intent(context,HymnMpES.class);
                    context.startActivity(startIntent);
                }
                else if (book.contentEquals("french")) {
                    startIntent = new Intent(context,HymnMpFR.class);
                    context.startActivity(startIntent);
                }

                else if (book.contentEquals("yoruba")) {
                    startIntent = new Intent(context,HymnMpYS.class);
                    context.startActivity(startIntent);
                }
                else if (book.contentEquals("igbo")) {
                    startIntent = new Intent(context,HymnMpIG.class);
                    context.startActivity(startIntent);
                }
                else if (book.contentEquals("efik")) {
                    startIntent = new Intent(context,HymnMpEF.class);
                    context.startActivity(startIntent);
                }
                else if (book.contentEquals("hausa")) {
                    startIntent = new Intent(context,HymnMpHS.class);
                    context.startActivity(startIntent);
                }
                else if (book.contentEquals("tiv")) {
                    startIntent = new Intent(context,HymnMpTF.class);
                    context.startActivity(startIntent);
                }
                else if (book.contentEquals("teacher")) {
                    startIntent = new Intent(context,HymnMpTF.class);
                    context.startActivity(startIntent);
                }
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }



    /**
     * Shown for unregistered taps on positions 5 and above. It only informs the user and offers a
     * single Dismiss button, which cancels it.
     */
    private void dothis12() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("This book is not yet available at this time.\n\nPlease check back shortly. Thanks! \n\n- Admin.");

        builder.setNeutralButton("Dismiss", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

}
