/*
 * Holds the game's fixed text as static constants: About strings reached by index through get,
 * three help paragraphs, ten category names, and for each category a list of quotes with a
 * parallel list of source notes. getCurrentPhrase and getCurrentNote turn a category number and a
 * phrase number into the quote and the note stored at the same position in that category's two
 * lists. Categories are identified purely by number, so three things must stay in step: the
 * position in categoryNames, the case label in both switch statements, and the arrays each case
 * reads. Every phrase and note list shown holds fifteen entries, so valid phrase numbers run from
 * 0 to 14 in every category. Neither routine keeps state between calls; each is a pure lookup.
 */
package com.obmevia.quotables;

//---------------------------------------------------------------------
// Application String Resources
//---------------------------------------------------------------------

public class AppStr {
    //---------------------------------------------------------------------
    // Miscellaneous
    //---------------------------------------------------------------------
    public static final int POINT_PENALTY_FOR_HINT = 200;


	//---------------------------------------------------------------------
	// String enumeration
	//---------------------------------------------------------------------
    public static final int ABOUT_COPYRIGHT = 0;
    /**
     * Index of the contact address in the strings table. Its value must equal that entry's
     * position, because get does nothing but index the array.
     */
    public static final int ABOUT_EMAIL = 1;
    /**
     * Index of the web address, the third entry. Adding a fourth About string means appending it
     * to strings and declaring the next constant, 3, beside these.
     */
    public static final int ABOUT_URL = 2;

    private static final String[] strings = {
        	"(c) 2018-2023 Example Studio",						// ABOUT_COPYRIGHT
    		"info@studio.example",								// ABOUT_EMAIL
    		"www.studio.example",								// ABOUT_URL
            }; 

    /**
     * Returns the About string whose position equals num. For example, get(ABOUT_URL) reads
     * strings[2].
     */
    public static String get(int num) {
		// There is no bounds check or fallback here, unlike getCurrentPhrase and getCurrentNote.
		// Any num outside 0 to 2, such as 3 or -1, throws ArrayIndexOutOfBoundsException to the
		// caller.
		return(strings[num]);
	}

    //---------------------------------------------------------------------
 	// How to Play strings
 	//---------------------------------------------------------------------
    public static final int HELP_1 = 0;
    /**
     * HELP_1 to HELP_3 take the values 0 to 2, the same numbers as ABOUT_COPYRIGHT to ABOUT_URL,
     * so get cannot tell them apart. Within this class no method maps them onto the help text
     * fields below.
     */
    public static final int HELP_2 = 1;
    /**
     * Help indices run from 0 like the other enumerations, so a fourth one would take the value 3.
     */
    public static final int HELP_3 = 2;

    /**
     * First help paragraph. Paragraph breaks are written as carriage return plus line feed,
     * doubled to leave an empty line between paragraphs, and the string ends with a single pair.
     */
    public static final String helpObjectStr = 
    	"Quotables is a game of scrambled quotes. Each puzzle consists of a " +
    	"famous quote that is spelled out on the board with letter tiles, " +
    	"wrapping the words across multiple rows of tiles. " +
    	"The letter tiles are then shuffled VERTICALLY within each COLUMN on the " +
    	"board to scramble the quote.\r\n\r\n" +
    	"You must rearrange the tiles in each column to restore the original saying. " +
    	"As you correctly unscramble each word, it is cemented into place and points are awarded.\r\n";
    
    /**
     * The penalty figure is spliced in from POINT_PENALTY_FOR_HINT rather than typed, so the text
     * reads "There is a 200 point penalty" and follows the constant. Both operands are
     * compile-time constants, so the whole concatenation is itself a constant. The compiler folds
     * it and inlines it into any class that reads helpSwapStr, and those classes must be
     * recompiled when the penalty changes.
     */
    public static final String helpSwapStr = 
    	"Tap a letter to select it. Tap another letter in the same column, " +
    	"and the letters will swap places. You may only swap tiles that are in the SAME COLUMN.\r\n\r\n" +
    	"To get a hint, tap the hint button on the bottom right of the screen. " +
    	"Then tap any letter tile on the board. The correct letter for that " +
    	"position will be swapped in from that column. There is a " +
    	POINT_PENALTY_FOR_HINT + " point penalty for using the Hint button.\r\n";
    
