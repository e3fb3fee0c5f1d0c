/*
 * Holds the game's central state and start-up: static screen size, sprites, font, audio, theme and
 * level tables, plus the asset tables imgNames, imgData and imgStateLength. The constructor is the
 * entry point: it stores the canvas, registers itself as the static instance, and then runs a
 * fixed sequence of font setup, stored-data check, language, text, sprites and the initial game
 * state. Most fields are static, so other code reads and writes them without holding a reference.
 * The width and height fields must be set before construction, because the constructor derives
 * touch positions from them.
 */
package com.lannolor.kisser.game;
import com.lannolor.kisser.j2me.Font;
import com.lannolor.wrapper.WrapperEventListener;
import com.lannolor.wrapper.WrapperMenuProvider;
import java.util.concurrent.ArrayBlockingQueue;

/**
 * Implements the runnable, wrapper-event and wrapper-menu interfaces, so the single instance
 * created here can serve as a thread body, an event listener and a menu provider at once.
 */
public class GameLogic implements Runnable, WrapperEventListener,
        WrapperMenuProvider {

    /**
     * Joins the exception's toString and its message into one line. For an exception with no
     * message, the result reads "TYPE: java.lang.Exception MSG: null", because string
     * concatenation prints a null message as "null".
     */
    public static String translateException(Exception e) {
        final String msg = "TYPE: " + e.toString() + " MSG: " + e.getMessage();

        return msg;
    }
    /**
     * The constructor reads width and height, so both must be assigned first. While they still
     * hold their default of 0, the derived touch positions also come out as 0.
     */
    public static int width;
    public static int height;
    public static Sprite icons = null;
    public static Sprite icoContinue = null;
    public static Sprite icoPause = null;
    /**
     * Set to the newly built instance on every construction, so the most recently constructed
     * GameLogic is the one that gl and Main.gm point to.
     */
    private static GameLogic gl;
    public static boolean pause;
    /**
     * Vertical and horizontal positions computed once in the constructor from the static height
     * and width. They do not follow later size changes.
     */
    private int hPressCont;
    private int wPressCont;
    private boolean quickMenu;
    private boolean _defaultRms;
    public static int keyPressedBuffer;
    /**
     * These constants are final instance fields, not static ones, so each of them is read through
     * an instance. The W_MENU values 0 to 8 are all distinct.
     */
    final int ICON_MARGIN = 7;
    final int W_MENU_TYPE_MAIN = 0;
    final int W_MENU_TYPE_LIST_SINGLE_CHOICE = 1;
    final int W_MENU_TYPE_LIST_MULTIPLE_CHOICE = 2;
    final int W_MENU_TYPE_FORM = 3;
    final int W_MENU_TYPE_TEXT = 4;
    final int W_MENU_TYPE_LEADERBOARD = 5;
    final int W_MENU_TYPE_RECOMMEND = 6;
    final int W_MENU_PROGRESS = 7;
    final int W_MENU_TYPE_CAPTCHA = 8;
    private final int LOAD_PARTS = 100;
    private final int TIME_SHOW_LOAD = 600;
    private final int loadStep = 0;
    private MainCanvas _mc;
    private Thread threadLoad = null;
    public static Font font;
    /**
     * Starts at 10, and the constructor sets it back to 10 as its last step, so any state change
     * made while the constructor runs is overwritten.
     */
    public static int currGameState = 10;
    public static final int[] allFiles = {0, 1};
    public static int numberAudioTracks = 2;
    public static int currAuidoInGame = 0;
    public static int currAudio = 0;
    public static boolean userStop = false;
    public static int currentFont = 1;
    private int _titleSpaceWithSubHeader = 20;
    public static String smsNick = null;
    /**
     * THEMES_DEFAULT and _themes start with the same five values, only the first true. They are
     * separate arrays, so writing to _themes leaves the defaults unchanged.
     */
    private static final boolean[] THEMES_DEFAULT = {true, false, false, false, false};
    public static boolean[] _themes = {true, false, false, false, false};
    public static int gamesStarted = 0;
    /**
     * Ascending values from 0 to 14 that leave out exactly 5 and 10, the two entries of
     * UNLOCK_LEVELS.
     */
    private static final int[] SCORE_LEVELS = {
        0, 1, 2, 3, 4, 6, 7, 8, 9, 11, 12, 13, 14
    };
    private static final int[] UNLOCK_LEVELS = {5, 10};
    /**
     * In imgNames, positions 35, 34, 33 and 32 hold m_skin1 through m_skin4, so this order runs
     * from skin1 up to skin4.
     */
    private int[] PREVIEW_SKINS
            = {35, 34, 33, 32};
    /**
     * Starts at 1 for every instance. The constructor raises it and saves it only when stored data
     * already exists.
     */
    private int _runs = 1;
    private int _playVisited = 0;
    /**
     * INPUT_QUEUE_SIZE is declared further down but is static, so it is set during class
     * initialization, before this instance initializer runs. The queue therefore gets a capacity
     * of 10. Changing INPUT_QUEUE_SIZE later does not resize an existing queue, and a size below 1
     * would make the ArrayBlockingQueue constructor throw IllegalArgumentException.
     */
    private ArrayBlockingQueue<InputObject> inputQueue = new ArrayBlockingQueue<InputObject>(
            INPUT_QUEUE_SIZE);
    private Object inputQueueMutex = new Object();
    public static int helpObjectsTitle = 0;
    public static int KEY_MARGIN = 10;
    public static int INPUT_QUEUE_SIZE = 10;
    public static long timeLoop = 0;
    public static int currentLanguage = 0;
    /**
     * The counts add up to 343, the length of imgNames. Taken in order, they split that array into
     * consecutive runs: an empty run, then indices 0–1 (the s_ names), 2–96 (the m_ and gm_
     * names), 97–341 (the g_ names) and 342 (the single l_ name). Adding or removing a name means
     * changing the matching count.
     */
    static int[] imgStateLength = {0, 2, 95, 245, 1};
    /**
     * Indices matter. Each trailing comment gives the index of the first name on its line, and
     * imgData and imgStateLength line up with these positions. Inserting a name in the middle
     * shifts every later index.
     */
    static String[] imgNames = {
        "s_splash_320x570", "s_logo_311x257", "m_loaderbg_320x570", "m_menuback_330x448", "m_medal_93x155", "m_winter3_240x240", // 0
        "m_winter2_240x240", "m_winter1_240x240", "m_winter0_240x240", "m_sun3_240x240", "m_sun2_240x240", "m_sun1_240x240", // 6
        "m_sun0_240x240", "m_rainbow3_240x240", "m_rainbow2_240x240", "m_rainbow1_240x240", "m_rainbow0_240x240", "m_moonville3_240x240", // 12
        "m_moonville2_240x240", "m_moonville1_240x240", "m_moonville0_240x240", "m_dusk3_240x240", "m_dusk2_240x240", "m_dusk1_240x240", // 18
        "m_dusk0_240x240", "m_lopezmenu_263x196", "m_medalanim_93x88", "m_title_300x157", "m_highscorebox_261x90", "m_hscorenum2_66x55", // 24
        "m_hscorenum1_66x55", "m_cloudm1_354x91", "m_skin4_240x130", "m_skin3_240x130", "m_skin2_240x130", "m_skin1_240x130", // 30
        "gm_building1a_127x150", "gm_building1b_104x175", "gm_build11_104x175", "m_icoaudioonoff_99x85", "m_cloudm2_300x54", "m_icomainmenu_119x110", // 36
        "m_wrapicons_40x40", "m_loaderheart_128x100", "m_icomulti_139x90", "m_icotap1_131x94", "gm_building2a_67x183", "gm_building2b_65x176", // 42
        "gm_build12_65x176", "m_icoplay2_124x85", "m_icocontinue_131x79", "m_icoobjects_119x85", "m_icoinstant_115x85", "m_icorestart_118x79", // 48
        "m_icolauncher_118x79", "m_icocontinue_118x79", "m_icocontrols_116x80", "m_icocasanova_111x82", "gm_building3b_38x226", "gm_build13_38x226", // 54
        "gm_cloud4_164x52", "m_icosend_99x85", "m_icoabout_100x84", "gm_building3a_42x191", "m_levellock_72x105", "m_icoreset_97x76", // 60
        "m_icoback2_89x72", "m_icooptions_91x70", "m_icoprev_89x70", "m_iconext_84x73", "m_icohighscore_85x72", "m_slogo_86x71", // 66
        "m_icoyes_78x73", "m_icoset_78x73", "m_icoplay1_78x73", "m_updateicon_75x75", "m_socialicon_75x75", "m_recommendicon_75x75", // 72
        "m_playicon_75x75", "m_newsicon_75x75", "m_moregamesicon_75x75", "m_leaderboardsicon_75x75", "m_homeicon_75x75", "m_helpicon_75x75", // 78
        "m_billingicon_75x75", "m_icono_78x72", "m_icoquit_79x70", "m_icohelp_75x70", "m_icomulti3_68x72", "m_icomulti2_69x70", // 84
        "m_icopause_80x60", "m_icomulti4_69x68", "m_icoinfo_59x55", "gm_bird0_19x15", "m_notice_29x29", "m_highscore_22x21", // 90
        "m_checkbox_25x25", "g_lopez1_84x91", "g_background4_320x680", "g_background3_320x680", "g_background2_320x680", "g_background1_320x680", // 96
        "g_background0_320x680", "g_lopez3a_131x109", "g_reflection4_4x537", "g_reflection3_4x537", "g_reflection2_4x537", "g_reflection1_4x537", // 102
        "g_reflection0_4x537", "g_lopez2_84x82", "g_fight_98x109", "g_floor4_475x140", "g_floor3_475x140", "g_floor2_475x140", // 108
        "g_floor1_475x140", "g_floor0_475x140", "g_maska_240x240", "g_maska2_240x240", "g_keydownfx_78x84", "g_sun_219x200", // 114
        "g_touchkey3_79x79", "g_touchkey1_79x79", "g_girl3_48x64", "g_girl1_48x64", "g_interjection_62x69", "g_girl2_48x64", // 120
        "g_girl0_48x64", "g_lovepotion_58x52", "g_immunityfx_82x82", "g_girl4_48x64", "g_lopez3c_77x59", "g_kiss2_70x60", // 126
        "g_lovepotionfx_64x53", "g_pickfx_57x59", "gm_building1a_127x150", "g_touchkey2_79x79", "g_cat4_48x64", "g_cat3_48x64", // 132
        "g_cat2_48x64", "g_cat1_48x64", "g_cat0_48x64", "g_building1g_97x190", "g_build31_97x190", "gm_building1b_104x175", // 138
        "gm_build11_104x175", "g_bang2_73x49", "g_building1n_87x199", "g_lopez3b_131x10", "g_font_15x17", "g_fontd_15x17", // 144
        "g_build51_96x167", "g_roof4_200x80", "g_roof3_200x80", "g_roof2_200x80", "g_roof1_200x80", "g_roof0_200x80", // 150
        "g_iconhit_145x108", "g_icondog_145x108", "g_iconcat_145x108", "g_iconkiss_149x105", "g_fight_66x77", "g_building1h_92x162", // 156
        "g_building1e_90x163", "g_build21_90x163", "g_reflection4c_4x64", "g_reflection4b_4x64", "g_reflection4a_4x64", "g_reflection3c_4x64", // 162
        "g_reflection3b_4x64", "g_reflection3a_4x64", "g_reflection2c_4x64", "g_reflection2b_4x64", "g_reflection2a_4x64", "g_reflection1c_4x64", // 168
        "g_reflection1b_4x64", "g_reflection1a_4x64", "g_reflection0c_4x64", "g_reflection0b_4x64", "g_reflection0a_4x64", "g_build41_83x173", // 174
        "g_iconturbo_140x98", "g_iconlovepotion_140x98", "g_iconjackpot_140x98", "g_iconimmunity_140x98", "g_iconheart_140x98", "g_building1k_88x153", // 180
        "g_building1j_90x145", "g_kiss_59x55", "g_tree3_94x137", "g_touchkey4_162x79", "g_building2e_61x207", "g_building1m_92x134", // 186
        "g_dog4_48x64", "g_dog3_48x64", "g_dog2_48x64", "g_dog1_48x64", "g_dog0_48x64", "g_bully4_48x64", // 192
        "g_bully3_48x64", "g_bully2_48x64", "g_bully1_48x64", "g_bully0_48x64", "gm_building2a_67x183", "g_upbar_360x34", // 198
        "g_icons_54x56", "g_key2img_70x57", "g_building2r_66x180", "g_tree1_116x102", "g_key3img_69x57", "g_key1img_69x57", // 204
        "g_building2m_63x185", "g_bang1_61x38", "g_building1d_87x133", "g_building2f_58x198", "g_build22_58x198", "gm_building2b_65x176", // 210
        "gm_build12_65x176", "g_building2s_59x190", "g_build52_59x190", "g_icons_51x53", "g_building2n_61x174", "g_build42_61x174", // 216
        "g_snowman_98x105", "g_building3f_45x228", "g_build23_45x228", "g_building2j_59x167", "g_build53_46x214", "g_floor4el2_157x62", // 222
        "g_cloud1_194x50", "g_immunity_39x40", "g_build33_51x180", "g_tree2_68x133", "g_building3v_47x191", "g_building2i_55x161", // 228
        "g_build32_55x161", "g_building3r_42x209", "g_building3w_39x225", "gm_building3b_38x226", "gm_build13_38x226", "gm_cloud4_164x52", // 234
        "g_building3o_36x233", "g_building3k_46x182", "g_building3g_37x223", "g_bully_41x49", "gm_building3a_42x191", "g_turbo_36x36", // 240
        "g_jackpot_36x36", "g_building3p_38x202", "g_cloud7_159x48", "g_sign_56x136", "g_progresfull_55x45", "g_lamp0_49x151", // 246
        "g_build43_38x184", "g_building3l_32x202", "g_lamp2_46x140", "g_lamp3_45x143", "g_cloud5_166x34", "g_arrows_36x36", // 252
        "g_cat_39x41", "g_fontfr_15x17", "g_bird1_33x15", "g_cloud2_114x33", "g_cloud6_124x29", "g_awning2_56x64", // 258
        "g_awning1_56x64", "g_awning0_56x64", "g_cloud3_109x32", "g_window5c_48x64", "g_window5b_48x64", "g_window5a_48x64", // 264
        "g_window4c_48x64", "g_window4b_48x64", "g_window4a_48x64", "g_window3c_48x64", "g_window3b_48x64", "g_window3a_48x64", // 270
        "g_window2c_48x64", "g_window2b_48x64", "g_window2a_48x64", "g_window1c_48x64", "g_window1b_48x64", "g_window1a_48x64", // 276
        "g_tut9_48x64", "g_tut8_48x64", "g_tut7_48x64", "g_tut6_48x64", "g_tut5_48x64", "g_tut4_48x64", // 282
        "g_tut3_48x64", "g_tut1_48x64", "g_tut12_48x64", "g_tut11_48x64", "g_tut10_48x64", "g_fontit_15x17", // 288
        "g_fontde_15x17", "g_fontes_15x17", "g_dog_31x45", "g_heart_34x27", "g_progress1_53x43", "g_lens4_45x45", // 294
        "gm_bird0_19x15", "g_balcony_54x31", "g_progress2_44x1", "g_lens3_31x31", "g_lens2_27x27", "g_strz_17x13", // 300
        "g_wallr5c_10x64", "g_wallr5b_10x64", "g_wallr5a_10x64", "g_wallr4c_10x64", "g_wallr4b_10x64", "g_wallr4a_10x64", // 306
        "g_wallr3c_10x64", "g_wallr3b_10x64", "g_wallr3a_10x64", "g_wallr2c_10x64", "g_wallr2b_10x64", "g_wallr2a_10x64", // 312
        "g_wallr1c_10x64", "g_wallr1b_10x64", "g_wallr1a_10x64", "g_walll5c_10x64", "g_walll5b_10x64", "g_walll5a_10x64", // 318
        "g_walll4c_10x64", "g_walll4b_10x64", "g_walll4a_10x64", "g_walll3c_10x64", "g_walll3b_10x64", "g_walll3a_10x64", // 324
        "g_walll2c_10x64", "g_walll2b_10x64", "g_walll2a_10x64", "g_walll1c_10x64", "g_walll1b_10x64", "g_walll1a_10x64", // 330
        "g_lens1_15x15", "g_lens5_13x13", "g_star1_5x5", "g_star4_4x4", "g_star3_3x3", "g_star2_3x3", // 336
        "l_loaderwave_126x26" // 342
    };
    /**
     * Holds {width, height} pairs that line up with imgNames by index and repeat the size in each
     * name. For example, index 0 "s_splash_320x570" is {320, 570}, and the last, index 342
     * "l_loaderwave_126x26", is {126, 26}. A name and its pair must be edited together.
     */
    static int[][] imgData = {
        {320, 570}, {311, 257}, {320, 570}, {330, 448}, {93, 155}, {240, 240}, {240, 240},
        {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240},
        {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240}, {240, 240},
        {240, 240}, {240, 240}, {263, 196}, {93, 88}, {300, 157}, {261, 90}, {66, 55}, {66, 55}, {354, 91},
        {240, 130}, {240, 130}, {240, 130}, {240, 130}, {127, 150}, {104, 175}, {104, 175}, {99, 85}, {300, 54},
        {119, 110}, {40, 40}, {128, 100}, {139, 90}, {131, 94}, {67, 183}, {65, 176}, {65, 176}, {124, 85},
        {131, 79}, {119, 85}, {115, 85}, {118, 79}, {118, 79}, {118, 79}, {116, 80}, {111, 82}, {38, 226},
        {38, 226}, {164, 52}, {99, 85}, {100, 84}, {42, 191}, {72, 105}, {97, 76}, {89, 72}, {91, 70}, {89, 70},
        {84, 73}, {85, 72}, {86, 71}, {78, 73}, {78, 73}, {78, 73}, {75, 75}, {75, 75}, {75, 75}, {75, 75},
        {75, 75}, {75, 75}, {75, 75}, {75, 75}, {75, 75}, {75, 75}, {78, 72}, {79, 70}, {75, 70}, {68, 72},
        {69, 70}, {80, 60}, {69, 68}, {59, 55}, {19, 15}, {29, 29}, {22, 21}, {25, 25}, {84, 91}, {320, 680},
        {320, 680}, {320, 680}, {320, 680}, {320, 680}, {131, 109}, {4, 537}, {4, 537}, {4, 537}, {4, 537},
        {4, 537}, {84, 82}, {98, 109}, {475, 140}, {475, 140}, {475, 140}, {475, 140}, {475, 140}, {240, 240},
        {240, 240}, {78, 84}, {219, 200}, {79, 79}, {79, 79}, {48, 64}, {48, 64}, {62, 69}, {48, 64}, {48, 64},
        {58, 52}, {82, 82}, {48, 64}, {77, 59}, {70, 60}, {64, 53}, {57, 59}, {127, 150}, {79, 79}, {48, 64},
        {48, 64}, {48, 64}, {48, 64}, {48, 64}, {97, 190}, {97, 190}, {104, 175}, {104, 175}, {73, 49},
        {87, 199}, {131, 10}, {15, 17}, {15, 17}, {96, 167}, {200, 80}, {200, 80}, {200, 80}, {200, 80},
        {200, 80}, {145, 108}, {145, 108}, {145, 108}, {149, 105}, {66, 77}, {92, 162}, {90, 163}, {90, 163},
        {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64}, {4, 64},
        {4, 64}, {4, 64}, {4, 64}, {4, 64}, {83, 173}, {140, 98}, {140, 98}, {140, 98}, {140, 98}, {140, 98},
        {88, 153}, {90, 145}, {59, 55}, {94, 137}, {162, 79}, {61, 207}, {92, 134}, {48, 64}, {48, 64},
        {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {67, 183}, {360, 34},
        {54, 56}, {70, 57}, {66, 180}, {116, 102}, {69, 57}, {69, 57}, {63, 185}, {61, 38}, {87, 133},
        {58, 198}, {58, 198}, {65, 176}, {65, 176}, {59, 190}, {59, 190}, {51, 53}, {61, 174}, {61, 174},
        {98, 105}, {45, 228}, {45, 228}, {59, 167}, {46, 214}, {157, 62}, {194, 50}, {39, 40}, {51, 180},
        {68, 133}, {47, 191}, {55, 161}, {55, 161}, {42, 209}, {39, 225}, {38, 226}, {38, 226}, {164, 52},
        {36, 233}, {46, 182}, {37, 223}, {41, 49}, {42, 191}, {36, 36}, {36, 36}, {38, 202}, {159, 48},
        {56, 136}, {55, 45}, {49, 151}, {38, 184}, {32, 202}, {46, 140}, {45, 143}, {166, 34}, {36, 36},
        {39, 41}, {15, 17}, {33, 15}, {114, 33}, {124, 29}, {56, 64}, {56, 64}, {56, 64}, {109, 32}, {48, 64},
        {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64},
        {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64},
        {48, 64}, {48, 64}, {48, 64}, {48, 64}, {48, 64}, {15, 17}, {15, 17}, {15, 17}, {31, 45}, {34, 27},
        {53, 43}, {45, 45}, {19, 15}, {54, 31}, {44, 1}, {31, 31}, {27, 27}, {17, 13}, {10, 64}, {10, 64},
        {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64},
        {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64},
        {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {10, 64}, {15, 15}, {13, 13},
        {5, 5}, {4, 4}, {3, 3}, {3, 3}, {126, 26}
    };
    /**
     * Empty, so any index read from it throws ArrayIndexOutOfBoundsException.
     */
    static int[] objectIdMap
            = {};

    public GameLogic(MainCanvas mc) {
        // The canvas and reset flags are stored first. Registering the static instance before the
        // stored-data and loading steps means code reached during those steps can already find it
        // through gl or Main.gm.
        _mc = mc;
        pause = false;
        // Multiplying before dividing keeps precision in integer arithmetic. With height 570, 570
        // * 37 = 21090 and 21090 / 40 = 527. With width 320, wPressCont is 160.
        hPressCont = height * 37 / 40;
        wPressCont = width / 2;
        quickMenu = false;
        keyPressedBuffer = 998877;
        gl = this;
        com.lannolor.kisser.Main.gm = gl;

        // The font is set before any text or menu is built below.
        font = getSystemFont();

        // Two start-up paths. With no stored data, the default language is used and a zeroed
        // highscore is recorded. Otherwise, the run counter is raised and saved, and the language
        // is read from storage.
        if (isRmsEmpty()) {
            _defaultRms = true;
            loadDefaultLanguage();
            HighscoreView.updateHighscore(0, 0, 0, 0);
        } else {
            _defaultRms = false;
            // _runs goes up before saveRuns, so the saved count includes this launch. Starting
            // from the field's value of 1, it becomes 2 here.
            _runs++;
            saveRuns();
            loadLanguageFromFile();
        }

        // Both branches have chosen a language by this point, so the language menu and the loaded
        // text follow that choice.
        createLanguageMenu();

        loadText();

        // The sprites are loaded after the text, and the iPhone-style menu graphics are set up
        // after the three sprites. The fields icons, icoContinue and icoPause stay null until
        // these calls return.
        icons = loadSprite(219);
        icoContinue = loadSprite(55);
        icoPause = loadSprite(90);
        IphoneStyleMenu.initGfx();

        // The last step, which fixes the starting state at 10 whatever the earlier calls changed.
        currGameState = 10;
    }
}
