/*
 * Holds the program's shared constants: host names and a port, query-parameter keys, numeric mode
 * codes, buffer sizes, timings and file sizes, directory and sound paths, yes/no answers, and a
 * long set of short string keys and dash-ended key prefixes. It has no methods or state, and every
 * field of an interface is implicitly public, static and final. All fields except OBJECT_FILTER
 * are compile-time constants, which the compiler copies into each class that uses them. Changing a
 * value here therefore takes effect elsewhere only after those classes are recompiled too.
 */
package com.calvitia.magicbrush.net.common;

import java.io.ObjectInputFilter;

/**
 * A class that implements this interface can use every name below without qualification; any other
 * class writes Config.NAME.
 */
public interface Config {

    /**
     * These are bare host names with no scheme or port; the port is held separately in HTTP_PORT.
     */
    final static String DOMAIN_COM = "primary-host.example";

    final static String DOMAIN_NET = "secondary-host.example";
    /**
     * The port is kept as a String, so it joins a host by concatenation: DOMAIN_COM + ":" +
     * HTTP_PORT gives "primary-host.example:80". Code that needs an int must parse it.
     */
    final static String HTTP_PORT = "80";
    /**
     * Each backup host holds the same text as its primary, so switching to the backup name reaches
     * the same host name.
     */
    final static String DOMAIN_COM_BACKUP = "primary-host.example";


    final static String DOMAIN_NET_BACKUP = "secondary-host.example";


    final static String CHAT_INIT_FILE = "chat_init.ini";
    /**
     * Each parameter key ends in '=', so its value follows directly: PARAM_L + "5" gives "l=5".
     * Any separator between pairs must be added where they are joined.
     */
    final static String PARAM_L = "l=";

    final static String PARAM_C = "c=";
    final static String PARAM_RC = "rc=";
    final static String PARAM_URL1 = "url1=";
    final static String PARAM_URL2 = "url2=";
    final static String PARAM_CICCP = "ciccp=";

    /**
     * Option codes are decimal strings, so test them with equals. Text read from a stream is a new
     * String object, and == on it is false even when the characters match.
     */
    final static String OPT_1 = "1";
    final static String OPT_2 = "2";
    final static String OPT_3 = "3";
    final static String OPT_4 = "4";
    final static String OPT_5 = "5";
    final static String OPT_6 = "6";

    final static byte FORMAT_TYPE = 0x03;
    /**
     * BUFFER_SIZE is exactly twice CHUNK_SIZE (4096 = 2 × 2048), so one buffer holds two whole
     * chunks. Changing one value without the other breaks that ratio.
     */
    final static int BUFFER_SIZE = 4096;
    final static int CHUNK_SIZE = 2048;
    final static int RETRY_COUNT = 8;
    final static int FLAG_ONE = 1;
    final static double SELECTION_THRESHOLD = 0.35;
    final static String BRUSH_SELECTION = "BRUSHSELECTION";

    final static String TAG_EMPTY = "<_>";
    final static String TAG_DOUBLE = "<<>>";