    /**
     * Worked example of the rule this text states: a five-letter word earns 5 × 10 = 50 points,
     * and with a multiplier of 3 showing the award is 150. At the floor multiplier of 1 the same
     * word earns 50. Unlike the hint penalty, the figure 10 is written into the text rather than
     * taken from a constant, so it does not follow any scoring value automatically.
     */
    public static final String helpScoreStr = 
    	"10 points are awarded for each letter in the word. " +
    	"This total is then multiplied by the Muliplier value shown in the upper right " +
    	"corner of the screen. This Multiplier slowly decrements to 1 as time goes by, " +
    	"so the quicker you solve a puzzle, the more points you'll receive.\r\n";
    
    //---------------------------------------------------------------------
    // Category Names
    //---------------------------------------------------------------------
    public static final String[] categoryNames = {
       	"Health",			 		// 0
      	"Science",					// 1
       	"Shakespeare",		 		// 2
      	"Proverbs",					// 3
   		"Bible",			 		// 4
  		"Philosophy",				// 5
   		"Early America",	 		// 6
   		"Nature",					// 7
   		"Politics",					// 8
   		"Love",						// 9
   	};

    //---------------------------------------------------------------------
    // Phrases: Health
    //---------------------------------------------------------------------
    public static final String[] phrasesHealth = {
    		"Be careful about reading health books. You may die of a misprint.",
    		"Medicine sometimes snatches away health, sometimes gives it.",
    		"To eat is a necessity, but to eat intelligently is an art.",
    		"Walking is the best possible exercise. Habituate yourself to walk very far.",
    		"It is better to lose health like a spendthrift than to waste it like a miser.",
    		"My age and health will never allow me to realize the dream of art I've been pursuing all my life.",
    		"It's far more important to know what person the disease has than what disease the person has.",
    		"He who cures a disease may be the skillfullest, but he that prevents it is the safest physician.",
    		"It takes more than just a good looking body. You've got to have the heart and soul to go with it.",
    		"To keep the body in good health is a duty; otherwise we shall not be able to keep our mind strong and clear.",
    		"Avoid lawsuits beyond all things; they pervert your conscience, impair your health, and dissipate your property.",
    		"I always made my food congenial to my constitution, and my health was always excellent.",
    		"Without health no pleasure can be tasted by man; without liberty, no happiness can be enjoyed by society.",
    		"Keep a watch also on the faults of the patients, which often make them lie about the taking of things prescribed.",
    		"Health is the greatest gift, contentment the greatest wealth, faithfulness the best relationship.",
    };

    /**
     * Source notes for phrasesHealth, matched by position: entry i names the source of
     * phrasesHealth[i], and getCurrentNote(0, i) returns it. Both arrays hold fifteen entries.
     * Inserting, deleting or reordering a quote in one array without the other shifts every later
     * note onto the wrong quote. Category 0 corresponds to "Health", the first entry of
     * categoryNames.
     */
    public static final String[] phrasesHealthNotes = {
    		"Mark Twain (1835-1910) - American author",
    		"Ovid (43BC-17BC) - Roman poet",
    		"La Rochefoucauld (1613-1680) - French author",
    		"Thomas Jefferson (1743-1826) - American President",
    		"Robert Louis Stevenson (1850-1894) - Scottish author",
    		"Paul Cezanne (1839-1906) - French artist",
    		"Hippocrates (460BC-370BC) - Greek physician",
    		"Thomas Fuller (1608-1661) - English historian",
    		"Epictetus (55-135) - Greek philosopher",
    		"Buddha (563BC-483BC) - Spiritual teacher",
    		"Jean de la Bruyere (1645-1696) French philosopher",
    		"Giacomo Casanova (1725-1798) - Italian adventurer and author",
    		"Thomas Jefferson (1743-1826) - American President",
    		"Hippocrates (460BC-370BC) - Greek physician",
    		"Buddha (563BC-483BC) - Spiritual teacher",
    };
        
