/*
 * Holds one day's log entry as a bag of string fields, with table and column name constants for
 * its database row. Each column has a constant ending in _NAME and a plain constant. The pairs
 * match except for the id, date and check columns. The constructor runs ini, which blanks every
 * string to "" and every number to 0. Most getters then swap a null back to "" so callers get
 * empty text. setHiduke is the only method that derives values: it splits a date string into year,
 * month and day and computes hidukeu from them. toString and checkEmpty read title and content,
 * and toString also reads the date.
 */
package info.androidx.lifelogf.db;

import info.androidx.lifelogf.util.UtilString;

import java.io.Serializable;

/**
 * Implements Serializable so a whole entry can be serialized. Every field is a String, a primitive
 * or a Long.
 */
public class Lifelog  implements Serializable {
    
	/**
	 * Name of the table these rows live in.
	 */
	public static final String TABLE_NAME = "premama";
	
    /**
     * Here the pair differs: the _NAME value is "calenid" while the column string is "_id". Look
     * up the plain constant when you build queries, and don't assume the two are interchangeable.
     */
    public static final String COLUMN_ID_NAME = "calenid";
    public static final String COLUMN_ID = "_id";
	
    public static final String COLUMN_TITLE_NAME = "title";
    public static final String COLUMN_TITLE = "title";

    public static final String COLUMN_CONTENT_NAME = "content";
    public static final String COLUMN_CONTENT = "content";

    /**
     * Another pair that differs: the _NAME value is "date" while the column string is "hiduke",
     * which matches the hiduke field.
     */
    public static final String COLUMN_HIDUKE_NAME = "date";
    public static final String COLUMN_HIDUKE = "hiduke";

    public static final String COLUMN_WEIGHT_NAME = "weight";
    public static final String COLUMN_WEIGHT = "weight";
    public static final String COLUMN_WEIGHT2_NAME = "weight2";
    public static final String COLUMN_WEIGHT2 = "weight2";
    public static final String COLUMN_CALORIE_NAME = "calorie";
    public static final String COLUMN_CALORIE = "calorie";
    public static final String COLUMN_CALORIE2_NAME = "calorie2";
    public static final String COLUMN_CALORIE2 = "calorie2";

    public static final String COLUMN_SPORTS_NAME = "sports";
    public static final String COLUMN_SPORTS = "sports";
    public static final String COLUMN_SPORTSJ_NAME = "sportsj";
    public static final String COLUMN_SPORTSJ = "sportsj";
    public static final String COLUMN_SPORTSK_NAME = "sportsk";
    public static final String COLUMN_SPORTSK = "sportsk";

    public static final String COLUMN_KATUATU1_NAME = "ketuatu1";
    public static final String COLUMN_KATUATU1 = "ketuatu1";
    public static final String COLUMN_KATUATU2_NAME = "ketuatu2";
    public static final String COLUMN_KATUATU2 = "ketuatu2";
    public static final String COLUMN_MYAKU1_NAME = "myaku1";
    public static final String COLUMN_MYAKU1 = "myaku1";
    public static final String COLUMN_MYAKU2_NAME = "myaku2";
    public static final String COLUMN_MYAKU2 = "myaku2";
    public static final String COLUMN_KISYO_NAME = "kisyo";
    public static final String COLUMN_KISYO = "kisyo";
    public static final String COLUMN_TABAKO_NAME = "tabako";
    public static final String COLUMN_TABAKO = "tabako";
    public static final String COLUMN_OSAKE_NAME = "osake";
    public static final String COLUMN_OSAKE = "osake";
    public static final String COLUMN_WATER_NAME = "water";
    public static final String COLUMN_WATER = "water";
    public static final String COLUMN_TAION_NAME = "taion";
    public static final String COLUMN_TAION = "taion";
    public static final String COLUMN_CONDITION_NAME = "condition";
    public static final String COLUMN_CONDITION = "condition";

    public static final String COLUMN_HEIGHT_NAME = "height";
    public static final String COLUMN_HEIGHT = "height";
    public static final String COLUMN_BODYFATPER_NAME = "bodyfatper";
    public static final String COLUMN_BODYFATPER = "bodyfatper";
    public static final String COLUMN_BODYFATPER2_NAME = "bodyfatper2";
    public static final String COLUMN_BODYFATPER2 = "bodyfatper2";
    public static final String COLUMN_HOSU_NAME = "hosu";
    public static final String COLUMN_HOSU = "hosu";


