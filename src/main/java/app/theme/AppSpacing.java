package app.theme;

import androidx.compose.ui.unit.Dp;

/**
 * Spacing scale in dp. Dp is a value class, so each field and getter holds its raw float.
 */
public final class AppSpacing {
   private static final float spacingNone;
   private static final float spacingHairline;
   private static final float spacingXxs;
   private static final float spacingXs;
   private static final float spacingSm;
   private static final float spacingMd;
   private static final float spacingMdLarge;
   private static final float spacingLg;
   private static final float spacingXl;
   private static final float spacingXlWide;
   private static final float spacingXxl;
   private static final float spacingHuge;
   private static final float spacingGiant;
   private static final float spacingColossal;

   public static final float getSpacingNone() {
      return spacingNone;
   }

   public static final float getSpacingHairline() {
      return spacingHairline;
   }

   public static final float getSpacingXxs() {
      return spacingXxs;
   }

   public static final float getSpacingXs() {
      return spacingXs;
   }

   public static final float getSpacingSm() {
      return spacingSm;
   }

   public static final float getSpacingMd() {
      return spacingMd;
   }

   public static final float getSpacingMdLarge() {
      return spacingMdLarge;
   }

   public static final float getSpacingLg() {
      return spacingLg;
   }

   public static final float getSpacingXl() {
      return spacingXl;
   }

   public static final float getSpacingXlWide() {
      return spacingXlWide;
   }

   public static final float getSpacingXxl() {
      return spacingXxl;
   }

   public static final float getSpacingHuge() {
      return spacingHuge;
   }

   public static final float getSpacingGiant() {
      return spacingGiant;
   }

   public static final float getSpacingColossal() {
      return spacingColossal;
   }

   static {
      // Steps are multiples of 4 dp, apart from hairline at 2 dp, and values ascend in declaration
      // order. For example, spacingLg at 24 dp equals spacingMd at 16 dp plus spacingXs at 8 dp.
      spacingNone = Dp.constructor_impl(0.0F);
      spacingHairline = Dp.constructor_impl(2.0F);
      spacingXxs = Dp.constructor_impl(4.0F);
      spacingXs = Dp.constructor_impl(8.0F);
      spacingSm = Dp.constructor_impl(12.0F);
      spacingMd = Dp.constructor_impl(16.0F);
      spacingMdLarge = Dp.constructor_impl(20.0F);
      spacingLg = Dp.constructor_impl(24.0F);
      spacingXl = Dp.constructor_impl(32.0F);
      // spacingXlWide sits between spacingXl at 32 dp and spacingXxl at 40 dp.
      spacingXlWide = Dp.constructor_impl(36.0F);
      spacingXxl = Dp.constructor_impl(40.0F);
      spacingHuge = Dp.constructor_impl(48.0F);
      spacingGiant = Dp.constructor_impl(64.0F);
      spacingColossal = Dp.constructor_impl(88.0F);
   }
}