    //---------------------------------------------------------------------
    // Phrases: Science
    //---------------------------------------------------------------------
    public static final String[] phrasesScience = {
    		"Men love to wonder, and that is the seed of science.",
    		"All life is an experiment. The more experiments you make the better.",
    		"If a man's wit be wandering, let him study the mathematics.",
    		"Try to learn something about everything and everything about something.",
    		"You cannot teach a man anything; you can only help him find it within himself.",
    		"In all science, error precedes the truth, and it is better it should go first than last.",
    		"All truths are easy to understand once they are discovered; the point is to discover them.",
    		"There are in fact two things, science and opinion; the former begets knowledge, the latter ignorance.",
    		"Each problem that I solved became a rule, which served afterwards to solve other problems.",
    		"Bad times have a scientific value. These are occasions a good learner would not miss.",
    		"Science is organized common sense where many a beautiful theory was killed by an ugly fact.",
    		"In these days, a man who says a thing cannot be done is quite apt to be interrupted by some idiot doing it.",
    		"When we try to pick out anything by itself, we find it is tied to everything else in the universe.",
    		"All of physics is either impossible or trivial. It is impossible until you understand it, and then it becomes trivial.",
			"The beginning of wisdom is found in doubting; by doubting we come to the question, and by seeking we may come upon the truth.",
    };

    /**
     * Notes for phrasesScience, category 1, the second name in categoryNames. There are fifteen
     * entries, and entry i attributes phrasesScience[i]. A source used twice, as in the first two
     * entries, is simply a repeated string; nothing here shares or deduplicates them.
     */
    public static final String[] phrasesScienceNotes = {
    		"Ralph Waldo Emerson (1803-1882) - American poet",
    		"Ralph Waldo Emerson (1803-1882) - American poet",
    		"Francis Bacon (1561-1626) - English philosopher",
    		"Thomas Huxley (1825-1895) - English scientist",
    		"Galileo Galilei (1564-1642) - Italian astronomer",
    		"Hugh Walpole (1884-1941) - New Zealander writer",
    		"Galileo Galilei (1564-1642) - Italian astronomer",
    		"Hippocrates (460BC-377BC) - Greek physician",
    		"Rene Descartes (1596-1650) - French mathematician",
    		"Ralph Waldo Emerson (1803-1882) - American poet",
    		"Thomas Huxley (1825-1895) - English scientist",
    		"Elbert Hubbard (1865-1915) - American author",
    		"John Muir (1838-1914) - American naturalist",
    		"Ernest Rutherford (1871-1937) - English physicist",
    		"Pierre Abelard (1079-1142) - French philosopher",
    };
    
    //---------------------------------------------------------------------
    // Phrases: Shakespeare
    //---------------------------------------------------------------------
    public static final String[] phrasesShakespeare = {
    		"Love looks not with the eyes but with the mind.",
    		"But soft, what light through yonder window breaks?",
    		"The play's the thing wherein I'll catch the conscience of the King.",
    		"What's in a name? That which we call a rose by any other name would smell as sweet",
    		"All the world's a stage, and all the men and women merely players",
    		"There are more things in heaven and earth, Horatio, than are dreamt of in your philosophy.",
    		"We are such stuff as dreams are made on; and our little life is rounded with a sleep.",
    		"Blow, blow, thou winter wind, thou art not so unkind as man's ingratitude;",
    		"Parting is such sweet sorrow, that I shall say good night till it be morrow.",
    		"Now is the winter of our discontent made glorious summer by this son of York;",
    		"Cowards die many times before their deaths, the valiant never taste of death but once.",
    		"My words fly up, my thoughts remain below: Words without thoughts never to heaven go.",
    		"The evil that men do lives after them, The good is oft interred with their bones; So let it be with Caesar.",
    		"O, what men dare do! What men may do! What men daily do, not knowing what they do!",
    		"The quality of mercy is not strain'd, it droppeth as the gentle rain from heaven upon the place beneath.",
    };
    
    /**
     * For category 2 the notes give only the play title, not an author and dates as the other
     * lists do. getCurrentNote returns whatever string sits at the index, so nothing enforces a
     * common format across categories. The fifteen entries pair by position with
     * phrasesShakespeare.
     */
    public static final String[] phrasesShakespeareNotes = {
    		"A Midsummer Night's Dream",
    		"Romeo and Juliet",
    		"Hamlet",
    		"Romeo and Juliet",
    		"As You Like It",
    		"Hamlet",
    		"The Tempest",
    		"As You Like It",
    		"Romeo and Juliet",
    		"Richard The Third",
    		"Julius Caesar",
    		"Hamlet",
    		"Julius Caesar",
    		"Much Ado About Nothing",
    		"The Merchant of Venice",
    };

