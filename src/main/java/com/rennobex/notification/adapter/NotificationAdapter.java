/*
 * Shows notifications in a RecyclerView, one card per Notification_Utility, with its title,
 * message, sent time and an icon and background chosen by material type. When the network is
 * available, tapping a card opens the material whose id follows "material_id=" in the notification
 * URL. If that notification is still SENT, the tap marks it READ and records this in the local
 * database. The click handler indexes the shared WebServices.notificationUtilityArrayList by
 * position, not the constructor's list, so the two must line up; they do when NotificationScreen
 * passes that same list in.
 */
package com.rennobex.notification.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennobex.WebServices.WebServices;
import com.rennobex.chaptervitamins.R;
import com.rennobex.database.DataBase;
import com.rennobex.utility.APIUtility;
import com.rennobex.utility.FlowingCourseUtils;
import com.rennobex.utility.MaterialOpenController;
import com.rennobex.utility.MeterialUtility;
import com.rennobex.utility.Notification_Utility;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private ArrayList<Notification_Utility> notification_utilityArrayList;
    private Context context;
    /**
     * Set only inside the click handler, through DataBase.getInstance.
     */
    DataBase dataBase;

    public NotificationAdapter(Context context, ArrayList<Notification_Utility> notification_utilityArrayList) {
        this.notification_utilityArrayList = notification_utilityArrayList;
        this.context = context;
    }

    @Override
    public NotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null context given to the constructor is replaced by the parent's, so inflation and
        // the click handler have one.
        if (context == null)
            context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.notification_list_row_layout, parent, false);
        return new NotificationAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NotificationAdapter.ViewHolder holder, final int position) {
        // Every row shows its title, whatever its material type.
        holder.headerTxt.setText(notification_utilityArrayList.get(position).getTitle());
        holder.contentTxt.setText(notification_utilityArrayList.get(position).getMessage());
        holder.timeTxtView.setText(notification_utilityArrayList.get(position).getSent_time());
        // Types are compared case-insensitively, checked in this order, and the first match wins.
        if (notification_utilityArrayList.get(position).getMaterial_type().equalsIgnoreCase("pdf")) {
            holder.typeImage.setImageResource(R.drawable.pdf_icon);
            holder.typeLL.setBackgroundResource(R.drawable.pdf_bg);
        } else if (notification_utilityArrayList.get(position).getMaterial_type().equalsIgnoreCase("Full Text")) {
            holder.typeImage.setImageResource(R.drawable.epub_icon);
            holder.typeLL.setBackgroundResource(R.drawable.epub_bg);
        } else if (notification_utilityArrayList.get(position).getMaterial_type().equalsIgnoreCase("quiz")) {
            holder.typeImage.setImageResource(R.drawable.test_icon);
            holder.typeLL.setBackgroundResource(R.drawable.fc_ques_bg);
        } else if (notification_utilityArrayList.get(position).getMaterial_type().equalsIgnoreCase("audio")) {
            holder.typeImage.setImageResource(R.drawable.audioicon);
            holder.typeLL.setBackgroundResource(R.drawable.audio_bg);
        } else if (notification_utilityArrayList.get(position).getMaterial_type().equalsIgnoreCase("Video")) {
            holder.typeImage.setImageResource(R.drawable.videoicon);
            holder.typeLL.setBackgroundResource(R.drawable.video_bg);
        } else if (notification_utilityArrayList.get(position).getMaterial_type().equalsIgnoreCase("flash") ||
                notification_utilityArrayList.get(position).getMaterial_type().equalsIgnoreCase("link")) {
            holder.typeImage.setImageResource(R.drawable.elerning_icon);
            holder.typeLL.setBackgroundResource(R.drawable.video_bg);
        } else if (notification_utilityArrayList.get(position).getMaterial_type().equalsIgnoreCase("Flashcard")) {
            holder.typeImage.setImageResource(R.drawable.flashcard_icon);
            holder.typeLL.setBackgroundResource(R.drawable.flashcard_bg);
        } else if (notification_utilityArrayList.get(position).getMaterial_type().equalsIgnoreCase("Survey")) {
            holder.typeImage.setImageResource(R.drawable.survey_icon);
            holder.typeLL.setBackgroundResource(R.drawable.survey_bg);
        } else {
            // Any other type, including an empty one, gets the info icon with its padding cleared
            // and a transparent background.
            holder.typeImage.setImageResource(R.drawable.info_notification);
            holder.typeImage.setPadding(0, 0, 0, 0);
            holder.typeLL.setBackgroundColor(Color.TRANSPARENT);
        }
        // The final position captured at bind time is the index used when the card is tapped.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataBase = DataBase.getInstance(context);
                if (WebServices.isNetworkAvailable(context)) {
                    if (!WebServices.notificationUtilityArrayList.get(position).getUrl().equalsIgnoreCase("")) {
                        String url = WebServices.notificationUtilityArrayList.get(position).getUrl();
                        // The id is everything after the 12-character marker "material_id="; for
                        // "...?material_id=57" it is "57". Without the marker, indexOf gives -1
                        // and the substring starts at index 11.
                        MeterialUtility material = FlowingCourseUtils.getMaterialByMaterialId(url.substring(url.indexOf("material_id=") + 12));
                        if (material != null) {
                            new MaterialOpenController(context, APIUtility.getMixPanelManager(context), dataBase).openMaterial(material, true, false, true, false);
                        }
                    }
                    // Only a SENT notification changes, so tapping one already READ writes nothing
                    // to the database.
                    if (WebServices.notificationUtilityArrayList.get(position).getSent_status().equalsIgnoreCase("SENT")) {
                        WebServices.notificationUtilityArrayList.get(position).setSent_status("READ");
                        // Counts entries that are not READ, after this one has just been set to
                        // READ.
                        int unreadCount = 0;
                        for (int i = 0; i < WebServices.notificationUtilityArrayList.size(); i++) {
                            if (!WebServices.notificationUtilityArrayList.get(i).getSent_status().equalsIgnoreCase("READ")) {
                                unreadCount++;
                            }
                        }
                        // Stores the read against the logged-in user's id together with the
                        // notification id and notification-user id.
                        dataBase.addReadNotificationData(WebServices.mLoginUtility.getUser_id(), WebServices.notificationUtilityArrayList.get(position).getNotification_id(),
                                WebServices.notificationUtilityArrayList.get(position).getNotification_user_id());
                    }

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the constructor's list, while taps index the WebServices list.
        return notification_utilityArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView headerTxt;
        private TextView timeTxtView, contentTxt;
        private CardView cardView;
        private LinearLayout typeLL;
        private ImageView typeImage;

        /**
         * Views are looked up once per holder, so binding a row needs no findViewById calls.
         */
        public ViewHolder(View v) {
            super(v);
            headerTxt = (TextView) v.findViewById(R.id.headerTxt);
            timeTxtView = (TextView) v.findViewById(R.id.timeTxtView);
            contentTxt = (TextView) v.findViewById(R.id.contentTxt);
            cardView = (CardView) v.findViewById(R.id.cardView);
            typeLL = (LinearLayout) v.findViewById(R.id.type_ll);
            typeImage = (ImageView) v.findViewById(R.id.type_img);
        }
    }
}
