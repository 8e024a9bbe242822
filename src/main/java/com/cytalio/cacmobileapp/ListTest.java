/*
 * Builds a scrolling list screen from a fixed table of yearly watchword entries held in code. On
 * creation the activity loads its layout and turns each four-string row of the table into a map
 * keyed line1 to line4. It collects those maps in table order into a shared list and hands that
 * list to a SimpleAdapter, which copies each key's value into one of four text views per row.
 * Nothing is loaded from outside, so the screen shows only the rows compiled in, in table order.
 */
package com.cytalio.cacmobileapp;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ListActivity supplies the ListView and setListAdapter, so the subclass only provides the layout
 * and the data; it does not override any click handling, so rows are display only.
 */
public class ListTest extends ListActivity {

    /**
     * Backing data for the adapter, with one map per table row in the same order as the table. It
     * is filled inside onCreate and never cleared, so it relies on each activity instance running
     * onCreate once. The adapter keeps a reference to this list, so later changes would need
     * notifyDataSetChanged on sa before they show.
     */
    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    /**
     * Kept as a field after onCreate so the adapter stays reachable, for example to refresh the
     * list; it is null until onCreate runs.
     */
    private SimpleAdapter sa;
    /**
     * Each row must hold exactly four strings, read by index 0 to 3: a heading, its text ending in
     * a scripture reference after a blank line, a second heading, and the matching text in a
     * second language. Rows run one per year from 1989 to 2024, 36 in all, and that order is the
     * order shown on screen. A row with fewer than four strings would make onCreate throw
     * ArrayIndexOutOfBoundsException. The embedded newline and tab characters are passed to the
     * text views unchanged.
     */
    private String[][] StatesAndCapitals = { { "> WATCHWORD YEAR 1989","Let God arise, let his enemies be scattered let them also that hate him flee before him.\n\n PSALM 68:1","AKOMONA ODUN 1989","Ki Olorun Ki o dide,  Ki a sit u awon ota re ka: ki awon ti o korira nre pelu ki won ki o salo kuro niwaju re, Amin.\n\n ORIN DAFIDI 68:1 " },
				{ "> WATCHWORD YEAR 1990","I shall not die but live and declare the works of the Lord.\n\n PSALM 118:17","AKOMONA ODUN 1990","Emi ki yo ku, bikose yiye, ki emi ki o si rohun ise Oluwa.\n\n ORIN DAFIDI 118:17 " }, 
				{ "> WATCHWORD YEAR 1991","Arise, O Lord, into thy rest thou, and the ark of thy strength.\n\n PSALM 132:8","AKOMONA ODUN 1991","OLUWA, dide si dide si ibi isimi re: iwo, ati apoti agbara re.\n\n ORIN DAFIDI 132:8 " }, 
				{ "> WATCHWORD YEAR 1992","It is time for thee, Lord, to work for they have made void thy law.\n\n PSALM 119:126","AKOMONA ODUN 1992","OLUWA, o to akoko fun o, lati sise: nitori ti won ti so ofin re di ofo.\n\n ORIN DAFIDI 119:126 " },
				{ "> WATCHWORD YEAR 1993","The Lord is good, a strong hold in the day of trouble and he knoweth them that trust in him.\n\n Nahum 1:7","AKOMONA ODUN 1993","Rere li OLUWA, Abo ii ojo niponju: oun si mo awon ti o gbekele.\n\n Nahum 1:7 " }, 
				{ "> WATCHWORD YEAR 1994","Save now, l beseech thee O Lord: O Lord, l beseech thee, send now prosperity.\n\n PSALM 118:25","AKOMONA ODUN 1994","Se igbala nisisiyi emi mbe o, OLUWA: OLUWA emi be o, ran Alafia.\n\n ORIN DAFIDI 118:25 " },
				{ "> WATCHWORD YEAR 1995","Turn thou us, unto thee, O Lord, and we shall be turned, renew our days as of old.\n\n Lam. 5:21","AKOMONA ODUN 1995","OLUWA yiwa pada si odo re, awa o si yiopada; so ojo wa di otun gege bi ti igbaani.\n\n Ek. Jer. 5:21 " },
				{ "> WATCHWORD YEAR 1996","Thy sun shall no more go down neither shall thy moon withdraw itself: for the Lord shall be thine everlasting light and the days of thy mourning shall be ended.\n\n Isa. 60:20","AKOMONA ODUN 1996","Orun re ki yiwo wo mo beni osupa re ki yi wookun: nitori OLUWA yio je imole ainipekun fun o, ojo aawe re wonni yio si de opin Amin.\n\n Isa. 60:20 " },
				{ "> WATCHWORD YEAR 1997","Speak ye comfortably to Jerusalem, and cry unto her, that her warfare is accomplished, that her iniquity is pardoned: for she hath received of the Lord's hand double for all her sins.\n\n Isa. 40:2","AKOMONA ODUN 1997","Eso oro itun fun jerusalemu ki e sii pe, ogun jija re tan, pe a dari aisedede re ji: nitoripe oti gba nigba meji lati owo oluwa wa fun ese re gbogbo Amin.\n\n Isa 40:2 " },
				{ "> WATCHWORD YEAR 1998","Turn us again O LORD God of hosts, cause thy face to shin, and we shall be saved.\n\n PSALM 80:19","AKOMONA ODUN 1998","Tun wa yipada OLUWA,Olorun awon mogun mu oju re tan  imole a o si gba la Amin\n\n ORIN DAFIDI 80:19 " },
				{ "> WATCHWORD YEAR 1999","Hear my prayer O LORD, give ear to my supplications in thy faithfulness answer me, and in thy righteousness.\n\n PSALM 143:19","AKOMONA ODUN 1999","OLUWA gbo adura mi, fi eti si ebe mi, ninu otito re da mi lohun ati ninu ododo re Amin.\n\n ORIN DAFIDI 143:19 " },
				{ "> WATCHWORD YEAR 2000","\tI have set the LORD always before me because he is at my right hand, l shall not be moved\n\n PSALM 16:8 \n","AKOMONA ODUN 2000","\tEmi ti gbe Oluwa ka iwaju mi ni nigbagbogbo; nitori o wa li owo otun mi , aki yio si mi nipo Amin\n\n ORIN DAFIDI 16:8 \n" },
				{ "> WATCHWORD YEAR 2001","\tAnd he that sent me is with me: the father hath not left me alone; for l do always those things that please him.\n\n John 8:29 \n","AKOMONA ODUN 2001","\tEniti oran mi sin mbe pelu mi : ko jowo emi nikan si; nitori tie mi nse ohun ti o wuu nugbagbogbo Amin \n\n John 8:29  \n" },
				{ "> WATCHWORD YEAR 2002","\tThe Lords is my Rock and my fortress, and my deliverer, my God, my strength in whom I will trust my buckler and the horn of my salvation, and my high tower.\n\n Psa. 18:2 \n","AKOMONA ODUN 2002","\tOLUWA li apata mi ati ilu olodi mi ati Olugbala mi: Olorun mi,agbara mi, o gbekelee; asa mi ati iwo igbala mi , ati ile iso giga mi  Amin. \n\n ORIN DAFIDI 18:2 \n" },
				{ "> WATCHWORD YEAR 2003","\tAnd the Lord, he it is that doth go before thee, he will be thee, he will not fail thee, neither forsake thee, fear not, neither be dismayed.\n\n Deut. 31:8  \n","AKOMONA ODUN 2003","\tAti OLUWA oun li o nlo saju re oun ni yio pelu re, oun ki yio fi o sile beni ki yio ko o ma se beru , beeni ki aya kio mase fo o Amin.\n\n Deut. 31:8 \n" },
				{ "> WATCHWORD YEAR 2004","\tFor the LORD shall be thy confidence and shall keep thy foot from being taken.\n\n Pro. 3:26 \n","AKOMONA ODUN 2004","\tNitori OLUWA ni yo se igbekele re , yio si pa ese re mo kuro ninu ati mu Amin.\n\n Owe 3:26\n" },
				{ "> WATCHWORD YEAR 2005","\tBy this shall all men know that ye are my disciples, if ye have love one another.\n\n John 13:35 \n","AKOMONA ODUN 2005","\tNipa eyi ni gbogbo eniyan yio fi mope, omo-ehin mi lie yin nse, nigbati enyin ba nife si omo nikeji yin Amin.\n\n John 13:35 \n" },
				{ "> WATCHWORD YEAR 2006","\tWherefore come out from among them and be ye separate, saith the Lord, and touch not the unclean thing and l will receive you.\n\n II Corinth. 6:17 \n","AKOMONA ODUN 2006","\tNitori naa e jade kuro laarin won, ki e si ya ara yin si oto li OLUWA wi, ki  ema se fi kan ohun aimo: Emi yio si gba yin. \n\n II Korin. 6:17 \n" },
				{ "> WATCHWORD YEAR 2007","\tFollow peace with all men, and holiness, without which no man shall see the Lord.\n\n Heb 12:14\n","AKOMONA ODUN 2007","\tE  ma lepa Alafia pelu aniyan gbogbo, ati iwa mimo, laisi eyini ko si eni ti yiori Oluwa Amin. \n\n Heb 12:14\n" },
				{ "> WATCHWORD YEAR 2008","\tI will left up my eyes unto the hills, from whence cometh my help.\n\n PSALM 121:1 \n","AKOMONA ODUN 2008","\tEmi o gbe oju mi sori oke wonni, nibo ni iranlowo mi yio wa ti wa? Amin.\n\n ORIN DAFIDI 121:1 \n" },
				{ "> WATCHWORD YEAR 2009","\tAnd, behold l am with thee, and will keep thee in all places whither thou goest, and will bring thee again into this land, for l will not leave thee until O have done that which l have spoken thee of.\n\n Gen 28:15 \n","AKOMONA ODUN 2009","\tSi kiyesi emi wa pelu re, Emi yo si pa o mo ni ibi gbogbo ti iwo nlo emi yo si tun mu o bowa si ile yi: Nitori emi ki yio ko o sile titi emi o fi se eyiti mo wi fun o tan. Amin.\n\n Gen 28:15 \n" },
				{ "> WATCHWORD YEAR 2010","\tAnd the people said to Joshua, The LORD out God we will serve, and His voice we will obey.\n\n JOSHUA 24 vs 24\n","AKOMONA ODUN 2010","\tAwon eniyan na si wi fun Josua pe, Oluwa Olorun wa ni awa o ma sin, ohun re ni awa o si ma gbo Amin.\n\n JOSUA 24 vs 24\n" },
				{ "> WATCHWORD YEAR 2011","\tTruly my soul waiteth upon God: from him cometh my salvation.\n\n PSALM 62 vs 1\n","AKOMONA ODUN 2011","\tOlorun nikan li Okan mi duro je de; lati odo re wa ni igbala mi Amin.\n\n ORIN DAFIDI 62 vs 1\n" },
				{ "> WATCHWORD YEAR 2012","\tThe LORD is good, A stronghold in the day of trouble; And He knows those who trust in Him.\n\n NAHUM 1 vs 7\n","AKOMONA ODUN 2012","\tRere li oluwa, abo li ojo iponju; oun si mo awon ti o gbekele Amin.\n\n NAHUM 1 vs 7\n" },
				{ "> WATCHWORD YEAR 2013","\tThey looked unto him, and were lightened: and their faces were not ashamed.\n\n PSALM 34 vs 5\n","AKOMONA ODUN 2013","\tNwon woo imole  si mo won : oju ko si ti won Amin.\n\n ORIN DAFIDI 34:5 \n" },
				{ "> WATCHWORD YEAR 2014","\tI will listen to what God the Lord will say; He promises peace to His people, His saints but let them not return to folly.\n\n PSALM 85 vs 8\n","AKOMONA ODUN 2014","\tEmi o gbo bi Olorun OLUWA yio ti nwi: nitori ti yio so Alaafia si  awon eniyan re, ati si awon eniyan mimo re, sugbon ki won ki o ma tun pada si were. Amin.\n\n ORIN DAFIDI 85:8  \n" },
				{ "> WATCHWORD YEAR 2015","\tI shall not die but live, and declare the works of The Lord.\n\n PSALM 118 vs 17\n"," AKOMONA ODUN 2015","\tEmi ki yio ku, bikose yiye, ki emi kio si ma rohin ise Oluwa.\n\n ORIN DAFIDI 118:17 \n" },
				{ "> WATCHWORD YEAR 2016","\tHe said to them, \"Go into all the world and preach the good news to all creation\".\n\n Mark 16 vs 15\n"," AKOMONA ODUN 2016","\tO si wi fun won pe, \"E lo si gbogbo aiye, ki e si ma wasu ihinrere fun gbogbo eda\".\n\n MARKU 16 vs 15 \n" },
				{ "> WATCHWORD YEAR 2017"," As long as it is day, we must do the work of Him who sent me, night is coming when no one shall work.\n\n JOHN 9 vs 4\n"," AKOMONA ODUN 2017","\tEmi kole se alaise ise eni tio ran mi, nigbatin se osan: oru nbo wa nigba ti enikan ki o le se ise.\n\n JOHANU 9 vs 4 \n" },
				{ "> WATCHWORD YEAR 2018"," Restore us, O Lord God of Host; cause your face to shine, and we shall be saved.\n\n PSALM 80 vs 19\n"," AKOMONA ODUN 2018","\tTun wa yi pada, Oluwa Olorun awon omo-ogun, mu ki oju re tan imole; a o si gba wa la.\n\n ORIN DAFIDI 80 vs 19 \n" },
				{ "> WATCHWORD YEAR 2019"," Whoever calls on the name of the Lord shall be saved.\n\n ROMANS 10 vs 13\n"," AKOMONA ODUN 2019","\tNitori enikeni ti o ba saa pe oruko Oluwa, ni a o gbala.\n\n ROMANS 10 vs 13 \n" },
				{ "> WATCHWORD YEAR 2020"," Look to me, and be saved, all you ends of the earth, for I am God, and there is no other.\n\n ISAIAH 45 vs 22\n"," AKOMONA ODUN 2020","\tK\u1ecdju si Mi, ki a si gba yin l\u00e0, gbogbo \u00f2pin aye; n\u00edtor\u00ed \u00c8mi li \u1eccl\u00f3\u0323run, ko si \u1eb9lomiran..\n\n ISAIAH 45 vs 22 \n" },
				{"> WATCHWORD YEAR 2021","May the Lord our God be with us, as He was with our fathers. May He not leave us nor forsake us.\n\n1 KINGS 8:57\n","AKOMONA ODUN 2021","K\u00ed Ol\u00fawa \u1eccl\u1ecd\u0301run wa k\u00ed \u00f3 w\u00e0 p\u1eb9\u0300l\u00fa wa b\u00ed \u00f3 ti w\u00e0 p\u1eb9\u0300l\u00fa \u00e0w\u1ecdn baba wa; k\u00ed \u00f3 m\u00e1 s\u00ec \u1e63e fi w\u00e1 s\u00edl\u1eb9\u0300 t\u00e0b\u00ed k\u1ecd\u0300 w\u00e1 s\u00edl\u1eb9\u0300.\n\n1 AWON OBA KINI 8:57\n" }, 
				{"> WATCHWORD YEAR 2022","But you, be strong and do not let your hands be weak, for your work shall be rewarded!\n\n2 CHRONICLES 15:7\n","AKOMONA ODUN 2022","\u1e62\u00f9gb\u1ecd\u0301n fun \u00ecw\u1ecd, j\u1eb9\u0301 al\u00e1gb\u00e1ra, k\u00ed \u00f3 m\u00e1 s\u00ec \u1e63e \u1e63\u00e0\u00e1r\u1eb9\u0300. N\u00edtor\u00ed t\u00ed a \u00f3 fi \u00e8r\u00e8 s\u00ed i\u1e63\u1eb9\u0301 \u1eb9\u0300 r\u1eb9.\n\n2 KRONIKA 15:7\n" }, 
				{"> WATCHWORD YEAR 2023","Your word is a lamp to my feet and a light to my path.\n\nPSALM 119:105\n","AKOMONA ODUN 2023","\u1ecc\u0300r\u1ecd\u0300 r\u1eb9 ni f\u00ect\u00edl\u00e0 s\u00ed \u1eb9s\u1eb9\u0300 mi \u00e0ti \u00ecm\u1ecd\u0301l\u1eb9\u0300 s\u00ed ipa \u1ecd\u0300n\u00e0 mi.\n\nORIN DAFIDI 119:105\n" },  
				{"> WATCHWORD YEAR 2024","Uphold me according to Your word, that I may live; and do not let me be ashamed of my hope.\n\nPSALM 119:116\n","AKOMONA ODUN 2024","Gb\u00e9 mi s\u00f3k\u00e8 g\u1eb9\u0301g\u1eb9\u0301 b\u00ed \u1ecd\u0300r\u1ecd\u0300 r\u1eb9, k\u00ed \u00e8mi k\u00ed \u00f3 l\u00e8 y\u00e8; M\u00e1 s\u00ec j\u1eb9\u0301 k\u00ed oj\u00fa \u00ecr\u00e8t\u00ed mi k\u00ed \u00f3 t\u00ec m\u00ed.\n\nORIN DAFIDI 119:116\n" }, 
											};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come first, because Activity requires the super call and throws
		// SuperNotCalledException if it is skipped.
		super.onCreate(savedInstanceState);
		// The layout has to be set before setListAdapter. For a ListActivity, a custom layout must
		// contain a ListView with the id android:id/list, or the activity throws when it looks for
		// its list.
		setContentView(R.layout.lister);
		// Walks the table top to bottom so the list keeps year order; with 36 rows, i ranges from
		// 0 to 35 and 36 maps are added.
		for (int i = 0; i < StatesAndCapitals.length; i++) {
			// A fresh map per row is required, because reusing one map would make every list entry
			// point to the same object and show the last row 36 times.
			HashMap<String, String> item = new HashMap<String, String>();
			// These four keys must match the from array given to the adapter below, character for
			// character, and a key the map lacks shows as empty text. For row 0, line1 becomes ">
			// WATCHWORD YEAR 1989" and line3 becomes "AKOMONA ODUN 1989".
			item.put("line1", StatesAndCapitals[i][0]);
			item.put("line2", StatesAndCapitals[i][1]);
			item.put("line3", StatesAndCapitals[i][2]);
			item.put("line4", StatesAndCapitals[i][3]);
			// Appending keeps each map at the same index as its table row, so list position i
			// matches StatesAndCapitals[i].
			list.add(item);
		}
		// SimpleAdapter pairs the from and to arrays by position: line1 goes to R.id.line_a, line2
		// to line_b, line3 to line_c and line4 to line_d, each inside one inflated
		// R.layout.my_two_lines row. Both arrays must have the same length and order, so adding a
		// fifth field means adding a key here, an id in the int array and a matching view in that
		// layout. Each target must be a view SimpleAdapter can bind a string to, such as a
		// TextView, or binding throws IllegalStateException.
		sa = new SimpleAdapter(this, list, R.layout.my_two_lines, new String[] {
				"line1", "line2", "line3", "line4" }, new int[] { R.id.line_a,
				R.id.line_b, R.id.line_c, R.id.line_d });
		// Attaching the adapter is what makes the rows appear; until this call the ListView is
		// empty.
		setListAdapter(sa);
	}

}