    //---------------------------------------------------------------------
    // Phrases: Proverbs
    //---------------------------------------------------------------------
    public static final String[] phrasesProverbs = {
    		"A man who is his own lawyer has a fool for a client",
    		"A place for everything and everything in its place",
    		"An ounce of prevention is worth a pound of cure",
    		"Do unto others as you would have them do to you",
    		"Better to have loved and lost than never to have loved at all",
    		"You can lead a horse to water, but you can't make it drink",
    		"In this world nothing can be said to be certain, except death and taxes.",
    		"Better to remain silent and be thought a fool than to speak and remove all doubt",
    		"Early to bed and early to rise makes a man healthy, wealthy and wise",
    		"If the mountain will not come to Muhammad, then Muhammad must go to the mountain",
    		"Don't judge a man until you've walked a mile in his boots",
    		"For want of a nail the shoe was lost; for want of a shoe the horse was lost; and for want of a horse the man was lost",
    		"When the oak is before the ash, then you will only get a splash; when the ash is before the oak, then you may expect a soak",
    		"Give a man a fish, and you feed him for a day; show him how to catch fish, and you feed him for a lifetime",
    		"All work and no play makes Jack a dull boy. All play and no work makes Jack a mere toy.",
     };

    /**
     * Notes for category 3, paired with phrasesProverbs. The last entry has no trailing comma,
     * unlike the other lists; Java accepts either form, but appending a note here needs a comma
     * added first. With fifteen entries, getCurrentNote(3, 14) is the last valid call and
     * getCurrentNote(3, 15) yields the fallback text.
     */
    public static final String[] phrasesProverbsNotes = {
    		"Early 19th century proverb, unknown origin",
    		"18th century proverb, unknown origin",
    		"Ben Franklin (1706-1790) - one of the Founding Fathers of the United States",
    		"From classic literature, and many religious texts, including the Bible (Matthew 7:12)",
    		"Alfred Lord Tennyson (1850)",
    		"Old English proverb",
    		"Ben Franklin (1706-1790) - one of the Founding Fathers of the United States",
    		"Attributed to various sources, including the Bible (Proverbs 17:28)",
    		"Ben Franklin (1706-1790) - one of the Founding Fathers of the United States",
    		"Essays, Francis Bacon, 1625",
    		"Unknown origin",
    		"Early 14th century",
    		"19th century English proverb predicting the weather",
    		"Attributed to various sources, including the story 'Mrs. Dymond' by Anne Ritchie, 1880s",
    		"From 'Proverbs in English, Italian, French and Spanish', James Howell, 1659"
     };

    //---------------------------------------------------------------------
    // Phrases: Bible
    //---------------------------------------------------------------------
    public static final String[] phrasesBible = {
    		"Thou shalt love thy neighbor as thyself.",
    		"The fruit of the spirit is love, joy and peace.",
    		"There is no fear in love; but perfect love casteth out fear.",
    		"And be kind one to another, tenderhearted, forgiving one another.",
    		"Come unto me, ye who are weary and overburdened, and I will give you rest.",
    		"Blessed are they who maintain justice, who constantly do what is right.",
    		"And now these three remain: faith, hope and love. But the greatest of these is love.",
    		"When a man walks in integrity and justice, happy are his children after him.",
    		"A fool gives full vent to his anger, but a wise man keeps himself under control.",
    		"Greater love has no one than this, that he lay down his life for his friends.",
    		"Hope deferred makes the heart sick, but when dreams come true, there is life and joy.",
    		"The righteous care about justice for the poor, but the wicked have no such concern.",
    		"He covers the sky with clouds, he supplies the earth with rain, and maketh the grass grow on the hills.",
    		"He that is slow to anger is better than the mighty; and he that ruleth his spirit than he that taketh a city.",
    		"Be sober, be vigilant; because your adversary the devil, as a roaring lion, walketh about seeking whom he may devour.",
    };
    
