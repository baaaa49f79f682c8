package ui.font

/**
 * Font family backed by an already loaded typeface.
 */
class LoadedFontFamily : FontFamily() {
    /**
     * Every LoadedFontFamily instance equals every other one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedFontFamily) return false
        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "LoadedFontFamily(typeface=null)"
    }
}
