/*
 * Shows a hymn index as an expandable list of 38 section headings, each holding its song titles,
 * and opens the Hymn4 activity with the chosen title in the "yoruba" extra. onCreateView inflates
 * the layout, wires an auto-complete search box fed from a string-array resource, and then calls
 * english(). english() builds the heading list, then a map from each heading to its songs, and
 * hands both to the list adapter. It must run in that order, because the map is built by walking
 * the heading list. A title reaches Hymn4 either from a tap on a song row or from a pick in the
 * search box; speech recognition only fills that box with the best match. An options-menu item
 * shows or hides the search panel, and one view in the layout is visible only while the device
 * clock is in December.
 */
package com.cytalio.cacmobileapp;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment behind the hymn index screen. It implements AdapterView.OnItemClickListener so that it
 * can register itself on the search box and get its suggestion picks in onItemClick, next to the
 * anonymous listeners that english() attaches to the expandable list.
 */
public class FrenchHymn extends Fragment implements AdapterView.OnItemClickListener {

    public final static String EXTRA_MESSAGE = "com.id.ccchpad.MESSAGE";
    public final static String EXTRA_MESSAGEE = "com.id.ccchpad.MESSAGE";
    public final static String EXTRA_MESSAGER = "com.id.ccchpad.MESSAGE";
    public final static String EXTRA_MESSAGERR = "com.id.ccchpad.MESSAGE";
    /**
     * Microphone control found in onCreateView. Its click listener animates it, shows a prompt and
     * starts the system speech recognizer with request code 1234, which onActivityResult listens
     * for.
     */
    ImageView speechButton;
    /**
     * Map from each full heading string, with its embedded line breaks and range text, to that
     * heading's song titles. It is a LinkedHashMap, so iteration keeps the order of groupList.
     * createChildList1 replaces it with a new map on every call, so a rebuild never merges with
     * old entries.
     */
    Map<String, List<String>> laptopCollection;
    /**
     * Heading strings in display order. createGroupList1 replaces this list with a new one each
     * time, and createChildList1 walks it to decide which song array each heading gets. The
     * heading list must therefore be built first.
     */
    List<String> groupList;
    /**
     * Scratch list that loadChild replaces for each heading. createChildList1 reads it right after
     * each loadChild call and stores it in the map. Each heading therefore owns a separate list
     * object, and the field ends up pointing at the list of the last heading.
     */
    List<String> childList;
    Thread timerThread;
    TextView loadingText;
    /**
     * Expandable list that shows headings as groups and songs as children. It must be found before
     * english() runs, because english() sets its adapter and click listeners.
     */
    ExpandableListView expListView;
    int myNum = 5000;
    EditText search;
    TextView searchHintText;
    ImageView searchIcon;
    ExpandableListView expandableList;
    TextView seedText;
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    Map<String, List<String>> laptopCollectionAlt;
    List<String> groupListAlt;
    List<String> childListAlt;
    RadioGroup versionRadioGroup;
    RadioButton yorubaRadio;
    RadioButton englishRadio;
    /**
     * Container of the search box. onOptionsItemSelected toggles its visibility, so it must be
     * assigned in onCreateView before any menu item can be handled.
     */
    LinearLayout searchPanel;
    /**
     * Suggestion adapter over the string-array resource. Its default filter matches an entry when
     * the whole entry, or any of its space-separated words, starts with the typed text, ignoring
     * case.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Search box with a suggestion drop-down. Speech results are written into it, and picking a
     * suggestion sends its text to Hymn4 through onItemClick. The list-tap path and the menu
     * toggle also select or clear its text.
     */
    private AutoCompleteTextView autoComplete;
    private ArrayList<String> parentItems = new ArrayList();
    private ArrayList<Object> childItems = new ArrayList();
    RelativeLayout rootLayout;
    String selectedItem;
    /**
     * Looked up in onItemClick by the same id as autoComplete, R.id.search, so both fields refer
     * to the same view once the layout is inflated.
     */
    private AutoCompleteTextView searchInput;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the system adds it to
        // the container itself. Attaching it here as well would add it twice.
        View v = inflater.inflate(R.layout.fragment_french_hymn, container, false);
        // The current time is formatted with an English month abbreviation so the check below does
        // not depend on the device language. With "dd-MMM-yyyy  hh:mm a", the text "Dec" can only
        // come from the month field, because the day, year, hour and minute fields are digits and
        // the marker is AM or PM. For example, 14-Dec-2030 09:05 PM matches and 14-Nov-2030 does
        // not.
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
        String formattedDate = df.format(c.getTime());
        // The check is made once per view creation. A screen created on the last day of November
        // keeps the view hidden until the view is recreated, even if it stays open into December.
        if (formattedDate.contains("Dec"))
            v.findViewById(R.id.empti).setVisibility(View.VISIBLE);
        else {
            // GONE rather than INVISIBLE, so outside December the view takes no space and the
            // items below it move up.
            View v0 = v.findViewById(R.id.empti);
            v0.setVisibility(View.GONE);
        }

        searchPanel = v.findViewById(R.id.aski);
        fragmentManager = getFragmentManager();
        transaction = fragmentManager.beginTransaction().addToBackStack("f1");

