/*
 * Shows a random trivia fact in an animated text switcher, keeps a second randomly chosen line in
 * a text view that is hidden from layout, and lets the user draw new ones or share the shown fact
 * as plain text. The constructor records the sizes of the two string pools and sets the index
 * before any view exists. onCreateView then inflates the layout, picks the first texts, installs
 * the switcher's view factory before any text is set, and wires the Next and Share buttons. Both
 * click listeners capture the inflated root view and read the same switcher and arrays, so they
 * depend on onCreateView having run first. A separate private helper reports whether the device
 * has an active network that is connected or connecting.
 */
package com.cytalio.cacmobileapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Fragment whose whole screen is built in onCreateView; all view references are stored in fields
 * or captured by the anonymous listeners created there, so they belong to the view from the latest
 * onCreateView call.
 */
public class EnglishParishI extends Fragment {

    /**
     * The switcher that shows the main fact; it holds two TextViews made by the factory in
     * onCreateView and swaps between them with the in and out animations whenever setText is
     * called.
     */
    private TextSwitcher simpleTextSwitcher;
    private TextSwitcher simpleTextSwitchera;
    private TextSwitcher simpleTextSwitcherb;
    /**
     * The Next button; each tap plays an alpha animation on it and draws a fresh random fact and a
     * fresh secondary line.
     */
    ImageButton btnNext;
    ImageButton btnNexta;
    ImageButton btnNextb;
    /**
     * The Share button; each tap sends the text of the switcher's currently visible view through
     * an ACTION_SEND chooser.
     */
    ImageButton btnShare;
    ListView listview;
    ProgressDialog mProgressDialog;
    ArrayList<HashMap<String, String>> arraylist;
    JSONArray jsonarray;
    JSONObject jsonobject;
    static String COUNTRY = "country";
    static String POPULATION = "population";
    static String FLAG = "flag";
    static String RANK = "rank";
    Context context;
    GridView gv;
    ArrayList prgmName;
    FragmentTransaction frag;
    FragmentManager fragm;
    /**
     * Static, so one array is shared by every instance of this fragment and exists before any
     * instance is built; each element starts and ends with an escaped double quote, so the quote
     * marks are part of the text itself.
     */
    public static String[] prgmNameList = {

            "\"A young person who seeks God will seek a father to guide him. It is a luxury in this end of times. fathers are very scarce.\"",
            "\"Talking about eternity, it is not about 100 years, nor 1000. It is endless! Endless Suffering  or  endless happiness   \"",
            "\"Be high but not more than me. Be intelligent but less than me. Man likes lowness around him. He likes to feel the greatest.\"",
            "\"You lost many blessings because you listen to the temple disrupters. They distract you and deprive you of your blessings   \"",
            "\"You go into a parish to pray, you go back with laughter and gossip. They have trampled your blessings  \"",
            "\"Many christians accuse God everyday, if God is a liar, what then do you still do in the midst of saints?   \"",
            "\"Does God ask you to neglect your children? Has he ever asked you to quit your wife?  Your own Covetousness!\"",
            "\"Always prefer God more than anything else, even more than basic needs such as water\"",
            "\" Man is led by his lusts. It's all about himself. Then, he shouldn't accuse God whenever he reaps what he has sowed.   \"",
            "\"Noisy Christians are more harmful than the Devil. By their noisy, they greatly disturb others\"",
    };
    /**
     * Starts at -1 in the constructor; each Next tap raises it by one and resets it to 0 on
     * reaching messageCount, so after the first tap it stays in the range 0 to messageCount - 1.
     */
    int currentIndex;
    /**
     * Set once in the constructor to strings.length and used as the wrap bound for currentIndex;
     * it does not follow later changes to the array reference.
     */
    int messageCount;
    /**
     * Set once in the constructor to stringsb.length, the size of the secondary pool.
     */
    int messageCountb;
    /**
     * The pool of facts shown in the main switcher; every element is wrapped in escaped double
     * quotes so the quote marks display, and several facts appear twice, so a uniform random index
     * picks those texts twice as often as the others.
     */
    String[] strings = { "\" The speed of light is generally rounded down to 186,000 miles per second. In exact terms it is 299,792,458 m/s (metres per second – that is equal to 186,287.49 miles per second).\"",
            "\" It takes 8 minutes 17 seconds for light to travel from the Sun's surface to the Earth.\"",
            "\" October 12th, 1999 was declared \"The Day of Six Billion\" based on United Nations projections. \"",
            "\" 10 percent of all human beings ever born are alive at this very moment.\"",
            "\" The Earth spins at 1,000 mph but it travels through space at an incredible 67,000 mph. \"",
            "\" Every year over one million earthquakes shake the Earth. \"",
            "\" When Krakatoa erupted in 1883, its force was so great it could be heard 4,800 kilometres away in Australia.\"",
            "\" The largest ever hailstone weighed over 1kg and fell in Bangladesh in 1986.\"",
            "\" Every second around 100 lightning bolts strike the Earth.\"",
            "\" Every year lightning kills 1000 people.\"",
            "\" In October 1999 an Iceberg about the size of London broke free from the Antarctic ice shelf .\"",
            "\" If you could drive your car straight up you would arrive in space in just over an hour.\"",
            "\" Human tapeworms can grow up to 22.9m.  \"",
            "\" The Earth is 4.56 billion years old…the same age as the Moon and the Sun. \"",
            "\" The dinosaurs became extinct before the Rockies or the Alps were formed.  \"",
            "\" Female black widow spiders eat their males after mating.\"",
            "\" When a flea jumps, the rate of acceleration is 20 times that of the space shuttle during launch.\"",
            "\" If our Sun were just inch in diameter, the nearest star would be 445 miles away.  \"",
            "\" The Australian billygoat plum contains 100 times more vitamin C than an orange.\"",
            "\" Astronauts cannot belch – there is no gravity to separate liquid from gas in their stomachs.\"",
            "\" The air at the summit of Mount Everest, 29,029 feet is only a third as thick as the air at sea level. \"",
            "\" One million, million, million, million, millionth of a second after the Big Bang the Universe was the size of a …pea. \"",
            "\" DNA was first discovered in 1869 by Swiss Friedrich Mieschler.\"",
            "\" The molecular structure of DNA was first determined by Watson and Crick in 1953.  \"",
            "\" The first synthetic human chromosome was constructed by US scientists in 1997.\"",
            "\" The thermometer was invented in 1607 by Galileo.\"",
            "\" Englishman Roger Bacon invented the magnifying glass in 1250. \"",
            "\" Alfred Nobel invented dynamite in 1866.\"",
            "\" Wilhelm Rontgen won the first Nobel Prize for physics for discovering X-rays in 1895. \"",
            "\" The tallest tree ever was an Australian eucalyptus – In 1872 it was measured at 435 feet tall. \"",
            "\" Christian Barnard performed the first heart transplant in 1967 – the patient lived for 18 days.\"",
            "\" The wingspan of a Boeing 747 is longer than the Wright brother's first flight.\"",
            "\" An electric eel can produce a shock of up to 650 volts. \"",
            "\" 'Wireless' communications took a giant leap forward in 1962 with the launch of Telstar, the first satellite capable of relaying telephone and satellite TV signals. \"",
            "\" The earliest wine makers lived in Egypt around 2300 BC. \"",
            "\" The Ebola virus kills 4 out of every 5 humans it infects. \"",
            "\" In 5 billion years the Sun will run out of fuel and turn into a Red Giant.\"",
            "\" Giraffes often sleep for only 20 minutes in any 24 hours. They may sleep up to 2 hours (in spurts – not all at once), but this is rare. They never lie down. \"",
            "\" A pig's orgasm lasts for 30 minutes.  \"",
            "\" Without its lining of mucus your stomach would digest itself. \"",
            "\" Humans have 46 chromosomes, peas have 14 and crayfish have 200.\"",
            "\" There are 60,000 miles of blood vessels in the human body.\"",
            "\" An individual blood cell takes about 60 seconds to make a complete circuit of the body.\"",
            "\" Utopia ia a large, smooth lying area of Mars.\"",
            "\" On the day that Alexander Graham Bell was buried the entire US telephone system was shut down for 1 minute in tribute.\"",
            "\" The low frequency call of the humpback whale is the loudest noise made by a living creature.\"",
            "\" The call of the humpback whale is louder than Concorde and can be heard from 500 miles away.\"",
            "\" A quarter of the world's plants are threatened with extinction by the year 2010. \"",
            "\" Each person sheds 40lbs of skin in his or her lifetime. \"",
            "\" At 15 inches the eyes of giant squids are the largest on the planet.  \"",
            "\" The largest galexies contain a million, million stars.  \"",
            "\" The Universe contains over 100 billion galaxies.\"",
            "\" Wounds infested with maggots heal quickly and without spread of gangrene or other infection.\"",
            "\" More germs are transferred shaking hands than kissing.  \"",
            "\" The longest glacier in Antarctica, the Almbert glacier, is 250 miles long and 40 miles wide.\"",
            "\" The fastest speed a falling raindrop can hit you is 18mph.\"",
            "\" A healthy person has 6,000 million, million, million haemoglobin molecules.\"",
            "\" A salmon-rich, low cholesterol diet means that Inuits rarely suffer from heart disease.\"",
            "\" Inbreeding causes 3 out of every 10 Dalmation dogs to suffer from hearing disability. \"",
            "\" The world's smallest winged insect, the Tanzanian parasitic wasp, is smaller than the eye of a housefly. \"",
            "\" If the Sun were the size of a beach ball then Jupiter would be the size of a golf ball and the Earth would be as small as a pea.  \"",
            "\" It would take over an hour for a heavy object to sink 6.7 miles down to the deepest part of the ocean.\"",
            "\" There are more living organisms on the skin of each human than there are humans on the surface of the earth.  \"",
            "\" The grey whale migrates 12,500 miles from the Artic to Mexico and back every year.\"",
            "\" Each rubber molecule is made of 65,000 individual atoms.\"",
            "\" Around a million, billion neutrinos from the Sun will pass through your body while you read this sentence.\"",
            "\" Quasars emit more energy than 100 giant galaxies.\"",
            "\" Quasars are the most distant objects in the Universe.\"",
            "\" The saturn V rocket which carried man to the Moon develops power equivalent to fifty 747 jumbo jets.\"",
            "\" Koalas sleep an average of 22 hours a day, two hours more than the sloth. \"",
            "\" Light would take .13 seconds to travel around the Earth.\"",
            "\" Males produce one thousand sperm cells each second – 86 million each day. \"",
            "\" Neutron stars are so dense that a teaspoonful would weigh more than all the people on Earth.\"",
            "\" One in every 2000 babies is born with a tooth.  \"",
            "\" Every hour the Universe expands by a billion miles in all directions. \"",
            "\" Somewhere in the flicker of a badly tuned TV set is the background radiation from the Big Bang.\"",
            "\" Even travelling at the speed of light it would take 2 million years to reach the nearest large galaxy, Andromeda. \"",
            "\" The temperature in Antarctica plummets as low as -35 degrees celsius. \"",
            "\" At over 2000 kilometres long The Great Barrier Reef is the largest living structure on Earth.  \"",
            "\" A thimbleful of a neutron star would weigh over 100 million tons. \"",
            "\" The risk of being struck by a falling meteorite for a human is one occurrence every 9,300 years.\"",
            "\" The driest inhabited place in the world is Aswan, Egypt where the annual average rainfall is .02 inches.  \"",
            "\" The deepest part of any ocean in the world is the Mariana trench in the Pacific with a depth of 35,797 feet.  \"",
            "\" The largest meteorite craters in the world are in Sudbury, Ontario, canada and in Vredefort, South Africa.\"",
            "\" The largest desert in the world, the Sahara, is 3,500,000 square miles.\"",
            "\" The largest dinosaur ever discovered was Seismosaurus who was over 100 feet long and weighed up to 80 tonnes. \"",
            "\" The African Elephant gestates for 22 months.\"",
            "\" The short-nosed Bandicoot has a gestation period of only 12 days. \"",
            "\" The mortality rate if bitten by a Black Mamba snake is over 95 percent.  \"",
            "\" In the 14th century the Black Death killed 75,000,000 people. It was carried by fleas on the black rat.\"",
            "\" A dog's sense of smell is 1,000 times more sensitive than a humans.  \"",
            "\" A typical hurricane produces the nergy equivalent to 8,000 one megaton bombs. \"",
            "\" 90 percent of those who die from hurricanes die from drowning. \"",
            "\" To escape the Earth's gravity a rocket need to travel at 7 miles a second.\"",
            "\" If every star in the Milky Way was a grain of salt they would fill an Olympic sized swimming pool.  \"",
            "\" Microbial life can survive on the cooling rods of a nuclear reactor.  \"",
            "\" Micro-organisms have been brought back to life after being frozen in perma-frost for three million years. \"",
            "\" Our oldest radio broadcasts of the 1930s have already travelled past 100,000 stars. \"",
            "\" Butterflies cannot fly if their body temperature is less than 86 degrees.\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\"",
            "\" Neurons multiply at a rate 250,000 neurons per minute during early pregnancy. \"",
            "\" Elephants have the longest pregnancy in the animal kingdom at 22 months. The longest human pregnancy on record is 17 months, 11 days.\"",
            "\" A female oyster produces 100 million young in her lifetime, the typical hen lays 19 dozen eggs a year, and it is possible for one female cat to be responsible for the birth of 20,736 kittens in four years. Michelle Druggar holds the record for largest human family, having given birth to 17 children.  \"",
            "\" 750ml of blood pumps through your brain every minute which is 15-20 percent of blood flow from the heart.\"",
            "\" The human brain is about 75 percent water.   \"",
            "\" Dragonflies are capable of flying sixty miles per hour, making them one of the fastest insects. This is good since they are in a big hurry, as they only live about twenty-four hours.  \"",
            "\" Flies jump backwards during takeoff.  \"",
            "\" A housefly will regurgitate its food and eat it again.\"",
            "\" Termites outweigh humans by almost ten to one. \"",
            "\" A spider's web is not a home, but rather a trap for its food. They are as individual as snowflakes, with no two ever being the same. Some tropical spiders have built webs over eighteen feet across.    \"",
            "\" More people are afraid of spiders than death. Amazingly, few people are afraid of Champagne corks even though you are more likely to be killed by one than by a spider.   \"",
            "\" Your brain consumes 25 watts of power while you’re awake. This amount of energy is enough to illuminate a lightbulb.\"",
            "\" It is impossible to lick your elbow.  \"",
            "\" Intelligent people have more zinc and copper in their hair.  \"",
            "\" In every episode of Seinfeld there is a Superman somewhere.  \"",
            "\" Possums have one of the shortest pregnancies at 16 days. The shortest human pregnancy to produce a healthy baby was 22 weeks, 6 days -- the baby was the length of a ballpoint pen.\"",
            "\" Wearing headphones for just an hour will increase the bacteria in your ear by 700 times. \"",
            "\" The most poisonous spider is the black widow. Its venom is more potent than a rattlesnake's.\"",
            "\" 13 percent of Americans actually believe that some parts of the moon are made of cheese. \"",
            "\" The world's youngest parents were 8 and 9 and lived in China in 1910.\"",
            "\" Fish that live more than 800 meters below the ocean surface don't have eyes. \"",
            "\" Butterflies range in size from a tiny 1/8 inch to a huge almost 12 inches.    \"",
            "\" Some Case Moth caterpillars (Psychidae) build a case around themselves that they always carry with them. It is made of silk and pieces of plants or soil.\"",
            "\" Most household dust is made of dead skin cells.\"",
            "\" One in eight million people has progeria, a disease that causes people to grow faster than they age.\"",
            "\" The male seahorse carries the eggs until they hatch instead of the female.    \"",
            "\" Negative emotions such as anxiety and depression can weaken your immune system.   \"",
            "\" Stephen Hawking was born exactly 300 years after Galileo died.   \"",
            "\" Mercury is the only planet whose orbit is coplanar with its equator.  \"",
            "\" The Morgan's Sphinx Moth from Madagascar has a proboscis (tube mouth) that is 12 to 14 inches long to get the nectar from the bottom of a 12 inch deep orchid discovered by Charles Darwin.\"",
            "\" Some moths never eat anything as adults because they don't have mouths. They must live on the energy they stored as caterpillars.   \"",
            "\" In 1958 Entomologist W.G. Bruce published a list of Arthropod references in the Bible. The most frequently named bugs from the Bible are: Locust: 24, Moth: 11, Grasshopper: 10, Scorpion: 10, Caterpillar: 9, and Bee: 4. \"",
            "\" People eat insects – called \"Entomophagy\"(people eating bugs) – it has been practiced for centuries throughout Africa, Australia, Asia, the Middle East, and North, Central and South America. Why? Because many bugs are both protein-rich and good sources of vitamins, minerals and fats.   \"",
            "\" Grapes explode when you put them in the microwave. Go on, try it then \"",
            "\" Ramses brand condom is named after the great pharaoh Ramses II who fathered over 160 children.    \"",
            "\" Peanuts are one of the ingredients of dynamite.\"",
            "\" The average chocolate bar has 8 insects' legs in it.\"",
            "\" In York, it is perfectly legal to shoot a Scotsman with a bow and arrow (except on Sundays)  \"",
            "\" No piece of square dry paper can be folded in half more than 7 times  \"",
            "\" The average human eats 8 spiders in their lifetime at night. \"",
            "\" The Beetham Tower cost over £150 million to build.  \"",
            "\" The Beetham Tower has 47 floors. \"",
            "\" \"Stewardesses\" is the longest word typed with only the left hand.   \"",
            "\" An average human loses about 200 head hairs per day.\"",
            "\" Mexico City sinks about 10 inches a year  \"",
            "\" It's impossible to sneeze with your eyes open.\"",
            "\" In France, a five year old child can buy an alcoholic drink in a bar  \"",
            "\" During the chariot scene in \"Ben Hur,\" a small red car can be seen in the distance.  \"",
            "\" Because metal was scarce, the Oscars given out during World War II were made of wood.  \"",
            "\" By raising your legs slowly and lying on your back, you cannot sink into quicksand.    \"",
            "\" The glue on Israeli postage is certified kosher.    \"",
            "\" In 10 minutes, a hurricane releases more energy than all of the world's nuclear weapons combined.\"",
            "\" On average, 100 people choke to death on ball-point pens every year.  \"",
            "\" Thirty-five percent of the people who use personal ads for dating are already married. \"",
            "\" The electric chair was invented by a dentist.  \"",
            "\" The top butterfly flight speed is 12 miles per hour. Some moths can fly 25 miles per hour!   \"",
            "\" The Brimstone butterfly (Gonepterix rhamni) has the longest lifetime of the adult butterflies: 9 to 10 months.\"",
            "\" Bruce Lee was so fast that they actually had to s-l-o-w film down so you could see his moves.\"",
            "\" A Boeing 747s wingspan is longer than the Wright brother's first flight.\"",
            "\" Representations of butterflies are seen in Egyptian frescoes at Thebes, which are 3,500 years old.\"",
            "\" Babies are born without knee caps. They don't appear until the child reaches 2 to 6 years of age.   \"",
            "\" 14 percent of all facts and statistics are made up and 27 percent of people know that fact. \"",
            "\" Every time you lick a stamp, you're consuming 1/10 of a calorie.\"",
            "\" Eskimos have over 15 words for the English word of 'Snow'  \"",
            "\" Butterflies can see red, green, and yellow.    \"",
            "\" Some people say that when the black bands on the Woolybear caterpillar are wide, a cold winter is coming.  \"",
            "\" Americans on the average eat 18 acres of pizza every day.    \"",
            "\" Banging your head against a wall uses 150 calories an hour.  \"",
            "\" Almonds are a member of the peach family. \"",
            "\" The plastic things on the end of shoelaces are called aglets.\"",
            "\" \"Ithyphallophobia\" is a morbid fear of seeing, thinking about or having an erect penis.\"",
            "\" The average shelf-life of a latex condom is about two years. \"",
            "\" 14 percent of Americans have skinny-dipped with a member of the opposite sex at least once.   \"",
            "\" Male bats have the highest rate of homosexuality of any mammal.  \"",
            "\" A man's beard grows fastest when he anticipates sex.\"",
            "\" A man will ejaculate approximately 18 quarts of semen in his lifetime.\"",
            "\" Sex is biochemically no different from eating large quantities of chocolate.  \"",
            "\" Humans and dolphins are the only species that have sex for pleasure.  \"",
            "\" For every 'normal' webpage, there are five porn pages.\"",
            "\" \"Venus observa\" is the technical term for the \"missionary position.\" \"",
            "\" Sex is the safest tranquilizer in the world. IT IS 10 TIMES MORE EFFECTIVE THAN VALIUM.\"",
            "\" Samuel Clemens (Mark Twain) was born on and died on days when Halley’s Comet can be seen.\"",
            "\" US Dollar bills are made out of cotton and linen.   \"",
            "\" The 57 on the Heinz ketchup bottle represents the number of pickle types the company once had.    \"",
            "\" Americans are responsible for about 1/5 of the world’s garbage annually. \"",
            "\" Giraffes and rats can last longer without water than camels. \"",
            "\" Your stomach produces a new layer of mucus every two weeks so that it doesn’t digest itself. \"",
            "\" 98 percent of all murders and rapes are by a close family member or friend of the victim.\"",
            "\" A B-25 bomber crashed into the 79th floor of the Empire State Building on July 28, 1945. \"",
            "\" The Declaration of Independence was written on hemp (marijuana) paper.\"",
            "\" The dot over the letter \"i\" is called a tittle.   \"",
            "\" Benjamin Franklin was the fifth in a series of the youngest son of the youngest son.   \"",
            "\" Triskaidekaphobia means fear of the number 13. \"",
            "\" Paraskevidekatriaphobia means fear of Friday the 13th, which occurs one to three times a year.    \"",
            "\" In Italy, 17 is considered an unlucky number. In Japan, 4 is considered an unlucky number.   \"",
            "\" A female ferret will die if it goes into heat and cannot find a mate. \"",
            "\" In ancient Rome, when a man testified in court he would swear on his testicles.   \"",
            "\" The ZIP in \"ZIP code\" means Zoning Improvement Plan.\"",
            "\" Coca-Cola contained Coca (whose active ingredient is cocaine) from 1885 to 1903.  \"",
            "\" A \"2 divided by 4\" is really 1 and a half divided by 3 and a half .\"",
            "\" It’s estimated that at any one time around 0.7 percent of the world’s population is drunk.    \"",
            "\" 40 percent of McDonald’s profits come from the sales of Happy Meals.\"",
            "\" Every person, including identical twins, has a unique eye  and  tongue print along with their fingerprint.\"",
            "\" The \"spot\" on the 7-Up logo comes from its inventor who had red eyes. He was an albino.\"",
            "\" 315 entries in Webster’s 1996 dictionary were misspelled.    \"",
            "\" The \"save\" icon in Microsoft Office programs shows a floppy disk with the shutter on backwards. \"",
            "\" Albert Einstein and Charles Darwin both married their first cousins   \"",
            "\" Camel’s have three eyelids.   \"",
            "\" On average, 12 newborns will be given to the wrong parents every day. \"",
            "\" John Wilkes Booth’s brother once saved the life of Abraham Lincoln’s son.\"",
            "\" Warren Beatty and Shirley McLaine are brother and sister.    \"",
            "\" Chocolate can kill dogs; it directly affects their heart and nervous system.  \"",
            "\" Daniel Boone hated coonskin caps.\"",
            "\" 55.1 percent of all US prisoners are in prison for drug offenses.   \"",
            "\" Most lipstick contains fish scales.   \"",
            "\" Dr. Seuss pronounced his name \"soyce\".  \"",
            "\" Slugs have four noses.   \"",
            "\" Ketchup was sold in the 1830s as medicine.\"",
            "\" India has a Bill of Rights for cows.  \"",
            "\" American Airlines saved $40,000 in 1987 by taking out an olive from First Class salads.\"",
            "\" About 200,000,000 M and Ms are sold each day in the United States.   \"",
            "\" Because metal was scarce, the Oscars given out during World War II were made of wood.  \"",
            "\" There are 318,979,564,000 possible combinations of the first four moves in Chess. \"",
            "\" There are no clocks in Las Vegas gambling casinos.  \"",
            "\" Coconuts kill about 150 people each year. That’s more than sharks.    \"",
            "\" Half of all bank robberies take place on a Friday.  \"",
            "\" The name Wendy was made up for the book Peter Pan. There was never a recorded Wendy before it.    \"",
            "\" The international telephone dialing code for Antarctica is 672.  \"",
            "\" The first bomb the Allies dropped on Berlin in WWII killed the only elephant in the Berlin Zoo.   \"",
            "\" The average raindrop falls at 7 miles per hour.\"",
            "\" If you put a drop of liquor on a scorpion, it will instantly go mad and sting itself to death.    \"",
            "\" Bruce Lee was so fast that they had to slow the film down so you could see his moves.  \"",
            "\" The first CD pressed in the US was Bruce Springsteen’s \"Born in the USA\".   \"",
            "\" IBM’s motto is \"Think\". Apple later made their motto \"Think different\".   \"",
            "\" The original name for butterfly was flutterby. \"",
            "\" One in fourteen women in America is a natural blonde. Only one in sixteen men is. \"",
            "\" The Olympic was the sister ship of the Titanic, and she provided twenty-five years of service.    \"",
            "\" When the Titanic sank, 2228 people were on it. Only 706 survived.\"",
            "\" Every day, 7 percent of the US eats at McDonald’s.    \"",
            "\" During his entire life, Vincent Van Gogh sold exactly one painting, \"Red Vineyard at Arles\".    \"",
            "\" By raising your legs slowly and lying on your back, you cannot sink into quicksand.    \"",
            "\" One in ten people live on an island.  \"",
            "\" It takes more calories to eat a piece of celery than the celery has in it to begin with. \"",
            "\" 28 percent of Africa is classified as wilderness. In North America, its 38 percent. \"",
            "\" Charlie Chaplin once won third prize in a Charlie Chaplin look-alike contest. \"",
            "\" Chewing gum while peeling onions will keep you from crying.  \"",
            "\" Sherlock Holmes NEVER said \"Elementary, my dear Watson\"    \"",
            "\" Humphrey Bogart NEVER said \"Play it again, Sam\" in Casablanca  \"",
            "\" They NEVER said \"Beam me up, Scotty\" on Star Trek.\"",
            "\" Sharon Stone was the first Star Search spokes model.\"",
            "\" More people are afraid of open spaces (kenophobia) than of tight spaces (claustrophobia).\"",
            "\" There is a 1 in 4 chance that New York will have a white Christmas.   \"",
            "\" The Guinness Book of Records holds the record for being the book most often stolen from Libraries.\"",
            "\" Thirty-five percent of the people who use personal ads for dating are already married. \"",
            "\" $203,000,000 is spent on barbed wire each year in the U.S.   \"",
            "\" Every US president has worn glasses (just not always in public). \"",
            "\" Bats always turn left when exiting a cave.\"",
            "\" Jim Henson first coined the word \"Muppet\". It is a combination of \"marionette\" and \"puppet.\"\"",
            "\" The Michelin man is known as Mr. Bib. His name was Bibendum in the company’s first ads in 1896.   \"",
            "\" The word \"lethologica\" describes the state of not being able to remember the word you want.\"",
            "\" About 14 percent of injecting drug users are HIV positive. \"",
            "\" A word or sentence that is the same front and back (racecar, kayak) is called a \"palindrome\".   \"",
            "\" A snail can sleep for 3 years.\"",
            "\" People photocopying their buttocks are the cause of 23 percent of all photocopier faults worldwide. \"",
            "\" China has more English speakers than the United States. \"",
            "\" One in every 9000 people is an albino.\"",
            "\" There are about a million ants per person. Ants are very social animals and will live in colonies that can contain almost 500,000 ants.\"",
            "\" The electric chair was invented by a dentist.  \"",
            "\" You share your birthday with at least 9 million other people in the world.    \"",
            "\" Everyday, more money is printed for Monopoly sets than for the U.S. Treasury. \"",
            "\" Every year 4 people in the UK die putting their trousers on. \"",
            "\" Cats have over one hundred vocal sounds; dogs only have about ten.    \"",
            "\" Our eyes are always the same size from birth but our nose and ears never stop growing. \"",
            "\" In every episode of \"Seinfeld\" there is a Superman picture or reference somewhere.   \"",
            "\" Rats multiply so quickly that in 18 months, two rats could have over million descendants.\"",
            "\" Wearing headphones for just an hour will increase the bacteria in your ear by 700 times. \"",
            "\" Each year in America there are about 300,000 deaths that can be attributed to obesity. \"",
            "\" Many butterflies can taste with their feet to find out whether the leaf they sit on is good to lay eggs on to be their caterpillars' food or not.\"",
            "\" There are more types of insects in one tropical rain forest tree than there are in the entire state of Vermont.\"",
            "\" About 55 percent of all movies are rated R.  \"",
            "\" About 500 movies are made in the US and 800 in India annually.   \"",
            "\" Arabic numerals are not really Arabic; they were created in India.    \"",
            "\" The February of 1865 is the only month in recorded history not to have a full moon.    \"",
            "\" There is actually no danger in swimming right after you eat, though it may feel uncomfortable.    \"",
            "\" The cruise liner Queen Elizabeth II moves only six inches for each gallon of diesel that it burns.\"",
            "\" More than 50 percent of the people in the world have never made or received a telephone call. \"",
            "\" A shark is the only fish that can blink with both eyes. \"",
            "\" There are about 2 chickens for every human in the world.\"",
            "\" The word \"maverick\" came into use after Samuel Maverick, a Texan refused to brand his cattle.   \"",
            "\" Two-thirds of the world’s eggplant is grown in New Jersey.   \"",
            "\" Termites have been known to eat food twice as fast when heavy metal music is playing.  \"",
            "\" There are more beetles than any other animal. In fact, one out of every four animals is a beetle. \"",
            "\" The rhinoceros beetle is the strongest animal and is capable of lifting 850 times its own weight. \"",
            "\" On a Canadian two-dollar bill, the American flag is flying over the Parliament Building. \"",
            "\" An American urologist bought Napoleon’s penis for $40,000.   \"",
            "\" No word in the English language rhymes with month, orange, silver, or purple. \"",
            "\" Dreamt is the only English word that ends in the letters \"MT\". \"",
            "\" $283,200 is the absolute highest amount of money you can win on Jeopardy.\"",
            "\" The average shot of espresso contains less caffeine than a typical cup of coffee.\t\"",
    };