    /**
     * Scripture references for category 4, indexed in lockstep with phrasesBible. For example,
     * getCurrentPhrase(4, 0) and getCurrentNote(4, 0) return the first quote and its reference
     * together.
     */
    public static final String[] phrasesBibleNotes = {
    		"Leviticus 19:18",
    		"Galatians 5:22",
    		"1 John 4:18",
    		"Ephesians 4:32",
    		"Matthew 11:28",
    		"Psalm 106:3",
    		"1 Corinthians 13:13",
    		"Proverbs 20:7",
    		"Proverbs 29:11",
    		"John 15:13",
    		"Proverbs 13:12",
    		"Proverbs 29:7",
    		"Psalms 147:8",
    		"Proverbs 16:32",
    		"1 Peter 5:8",
    };
    
    //---------------------------------------------------------------------
    // Phrases: Philosophy
    //---------------------------------------------------------------------
    public static final String[] phrasesPhilosophy = {
    		"Once made equal to man, woman becomes his superior.",
    		"Philosophy: A route of many roads leading from nowhere to nothing.",
    		"The greatest way to live with honor in this world is to be what we pretend to be.",
    		"The best thing to do with the best things in life is to give them up.",
    		"It is impossible to begin to learn that which one thinks one already knows.",
    		"Speak when you are angry and you will make the best speech you will ever regret.",
    		"First say to yourself what you would be; and then do what you have to do.",
    		"I am the wisest man alive, for I know one thing, and that is that I know nothing.",
    		"Sorrow can be alleviated by good sleep, a bath and a glass of wine.",
    		"False words are not only evil in themselves, but they infect the soul with evil.",
    		"Anyone who tells a lie has not a pure heart, and cannot make a good soup.",
    		"All men's souls are immortal, but the souls of the righteous are immortal and divine.",
    		"Because philosophy arises from awe, a philosopher is bound in his way to be a lover of myths and poetic fables.",
    		"By all means, marry. If you get a good wife, you'll become happy; if you get a bad one, you'll become a philosopher.",
    		"The essence of philosophy is that a man should so live that his happiness shall depend as little as possible on external things.",
    };
    
    /**
     * Notes for category 5, "Philosophy". There are fifteen entries, and entry i attributes
     * phrasesPhilosophy[i].
     */
    public static final String[] phrasesPhilosophyNotes = {
    		"Socrates (470BC-399BC) - Greek philosopher",
    		"Ambrose Bierce (1842-1914) - American journalist",
    		"Socrates (470BC-399BC) - Greek philosopher",
    		"Ambrose Bierce (1842-1914) - American journalist",
    		"Epictetus (55-135) - Greek philosopher",
    		"Ambrose Bierce (1842-1914) - American journalist",
    		"Epictetus (55-135) - Greek philosopher",
    		"Socrates (470BC-399BC) - Greek philosopher",
    		"Thomas Aquinas (1225-1274) - Italian theologian",
    		"Socrates (470BC-399BC) - Greek philosopher",
    		"Ludwig van Beethoven (1770-1827) - German composer",
    		"Socrates (470BC-399BC) - Greek philosopher",
    		"Thomas Aquinas (1225-1274) - Italian theologian",
    		"Socrates (470BC-399BC) - Greek philosopher",
    		"Epictetus (55-135) - Greek philosopher",
    };
    
    //---------------------------------------------------------------------
    // Phrases: Early America
    //---------------------------------------------------------------------
    public static final String[] phrasesEarlyAmerica = {
    		"There, I guess King George will be able to read that.",
    		"I abhor war and view it as the greatest scourge of mankind.",
    		"All men having power ought to be distrusted to a certain degree.",
    		"Conquest is not in our principles. It is inconsistent with our government.",
    		"The Constitution only gives people the right to pursue happiness. You have to catch it yourself.",
    		"All tyranny needs to gain a foothold is for people of good conscience to remain silent.",
    		"When the people find that they can vote themselves money, that will herald the end of the republic.",
    		"In Republics, the great danger is, that the majority may not sufficiently respect the rights of the minority.",
    		"As a man is said to have a right to his property, he may be equally said to have a property in his rights.",
    		"Freedom is not a gift bestowed upon us by other men, but a right that belongs to us by the laws of God and nature.",
    		"Democracy is two wolves and a lamb voting on what to have for lunch. Liberty is a well-armed lamb contesting the vote.",
    		"If the freedom of speech is taken away then dumb and silent we may be led, like sheep to the slaughter.",
    		"I have no fear that the result of our experiment will be that men may be trusted to govern themselves without a master.",
    		"I walk on untrodden ground. There is scarcely any part of my conduct which may not hereafter be drawn into precedent.",
    		"There is not a man living who wishes more sincerely than I do to see a plan adopted for the abolition of slavery.",
    };
    
