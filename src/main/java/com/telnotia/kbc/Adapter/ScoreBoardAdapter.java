/*
 * Renders the prize ladder rows from Pojo_r_level entries, each showing its question number and
 * rupee amount. getView compares each position with the selected index to choose the row
 * background, and gives three fixed positions green text. Rows reuse a ViewHolder kept in the view
 * tag. Every bind resets both the background and the text colour, so a recycled row never keeps an
 * earlier row's styling.
 */
package com.telnotia.kbc.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotia.kbc.Pojo.Pojo_r_level;
import com.telnotia.kbc.R;

import java.util.ArrayList;

/**
 * Shows the prize ladder, coloured relative to the selected index: that row is red, lower indexes
 * are green, higher ones are normal.
 */
public class ScoreBoardAdapter extends BaseAdapter {

    private final LayoutInflater layoutInflater;
    ArrayList<Pojo_r_level> data;
    Context context;
    /**
     * Index of the highlighted row, set by the constructor and compared with each position on
     * every bind.
     */
    int selected = 0;



    public ScoreBoardAdapter(Context context, ArrayList<Pojo_r_level> arry,int selected) {
        this.context=context;
        this.data = arry;
        this.selected=selected;
        this.layoutInflater = LayoutInflater.from(context);


    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public Object getItem(int i)
    {
        return data.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }


    @Override

    public View getView(int position, View convertview, ViewGroup parent)

    {
        ViewHolder holder;
        View vi=convertview;
        if(convertview==null)
        {

            vi = layoutInflater.inflate(R.layout.list_design_score_board, null);
            holder=new ViewHolder();
            holder.ll_main_d=vi.findViewById(R.id.ll_main_d);
            holder.tv_rupe=vi.findViewById(R.id.tv_rupe);
            holder.tv_index=vi.findViewById(R.id.tv_index);
            vi.setTag(holder);
        }
        else {
            holder=(ViewHolder)vi.getTag();

        }


        if(data.size() > 0) {
            // The animation restarts each time a row is bound, so rows animate again as they
            // scroll back into view.
            vi.startAnimation(AnimationUtils.loadAnimation(context, R.anim.open_scroll_horizontal));


            // With selected 3, positions 0 to 2 turn green, position 3 turns red and positions 4
            // onward stay normal.
            if (selected == position) {
                holder.ll_main_d
                        .setBackgroundResource(R.drawable.bg_tv_sqr_sel_red);
            }

            else if (selected > position) {
                holder.ll_main_d
                        .setBackgroundResource(R.drawable.bg_tv_sqr_sel_green);
            }
            else{
                holder.ll_main_d
                        .setBackgroundResource(R.drawable.bg_tv_sqr_normal);
            }


        // Only these three positions get green text, and the check uses the adapter position, not
        // the row's question number.
        if(position==5 || position==10 || position==14){
            holder.tv_index.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
            holder.tv_rupe.setTextColor(context.getResources().getColor(android.R.color.holo_green_dark));
        }
        // Other positions get the plain white text back, as a recycled row may have been green.
        else {
            holder.tv_index.setTextColor(context.getResources().getColor(android.R.color.white));
            holder.tv_rupe.setTextColor(context.getResources().getColor(android.R.color.white));
        }

            // A question number of 7 shows as "7- ", because the int is joined to the suffix as
            // text.
            holder.tv_index.setText(data.get(position).getQ_no() + "- ");
            holder.tv_rupe.setText(data.get(position).getRupee());


        }
        else{
            holder.tv_rupe.setText("msg");
        }


        return vi;
    }

    public class ViewHolder {
    TextView tv_rupe,tv_index;
    LinearLayout ll_main_d;
}
    }