    public static final String COLUMN_SYUSIN_NAME = "syusin";
    public static final String COLUMN_SYUSIN = "syusin";

    public static final String COLUMN_EAT1_NAME = "eat1";
    public static final String COLUMN_EAT1 = "eat1";
    public static final String COLUMN_EAT2_NAME = "eat2";
    public static final String COLUMN_EAT2 = "eat2";
    public static final String COLUMN_EAT3_NAME = "eat3";
    public static final String COLUMN_EAT3 = "eat3";
    public static final String COLUMN_EAT11_NAME = "eat11";
    public static final String COLUMN_EAT11 = "eat11";
    public static final String COLUMN_EAT21_NAME = "eat21";
    public static final String COLUMN_EAT21 = "eat21";
    public static final String COLUMN_EAT31_NAME = "eat31";
    public static final String COLUMN_EAT31 = "eat31";

    /**
     * Only the _NAME half of this pair sits here; COLUMN_BENTUSU is declared further down. Both
     * hold "bentusu".
     */
    public static final String COLUMN_BENTUSU_NAME = "bentusu";

    public static final String COLUMN_MEMOOSAKE_NAME = "memosake";
    public static final String COLUMN_MEMOOSAKE = "memosake";
    public static final String COLUMN_MEMOKUSURI_NAME = "memokusuri";
    public static final String COLUMN_MEMOKUSURI = "memokusuri";

    /**
     * The third pair that differs: the _NAME value is "check" while the column string is "checka",
     * which matches the checka field.
     */
    public static final String COLUMN_CHECK_NAME = "check";
    public static final String COLUMN_CHECK = "checka";

    public static final String COLUMN_SLEEPINGTIME_NAME = "sleepingtime";
    public static final String COLUMN_SLEEPINGTIME = "sleepingtime";
    public static final String COLUMN_BENTU_NAME = "bentu";
    public static final String COLUMN_BENTU = "bentu";
    public static final String COLUMN_BENTUSU = "bentusu";

    public static final String COLUMN_KATUATU21_NAME = "ketuatu21";
    public static final String COLUMN_KATUATU21 = "ketuatu21";
    public static final String COLUMN_KATUATU22_NAME = "ketuatu22";
    public static final String COLUMN_KATUATU22 = "ketuatu22";



    /**
     * Chooses between the long and short toString form. It starts false and ini never resets it,
     * so the setting survives a reset.
     */
    private boolean istostringLong;
    /**
     * Stays null until setRowid is called. ini leaves it alone, so an object reset with ini keeps
     * its row id.
     */
    private Long rowid = null;
    private String title = null;
    private String content = null;
    private String hiduke = null;
    private String checka = null;
    private String weight = null;
    private String weight2 = null;
    private String calorie = null;
    private String calorie2 = null;
    private String sports = null;
    private String sportsj = null;
    private String sportsk = null;
    private String ketuatu1 = null;
    private String ketuatu2 = null;
    private String ketuatu21 = null;
    private String ketuatu22 = null;
    private String kisyo = null;
    private String syusin = null;
    private String sleepingtime = null;
    private String bentu = null;
    private String bentusu = null;
    private String tabako = null;
    private String osake = null;
    private String water = null;
    private String condition = null;
    private String taion = null;
    private String height = null;
    private String bodyfatper = null;
    private String bodyfatper2 = null;
    private String hosu = null;
    private String myaku1 = null;
    private String myaku2 = null;
    private String eat1 = null;
    private String eat2 = null;
    private String eat3 = null;
    private String eat11 = null;
    private String eat21 = null;
    private String eat31 = null;
    private String memoosake = null;
    private String memokusuri = null;
    /**
     * No column constant in this class names this field, and getExtetion has no null-to-empty
     * guard.
     */
    private String extetion = null;

    /**
     * setHiduke fills fromy, fromm and fromd from the date string, and so do their own setters.
     * toy, tom and tod change only through their setters and ini.
     */
    private int fromy;
    private int fromm;
    private int fromd;
    private int toy;
    private int tom;
    private int tod;
    /**
     * Has no setter. Only setHiduke updates it, so it reads 0 after ini until a date of more than
     * eight characters is set.
     */
    private long hidukeu;

    /**
     * These three strings have no column constants in this class. Their getters still turn null
     * into "".
     */
    private String kazu = null;
    private String kazu2 = null;
    private String kazu3 = null;


    /**
     * Single-letter flag codes offered to callers; this class itself never reads them.
     */
    public final static String YESNO_YES  = "Y";
    public final static String YESNO_NO   = "N";
    public final static String YESNO_UN   = "U";