    /**
     * Notes for category 6, "Early America". There are fifteen entries, one for each
     * phrasesEarlyAmerica quote at the same index.
     */
    public static final String[] phrasesEarlyAmericaNotes = {
    		"John Hancock (1737-1793) - American statesman",
    		"Thomas Jefferson (1743-1826) - American President",
    		"James Madison (1751-1836) - American President",
    		"Thomas Jefferson (1743-1826) - American President",
    		"Ben Franklin (1706-1790) - one of the Founding Fathers of the United States",
    		"Thomas Jefferson (1743-1826) - American President",
    		"Ben Franklin (1706-1790) - one of the Founding Fathers of the United States",
    		"James Madison (1751-1836) - American President",
    		"James Madison (1751-1836) - American President",
    		"Ben Franklin (1706-1790) - one of the Founding Fathers of the United States",
    		"Ben Franklin (1706-1790) - one of the Founding Fathers of the United States",
    		"George Washington (1732-1799) American President",
    		"Thomas Jefferson (1743-1826) - American President",
    		"George Washington (1732-1799) American President",
    		"George Washington (1732-1799) American President",
     };
    
    //---------------------------------------------------------------------
    // Phrases: Nature
    //---------------------------------------------------------------------
    public static final String[] phrasesNature = {
    		"Come forth into the light of things, let nature be your teacher.",
    		"Hope is the only bee that makes honey without flowers.",
    		"In all things of nature there is something of the marvelous.",
    		"What would be ugly in a garden constitutes beauty in a mountain.",
    		"If one way be better than another, that you may be sure is nature's way.",
    		"I believe a leaf of grass is no less than the journey-work of the stars.",
    		"I go to nature to be soothed and healed, and to have my senses put in order.",
    		"A morning-glory at my window satisfies me more than the metaphysics of books.",
    		"Just living is not enough; one must have sunshine, freedom, and a little flower.",
    		"He is richest who is content with the least, for content is the wealth of nature.",
    		"And the heart that is soonest awake to the flowers is always the first to be touched by the thorns.",
    		"Forget not that the earth delights to feel your bare feet and the winds long to play with your hair.",
    		"If we rightly consider, every green tree is far more glorious than if it were made of gold and silver.",
    		"All my life I have tried to pluck a thistle and plant a flower wherever the flower would grow in thought and mind.",
    		"Many a man curses the rain that falls upon his head, and knows not that it brings abundance to drive away the hunger.",
    };
    
    /**
     * Notes for category 7, "Nature". There are fifteen entries, paired by index with
     * phrasesNature.
     */
    public static final String[] phrasesNatureNotes = {
    		"William Wordsworth (1770-1850) - English poet",
    		"Robert Green Ingersoll (1833-1899) - American lawyer",
    		"Aristotle (384BC-322BC) - Greek Philosopher",
    		"Victor Hugo (1802-1885) - French author",
    		"Aristotle (384BC-322BC) - Greek Philosopher",
    		"Walt Whitman (1819-1892) - American poet",
    		"John Burroughs (1837-1921) - American author",
    		"Walt Whitman (1819-1892) - American poet",
    		"Hans Christian Anderson (1805-1875) - Danish author",
    		"Socrates (470BC-399BC) - Greek philosopher",
    		"Thomas Moore (1779-1852) - Irish poet",
    		"Khalil Gibran (1883-1931) - Lebanese poet",
    		"Martin Luther (1483-1546) - German leader",
    		"Abraham Lincoln (1809-1865) - American President",
    		"Saint Basil (330-379) - Greek saint",
    };
    