    /**
     * The pool for the secondary text view, 27 elements; the sixth is a single element built with
     * + and contains \n breaks, so it shows on several lines, and two elements carry a bracketed
     * tag outside their quote marks that is displayed along with the text.
     */
    String[] stringsb = {
            "\"QRV offers Diploma programs in some Computer courses?\"",
            "\"the Director, (QRV) studied Electrical Electronics in the University of Northfield ?\"",
            "\"the Developer of QRV Mobile was just an ordinary Corper who came to serve in QRV ?\"",
            "\"In the Fourteenth Century, in Brazil, there were some trees which produced oil. One gas tree can produce up to 50 gallons of Fuel\"",
            "\"A Cockroach can live without its head (i.e if its head was cut off, it can still survive for 72 hours) for 3 days.\"",
            "\"QRV is a short form of the Director's  full name: \n" +
                    "Q = QUENTIN\n" +
                    "R = ROWE\n" +
                    "V = VALE or we say \n" +
                    "QR = QUICK RESULTS\n" +
                    "V = VISION\"",
            "\"\"Joseph\" in the Holy Bible is \"Yusuf\" in the Holy Qu'ran ?\"",
            "\"You can have 100 percent of the nutrient in the food you eat, if only you neither drink water during nor after the meal until 15 to 20 minutes later.\"",
            "\"The most hygenic place on earth is THE BEE HIVE\"",
            "\"the greatest mistake in the world was made by a man who died without giving his life to Christ ?\"",
            "[Funny]\"You can now safely, effectively, speedily, deliciously and even for the most part, judiciously cook rice using a pot\"",
            "[Funny]\"Only Humans and Dolphins have sex for pleasure\"",
            "\"The tongue of a Blue Whale can weigh up to the weight of 25 Elephants\"",
            "\"as at 2015/2016, QRV had the best WAEC and JAMB result across Nigeria ?\"",
            "\"QRV Computer Institute has initiated proficient programming courses in its curriculum ?\"",
            "\"In QRV, We are charged with the responsibility of doing all we can to give you the best IT and Academical standards\"",
            "\"QRV was the centre with the highest total number of JAMB candidates registered across the Nation ? \"",
            "\"Welcome to QRV COMPUTER AND ACADEMIC INSTITUTE! your success is our major goal!\"",
            "\"Don't be surprised that you can also pay installmentally to offer any of our programmes.\"",
            "\"All Work and no play makes Jack a dull boy\"",
            "\"Did you know that QRV offers Diploma programs in some Computer courses\"",
            "\"Did you know that as at 2015/2016, QRV had the best WAEC and JAMB result across Nigeria\"",
            "\"Did you know that QRV Computer Institute has initiated proficient programming courses in its curriculum \"",
            "\"In QRV, We are charged with the responsibility of doing all we can to give you the best IT and Academical standards\"",
            "\"Did you know that QRV was the centre with the highest total number of JAMB candidates registered across the Nation \"",
            "\"Welcome to QRV COMPUTER AND ACADEMIC INSTITUTE! Your success is our major goal!\"",
            "\"Don't be surprised that you can also pay installmentally to offer any of our programmes\"", };

