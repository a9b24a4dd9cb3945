/*
 * Groups 304 public int constants under one final class that extends R.layout, so code can read
 * these values and the inherited static members through one class name. Every value here shares
 * the high half 0x7F0C, and the names worked through below spell their own value in hexadecimal.
 * Callers only read the fields. Each field is a compile-time constant, so javac copies its value
 * into every class that reads it. A changed value therefore takes effect in those readers only
 * after they are recompiled.
 */
package app.res;

/**
 * Marking the class final stops further subclassing. Extending R.layout needs that class to be
 * accessible and not final. A static field here with the same name as one in R.layout hides the
 * inherited field rather than replacing it.
 */
public final class ResourceIds2 extends au.com.aami.marketplace.R.layout
{
  /**
   * This is the smallest value in the class: 0x7F0C0000 is 2131492864, and adding 0x1D (29) gives
   * 2131492893, matching the name. Fields are declared in groups that rise in value and then
   * restart low, so find a constant by name rather than by position.
   */
  public static final int ID_7F0C001D = 2131492893;
  public static final int ID_7F0C0045 = 2131492933;
  /**
   * 0x8A is 138, so 2131492864 + 138 = 2131493002.
   */
  public static final int ID_7F0C008A = 2131493002;
  public static final int ID_7F0C00DB = 2131493083;
  public static final int ID_7F0C0130 = 2131493168;
  public static final int ID_7F0C0197 = 2131493271;
  /**
   * This closes the first rising group at 0x290, which is 656, giving 2131493520. The next field
   * drops back to 0x47, so file order is not value order.
   */
  public static final int ID_7F0C0290 = 2131493520;
  public static final int ID_7F0C0047 = 2131492935;
  public static final int ID_7F0C008B = 2131493003;
  public static final int ID_7F0C00DF = 2131493087;
  public static final int ID_7F0C0131 = 2131493169;
  public static final int ID_7F0C0198 = 2131493272;
  /**
   * 0x291 is 657, one above the 0x290 entry that closed the previous group: 2131493521.
   */
  public static final int ID_7F0C0291 = 2131493521;
  public static final int ID_7F0C0048 = 2131492936;
  public static final int ID_7F0C008C = 2131493004;
  public static final int ID_7F0C00E1 = 2131493089;
  public static final int ID_7F0C0132 = 2131493170;
  public static final int ID_7F0C0199 = 2131493273;
  public static final int ID_7F0C0292 = 2131493522;
  public static final int ID_7F0C0049 = 2131492937;
  /**
   * 0x8F is 143, giving 2131493007. Nothing here uses 0x8D or 0x8E, so the values are not one
   * contiguous range and a gap in the numbering carries no meaning by itself.
   */
  public static final int ID_7F0C008F = 2131493007;
  public static final int ID_7F0C00E2 = 2131493090;
  public static final int ID_7F0C0133 = 2131493171;
  public static final int ID_7F0C019A = 2131493274;
  public static final int ID_7F0C0294 = 2131493524;
  public static final int ID_7F0C004A = 2131492938;
  public static final int ID_7F0C0090 = 2131493008;
  public static final int ID_7F0C00E3 = 2131493091;
  public static final int ID_7F0C0134 = 2131493172;
  public static final int ID_7F0C019B = 2131493275;
  public static final int ID_7F0C0296 = 2131493526;
  /**
   * 0x4B is 75: 2131492864 + 75 = 2131492939.
   */
  public static final int ID_7F0C004B = 2131492939;
  public static final int ID_7F0C0091 = 2131493009;
  public static final int ID_7F0C00E4 = 2131493092;
  public static final int ID_7F0C0135 = 2131493173;
  public static final int ID_7F0C019C = 2131493276;
  public static final int ID_7F0C0297 = 2131493527;
  public static final int ID_7F0C004C = 2131492940;
  public static final int ID_7F0C0092 = 2131493010;
  public static final int ID_7F0C00E5 = 2131493093;
  public static final int ID_7F0C0136 = 2131493174;
  public static final int ID_7F0C019D = 2131493277;
  /**
   * 0x29C is 668, so the value is 2131493532.
   */
  public static final int ID_7F0C029C = 2131493532;
  public static final int ID_7F0C004D = 2131492941;
  public static final int ID_7F0C0093 = 2131493011;
  public static final int ID_7F0C00E6 = 2131493094;
  public static final int ID_7F0C0139 = 2131493177;
  public static final int ID_7F0C019E = 2131493278;
  public static final int ID_7F0C029D = 2131493533;
  public static final int ID_7F0C004E = 2131492942;
  public static final int ID_7F0C0094 = 2131493012;
  public static final int ID_7F0C00E7 = 2131493095;
  public static final int ID_7F0C013A = 2131493178;
  public static final int ID_7F0C019F = 2131493279;
  public static final int ID_7F0C029E = 2131493534;
  public static final int ID_7F0C004F = 2131492943;
  public static final int ID_7F0C0095 = 2131493013;
  public static final int ID_7F0C00E8 = 2131493096;
  public static final int ID_7F0C013B = 2131493179;
  public static final int ID_7F0C01A0 = 2131493280;
  /**
   * 0x2A0 is 672, giving 2131493536.
   */
  public static final int ID_7F0C02A0 = 2131493536;
  public static final int ID_7F0C0051 = 2131492945;
  public static final int ID_7F0C0096 = 2131493014;
  public static final int ID_7F0C00E9 = 2131493097;
  public static final int ID_7F0C013C = 2131493180;
  public static final int ID_7F0C01A1 = 2131493281;
  public static final int ID_7F0C02A2 = 2131493538;
  public static final int ID_7F0C0052 = 2131492946;
  public static final int ID_7F0C0097 = 2131493015;
  public static final int ID_7F0C00EA = 2131493098;
  public static final int ID_7F0C013F = 2131493183;
  public static final int ID_7F0C01A2 = 2131493282;
  public static final int ID_7F0C02A3 = 2131493539;
  public static final int ID_7F0C0053 = 2131492947;
  public static final int ID_7F0C0098 = 2131493016;
  public static final int ID_7F0C00EB = 2131493099;
  public static final int ID_7F0C0140 = 2131493184;
  /**
   * 0x1A5 is 421, giving 2131493285.
   */
  public static final int ID_7F0C01A5 = 2131493285;
  public static final int ID_7F0C02A4 = 2131493540;
  public static final int ID_7F0C0054 = 2131492948;
  public static final int ID_7F0C0099 = 2131493017;
  public static final int ID_7F0C00EC = 2131493100;
  public static final int ID_7F0C0141 = 2131493185;
  public static final int ID_7F0C01A7 = 2131493287;
  public static final int ID_7F0C02A6 = 2131493542;
  public static final int ID_7F0C0055 = 2131492949;
  public static final int ID_7F0C009A = 2131493018;
  public static final int ID_7F0C00ED = 2131493101;
  public static final int ID_7F0C0142 = 2131493186;
  /**
   * 0x1AA is 426, so 2131492864 + 426 = 2131493290.
   */
  public static final int ID_7F0C01AA = 2131493290;
  public static final int ID_7F0C02A8 = 2131493544;
  public static final int ID_7F0C0056 = 2131492950;
  public static final int ID_7F0C009B = 2131493019;
  public static final int ID_7F0C00EE = 2131493102;
  public static final int ID_7F0C0146 = 2131493190;
  public static final int ID_7F0C01AB = 2131493291;
  public static final int ID_7F0C02AA = 2131493546;
  public static final int ID_7F0C0057 = 2131492951;
  public static final int ID_7F0C009C = 2131493020;
  public static final int ID_7F0C00EF = 2131493103;
  public static final int ID_7F0C0147 = 2131493191;
  public static final int ID_7F0C01AD = 2131493293;
  /**
   * 0x2B5 is 693, giving 2131493557.
   */
  public static final int ID_7F0C02B5 = 2131493557;
  public static final int ID_7F0C0058 = 2131492952;
  public static final int ID_7F0C009D = 2131493021;
  public static final int ID_7F0C00F0 = 2131493104;
  public static final int ID_7F0C0148 = 2131493192;
  public static final int ID_7F0C01AE = 2131493294;
  /**
   * This is the largest value in the class, 0x2B6 = 694, giving 2131493558. The whole set spans
   * 665 from the smallest, 2131492893. The leading byte 0x7F is below 0x80, so the sign bit is
   * clear. Every value is therefore a positive int under Integer.MAX_VALUE, 2147483647.
   */
  public static final int ID_7F0C02B6 = 2131493558;
  /**
   * From here to the 0x217 entry, the rising groups hold five fields instead of six. The grouping
   * follows no rule that the code checks.
   */
  public static final int ID_7F0C0059 = 2131492953;
  public static final int ID_7F0C009E = 2131493022;
  public static final int ID_7F0C00F1 = 2131493105;
  public static final int ID_7F0C0149 = 2131493193;
  /**
   * 0x1F6 is 502, so the value is 2131493366.
   */
  public static final int ID_7F0C01F6 = 2131493366;
  public static final int ID_7F0C005A = 2131492954;
  public static final int ID_7F0C009F = 2131493023;
  public static final int ID_7F0C00F2 = 2131493106;
  public static final int ID_7F0C014A = 2131493194;
  /**
   * 0x202 is 514, giving 2131493378.
   */
  public static final int ID_7F0C0202 = 2131493378;
  public static final int ID_7F0C005B = 2131492955;
  public static final int ID_7F0C00A0 = 2131493024;
  public static final int ID_7F0C00F3 = 2131493107;
  public static final int ID_7F0C014F = 2131493199;
  public static final int ID_7F0C0209 = 2131493385;
  public static final int ID_7F0C005C = 2131492956;
  public static final int ID_7F0C00A1 = 2131493025;
  public static final int ID_7F0C00F4 = 2131493108;
  public static final int ID_7F0C0151 = 2131493201;
  public static final int ID_7F0C020D = 2131493389;
  public static final int ID_7F0C005D = 2131492957;
  public static final int ID_7F0C00A2 = 2131493026;
  public static final int ID_7F0C00F5 = 2131493109;
  public static final int ID_7F0C0153 = 2131493203;
  public static final int ID_7F0C0213 = 2131493395;
  public static final int ID_7F0C005E = 2131492958;
  public static final int ID_7F0C00A3 = 2131493027;
  public static final int ID_7F0C00F7 = 2131493111;
  public static final int ID_7F0C0154 = 2131493204;
  public static final int ID_7F0C0214 = 2131493396;
  public static final int ID_7F0C005F = 2131492959;
  public static final int ID_7F0C00A4 = 2131493028;
  public static final int ID_7F0C00F8 = 2131493112;
  /**
   * 0x157 is 343, so 2131493207.
   */
  public static final int ID_7F0C0157 = 2131493207;
  public static final int ID_7F0C0215 = 2131493397;
  public static final int ID_7F0C0061 = 2131492961;
  public static final int ID_7F0C00A5 = 2131493029;
  public static final int ID_7F0C00F9 = 2131493113;
  public static final int ID_7F0C0159 = 2131493209;
  public static final int ID_7F0C0216 = 2131493398;
  public static final int ID_7F0C0062 = 2131492962;
  public static final int ID_7F0C00A6 = 2131493030;
  public static final int ID_7F0C00FB = 2131493115;
  public static final int ID_7F0C0160 = 2131493216;
  public static final int ID_7F0C0217 = 2131493399;
  /**
   * This is the second smallest value, 0x24 = 36, giving 2131492900, although it is declared well
   * past the middle of the file. Groups of six resume here.
   */
  public static final int ID_7F0C0024 = 2131492900;
  public static final int ID_7F0C0063 = 2131492963;
  public static final int ID_7F0C00A7 = 2131493031;
  public static final int ID_7F0C0102 = 2131493122;
  public static final int ID_7F0C0161 = 2131493217;
  public static final int ID_7F0C0219 = 2131493401;
  public static final int ID_7F0C0028 = 2131492904;
  public static final int ID_7F0C0066 = 2131492966;
  public static final int ID_7F0C00A9 = 2131493033;
  public static final int ID_7F0C0105 = 2131493125;
  public static final int ID_7F0C0162 = 2131493218;
  /**
   * 0x224 is 548, so 2131492864 + 548 = 2131493412.
   */
  public static final int ID_7F0C0224 = 2131493412;
  public static final int ID_7F0C0029 = 2131492905;
  public static final int ID_7F0C0067 = 2131492967;
  public static final int ID_7F0C00AA = 2131493034;
  public static final int ID_7F0C0106 = 2131493126;
  public static final int ID_7F0C0164 = 2131493220;
  public static final int ID_7F0C0225 = 2131493413;
  public static final int ID_7F0C002A = 2131492906;
  public static final int ID_7F0C0068 = 2131492968;
  public static final int ID_7F0C00AB = 2131493035;
  public static final int ID_7F0C0107 = 2131493127;
  /**
   * 0x175 is 373, giving 2131493237.
   */
  public static final int ID_7F0C0175 = 2131493237;
  public static final int ID_7F0C0226 = 2131493414;
  public static final int ID_7F0C002B = 2131492907;
  public static final int ID_7F0C0069 = 2131492969;
  public static final int ID_7F0C00AE = 2131493038;
  public static final int ID_7F0C0108 = 2131493128;
  public static final int ID_7F0C0176 = 2131493238;
  public static final int ID_7F0C0227 = 2131493415;
  public static final int ID_7F0C002C = 2131492908;
  public static final int ID_7F0C006A = 2131492970;
  public static final int ID_7F0C00AF = 2131493039;
  public static final int ID_7F0C0109 = 2131493129;
  public static final int ID_7F0C0177 = 2131493239;
  public static final int ID_7F0C0228 = 2131493416;
  public static final int ID_7F0C002D = 2131492909;
  public static final int ID_7F0C006E = 2131492974;
  public static final int ID_7F0C00B0 = 2131493040;
  public static final int ID_7F0C010A = 2131493130;
  public static final int ID_7F0C0178 = 2131493240;
  public static final int ID_7F0C0229 = 2131493417;
  public static final int ID_7F0C002E = 2131492910;
  public static final int ID_7F0C0070 = 2131492976;
  public static final int ID_7F0C00B2 = 2131493042;
  public static final int ID_7F0C010B = 2131493131;
  public static final int ID_7F0C017B = 2131493243;
  public static final int ID_7F0C0235 = 2131493429;
  public static final int ID_7F0C002F = 2131492911;
  public static final int ID_7F0C0071 = 2131492977;
  public static final int ID_7F0C00B3 = 2131493043;
  public static final int ID_7F0C010C = 2131493132;
  public static final int ID_7F0C017C = 2131493244;
  /**
   * 0x23F is 575, giving 2131493439.
   */
  public static final int ID_7F0C023F = 2131493439;
  public static final int ID_7F0C0030 = 2131492912;
  public static final int ID_7F0C0072 = 2131492978;
  public static final int ID_7F0C00B4 = 2131493044;
  public static final int ID_7F0C010D = 2131493133;
  public static final int ID_7F0C017D = 2131493245;
  public static final int ID_7F0C0240 = 2131493440;
  public static final int ID_7F0C0031 = 2131492913;
  public static final int ID_7F0C0077 = 2131492983;
  public static final int ID_7F0C00B5 = 2131493045;
  public static final int ID_7F0C010E = 2131493134;
  public static final int ID_7F0C017E = 2131493246;
  public static final int ID_7F0C0245 = 2131493445;
  public static final int ID_7F0C0032 = 2131492914;
  public static final int ID_7F0C0078 = 2131492984;
  public static final int ID_7F0C00B6 = 2131493046;
  public static final int ID_7F0C010F = 2131493135;
  public static final int ID_7F0C017F = 2131493247;
  /**
   * 0x258 is 600, so 2131493464.
   */
  public static final int ID_7F0C0258 = 2131493464;
  public static final int ID_7F0C0033 = 2131492915;
  public static final int ID_7F0C0079 = 2131492985;
  public static final int ID_7F0C00B8 = 2131493048;
  public static final int ID_7F0C0110 = 2131493136;
  public static final int ID_7F0C0180 = 2131493248;
  public static final int ID_7F0C0263 = 2131493475;
  public static final int ID_7F0C0034 = 2131492916;
  public static final int ID_7F0C007A = 2131492986;
  public static final int ID_7F0C00B9 = 2131493049;
  public static final int ID_7F0C0111 = 2131493137;
  public static final int ID_7F0C0182 = 2131493250;
  public static final int ID_7F0C0264 = 2131493476;
  public static final int ID_7F0C0036 = 2131492918;
  public static final int ID_7F0C007E = 2131492990;
  public static final int ID_7F0C00BA = 2131493050;
  public static final int ID_7F0C0112 = 2131493138;
  public static final int ID_7F0C0186 = 2131493254;
  public static final int ID_7F0C0266 = 2131493478;
  public static final int ID_7F0C0037 = 2131492919;
  public static final int ID_7F0C007F = 2131492991;
  public static final int ID_7F0C00BB = 2131493051;
  public static final int ID_7F0C0113 = 2131493139;
  public static final int ID_7F0C0187 = 2131493255;
  public static final int ID_7F0C0267 = 2131493479;
  public static final int ID_7F0C0038 = 2131492920;
  public static final int ID_7F0C0080 = 2131492992;
  public static final int ID_7F0C00BC = 2131493052;
  /**
   * 0x127 is 295, so the value is 2131493159.
   */
  public static final int ID_7F0C0127 = 2131493159;
  public static final int ID_7F0C0188 = 2131493256;
  public static final int ID_7F0C0269 = 2131493481;
  public static final int ID_7F0C0039 = 2131492921;
  public static final int ID_7F0C0082 = 2131492994;
  public static final int ID_7F0C00BD = 2131493053;
  public static final int ID_7F0C0128 = 2131493160;
  public static final int ID_7F0C0189 = 2131493257;
  /**
   * 0x276 is 630, giving 2131493494.
   */
  public static final int ID_7F0C0276 = 2131493494;
  public static final int ID_7F0C003A = 2131492922;
  public static final int ID_7F0C0083 = 2131492995;
  public static final int ID_7F0C00BE = 2131493054;
  public static final int ID_7F0C0129 = 2131493161;
  public static final int ID_7F0C018C = 2131493260;
  public static final int ID_7F0C0277 = 2131493495;
  public static final int ID_7F0C003B = 2131492923;
  public static final int ID_7F0C0084 = 2131492996;
  public static final int ID_7F0C00BF = 2131493055;
  public static final int ID_7F0C012A = 2131493162;
  public static final int ID_7F0C018D = 2131493261;
  public static final int ID_7F0C027A = 2131493498;
  public static final int ID_7F0C003C = 2131492924;
  public static final int ID_7F0C0085 = 2131492997;
  public static final int ID_7F0C00C0 = 2131493056;
  public static final int ID_7F0C012B = 2131493163;
  public static final int ID_7F0C018E = 2131493262;
  public static final int ID_7F0C027C = 2131493500;
  public static final int ID_7F0C003D = 2131492925;
  public static final int ID_7F0C0086 = 2131492998;
  public static final int ID_7F0C00C1 = 2131493057;
  public static final int ID_7F0C012C = 2131493164;
  public static final int ID_7F0C018F = 2131493263;
  public static final int ID_7F0C0280 = 2131493504;
  /**
   * 0x41 is 65, giving 2131492929. As constant expressions these fields can serve as case labels
   * in a switch on an int. Two labels with equal value in one switch fail to compile.
   */
  public static final int ID_7F0C0041 = 2131492929;
  public static final int ID_7F0C0087 = 2131492999;
  public static final int ID_7F0C00C2 = 2131493058;
  public static final int ID_7F0C012D = 2131493165;
  public static final int ID_7F0C0190 = 2131493264;
  public static final int ID_7F0C028C = 2131493516;
  public static final int ID_7F0C0043 = 2131492931;
  public static final int ID_7F0C0088 = 2131493000;
  public static final int ID_7F0C00C3 = 2131493059;
  public static final int ID_7F0C012E = 2131493166;
  public static final int ID_7F0C0191 = 2131493265;
  public static final int ID_7F0C028D = 2131493517;
  public static final int ID_7F0C0044 = 2131492932;
  public static final int ID_7F0C0089 = 2131493001;
  public static final int ID_7F0C00C4 = 2131493060;
  public static final int ID_7F0C012F = 2131493167;
  public static final int ID_7F0C0194 = 2131493268;
  /**
   * This is the last field. Its name matches its value: 0x28E is 654, and 2131492864 + 654 =
   * 2131493518. A constant added here keeps that match only if its hex digits are worked out from
   * the value in the same way.
   */
  public static final int ID_7F0C028E = 2131493518;
}
