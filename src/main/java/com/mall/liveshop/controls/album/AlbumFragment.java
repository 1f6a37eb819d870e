/*
 * When the view is created, queries MediaStore on the main thread for image IDs and file paths,
 * then shows them in the grid as Picasso thumbnails loaded from the files. A tap marks the item
 * selected, posts it as a one-element JSON list on the shared bus, and finishes the host activity.
 */
package com.mall.liveshop.controls.album;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.mall.liveshop.R;
import com.mall.liveshop.base.BaseFragment;
import com.mall.liveshop.base.BusManager;
import com.mall.liveshop.base.EventMessenger;
import com.mall.liveshop.controls.album.photo.PhotoUpImageItem;
import com.mall.liveshop.utils.json.JsonUtils;
import com.squareup.picasso.Picasso;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's images, newest first. Tapping one posts event 1 with a JSON array holding
 * that image, then closes.
 */
public class AlbumFragment extends BaseFragment {
    @BindView(R.id.gridView)
    GridView gridView;

    private List<PhotoUpImageItem> items = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // Set here because getLayoutId runs before the title bar is built.
        setTitle("相册");
        return R.layout.controls_album_fragment;
    }

    @Override
    public void initView() {
        loadImages();
        gridView.setAdapter(new CommonAdapter<PhotoUpImageItem>(getContext(), R.layout.controls_album_item, items) {
            @Override
            protected void convert(ViewHolder holder, PhotoUpImageItem item, int position) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                // fit() with centerCrop decodes the image at the cell's size rather than at full
                // resolution.
                Picasso.with(getContext()).load(new File(item.imagePath)).fit().centerCrop().into(iv_image);
            }
        });
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            PhotoUpImageItem item = items.get(position);
            item.isSelected = true;
            List<PhotoUpImageItem> selected = new ArrayList<>();
            selected.add(item);
            // Otto delivers synchronously, so registered subscribers receive the event before the
            // activity finishes.
            BusManager.postEvent(new EventMessenger(1, JsonUtils.toString(selected)));
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves the grid empty.
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            PhotoUpImageItem item = new PhotoUpImageItem();
            // Column indexes 0 and 1 follow the order of the projection array.
            item.imageId = cursor.getString(0);
            item.imagePath = cursor.getString(1);
            items.add(item);
        }
        cursor.close();
    }
}