    /**
     * A public no-argument constructor, which the Fragment framework needs so it can recreate the
     * fragment itself; it only stores counts and the starting index and touches no views.
     */
    public EnglishParishI() {
        // Instance field initializers run before the constructor body, so both arrays are already
        // assigned here and their lengths are the real counts.
        messageCount = strings.length;
        messageCountb = stringsb.length;
        // Starting at -1 means the first Next tap raises the index to 0, the first valid position.
        currentIndex = -1;
    }

    /**
     * Builds and returns this fragment's view: inflates the layout, fills both text areas with
     * random picks, sets up the switcher's views and animations, and attaches the two button
     * listeners, which keep working from the returned root view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself; passing the container still lets the layout's root use the container's layout
        // parameters.
        View rootView = inflater.inflate(R.layout.didu, container, false);

        // One generator serves both initial picks; each Next tap later makes its own generator
        // inside the listener.
        Random rand = new Random();
        // nextInt(n) returns a value from 0 to n - 1, so with the 27 secondary entries the index
        // is 0 to 26 and always lies inside the array.
        String txtb = stringsb[rand.nextInt(stringsb.length)];
        // The first fact is chosen independently of the secondary line; this value is shown
        // without animation further down.
        String txta = strings[rand.nextInt(strings.length)];

        // The cast assumes the layout's hymny view is a TextView; the listener later looks the
        // same view up again by id.
        TextView songs = (TextView) rootView.findViewById(R.id.hymny);
        // GONE hides the view and removes it from layout space; the text set next and the
        // animation call still apply to the view, and each Next tap replaces that text again.
        songs.setVisibility(View.GONE);
        songs.setText(txtb);
        // getActivity is non-null here because onCreateView runs only while the fragment is
        // attached, so the animation resource can be loaded through it.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.move);
        songs.startAnimation(anim);

        // findViewById returns null when the layout has no view with that id, so each of these ids
        // must exist in the inflated layout or the setup calls below will throw.
        btnNext = (ImageButton) rootView.findViewById(R.id.buttonNext);
        btnShare = (ImageButton) rootView.findViewById(R.id.buttonShare);
        simpleTextSwitcher = (TextSwitcher) rootView.findViewById(R.id.simpleTextSwitcher);
        // The factory must be installed before setCurrentText or setText; ViewSwitcher asks it for
        // both of its child views at this point, and without those children there would be no view
        // to hold text.
        simpleTextSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            // Called by the switcher to create each of its two children; every child is built the
            // same way, which keeps the look identical when the switcher alternates between them.
            public View makeView() {

                TextView myText = new TextView(getActivity());
                // Text sits at the top of the view, centred horizontally, so facts of different
                // lengths all start at the same height.
                myText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // setTextSize with a single float argument uses scaled pixels, so the size follows
                // the user's font scale setting.
                myText.setTextSize(28);
                // parseColor accepts the #RRGGBB form and returns an opaque colour; a string it
                // cannot parse would throw IllegalArgumentException.
                myText.setTextColor(Color.parseColor("#2B2929"));
                // setPadding takes raw pixels, so this padding does not scale with screen density.
                myText.setPadding(2, 2, 2, 2);
                return myText;
            }
        });

        // The in animation plays on the view that becomes visible and the out animation on the
        // view being replaced; both run only when text changes through setText.
        Animation in = AnimationUtils.loadAnimation(getActivity(), R.anim.to_middle);
        Animation out = AnimationUtils.loadAnimation(getActivity(), R.anim.from_middle);
        simpleTextSwitcher.setInAnimation(in);
        simpleTextSwitcher.setOutAnimation(out);

        // setCurrentText writes to the view already showing and skips the animations, so the first
        // fact appears at once when the screen opens.
        simpleTextSwitcher.setCurrentText(txta);

        // Each tap replaces both texts; the two random picks are independent and are not checked
        // against the previous ones, so the same fact can come up twice in a row.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped button plays a short alpha animation as visual feedback before the
                // texts change.
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.anim_alpha));
                // Example with 5 entries: the index runs -1 to 0, 1, 2, 3, 4; on the next tap it
                // becomes 5, equals messageCount, and is reset to 0, so it never reaches
                // messageCount after this check.
                currentIndex++;
                Random rand = new Random();
                if (currentIndex == messageCount)
                    currentIndex = 0;

                // The fact is chosen uniformly from the whole pool with nextInt, which gives 0 to
                // strings.length - 1, so the value is always a valid index.
                int choice = rand.nextInt(strings.length);
                // setText puts the new fact in the hidden child and then swaps the children, which
                // triggers the in and out animations set up earlier.
                simpleTextSwitcher.setText(strings[choice]);
                // The secondary line is drawn from its own pool with a separate random index,
                // independent of the fact above.
                int choice1 = rand.nextInt(stringsb.length);
                String txt1= stringsb[choice1];
                // rootView can be used inside this anonymous class because it is a local variable
                // never reassigned after inflation; the lookup returns the same hymny view
                // configured in onCreateView.
                TextView songs = (TextView) rootView.findViewById(R.id.hymny);
                songs.setText(txt1);
            }
        });
        // Shares whatever fact is on screen at the moment of the tap, so the fact shown when the
        // screen opens can be shared before Next is ever pressed.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays a separate alpha animation resource on the Share button as tap feedback.
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(),R.anim.alpha));
                // getCurrentView returns the child the switcher is showing, which after setText is
                // the one holding the newest fact; the cast to TextView holds because the factory
                // only ever creates TextViews.
                String c = "Hey! What's up? i came across this and I feel like sharing it with you.\n\n"
                        + "DID YOU KNOW ? \n\n"
                        + ((TextView) simpleTextSwitcher.getCurrentView()).getText()
                        .toString()
                        + "\n\nYou see you didn't know cos, you never knew! #LOL\n\n"
                        + "\n" + "Courtesy : ExampleDev";
                // ACTION_SEND with the text/plain type and EXTRA_TEXT is the standard Android way
                // to hand plain text to any app that accepts shared text.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, c);
                // createChooser wraps the intent so the user always gets an app picker with the
                // given title; startActivity from a Fragment needs the fragment to be attached to
                // an activity, which it is while its buttons can be tapped.
                startActivity(Intent.createChooser(shareIntent,
                        "Something you didn't Know ?"));
            }
        });

        // The framework attaches this root view to the container, because inflation above did not
        // attach it.
        return rootView;

    }

    /**
     * Reports whether the device has an active network that is connected or in the process of
     * connecting; the caller supplies the Context used to look up the connectivity service.
     */
    private boolean isOnline(Context cox) {
        // The system service is fetched by its constant name and cast to ConnectivityManager,
        // which is the class Android registers under CONNECTIVITY_SERVICE.
        ConnectivityManager cm = (ConnectivityManager) cox
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, for example in
        // airplane mode, which is why the null check comes first below.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // Checking null first keeps the method call from throwing when no network exists;
        // isConnectedOrConnecting also counts a link that is still coming up, so true does not
        // guarantee data can flow yet.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            return true;
        }

        // Reached both when there is no active network and when one exists but is neither
        // connected nor connecting.
        return false;
    }


}