    /**
     * Each mode code equals the number in its name, but the run has gaps: there is no 11, no 19,
     * and none from 35 to 39, 45 to 49, 58 to 59 or 76 to 79. They cannot be treated as a dense
     * 0..n range, such as array indexes sized by their count.
     */
    final static int MODE_0 = 0;
    final static int MODE_1 = 1;
    final static int MODE_2 = 2;
    final static int MODE_3 = 3;
    final static int MODE_4 = 4;
    final static int MODE_5 = 5;
    final static int MODE_6 = 6;
    final static int MODE_7 = 7;
    final static int MODE_8 = 8;
    final static int MODE_9 = 9;
    final static int MODE_10 = 10;
    final static int MODE_12 = 12;
    final static int MODE_13 = 13;
    final static int MODE_14 = 14;
    final static int MODE_15 = 15;
    final static int MODE_16 = 16;
    final static int MODE_17 = 17;
    final static int MODE_18 = 18;
    final static int MODE_20 = 20;
    final static int MODE_21 = 21;
    final static int MODE_22 = 22;
    final static int MODE_23 = 23;
    final static int MODE_24 = 24;
    final static int MODE_25 = 25;
    final static int MODE_26 = 26;
    final static int MODE_27 = 27;
    final static int MODE_28 = 28;
    final static int MODE_29 = 29;
    final static int MODE_30 = 30;
    final static int MODE_31 = 31;
    final static int MODE_32 = 32;
    final static int MODE_33 = 33;
    final static int MODE_34 = 34;
    final static int MODE_40 = 40;
    final static int MODE_41 = 41;
    final static int MODE_42 = 42;
    final static int MODE_43 = 43;
    final static int MODE_44 = 44;
    final static int MODE_50 = 50;
    final static int MODE_51 = 51;
    final static int MODE_52 = 52;
    final static int MODE_53 = 53;
    final static int MODE_54 = 54;
    final static int MODE_55 = 55;
    final static int MODE_56 = 56;
    final static int MODE_57 = 57;
    final static int MODE_60 = 60;
    final static int MODE_61 = 61;
    final static int MODE_62 = 62;
    final static int MODE_63 = 63;
    final static int MODE_64 = 64;
    final static int MODE_65 = 65;
    final static int MODE_66 = 66;
    final static int MODE_67 = 67;
    final static int MODE_68 = 68;
    final static int MODE_69 = 69;
    final static int MODE_70 = 70;
    final static int MODE_71 = 71;
    final static int MODE_72 = 72;
    final static int MODE_73 = 73;
    final static int MODE_74 = 74;
    final static int MODE_75 = 75;
    final static int MODE_80 = 80;
    final static int MODE_81 = 81;
    final static int MODE_82 = 82;
    final static int MODE_83 = 83;
    final static int MODE_90 = 90;
    final static int MODE_91 = 91;
    final static int MODE_92 = 92;
    final static int MODE_93 = 93;
    final static int MODE_94 = 94;
    /**
     * These four codes sit far above the rest, so a table indexed directly by mode code would need
     * more than 62,000 slots.
     */
    final static int MODE_60000 = 60000;
    final static int MODE_60001 = 60001;
    final static int MODE_60002 = 60002;
    final static int MODE_62000 = 62000;

    /**
     * When encoding, Java's "UTF-16" charset writes a two-byte byte-order mark and then big-endian
     * units, and when decoding it reads a mark if one is present. So "AB".getBytes(CHARSET_NAME)
     * is 6 bytes, not 4.
     */
    final static String CHARSET_NAME = "UTF-16";

    /**
     * The classes the servers take from a client's object stream: text, numbers and byte arrays,
     * and the program's own messages; any other class is refused. One filter, made once, for all
     * streams; unlike the fields above it is no compile-time constant.
     */
    final static ObjectInputFilter OBJECT_FILTER = ObjectInputFilter.Config.createFilter("java.lang.*;com.calvitia.**;!*");