    //---------------------------------------------------------------------
    // Phrases: Politics
    //---------------------------------------------------------------------
    public static final String[] phrasesPolitics = {
    		"Those who stand for nothing fall for anything.",
    		"Life without liberty is like a body without spirit.",
    		"He who knows how to flatter also knows how to slander.",
    		"Power tends to corrupt and absolute power corrupts absolutely.",
    		"Principles have no real force except when one is well-fed.",
    		"A national debt, if it is not excessive, will be to us a national blessing.",
    		"Democracy is when the indigent, and not the men of property, are the rulers.",
    		"I have no ambition to govern men; it is a painful and thankless office.",
    		"Politics: A strife of interests masquerading as a contest of principles.",
    		"Suppose you were an idiot, and suppose you were a member of Congress; but I repeat myself.",
    		"One of the penalties for refusing to participate in politics is that you end up being governed by your inferiors.",
    		"History is the version of past events that people have decided to agree upon.",
    		"I must study politics and war that my sons may have liberty to study mathematics and philosophy.",
    		"Always vote for principle, though you may vote alone, and you may cherish the sweetest reflection that your vote is never lost.",
    		"Justice is the great interest of man on earth. It is the ligament which holds civilized beings and civilized nations together.",
    };
    
    /**
     * Notes for category 8, "Politics". There are fifteen entries, paired by index with
     * phrasesPolitics, so a phrase number of 15 or more reaches the fallback in both routines.
     */
    public static final String[] phrasesPoliticsNotes = {
    		"Alexander Hamilton (1755-1804) American Politician",
    		"Khalil Gibran (1883-1931) - Lebanese Poet",
    		"Napoleon Bonaparte (1769-1821) - French Leader",
    		"Lord Acton (1834-1902) - British Historian",
    		"Mark Twain (1835-1910) - American Author",
    		"Alexander Hamilton (1755-1804) American Politician",
    		"Aristotle (384BC-322BC) - Greek Philosopher",
    		"Thomas Jefferson (1743-1826) - American President",
    		"Ambrose Bierce (1842-1914) American Journalist",
    		"Mark Twain (1835-1910) - American Author",
    		"Plato (427BC-347BC) - Greek Philosopher",
    		"Napoleon Bonaparte (1769-1821) - French Leader",
    		"John Adams (1735-1826) - American President",
    		"John Quincy Adams (1767-1848) - American President",
    		"Daniel Webster (1782-1852) - American Statesman",
    };
    
    //---------------------------------------------------------------------
    // Phrases: Love
    //---------------------------------------------------------------------
    public static final String[] phrasesLove = {
    		"Love is all we have, the only way that each can help the other.",
    		"A flower cannot blossom without sunshine, and man cannot live without love.",
    		"A pair of powerful spectacles has sometimes sufficed to cure a person in love.",
    		"Love is the joy of the good, the wonder of the wise, the amazement of the Gods.",
    		"Every heart sings a song, incomplete, until another heart whispers back.",
    		"One word frees us of all the weight and pain of life. That word is love.",
    		"Love is but the discovery of ourselves in others, and the delight in the recognition.",
    		"Love possesses not nor will it be possessed, for love is sufficient unto love.",
    		"It is not a lack of love, but a lack of friendship that makes unhappy marriages.",
    		"Love, it surrounds every being and extends slowly to embrace all that shall be.",
    		"Ever has it been that love knows not its own depth until the hour of separation.",
    		"All the passions make us commit faults; love makes us commit the most ridiculous ones.",
    		"Being deeply loved by someone gives you strength, while loving someone deeply gives you courage.",
    		"Love is a springtime plant that perfumes everything with its hope, even the ruins to which it clings.",
    		"How do I love thee? Let me count the ways. I love thee to the depth and breadth and height my soul can reach.",
    };
    
    /**
     * Notes for category 9, "Love", the last category the routines handle. A category 10 would
     * need an eleventh categoryNames entry, two new arrays, and a new case in each switch below.
     * Without those, both routines return their fallback text for it.
     */
    public static final String[] phrasesLoveNotes = {
    		"Euripides (480BC-406BC) - Greek poet",
    		"Max Muller (1823-1900) - German educator",
    		"Friedrich Nietzsche (1844-1900) - German philosopher",
    		"Plato (427BC-347BC) - Greek Philosopher",
    		"Plato (427BC-347BC) - Greek Philosopher",
    		"Sophocles (496BC-406BC) - Greek poet",
    		"Alexander Smith (1830-1867) - Scottish poet",
    		"Khalil Gibran (1883-1931) - Lebanese Poet",
    		"Friedrich Nietzsche (1844-1900) - German philosopher",
    		"Khalil Gibran (1883-1931) - Lebanese Poet",
    		"Khalil Gibran (1883-1931) - Lebanese Poet",
    		"Francois de La Rochefoucauld (1613-1680) French writer",
    		"Lao Tzu (400BC) - Chinese philosopher",
    		"Gustave Flaubert (1821-1880) - French novelist",
    		"Elizabeth Barrett Browning (1806-1861) - English poet",
    };
    
