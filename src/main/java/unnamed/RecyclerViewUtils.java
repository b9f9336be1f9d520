package unnamed;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Scroll checks used with MaterialDialog.
 */
public class RecyclerViewUtils {

    /**
     * Assumes the view is a RecyclerView with an adapter set, because the cast and the
     * getItemCount call are not guarded. With an empty adapter lastItemPosition is -1, and lastVisibleItem is
     * -1 too, so the method returns false.
     */
    public static boolean canScroll(View view) {
        RecyclerView recyclerView = (RecyclerView) view;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        final int lastVisibleItem;

        int lastItemPosition = recyclerView.getAdapter().getItemCount()-1;
        // GridLayoutManager extends LinearLayoutManager, so the first branch already handles grids
        // and the second is never reached.
        if (layoutManager instanceof LinearLayoutManager)
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        else if (layoutManager instanceof GridLayoutManager)
            lastVisibleItem = ((GridLayoutManager) layoutManager)
                    .findLastVisibleItemPosition();
        else
            throw new MaterialDialog.NotImplementedException("Material Dialogs currently only supports LinearLayoutManager and GridLayoutManager. Please report any new layout managers.");
        if (lastVisibleItem == RecyclerView.NO_POSITION)
            // Nothing is shown in the layout manager, so there is nothing to scroll
            return false;
        else if (lastVisibleItem != lastItemPosition) {
            // The last item isn't shown yet, so the contents can still scroll
            return true;
        } else {
            // The last item is shown; check whether it reaches past the bottom padding
            final View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
            // True when the last child extends below the padded bottom edge. For example, with
            // height 800 and bottom padding 16, a bottom of 790 can still scroll.
            return lastChild.getBottom() > recyclerView.getHeight() - recyclerView.getPaddingBottom();
        }
    }

    public static boolean isRecyclerView(View view) {
        return view instanceof RecyclerView;
    }

}
