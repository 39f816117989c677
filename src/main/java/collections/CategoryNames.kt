package collections

/**
 * A store's product categories on one line (the category row's second line), joined with the
 * Persian comma; blank names are skipped, and null comes back when no name is left.
 */
fun joinCategories(categories: List<String?>?): String? =
    categories.orEmpty().filterNot { it.isNullOrBlank() }.takeIf { it.isNotEmpty() }?.joinToString("، ")
