/*
 * Holds 336 named int constants in two families: 156 whose names begin resourceIdUpper and 180
 * whose names begin resourceIdLower. It exposes them together with the static members inherited
 * from the extended superclass. Nothing here reads or writes them, and every value is fixed at
 * compile time, so callers get the literals copied into their own class files and see a change
 * only after recompiling. Sorted by value, the two families alternate in blocks of one suffix
 * group each, and no two constants share a value.
 */
package app.res;

/**
 * Only silences compiler and IDE warnings about members that are never referenced; it has no
 * effect at run time, so removing it changes diagnostics and nothing else.
 */
@SuppressWarnings("unused")
public final class ResourceIds extends au.com.aami.marketplace.R.drawable {

    /**
     * Each field is a static final int initialised with a literal, which makes it a compile-time
     * constant: it can serve as a switch case label, and javac copies the number into any class
     * that reads it. This unsuffixed Upper group runs A to Z over 2131231021 to 2131231123. Values
     * rise with the letter but skip numbers; B is 2131231022 and C is 2131231072, a gap of 50.
     */
    public final static int resourceIdUpperA = 2131231021;
    public final static int resourceIdUpperB = 2131231022;
    public final static int resourceIdUpperC = 2131231072;
    public final static int resourceIdUpperD = 2131231074;
    public final static int resourceIdUpperE = 2131231075;
    public final static int resourceIdUpperF = 2131231076;
    public final static int resourceIdUpperG = 2131231077;
    public final static int resourceIdUpperH = 2131231088;
    public final static int resourceIdUpperI = 2131231095;
    public final static int resourceIdUpperJ = 2131231096;
    public final static int resourceIdUpperK = 2131231097;
    public final static int resourceIdUpperL = 2131231098;
    public final static int resourceIdUpperM = 2131231099;
    public final static int resourceIdUpperN = 2131231100;
    public final static int resourceIdUpperO = 2131231101;
    public final static int resourceIdUpperP = 2131231104;
    public final static int resourceIdUpperQ = 2131231105;
    public final static int resourceIdUpperR = 2131231110;
    public final static int resourceIdUpperS = 2131231111;
    public final static int resourceIdUpperT = 2131231112;
    public final static int resourceIdUpperU = 2131231113;
    public final static int resourceIdUpperV = 2131231114;
    public final static int resourceIdUpperW = 2131231115;
    public final static int resourceIdUpperX = 2131231120;
    public final static int resourceIdUpperY = 2131231121;
    public final static int resourceIdUpperZ = 2131231123;
    /**
     * Upper group with suffix 0, A0 through Z0, spanning 2131231173 to 2131231221. It starts two
     * above Lower Z0 (2131231171) and ends two below Lower A1 (2131231223), so when every constant
     * is sorted by value this block sits between the Lower 0 and Lower 1 groups.
     */
    public final static int resourceIdUpperA0 = 2131231173;
    public final static int resourceIdUpperB0 = 2131231174;
    public final static int resourceIdUpperC0 = 2131231175;
    public final static int resourceIdUpperD0 = 2131231176;
    public final static int resourceIdUpperE0 = 2131231178;
    public final static int resourceIdUpperF0 = 2131231181;
    public final static int resourceIdUpperG0 = 2131231187;
    public final static int resourceIdUpperH0 = 2131231192;
    public final static int resourceIdUpperI0 = 2131231193;
    public final static int resourceIdUpperJ0 = 2131231194;
    public final static int resourceIdUpperK0 = 2131231195;
    public final static int resourceIdUpperL0 = 2131231196;
    public final static int resourceIdUpperM0 = 2131231197;
    public final static int resourceIdUpperN0 = 2131231203;
    public final static int resourceIdUpperO0 = 2131231204;
    public final static int resourceIdUpperP0 = 2131231205;
    public final static int resourceIdUpperQ0 = 2131231206;
    public final static int resourceIdUpperR0 = 2131231207;
    public final static int resourceIdUpperS0 = 2131231208;
    public final static int resourceIdUpperT0 = 2131231209;
    public final static int resourceIdUpperU0 = 2131231215;
    public final static int resourceIdUpperV0 = 2131231216;
    public final static int resourceIdUpperW0 = 2131231218;
    public final static int resourceIdUpperX0 = 2131231219;
    public final static int resourceIdUpperY0 = 2131231220;
    public final static int resourceIdUpperZ0 = 2131231221;
    /**
     * Upper group with suffix 1, rising strictly from 2131231290 at A1 to 2131231340 at Z1. Its
     * first value is one above Lower Z1 (2131231289) and its last is one below Lower A2
     * (2131231341), so any number added in this range has to avoid the values of both families to
     * keep every constant distinct.
     */
    public final static int resourceIdUpperA1 = 2131231290;
    public final static int resourceIdUpperB1 = 2131231291;
    public final static int resourceIdUpperC1 = 2131231301;
    public final static int resourceIdUpperD1 = 2131231303;
    public final static int resourceIdUpperE1 = 2131231304;
    public final static int resourceIdUpperF1 = 2131231305;
    public final static int resourceIdUpperG1 = 2131231307;
    public final static int resourceIdUpperH1 = 2131231309;
    public final static int resourceIdUpperI1 = 2131231310;
    public final static int resourceIdUpperJ1 = 2131231311;
    public final static int resourceIdUpperK1 = 2131231314;
    public final static int resourceIdUpperL1 = 2131231315;
    public final static int resourceIdUpperM1 = 2131231316;
    public final static int resourceIdUpperN1 = 2131231318;
    public final static int resourceIdUpperO1 = 2131231320;
    public final static int resourceIdUpperP1 = 2131231322;
    public final static int resourceIdUpperQ1 = 2131231324;
    public final static int resourceIdUpperR1 = 2131231326;
    public final static int resourceIdUpperS1 = 2131231328;
    public final static int resourceIdUpperT1 = 2131231330;
    public final static int resourceIdUpperU1 = 2131231334;
    public final static int resourceIdUpperV1 = 2131231335;
    public final static int resourceIdUpperW1 = 2131231337;
    public final static int resourceIdUpperX1 = 2131231338;
    public final static int resourceIdUpperY1 = 2131231339;
    public final static int resourceIdUpperZ1 = 2131231340;
    /**
     * Upper group with suffix 2, 2131231373 to 2131231415. Steps between letters vary: T2 minus S2
     * is 1 (2131231403 against 2131231402), while U2 minus T2 is 2 (2131231405). One constant
     * therefore cannot be derived from another by adding a fixed offset.
     */
    public final static int resourceIdUpperA2 = 2131231373;
    public final static int resourceIdUpperB2 = 2131231374;
    public final static int resourceIdUpperC2 = 2131231375;
    public final static int resourceIdUpperD2 = 2131231377;
    public final static int resourceIdUpperE2 = 2131231378;
    public final static int resourceIdUpperF2 = 2131231387;
    public final static int resourceIdUpperG2 = 2131231390;
    public final static int resourceIdUpperH2 = 2131231391;
    public final static int resourceIdUpperI2 = 2131231392;
    public final static int resourceIdUpperJ2 = 2131231393;
    public final static int resourceIdUpperK2 = 2131231394;
    public final static int resourceIdUpperL2 = 2131231395;
    public final static int resourceIdUpperM2 = 2131231396;
    public final static int resourceIdUpperN2 = 2131231397;
    public final static int resourceIdUpperO2 = 2131231398;
    public final static int resourceIdUpperP2 = 2131231399;
    public final static int resourceIdUpperQ2 = 2131231400;
    public final static int resourceIdUpperR2 = 2131231401;
    public final static int resourceIdUpperS2 = 2131231402;
    public final static int resourceIdUpperT2 = 2131231403;
    public final static int resourceIdUpperU2 = 2131231405;
    public final static int resourceIdUpperV2 = 2131231410;
    public final static int resourceIdUpperW2 = 2131231411;
    public final static int resourceIdUpperX2 = 2131231412;
    public final static int resourceIdUpperY2 = 2131231414;
    public final static int resourceIdUpperZ2 = 2131231415;
    /**
     * Upper group with suffix 3, 2131231461 to 2131231530. It contains a jump of 24 from C3 at
     * 2131231470 to D3 at 2131231494. Z3 lies one below Lower A4 at 2131231531.
     */
    public final static int resourceIdUpperA3 = 2131231461;
    public final static int resourceIdUpperB3 = 2131231462;
    public final static int resourceIdUpperC3 = 2131231470;
    public final static int resourceIdUpperD3 = 2131231494;
    public final static int resourceIdUpperE3 = 2131231495;
    public final static int resourceIdUpperF3 = 2131231496;
    public final static int resourceIdUpperG3 = 2131231497;
    public final static int resourceIdUpperH3 = 2131231498;
    public final static int resourceIdUpperI3 = 2131231499;
    public final static int resourceIdUpperJ3 = 2131231502;
    public final static int resourceIdUpperK3 = 2131231503;
    public final static int resourceIdUpperL3 = 2131231504;
    public final static int resourceIdUpperM3 = 2131231505;
    public final static int resourceIdUpperN3 = 2131231510;
    public final static int resourceIdUpperO3 = 2131231512;
    public final static int resourceIdUpperP3 = 2131231515;
    public final static int resourceIdUpperQ3 = 2131231517;
    public final static int resourceIdUpperR3 = 2131231522;
    public final static int resourceIdUpperS3 = 2131231523;
    public final static int resourceIdUpperT3 = 2131231524;
    public final static int resourceIdUpperU3 = 2131231525;
    public final static int resourceIdUpperV3 = 2131231526;
    public final static int resourceIdUpperW3 = 2131231527;
    public final static int resourceIdUpperX3 = 2131231528;
    public final static int resourceIdUpperY3 = 2131231529;
    public final static int resourceIdUpperZ3 = 2131231530;
    /**
     * Last Upper group, A4 to Z4, covering 2131231573 to 2131231614. Z4 is the highest Upper value
     * and sits one below Lower A5 (2131231615). Across its whole range, 2131231021 to 2131231614,
     * a span of 593, the Upper family holds only 156 names.
     */
    public final static int resourceIdUpperA4 = 2131231573;
    public final static int resourceIdUpperB4 = 2131231574;
    public final static int resourceIdUpperC4 = 2131231576;
    public final static int resourceIdUpperD4 = 2131231577;
    public final static int resourceIdUpperE4 = 2131231578;
    public final static int resourceIdUpperF4 = 2131231579;
    public final static int resourceIdUpperG4 = 2131231581;
    public final static int resourceIdUpperH4 = 2131231582;
    public final static int resourceIdUpperI4 = 2131231583;
    public final static int resourceIdUpperJ4 = 2131231584;
    public final static int resourceIdUpperK4 = 2131231588;
    public final static int resourceIdUpperL4 = 2131231596;
    public final static int resourceIdUpperM4 = 2131231597;
    public final static int resourceIdUpperN4 = 2131231598;
    public final static int resourceIdUpperO4 = 2131231599;
    public final static int resourceIdUpperP4 = 2131231600;
    public final static int resourceIdUpperQ4 = 2131231601;
    public final static int resourceIdUpperR4 = 2131231602;
    public final static int resourceIdUpperS4 = 2131231603;
    public final static int resourceIdUpperT4 = 2131231604;
    public final static int resourceIdUpperU4 = 2131231606;
    public final static int resourceIdUpperV4 = 2131231607;
    public final static int resourceIdUpperW4 = 2131231608;
    public final static int resourceIdUpperX4 = 2131231609;
    public final static int resourceIdUpperY4 = 2131231613;
    public final static int resourceIdUpperZ4 = 2131231614;
    /**
     * Lower constants begin here with the unsuffixed A to Z group, 2131230874 to 2131231020. Lower
     * A at 2131230874 is the smallest of all 336 constants. As in the Upper family, names run
     * through the alphabet and then repeat with a digit suffix, and the values rise with them.
     */
    public final static int resourceIdLowerA = 2131230874;
    public final static int resourceIdLowerB = 2131230875;
    public final static int resourceIdLowerC = 2131230877;
    public final static int resourceIdLowerD = 2131230878;
    public final static int resourceIdLowerE = 2131230880;
    public final static int resourceIdLowerF = 2131230897;
    public final static int resourceIdLowerG = 2131230934;
    public final static int resourceIdLowerH = 2131230967;
    public final static int resourceIdLowerI = 2131230968;
    public final static int resourceIdLowerJ = 2131230973;
    public final static int resourceIdLowerK = 2131230995;
    public final static int resourceIdLowerL = 2131230996;
    public final static int resourceIdLowerM = 2131230998;
    public final static int resourceIdLowerN = 2131230999;
    public final static int resourceIdLowerO = 2131231000;
    public final static int resourceIdLowerP = 2131231003;
    public final static int resourceIdLowerQ = 2131231004;
    public final static int resourceIdLowerR = 2131231006;
    public final static int resourceIdLowerS = 2131231008;
    public final static int resourceIdLowerT = 2131231010;
    public final static int resourceIdLowerU = 2131231012;
    public final static int resourceIdLowerV = 2131231014;
    public final static int resourceIdLowerW = 2131231015;
    public final static int resourceIdLowerX = 2131231017;
    public final static int resourceIdLowerY = 2131231018;
    /**
     * Lower Z at 2131231020 is one below Upper A at 2131231021, so the two unsuffixed groups meet
     * with no gap between them.
     */
    public final static int resourceIdLowerZ = 2131231020;
    /**
     * Lower group with suffix 0, 2131231126 to 2131231171. It begins three above Upper Z
     * (2131231123), so in value order the blocks alternate: Lower unsuffixed, Upper unsuffixed,
     * Lower 0, Upper 0, and so on through each suffix.
     */
    public final static int resourceIdLowerA0 = 2131231126;
    public final static int resourceIdLowerB0 = 2131231128;
    public final static int resourceIdLowerC0 = 2131231130;
    public final static int resourceIdLowerD0 = 2131231132;
    public final static int resourceIdLowerE0 = 2131231134;
    public final static int resourceIdLowerF0 = 2131231136;
    public final static int resourceIdLowerG0 = 2131231140;
    public final static int resourceIdLowerH0 = 2131231142;
    public final static int resourceIdLowerI0 = 2131231143;
    public final static int resourceIdLowerJ0 = 2131231144;
    public final static int resourceIdLowerK0 = 2131231146;
    public final static int resourceIdLowerL0 = 2131231147;
    public final static int resourceIdLowerM0 = 2131231148;
    public final static int resourceIdLowerN0 = 2131231149;
    public final static int resourceIdLowerO0 = 2131231150;
    public final static int resourceIdLowerP0 = 2131231152;
    public final static int resourceIdLowerQ0 = 2131231153;
    public final static int resourceIdLowerR0 = 2131231156;
    public final static int resourceIdLowerS0 = 2131231158;
    public final static int resourceIdLowerT0 = 2131231160;
    public final static int resourceIdLowerU0 = 2131231162;
    public final static int resourceIdLowerV0 = 2131231163;
    public final static int resourceIdLowerW0 = 2131231165;
    public final static int resourceIdLowerX0 = 2131231169;
    public final static int resourceIdLowerY0 = 2131231170;
    public final static int resourceIdLowerZ0 = 2131231171;
    /**
     * Lower group with suffix 1, 2131231223 to 2131231289. P1 is 2131231255 and Q1 is 2131231269,
     * a step of 14, while S1 through W1 run consecutively from 2131231272 to 2131231276.
     */
    public final static int resourceIdLowerA1 = 2131231223;
    public final static int resourceIdLowerB1 = 2131231224;
    public final static int resourceIdLowerC1 = 2131231228;
    public final static int resourceIdLowerD1 = 2131231229;
    public final static int resourceIdLowerE1 = 2131231231;
    public final static int resourceIdLowerF1 = 2131231235;
    public final static int resourceIdLowerG1 = 2131231236;
    public final static int resourceIdLowerH1 = 2131231237;
    public final static int resourceIdLowerI1 = 2131231239;
    public final static int resourceIdLowerJ1 = 2131231247;
    public final static int resourceIdLowerK1 = 2131231248;
    public final static int resourceIdLowerL1 = 2131231250;
    public final static int resourceIdLowerM1 = 2131231252;
    public final static int resourceIdLowerN1 = 2131231253;
    public final static int resourceIdLowerO1 = 2131231254;
    public final static int resourceIdLowerP1 = 2131231255;
    public final static int resourceIdLowerQ1 = 2131231269;
    public final static int resourceIdLowerR1 = 2131231271;
    public final static int resourceIdLowerS1 = 2131231272;
    public final static int resourceIdLowerT1 = 2131231273;
    public final static int resourceIdLowerU1 = 2131231274;
    public final static int resourceIdLowerV1 = 2131231275;
    public final static int resourceIdLowerW1 = 2131231276;
    public final static int resourceIdLowerX1 = 2131231283;
    public final static int resourceIdLowerY1 = 2131231284;
    public final static int resourceIdLowerZ1 = 2131231289;
    /**
     * Lower group with suffix 2, 2131231341 to 2131231372, one of the densest runs. A2 to I2 are
     * nine consecutive values, 2131231341 to 2131231349, and L2 to V2 are eleven consecutive
     * values, 2131231356 to 2131231366.
     */
    public final static int resourceIdLowerA2 = 2131231341;
    public final static int resourceIdLowerB2 = 2131231342;
    public final static int resourceIdLowerC2 = 2131231343;
    public final static int resourceIdLowerD2 = 2131231344;
    public final static int resourceIdLowerE2 = 2131231345;
    public final static int resourceIdLowerF2 = 2131231346;
    public final static int resourceIdLowerG2 = 2131231347;
    public final static int resourceIdLowerH2 = 2131231348;
    public final static int resourceIdLowerI2 = 2131231349;
    public final static int resourceIdLowerJ2 = 2131231351;
    public final static int resourceIdLowerK2 = 2131231353;
    public final static int resourceIdLowerL2 = 2131231356;
    public final static int resourceIdLowerM2 = 2131231357;
    public final static int resourceIdLowerN2 = 2131231358;
    public final static int resourceIdLowerO2 = 2131231359;
    public final static int resourceIdLowerP2 = 2131231360;
    public final static int resourceIdLowerQ2 = 2131231361;
    public final static int resourceIdLowerR2 = 2131231362;
    public final static int resourceIdLowerS2 = 2131231363;
    public final static int resourceIdLowerT2 = 2131231364;
    public final static int resourceIdLowerU2 = 2131231365;
    public final static int resourceIdLowerV2 = 2131231366;
    public final static int resourceIdLowerW2 = 2131231369;
    public final static int resourceIdLowerX2 = 2131231370;
    public final static int resourceIdLowerY2 = 2131231371;
    public final static int resourceIdLowerZ2 = 2131231372;
    /**
     * Lower group with suffix 3, 2131231418 to 2131231454. In value order it falls between Upper
     * Z2 at 2131231415 and Upper A3 at 2131231461.
     */
    public final static int resourceIdLowerA3 = 2131231418;
    public final static int resourceIdLowerB3 = 2131231420;
    public final static int resourceIdLowerC3 = 2131231421;
    public final static int resourceIdLowerD3 = 2131231424;
    public final static int resourceIdLowerE3 = 2131231425;
    public final static int resourceIdLowerF3 = 2131231426;
    public final static int resourceIdLowerG3 = 2131231428;
    public final static int resourceIdLowerH3 = 2131231429;
    public final static int resourceIdLowerI3 = 2131231430;
    public final static int resourceIdLowerJ3 = 2131231431;
    public final static int resourceIdLowerK3 = 2131231432;
    public final static int resourceIdLowerL3 = 2131231433;
    public final static int resourceIdLowerM3 = 2131231434;
    public final static int resourceIdLowerN3 = 2131231435;
    public final static int resourceIdLowerO3 = 2131231436;
    public final static int resourceIdLowerP3 = 2131231438;
    public final static int resourceIdLowerQ3 = 2131231439;
    public final static int resourceIdLowerR3 = 2131231442;
    public final static int resourceIdLowerS3 = 2131231443;
    public final static int resourceIdLowerT3 = 2131231445;
    public final static int resourceIdLowerU3 = 2131231448;
    public final static int resourceIdLowerV3 = 2131231449;
    public final static int resourceIdLowerW3 = 2131231450;
    public final static int resourceIdLowerX3 = 2131231452;
    public final static int resourceIdLowerY3 = 2131231453;
    public final static int resourceIdLowerZ3 = 2131231454;
    /**
     * Lower group with suffix 4, 2131231531 to 2131231572. It touches Upper Z3 (2131231530) below
     * and Upper A4 (2131231573) above, leaving no unnamed integer at either boundary.
     */
    public final static int resourceIdLowerA4 = 2131231531;
    public final static int resourceIdLowerB4 = 2131231532;
    public final static int resourceIdLowerC4 = 2131231533;
    public final static int resourceIdLowerD4 = 2131231534;
    public final static int resourceIdLowerE4 = 2131231535;
    public final static int resourceIdLowerF4 = 2131231539;
    public final static int resourceIdLowerG4 = 2131231547;
    public final static int resourceIdLowerH4 = 2131231548;
    public final static int resourceIdLowerI4 = 2131231549;
    public final static int resourceIdLowerJ4 = 2131231550;
    public final static int resourceIdLowerK4 = 2131231551;
    public final static int resourceIdLowerL4 = 2131231552;
    public final static int resourceIdLowerM4 = 2131231553;
    public final static int resourceIdLowerN4 = 2131231554;
    public final static int resourceIdLowerO4 = 2131231555;
    public final static int resourceIdLowerP4 = 2131231556;
    public final static int resourceIdLowerQ4 = 2131231559;
    public final static int resourceIdLowerR4 = 2131231560;
    public final static int resourceIdLowerS4 = 2131231561;
    public final static int resourceIdLowerT4 = 2131231562;
    public final static int resourceIdLowerU4 = 2131231564;
    public final static int resourceIdLowerV4 = 2131231567;
    public final static int resourceIdLowerW4 = 2131231568;
    public final static int resourceIdLowerX4 = 2131231569;
    public final static int resourceIdLowerY4 = 2131231571;
    public final static int resourceIdLowerZ4 = 2131231572;
    /**
     * The suffix 5 Lower group is the only group in either family that stops before Z. It has A5
     * through X5, 24 constants, so the Lower family totals six full groups of 26 plus 24, which is
     * 180.
     */
    public final static int resourceIdLowerA5 = 2131231615;
    public final static int resourceIdLowerB5 = 2131231620;
    public final static int resourceIdLowerC5 = 2131231621;
    public final static int resourceIdLowerD5 = 2131231622;
    public final static int resourceIdLowerE5 = 2131231623;
    public final static int resourceIdLowerF5 = 2131231624;
    public final static int resourceIdLowerG5 = 2131231625;
    public final static int resourceIdLowerH5 = 2131231626;
    public final static int resourceIdLowerI5 = 2131231627;
    public final static int resourceIdLowerJ5 = 2131231631;
    public final static int resourceIdLowerK5 = 2131231632;
    public final static int resourceIdLowerL5 = 2131231634;
    public final static int resourceIdLowerM5 = 2131231640;
    public final static int resourceIdLowerN5 = 2131231641;
    public final static int resourceIdLowerO5 = 2131231643;
    public final static int resourceIdLowerP5 = 2131231644;
    public final static int resourceIdLowerQ5 = 2131231648;
    public final static int resourceIdLowerR5 = 2131231654;
    public final static int resourceIdLowerS5 = 2131231656;
    public final static int resourceIdLowerT5 = 2131231657;
    /**
     * From U5 the steps widen. T5 is 2131231657 and U5 is 2131231747, a gap of 90, the largest
     * step between successive letters in any group. X5 at 2131231760 is the largest constant, so
     * the whole set spans 2131230874 to 2131231760, 886 apart, with 336 names.
     */
    public final static int resourceIdLowerU5 = 2131231747;
    public final static int resourceIdLowerV5 = 2131231751;
    public final static int resourceIdLowerW5 = 2131231753;
    public final static int resourceIdLowerX5 = 2131231760;

}