    /**
     * Entry codes run as strings from "1" to "67", then "70" to "72", with no "68" or "69". They
     * share values with the OPT_, CHOICE_ and STEP_ codes, so a bare "1" does not show which set
     * it came from.
     */
    final static String ENTRY_1 = "1";
    final static String ENTRY_2 = "2";
    final static String ENTRY_3 = "3";
    final static String ENTRY_4 = "4";
    final static String ENTRY_5 = "5";
    final static String ENTRY_6 = "6";
    final static String ENTRY_7 = "7";
    final static String ENTRY_8 = "8";
    final static String ENTRY_9 = "9";
    final static String ENTRY_10 = "10";
    final static String ENTRY_11 = "11";
    final static String ENTRY_12 = "12";
    final static String ENTRY_13 = "13";
    final static String ENTRY_14 = "14";
    final static String ENTRY_15 = "15";
    final static String ENTRY_16 = "16";
    final static String ENTRY_17 = "17";
    final static String ENTRY_18 = "18";
    final static String ENTRY_19 = "19";
    final static String ENTRY_20 = "20";
    final static String ENTRY_21 = "21";
    final static String ENTRY_22 = "22";
    final static String ENTRY_23 = "23";
    final static String ENTRY_24 = "24";
    final static String ENTRY_25 = "25";
    final static String ENTRY_26 = "26";
    final static String ENTRY_27 = "27";
    final static String ENTRY_28 = "28";
    final static String ENTRY_29 = "29";
    final static String ENTRY_30 = "30";
    final static String ENTRY_31 = "31";
    final static String ENTRY_32 = "32";
    final static String ENTRY_33 = "33";
    final static String ENTRY_34 = "34";
    final static String ENTRY_35 = "35";
    final static String ENTRY_36 = "36";
    final static String ENTRY_37 = "37";
    final static String ENTRY_38 = "38";
    final static String ENTRY_39 = "39";
    final static String ENTRY_40 = "40";
    final static String ENTRY_41 = "41";
    final static String ENTRY_42 = "42";
    final static String ENTRY_43 = "43";
    final static String ENTRY_44 = "44";
    final static String ENTRY_45 = "45";
    final static String ENTRY_46 = "46";
    final static String ENTRY_47 = "47";
    final static String ENTRY_48 = "48";
    final static String ENTRY_49 = "49";

    final static String ENTRY_50 = "50";
    final static String ENTRY_51 = "51";
    final static String ENTRY_52 = "52";
    final static String ENTRY_53 = "53";
    final static String ENTRY_54 = "54";
    final static String ENTRY_55 = "55";
    final static String ENTRY_56 = "56";
    final static String ENTRY_57 = "57";
    final static String ENTRY_58 = "58";
    final static String ENTRY_59 = "59";

    final static String ENTRY_60 = "60";
    final static String ENTRY_61 = "61";
    final static String ENTRY_62 = "62";
    final static String ENTRY_63 = "63";
    final static String ENTRY_64 = "64";
    final static String ENTRY_65 = "65";
    final static String ENTRY_66 = "66";
    final static String ENTRY_67 = "67";
    final static String ENTRY_70 = "70";
    final static String ENTRY_71 = "71";

    final static String ENTRY_72 = "72";


    final static String CHOICE_1 = "1";
    final static String CHOICE_2 = "2";
    final static String CHOICE_3 = "3";
    final static String CHOICE_4 = "4";
    /**
     * CHOICE_1 to CHOICE_4 are Strings, but CHOICE_5 and CHOICE_8 are ints. "5".equals(CHOICE_5)
     * boxes the int to an Integer and is false, so these two must be compared as numbers.
     */
    final static int CHOICE_5 = 5;

    final static int CHOICE_8 = 8;


    /**
     * ANSWER_N, ANSWER_N_2 and FLAG_NO all hold "N", and ANSWER_Y and FLAG_YES both hold "Y", so
     * equals cannot tell these apart. Matching is case-sensitive, so "n" matches none of them.
     */
    final static String ANSWER_A = "A";
    final static String ANSWER_I = "I";
    final static String ANSWER_N = "N";
    final static String ANSWER_Y = "Y";
    final static String ANSWER_N_2 = "N";
    /**
     * "NOTOK" ends with "OK", so an endsWith or contains test for ANSWER_OK also matches
     * ANSWER_NOT_OK; only a whole-string comparison separates the two.
     */
    final static String ANSWER_OK = "OK";
    final static String ANSWER_NOT_OK = "NOTOK";


    /**
     * The product is worked out in int arithmetic and then widened to long: 10 × 1024 × 1024 =
     * 10,485,760, well under the int limit of 2,147,483,647. A factor large enough to pass that
     * limit would wrap before the widening unless one operand were written as a long.
     */
    final static long MAX_FILE_SIZE = 10 * 1024 * 1024;
    /**
     * The extension has no leading dot, so a file name needs one added: "icon" + "." + IMAGE_EXT
     * gives "icon.png". IMAGE_EXT_2 and IMAGE_EXT_3 hold the same text.
     */
    final static String IMAGE_EXT = "png";
    final static String TEMP_DIR = "/temp";
    /**
     * The subfolder paths repeat the "/temp" text instead of building on TEMP_DIR, so changing
     * TEMP_DIR alone leaves them where they were.
     */
    final static String CM_ICONS_DIR = "/temp/cm_icons";
    final static String CC_ICONS_DIR = "/temp/cc_icons";


