package android.support.v4.view;

/**
 * Stand-in for the support library's page-change listener: told the new position when the pager
 * settles on another page.
 */
public interface Q {
    void a(int position);
}