	//---------------------------------------------------------------------
	// Routines
	//---------------------------------------------------------------------
    
    // Unknown categories and out-of-range indices fall back to a default text
    public static String getCurrentNote(int category, int phraseNum)
    {
    	// The try wraps only array reads. A phrase number past the end, such as 15 in any
    	// category, or a negative one throws ArrayIndexOutOfBoundsException. The empty catch
    	// swallows it, and control falls to the fallback return below.
    	try {
    		// Category numbers are hard-coded to follow categoryNames order, from case 0 for
    		// Health through case 9 for Love.
    		switch(category) {
    			case 0:		// Health
    				// For example, getCurrentNote(0, 3) returns the fourth Health note, the one
    				// paired with phrasesHealth[3].
    				return phrasesHealthNotes[phraseNum];
    			case 1:		// Science
    				return phrasesScienceNotes[phraseNum];
    			case 2:		// Shakespeare
    				return phrasesShakespeareNotes[phraseNum];
    			case 3:		// Proverbs
    				return phrasesProverbsNotes[phraseNum];
    			case 4:		// Bible
    				return phrasesBibleNotes[phraseNum];
    			case 5:		// Philosophy
    				return phrasesPhilosophyNotes[phraseNum];
    			case 6:		// Early America
    				return phrasesEarlyAmericaNotes[phraseNum];
     			case 7:		// Nature
    				return phrasesNatureNotes[phraseNum];
   			case 8:		// Politics
    				return phrasesPoliticsNotes[phraseNum];
  			case 9:		// Love
    				// With phraseNum 14 this returns the final Love note; with 15 the read throws
    				// and the method returns the fallback text.
    				return phrasesLoveNotes[phraseNum];
    			// Any category outside 0 to 9, negative values included, lands here. The break
    			// leaves the switch without an exception and falls through to the same return used
    			// after a caught exception.
    			default:
    				break;
    		}
    	} catch (Exception e) {
        }
        // Reached on both failure paths, so a caller cannot tell a bad category from a bad phrase
        // number; it only receives this fixed text. The result is therefore never null.
        return "No Notes found";
    }
    
    // Unknown categories and out-of-range indices fall back to a default text
    public static String getCurrentPhrase(int category, int phraseNum)
    {
    	// Same structure as getCurrentNote. Because each phrase list and its note list have equal
    	// length, a given pair of arguments returns either a quote and its note together, or the
    	// two fallback texts together.
    	try {
    		// For example, getCurrentPhrase(2, 0) returns "Love looks not with the eyes but with
    		// the mind.", while getCurrentPhrase(2, 15) throws inside the try and ends at the
    		// fallback.
    		switch(category) {
    			case 0:		// Health
    				return phrasesHealth[phraseNum];
    			case 1:		// Science
    				return phrasesScience[phraseNum];
    			case 2:		// Shakespeare
    				return phrasesShakespeare[phraseNum];
    			case 3:		// Proverbs
    				return phrasesProverbs[phraseNum];
    			case 4:		// Bible
    				return phrasesBible[phraseNum];
    			case 5:		// Philosophy
    				return phrasesPhilosophy[phraseNum];
    			case 6:		// Early America
    				return phrasesEarlyAmerica[phraseNum];
     			case 7:		// Nature
    				return phrasesNature[phraseNum];
   			case 8:		// Politics
    				return phrasesPolitics[phraseNum];
  			case 9:		// Love
    				return phrasesLove[phraseNum];
    			// Mirrors the default branch in getCurrentNote, so a new category needs a case in
    			// both switches at once, or one routine finds text while the other falls back.
    			default:
    				break;
    		}
    	} catch (Exception e) {
        }
        // The fallback is returned as ordinary text, so no failure reaches the caller as an
        // exception. Its wording differs from getCurrentNote's fallback, down to capitalisation.
        return "No phrase found";
    }

}