    public static final String T_F_D_T = "T_F_D_T";

    final static String CCM_ICONS_DIR = "/temp/ccm_icons";
    final static String CCC_ICONS_DIR = "/temp/ccc_icons";
    final static String HF_FILES_DIR = "/temp/hf_files";
    final static String C_FILES_DIR = "/temp/c_files";
    final static String WORKS_DIR = "/temp/works";
    final static String DASHES = "--";
    final static int OPTION_1 = 1;
    final static String IMAGE_EXT_2 = "png";
    final static String IMAGE_EXT_3 = "png";
    /**
     * The value carries its own line feed, and BufferedReader.readLine strips it, returning just
     * "zzz".
     */
    final static String ZZZ_LINE = "zzz\n";
    final static int CONNECT_TIMEOUT = 5000;

    final static String MEMBER_INFO_FILE = "member.info";
    /**
     * Each sound path begins with '/'. If passed to Class.getResource, a leading slash resolves
     * from the classpath root rather than from the calling class's package.
     */
    final static String MESSAGE_SOUND = "/audios/message.wav";
    final static String MEMBER_IN_SOUND = "/audios/member_in.wav";
    final static String MEMBER_OUT_SOUND = "/audios/member_out.wav";
    final static String CHAT_OVER_SOUND = "/audios/chat_over.wav";
    /**
     * The products are 10,000 and 120,000, so SESSION_TIMEOUT is twelve times DELAY_MS.
     */
    final static int DELAY_MS = 10 * 1000;
    final static int SESSION_TIMEOUT = 120 * 1000;

    final static String FLAG_YES = "Y";
    final static String FLAG_NO = "N";
    /**
     * Unlike the mode codes, these levels run from 1 to 6 without gaps.
     */
    final static int LEVEL_1 = 1;
    final static int LEVEL_2 = 2;
    final static int LEVEL_3 = 3;
    final static int LEVEL_4 = 4;
    final static int LEVEL_5 = 5;
    final static int LEVEL_6 = 6;

    /**
     * Each ID value spells its own field name exactly, so text seen in data names the constant it
     * matches.
     */
    public static final String ID_DB = "DB";
    public static final String ID_BE = "BE";
    public static final String ID_BC = "BC";
    public static final String ID_ES = "ES";
    public static final String ID_MS = "MS";
    public static final String ID_DS = "DS";
    public static final String ID_BRID = "BRID";

    public static final String ID_TBRT = "TBRT";
    public static final String IMG_ALPHA = "imgAlpha";

    public static final String DMWB = "dmwb";
    public static final String DMP = "dmp";
    public static final String DMPCBI = "dmpcbi";
    public static final String TOOL_PARAMETERS = "toolparameters";
    public static final String NWTID = "NWTID";
    public static final String MBRUSH_FRAME = "MBrushFrame";

