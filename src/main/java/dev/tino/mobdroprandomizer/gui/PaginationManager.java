package dev.tino.mobdroprandomizer.gui;

import java.util.List;

import org.bukkit.entity.EntityType;

/**
 * Pagination math for the mob collection GUI.
 *
 * <p>The player GUI uses the bottom row as a control bar; the top
 * {@code rows - 1} rows hold up to {@code (rows - 1) * 9} entries.</p>
 */
public final class PaginationManager {

    private PaginationManager() {}

    /** Returns the number of content slots available on every page. */
    public static int contentSlotsPerPage(final int rows) {
        // One row leaves no content slots, because that row is the control bar. The clamp keeps
        // zero or negative rows at 0 instead of a negative count.
        return Math.max(0, (rows - 1) * 9);
    }

    /**
     * Returns the total number of pages required to display {@code itemCount}
     * items given {@code rows} of inventory rows.
     */
    public static int totalPages(final int itemCount, final int rows) {
        final int perPage = contentSlotsPerPage(rows);
        // Zero content slots still reports one page. Callers clamp to totalPages - 1 and need at
        // least page 0.
        if (perPage <= 0) {
            return 1;
        }
        // With 6 rows (45 per page), 45 items give 1 page, 46 give 2 and 0 give 1.
        return Math.max(1, (int) Math.ceil((double) itemCount / perPage));
    }

    /**
     * Returns a sub-list of {@code all} appropriate for {@code page}.
     *
     * @param all  the full list
     * @param page the 0-indexed page number
     * @param rows the inventory rows
     * @return the slice for {@code page}, or an empty list if beyond the end
     */
    public static List<EntityType> pageSlice(
        final List<EntityType> all,
        final int page,
        final int rows
    ) {
        final int perPage = contentSlotsPerPage(rows);
        // Clamping to size makes a page past the end return an empty view instead of throwing. The
        // page must not be negative. The result is a subList view backed by the given list.
        final int start = Math.min(page * perPage, all.size());
        final int end = Math.min(start + perPage, all.size());
        return all.subList(start, end);
    }
}
