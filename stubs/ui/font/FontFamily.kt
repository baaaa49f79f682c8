// Stand-in for androidx.compose.ui.text.font.FontFamily (Compose is not served here): the base of
// the font families in ui.font.
package ui.font

/**
 * A family of fonts that text is drawn with.
 */
abstract class FontFamily