    /**
     * These prefixes end in '-', so a suffix follows the dash: SRWP + "7" gives "SRWP-7". The dash
     * also keeps related prefixes apart; "STCP2-7".startsWith(STCP) is false because STCP is
     * "STCP-".
     */
    public static final String SRWP = "SRWP-";
    public static final String SBIDP = "SBIDP-";
    public static final String STCP = "STCP-";
    public static final String STCP2 = "STCP2-";
    public static final String SDSP = "SDSP-";
    public static final String CSN = "CSN-";
    public static final String RSP = "RSP-";
    public static final String STIP = "STIP-";
    public static final String TBRTP = "TBRTP-";
    public static final String SPUWP = "SPUWP-";
    public static final String HPUWP = "HPUWP-";
    public static final String SFP = "SFP-";
    /**
     * MC, TVC_ID, TVC_WC_A, TVC_MC_A and WTSP have no trailing dash, unlike the prefixes around
     * them.
     */
    public static final String MC = "MC";
    public static final String TVC_ID = "TVC-ID";
    public static final String TVC_WC_A = "TVC-WC-A";
    public static final String TVC_MC_A = "TVC-MC-A";
    public static final String WTSP = "wtsp";
    public static final String TPWNP = "TPWNP-";
    public static final String BGPWNP = "BGPWNP-";
    public static final String SSA = "SSA-";
    public static final String TAB = "TAB-";
    public static final String DWLIP = "DWLIP-";
    public static final String PLP = "PLP-";


    /**
     * The separator contains '$', which String.split reads as a regex end anchor. Splitting on it
     * needs Pattern.quote(SEPARATOR_COMMAS), whereas indexOf and replace take it literally.
     */
    public static final String SEPARATOR_COMMAS = "$,,,$";



    /**
     * Step codes are strings, so a string sort places "10" between "1" and "2". Compare them as
     * numbers after Integer.parseInt when order matters.
     */
    public static final String STEP_1 = "1";
    public static final String STEP_2 = "2";
    public static final String STEP_3 = "3";
    public static final String STEP_4 = "4";
    public static final String STEP_5 = "5";
    public static final String STEP_6 = "6";
    public static final String STEP_7 = "7";
    public static final String STEP_8 = "8";
    public static final String STEP_9 = "9";
    public static final String STEP_10 = "10";

