/*
 * Gives Compose code one named palette: public properties are the colors screens read, private
 * ones are reachable only inside AppColors. Nothing reassigns them, so every read returns the same
 * color for the app's lifetime.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Palette fixed at class load. Each value is a Compose Color, which is a value class: on the JVM
 * each property and getter carries its packed long rather than a Color object.
 */
object AppColors {
    /**
     * Literals with an L suffix go to Color's Long overload, which reads the value as packed ARGB
     * bits.
     */
    val primaryColor: Color = Color(4292071118L)
    /**
     * Without the L suffix the literal is an Int and goes to the Int overload; both read the same
     * 32 bits, so the suffix alone does not change the color.
     */
    private val translucentPrimaryColor: Color = Color(2144587470)
    /**
     * Shares its literal with limeGreen, but the two are separate properties: editing one leaves
     * the other unchanged.
     */
    val surfaceColor: Color = Color(4287739394L)
    private val paleLime: Color = Color(4292798899L)
    val dividerColor: Color = Color(4280953386L)
    private val translucentCharcoal: Color = Color(3207211562L)
    val borderColor: Color = Color(4291217094L)
    val backgroundColor: Color = Color(4286906368L)
    private val paleBlue: Color = Color(4292602608L)
    private val translucentPaleBlue: Color = Color(2799430384L)
    /**
     * onSurfaceColor and errorColor carry this same literal; each must be edited on its own.
     */
    val whiteColor: Color = Color(4294967295L)
    private val halfWhite: Color = Color(2164260863L)
    val scrimColor: Color = Color(452984831)
    private val lightGrey: Color = Color(4293256677L)
    private val limeGreen: Color = Color(4287739394L)
    /**
     * The same literal also backs highlightColor, successColor, strongRed and deepRed.
     */
    val infoColor: Color = Color(4291559424L)
    /**
     * quarterRed holds this same literal.
     */
    val linkColor: Color = Color(1087111168)
    private val halfRed: Color = Color(2160852992L)
    /**
     * hintColor holds this same literal, so changing the accent does not move the hint.
     */
    val accentColor: Color = Color(4283650899L)
    private val translucentDarkGrey: Color = Color(1716736851)
    val captionColor: Color = Color(4294572537L)
    val onSurfaceColor: Color = Color(4294967295L)
    val hintColor: Color = Color(4283650899L)
    val highlightColor: Color = Color(4291559424L)
    val shadowColor: Color = Color(4294242540L)
    val overlayColor: Color = Color(4293319889L)
    val disabledColor: Color = Color(4293190880L)
    val rippleColor: Color = Color(4288848546L)
    val iconColor: Color = Color(4285361517L)
    val successColor: Color = Color(4291559424L)
    private val quarterRed: Color = Color(1087111168)
    val errorColor: Color = Color(4294967295L)
    private val strongRed: Color = Color(4291559424L)
    val warningColor: Color = Color(4294440694L)
    private val translucentBlack: Color = Color(1862270976)
    private val emerald: Color = Color(4283419777L)
    private val royalBlue: Color = Color(4278206685L)
    private val halfBlack: Color = Color(2315255808L)
    private val deepRed: Color = Color(4291559424L)
    private val palePink: Color = Color(4294555637L)
    private val salmon: Color = Color(4294936192L)
    private val lightOrange: Color = Color(4294945365L)
    private val amber: Color = Color(4294952448L)
    private val teal: Color = Color(4284730055L)
    private val seafoam: Color = Color(4287357890L)
    private val lime: Color = Color(4286634027L)
    private val chartreuse: Color = Color(4290306560L)
    private val lavender: Color = Color(4290940385L)
    private val skyBlue: Color = Color(4287084543L)
    private val periwinkle: Color = Color(4290954735L)
    private val hotPink: Color = Color(4294015406L)
    private val cyan: Color = Color(4285322982L)
    private val bubblegumPink: Color = Color(4294877129L)
    private val sage: Color = Color(4286495906L)
    /**
     * Private entries like this one can be read only inside AppColors; making one public adds a
     * getter to the object's API.
     */
    private val lightCyan: Color = Color(4287095278L)
    
}