        String[] languages = getResources().getStringArray(R.array.colorListy);
        // Entries come from R.array.colorListy and are shown with the platform's single-text-line
        // item layout. Whatever text a user picks from this list is exactly what onItemClick
        // forwards to Hymn4.
        adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_list_item_1,languages);
        autoComplete = v.findViewById(R.id.search);
        autoComplete.setAdapter(adapter);
        // A threshold of 1 opens the drop-down after the first typed character. With the default
        // of 2, a single letter would show nothing.
        autoComplete.setThreshold(1);
        // Gives the drop-down a framed light background from the platform drawables.
        autoComplete.setDropDownBackgroundResource(android.R.drawable.dialog_holo_light_frame);
        // Registers this fragment, so a tapped suggestion arrives in onItemClick after the box has
        // already been filled with that suggestion's text.
        autoComplete.setOnItemClickListener(this);

        // Hint text view with id R.id.se. The group-click listener in english() looks the same id
        // up again to slide it out and hide it.
        searchHintText = v.findViewById(R.id.se);

        expListView = v.findViewById(R.id.laptop_list);

        // Runs only after expListView is assigned above. It builds the two data structures and
        // installs the adapter, so the list is filled before the view is returned.
        english();

       speechButton = v.findViewById(R.id.seem);
        // On a tap, the button fades through the alpha animation, a prompt toast appears, and the
        // recognizer activity is launched. Its answer comes back later through onActivityResult,
        // not through this method.
        speechButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.alpha);

                // Here v is the tapped view passed to onClick, which shadows the outer layout
                // view, so only the button runs the animation.
                v.startAnimation(animation);

                Toast.makeText(getActivity(), "So gbolohun oro kan lara orin ti fe wa...", Toast.LENGTH_LONG).show();
                Toast.makeText(getActivity(), "So gbolohun oro kan lara orin ti fe wa......", Toast.LENGTH_LONG).show();
                // Asks any installed recognizer for free-form speech. No EXTRA_LANGUAGE is set, so
                // the recognizer uses its own default language.
                Intent speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                try {
                    // Launching through the fragment sends the result to this fragment's
                    // onActivityResult. The code 1234 must match the case there, or the recognized
                    // text is dropped.
                    startActivityForResult(speechIntent, 1234);
                } catch (ActivityNotFoundException e) {
                    // Thrown when no activity on the device handles ACTION_RECOGNIZE_SPEECH. The
                    // toast replaces the launch and nothing else changes.
                    Toast.makeText(getActivity(), "Speech recognition is not available on this device", Toast.LENGTH_LONG).show();
                }
            }
        });



        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls the Fragment implementation first, then handles only code 1234. Any other request
        // code falls through the switch without effect.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1234:
                // A cancelled or failed recognition returns a code other than RESULT_OK and leaves
                // the search box untouched.
                if (resultCode == getActivity().RESULT_OK) {
                    // The recognizer lists candidate transcriptions with the most likely first, so
                    // speech.get(0) takes its best guess. For example, if it returns two phrases,
                    // only the first is used.
                    ArrayList<String> speech = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String strSpeech2Text = speech.get(0);
                    // Setting text on an AutoCompleteTextView runs its filter, so the spoken words
                    // narrow the suggestions as typed text would. Hymn4 is not opened until the
                    // user picks one.
                    autoComplete.setText(strSpeech2Text);

                }
                // Ends the only handled case, so nothing else in this method runs for a speech
                // result.
                break;
        }
    }

    /**
     * Only swaps the background of the tapped view for R.drawable.id. Unlike engV, it does not
     * rebuild the list.
     */
    public void yorV(View view) {
        view.setBackgroundResource(R.drawable.id);
    }

    /**
     * Marks the tapped view with the same background, then calls english() again. That call builds
     * new heading and song lists, a new map and a new adapter, so repeated taps replace the data
     * instead of adding to it.
     */
    public void engV(View view) {
        view.setBackgroundResource(R.drawable.id);

        english();
    }

    /**
     * Fills the expandable list. The heading list must exist before the song map because
     * createChildList1 loops over groupList. The adapter and both click listeners are created
     * again on every call and replace the ones set before.
     */
    private void english() {

        createGroupList1();


        // Relies on groupList from the previous call. Run on its own first, it would loop over a
        // null list and fail.
        createChildList1();

        // The project adapter gets the host activity as context, the heading order from groupList
        // and the children from the map. Both must hold the same headings, or a group would have
        // no child list to show.
        ExpandableListAdapter expListAdapter = new ExpandableListAdapter(
                getActivity(), groupList, laptopCollection);
            // Replacing the adapter drops the old one, so data from an earlier call stops being
            // shown.
            expListView.setAdapter(expListAdapter);
            // Any heading tap hides the hint text view. The same tap also expands or collapses the
            // group, because the listener returns false.
            expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {

                    // Hiding the hint option on click of any hymn list
                    final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
                    // Uses getView(), which is set only after onCreateView returns. Group taps can
                    // only happen once the view is on screen, so it is not null here.
                    FrenchHymn.this.getView().findViewById(R.id.se).startAnimation(animation);

                    // After this, the hint stays hidden for the life of this view. Nothing in this
                    // fragment makes it visible again.
                    FrenchHymn.this.getView().findViewById(R.id.se).setVisibility(View.GONE);

                    // Returning false leaves the tap unhandled, so ExpandableListView still
                    // performs its default expand or collapse. Returning true would stop groups
                    // from opening.
                    return false;
                }
            });

            // A song row tap sends that row's exact title text to Hymn4.
            expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {

                    // getChild returns Object. The cast holds because every child list in the map
                    // is built from String arrays.
                    String selectedItem = (String) expListAdapter.getChild(
                            groupPosition, childPosition);

                    // Accent-free form of the song name; the result is not used, the title is passed as it is
                    selectedItem.toLowerCase().replace(" ", "-").replace("é", "e")
                            .replace("á", "a").replace("à", "a").replace("ë", "e").replace("ü", "u")
                            .replace("ï", "i").replace("ö", "o").replace("è", "e").replace("ú", "u")
                            .replace("ù", "u").replace("ì", "i").replace("í", "i").replace("ò", "o")
                            .replace("ó", "o").replace("â", "a").replace("ê", "e").replace("û", "u")
                            .replace("î", "i").replace("ô", "o").replace("'", "");

                    // Selects all text in the search box, so the next typed character replaces the
                    // old query instead of adding to it.
                    autoComplete.selectAll();

                    Intent intent = new Intent(getActivity(), Hymn4.class);
                    // Hymn4 receives the song label unchanged under the key "yoruba", for example
                    // "Orin 001 - Olus'aguntan eni Re". Editing a label in the arrays below
                    // changes the value Hymn4 receives.
                    intent.putExtra("yoruba", selectedItem);
                    startActivity(intent);
                    // Must follow startActivity right away, so the new screen fades in and this
                    // one fades out instead of using the default window animation.
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // Returning true marks the child tap as handled.
                    return true;
                }
            });

        }

    /**
     * Creates a new list on each call. Each heading is a name, a blank line, and the range in
     * parentheses, so an expanded row shows three lines. Each heading must match, character for
     * character, the string tested for it in createChildList1, and no two headings may be equal. A
     * duplicate would overwrite its map entry and leave a group without a matching key.
     */
    private void createGroupList1() {
        groupList = new ArrayList<String>();
        // The range in parentheses is display text only. No code compares it with the numbers in
        // the song labels.
        groupList.add("OWURO\n" +
                "\n" +
                "(1 - 18)"); //1-18
        groupList.add("ALE\n" +
                "\n" +
                "(19 - 35)");  //19-35
        groupList.add("OJO OLUWA\n" +
                "\n" +
                "(36 - 64)");  //36-64
        groupList.add("IYIN\n" +
                "\n" +
                "(65 - 115)");  //65-115
        groupList.add("BIBO JESU\n" +
                "\n" +
                "(116 - 147)");  //116-147
        groupList.add("IBI KRISTI\n" +
                "\n" +
                "(148 - 170)");  //148-170
        groupList.add("IBERE ATI OPIN ODUN\n" +
                "\n" +
                "(171 - 187)");  //171-187
        groupList.add("IPE ATI IKILO\n" +
                "\n" +
                "(188 - 229)");  //188-229
        groupList.add("LENTI ATI IRONUPIWADA\n" +
                "\n" +
                "(230 - 286)");  //230-286
        groupList.add("OJO ISIMI OPE\n" +
                "\n" +
                "(287 - 291)");  //287-291
        groupList.add("IJIYA ATI IKU\n" +
                "\n" +
                "(292 - 324)");  //292-324
        groupList.add("AJINDE\n" +
                "\n" +
                "(325 - 347)");  //325-347
        groupList.add("OJO OLUWA LEHIN AJINDE\n" +
                "\n" +
                "(348 - 352)");  //348-352
        // Two spaces between the first two words are part of the key. The matching test in
        // createChildList1 has the same two spaces, and the strings must change together.
        groupList.add("IGOKE  RE ORUN\n" +
                "\n" +
                "(353 - 363)");  //353-363
        groupList.add("EMI MIMO\n" +
                "\n" +
                "(364 - 388)");  //364-388
        groupList.add("ISOJI PENTIKOSTI\n" +
                "\n" +
                "(389 - 416)");  //389-416
        groupList.add("ITANKALE IHINRERE\n" +
                "\n" +
                "(417 - 449)");  //417-449
        groupList.add("ORO OLORUN\n" +
                "\n" +
                "(450 - 476)");  //450-476
        groupList.add("IRIBOMI\n" +
                "\n" +
                "(477 - 489)");  //477-489
        groupList.add("IDAPO MIMO\n" +
                "\n" +
                "(490 - 508)");  //490-508
        groupList.add("IGBEYAWO MIMO\n" +
                "\n" +
                "(509 - 518)");  //509-518
        groupList.add("AWON OMODE ATI ODO\n" +
                "\n" +
                "(519 - 561)");  //519-561
        groupList.add("ADURA\n" +
                "\n" +
                "(562 - 608)");  //562-608
        groupList.add("IWOSAN\n" +
                "\n" +
                "(609 - 624)");  //609-624
        groupList.add("IGBAGBO\n" +
                "\n" +
                "(625 - 638)");  //625-638
        groupList.add("ISOKAN ATI ALAFIA\n" +
                "\n" +
                "(639 - 649)");  //639-649
        groupList.add("IGBA OGBO\n" +
                "\n" +
                "(650 - 653)");  //650-653
        // This heading also holds a double space, which the equals test for songs27 repeats
        // exactly.
        groupList.add("IKORE ATI AWON  AJODUN\n" +
                "\n" +
                "(654 - 662)");  //654-662
        groupList.add("IFE\n" +
                "\n" +
                "(663 - 706)");  //663-706
        groupList.add("ITONI ATI AABO\n" +
                "\n" +
                "(707 - 713)");  //707-713
        groupList.add("ISE ATI ISIN\n" +
                "\n" +
                "(714 - 803)");  //714-803
        groupList.add("AWON IDANWO ATI ISEGUN\n" +
                "\n" +
                "(804 - 868)");  //804-868
        groupList.add("IMULOKANLE\n" +
                "\n" +
                "(869 - 891)");  //869-891
        groupList.add("IKOLE ATI IYASIMIMO\n" +
                "\n" +
                "(892 - 905)");  //892-905
        // The trailing space after the name is part of the key. Removing it here but not in the
        // test below would send this group's lookup to the final else and give it the songs37
        // list.
        groupList.add("AWON IRANSE OLORUN \n" +
                "\n" +
                "(906 - 923)");  //906-923
        groupList.add("IDAGBERE\n" +
                "\n" +
                "(924 - 934)");  //924-934
        // This heading has a double space too, and its test in createChildList1 must keep it.
        groupList.add("IJO ASEGUN  ATI AJAGUN\n" +
                "\n" +
                "(935 - 1000)");  //935-1000
        // The last heading numbers from 1 again because its songs carry their own "Oniruuru"
        // numbering. No equals test names it: it receives its songs only through the final else
        // branch.
        groupList.add("AWON ONIRUURU\n" +
                "\n" +
                "(1 - 50)");  //1-50
    }

    /**
     * Builds one String array per heading, songs0 through songs37. It then walks groupList in
     * order and stores a fresh list for each heading in a new LinkedHashMap. The method reads
     * groupList and so must run after createGroupList1. A heading that matches none of the tests,
     * including one edited in only one place, gets the songs37 titles.
     */
    private void createChildList1() {


        // Every label is shown as a child row and passed as is to Hymn4 on tap. The "Orin NNN - "
        // prefix and the spacing inside each label are part of the value sent, so two labels that
        // differ only in spacing are different values.
        String[] songs0 = {"Orin 001 - Olus'aguntan eni Re", "Orin 002 - Ife orun, alail'egbe",
                "Orin 003 - Ji okan mi, ba orun ji", "Orin 004 - Oluwa mi, mo njade lo",
                "Orin 005 - Wa s'odo mi, Oluwa mi", "Orin 006 - Krist's t'ogo Re ka aye",
                "Orin 007 - Wa s'adura ooro", "Orin 008 - Imole oro didun yi ",
                "Orin 009 - Jesu, Otun ododo", "Orin 010 - Baba mi, gbo t'emi",
                "Orin 011 - Lekan si, bi orun ti nran", "Orin 012 - Je ki nsun mo O l'ojojumo",
                "Orin 013 - Mole wa I' afonifoji", "Orin 014 - Ninu gbogbo ewu oru",
                "Orin 015 - Ife orun sokale", "Orin 016 - Baba, a sope 'toju Re",
                "Orin 017 - Oluwa, emi y'o korin", "Orin 018 - L'ojojumo l'a ngbe O ga"};

        String[] songs1 = {"Orin 019 - Ogo f'Olorun l'ale yi", "Orin 020 - Orun fere wo na",
                "Orin 021 - Ife Re da wa si loni", "Orin 022 - Wa ba mi gbe, ale fere le tan",
                "Orin 023 - Iwo Imole okan mi", "Orin 024 - IL'oju ale 'gbat'orun wo",
                "Orin 025 - Baba, a tun pade l'oko Jesu", "Orin 026 - 'Wo Imole larin okun aye",
                "Orin 027 - K'ato sun, Olugbala wa", "Orin 028 - Jesu, bukun wa k'a to lo",
                "Orin 029 - Oluwa, ojo to fun wa pin", "Orin 030 - Ojo oni koja lo",
                "Orin 031 - Oro didan ti rekoja", "Orin 032 - Ki nto sun, fun ore t'oni",
                "Orin 033 - L'alafia l'Olorun", "Orin 034 - Orun ti de iwo re",
                "Orin 035 - Agboju s'oke si O"};

        String[] songs2 = {"Orin 036 - Jesu wa s'arin wa", "Orin 037 - E sin Oluwa ninu ewa iwa mimo",
                "Orin 038 - E wa k'a korin s'Oluwa", "Orin 039 - E yin te fe Oluwa",
                "Orin 040 - E yin t'e f'Oluwa", "Orin 041 - Ko su wa lati ma ko orin ti igbani",
                "Orin 042 - Wa, je k'a jumo f'ohun kan", "Orin 043 - Oluwa gbo adura wa",
                "Orin 044 - Ojo 'simi at'ayo", "Orin 045 -Oluwa ojo simi",
                "Orin 046 -Jesu, a fe pade", "Orin 047 -Ojo mefa t'ise koja",
                "Orin 048 -Eyi l'ojo t'Oluwa da", "Orin 049 -Didun ni 'se na, Oba mi",
                "Orin 050 -K'ojo 'simi yi to tan", "Orin 051 -O jo mole l'eyi",
                "Orin 052 -Emi wa ba wa pe", "Orin 053 -Je k'a yin Oluwa 'simi",
                "Orin 054 -B'o o ti dun to l'oj' owo yi", "Orin 055 -Olorun wa Orun",
                "Orin 056 -Gbogb' ogun orun nro keke", "Orin 057 -Bi mo ti yo lati gb'oro",
                "Orin 058 -Ayo l'ojo 'simi fun mi", "Orin 059 -Ose, ose rere",
                "Orin 060 -Ji, eyin mimo ji", "Orin 061 - Imole, ojo 'simi",
                "Orin 062 - Ojo isimi Olorun", "Orin 063 - A be, a fe ri O", "Orin 064 - Akoko odun at'osu"};

        String[] songs3 = {"Orin 065 - Dide, yin Oluwa", "Orin 066 - Fi iyin fun Jesu, Olurapada wa",
                "Orin 067 - Em'oyin Oluwa fun ife Re", "Orin 068 - Eyin Oba ogo, on ni Olorun",
                "Orin 069 - B'oruko Jesu ti dun to", "Orin 070 - Yin Olorun Abra'am",
                "Orin 071 - E je k'a f'inu didun", "Orin 072 - Niwaju ite Jehofa",
                "Orin 073 - N'nu gbogbo ayida aye", "Orin 074 - Fun anu t'o po b'iyanrin",
                "Orin 075 - Emi 'ba n'egberun ahon", "Orin 076 - E wole f'oba, ologo julo",
                "Orin 077 - Gbogbo aye, gbe Jesu ga", "Orin 078 - Aleluya orin t'o dun",
                "Orin 079 - Okan mi yin Oba Orun", "Orin 080 - Ji, okan mi, dide l'ayo",
                "Orin 081 - Olori ijo t'orun", "Orin 082 - Gbogbo eyin ti ngbe aye",
                "Orin 083 - Si O Olutunu Orun", "Orin 084 - Mimo, Mimo, Mimo Olodumare",
                "Orin 085 - Baba oke orun", "Orin 086 - Olorun Metalokan",
                "Orin 087 - A f'iyin ailopin", "Orin 088 - Yin Olorun oba wa", "Orin 089 - A f'ope f'Olorun",
                "Orin 090 - Iyin f'Eni mimo julo", "Orin 091 - Oluwa gunwa lori'te",
                "Orin 092 - Gbe Oluwa ga pelub mi", "Orin 093 - Ogo ni f'Oluwa to se ohun nla",
                "Orin 094 - E de l'ade pupo", "Orin 095 - Yin Oluwa Olodumare, Oba Eleda",
                "Orin 096 - Olorun Oluwa l'oba", "Orin 097 - Olorun 'gba'okan mi wo",
                "Orin 098 - Kini un o fun Olorun mi", "Orin 099 - Oba aiku, airi orisun ogbon",
                "Orin 100 - Oba ogo, alafia", "Orin 101- E yoloni pel'ohun kan",
                "Orin 102- YinOlurapada re", "Orin 103 - Yin Oluwa, eyin mimo",
                "Orin 104 - Gbo orin awon ayanfe", "Orin 105 - Gbo orin 'yin dida aye",
                "Orin 106 - Awa f'ori bale fun", "Orin 107 - Ogo fun Olorun Baba",
                "Orin 108 - F'oruk'Olorun loke", "Orin 109 - E fi ogo fun Baba",
                "Orin 110 - Olorun Metalokan", "Orin 111 - Baba orun 'jinle 'fe Re",
                "Orin 112 - Baba Eleda wa", "Orin 113 - Olorun Olodumare",
                "Orin 114 - A ko 'rin s'Omo Olorun", "Orin 115 - Baba, Eleda wa"};

        String[] songs4 = {"Orin 116 - Jesu mbo! ko oro ayo na", "Orin 117 - Jesu mbo l'ofurufu pe l'ayo",
                "Orin 118 - Awa nsona, awa nduro titi 'boji y'o fi ya",
                "Orin 119 - Gbo 'gbe ayo! Oluwa de", "Orin 120 - Iwo mbowa, Oluwa mi",
                "Orin 121 - Ijo ti nduro pe", "Orin 122 - Oluwa, agbara fo 'hun",
                "Orin 123 - Gbo ohun alore", "Orin 124 - Yo eyin onigbagbo",
                "Orin 125 - Wa, Iwo Jesu t'a nreti", "Orin 126 - 'Mole t'o da gbogbo nkan",
                "Orin 127 - Sum'odo wa Imanuel'", "Orin 128 - L'eba odo Jordani ni",
                "Orin 129 - Iwo Onidajo", "Orin 130 - Oluwa ni Oba",
                "Orin 131 - Wo Oluwa l'awosanma", "Orin 132 - Olorun! Kini mo ri yi!",
                "Orin 133 - Egbe ori yin soke", "Orin 134 - Oko 'yawo de!",
                "Orin 135 - Jesu ti Baba ti gbega", "Orin 136 - Aye ha nsaferi nipa",
                "Orin 137 - Imole awon t'o joko", "Orin 138 - 'Wo Jesu t'a ti nreti",
                "Orin 139 - Iwo mbowa, Oluwa", "Orin 140 - Oluwa mbo; aye yo mi",
                "Orin 141 - Wo oju sanma ohun ni", "Orin 142 - Oru bu koja tan",
                "Orin 143 - Jesu kigbe pe", "Orin 144 - Ojo 'dajo, ojo eru!",
                "Orin 145 - Onidajo mbo wa", "Orin 146 - Eyin t'o ngb'oke orun",
                "Orin 147 - Jesu t'o ga julo l'orun"};

        String[] songs5 = {"Orin 148 - Ogo f'Olorun lok'orun", "Orin 149 - Ji, 'wo Kristian, k'o ki oro ayo",
                "Orin 150 - E yin angel' l'orun ogo", "Orin 151 - Gbo eda orun nkorin",
                "Orin 152 - Ayo b'aye! Oluwa de", "Orin 153 - Ayo kun okan wa l'oni",
                "Orin 154 - Wa eyin olooto!", "Orin 155 - Ilu t'o dara po l'aye",
                "Orin 156 - B'awon ara igbani", "Orin 157 - Bi awon Olus'agutan",
                "Orin 158 - A f'ope fun Olorun wa", "Orin 159 - Omo n'bujeran l'omo Maria",
                "Orin 160 - Alafia f'aye at'eeyan", "Orin 161 - Gbo iro orin angeli",
                "Orin 162 - Eyin onirele", "Orin 163 - Irawo owuro Ologo julo",
                "Orin 164 - Onigbagbo, e bu s'ayo", "Orin 165 - Onigbagbo, e bu s'ayo",
                "Orin 166 - Ojo ayo nlanla na de", "Orin 167 - E ji, eyin eniyan",
                "Orin 168 - 'Gba Jehofa da aye", "Orin 169 - Ma wo 'le, Jesu t'a nreti",
                "Orin 170 - O de, Kristi Oluwa"};

        String[] songs6 = {"Orin 171 - Baba je nya Odun yi", "Orin 172 - Leyin odun die",
                "Orin 173 - Igba mi d'owo Re", "Orin 174 - Apata ayeraye",
                "Orin 175 - Ojo ati akoko nlo", "Orin 176 - Olorun t'odun t'o koja",
                "Orin 177 - Olorun Betel' eni ti", "Orin 178 - N'ibere odun yi, odun titun yi",
                "Orin 179 - Oluwa alafia wa", "Orin 180 - Odun miran ti koja",
                "Orin 181 - Olorun at' ireti mi", "Orin 182 - B'orun l'aiduro ti rin",
                "Orin 183 - Oluwa at'igbala wa", "Orin 184 - Oluwa fi apa Re han",
                "Orin 185 - A yin O, Oluranwo wa", "Orin 186 - Olorun wa, je k'iyin Re",
                "Orin 187 - Alakoso ti orun"};

        String[] songs7 = {"Orin 188 - Elese, e yipada", "Orin 189 - Ojo nla kan mbo wa",
                "Orin 190 - Ojo 'binu, ojo eru", "Orin 191 - Ojo'binu,ojo eru",
                "Orin 192 - Ipe t'o ni 'bukun lat'oke orun", "Orin 193 - Mo ni Olugbala kan",
                "Orin 194 - O gbo ohun Jesu t'O nwi", "Orin 195 - Wa gba isimi re",
                "Orin 196 - Wa, nigbati Kristi npe o", "Orin 197 - Aye si mbe! ile Od'agutan",
                "Orin 198 - Eredi irokeke yi", "Orin 199 - Loni ni Jesu pe!",
                "Orin 200 - Wa sodo Mi, alaare", "Orin 201 - Y'ara, elese, k'o gbon!",
                "Orin 202 - Otosielese, e wa", "Orin 203 - Pada, asako s'ile re",
                "Orin 204 - Elese, gba 'hinrere gbo!", "Orin 205 - Emi are ti nsako",
                "Orin 206 - Iye wa ni wiwo Eni t'a kan mo 'gi", "Orin 207 - Ipe ihinrere na ni yi, Wa wo",
                "Orin 208 - Oluwa ran mi ni 'se, Aleluya!", "Orin 209 - Isun 'wenumo kan mbe",
                "Orin 210 - Agogo ihinrere", "Orin 211 - Oluwa mo gb'ohun Re",
                "Orin 212 - Gbogbo eni t'ongbe ngbe, wa!", "Orin 213 - Wa, alare, elese",
                "Orin 214 - Wa s'odo Jesu, mase duro", "Orin 215 - Tani y'o koko tele Jesu",
                "Orin 216 - Gbo elese bi Olorun re ti npe o", "Orin 217 - 'Gbala-ofe s'owon bi",
                "Orin 218 - Elese o ha gan ise", "Orin 219 - Mura, elese, lati gbon",
                "Orin 220 - Nihinyi n'isimi gbe wa", "Orin 221 - Ojo nsure, o nkoja",
                "Orin 222 - Nibo n'isimi wa", "Orin 223 - Kini Jesu 'ba tun se",
                "Orin 224 - Tire l'ola Baba", "Orin 225 - Eyin t'ongbe ngbe, e wa mu",
                "Orin 226 - Emi okan wa npe", "Orin 227 - Bi Krist' ti da okan mi nde",
                "Orin 228 - Lekan, mo j'elese, sugbon mo", "Orin 229 - L'ekan, oju mi ti fo s'ogo Oluwa"};

        String[] songs8 = {"Orin 230 - Bi a ba ko ese mi sile", "Orin 231 - Gbogb' ohun t'o nfa mi, mo fi 'le",
                "Orin 232 - Jesu, l'ojo anu yi", "Orin 233 - Okan mi, sunmo 'te anu",
                "Orin 234 - Elese mo nfe 'bukun", "Orin 235 - Jesu, jo ranti mi",
                "Orin 236 - Oluwa, ma m'oju kuro", "Orin 237 - O su mi lati ma sako",
                "Orin 238 - Ki 'se l'aini 'reti", "Orin 239 - Bi mo ti ri , lai s'awawi",
                "Orin 240 - Ibu ife, o le je", "Orin 241 - Olugbala, gb'ohun mi",
                "Orin 242 - Oluwa, emi sa ti gb'ohun Re", "Orin 243 - Lati 'nu ide ibanuje",
                "Orin 244 - Gbogbo eje eran", "Orin 245 - Wa, Oluwa Olusegun", "Orin 246 - Jesu 'Wo ore elese",
                "Orin 247 - Olugbala Israel", "Orin 248 - A! nibo ni mba lo",
                "Orin 249 - Olorun mi, Olorun mi!", "Orin 250 - Olorun, kil'emi y'o mu",
                "Orin 251 - Olorun 'yanu ogo Re", "Orin 252 - Ero didun ni t'ese mi",
                "Orin 253 - Mo gbo Jesu wipe", "Orin 254 - Isun kan wa to kun f'eje",
                "Orin 255 - A ko fi oro ra mi", "Orin 256 - Oluwa, Iwo ha wipe",
                "Orin 257 - O re-ofe b' o ti dun to", "Orin 258 - Jesu Olu'f' okan mi",
                "Orin 259 - Okan mi yo ninu Oluwa", "Orin 260 - Dide, emi mi, nde",
                "Orin 261 - Ore ofe, ohun", "Orin 262 - Ajigbese opo anu",
                "Orin 263 - Mo ti de ile ore-ofe", "Orin 264 - Af' ayo ro ore-ofe",
                "Orin 265 - Alabukun l'eni t' o ri", "Orin 266 - Jesu, f'oju anu Re",
                "Orin 267 - Gbogb'aye kun fun orin", "Orin 268 - Or'ofe nipa 'gbagbo",
                "Orin 269 - Mo ti de 'bi orisun 'wenumo", "Orin 270 - Etutu eje Krist' t'a ta sile",
                "Orin 271 - Lekan mo wa ninu ide ese", "Orin 272 - Gba Jesu wo mi san",
                "Orin 273 - Gba mo t'Oba mi wa pelu okan tite", "Orin 274 - Lekan mo nwa 'bukun, 'wosan ore Re",
                "Orin 275 - Ninu aini ni mo to Jesu wa", "Orin 276 - Wo Oluwa oke",
                "Orin 277 - Eyi lase nla Jehofa", "Orin 278 - Ebi ese npa mi l'eru",
                "Orin 279 - Oluwa, sanu, dariji", "Orin 280 - Oluwa b'agbowode ni",
                "Orin 281 - Baba wa orun npe", "Orin 282 - Alaimo ni emi",
                "Orin 283 - Lekan, mo jina s'oluwa", "Orin 284 - Isun kan wa to kun f'eje",
                "Orin 285 - Mo ni orin kan ti mo fe", "Orin 286 - A Jesu, Iwo nduro"};

        String[] songs9 = {"Orin 287 - Ma g'esin lo l'olanla Re", "Orin 288 - Gbogb'ogo, iyin, ola",
                "Orin 289 - Awon ewe Salemu", "Orin 290 - Iyin, ope at'olanla",
                "Orin 291 - Hosana s'Omo Dafidi"};

        String[] songs10 = {"Orin 292 - Irapada Itan iyanu", "Orin 293 - Gba 'ba fe ya mi kuro lod'Oluwa",
                "Orin 294 - O ti ka itan agbelebu", "Orin 295 - Olorun Olufe, kinla",
                "Orin 296 - Lo s'ogba Getsemane", "Orin 297 - Oganjo gan l'oke Olif'",
                "Orin 298 - O pari l'Olugbala ke", "Orin 299 - Wo Olugbala araye",
                "Orin 300 - W'Olori Alufa giga", "Orin 301 - Ara,e wa ba mi s'ofo'",
                "Orin 302 - Ogo ni fun Jesu", "Orin 303 - Oke kan mbe jina rere",
                "Orin 304 - Okun l'ale tutu n'ile", "Orin 305 - Ki Jesu ha nikan jiya",
                "Orin 306 - E gb'ohun ife at'anu", "Orin 307 - O f'ara Re fun mi",
                "Orin 308 - Wo Od'agutan ti o ru", "Orin 309 - Wakati didun ni fun mi",
                "Orin 310 - Gbati mo ri agbelebu", "Orin 311 - Ife l'o to bayi",
                "Orin 312 - Eyin ti nkoja", "Orin 313 - Olugbala mi ha gb'ogbe",
                "Orin 314 - 'Wo t'O mbebe f'ota Re", "Orin 315 - N'iwaya 'jakadi,  On nikan nja",
                "Orin 316 - O se Olugbala mi ta", "Orin 317 - Eni 'kanu oruko",
                "Orin 318 - O ha le je pe mo n'ipin", "Orin 319 - Jesu, eje ododo Re",
                "Orin 320 - Kristi ku l'ori agbelebu", "Orin 321 - Mo nko 'rin ti Eni t'o gb'emi mi la",
                "Orin 322 - Ife ti Jesu ni si mi", "Orin 323 - Agbelebu ni ere mi",
                "Orin 324 - Eje k'a to Jesu wa lo"};

        String[] songs11 = {"Orin 325 - Pelu iye didan", "Orin 326 - Oluwa ji loto",
                "Orin 327 - L'owuro ojo ajinde", "Orin 328 - Oro ayo na de",
                "Orin 329 - Jesu ye titi aye", "Orin 330 - Eyi l'ojo ajinde",
                "Orin 331 - Kabo ojo rere l'ao ma wi titi", "Orin 332 - Ji, ji okan ayo ji, ji",
                "Orin 333 - Ija d'opin, ogun si tan", "Orin 334 - Kristi' Oluwa ji loni",
                "Orin 335 - Aleluya, Aleluya", "Orin 336 - Jesu, Ore elese ku",
                "Orin 337 - Eyin ti e nwa Oluwa", "Orin 338 - Tire ni ogo Omo nla Baba",
                "Orin 339 - Ke kabiyesi! gbe ilekun soke", "Orin 340 - A mu ileri se",
                "Orin 341 - Orun, korin! Aye, yo", "Orin 342 - Mo wi fun olukuluku",
                "Orin 343 - B'elese s'owo po", "Orin 344 - Jesu t'O ku, k'O gb'aye la",
                "Orin 345 - Oluwa ji loto", "Orin 346 - Oluwa ji loto",
                "Orin 347 - Olorun wa mbe larin wa"};

        String[] songs12 = {"Orin 348 - Kabo Ojo 'simi", "Orin 349 - Bugbe re ti l'ewa to",
                "Orin 350 - Hosana si Oluwa wa", "Orin 351 - Mo mo p'Oludande mi mbe",
                "Orin 352 - Jesu Olugbala aye"};

        String[] songs13 = {"Orin 353 - A gbe ilekun wura ro", "Orin 354 - Eyin t'e f'Oluwa",
                "Orin 355 - Wo Asegun b'O ti g'oke", "Orin 356 - Alafia f'ojo na",
                "Orin 357 - Kristi, l'ehin isegun", "Orin 358 - Olorun goke lo",
                "Orin 359 - Iwo ti goke lo", "Orin 360 - O ti lo, awosanmo",
                "Orin 361 - E gbo iro orin ayo orun", "Orin 362 - Onigbagbo, e wa",
                "Orin 363 - A ha iho ayo mimo"};

        String[] songs14 = {"Orin 364 - Iwo elese, emi nfi anu pe", "Orin 365 - O kan mi sipaya, Oluwa",
                "Orin 366 - 'Gbat agbra Olorun de", "Orin 367 - Oluwa, awa gbagbo pe",
                "Orin 368 - Emi mimo, s'okan wa", "Orin 369 - Olurapada wa, k'On to",
                "Orin 370 - Gbani t'Olorun sokale", "Orin 371 - W o Olorun Emi",
                "Orin 372 - emi eleda, nipa Re", "Orin 373 - Emi mimo 'Daba orun",
                "Orin 374 - Wa. Parakiti mimo", "Orin 375 - Wa, mi si wa ,Emi Mimo",
                "Orin 376 - Emi Mimo ' Daba orun", "Orin 377 - Emi orun gb'adura wa",
                "Orin 378 - Emi 'bukun ti a nsin", "Orin 379 - Emi alagbara",
                "Orin 380 - Emi ki y'o fi yin sile", "Orin 381 - Awa pejo s'iwaju Re",
                "Orin 382 - A wa pejo l'oruko Re", "Orin 383 - Mi si mi, Olorun",
                "Orin 384 - Ina Emi Orun, ma jo ninu mi", "Orin 385 - Emi ore , bami gbe",
                "Orin 386 - Baba wa orun , awa de", "Orin 387 - Alejo kan ma nkan 'kun"};

        String[] songs15 = {"Orin 389 - Jise Re nde, Jesu", "Orin 390 - Nipa igbagbo ninu Krist",
                "Orin 391 - Enikan ti o ba gba Jesu gbo", "Orin 392 - Jesu wipe oun li on",
                "Orin 393 - L'ekan mo ba ese ja", "Orin 394 - Gba Jesu de lati f'ere fun wa",
                "Orin 395 - Are mu o, aye su o", "Orin 396 - Duro pelu okan kan",
                "Orin 397 - Itan iyanu t'ife", "Orin 398 - Jesu y'o gba elese",
                "Orin 399 - Are mu o, okan re po ruru", "Orin 400 - Okan mi, a tun fi Jesu lo o",
                "Orin 401 - Wa, okan t'eru ese npa", "Orin 402 - Oluwa mi,mo ke pe O",
                "Orin 403 - E tun won ko fun mi, ki ngbo", "Orin 404 - Wo oro dun julo",
                "Orin 405 - Onisegun nla wa nihin", "Orin 406 - Ki n'ireti ipe wa je",
                "Orin 407 - Iyipada 'yanu l'aye mi lati se", "Orin 408 - Afoju agbe na, wa leba ona",
                "Orin 409 - So fun wa b'o ti se gba idariji", "Orin 410 - Nin' aginju ese, Jesu wa mi ri",
                "Orin 411 - Jesu f'eje Re ra wa", "Orin 412 - Wa ,Oluwa l'anu tun wa",
                "Orin 413 - Gbo l'or' ite Re ,Alade", "Orin 414 - Ara n'nu krist' nirtori Re",
                "Orin 415 - Eyin eeyan Olorun", "Orin 416 - Awa fe ohun aye yi"};

        String[] songs16 = {"Orin 417 - Ijoye kan to Jesu wa li ale",
                "Orin 418 - Tan ihin na kale ,jakejado aye", "Orin 419 - Emi anu oto, ife",
                "Orin 420 - Gbo orin ti Jubeli", "Orin 421 - Alafia un Jesu",
                "Orin 422 - Ji apa Olorun ko ji",
                "Orin 423 - Lat' oke tutu Grinland", "Orin 424 - Keferi nasegbe l'ojojo",
                "Orin 425 - Ma sise lo,Baba re", "Orin 426 - Iwo ti okunkun",
                "Orin 427 - Gbo iro efufu lat' 'ona jinjin", "Orin 428 - Krist' ki 'joba re de",
                "Orin 429 - Wi jade larin keferi p'Oluwa  l'Oba",
                "Orin 430 - Gbo, ipe ji Jubeli", "Orin 431 - Jesu yo joba ni gbogbo",
                "Orin 432 - E fun 'pe na kikan", "Orin 433 - Emi Olorun alaye",
                "Orin 434 - Ji so sagbara Re d'otun", "Orin 435 - Jesu Oluwa ni 'se",
                "Orin 436 - Olugbala o f'ayo han", "Orin 437 - Oluwa joba aye",
                "Orin 438 - Eni nla l'Olugbala", "Orin 439 - Gbe asia na soke",
                "Orin 440 - Irawo wo l'eyi", "Orin 441 - E yo Jesu joba",
                "Orin 442 - Oluwa y'o ti pe to", "Orin 443 - Olorun mi b'ojuwo mi",
                "Orin 444 - Wo gbogbo ile okunkun", "Orin 445 - Olorun igbala wa",
                "Orin 446 - Lo wasu ihinrere Mi", "Orin 447 - E fi oju iyonu wo",
                "Orin 448 - Lati erekusu", "Orin 449 - Elese,wa sodo Jesu"};

        String[] songs17 = {"Orin 450 - Ma wi,'tori ranse Re gbo", "Orin 451 - Tan'mole Re si wa",
                "Orin 452 - B'Olorun oba orun", "Orin 453 - Bibeli iwe iyanu",
                "Orin 454 - B'onje iye fun mi", "Orin 455 - Nigbati mo joko n'ile mi",
                "Orin 456 - Bukun wakati na ti to", "Orin 457 - Bibeli mimo t'orun",
                "Orin 458 - Jesu oro Re ye", "Orin 459 - Iwo oro Olorun",
                "Orin 460 - Iwe kan wa ti kika re", "Orin 461 - Baba orun nin oro Re",
                "Orin 462 - Olorun,a so oro Re", "Orin 463 - Ba mi soro Jesu",
                "Orin 464 - Nipa imisi Re l'awon", "Orin 465 - Didun l'oro Re je fun mi",
                "Orin 466 - Ba mi soro Oluwa", "Orin 467 - Baba eda,n'nu Eni ti",
                "Orin 468 - WA iwo woli Oluwa", "Orin 469 - Emi nmi s'ori oro na",
                "Orin 470 - Di Bibeli mu b'ohun miran kuna", "Orin 471 - Mo feran iwe oroRe",
                "Orin 472 - Jesu mi,mu mi gb'ohun Re", "Orin 473 - Bawo ni awon ewe wa",
                "Orin 474 - Bibel' iwe ayeraye", "Orin 475 - La mi l'oju ki mba le ri",
                "Orin 476 - Ba wa soro f'ara han wa"};

        String[] songs18 = {"Orin 477 - Jesu ti o gba mi la", "Orin 478 - Moyo pupo pe Baba wa Orun",
                "Orin 479 - Jesu,Iwo l'a gb'ohun si", "Orin 480 - Wa Emi Mimo sokale",
                "Orin 481 - Duro,Om'ogun krist", "Orin 482 - Eni rele t'nwa'gbala",
                "Orin 483 - Oluwa,nje dariji Re", "Orin 484 - A Baptis' wa sinu iku",
                "Orin 485 - A ko gb'oro wuwo ni", "Orin 486 - Oluwa orun at'aye",
                "Orin 487 - Gbo ohun t;o dun lat'oke", "Orin 488 - Wo awon t'o wo so ala",
                "Orin 489 - Ohun ti ndun l'aginju"};

        String[] songs19 = {"Orin 490 - Agbara mbe n'nu eje Jesu", "Orin 491 - Jesu,ayo okan gbogbo",
                "Orin 492 - Gege bi oro ore Re", "Orin 493 - Mo nkebi on ongbe",
                "Orin 494 - Ki l'o le w'ese mi nu",
                "Orin 495 - 'Wo Oba aanu,lat' ori'te Re", "Orin 496 - Tal'awa iba to lo",
                "Orin 497 - Oluwa ,mo mba O pade nihin", "Orin 498 - Sunmo'hin,k'o gba Ara Oluwa",
                "Orin 499 - K'on t'o de je k'oro yi", "Orin 500 - Farahan wa n'ibi onje",
                "Orin 501 - Jesu, lwo t' o pe wa", "Orin 502 - O ti to Jesu lo fun 'wenumo bi",
                "Orin 503 - K rist mimo, Oluwa mi", "Orin 504 - Jesu, wo oninuere",
                "Orin 505 - O jo ko' ase na leyi", "Orin 506 - I sin dapo mimo",
                "Orin 507 - M o f' aye at' ife mi fun", "Orin 508 - Jesu a teriba fun O"};

        String[] songs20 = {"Orin 509 - Ife pipe, t'o tayo ero eda", "Orin 510 - lre t'a su ni Eden",
                "Orin 511 - Simi le Oluwa-Egbo", "Orin 512 - Baba, Eleda gbogbo",
                "Orin 513 - O lorun ife, a juba", "Orin 514 - A gb' okan at' ohun wa",
                "Orin 515 - Oluwa , fase Re si", "Orin 516 - Kristi n' nu' ogba, Eden",
                "Orin 517 - N' ilu kana ti Galilii", "Orin 518 - Jesu f' ara han nitoto"};

        String[] songs21 = {"Orin 519 - O jo oni lo tan", "Orin 520 - Bi osun gbege eti 'do",
                "Orin 521 - O po ikan omi", "Orin 522 - Oluso-agutan l' olugbala wa",
                "Orin 523 - Jesu Onirele", "Orin 524 - M o fe ki ndabi Jesu",
                "Orin 525 - Jesu fe mi, mo mo be", "Orin 526 - Gbat' Oba de' gba t' o ba de",
                "Orin 527 - Nigba kan ni Betlehemu", "Orin 528 - O re kan mbe fun Omode",
                "Orin 529 - Gbati samuel' ji", "Orin 530 - O na kan lo ntoka s' orun",
                "Orin 531 - Y ika or'ite Olorun", "Orin 532 - Jesu t' o wa l'oke orun",
                "Orin 533 - W a, ba wa jeun, Oluwa", "Orin 534 - A f' ope fun O, Oluwa",
                "Orin 535 - Jesu a w' odo Re", "Orin 536 - K' awa to pari eko wa,",
                "Orin 537 - Mase huwa ese", "Orin 538 - Hosana eyi e korin s' oke",
                "Orin 539 - E nikan mbe t' O feran wa", "Orin 540 - W o b' olus'agutan Israel",
                "Orin 541 - Baba orun, k' ife Re", "Orin 542 - Gba won iya salem",
                "Orin 543 - Jesu, t' opo logo", "Orin 544 - Jesu, wo t'o npe omde mora",
                "Orin 545 - Jesu, Wo onirele", "Orin 546 - Jesu nihin l' a duro",
                "Orin 547 - Gba Jesu wo templi lo", "Orin 548 - Jesu wo ti mbo agbo Re",
                "Orin 549 - Olorun, ite ogo Re", "Orin 550 - Jehofa!  Olorun ogo",
                "Orin 551 - Omode, e sunm' Olorun", "Orin 552 - Oj' oni lo",
                "Orin 553 - E dide ki a si korin", "Orin 554 - Leyin ' jo mefa t' O sise",
                "Orin 555 - Jesu Oba, a pari eko wa", "Orin 556 - Ile- eko ojo 'simi",
                "Orin 557 - OLuso agutan mi", "Orin 558 - Gb' adura wa Oluwa",
                "Orin 559 - Jesu pe omode", "Orin 560 - Balogun! Olugbala wa",
                "Orin 561 - E we ti oba Orun"};

        String[] songs22 = {"Orin 562 - Olorun awa fe", "Orin 563 - Jesu, ni b' eni Re pade",
                "Orin 564 - Oluwa, mo gbo pe, Iwo", "Orin 565 - Fun mi n'iwa mimo igbona okan",
                "Orin 566 - So gbogbo' banuje re fun Jesu", "Orin 567 - Oluso-agutan, to wa",
                "Orin 568 - Ore wo l'a ni bi Jesu", "Orin 569 - Jesu Oluwa gbgogbo wa",
                "Orin 570 - Olus' agutan, toju wa", "Orin 571 - Ma gbadura Emi mbebe, n' nu re",
                "Orin 572 - Ninu gbogbo iji ti nja", "Orin 573 - Lo l'oro kutukutu",
                "Orin 574 - Oju kan mbe ti ki togbe", "Orin 575 - Ikose ti po to, t' a nri",
                "Orin 576 - Olorun lat' ooro d' ale", "Orin 577 - W akati adura didun",
                "Orin 578 - Sa wo ite-anu", "Orin 579 - P ase' ibukun Re t' oke wa",
                "Orin 580 - Mura ebe, okan mi", "Orin 581 - Fi ibkun Re tu wa ka",
                "Orin 582 - W a, iwo isun ibukun", "Orin 583 - Olugbala, a tun fe f' ohun kan",
                "Orin 584 - K' ore ofe krist' Oluwa",
                "Orin 585 - Bi mo ti kunle, Oluwa", "Orin 586 - F' ore-ofe Re ba wa gbe",
                "Orin 587 - Ma koja mi, Olugbala", "Orin 588 - E mi ko le saini ife",
                "Orin 589 - Jesu , 'Wo Od'agutan", "Orin 590 - Baba Orun mo na' wo mi si O",
                "Orin 591 - Ran wa lowo, Oluwa wa", "Orin 592 - Jesu, nigbat' a wole",
                "Orin 593 - Iwo Od-agutan", "Orin 594 - Olorun awaamaridi", "Orin 595 - Jesu, gb' adura mi",
                "Orin 596 - Jesu, Olus'agutan", "Orin 597 - Je irran okan mi ,Oluwa",
                "Orin 598 - Jesu Wo ni t' emi laelae", "Orin 599 - Baba wa , Eleda orun",
                "Orin 600 - Wa, Jesu fi ara han", "Orin 601 - I teanu e je k' a lo",
                "Orin 602 - L' odo Re sibenigbat' ojumomo", "Orin 603 - Oluwa , Wo ki o si gba",
                "Orin 604 - Gb'okan mi gege b' o ti ri", "Orin 605 - Oluwa, gbo aroye mi",
                "Orin 606 - un mi bn' iwa pele", "Orin 607 - Si ohun ti a gbin",
                "Orin 608 - Oluwa, a wa  do'  Re"};

        String[] songs23 = {"Orin 609 - Ol urapada mi", "Orin 610 - Gbo iro ese Jesu ,O nkoja lo bayi",
                "Orin 611 - Jesu, Wo  Onisegun nla", "Orin 612 - Gbati Jesu wa l'aye",
                "Orin 613 - I seti Re lo f' owokan", "Orin 614 - Apa Re li ojo wonni",
                "Orin 615 - Jesu , okan na titi", "Orin 616 - Jesu, p'ase iwosan Re",
                "Orin 617 - W o t'opo enyan wa woto", "Orin 618 - Olorun mi, wo l'em' o pe",
                "Orin 619 - Olorun , fi opa Re", "Orin 620 - Jesu awa nwo O fun",
                "Orin 621 - Mogbekele mi le O", "Orin 622 - Ise Oluwa",
                "Orin 623 - Jesu , nigba aye Re", "Orin 624 - Eni t' o la ' ju afoju"};

        String[] songs24 = {"Orin 625 - Lionakona, 'Oluwa y'o pese", "Orin 626 - Nipa ife Olugbala",
                "Orin 627 - Igbagbo mi duro l'ori", "Orin 628 - A ba le n' igba gbo aaye",
                "Orin 629 - Ekun ko le gba mi", "Orin 630 - Om' Olorun, a ko ri O",
                "Orin 631 - Igbagbo l' ategun t'o", "Orin 632 - L' ona gbogbo t' Oluwa yan",
                "Orin 633 - Ma f' ara fun 'danwo , nitor' ese ni", "Orin 634 - Igbagbo t' ori leri na",
                "Orin 635 - Y 'o dahun gbogb' adura", "Orin 636 - Jesu l'Olusagutan m",
                "Orin 637 - Ko to k' awon mimo beru", "Orin 638 - un mi n' igbagbo to le so"};

        String[] songs25 = {"Orin 639 - A ni' se to logo kan se", "Orin 640 - Jesu, Iwo ni a nwo",
                "Orin 641 - Alabukun ni fun ife", "Orin 642 - Wo b' o ti dun , t'o si dara",
                "Orin 643 - Alafia ni f' okan na", "Orin 644 - A wa yin ife Re",
                "Orin 645 - E je k' a yin Olugbala", "Orin 646 - O ti dara to lati ri",
                "Orin 647 - Wo b' o ti dara to", "Orin 648 - E wa , e jek' a jumo",
                "Orin 649 - Kristi ni ipin mi titi"};

        String[] songs26 = {"Orin 650 - A koko wa gbogbo l'o nyara sure koja lo",
                "Orin 651 - Emi y'o d' ade wura", "Orin 652 - Iro ayo t' Ihin rere",
                "Orin 653 - Jesu le de loni"};

        String[] songs27 = {"Orin 654 - Oluwa 'kore Wo l'a yin", "Orin 655 - Wa, eyin Olope wa",
                "Orin 656 - O jo ibukun y'o si ro", "Orin 657 - A roko, a funrugbin",
                "Orin 658 - A gbe lo fun ' rugbin re", "Orin 659 - Oluwa, a gbe okan wa",
                "Orin 660 - A dupe Oluwa", "Orin 661 - Ogo, iyin , Ola",
                "Orin 662 - Oluwa orun ayem"};

        String[] songs28 = {"Orin 663 - E wa k' a jo jumo korin", "Orin 664 - Iwo, niwaju enit' okan mi nyo",
                "Orin 665 - Jesu, mo gbekele mi le O", "Orin 666 - Jesu l'Olus' agutan mi",
                "Orin 667 - Mo l'ope kan lo wa nitosi", "Orin 668 - Okan ayo mi nko' rin",
                "Orin 669 - Jesu Oluwa a fe O", "Orin 670 - Gbat' aye yi ba joja",
                "Orin 671 - O kan mi, Oluwa ni", "Orin 672 - Jesu Oluwa , oba mi",
                "Orin 673 - Mo nfe O n' gbagbogbo", "Orin 674 - B Olus'agutan rere",
                "Orin 675 - Jesu, ma to wa", "Orin 676 - Apata ayeraye",
                "Orin 677 - Ma toju mi, Jehofa nla", "Orin 678 - Tire laelae l' awa se",
                "Orin 679 - Mo mba rin , mo nba Jesu Oba mi soro", "Orin 680 - M o f' ara mi fun O",
                "Orin 681 - I feni ayeraye", "Orin 682 - Ma to wa Baba wa orun",
                "Orin 683 - Mo nkorin ife Olorun mi", "Orin 684 - Orisun igbala kikun",
                "Orin 685 - T ire, Oluwa, li ogbon", "Orin 686 - Mo gb'ohun Jesu t'o wipe",
                "Orin 687 - Kini uno fi yin Olugbala m", "Orin 688 - Mo l' ore kan , ife Re po",
                "Orin 689 - Baba, mo gb' okan mi si O", "Orin 690 - Baba orun, Wo l'o mu wa",
                "Orin 691 - I fe l'o fi wa emi", "Orin 692 - A ra, e je k' a jumo rin",
                "Orin 693 - F e enikeji re", "Orin 694 - Bukun ni fun ohun",
                "Orin 695 - Jesu Iye, Oto Ona",
                "Orin 696 - Jesu alail abawon", "Orin 697 - Awa ko orin ife Re",
                "Orin 698 - O fun mi l' edidi", "Orin 699 - N'nu ojiji Oga ogo",
                "Orin 700 - Olorun fe araye", "Orin 701 - Un o feran Re, Woodimi",
                "Orin 702 - Jesu , kiki ironu Re", "Orin 703 - O lugbala mi, ife Re",
                "Orin 704 - O ruko kan mbe ti mo fe", "Orin 705 - Ki nfe O si kristi",
                "Orin 706 - Jesu, ailopin ife Re"};

        String[] songs29 = {"Orin 707 - Jesu l' Olus' agutan mi",
                "Orin 708 - O nto mi lo , ro ero ' bukun", "Orin 709 - F' ibukun f' Oluwa",
                "Orin 710 - Olugbala mi owon", "Orin 711 - Emi ogbon, to oju wa",
                "Orin 712 - Oluwa, n' igba ewe wa", "Orin 713 -Baba orun emi fe wa"};

        String[] songs30 = {"Orin 714 - Ohun t' a fi fun O", "Orin 715 - W o orisun ohun rere",
                "Orin 716 - Mo nlo , talaka mi mbe l' odo yin", "Orin 717 - Jesu , emi o fi okan mi fun O",
                "Orin 718 - Mo gbo Olugbala mi npe", "Orin 719 - O lorun mi, Wo l' emi mi",
                "Orin 720 - E dide, Omo Igbala", "Orin 721 - E ma te siwaju, Keistian ologun",
                "Orin 722 - Di dan l' opagun wa, O nto ka s' orun", "Orin 723 - Ha egbe mi e wa asia",
                "Orin 724 - Duro, duro fun Jesu", "Orin 725 - O m' ogun krist' dide",
                "Orin 726 - O mo Olorun nlo s' ogun", "Orin 727 - A jagun Jesu l'emi bi",
                "Orin 728 - Ma so 'ra okan mi", "Orin 729 - E yin Olukore nin' oko",
                "Orin 730 - Tire titi lae awa se", "Orin 731 - Ji, okan mi dide giri",
                "Orin 732 - Jesu mo gb' agbelebu mi", "Orin 733 - Pelu ayo l'aso sise f' Oluwa",
                "Orin 734 - Gbo bi Oluwa ti mbebe", "Orin 735 - Gbe aye mi, Oluwa",
                "Orin 736 - Gbekele Olorun re", "Orin 737 - Sise tori oru mbo siseli owuro",
                "Orin 738 - Ao sise Ao sise Omo' Olorun ni wa", "Orin 739 - W a ,ma sise",
                "Orin 740 - Jesu mase je k'a simi", "Orin 741 - Ki l'awa y'o fun Olorun",
                "Orin 742 - Jesu inu wa ti dun to", "Orin 743 - Awon ti nf' ise won fale",
                "Orin 744 - Jesu ma yo mi n'nu se Re", "Orin 745 - Gbo ohun Jesu ti nke pe",
                "Orin 746 - Mo fi gbogbo re fun Jesu", "Orin 747 - Olugbala josokale",
                "Orin 748 - Kili ohun ti mo nlepa", "Orin 749 - Emi ,okan at' ara",
                "Orin 750 - Gbe ewa Re wo mi", "Orin 751 - Iwo t'o t'oke sokale",
                "Orin 752 - Jesu, emi fe ri", "Orin 753 - Jeki Eni ti o ni wa",
                "Orin 754 - Oluwa , wo iranse Re", "Orin 755 - O ha gbekele Jesu n'gbogb' ona re",
                "Orin 756 - Korin t'ife ' yanu Jesu", "Orin 757 - Jesu, mo fe O, mo p'O je temi",
                "Orin 758 - A nkole l'apata t' jijikiji ko le mi", "Orin 759 - Gbo b' Olugbala ti wi",
                "Orin 760 - Mo fi won sile fun Jesu", "Orin 761 - O na t'o yan l'emi o to",
                "Orin 762 - Mo nla lati t'ona iye", "Orin 763 - Mo kese mi le Jesu",
                "Orin 764 - E mi ko le sai l'agbara", "Orin 765 - On' agbelebu ni mo ni ba lo 'le",
                "Orin 766 - Gbati o ba nlo s'ile 'simi orun", "Orin 767 - Gbo iro opopo aye",
                "Orin 768 - Kristian mase jafaral", "Orin 769 - L'arin ewu, at' osi",
                "Orin 770 - Iwo l'ona odo Re ni", "Orin 771 - Jesu npe wal'osan l'oru",
                "Orin 772 - Ki nma ba tun d ese", "Orin 773 - Olorun mo mo O n'temi",
                "Orin 774 - Mo fe okan laini ese", "Orin 775 - Okan aare ile kan mbe",
                "Orin 776 - Gb'agbelebu re ni krist' wi", "Orin 777 - Jesu, agbara mi",
                "Orin 778 - Jesu , mo ti se 'leri",
                "Orin 779 - Eyin ero , nibo l'enlo", "Orin 780 - E mi 'ba le f' iwa pele",
                "Orin 781 - Jesu O ha le je be pe", "Orin 782 - O ti dun to lati mo Jesu Eni",
                "Orin 783 - O lorun , gbogbo ojo mi", "Orin 784 - Ji, okan wa , k'eru wa lo",
                "Orin 785 - Ohun kan ni un o ma lepa", "Orin 786 - O na Re , Oluwa",
                "Orin 787 - O baniji, gbo ebe mi",
                "Orin 788 - Eni t eje Jesu se", "Orin 789 - I ba jafonfoji",
                "Orin 790 - Nigbati ijiji nla nfe lori okun", "Orin 791 - Je oloto s' Oluwa",
                "Orin 792 - Oba aye mi, mo yin O", "Orin 793 - Mo fe ki nje imole fun Jesu",
                "Orin 794 - Bikibi ti Jesu wa , ewu ko si", "Orin 795 - T' Olorun mi emi yo se",
                "Orin 796 - Emi nlepa l'ojjojumo", "Orin 797 - Baba alanu t'o fe wa",
                "Orin 798 - Mo f' igbagbo b' Olorun rin", "Orin 799 - Ara mi fun 'rugbin rere",
                "Orin 800 - Un o ba Oluwa mi lo si eba odo", "Orin 801 - Olorun ogbon at ore",
                "Orin 802 - Emi at' ara ile mi", "Orin 803 - Ise  gbogbo ti awa nse"};

        String[] songs31 = {"Orin 804 - Oluwa Olorun mi, se fe Re", "Orin 805 - Mo fi gbogbo okan mi tan",
                "Orin 806 - Sa gbekele l'ojojo", "Orin 807 - Gbati danwo yi mi ka",
                "Orin 808 - Oluwa nko bere fun fadaka onwura", "Orin 809 - Gbat' a ba 'Oluwa rin",
                "Orin 810 - Jesu l'ore to dara julo", "Orin 811 - I bi kan wa, ti mo feran",
                "Orin 812 - Isegun wa li okan mi", "Orin 813 - Iji lile le ja yika", "Orin 814 - Eru ji o ba mi won yoo dekun",
                "Orin 815 - A segun ati ajogun ni a je", "Orin 816 - B 'aye ba nfa mi pelu ogo re",
                "Orin 817 - Ki ngbekele Olugbala", "Orin 818 - Nigbati ona dba sokun", "Orin 819 - Aigbagbo bila Temi l'Oluwa",
                "Orin 820 - Alafia li aye ese yi", "Orin 821 - I gbagbo mi Wo O", "Orin 822 - Nihin l'ayida wa",
                "Orin 823 - Oona ara l'Olorun wa", "Orin 824 - Olorun t'O mu Israel la okun ja",
                "Orin 825 - Kristi Balogun wa niwaju ogun", "Orin 826 - Jesu mimo, ore airi", "Orin 827 - Oluwa , mo f'eru jewo",
                "Orin 828 - Nigbati gbi aye yi ba nyi li o", "Orin 829- E yo n'nu Oluwa , eyo", "Orin 830 - I banuje po fun wa l'aye yi",
                "Orin 831 - A won to gbekele Oluwa", "Orin 832 - Mase foya ohunkohun", "Orin 834 - Mo mbo nib' agbelbu", "Orin 835 - I wo low' Eni t'ire nsan",
                "Orin 836 - Jina s' ile orun", "Orin 837 - IWo t'o ku ni Kalfari", "Orin 838 - Bi agbonrin ti nmi hele",
                "Orin 839 - Jesu nigba' danwo", "Orin 840 - Baba mi, gba mba nsako lo", "Orin 841 - Nihin mo j'alejo",
                "Orin 842 - Un o se foya ojo ibi", "Orin 843 - Orin kan wa ninu okan mi", "Orin 844 - Ninu oru ibanuje", "Orin 845 - Ja ija rere t'igbagbo",
                "Orin 846 - Gba , Mole  yo l'ojiji", "Orin 847 - Gbogbo iya mi n'Iwo mo", "Orin 848 - F'ona re l'Oluwa lowo",
                "Orin 849 - Mase beru, won okan mi", "Orin 850 - N'nu n ijakadi aye re a ki yo le segun re", "Orin 851 - Eru , aniyan ndamu re",
                "Orin 852 - Bi eru ese ba nw o o lorun", "Orin 853 - Mole kan mbe leyin 'kuku", "Orin 854 - N'nu gbogbo 'danwo ti mba mi",
                "Orin 855 - Mo n gburo iji ti li ona jinjin rere", "Orin 856 - Olorun emi wa at' igbala wa", "Orin 857 - Gbekele, Onigbagbo",
                "Orin 858 - Olorun l'abo eni Re", "Orin 859 - Oluwa, iji nj kikan", "Orin 860 - Gb'adura wa , Oba aye",
                "Orin 861 - Olorun , Olori ofe", "Orin 862 - Olorun , ranwo eni Re", "Orin 863 - Baba, Wo l'a to wa",
                "Orin 864 - Iwo okan t'eru npa , Jesu njoba'", "Orin 865 - Tani o gbe  Jakob' dide", "Orin 866 - Nigbat' idanwo yi mi ka", "Orin 867 - Emi o lo s'odo Jesu",
                "Orin 868 - W o bi awa eniyan Re"};

        String[] songs32 = {"Orin 869 - Ojo nla l'ojo ti mo yan", "Orin 870 - Oro aye le di 'baje",
                "Orin 871 - Laifoya l'apa Jesu", "Orin 872 - Mo f'emi mi s'abe",
                "Orin 873 - B'oruko Jesu ti dun to", "Orin 874 - Mo ti ni Jesu l'ore O jj'ohun gbogbo fun mi",
                "Orin 875 - B'eru ese re ba now o lorun", "Orin 877 - F'eru re f'afefe", "Orin 878 - E wa tanna ooro kutu",
                "Orin 879 - Mop simi le Jesui", "Orin 880 - Jesu , Wo n'ibi 'sadi mi", "Orin 881 - Bi iwo nfe  idariji gba",
                "Orin 882 - Bio ti dun lati gbsa Jesu", "Orin 883 - T'Olorun l'emi'ni Jesu", "Orin 884 - Jesu j'ohun gbogbo fun mi",
                "Orin 885 - Gbati mo ti gba Jesu", "Orin 886 - Ayo wa n'nu okan mi", "Orin 887 - Ohun gbogbo lo sise", "Orin 888 - Ale ri olsogutan",
                "Orin 889 - Sa dake okan mi", "Orin 890 - Ore bi Jesu kosi laye yi", "Orin 891 - Okan mi bale, mo soji"};

        String[] songs33 = {"Orin 892 - Kristi ipile t'o  daju", "Orin 893 - Kristi n'ipile wa",
                "Orin 894 - A fi ipile lele", "Orin 895 - Olorun wa tobi",
                "Orin 896 - Gb'alare ti nwa 'simi", "Orin 897 - IWo Enu ti owo Re",
                "Orin 898 - Pelu wa, Oluwa loni", "Orin 899 - Olorun , a yin 'toju Rre ",
                "Orin 900 - Kristi ni ipile", "Orin 901 - O yigigi, ObaOnise 'yanu",
                "Orin 902 - Olorun Baba , Ologo", "Orin 903 - Nihin, l'oko Re Oluwa",
                "Orin 904 - Olorun Baba , Krist' Omo", "Orin 905 - Alafia fun le yi"};

        String[] songs34 = {"Orin 906 - Yo awon ti nsegbe ,sajo eni nku",
                "Orin 907 - E wa sapakan , k'e simi die", "Orin 908 - Gbati Jesu g'oke r'orun",
                "Orin 909 - Oluwa kore emi", "Orin 910 - O nise Olorun , dide",
                "Orin 911 - Iwo t'o nmu okan mole", "Orin 912 - K'emi n'tori eru eniyan",
                "Orin 913 - Jesu , b 'a nfunrugbin", "Orin 914 - Iranse Oluwa",
                "Orin 915 - Ko mi Oluwa, bi a ti", "Orin 916 - fun 'rugbin l'owuro",
                "Orin 917 - A tun pe mi s'idi se mi", "Orin 918 - Sin awon onse Re sin won",
                "Orin 919 - Oluwa wa mimo", "Orin 920 - Jek'alore Sion dide",
                "Orin 921 - Olorun 'kore , te ti Rre", "Orin 922 - O wo l'eni orooro Re",
                "Orin 923 - Eyin 'ranse Kristi"};

        String[] songs35 = {"Orin 924 - Jesu y'o pelu rel'ona", "Orin 925 - Baba , jowo gb'adura wa",
                "Orin 926 - Baba wa Olodunmare", "Orin 927 - K'Olorun so o k'a tun pade",
                "Orin 928 - Pelu mi nibiti mo nlo", "Orin 929 - A mbe l'aye sibe",
                "Orin 930 - Jesu Wo li a nwo", "Orin 931 - A o pinya l'ara lo",
                "Orin 932 - O ro alafia", "Orin 933 - Olorun so wa n'nu oko",
                "Orin 934 - Ni akoko ipinya"};

        String[] songs36 = {"Orin 935 - Ma sun , olufe ; k'o sima simi",
                "Orin 936 - Gbat' a kun fun 'banuje", "Orin 937 - Igba asale ti dun to",
                "Orin 938 - Lala alagbase tan", "Orin 939 - Iranse Olorun , seun",
                "Orin 940 - Ibukun ni f'oku", "Orin 941 - A ko ni 'bugbe kan nihin",
                "Orin 942 - Olorun lat' irandiran", "Orin 943 - A won ti gun s'ebute",
                "Orin 944 - Bi agogo ofo t'a nlu", "Orin 945 - I tana t'o bo 'gbe l'aso",
                "Orin 946 - O sun , ni Jesu wi", "Orin 947 - Ara , iwo si  waju wa lo",
                "Orin 948 - f 'awon eniyan Re", "Orin 949 - f 'awon eniyan Re t'o lo simi",
                "Orin 950 - Ohun ogo Re l'a nroyin", "Orin 951 - Ile ailopin kan wa",
                "Orin 952 - I banuje ko si, l'orun", "Orin 953 - IGbati ipe Oluwa ba dun",
                "Orin 954 - IGbati 'ise on'danwo mi ba pari",
                "Orin 955 - Orin mbe li orun, iru eyiti awa ko mo",
                "Orin 956 - Ile alafia kan wa, ti 'lekun re si sile", "Orin 957 - Ni' le ti ojo ki nsu",
                "Orin 958 - I le ewa wonni b'o ti dara to", "Orin 959 - Ile 'bukun kan wa",
                "Orin 960 - Jeki m' ni po mi l'odo Rre", "Orin 961 - Olor' Alufa giga kan",
                "Orin 962 - Jerusalemu, bi ayo", "Orin 963 - Jerusalemu t' orun", "Orin 964 - Ile ayo kan wa",
                "Orin 965 - 'Lae lodo Oluwa", "Orin 966 - Paradise, paradise", "Orin 967 - A nsoro ile 'bukun ni",
                "Orin 968 - Kukuru l'ojaye wa", "Orin 969 - Leyin aye buburu yi", "Orin 970 - A ro ibugbe Orun",
                "Orin 971 - Ao pade 'oke odo", "Orin 972 - Oluwa wa Orun", "Orin 973 - Kini 'simi ayo ailopin ni",
                "Orin 974 - Nihin l'awa nje 'rora", "Orin 975 - Ao pade l'eti odo", "Orin 976 - Salem t'orun ilu 'bukun",
                "Orin 977 - Tal' awon wonyi b'irawo", "Orin 978 - W a, k'a da m' awon ore wa", "Orin 979 - Oba awon eni mimo",
                "Orin 980 - Gbo, okan  mi, bi angeli ti nkorin ", "Orin 981 - Alabukunn'nu Jesu", "Orin 982 - Baba, niwaju ite Re",
                "Orin 983 - E wa k'a da orin wa po", "Orin 984 - Jesu , ba ijo Re gbe", "Orin 985 - L'ojo kan sa, ti nko le so",
                "Orin 986 - N'Gbat' ikuku ba rekoja", "Orin 987 - Jerusalemu ilu na", "Orin 988 - E gbegberun aimoye",
                "Orin 989 - Tal' awon yi t aso won", "Orin 990 - Mba le f'iye igbagbo  fo", "Orin 991 - Awon mimo,lala pari",
                "Orin 992 - O sun n'isa-oku", "Orin 993 - Mi si wa lati Orun wa", "Orin 994 - Ile ayo kikun kan mbe",
                "Orin 995 - Agogo ayo nlu li orun loni", "Orin 996 - Gbo ihin ayo b'o ti ndun", "Orin 997 - Ota sunmole, lu agogo na",
                "Orin 998 - Jesu nikan li a nwasu", "Orin 999 - Iwo ha n' idakoro t'o daju", "Orin 1000 - Mo lo odun pupo nin'ese"};

        // Songs for the last heading. Their labels restart at 1 with their own prefix, so the
        // numbers here do not continue from 1000.
        String[] songs37 = {"Oniruuru 1 - Bukun'le wa at'ebi wa", "Oniruuru 2 - Emi y'o gbadura s'Oba mi",
                "Oniruuru 3 - Okan mi yin Oluwa logo", "Oniruuru 4 - Baba, awa yin O o",
                "Oniruuru 5 - E fi 'bukun fun Olorun", "Oniruuru 6 - Iwo to fe wa la o maa sin titi",
                "Oniruuru 7 - E mi y'o san ore o f'Olorun mi", "Oniruuru 8 - E ba wa yin Oluwa,Aleluya",
                "Oniruuru 9 - Iyin f'Eni Mimo", "Oniruuru 10 - A won Omode s'eka wewe at' imope s' ona",
                "Oniruuru 11 - Emi Baba Alaye", "Oniruuru 12 - A ti mu mi l'aginju aye yi ja",
                "Oniruuru 13 - Fun wa ni 'le Kristian", "Oniruuru 14 - Ninu irin ajo mi beni mo",
                "Oniruuru 15 - Olorun mi 'gbati mo f'iyanu", "Oniruuru 16 - Okan wa kun f'ayo loni",
                "Oniruuru 17 - O damiloju, mo ni Jesu", "Oniruuru 18 - Mo nduro lori ileri Krist",
                "Oniruuru 19 - Mo ti mb'ese rin ti pe", "Oniruuru 20 - To asako lo, lo f'ife ro won",
                "Oniruuru 21 - Sa di oruko Jesu mu", "Oniruuru 22 - E je k'a korin ti y'o da wa",
                "Oniruuru 23 - Igbala kikun ni Olorun se", "Oniruuru 24 - Ipe na ndun l'otun ati l'osi",
                "Oniruuru 25 - Un o ha lo ni owo ofo", "Oniruuru 26 - Mo ntesiwaju l'ona na",
                "Oniruuru 27 - Ile kan wa t'Olorun", "Oniruuru 28 - Igba aye wa a ro gbedegbede",
                "Oniruuru 29 - Ni ase t'oba Belsasa pe f'awon", "Oniruuru 30 - Mo ni lati ni O, Jesu",
                "Oniruuru 31 - Gbo bi Oluwa ti npe lohun jeje", "Oniruuru 32 - Tesiwaju l'oro akomona",
                "Oniruuru 33 - Gbo b'O ti wi Emi ki y'o", "Oniruuru 34 - Gbat' alafia b'odo nsan s'okan",
                "Oniruuru 35 - Oluwa lo pe wa, awa na si", "Oniruuru 36 - Ife ti ko je ki nsako",
                "Oniruuru 37 - Mo nsin Jesu t'o jinde, okanna", "Oniruuru 38 - Ile kan mbe t'o darajulo",
                "Oniruuru 39 - Gbo iro ayo didun", "Oniruuru 40 - So itan ti Jesu fun mi",
                "Oniruuru 41 - Ma gbekel'onisegun, n'tor'ese ni", "Oniruuru 42 - Kos'ore bi Jesu onirele",
                "Oniruuru 43 - Okan at'ohun mi", "Oniruuru 44 - Olugbala wa owon",
                "Oniruuru 45 - Ma je k'oro na koja lo", "Oniruuru 46 - Wa iwo t'eru ese npa",
                "Oniruuru 47 - Emi Mimo de lojo Pentikost", "Oniruuru 48 - Kristi Olugbala wa n'nu",
                "Oniruuru 49 - Oju mi ti ri ogo ipadabo", "Oniruuru 50 - Gbo orin awon Angeli"};

        // A new map on each call, so entries from an earlier build do not survive. Insertion order
        // follows groupList, so the adapter shows groups in the same order as the headings.
        laptopCollection = new LinkedHashMap<String, List<String>>();

        // One pass per heading. Each branch calls loadChild, which replaces childList, and the put
        // at the end of the loop body stores that list under the heading.
        for (String laptop : groupList) {
            // Uses equals, so the whole three-line heading must match, including the line breaks
            // and any doubled or trailing spaces. For example, "IGOKE RE ORUN" with a single space
            // would fail its test and fall through to the else branch.
            if (laptop.equals("OWURO\n" +
                "\n" +
                "(1 - 18)")) {
                loadChild(songs0);
            } else if (laptop.equals("ALE\n" +
                "\n" +
                "(19 - 35)")) {
                loadChild(songs1);
            } else if (laptop.equals("OJO OLUWA\n" +
                "\n" +
                "(36 - 64)")) {
                loadChild(songs2);
            } else if (laptop.equals("IYIN\n" +
                "\n" +
                "(65 - 115)")) {
                loadChild(songs3);
            } else if (laptop.equals("BIBO JESU\n" +
                "\n" +
                "(116 - 147)")) {
                loadChild(songs4);
            } else if (laptop.equals("IBI KRISTI\n" +
                "\n" +
                "(148 - 170)")) {
                loadChild(songs5);
            } else if (laptop.equals("IBERE ATI OPIN ODUN\n" +
                "\n" +
                "(171 - 187)")) {
                loadChild(songs6);
            } else if (laptop.equals("IPE ATI IKILO\n" +
                "\n" +
                "(188 - 229)")) {
                loadChild(songs7);
            } else if (laptop.equals("LENTI ATI IRONUPIWADA\n" +
                "\n" +
                "(230 - 286)")) {
                loadChild(songs8);
            } else if (laptop.equals("OJO ISIMI OPE\n" +
                "\n" +
                "(287 - 291)")) {
                loadChild(songs9);
            } else if (laptop.equals("IJIYA ATI IKU\n" +
                "\n" +
                "(292 - 324)")) {
                loadChild(songs10);
            } else if (laptop.equals("AJINDE\n" +
                "\n" +
                "(325 - 347)")) {
                loadChild(songs11);
            } else if (laptop.equals("OJO OLUWA LEHIN AJINDE\n" +
                "\n" +
                "(348 - 352)")) {
                loadChild(songs12);
            } else if (laptop.equals("IGOKE  RE ORUN\n" +
                "\n" +
                "(353 - 363)")) {
                loadChild(songs13);
            } else if (laptop.equals("EMI MIMO\n" +
                "\n" +
                "(364 - 388)")) {
                loadChild(songs14);
            } else if (laptop.equals("ISOJI PENTIKOSTI\n" +
                "\n" +
                "(389 - 416)")) {
                loadChild(songs15);
            } else if (laptop.equals("ITANKALE IHINRERE\n" +
                "\n" +
                "(417 - 449)")) {
                loadChild(songs16);
            } else if (laptop.equals("ORO OLORUN\n" +
                "\n" +
                "(450 - 476)")) {
                loadChild(songs17);
            } else if (laptop.equals("IRIBOMI\n" +
                "\n" +
                "(477 - 489)")) {
                loadChild(songs18);
            } else if (laptop.equals("IDAPO MIMO\n" +
                "\n" +
                "(490 - 508)")) {
                loadChild(songs19);
            } else if (laptop.equals("IGBEYAWO MIMO\n" +
                "\n" +
                "(509 - 518)")) {
                loadChild(songs20);
            } else if (laptop.equals("AWON OMODE ATI ODO\n" +
                "\n" +
                "(519 - 561)")) {
                loadChild(songs21);
            } else if (laptop.equals("ADURA\n" +
                "\n" +
                "(562 - 608)")) {
                loadChild(songs22);
            } else if (laptop.equals("IWOSAN\n" +
                "\n" +
                "(609 - 624)")) {
                loadChild(songs23);
            } else if (laptop.equals("IGBAGBO\n" +
                "\n" +
                "(625 - 638)")) {
                loadChild(songs24);
            } else if (laptop.equals("ISOKAN ATI ALAFIA\n" +
                "\n" +
                "(639 - 649)")) {
                loadChild(songs25);
            } else if (laptop.equals("IGBA OGBO\n" +
                "\n" +
                "(650 - 653)")) {
                loadChild(songs26);
            } else if (laptop.equals("IKORE ATI AWON  AJODUN\n" +
                "\n" +
                "(654 - 662)")) {
                loadChild(songs27);
            } else if (laptop.equals("IFE\n" +
                "\n" +
                "(663 - 706)")) {
                loadChild(songs28);
            } else if (laptop.equals("ITONI ATI AABO\n" +
                "\n" +
                "(707 - 713)")) {
                loadChild(songs29);
            } else if (laptop.equals("ISE ATI ISIN\n" +
                "\n" +
                "(714 - 803)")) {
                loadChild(songs30);
            } else if (laptop.equals("AWON IDANWO ATI ISEGUN\n" +
                "\n" +
                "(804 - 868)")) {
                loadChild(songs31);
            } else if (laptop.equals("IMULOKANLE\n" +
                "\n" +
                "(869 - 891)")) {
                loadChild(songs32);
            } else if (laptop.equals("IKOLE ATI IYASIMIMO\n" +
                "\n" +
                "(892 - 905)")) {
                loadChild(songs33);
            } else if (laptop.equals("AWON IRANSE OLORUN \n" +
                "\n" +
                "(906 - 923)")) {
                loadChild(songs34);
            } else if (laptop.equals("IDAGBERE\n" +
                "\n" +
                "(924 - 934)")) {
                loadChild(songs35);
            } else if (laptop.equals("IJO ASEGUN  ATI AJAGUN\n" +
                "\n" +
                "(935 - 1000)")) {
                loadChild(songs36);
            } else {
                // Reached by the last heading, which has no test of its own. It is also reached by
                // any heading whose test string no longer matches, and such a group silently shows
                // the songs37 titles.
                loadChild(songs37);
            }

            // Called after every branch, so each heading gets exactly one entry. A repeated
            // heading would overwrite the earlier entry with the later list.
            laptopCollection.put(laptop, childList);
        }
    }

    /**
     * Copies the array into a new ArrayList in the same order and stores it in childList for the
     * caller to read. An empty array gives an empty list, so that group expands to no rows.
     */
    private void loadChild(String[] laptopModels) {
        // A new list per call stops headings from sharing one list object. Clearing and reusing a
        // single list would leave every map entry pointing at the last heading's songs.
        childList = new ArrayList<String>();
        for (String model : laptopModels)
            childList.add(model);
    }

    /**
     * Moves the expand indicator of every group to the right edge of the screen, using the display
     * width in pixels and fixed insets from getDipsFromPixel.
     */
    private void setGroupIndicatorToRight() {
        /* Get the screen width */
        DisplayMetrics dm = new DisplayMetrics();
        // Fills dm with the metrics of the activity's default display, so widthPixels is the full
        // display width, not the list's own width.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // getDipsFromPixel multiplies by the density and adds 0.5 before the int cast, which
        // rounds positive values to the nearest pixel. On a display 1080 pixels wide with density
        // 3.0, it gives 35*3+0.5 = 105.5, cut to 105, and 5*3+0.5 = 15.5, cut to 15. The bounds
        // are then 975 to 1065, an indicator 90 pixels wide and 15 pixels from the right edge.
        expListView.setIndicatorBounds(width - getDipsFromPixel(35), width
                - getDipsFromPixel(5));
    }

    // Convert pixel to dip
    public int getDipsFromPixel(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Called when a suggestion in the search drop-down is tapped. AutoCompleteTextView writes the
     * chosen entry into the box before calling this listener, so the box text is the picked
     * suggestion. That text goes to Hymn4 unchanged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



// Getting the text of the search box
        searchInput = getView().findViewById(R.id.search);
        // Selects the whole query, so the next typed character starts a new search.
        autoComplete.selectAll();

        // Read from searchInput, which is the same view as autoComplete. The value is the full
        // suggestion text, not the fragment the user typed.
        String selectedItem = searchInput.getText().toString();

        // Accent-free form of the song name; the result is not used, the title is passed as it is
        selectedItem.toLowerCase().replace(" ", "-").replace("é", "e")
                .replace("á", "a").replace("à", "a").replace("ë", "e").replace("ü", "u")
                .replace("ï", "i").replace("ö", "o").replace("è", "e").replace("ú", "u")
                .replace("ù", "u").replace("ì", "i").replace("í", "i").replace("ò", "o")
                .replace("ó", "o").replace("â", "a").replace("ê", "e").replace("û", "u")
                .replace("î", "i").replace("ô", "o").replace("'", "");

        Intent intent = new Intent(getActivity(), Hymn4.class);
        // Uses the same "yoruba" key as the list-tap path, so Hymn4 gets the title under one key
        // whichever way it was chosen.
        intent.putExtra("yoruba", selectedItem);

        startActivity(intent);
        // The suggestion path uses the to_middle and from_middle animations, unlike the fades used
        // when a list row is tapped.
        getActivity().overridePendingTransition(R.anim.to_middle, R.anim.from_middle);
    }
    /**
     * Creation step that runs before onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the fragment manager never calls onCreateOptionsMenu or
        // onOptionsItemSelected on this fragment. The filter item would then neither appear nor
        // work.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the main_hymn menu items, including action_filter, to the host's options menu.
        inflater.inflate(R.menu.main_hymn, menu);
    }

    /**
     * Handles only action_filter, by toggling the search panel. Every other item goes to the
     * Fragment implementation, which returns false so the host can handle it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // isShown is true only when the panel and all its ancestors are visible and attached
            // to a window. For example, a panel marked VISIBLE inside a hidden parent counts as
            // not shown, and the tap takes the show branch.
            if (searchPanel.isShown()) {
                Toast.makeText(getActivity(),"Press button again to hide search box again!",Toast.LENGTH_LONG).show();
                // GONE removes the panel from layout, so the list below moves up into its space.
                searchPanel.setVisibility(View.GONE);
            } else {
                searchPanel.setVisibility(View.VISIBLE);
                // Clears any old query each time the panel opens, so the suggestion list starts
                // empty.
                autoComplete.setText("");
                autoComplete.isFocusable();
                autoComplete.isFocusableInTouchMode();
                // Moves focus to the search box, so typing goes straight into it.
                autoComplete.requestFocus();
            }
            // Returning true marks the item as handled, so it is not passed on to the host.
            return true;
        }

        // Passes any other menu item to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * getParentFragment() returns null when this fragment was added by an activity's own fragment
     * manager rather than as a child of another fragment. Only in that case is the host activity
     * finished, and only after super.onDestroy() has run the fragment's own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroying this fragment also finishes its host activity, unless it sits inside English2
        // (MainActivity), which must stay. System.gc only requests a collection; the runtime may
        // ignore it.
        System.gc(); if (getParentFragment() == null) getActivity().finish();
    }
}
