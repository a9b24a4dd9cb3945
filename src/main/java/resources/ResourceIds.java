/*
 * Holds fixed int ID constants named by letter, each letter in up to three forms: bare, with a 0
 * suffix and with a 1 suffix, in lower and upper case. The class extends an R.id class, so that
 * class's members can also be reached through this name. Every field is a compile-time constant,
 * so javac copies its value into each caller; changing one here has no effect on classes that are
 * not recompiled.
 */
package resources;

public final class ResourceIds extends au.com.aami.marketplace.R.id {

    /**
     * Lower-case bare series: values strictly ascend from resLowerA (2131296333) to resLowerZ
     * (2131297208) with uneven gaps, e.g. resLowerB is one above resLowerA but resLowerC is four
     * above resLowerB. Because the series below never overlap and each ascends, no two fields
     * share a value, which any switch using several of them as case labels requires.
     */
    public static final int resLowerA = 2131296333;

    /**
     * The 0 series begins at 2131297830, one above resUpperZ, so every bare value, lower and upper
     * case, lies below every 0-suffixed value.
     */
    public static final int resLowerA0 = 2131297830;

    /**
     * The 1 series begins at 2131298849, one above resUpperZ0, and is the highest range; its
     * values also strictly ascend up to resLowerY1.
     */
    public static final int resLowerA1 = 2131298849;

    public static final int resLowerB = 2131296334;

    public static final int resLowerB0 = 2131297831;

    public static final int resLowerB1 = 2131298850;

    public static final int resLowerC = 2131296338;

    public static final int resLowerC0 = 2131297832;

    public static final int resLowerC1 = 2131298851;

    public static final int resLowerD = 2131296370;

    public static final int resLowerD0 = 2131297833;

    public static final int resLowerD1 = 2131298852;

    public static final int resLowerE = 2131296500;

    public static final int resLowerE0 = 2131297834;

    public static final int resLowerE1 = 2131298853;

    public static final int resLowerF = 2131296574;

    public static final int resLowerF0 = 2131297835;

    public static final int resLowerF1 = 2131298854;

    public static final int resLowerG = 2131296576;

    public static final int resLowerG0 = 2131297836;

    /**
     * resLowerG1 is 120 above resLowerF1 (2131298974 against 2131298854), ending the run of
     * consecutive values that starts at resLowerA1.
     */
    public static final int resLowerG1 = 2131298974;

    public static final int resLowerH = 2131296577;

    public static final int resLowerH0 = 2131297965;

    public static final int resLowerH1 = 2131298975;

    public static final int resLowerI = 2131296578;

    public static final int resLowerI0 = 2131297966;

    public static final int resLowerI1 = 2131299058;

    public static final int resLowerJ = 2131296583;

    public static final int resLowerJ0 = 2131297982;

    public static final int resLowerJ1 = 2131299318;

    public static final int resLowerK = 2131296621;

    public static final int resLowerK0 = 2131298161;

    public static final int resLowerK1 = 2131299484;

    public static final int resLowerL = 2131296742;

    public static final int resLowerL0 = 2131298162;

    public static final int resLowerL1 = 2131299550;

    public static final int resLowerM = 2131296743;

    public static final int resLowerM0 = 2131298164;

    public static final int resLowerM1 = 2131299553;

    public static final int resLowerN = 2131296747;

    public static final int resLowerN0 = 2131298165;

    public static final int resLowerN1 = 2131299572;

    public static final int resLowerO = 2131296748;

    public static final int resLowerO0 = 2131298172;

    public static final int resLowerO1 = 2131299608;

    public static final int resLowerP = 2131296749;

    public static final int resLowerP0 = 2131298298;

    public static final int resLowerP1 = 2131299621;

    public static final int resLowerQ = 2131296751;

    public static final int resLowerQ0 = 2131298315;

    public static final int resLowerQ1 = 2131299622;

    public static final int resLowerR = 2131296752;

    public static final int resLowerR0 = 2131298319;

    public static final int resLowerR1 = 2131299623;

    public static final int resLowerS = 2131296753;

    public static final int resLowerS0 = 2131298325;

    public static final int resLowerS1 = 2131299627;

