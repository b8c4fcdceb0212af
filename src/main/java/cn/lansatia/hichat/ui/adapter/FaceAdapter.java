/*
 * Shows one emoticon image per FaceText, reusing each cell's FaceViewHolder through the view tag
 * and looking up the image by resource name each time a cell is bound.
 */
package cn.lansatia.hichat.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lansatia.hichat.R;
import cn.lansatia.hichat.common.entity.FaceText;
import cn.lansatia.hichat.ui.base.BaseSimpleAdapter;

import java.util.List;

public class FaceAdapter extends BaseSimpleAdapter {

    public FaceAdapter(Context context, List<FaceText> faces) {
        super(context, faces);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FaceViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.iten_face, null);
            holder = new FaceViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.faceImage);
            convertView.setTag(holder);
        } else
            holder = (FaceViewHolder) convertView.getTag();
        // the face text minus its leading character is the drawable's resource name
        String filename = ((FaceText) getItem(position)).text.substring(1);
        // An empty text throws in substring. getIdentifier returns 0 when no drawable has the
        // name, and getDrawable then throws Resources.NotFoundException, so each face text must
        // map to a packaged drawable; the text "Xabc" looks up a drawable named abc.
        Drawable drawable = context.getResources().getDrawable(
                context.getResources().getIdentifier(filename, "drawable", context.getPackageName()));
        holder.imageView.setImageDrawable(drawable);
        return convertView;
    }
}
