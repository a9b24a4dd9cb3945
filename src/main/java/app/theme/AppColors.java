package app.theme;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Palette fixed at class load. Compose's Color is a value class, so each field and getter carries
 * its packed long rather than a Color object.
 */
public final class AppColors {
   private static final long primaryColor;
   private static final long translucentPrimaryColor;
   private static final long surfaceColor;
   private static final long paleLime;
   private static final long dividerColor;
   private static final long translucentCharcoal;
   private static final long borderColor;
   private static final long backgroundColor;
   private static final long paleBlue;
   private static final long translucentPaleBlue;
   private static final long whiteColor;
   private static final long halfWhite;
   private static final long scrimColor;
   private static final long lightGrey;
   private static final long limeGreen;
   private static final long infoColor;
   private static final long linkColor;
   private static final long halfRed;
   private static final long accentColor;
   private static final long translucentDarkGrey;
   private static final long captionColor;
   private static final long onSurfaceColor;
   private static final long hintColor;
   private static final long highlightColor;
   private static final long shadowColor;
   private static final long overlayColor;
   private static final long disabledColor;
   private static final long rippleColor;
   private static final long iconColor;
   private static final long successColor;
   private static final long quarterRed;
   private static final long errorColor;
   private static final long strongRed;
   private static final long warningColor;
   private static final long translucentBlack;
   private static final long emerald;
   private static final long royalBlue;
   private static final long halfBlack;
   private static final long deepRed;
   private static final long palePink;
   private static final long salmon;
   private static final long lightOrange;
   private static final long amber;
   private static final long teal;
   private static final long seafoam;
   private static final long lime;
   private static final long chartreuse;
   private static final long lavender;
   private static final long skyBlue;
   private static final long periwinkle;
   private static final long hotPink;
   private static final long cyan;
   private static final long bubblegumPink;
   private static final long sage;
   private static final long lightCyan;

   /**
    * Getters only read fields set once in the static block below; each call returns the same
    * value.
    */
   public static final long getPrimaryColor() {
      return primaryColor;
   }

   public static final long getSurfaceColor() {
      return surfaceColor;
   }

   public static final long getDividerColor() {
      return dividerColor;
   }

   public static final long getBorderColor() {
      return borderColor;
   }

   public static final long getBackgroundColor() {
      return backgroundColor;
   }

   public static final long getCaptionColor() {
      return captionColor;
   }

   public static final long getOnSurfaceColor() {
      return onSurfaceColor;
   }

   public static final long getHintColor() {
      return hintColor;
   }

   public static final long getShadowColor() {
      return shadowColor;
   }

   public static final long getOverlayColor() {
      return overlayColor;
   }

   public static final long getWhiteColor() {
      return whiteColor;
   }

   public static final long getScrimColor() {
      return scrimColor;
   }

   public static final long getHighlightColor() {
      return highlightColor;
   }

   public static final long getWarningColor() {
      return warningColor;
   }

   public static final long getInfoColor() {
      return infoColor;
   }

   public static final long getLinkColor() {
      return linkColor;
   }

   public static final long getDisabledColor() {
      return disabledColor;
   }

   public static final long getRippleColor() {
      return rippleColor;
   }

   public static final long getAccentColor() {
      return accentColor;
   }

   public static final long getIconColor() {
      return iconColor;
   }

   public static final long getSuccessColor() {
      return successColor;
   }

   public static final long getErrorColor() {
      return errorColor;
   }

   static {
      // Literals above Integer.MAX_VALUE need an L and take the Long overload; smaller ones, such
      // as the next line's, take the Int overload. Both read the low 32 bits as ARGB, so adding or
      // dropping an L on a value that fits in an int gives the same color.
      primaryColor = ColorKt.Color(4292071118L);
      translucentPrimaryColor = ColorKt.Color(2144587470);
      // surfaceColor and limeGreen share this literal but are set independently; editing one
      // leaves the other unchanged.
      surfaceColor = ColorKt.Color(4287739394L);
      paleLime = ColorKt.Color(4292798899L);
      dividerColor = ColorKt.Color(4280953386L);
      translucentCharcoal = ColorKt.Color(3207211562L);
      borderColor = ColorKt.Color(4291217094L);
      backgroundColor = ColorKt.Color(4286906368L);
      paleBlue = ColorKt.Color(4292602608L);
      translucentPaleBlue = ColorKt.Color(2799430384L);
      // whiteColor, onSurfaceColor and errorColor all use this literal. Each is written
      // separately, so a palette change must touch every one.
      whiteColor = ColorKt.Color(4294967295L);
      halfWhite = ColorKt.Color(2164260863L);
      scrimColor = ColorKt.Color(452984831);
      lightGrey = ColorKt.Color(4293256677L);
      limeGreen = ColorKt.Color(4287739394L);
      // infoColor, highlightColor, successColor, strongRed and deepRed share one literal. So do
      // accentColor and hintColor, and linkColor and quarterRed.
      infoColor = ColorKt.Color(4291559424L);
      linkColor = ColorKt.Color(1087111168);
      halfRed = ColorKt.Color(2160852992L);
      accentColor = ColorKt.Color(4283650899L);
      translucentDarkGrey = ColorKt.Color(1716736851);
      captionColor = ColorKt.Color(4294572537L);
      onSurfaceColor = ColorKt.Color(4294967295L);
      hintColor = ColorKt.Color(4283650899L);
      highlightColor = ColorKt.Color(4291559424L);
      shadowColor = ColorKt.Color(4294242540L);
      overlayColor = ColorKt.Color(4293319889L);
      disabledColor = ColorKt.Color(4293190880L);
      rippleColor = ColorKt.Color(4288848546L);
      iconColor = ColorKt.Color(4285361517L);
      successColor = ColorKt.Color(4291559424L);
      quarterRed = ColorKt.Color(1087111168);
      errorColor = ColorKt.Color(4294967295L);
      strongRed = ColorKt.Color(4291559424L);
      warningColor = ColorKt.Color(4294440694L);
      translucentBlack = ColorKt.Color(1862270976);
      emerald = ColorKt.Color(4283419777L);
      royalBlue = ColorKt.Color(4278206685L);
      halfBlack = ColorKt.Color(2315255808L);
      deepRed = ColorKt.Color(4291559424L);
      palePink = ColorKt.Color(4294555637L);
      salmon = ColorKt.Color(4294936192L);
      lightOrange = ColorKt.Color(4294945365L);
      amber = ColorKt.Color(4294952448L);
      teal = ColorKt.Color(4284730055L);
      seafoam = ColorKt.Color(4287357890L);
      lime = ColorKt.Color(4286634027L);
      chartreuse = ColorKt.Color(4290306560L);
      lavender = ColorKt.Color(4290940385L);
      skyBlue = ColorKt.Color(4287084543L);
      periwinkle = ColorKt.Color(4290954735L);
      hotPink = ColorKt.Color(4294015406L);
      cyan = ColorKt.Color(4285322982L);
      bubblegumPink = ColorKt.Color(4294877129L);
      sage = ColorKt.Color(4286495906L);
      lightCyan = ColorKt.Color(4287095278L);
   }
}
