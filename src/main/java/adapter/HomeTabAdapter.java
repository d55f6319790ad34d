/*
 * Shows home tabs in a grid, one cell for each HomeTabBean in list order. getView reuses the
 * recycled cell it is given, or inflates cell_hometab when there is none, then sets that cell's
 * icon and title from the tab at the same position. getItemId returns the tab's own id, not its
 * position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvator.R;
import com.jalvator.model.HomeTabBean;

import java.util.List;

/**
 * The home grid: a cell a tab, with its icon and title.
 */
public class HomeTabAdapter extends BaseAdapter {

    private final Context context;
    private final List<HomeTabBean> tabs;

    /**
     * The list is stored as given, not copied, so changes the caller makes to it reach the grid
     * once the adapter is told its data changed.
     */
    public HomeTabAdapter(Context context, List<HomeTabBean> tabs, String selectedKey) {
        this.context = context;
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public HomeTabBean getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tabs.get(position).getId();
    }

    @Override
    public View getView(int position, View cell, ViewGroup parent) {
        // A null cell means there is no view to reuse; a reused cell still has the previous tab's
        // icon and title until the two lines below overwrite them.
        if (cell == null) {
            cell = LayoutInflater.from(context).inflate(R.layout.cell_hometab, parent, false);
        }
        ((ImageView) cell.findViewById(R.id.tab_icon)).setImageResource(tabs.get(position).icon);
        ((TextView) cell.findViewById(R.id.tab_title)).setText(tabs.get(position).title);
        return cell;
    }
}