    /**
     * The super() call is the implicit Object constructor. ini then puts every field except rowid
     * and istostringLong into its empty state.
     */
    public Lifelog() {
        super();
        ini();
    }

    /**
     * Can be called again to reuse an instance: strings become "" and the date parts, range parts
     * and hidukeu become 0. rowid and the toString flag keep their values, so clear rowid yourself
     * if the object must count as a new row.
     */
    public void ini() {
        title = "";
        content ="";
        hiduke = "";

        checka = "";
        weight ="";
        weight2 ="";
        calorie = "";
        calorie2 = "";
        sports = "";
        sportsj = "";
        sportsk = "";
        ketuatu1 = "";
        ketuatu2 = "";
        ketuatu21 = "";
        ketuatu22 = "";

        kisyo = "";
        syusin = "";
        sleepingtime = "";
        bentu = "";
        bentusu = "";

        tabako = "";
        osake = "";
        water = "";
        condition = "";
        taion = "";
        height = "";
        bodyfatper = "";
        bodyfatper2 = "";
        hosu = "";

        myaku1 = "";
        myaku2 = "";

        eat1 = "";
        eat2 = "";
        eat3 = "";
        eat11 = "";
        eat21 = "";
        eat31 = "";

        memoosake = "";
        memokusuri = "";
        extetion = "";

        fromy = 0;
        fromm = 0;
        fromd = 0;

        toy = 0;
        tom = 0;
        tod = 0;

        hidukeu = 0;

        kazu = "";
        kazu2 = "";
        kazu3 = "";
    }

    /**
     * Only changes how toString renders the entry. No stored data is touched.
     */
    public void setTostringLong(boolean flag) {
        istostringLong = flag;
    }

    public Long getRowid() {
        return rowid;
    }

    public void setRowid(Long id) {
        this.rowid = id;
    }