    /**
     * These keys need exact matching, because several are prefixes of others. TC starts TCV, TC2
     * and TCV2; BEV starts BEV2; BEFS starts BEFS2; and BEIP starts BEIP2, BEIPE and BEIP2E. A
     * startsWith test on the shorter key would also catch the longer ones.
     */
    public static final String FW = "FW";
    public static final String FH = "FH";
    public static final String SBT = "SBT";
    public static final String SSFI = "SSFI";
    public static final String WW = "WW";
    public static final String WWUI = "WWUI";
    public static final String WH = "WH";
    public static final String WHUI = "WHUI";
    public static final String WDOX = "WDOX";
    public static final String WDOY = "WDOY";
    public static final String GT = "GT";
    public static final String BGC = "BGC";
    public static final String BIF = "BIF";
    public static final String CSS = "CSS";
    public static final String CMS = "CMS";
    public static final String CCS = "CCS";
    public static final String CGS = "CGS";
    public static final String CRGS = "CRGS";
    public static final String CTS = "CTS";
    public static final String SS = "SS";
    public static final String EDS = "EDS";
    public static final String SHS = "SHS";
    public static final String SBGI = "SBGI";
    public static final String SBGW = "SBGW";
    public static final String AE = "AE";
    public static final String OC = "OC";
    /**
     * A holds the same text as ANSWER_A, so the two are interchangeable wherever values are
     * compared.
     */
    public static final String A = "A";
    public static final String Z = "Z";
    public static final String RS = "RS";
    public static final String BS = "BS";
    public static final String TI = "TI";
    public static final String BMOBID = "BMOBID";
    public static final String BSI = "BSI";
    public static final String BWHR = "BWHR";
    public static final String BH = "BH";
    public static final String BTP = "BTP";
    public static final String BA = "BA";
    public static final String BAL = "BAL";
    public static final String BTNI = "BTNI";
    public static final String BCT = "BCT";
    public static final String BETI = "BETI";
    public static final String BEDTI = "BEDTI";
    public static final String BEV = "BEV";
    public static final String BEV2 = "BEV2";
    public static final String BEPI = "BEPI";
    public static final String BEDS = "BEDS";
    public static final String BEFS = "BEFS";
    public static final String BEFS2 = "BEFS2";
    public static final String BEIP = "BEIP";
    public static final String BEIP2 = "BEIP2";
    public static final String BEIPE = "BEIPE";
    public static final String BEIP2E = "BEIP2E";
    public static final String BEC = "BEC";
    public static final String STI = "STI";
    public static final String ERTI = "ERTI";
    public static final String ERSI = "ERSI";
    public static final String BGTFN = "BGTFN";
    public static final String BGTFTI = "BGTFTI";
    public static final String BGTFSTI = "BGTFSTI";
    public static final String BGTFS = "BGTFS";
    public static final String BGTC = "BGTC";
    public static final String BGGC = "BGGC";
    public static final String SBSI = "SBSI";
    public static final String SEI = "SEI";
    public static final String FSC = "FSC";
    public static final String SSCC = "SSCC";
    public static final String ISBC = "ISBC";
    public static final String ESNC = "ESNC";
    public static final String LANC = "LANC";
    public static final String DLINFO = "DLINFO";
    public static final String BGLS = "BGLS";
    public static final String DLID = "DLID";
    public static final String DLN = "DLN";
    public static final String DLS = "DLS";
    public static final String DLC = "DLC";
    public static final String DCLI = "DCLI";
    public static final String DLSI = "DLSI";
    public static final String SDS = "SDS";
    /**
     * Field names end in '_' where the value ends in '-', because '-' cannot appear in a Java
     * identifier.
     */
    public static final String DIL_ = "DIL-";
    public static final String THESP = "THESP";
    public static final String MIDDLESP = "MIDDLESP";
    public static final String COLORSP = "COLORSP";
    public static final String MCOLORSP = "MCOLORSP";
    public static final String RSUP = "RSUP";
    public static final String LEFTSP = "LEFTSP";
    public static final String PWORKP = "PWORKP";
    public static final String TMS = "TMS";
    public static final String TOS = "TOS";
    public static final String COMS = "COMS";
    public static final String COMSV = "COMSV";
    /**
     * Lower-case values such as "mtdat", "ttft" and "csoe" are distinct under case-sensitive
     * equals and HashMap lookup, so "TTFT" would not find this key.
     */
    public static final String MTDAT = "mtdat";
    public static final String TCV = "TCV";
    public static final String TC = "TC";
    public static final String TDC = "TDC";
    public static final String TDCV = "TDCV";
    public static final String TBHL = "TBHL";
    public static final String TBHLV = "TBHLV";
    public static final String TCV2 = "TCV2";
    public static final String TC2 = "TC2";
    public static final String TDC2 = "TDC2";
    public static final String TDCV2 = "TDCV2";
    public static final String TBHL2 = "TBHL2";
    public static final String TBHLV2 = "TBHLV2";
    public static final String CAIBES = "CAIBES";
    public static final String CSES = "CSES";
    public static final String TTFT = "ttft";
    public static final String TTBT = "ttbt";
    public static final String TTLBT = "ttlbt";
    public static final String TWS = "tws";
    public static final String TLI = "tli";
    public static final String TRS = "trs";
    public static final String TWD = "twd";
    public static final String TTA = "tta";
    public static final String CSOE = "csoe";

    public static final String SM = "SM";
    public static final String WTS = "WTS";
    public static final String FI = "FI";
    public static final String LAP = "LAP";
    public static final String ED_ = "ED-";
    public static final String HPM_ = "HPM-";
    public static final String EPP_ = "EPP-";
    /**
     * These three share the "EP-" start, while EPP_ is "EPP-". A startsWith test against any one
     * of these full prefixes matches only keys built from that prefix.
     */
    public static final String EP_TIP_ = "EP-TIP-";
    public static final String EP_SPIP_ = "EP-SPIP-";
    public static final String EP_EPIP_ = "EP-EPIP-";
    public static final String BGCT = "BGCT";
    public static final String LINE = "LINE";
    /**
     * "lsa" and "lsp" differ only in their last character, so both pass a startsWith("ls") test;
     * tell them apart with equals.
     */
    public static final String LSA = "lsa";
    public static final String LSP = "lsp";

}
