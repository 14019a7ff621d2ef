/*
 * Fixed page positions shared by the page adapter and both page factories.
 */
package app.ui.adapter;

public final class PageIndex {
    public static final int FIRST_PAGE = 0;
    public static final int SECOND_PAGE = 1;
}