    /**
     * Unlike most getters, this one has no null guard. After setTitle(null) it returns null, and
     * toString appends the text "null".
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lazily writes "" back into the field when it is null, so this getter changes state. The same
     * pattern repeats in most getters below.
     */
    public String getContent() {
        if (this.content==null) {
            this.content = "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHiduke() {
        if (this.hiduke==null) {
            this.hiduke = "";
        }
        return hiduke;
    }


    /**
     * date must not be null, because length() is called on it. Strings of eight characters or
     * fewer are stored as they are and leave the parsed parts and hidukeu unchanged. Longer ones
     * are parsed, which reads up to index 10. So a string of nine characters, or one without
     * digits at positions 0-3, 5-6 and 8-9, makes substring or parseInt throw after hiduke has
     * already been assigned.
     */
    public void setHiduke(String date) {
        this.hiduke = date;

        // expects "yyyy?mm?dd"; also derives the Julian day number
        if (date.length()>8) {
            // Example: "2013/04/05" gives fromy 2013, fromm 4 and fromd 5. The separators at
            // indexes 4 and 7 are skipped and never checked, so any single character works there.
            this.fromy = Integer.parseInt(date.substring(0, 4));
            this.fromm = Integer.parseInt(date.substring(5, 7));
            this.fromd = Integer.parseInt(date.substring(8, 10));
            // Runs after the three parts are set, because it is computed from them. If you change
            // the parsing above, hidukeu changes too.
            this.hidukeu = UtilString.getJuliusGetL(this.fromy,this.fromm,this.fromd);
        }
    }

    /**
     * No null guard here, so a null set through setChecka comes back as null. The field maps to
     * column "checka".
     */
    public String getChecka() {
        return checka;
    }

    public void setChecka(String checka) {
        this.checka = checka;
    }

    public String getSleepingtime() {
        if (this.sleepingtime==null) {
            this.sleepingtime = "";
        }
        return sleepingtime;
    }

    public void setSleepingtime(String sleepingtime) {
        this.sleepingtime = sleepingtime;
    }

    public String getBentu() {
        if (this.bentu==null) {
            this.bentu = "";
        }
        return bentu;
    }

    public void setBentu(String bentu) {
        this.bentu = bentu;
    }

    public String getWeight() {
        if (this.weight==null) {
            this.weight = "";
        }
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCondition() {
        if (this.condition==null) {
            this.condition = "";
        }
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getWeight2() {
        if (this.weight2==null) {
            this.weight2 = "";
        }
        return weight2;
    }

    public void setWeight2(String weight2) {
        this.weight2 = weight2;
    }

    public String getCalorie() {
        if (this.calorie==null) {
            this.calorie = "";
        }
        return calorie;
    }

    public void setCalorie(String calorie) {
        this.calorie = calorie;
    }

    public String getCalorie2() {
        if (this.calorie2==null) {
            this.calorie2 = "";
        }
        return calorie2;
    }

    public void setCalorie2(String calorie2) {
        this.calorie2 = calorie2;
    }

    public String getSports() {
        if (this.sports==null) {
            this.sports = "";
        }
        return sports;
    }

    public void setSports(String sports) {
        this.sports = sports;
    }

    public String getSportsj() {
        if (this.sportsj==null) {
            this.sportsj = "";
        }
        return sportsj;
    }

    public void setSportsj(String sportsj) {
        this.sportsj = sportsj;
    }

    public String getSportsk() {
        if (this.sportsk==null) {
            this.sportsk = "";
        }
        return sportsk;
    }

    public void setSportsk(String sportsk) {
        this.sportsk = sportsk;
    }

    public String getKetuatu1() {
        if (this.ketuatu1==null) {
            this.ketuatu1 = "";
        }
        return ketuatu1;
    }

    public void setKetuatu1(String ketuatu1) {
        this.ketuatu1 = ketuatu1;
    }

    public String getKetuatu2() {
        if (this.ketuatu2==null) {
            this.ketuatu2 = "";
        }
        return ketuatu2;
    }

    public void setKetuatu2(String ketuatu2) {
        this.ketuatu2 = ketuatu2;
    }

    public String getKetuatu21() {
        if (this.ketuatu21==null) {
            this.ketuatu21 = "";
        }
        return ketuatu21;
    }

    public void setKetuatu21(String ketuatu21) {
        this.ketuatu21 = ketuatu21;
    }

    public String getKetuatu22() {
        if (this.ketuatu22==null) {
            this.ketuatu22 = "";
        }
        return ketuatu22;
    }

    public void setKetuatu22(String ketuatu22) {
        this.ketuatu22 = ketuatu22;
    }

    public String getKisyo() {
        if (this.kisyo==null) {
            this.kisyo = "";
        }
        return kisyo;
    }

    public void setKisyo(String kisyo) {
        this.kisyo = kisyo;
    }

    public String getSyusin() {
        if (this.syusin==null) {
            this.syusin = "";
        }
        return syusin;
    }

    public void setSyusin(String syusin) {
        this.syusin = syusin;
    }

    public String getBentusu() {
        if (this.bentusu==null) {
            this.bentusu = "";
        }
        return bentusu;
    }

    public void setBentusu(String bentusu) {
        this.bentusu = bentusu;
    }

    public String getTabako() {
        if (this.tabako==null) {
            this.tabako = "";
        }
        return tabako;
    }

    public void setTabako(String tabako) {
        this.tabako = tabako;
    }

    public String getOsake() {
        if (this.osake==null) {
            this.osake = "";
        }
        return osake;
    }

    public void setOsake(String osake) {
        this.osake = osake;
    }

    public String getWater() {
        if (this.water==null) {
            this.water = "";
        }
        return water;
    }

    public void setWater(String water) {
        this.water = water;
    }

    public String getTaion() {
        if (this.taion==null) {
            this.taion = "";
        }
        return taion;
    }

    public void setTaion(String taion) {
        this.taion = taion;
    }

    public String getHeight() {
        if (this.height==null) {
            this.height = "";
        }
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBodyfatper() {
        if (this.bodyfatper==null) {
            this.bodyfatper = "";
        }
        return bodyfatper;
    }

    public void setBodyfatper(String bodyfatper) {
        this.bodyfatper = bodyfatper;
    }

    public String getBodyfatper2() {
        if (this.bodyfatper2==null) {
            this.bodyfatper2 = "";
        }
        return bodyfatper2;
    }

    public void setBodyfatper2(String bodyfatper2) {
        this.bodyfatper2 = bodyfatper2;
    }

    public String getHosu() {
        if (this.hosu==null) {
            this.hosu = "";
        }
        return hosu;
    }

    public void setHosu(String hosu) {
        this.hosu = hosu;
    }

    public String getMyaku1() {
        if (this.myaku1==null) {
            this.myaku1 = "";
        }
        return myaku1;
    }

    public void setMyaku1(String myaku1) {
        this.myaku1 = myaku1;
    }

    public String getMyaku2() {
        if (this.myaku2==null) {
            this.myaku2 = "";
        }
        return myaku2;
    }

    public void setMyaku2(String myaku2) {
        this.myaku2 = myaku2;
    }

    public String getEat1() {
        if (this.eat1==null) {
            this.eat1 = "";
        }
        return eat1;
    }

    public void setEat1(String eat1) {
        this.eat1 = eat1;
    }

    public String getEat2() {
        if (this.eat2==null) {
            this.eat2 = "";
        }
        return eat2;
    }

    public void setEat2(String eat2) {
        this.eat2 = eat2;
    }

    public String getEat3() {
        if (this.eat3==null) {
            this.eat3 = "";
        }
        return eat3;
    }

    public void setEat3(String eat3) {
        this.eat3 = eat3;
    }

    public String getEat11() {
        if (this.eat11==null) {
            this.eat11 = "";
        }
        return eat11;
    }

    public void setEat11(String eat11) {
        this.eat11 = eat11;
    }

    public String getEat21() {
        if (this.eat21==null) {
            this.eat21 = "";
        }
        return eat21;
    }

    public void setEat21(String eat21) {
        this.eat21 = eat21;
    }

    public String getEat31() {
        if (this.eat31==null) {
            this.eat31 = "";
        }
        return eat31;
    }

    public void setEat31(String eat31) {
        this.eat31 = eat31;
    }

    public String getMemoosake() {
        if (this.memoosake==null) {
            this.memoosake = "";
        }
        return memoosake;
    }

    public void setMemoosake(String memoosake) {
        this.memoosake = memoosake;
    }

    public String getMemokusuri() {
        if (this.memokusuri==null) {
            this.memokusuri = "";
        }
        return memokusuri;
    }

    public void setMemokusuri(String memokusuri) {
        this.memokusuri = memokusuri;
    }

    /**
     * Returns null if setExtetion(null) was called, since there is no guard as in the other text
     * getters.
     */
    public String getExtetion() {
        return extetion;
    }

    public void setExtetion(String extetion) {
        this.extetion = extetion;
    }

    public int getFromy() {
        return fromy;
    }

    /**
     * Writing a date part directly updates neither hiduke nor hidukeu, so the parts can stop
     * matching the stored date string.
     */
    public void setFromy(int fromy) {
        this.fromy = fromy;
    }

    public int getFromm() {
        return fromm;
    }

    public void setFromm(int fromm) {
        this.fromm = fromm;
    }

    public int getFromd() {
        return fromd;
    }

    public void setFromd(int fromd) {
        this.fromd = fromd;
    }

    public int getToy() {
        return toy;
    }

    /**
     * toy, tom and tod are plain stored values. Nothing in this class reads them besides their
     * getters.
     */
    public void setToy(int toy) {
        this.toy = toy;
    }

    public int getTom() {
        return tom;
    }

    public void setTom(int tom) {
        this.tom = tom;
    }

    public int getTod() {
        return tod;
    }

    public void setTod(int tod) {
        this.tod = tod;
    }

    /**
     * Returns the value computed in setHiduke, or 0 if no date longer than eight characters has
     * been set since construction or ini.
     */
    public long getHidukeU() {
        return hidukeu;
    }

    /**
     * Same lazy null-to-empty rule as the other getters, written on one line.
     */
    public String getKazu() {
        if (this.kazu==null) kazu= "";
        return kazu;
    }

    public void setKazu(String kazu) {
        this.kazu = kazu;
    }

    public String getKazu2() {
        if (this.kazu2==null) kazu2= "";
        return kazu2;
    }

    public void setKazu2(String kazu2) {
        this.kazu2 = kazu2;
    }

    public String getKazu3() {
        if (this.kazu3==null) kazu3= "";
        return kazu3;
    }

    public void setKazu3(String kazu3) {
        this.kazu3 = kazu3;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        if (istostringLong) {
            sb.append(this.getTitle());
            sb.append(this.getContent());
            sb.append(this.getHiduke());
        } else {
            sb.append(this.getTitle());
        }
        return sb.toString();

    }

    /**
     * Returns true only when both title and content are exactly "". A title of one space counts as
     * not empty, and every other field is ignored.
     */
    public boolean checkEmpty() {
        // This starting value is always overwritten on the next line.
        boolean isempty = false;

        // Reads the fields directly instead of through the getters, so the getters' null-to-empty
        // rule doesn't apply. A null title throws here; a null content throws only when the title
        // is "", because && skips the right side otherwise.
        isempty = title.equals("");
        isempty = isempty && content.equals("");

        return isempty;
    }



}
