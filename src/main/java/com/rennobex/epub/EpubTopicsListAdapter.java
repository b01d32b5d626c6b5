/*
 * Shows one list row per EpubModel, each displaying the model's topic name. getView inflates a row
 * layout only when no recycled view is passed in, keeps an EpubModelListRowHolder in that view's
 * tag, and reuses the holder on later calls. setDataOnView then writes the topic name into the
 * holder's text view.
 */
package com.rennobex.epub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennobex.chaptervitamins.R;
import com.rennobex.utility.EpubModel;

import java.util.ArrayList;

public class EpubTopicsListAdapter extends BaseAdapter {


    private ArrayList<EpubModel> epubModels;
    private Context context;

    /**
     * The list is stored by reference and must be non-null, since getCount calls size on it.
     */
    EpubTopicsListAdapter(Context context, ArrayList<EpubModel> epubModels) {
        this.context = context;
        this.epubModels = epubModels;
    }

    @Override
    public int getCount() {
        return epubModels.size();
    }

    @Override
    public EpubModel getItem(int position) {
        return epubModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an item's ID changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final EpubModel epubModel = epubModels.get(position);
        EpubModelListRowHolder epubModelListRowHolder;

        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.epub_topic_list_item, null);
            epubModelListRowHolder = new EpubModelListRowHolder(convertView);
            convertView.setTag(epubModelListRowHolder);
        } else {
            // This cast relies on every inflated row having been tagged with its holder above.
            epubModelListRowHolder = (EpubModelListRowHolder) convertView.getTag();
        }

        setDataOnView(epubModelListRowHolder, epubModel);

        return convertView;
    }

    private void setDataOnView(EpubModelListRowHolder epubModelListRowHolder, final EpubModel epubModel) {

            epubModelListRowHolder.epubTopicName.setText(epubModel.topicName);
    }


    /**
     * Caches the topic_textview lookup so findViewById runs once per inflated row rather than on
     * every bind.
     */
    public static class EpubModelListRowHolder {
       TextView epubTopicName;
        public EpubModelListRowHolder(View root) {
            this.epubTopicName= (TextView) root.findViewById(R.id.topic_textview);

        }
    }

}