    public static final int resLowerT = 2131296754;

    public static final int resLowerT0 = 2131298328;

    public static final int resLowerT1 = 2131299687;

    public static final int resLowerU = 2131296765;

    public static final int resLowerU0 = 2131298329;

    public static final int resLowerU1 = 2131299703;

    public static final int resLowerV = 2131296871;

    public static final int resLowerV0 = 2131298332;

    public static final int resLowerV1 = 2131299855;

    public static final int resLowerW = 2131296873;

    public static final int resLowerW0 = 2131298378;

    public static final int resLowerW1 = 2131299857;

    public static final int resLowerX = 2131297017;

    public static final int resLowerX0 = 2131298388;

    public static final int resLowerX1 = 2131299859;

    public static final int resLowerY = 2131297169;

    public static final int resLowerY0 = 2131298389;

    public static final int resLowerY1 = 2131299898;

    /**
     * resLowerZ and resLowerZ0 close the lower-case names; the 1 series stops at resLowerY1.
     */
    public static final int resLowerZ = 2131297208;

    public static final int resLowerZ0 = 2131298391;

    /**
     * Upper-case bare series runs from 2131297212 here, four above resLowerZ, to 2131297829 at
     * resUpperZ; upper-case names have only the bare and 0 forms.
     */
    public static final int resUpperA = 2131297212;

    /**
     * resUpperA0 is 2131298392, one above resLowerZ0, so the upper 0 series follows directly after
     * the lower one.
     */
    public static final int resUpperA0 = 2131298392;

    public static final int resUpperB = 2131297529;

    public static final int resUpperB0 = 2131298538;

    public static final int resUpperC = 2131297692;

    public static final int resUpperC0 = 2131298539;

    public static final int resUpperD = 2131297693;

    public static final int resUpperD0 = 2131298540;

    public static final int resUpperE = 2131297703;

    public static final int resUpperE0 = 2131298563;

    public static final int resUpperF = 2131297704;

    public static final int resUpperF0 = 2131298627;

    public static final int resUpperG = 2131297799;

    public static final int resUpperG0 = 2131298628;

    public static final int resUpperH = 2131297800;

    public static final int resUpperH0 = 2131298633;

    public static final int resUpperI = 2131297801;

    public static final int resUpperI0 = 2131298642;

    public static final int resUpperJ = 2131297811;

    public static final int resUpperJ0 = 2131298644;

    public static final int resUpperK = 2131297812;

    public static final int resUpperK0 = 2131298659;

    public static final int resUpperL = 2131297813;

    public static final int resUpperL0 = 2131298660;

    public static final int resUpperM = 2131297814;

    public static final int resUpperM0 = 2131298667;

    public static final int resUpperN = 2131297815;

    public static final int resUpperN0 = 2131298669;

    public static final int resUpperO = 2131297817;

    public static final int resUpperO0 = 2131298670;

    public static final int resUpperP = 2131297818;

    public static final int resUpperP0 = 2131298671;

    public static final int resUpperQ = 2131297819;

    public static final int resUpperQ0 = 2131298672;

    public static final int resUpperR = 2131297820;

    public static final int resUpperR0 = 2131298673;

    public static final int resUpperS = 2131297821;

    public static final int resUpperS0 = 2131298676;

    public static final int resUpperT = 2131297822;

    /**
     * From resUpperT0 to resUpperZ0 the values are consecutive, 2131298842 to 2131298848, after a
     * jump of 166 from resUpperS0.
     */
    public static final int resUpperT0 = 2131298842;

    public static final int resUpperU = 2131297824;

    public static final int resUpperU0 = 2131298843;

    public static final int resUpperV = 2131297825;

    public static final int resUpperV0 = 2131298844;

    public static final int resUpperW = 2131297826;

    public static final int resUpperW0 = 2131298845;

    public static final int resUpperX = 2131297827;

    public static final int resUpperX0 = 2131298846;

    public static final int resUpperY = 2131297828;

    public static final int resUpperY0 = 2131298847;

    public static final int resUpperZ = 2131297829;

    /**
     * Top of the 0 series; resLowerA1 follows at exactly one higher.
     */
    public static final int resUpperZ0 = 2131298848;
}
