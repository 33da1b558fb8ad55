/*
 * Turns a list of history records into rows of id, name and score. Each row is inflated once, and
 * its three text views are cached in a Holder stored as the view's tag, so a recycled row only has
 * its text reset. The list is kept by reference, so the count always follows the caller's current
 * list.
 */
package com.telnotia.kbc.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotia.kbc.Pojo.Pojo_History;
import com.telnotia.kbc.R;

import java.util.ArrayList;

public class HistoryAdapter extends BaseAdapter
{
    LayoutInflater inflater;
    Context context;
    ArrayList<Pojo_History> data;
    public HistoryAdapter(ArrayList<Pojo_History> data, Context context)
    {

        this.data=data;
        this.context=context;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override

    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View vi, ViewGroup parent)
    {
        Holder holder=null;
        // A null view means there is nothing to recycle, so the layout is inflated and its views
        // are looked up once here.
        if(vi==null)
        {
            vi=inflater.inflate(R.layout.list_design_history,null);
            holder=new Holder();
            holder.tv_id=vi.findViewById(R.id.tv_id);
            holder.tv_name=vi.findViewById(R.id.tv_name);
            holder.tv_score=vi.findViewById(R.id.tv_score);

            vi.setTag(holder);

        }
        else
        {
            holder=(Holder) vi.getTag();
        }

        // Concatenating with an empty string turns the int id into text; passing the int itself
        // would make setText treat it as a string resource id.
        holder.tv_id.setText(""+data.get(position).getId());
        holder.tv_name.setText(data.get(position).getName());
        holder.tv_score.setText(data.get(position).getScore());


        return vi;
    }
    class Holder
    {
        TextView tv_id,tv_name,tv_score;
    }
}
