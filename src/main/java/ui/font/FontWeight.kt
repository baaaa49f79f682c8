package ui.font

/**
 * Represents the weight of the font within the range of 1 and 1000 inclusive.
 * A higher weight specifies a thicker font.
 *
 * There are constant values in [FontWeight] that follow the common scale of weight values
 * that can be used for most fonts.
 *
 * @see FontFamily
 */
class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        // Values outside 1..1000, such as 0 or 1001, throw IllegalArgumentException at
        // construction.
        require(weight in 1..1000) {
            "Font weight can be in range [1, 1000]. Current value: $weight"
        }
    }

    companion object {
        /** Thin, the least thick */
        val Thin = FontWeight(100)

        /** Extra Light (Ultra Light), thicker than [Thin] */
        val ExtraLight = FontWeight(200)

        /** Light, thicker than [ExtraLight] */
        val Light = FontWeight(300)

        /** Normal (Regular), thicker than [Light], thinner than [Medium] */
        val Normal = FontWeight(400)

        /** Medium, thicker than [Normal], thinner than [SemiBold] */
        val Medium = FontWeight(500)

        /** Semi Bold (Demi Bold), thicker than [Medium], thinner than [Bold] */
        val SemiBold = FontWeight(600)

        /** Bold, thicker than [SemiBold], thinner than [ExtraBold] */
        val Bold = FontWeight(700)

        /** Extra Bold (Ultra Bold), thicker than [Bold], thinner than [Black] */
        val ExtraBold = FontWeight(800)

        /** Black (Heavy), the thickest */
        val Black = FontWeight(900)
        /**
         * Ordered from thinnest to thickest, so list order matches compareTo order.
         */
        val AllWeights =
            listOf(Thin, ExtraLight, Light, Normal, Medium, SemiBold, Bold, ExtraBold, Black)
    }

    override fun toString(): String {
        return "FontWeight(weight=$weight)"
    }

    override fun compareTo(other: FontWeight): Int {
        return weight.compareTo(other.weight)
    }

    /**
     * Equality depends on weight alone, so FontWeight(700) equals Bold.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is FontWeight && weight == other.weight
    }

    /**
     * The weight itself is the hash, which stays consistent with equals.
     */
    override fun hashCode(): Int {
        return weight
    }
}
